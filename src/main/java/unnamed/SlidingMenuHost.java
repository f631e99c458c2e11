/*
 * Each button listener is given this fragment, which holds the shared clickEnabled flag.
 * setClickEnabled writes the flag from outside, and onResume sets it back to true. onAttach runs
 * before onCreateView, so context and menuToggleListener are set before the buttons are wired.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellafen.groopic.HomeScreenActivity;
import com.vellafen.groopic.R;

/**
 * The home screen's content: the camera, gallery and help buttons, and the button that toggles the
 * sliding menu. A navigation tap disables the others until the fragment resumes.
 */
public final class SlidingMenuHost extends Fragment
{
    Context context;
    /**
     * True until setClickEnabled clears it; onResume restores it.
     */
    boolean clickEnabled = true;
    MenuToggleListener menuToggleListener;

    public static void setClickEnabled(SlidingMenuHost host, boolean enabled)
    {
        host.clickEnabled = enabled;
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity toggles the menu, so it must implement MenuToggleListener.
        context = activity;
        // A host that does not implement MenuToggleListener makes this cast throw
        // ClassCastException on attach.
        menuToggleListener = (MenuToggleListener) activity;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        // false: the view is returned to the fragment framework, which adds it to container
        // itself.
        View view = layoutInflater.inflate(R.layout.activity_home_screen_content, container, false);
        view.findViewById(R.id.cameraButton).setOnClickListener(new CameraNavClickListener(this));
        view.findViewById(R.id.galleryButton).setOnClickListener(new GalleryNavClickListener(this));
        view.findViewById(R.id.helpButton).setOnClickListener(new HelpNavClickListener(this));
        view.findViewById(R.id.menuButton).setOnClickListener(new MenuButtonClickListener(this));
        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Back from the screen a tap opened: taps work again.
        clickEnabled = true;
    }

    /**
     * Starts the screen with the home screen's slide transition.
     */
    final void openActivity(Intent intent)
    {
        ((HomeScreenActivity) getActivity()).startActivityWithTransition(intent);
    }
}
