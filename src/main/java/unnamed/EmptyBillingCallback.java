package unnamed;

/**
 * No-op callback; home, back and the active state are all ignored.
 */
public final class EmptyBillingCallback implements BillingCallback {
	@Override
	public final void goHome() {
	}

	@Override
	public final void goBack() {
	}

	@Override
	public final void setFragmentActive(boolean active) {
	}
}
