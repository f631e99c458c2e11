/*
 * ImageLoader builds one with IO_ERROR when decode throws IOException, and with DECODING_ERROR
 * when it returns null.
 */
package unnamed;

/**
 * Why an image load failed.
 */
public final class LoadFailure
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

	public final FailType type;

	public LoadFailure(FailType type)
	{
		this.type = type;
	}
}
