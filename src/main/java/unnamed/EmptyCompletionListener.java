/*
 * No-op CompletionListener used when there is nothing to notify.
 */
package unnamed;

final class EmptyCompletionListener implements CompletionListener {
	@Override
	public void onComplete() {
	}
}
