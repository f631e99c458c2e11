/*
 * Holds a photo's uri, a flagged marker and the kind index read from or written to its file name.
 */
package unnamed;

public final class PhotoItem {
	public String uri;
	public boolean flagged;
	public int index; // 0 = default image, 1 to 3 = photos, 4 = collage

	public PhotoItem(String uri, boolean flagged, int index) {
		this.uri = uri;
		this.flagged = false;
		this.index = index;
	}
}
