package unnamed;

/**
 * Order in which the image loader's waiting loads are started.
 */
public enum QueueOrder
{
	/** The oldest waiting load starts first. */
	FIFO,
	/** The newest waiting load starts first. */
	LIFO
}
