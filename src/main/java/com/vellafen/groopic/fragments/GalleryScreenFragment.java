/*
 * Shows the saved pictures in a grid and manages a selection mode in which items are flagged.
 * enterSelectionMode disables home and fades in back, delete and share. Toggling an item flips
 * PhotoItem.flagged, and once no item is left flagged the mode ends: every flag is cleared and
 * those buttons are hidden. The picture list lives in the shared GalleryState, and onResume
 * redraws the grid when GalleryState.galleryChanged is set.
 */
package com.vellafen.groopic.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.vellafen.groopic.R;

import unnamed.Analytics;
import unnamed.AppInitializer;
import unnamed.FlipViewBase;
import unnamed.GalleryBackClickListener;
import unnamed.GalleryDeleteClickListener;
import unnamed.GalleryGridAdapter;
import unnamed.GalleryHomeClickListener;
import unnamed.GalleryGridItemClickListener;
import unnamed.GalleryItemLongClickListener;
import unnamed.GalleryListener;
import unnamed.GalleryShareClickListener;
import unnamed.GalleryState;
import unnamed.NoOpGalleryListener;
import unnamed.PhotoItem;
import unnamed.ScrollPauseListener;
import unnamed.ImageLoader;

public class GalleryScreenFragment extends FlipViewBase {

    private Context context;

    /**
     * Static accessors take the host explicitly, giving the listener classes access to private
     * state.
     */
    public static boolean isSelectionMode(GalleryScreenFragment host) {
        return host.selectionMode;
    }

    public static Context getHostContext(GalleryScreenFragment host) {
        return host.context;
    }

    public static void setDialog(GalleryScreenFragment host, Dialog dialog) {
        host.dialog = dialog;
    }

    public static Dialog getDialog(GalleryScreenFragment host) {
        return host.dialog;
    }

    public static GalleryListener getListener(GalleryScreenFragment host) {
        return host.listener;
    }

    /**
     * Placeholder used whenever no activity is attached, so listener is never null.
     */
    private static GalleryListener DEFAULT_LISTENER = new NoOpGalleryListener();
    private GridView gridView;

    private ImageButton homeButton;
    private ImageButton shareButton;
    private ImageButton backButton;
    private ImageButton deleteButton;

    private GalleryGridAdapter adapter;

    /**
     * True from enterSelectionMode until exitSelectionMode, and readable through isSelectionMode.
     */
    private boolean selectionMode = false;
    private Animation fadeInAnimation;

    private GalleryListener listener = DEFAULT_LISTENER;

    private Dialog dialog;

    /**
     * Fills the shared gallery state if needed, so galleryItems exists before the grid adapter
     * reads it.
     */
    public GalleryScreenFragment() {
        if (GalleryState.galleryItems == null) {
            AppInitializer.init();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement GalleryListener; otherwise the ClassCastException is
            // rethrown with a message naming the host, and context stays unset.
            listener = (GalleryListener) activity;
            context = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implemenet GalleryScreenFragment.OnGalleryItemSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset listener to default
        listener = DEFAULT_LISTENER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root element are not applied at
        // inflation.
        RelativeLayout mainGrid = (RelativeLayout) inflater.inflate(R.layout.activity_gallery_screen_main, null);

        gridView = (GridView) mainGrid.findViewById(R.id.gridview);
        // The empty view is shown in place of the grid whenever the adapter has no items.
        gridView.setEmptyView(mainGrid.findViewById(R.id.emptyGridView));

        // set home button and listener
        homeButton = (ImageButton) mainGrid.findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new GalleryHomeClickListener(GalleryScreenFragment.this));

        shareButton = (ImageButton) mainGrid.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new GalleryShareClickListener(GalleryScreenFragment.this));

        backButton = (ImageButton) mainGrid.findViewById(R.id.backButton);
        backButton.setOnClickListener(new GalleryBackClickListener(GalleryScreenFragment.this));

        // set delete button and listener
        deleteButton = (ImageButton) mainGrid.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new GalleryDeleteClickListener(GalleryScreenFragment.this));

        adapter = new GalleryGridAdapter(context);

        // set gallery adapter
        gridView.setAdapter(adapter);
        gridView.setVerticalScrollBarEnabled(false);
        // set picture selection listener
        gridView.setOnItemClickListener(new GalleryGridItemClickListener(GalleryScreenFragment.this));
        // set selection mode listener
        gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(GalleryScreenFragment.this));
        gridView.setOnScrollListener(new ScrollPauseListener(ImageLoader.getInstance(), true, false));

        // load animation
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        return mainGrid;
    }

    /**
     * Flips the flag of the item at position, then scans the whole list. For example, unflagging
     * the only flagged item leaves none, so selection mode is exited; with another item still
     * flagged, the mode stays.
     */
    public final void toggleItemSelection(int position) {

        PhotoItem model = GalleryState.galleryItems.get(position);
        model.flagged = !model.flagged;

        boolean isAnyItemSelected = false;
        for (PhotoItem m : GalleryState.galleryItems) {
            if(m.flagged) {
                isAnyItemSelected = true;
            }
        }

        if (!isAnyItemSelected) {
            exitSelectionMode();
        }
    }

    public final void enterSelectionMode() {
        selectionMode = true;

        // disable home button
        homeButton.setEnabled(false);

        backButton.setVisibility(View.VISIBLE);
        // The same fadeInAnimation object is started on all three buttons, so they fade in
        // together.
        backButton.startAnimation(fadeInAnimation);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.startAnimation(fadeInAnimation);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.startAnimation(fadeInAnimation);
    }

    public final void exitSelectionMode() {
        Analytics.logEvent("selectEnded");
        // Clears every item's flag, not only the toggled ones; notifyDataSetChanged at the end
        // makes the grid redraw without selection marks.
        for (PhotoItem m : GalleryState.galleryItems) {
            m.flagged = false;
        }
        // The host is told the fragment is no longer active.
        listener.setFragmentActive(false);

        homeButton.setEnabled(true);

        backButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

        selectionMode = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload if the gallery items were changed
        if (GalleryState.galleryChanged) {
            // The shared flag is reset after one redraw, so a later change must set it again to
            // trigger the next refresh.
            adapter.notifyDataSetChanged();
            GalleryState.galleryChanged = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dialog stored with setDialog is dismissed when the fragment stops, so it does not
        // outlive the visible screen.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void openActivity(Intent intent) {
        startActivity(intent);
        // The custom transition is applied right after startActivity so it replaces the default
        // one.
        getActivity().overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
    }
}
