/*
 * Does nothing on click; an AlertDialog button still closes its dialog, and the constructor does
 * not keep its argument.
 */
package unnamed;

import android.content.DialogInterface;

final class AlignmentHintDismissListener
  implements DialogInterface.OnClickListener
{
  AlignmentHintDismissListener(AlignmentHintRunnable runnable)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
