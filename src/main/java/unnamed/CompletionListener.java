/*
 * Single callback that CollageTask calls on the main thread after storing its collage.
 */
package unnamed;

public interface CompletionListener {
	public void onComplete();
}
