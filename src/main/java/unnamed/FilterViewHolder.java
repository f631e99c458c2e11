/*
 * Holds a filter row's image and text views; the byte constructor only delegates to the private
 * one.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class FilterViewHolder {
    ImageView imageView;
    TextView textView;

    private FilterViewHolder() {
    }

    FilterViewHolder(byte b) {
        this();
    }
}
