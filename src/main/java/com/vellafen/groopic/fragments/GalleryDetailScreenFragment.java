/*
 * Shows one gallery item at a time in a pager and switches to an edit screen where filters are
 * previewed. Buttons and the filter list are wired to listener objects that hold this fragment and
 * read or change its private state through the static accessors. showEditScreen loads the file at
 * currentPosition, optionally passes it through GroupPhotoEngine.decryptImage, keeps a full-size
 * preview and a height-scaled thumbnail for the filter list, and slides the edit layout in;
 * hideEditScreen slides it back out. The host activity must implement BillingCallback, which is
 * told when editing starts and ends.
 */
package com.vellafen.groopic.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vellafen.groopic.R;
import com.vellafen.groopic.engine.GroupPhotoEngine;
import com.vellafen.groopic.views.GroopicViewPager;

import unnamed.AnimationEndListener;
import unnamed.AppInitializer;
import unnamed.BillingCallback;
import unnamed.DeleteClickListener;
import unnamed.DetailTickClickListener;
import unnamed.EditCancelListener;
import unnamed.EditClickListener;
import unnamed.EmptyBillingCallback;
import unnamed.FilterAdapter;
import unnamed.FlipViewBase;
import unnamed.GalleryAnimationListener;
import unnamed.GalleryItemClickListener;
import unnamed.GalleryPagerAdapter;
import unnamed.GalleryState;
import unnamed.DetailShareClickListener;
import unnamed.ShowControllerNextListener;
import unnamed.ShowControllerPrevListener;

public class GalleryDetailScreenFragment extends FlipViewBase {

    private Context context;

    /**
     * Shared placeholder assigned whenever no activity is attached, so listener is never null
     * between onDetach and the next onAttach.
     */
    private static BillingCallback NO_LISTENER = new EmptyBillingCallback();

    private BillingCallback listener = NO_LISTENER;
    /**
     * One listener serves both hide animations; its target view id is set just before each hide
     * starts.
     */
    private AnimationEndListener animationListener = new GalleryAnimationListener(GalleryDetailScreenFragment.this);
    private Animation appearRightAnimation;
    private Animation appearLeftAnimation;
    private Animation hideRightAnimation;
    private Animation hideLeftAnimation;
    private RelativeLayout galleryLayout;
    private RelativeLayout editLayout;
    private GroopicViewPager pager;
    private GalleryPagerAdapter pagerAdapter;
    private ImageView editImageView;
    private ListView filtersList;
    private ImageButton homeButton;
    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageButton editButton;
    private ImageButton deleteButton;
    private ImageButton crossButton;
    private ImageButton tickButton;
    /**
     * Holds the decoded full-size image only until showEditScreen replaces it with the scaled
     * thumbnail.
     */
    private Bitmap originalBitmap = null;
    /**
     * Mutable full-size copy shown in the edit view, kept separate from the thumbnail the filter
     * list uses.
     */
    private Bitmap previewBitmap;
    /**
     * Index into the filter list, reset to 0 each time the edit screen opens.
     */
    private int selectedFilter = 0;
    private ProgressBar savingProgress;
    private boolean interactive = true;
    /**
     * Index into GalleryState.galleryItems of the item that showEditScreen loads.
     */
    private int currentPosition = 0;

    /**
     * Static accessors take the host explicitly, giving the listener classes access to private
     * views and state.
     */
    public static GroopicViewPager getPager(GalleryDetailScreenFragment host) {
        return host.pager;
    }

    public static GalleryPagerAdapter getPagerAdapter(GalleryDetailScreenFragment host) {
        return host.pagerAdapter;
    }

    public static ImageView getEditImageView(GalleryDetailScreenFragment host) {
        return host.editImageView;
    }

    public static Context getHostContext(GalleryDetailScreenFragment host) {
        return host.context;
    }

    public static BillingCallback getListener(GalleryDetailScreenFragment host) {
        return host.listener;
    }

    public static ImageButton getTickButton(GalleryDetailScreenFragment host) {
        return host.tickButton;
    }

    public static ImageButton getCrossButton(GalleryDetailScreenFragment host) {
        return host.crossButton;
    }

    public static RelativeLayout getEditLayout(GalleryDetailScreenFragment host) {
        return host.editLayout;
    }

    public static ListView getFiltersList(GalleryDetailScreenFragment host) {
        return host.filtersList;
    }

    public static void setSelectedFilter(GalleryDetailScreenFragment host, int filterId) {
        host.selectedFilter = filterId;
    }

    public static int getSelectedFilter(GalleryDetailScreenFragment host) {
        return host.selectedFilter;
    }

    public static Bitmap getPreviewBitmap(GalleryDetailScreenFragment host) {
        return host.previewBitmap;
    }

    public static ProgressBar getSavingProgress(GalleryDetailScreenFragment host) {
        return host.savingProgress;
    }

    public static void setInteractive(GalleryDetailScreenFragment host, boolean interactive) {
        host.interactive = interactive;
    }

    public static boolean isInteractive(GalleryDetailScreenFragment host) {
        return host.interactive;
    }

    public static int getCurrentPosition(GalleryDetailScreenFragment host) {
        return host.currentPosition;
    }

    /**
     * Fills the shared gallery state if it has not been initialised, so galleryItems exists before
     * any view reads it.
     */
    public GalleryDetailScreenFragment() {
        if (GalleryState.galleryItems == null) {
            AppInitializer.init();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // check if the host implements required callback interfaces
        try {
            // The cast enforces the BillingCallback contract. A host without it gets a
            // ClassCastException with a clearer message, and context is set only when the cast
            // succeeds.
            listener = (BillingCallback) activity;
            this.context = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implemenet GalleryDetailScreenFragment.GalleryDetailScreenListeners");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset to default
        listener = NO_LISTENER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gallery_screen_detail, container, false);
        // View pager
        pager = (GroopicViewPager) view.findViewById(R.id.pager);
        pagerAdapter = new GalleryPagerAdapter(context);
        pager.setAdapter(pagerAdapter);
        // The pager opens at the page index held in GalleryState.mode.
        pager.setCurrentItem(GalleryState.mode);

        // Layout and nested views
        galleryLayout = (RelativeLayout) view.findViewById(R.id.galleryDetailScreenLayout);
        editLayout = (RelativeLayout) view.findViewById(R.id.editScreenLayout);
        savingProgress = (ProgressBar) view.findViewById(R.id.savingFilteredImageProgressBar);

        // home button
        homeButton = (ImageButton) view.findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new ShowControllerNextListener(GalleryDetailScreenFragment.this));

        // back button
        backButton = (ImageButton) view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new ShowControllerPrevListener(GalleryDetailScreenFragment.this));

        // share button
        shareButton = (ImageButton) view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new DetailShareClickListener(GalleryDetailScreenFragment.this));

        // delete button
        deleteButton = (ImageButton) view.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new DeleteClickListener(GalleryDetailScreenFragment.this));

        //edit button
        editButton = (ImageButton) view.findViewById(R.id.editButton);
        editButton.setOnClickListener(new EditClickListener(GalleryDetailScreenFragment.this));

        // cross button
        crossButton = (ImageButton) view.findViewById(R.id.crossButton);
        crossButton.setOnClickListener(new EditCancelListener(GalleryDetailScreenFragment.this));

        // done button
        tickButton = (ImageButton) view.findViewById(R.id.tickButton);
        tickButton.setOnClickListener(new DetailTickClickListener(GalleryDetailScreenFragment.this));

        // edit filters list
        filtersList = (ListView) view.findViewById(R.id.filtersListView);
        // Single choice mode lets showEditScreen mark exactly one filter as checked.
        filtersList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        filtersList.setVerticalScrollBarEnabled(false);
        filtersList.setOnItemClickListener(new GalleryItemClickListener(GalleryDetailScreenFragment.this));

        editImageView = (ImageView) view.findViewById(R.id.imageViewForEdit);

        appearLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.appear_left);
        appearRightAnimation = AnimationUtils.loadAnimation(context, R.anim.appear_right);
        hideLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_left);
        // Only the hide animations carry the listener; the appear animations run without one.
        hideLeftAnimation.setAnimationListener(animationListener);
        hideRightAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_right);
        hideRightAnimation.setAnimationListener(animationListener);

        return view;
    }

    public final void showEditScreen() {

        // The uri and index come from the item at currentPosition, so the position must already
        // point at the item on screen.
        String path = GalleryState.galleryItems.get(currentPosition).uri;
        int id = GalleryState.galleryItems.get(currentPosition).index;
        // The first seven characters of the uri are dropped to leave the path passed to
        // decodeFile.
        path = path.substring(7, path.length());
        originalBitmap = BitmapFactory.decodeFile(path);
        if (GalleryState.useEngine) {
            // When the engine is in use, items with index 0 or 4 are shown as decoded; every other
            // index is first passed through decryptImage.
            if (id != 4 && id != 0) {
                originalBitmap = GroupPhotoEngine.decryptImage(originalBitmap);
            }
        }

        // RGB_565 with the mutable flag gives a copy that can be drawn into, leaving
        // originalBitmap free to be replaced below.
        previewBitmap = originalBitmap.copy(Bitmap.Config.RGB_565, true);
        editImageView.setImageBitmap(previewBitmap);
        DisplayMetrics scale = context.getResources().getDisplayMetrics();

        // Target thumbnail height in pixels: the filter_image_size dimension times the screen
        // density, rounded.
        int targetSize = Math.round(getResources().getDimension(R.dimen.filter_image_size) * scale.density);

        // width that keeps the aspect ratio at the target height
        float scaleBy = ((float) targetSize / originalBitmap.getHeight())
                * originalBitmap.getWidth();

        // resize bitmap to desired size based on device density
        Bitmap src = originalBitmap;
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // compute the scale passed
        Matrix scaleParams = new Matrix();
        // Both factors come out equal because scaleBy / srcWidth reduces to targetSize /
        // srcHeight, so the aspect ratio holds. For a 1000x500 image and a targetSize of 120,
        // scaleBy is 240 and both factors are 0.24, giving a 240x120 thumbnail.
        scaleParams.postScale(scaleBy / srcWidth, (float) targetSize / srcHeight);
        // The scaled copy replaces originalBitmap, which from here on is the thumbnail given to
        // FilterAdapter; the full-size image survives only in previewBitmap.
        originalBitmap = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight,
                scaleParams, false);

        setSelectedFilter(GalleryDetailScreenFragment.this, 0);
        filtersList.setAdapter(new FilterAdapter(context, originalBitmap));
        // Checking item 0 matches the selectedFilter that was just reset to 0.
        filtersList.setItemChecked(selectedFilter, true);
        // The host is told the edit screen is active before the layout becomes visible.
        listener.setFragmentActive(true);
        // set the visibility of edit layout to visible
        editLayout.setVisibility(View.VISIBLE);
        // The tick button starts disabled each time the edit screen opens.
        tickButton.setEnabled(false);
        // The shared animation listener is pointed at the layout being hidden before its hide
        // animation starts; hideEditScreen points it at editLayout instead.
        animationListener.setTargetViewId(galleryLayout.getId());
        galleryLayout.startAnimation(hideLeftAnimation);
        editLayout.startAnimation(appearRightAnimation);

    }

    public final void hideEditScreen() {
        // Reverses showEditScreen: the host is told editing ended, the gallery slides back in from
        // the left and the edit layout slides out to the right.
        listener.setFragmentActive(false);
        galleryLayout.startAnimation(appearLeftAnimation);
        animationListener.setTargetViewId(editLayout.getId());
        // hide edit layout view
        editLayout.startAnimation(hideRightAnimation);
    }


    public final void setCurrentPosition(int pos) {
        // Only the stored index changes; nothing is reloaded until showEditScreen runs.
        if (pos != currentPosition) {
            currentPosition = pos;
        }
    }

    public final void openActivity(Intent intent) {
        startActivity(intent);
        // The custom transition is applied right after startActivity so it replaces the default
        // one for this launch.
        getActivity().overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
    }
}
