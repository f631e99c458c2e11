/*
 * Serves a fixed eight-page help walkthrough, one layout per position. The last page is the unlock
 * variant in engine mode and the final variant otherwise. Page selection, and taps on the last
 * page's camera and unlock buttons, go to the hosting Activity when it implements the matching
 * listener interface. Otherwise, static no-op listeners take those calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.vellafen.groopic.R;

public final class HelpPagerAdapter extends PagerAdapter
{
    private static HelpPageListener defaultListener = new NoOpHelpListener();
    private static PageSelectedListener defaultPageListener = new NoOpPageSelectedListener();
    private ImageButton cameraButton;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so the button click listeners can reach it; it starts at the shared no-op,
     * so it is never null.
     */
    HelpPageListener listener = defaultListener;
    private PageSelectedListener pageListener = defaultPageListener;
    /**
     * Fixed at 8, matching positions 0 to 7, the only ones instantiateItem inflates.
     */
    private int pageCount = 8;
    private ImageButton unlockButton;

    public HelpPagerAdapter(Context c)
    {
        context = c;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // Each listener is taken only when the context is an Activity that implements it, so a
        // plain Context keeps both no-ops.
        if ((context instanceof Activity) && (context instanceof HelpPageListener)) {
            listener = (HelpPageListener)context;
        }
        if ((context instanceof Activity) && (context instanceof PageSelectedListener)) {
            pageListener = (PageSelectedListener)context;
        }
    }

    @Override
    public final void setPrimaryItem(View container, int position, Object object)
    {
        if (null != pageListener) {
            pageListener.onPageSelected(position);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public final void destroyItem(View collection, int position, Object view)
    {
        ((ViewPager)collection).removeView((View)view);
    }

    @Override
    public final int getCount()
    {
        return pageCount;
    }

    @Override
    public final Object instantiateItem(View collection, int position)
    {
        View view = null;
        switch (position)
        {
        case 0:
            view = inflater.inflate(R.layout.activity_help_screen_step1, null);
            break;
        case 1:
            view = inflater.inflate(R.layout.activity_help_screen_step2, null);
            break;
        case 2:
            view = inflater.inflate(R.layout.activity_help_screen_step3, null);
            break;
        case 3:
            view = inflater.inflate(R.layout.activity_help_screen_step4, null);
            break;
        case 4:
            view = inflater.inflate(R.layout.activity_help_screen_step5, null);
            break;
        case 5:
            view = inflater.inflate(R.layout.activity_help_screen_step6, null);
            break;
        case 6:
            view = inflater.inflate(R.layout.activity_help_screen_step7, null);
            break;
        case 7:
            // Engine mode gets the unlock page; otherwise the plain last page is used.
            if (GalleryState.useEngine) {
                view = inflater.inflate(R.layout.activity_help_screen_step_unlock, null);
            } else {
                view = inflater.inflate(R.layout.activity_help_screen_step_last, null);
            }
            // Both last-page layouts are read for helpCameraButton without a null check.
            cameraButton = (ImageButton)view.findViewById(R.id.helpCameraButton);
            cameraButton.setOnClickListener(new HelpCameraClickListener(this));
            unlockButton = (ImageButton)view.findViewById(R.id.helpUnlockButton);
            // The unlock button is wired only if the inflated layout contains it.
            if (null != unlockButton) {
                unlockButton.setOnClickListener(new HelpUnlockClickListener(this));
            }
            break;
        }

        ((ViewPager)collection).addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View collection, Object view)
    {
        return collection.equals(view);
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager recreate pages after notifyDataSetChanged, so the last
        // page follows the current useEngine.
        return -2;
    }
}
