package unnamed;

/**
 * No-op callback; start, stop and state changes are all ignored.
 */
public final class EmptyBillingCallback implements BillingCallback {
	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onStateChanged(boolean areServicesAvailable) {
	}
}
