package unnamed;

/**
 * Adds nothing to BaseFlipItem and only serves as a named subtype.
 */
public class FlipViewBase extends BaseFlipItem
{
}
