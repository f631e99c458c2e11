package unnamed;

/**
 * How far the image loader shrinks an image while decoding it to the target size.
 */
public enum ImageScaleType
{
	/** Decoded at full size. */
	NONE,
	/** Shrunk by a power-of-two sample size. */
	IN_SAMPLE_POWER_OF_2,
	/** Shrunk by the closest whole sample size. */
	EXACTLY
}
