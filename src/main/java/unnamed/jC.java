package unnamed;

/**
 * Why an image load failed.
 */
public final class jC
{
	/**
	 * The kind of failure.
	 */
	public enum FailType
	{
		/** The file could not be read. */
		IO_ERROR,
		/** The file was read but is not a decodable image. */
		DECODING_ERROR
	}

	public final FailType a;

	public jC(FailType type)
	{
		a = type;
	}
}
