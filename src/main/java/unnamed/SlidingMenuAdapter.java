/*
 * Renders MenuItem rows for the sliding menu, filling each row's icon and title from the item at
 * that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.vellafen.groopic.R;
import com.vellafen.groopic.views.GroopicTextView;

public final class SlidingMenuAdapter extends ArrayAdapter<MenuItem>
{
    public SlidingMenuAdapter(SlidingMenuFragment fragment, Context context)
    {
        // Resource 0 is passed because getView inflates its own row layout instead of relying on
        // ArrayAdapter's default.
        super(context, 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled convertView is reused, so only new rows inflate the layout; icon and title
        // are reset on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_home_screen_sliding_menu_list_row, null);
        }
        ((ImageView)convertView.findViewById(R.id.row_icon)).setImageResource((getItem(position)).iconRes);
        ((GroopicTextView)convertView.findViewById(R.id.row_title)).setText((getItem(position)).title);
        return convertView;
    }
}
