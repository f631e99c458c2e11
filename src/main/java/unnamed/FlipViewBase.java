package unnamed;

import android.support.v4.app.Fragment;

/**
 * Adds nothing to Fragment and only serves as a named subtype.
 */
public class FlipViewBase extends Fragment
{
}
