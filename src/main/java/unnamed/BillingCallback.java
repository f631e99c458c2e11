/*
 * Implemented by the activity hosting the gallery detail fragment, which calls it to navigate.
 */
package unnamed;

/**
 * What the gallery detail fragment asks of its host activity: leave for home, go back, and
 * whether the fragment's edit screen is active.
 */
public interface BillingCallback {

	void goHome();

	void goBack();

	void setFragmentActive(boolean active);
}
