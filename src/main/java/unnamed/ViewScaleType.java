/*
 * ImageLoader picks CROP for CENTER_CROP, CENTER, MATRIX and loadImage, and FIT_INSIDE otherwise.
 */
package unnamed;

/**
 * How an image is fitted to its target size: wholly inside it, or covering it and cropped.
 */
public enum ViewScaleType
{
	FIT_INSIDE,
	CROP
}
