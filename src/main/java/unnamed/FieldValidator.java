/*
 * Validates one EditText against an ordered list of Rule objects. validate reads the current text
 * each time it runs, so it can be called again after edits.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks one text field against its rules, in the order they were added. The first rule that
 * fails puts its message on the field with setError; when all pass the error is cleared.
 */
public final class FieldValidator {

	/**
	 * One check on a field's text, with the string resource shown when it fails.
	 */
	public static abstract class Rule {

		private Context context;
		private int messageId;

		protected Rule(Context context, int messageId) {
			this.context = context;
			this.messageId = messageId;
		}

		/**
		 * Gets the raw field text, untrimmed; a rule that should ignore spaces must trim it
		 * itself.
		 */
		protected abstract boolean isValid(String text);

		final String getMessage() {
			return context.getString(messageId);
		}
	}

	private EditText field;
	private List<Rule> rules = new ArrayList<Rule>();

	public FieldValidator(EditText field) {
		this.field = field;
	}

	public void addRule(Rule rule) {
		rules.add(rule);
	}

	public boolean validate() {
		String text = field.getText().toString();
		// With no rules, the loop does nothing and the field passes with its error cleared.
		for (Rule rule : rules) {
			if (!rule.isValid(text)) {
				field.setError(rule.getMessage());
				return false;
			}
		}
		field.setError(null);
		return true;
	}
}
