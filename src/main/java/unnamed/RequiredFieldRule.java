/*
 * Adds the one check below to FieldValidator's Rule.
 */
package unnamed;

import android.content.Context;

/**
 * Fails when the field is empty or holds only spaces.
 */
public final class RequiredFieldRule extends FieldValidator.Rule {

	public RequiredFieldRule(Context context, int messageId) {
		super(context, messageId);
	}

	@Override
	protected boolean isValid(String text) {
		// trim also strips tabs and newlines, so "\t\n" fails.
		return text.trim().length() > 0;
	}
}
