/*
 * Holds field validators in the order they were added and runs all of them on each validate call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates a form's fields together. Every field is checked, so each failing one shows its error.
 */
public final class FormValidator {

	private List<FieldValidator> validators = new ArrayList<FieldValidator>();

	public void addValidator(FieldValidator validator) {
		validators.add(validator);
	}

	/**
	 * Returns whether every field passed.
	 */
	public boolean validate() {
		boolean valid = true;
		for (FieldValidator validator : validators) {
			// There is no early return: a failing field does not stop later fields from setting or
			// clearing their errors.
			if (!validator.validate()) {
				valid = false;
			}
		}
		return valid;
	}
}
