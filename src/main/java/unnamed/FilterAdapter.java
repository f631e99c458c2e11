/*
 * Feeds the filter strip: each row shows a filter name and a preview of the source bitmap,
 * rendered by a PhotoEffectPreviewTask started for that row's position. Rows are recycled, with
 * their image and text views cached in a FilterViewHolder stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellafen.groopic.R;
import com.lightbox.android.photoprocessing.PhotoProcessing;

public final class FilterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private Bitmap sourceBitmap;

    public FilterAdapter(Context context, Bitmap sourceBm) {
	    this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.sourceBitmap = sourceBm;
	}

	@Override
	public final int getCount() {
		// One row per entry of PhotoProcessing.FILTER_NAMES; the position also indexes its label below.
		return PhotoProcessing.FILTER_NAMES.length;
	}

	@Override
	public final Object getItem(int pos) {
		// The item is the boxed position itself, matching getItemId.
		return pos;
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder holder;
		View rowView;
		if (convertView == null) {
			// New rows store their views in a holder tag so recycled rows skip findViewById.
			rowView = inflater.inflate(R.layout.activity_gallery_detail_screen_filter_item_layout, null);
			holder = new FilterViewHolder((byte) 0);
			holder.imageView = ((ImageView) rowView.findViewById(R.id.filterItemImage));
			holder.textView = ((TextView) rowView.findViewById(R.id.filterItemText));
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (FilterViewHolder) rowView.getTag();
		}

		// Cleared first so a recycled row does not keep showing the previous row's preview while
		// the new task runs.
		holder.imageView.setImageBitmap(null);

		// Each getView starts a new task that renders filter number position over the shared
		// source bitmap into this row's ImageView.
		PhotoEffectPreviewTask filterTask = new PhotoEffectPreviewTask(holder.imageView, sourceBitmap);
		filterTask.execute(position);

		holder.textView.setText(PhotoProcessing.FILTER_NAMES[position]);
		return (rowView);
	}

}
