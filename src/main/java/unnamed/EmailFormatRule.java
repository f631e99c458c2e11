/*
 * Email rule for FieldValidator: it trims leading and trailing spaces, then the text must match
 * Android's Patterns.EMAIL_ADDRESS.
 */
package unnamed;

import android.content.Context;
import android.util.Patterns;

/**
 * Fails when the field holds text that is not an email address. An empty field passes here; the
 * field's RequiredFieldRule reports that case.
 */
public final class EmailFormatRule extends FieldValidator.Rule {

	public EmailFormatRule(Context context, int messageId) {
		super(context, messageId);
	}

	@Override
	protected boolean isValid(String text) {
		String address = text.trim();
		return address.length() == 0 || Patterns.EMAIL_ADDRESS.matcher(address).matches();
	}
}
