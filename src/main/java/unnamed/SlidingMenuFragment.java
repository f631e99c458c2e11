/*
 * Builds the side menu when its view is created: home, feedback and about rows, plus an unlock row
 * in engine mode. A tapped row position is then mapped to an action. Home goes to the attached
 * Activity's HomeSelectedListener. Feedback, about and unlock log an analytics event and start an
 * activity with a custom transition. The Activity must implement HomeSelectedListener, and
 * detaching swaps in a no-op. refreshMenu rebuilds the rows from the current useEngine.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.vellafen.groopic.R;
import com.vellafen.groopic.about.AboutScreenActivity;
import com.vellafen.groopic.billing.nokia.PaymentOneAPKActivity;
import com.vellafen.groopic.feedback.FeedbackScreenActivity;

/**
 * Side menu list. Row positions handled in onListItemClick must match the order used in
 * addMenuItems.
 */
public final class SlidingMenuFragment extends ListFragment
{
    private static HomeSelectedListener defaultCallbacks = new NoOpHomeListener();
    private SlidingMenuAdapter adapter;
    private Context context;
    /**
     * Never null: the no-op default covers the time before attach and after detach.
     */
    private HomeSelectedListener callbacks = defaultCallbacks;

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if (!(activity instanceof HomeSelectedListener)) {
            // Failing at attach time reveals a missing interface before the first home tap.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        callbacks = (HomeSelectedListener)activity;
        context = activity;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        callbacks = defaultCallbacks;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A new adapter is made on each onCreateView, and rows are added before setListAdapter, so
        // the list shows complete.
        adapter = new SlidingMenuAdapter(this, getActivity());
        addMenuItems();
        setListAdapter(adapter);
        return layoutInflater.inflate(R.layout.activity_home_screen_sliding_menu_list, null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        return;
    }

    private void addMenuItems() {
        adapter.add(new MenuItem(this, getResources().getString(R.string.home_button_text), R.drawable.ic_action_sidebar_home));
        adapter.add(new MenuItem(this, getResources().getString(R.string.feedback_button_text), R.drawable.ic_action_sidebar_feedback));
        adapter.add(new MenuItem(this, getResources().getString(R.string.about_button_text), R.drawable.ic_action_sidebar_about));
        // The unlock row is added fourth, giving it the position 3 that onListItemClick handles.
        if (GalleryState.useEngine)
        {
            adapter.add(new MenuItem(this, getResources().getString(R.string.unlock_button_text), R.drawable.ic_action_sidebar_unlock));
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        switch (position)
        {
        case 0:
            callbacks.onHomeSelected();
            break;
        case 1:
            Intent intent = new Intent();
            intent.setClass(context, FeedbackScreenActivity.class);
            Analytics.logEvent("feedbackOpen");
            openActivity(intent);
			break;
        case 2:
            intent = new Intent();
            intent.setClass(context, AboutScreenActivity.class);
            Analytics.logEvent("about");
            openActivity(intent);
			break;
        case 3:
            // Without the engine, addMenuItems adds only three rows, so the else branch runs only
            // when the unlock row was built earlier and useEngine has since turned false.
            if (GalleryState.useEngine)
            {
                intent = new Intent();
                intent.setClass(context, PaymentOneAPKActivity.class);
                GalleryState.promptEnabled = true;
                Analytics.logEvent("unlock");
                openActivity(intent);
            }
            else
            {
                Toast.makeText(context, "Already unlocked", 1).show();
            }
            break;
		}
    }

    private void openActivity(Intent intent) {
        startActivity(intent);
        // The pending transition is overridden right after startActivity so it applies to that
        // launch.
        getActivity().overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
    }

    /**
     * Clears and re-adds the rows so the unlock row follows the current useEngine; it relies on
     * onCreateView having created the adapter.
     */
    public final void refreshMenu() {
        adapter.clear();
        addMenuItems();
        adapter.notifyDataSetChanged();
    }
}
