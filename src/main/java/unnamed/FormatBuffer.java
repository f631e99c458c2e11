/*
 * Pairs a StringBuilder with a Formatter that appends to it.
 */
package unnamed;

import java.util.Formatter;

/**
 * A formatter that writes into its own builder; FlipViewLog keeps one per thread.
 */
final class FormatBuffer {

	final StringBuilder builder = new StringBuilder();
	final Formatter formatter = new Formatter(builder);
}
