/*
 * Immutable: both fields are final and set only in the constructor.
 */
package unnamed;

/**
 * A width and height in pixels: an image's own size or the size it is loaded for.
 */
public final class ImageSize
{
	public final int width;
	public final int height;

	public ImageSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
