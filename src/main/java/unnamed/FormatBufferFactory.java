/*
 * A ThreadLocal whose initialValue creates a fresh FormatBuffer the first time each thread calls
 * get.
 */
package unnamed;

/**
 * Gives each thread its own FormatBuffer on first use.
 */
final class FormatBufferFactory extends ThreadLocal<FormatBuffer> {

	@Override
	protected FormatBuffer initialValue() {
		return new FormatBuffer();
	}
}
