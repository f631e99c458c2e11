/*
 * Each constant passes its index, 3, 4 or 5, to the constructor, and getValue returns it
 * unchanged.
 */
package unnamed;

/**
 * Kinds of saved pictures, by the image index stored in their file names: the blended result of
 * the two merged-mode shots, the collage, and a single normal shot.
 */
public enum PictureMode {
	MERGED(3),
	COLLAGE(4),
	NORMAL(5);

	private final int value;

	PictureMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
