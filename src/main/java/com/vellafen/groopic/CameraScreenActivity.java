/*
 * Runs a group-photo flow inside one activity by stacking four layouts (camera, tap, preview and
 * edit) and showing or sliding them in and out. GalleryState.layoutMode counts the steps from 1 to
 * 5. The analytics names match this: two camera shots (1, 2), two tap screens (3, 4) and the
 * result preview (5). Each forward step happens in a callback: the shutter and thumbnail
 * animation, taps that record offsets and start processing, then onComplete to show the result
 * pager. onBackPressed undoes exactly one step per call, recycling bitmaps and clearing photo
 * slots. The static accessors let listener and callback objects built with this activity read and
 * change its private fields.
 */
package com.vellafen.groopic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vellafen.groopic.base.GroopicActivity;
import com.vellafen.groopic.engine.GroupPhotoEngine;
import com.vellafen.groopic.views.GroopicSurfaceView;
import com.vellafen.groopic.views.GroopicTextView;
import com.vellafen.groopic.views.GroopicViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.Map;

import unnamed.DefaultViewAnimationListener;
import unnamed.CancelEditClickListener;
import unnamed.FilterItemClickListener;
import unnamed.AlignmentHintRunnable;
import unnamed.AutoFocusShutterCallback;
import unnamed.ResultAnimationListener;
import unnamed.FlashOnClickListener;
import unnamed.FlashOffClickListener;
import unnamed.MergedModeClickListener;
import unnamed.NormalModeClickListener;
import unnamed.ImageViewFactory;
import unnamed.EditorResultClickListener;
import unnamed.ShareClickListener;
import unnamed.EditorDoneClickListener;
import unnamed.ProcessingDialogTask;
import unnamed.PhotoTakenCallback;
import unnamed.AnimationEndListener;
import unnamed.BitmapCallback;
import unnamed.FilterAdapter;
import unnamed.CameraPreviewPagerAdapter;
import unnamed.PageSelectionListener;
import unnamed.Analytics;
import unnamed.CompletionListener;
import unnamed.CameraPhotoSaveTask;
import unnamed.GalleryState;
import unnamed.PhotoItem;

/**
 * Acts as its own click, touch, bitmap-ready, page-selection and completion listener, so one
 * instance receives every event. Flow state is shared with the static GalleryState and
 * GroupPhotoEngine rather than kept only here.
 */
public class CameraScreenActivity extends GroopicActivity implements View.OnClickListener, View.OnTouchListener, BitmapCallback, PageSelectionListener, CompletionListener
{
	private Context context;
	/**
	 * ready and animateBack start true. animateBack is set false by the back and home buttons
	 * before they call onBackPressed, and onBackPressed sets it true again at its end. editing is
	 * true only while the edit screen is showing.
	 */
	private boolean ready = true, focusing, modeMenuOpen, flashMenuOpen, editing, animateBack = true;
	private Camera camera;
	/**
	 * capturedBitmap is set from outside through setCapturedBitmap and recycled by the back steps.
	 * decodedBitmap ends up as the small copy given to the filter list. filteredBitmap is the
	 * full-size mutable copy shown on the edit screen.
	 */
	private Bitmap capturedBitmap, decodedBitmap, filteredBitmap;
	private ImageView focusImageView, animationView, thumbOneView, thumbTwoView, edgesImageView, editImageView;
	private Animation appearRightAnimation, appearLeftAnimation, hideRightAnimation, hideLeftAnimation;
	
	//Layout with surface for a camera screen, as well as corresponding buttons
	private RelativeLayout cameraScreen;
	private FrameLayout thumbOneLayout, thumbTwoLayout;
	private ImageButton homeCameraButton, backCameraButton, cameraButton;
	private GroopicSurfaceView surfaceView;
	private LinearLayout flashButtonContainer;
	private GroopicTextView mergedText, separatorText, normalText, flashOnText, flashSeparatorText, flashOffText;
	private RelativeLayout textButtonsContainer;
	
	//Layout with images for a tap screen, as well as corresponding buttons
	private RelativeLayout tapScreen;
	private ImageButton homeTapButton, backTapButton;
	private ImageSwitcher tapImageSwitcher;
	/**
	 * Set by showTapScreen: [0] is the top inset and [1] the left inset of the drawn image inside
	 * the switcher's view, in pixels. onTouch reads only [1].
	 */
	private int[] imageOffsets;
	
	//Processing dialog
	
	private Dialog loadingDialog;
	/**
	 * Kept so the processing task started by the second tap stays referenced after onTouch
	 * returns.
	 */
	private ProcessingDialogTask filterTask;
	
	
	//Layout with a preview screen, as well as corresponding buttons
	private RelativeLayout previewScreen;
	private ImageButton homePreviewButton, backPreviewButton, editButton, shareButton;
	private GroopicViewPager pager;
	private CirclePageIndicator pageIndicator;
	private CameraPreviewPagerAdapter pagerAdapter;
	/**
	 * Pager position last reported through onPageSelected.
	 */
	private int currentPage;
	
	//Layout with an edit screen
	private RelativeLayout editScreen;
	private ImageButton tickButton, crossButton;
	private ProgressBar savingProgressBar;
	private ListView filtersListView;
	/**
	 * Row checked in the filter list; showEditScreen resets it to 0 and setSelectedIndex lets
	 * other classes change it.
	 */
	private int selectedIndex;
	
	/**
	 * These static accessors take the activity as a parameter and give direct read or write access
	 * to its private fields. Setters such as setFocusing and setReady only store the value and run
	 * no side effects.
	 */
	public static boolean isFocusing(CameraScreenActivity activity)
	{
		return activity.focusing;
	}
	
	public static void setFocusing(CameraScreenActivity activity, boolean focus)
	{
		activity.focusing = focus;
	}
	
	public static FrameLayout getThumbOneLayout(CameraScreenActivity activity)
	{
		return activity.thumbOneLayout;
	}
	
	public static FrameLayout getThumbTwoLayout(CameraScreenActivity activity)
	{
		return activity.thumbTwoLayout;
	}
	
	public static ImageButton getHomeCameraButton(CameraScreenActivity activity)
	{
		return activity.homeCameraButton;
	}
	
	public static ImageButton getCameraButton(CameraScreenActivity activity)
	{
		return activity.cameraButton;
	}
	
	public static ImageButton getBackCameraButton(CameraScreenActivity activity)
	{
		return activity.backCameraButton;
	}
	
	public static GroopicTextView getSeparatorText(CameraScreenActivity activity)
	{
		return activity.separatorText;
	}
	
	public static GroopicTextView getNormalText(CameraScreenActivity activity)
	{
		return activity.normalText;
	}
	
	public static GroopicTextView getMergedText(CameraScreenActivity activity)
	{
		return activity.mergedText;
	}
	
	public static GroopicTextView getFlashSeparatorText(CameraScreenActivity activity)
	{
		return activity.flashSeparatorText;
	}
	
	public static GroopicTextView getFlashOffText(CameraScreenActivity activity)
	{
		return activity.flashOffText;
	}
	
	public static GroopicTextView getFlashOnText(CameraScreenActivity activity)
	{
		return activity.flashOnText;
	}
	
	public static boolean isModeMenuOpen(CameraScreenActivity activity)
	{
		return activity.modeMenuOpen;
	}
	
	public static void setFlashMenuOpen(CameraScreenActivity activity, boolean open)
	{
		activity.flashMenuOpen = open;
	}
	
	public static void setModeMenuOpen(CameraScreenActivity activity, boolean open)
	{
		activity.modeMenuOpen = open;
	}
	
	public static boolean isFlashMenuOpen(CameraScreenActivity activity)
	{
		return activity.flashMenuOpen;
	}
	
	public static void setCamera(CameraScreenActivity activity, Camera camera)
	{
		activity.camera = camera;
	}
	
	public static Camera getCamera(CameraScreenActivity activity)
	{
		return activity.camera;
	}
	
	public static GroopicSurfaceView getSurfaceView(CameraScreenActivity activity)
	{
		return activity.surfaceView;
	}
	
	public static ImageView getFocusImageView(CameraScreenActivity activity)
	{
		return activity.focusImageView;
	}
	
	public static ImageView getAnimationView(CameraScreenActivity activity)
	{
		return activity.animationView;
	}
	
	public static ImageView getThumbOneView(CameraScreenActivity activity)
	{
		return activity.thumbOneView;
	}
	
	public static ImageView getThumbTwoView(CameraScreenActivity activity)
	{
		return activity.thumbTwoView;
	}
	
	public static ImageView getEdgesImageView(CameraScreenActivity activity)
	{
		return activity.edgesImageView;
	}
	
	public static void setCapturedBitmap(CameraScreenActivity activity, Bitmap bitmap)
	{
		activity.capturedBitmap = bitmap;
	}
	
	public static RelativeLayout getTapScreen(CameraScreenActivity activity)
	{
		return activity.tapScreen;
	}
	
	public static ImageSwitcher getTapImageSwitcher(CameraScreenActivity activity)
	{
		return activity.tapImageSwitcher;
	}
	
	public static Dialog getLoadingDialog(CameraScreenActivity activity)
	{
		return activity.loadingDialog;
	}
	
	public static RelativeLayout getPreviewScreen(CameraScreenActivity activity)
	{
		return activity.previewScreen;
	}
	
	public static ImageButton getBackPreviewButton(CameraScreenActivity activity)
	{
		return activity.backPreviewButton;
	}
	
	public static GroopicViewPager getPager(CameraScreenActivity activity)
	{
		return activity.pager;
	}
	
	public static CameraPreviewPagerAdapter getPagerAdapter(CameraScreenActivity activity)
	{
		return activity.pagerAdapter;
	}
	
	public static int getCurrentPage(CameraScreenActivity activity)
	{
		return activity.currentPage;
	}
	
	public static RelativeLayout getEditScreen(CameraScreenActivity activity)
	{
		return activity.editScreen;
	}
	
	public static ImageButton getTickButton(CameraScreenActivity activity)
	{
		return activity.tickButton;
	}
	
	public static ImageButton getCrossButton(CameraScreenActivity activity)
	{
		return activity.crossButton;
	}
	
	public static ImageView getEditImageView(CameraScreenActivity activity)
	{
		return activity.editImageView;
	}
	
	public static ProgressBar getSavingProgressBar(CameraScreenActivity activity)
	{
		return activity.savingProgressBar;
	}
	
	public static ListView getFiltersListView(CameraScreenActivity activity)
	{
		return activity.filtersListView;
	}
	
	public static int getSelectedIndex(CameraScreenActivity activity)
	{
		return activity.selectedIndex;
	}
	
	public static void setSelectedIndex(CameraScreenActivity activity, int index)
	{
		activity.selectedIndex = index;
	}
	
	public static Bitmap getFilteredBitmap(CameraScreenActivity activity)
	{
		return activity.filteredBitmap;
	}
	
	public static boolean isReady(CameraScreenActivity activity)
	{
		return activity.ready;
	}
	
	public static void setReady(CameraScreenActivity activity, boolean state)
	{
		activity.ready = state;
	}
	
	public static Context getContext(CameraScreenActivity activity)
	{
		return activity.context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout must be inflated before any findViewById call below, or each lookup returns
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_screen);
		
		context = this;
		
		// Registers this activity with the engine and resets it, so a new run starts from a fresh
		// engine state with layoutMode at step 1.
		GroupPhotoEngine.resultListener = this;
		GroupPhotoEngine.reset();
		GalleryState.layoutMode = 1;
		
		//Set the photo array
		if (GalleryState.photos == null)
		{
			// Five slots are created only when no array exists yet, so an existing array and its
			// entries survive into this run. Slots 1, 2 and 3 are cleared individually by the back
			// steps.
			GalleryState.photos = new PhotoItem[5];
		}
		
		//Set the animations
		appearRightAnimation = AnimationUtils.loadAnimation(context, R.anim.appear_right);
		// The four slide animations are loaded once and reused by every screen change; a shared
		// Animation object can run on only one view at a time.
		appearLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.appear_left);
		hideRightAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_right);
		hideLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_left);
    	
    	//Initialize the camera screen layout
    	cameraScreen = (RelativeLayout) findViewById(R.id.cameraScreenLayout);
    	
    	//Initialize the layout buttons
    	homeCameraButton = (ImageButton) findViewById(R.id.homeButtonCameraScreenLayout);
    	homeCameraButton.setOnClickListener(this);
    	backCameraButton = (ImageButton) findViewById(R.id.backButtonCameraScreenLayout);
    	backCameraButton.setOnClickListener(this);
    	cameraButton = (ImageButton) findViewById(R.id.cameraButtonCameraScreenLayout);
    	cameraButton.setOnClickListener(this);
    	
    	//Initialize the thumb views
		thumbOneLayout = (FrameLayout) findViewById(R.id.thumbImageViewOneLayout);
		thumbTwoLayout = (FrameLayout) findViewById(R.id.thumbImageViewTwoLayout);
		
		//Initialize the surface view and other views over the surface view
		surfaceView = (GroopicSurfaceView) findViewById(R.id.groopicSurfaceView);
		edgesImageView = (ImageView) findViewById(R.id.imageViewForEdges);
		focusImageView = (ImageView) findViewById(R.id.focusImage);
		animationView = (ImageView) findViewById(R.id.imageViewForAnimation);
		thumbOneView = (ImageView) findViewById(R.id.thumbImageView1);
		thumbTwoView = (ImageView) findViewById(R.id.thumbImageView2);
		
		//Initialize the mode buttons
		textButtonsContainer = ( RelativeLayout) findViewById(R.id.textButtonsContainerCameraScreenLayout);
		mergedText = (GroopicTextView) findViewById(R.id.mergedTextCameraScreenLayout);
		separatorText = (GroopicTextView) findViewById(R.id.seperatorTextCameraScreenLayout);
		normalText = (GroopicTextView) findViewById(R.id.normalTextCameraScreenLayout);
		flashButtonContainer = (LinearLayout) findViewById(R.id.flashButtonContainer);
		flashOnText = (GroopicTextView) findViewById(R.id.flashOnCameraScreenLayout);
		flashSeparatorText = (GroopicTextView) findViewById(R.id.flashSeperatorCameraScreenLayout);
		flashOffText = (GroopicTextView) findViewById(R.id.flashOffCameraScreenLayout);
		
		//Enable flash mode buttons when there's a flash on the device
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
		{
			// The flash choice stays hidden unless the device reports a camera flash.
			flashButtonContainer.setVisibility(View.VISIBLE);
		}
		
		//Decide which flash mode is visible based on the current flash state
		if (GalleryState.busy)
		{
			// Only one of the two flash labels is made visible, chosen by GalleryState.busy.
			flashOnText.setVisibility(View.VISIBLE);
		}
		else
		{
			flashOffText.setVisibility(View.VISIBLE);
		}
		
		//Set on click listeners for the flash mode buttons
		flashOnText.setOnClickListener(new FlashOnClickListener(this));
		flashOffText.setOnClickListener(new FlashOffClickListener(this));
		
		//Decide which mode is visible based on the settings
		if (GalleryState.hintsShown)
		{
			// Only one mode label is shown, chosen by GalleryState.hintsShown. The same flag later
			// picks which shutter path onClick takes.
			mergedText.setVisibility(View.VISIBLE);
		}
		else
		{
			normalText.setVisibility(View.VISIBLE);
		}
		
		//Set on click listeners for the mode buttons
		mergedText.setOnClickListener(new MergedModeClickListener(this));
		normalText.setOnClickListener(new NormalModeClickListener(this));
    	
    	//Initialize the tap screen layout
		tapScreen = (RelativeLayout) findViewById(R.id.tapScreenLayout);
		
		//Initialize the buttons
		homeTapButton = (ImageButton) findViewById(R.id.homeButtonTapScreenLayout);
		homeTapButton.setOnClickListener(this);
		backTapButton = (ImageButton) findViewById(R.id.backButtonTapScreenLayout);
		backTapButton.setOnClickListener(this);
		
		//Initialize the view switcher and touch listener
		tapImageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcherTapScreenLayout);
		// The factory supplies the views the switcher swaps between; the touch listener receives
		// the taps that set the offsets.
		tapImageSwitcher.setFactory(new ImageViewFactory(this));
		tapImageSwitcher.setOnTouchListener(this);
		
		//Initialize the preview screen
		previewScreen = (RelativeLayout) findViewById(R.id.previewScreenLayout);
		
		//Initialize the preview buttons
		homePreviewButton = (ImageButton) findViewById(R.id.homeButtonPreviewScreenLayout);
		homePreviewButton.setOnClickListener(this);
		backPreviewButton = (ImageButton) findViewById(R.id.backButtonPreviewScreenLayout);
		backPreviewButton.setOnClickListener(this);
		
		//Initialize the pager
		pager = (GroopicViewPager) findViewById(R.id.pagerPreviewScreenLayout);
		
		//Initialize the page indicator
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicatorPreviewScreenLayout);
		
		
		//Initialize the preview buttons
		editButton = (ImageButton) findViewById(R.id.editButtonPreviewScreenLayout);
		editButton.setOnClickListener(new EditorResultClickListener(this));
		shareButton = (ImageButton) findViewById(R.id.shareButtonPreviewScreenLayout);
		shareButton.setOnClickListener(new ShareClickListener(this));
		
		//Initialize the editor screen
		editScreen = (RelativeLayout) findViewById(R.id.editScreenLayout);
		
		//Initialize the edit buttons
		tickButton = (ImageButton) findViewById(R.id.editScreenTickButton);
		tickButton.setOnClickListener(new EditorDoneClickListener(this));
		crossButton = (ImageButton) findViewById(R.id.editScreenCrossButton);
		crossButton.setOnClickListener(new CancelEditClickListener(this));
		
		//Initialize the image view
		editImageView = (ImageView) findViewById(R.id.editScreenImageView);
		
		//Initialize the progress bar
		savingProgressBar = (ProgressBar) findViewById(R.id.editScreenSavingFilteredImageProgressBar);
		
		//Initialize the filters list view
		filtersListView = (ListView) findViewById(R.id.editScreenFiltersListView);
		// Single-choice mode lets showEditScreen mark one filter row with setItemChecked.
		filtersListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		filtersListView.setVerticalScrollBarEnabled(false);
		filtersListView.setOnItemClickListener(new FilterItemClickListener(this));

	}
	
	/**
	 * Works out where the preview image is drawn inside the switcher so that onTouch can turn a
	 * tap x into a fraction of the image width. The result is stored in imageOffsets, and then the
	 * tap screen slides in from the right while the camera screen slides out to the left.
	 */
	public final void showTapScreen()
	{
		//Find the image view for the screen
		ImageSwitcher imageSwitcher = tapImageSwitcher;
		ImageView imageView;
		int[] offsets = new int[2];
		Matrix matrix;
		float[] matrixValues;
		Boolean includePadding = true;
		
		// The preview bitmap is set first, so the offsets below come from the view that shows it.
		tapImageSwitcher.setImageDrawable(new BitmapDrawable(getResources(), GalleryState.previewBitmap));
		
		//Find the image view for the screen
		imageView = (ImageView) imageSwitcher.getCurrentView();
		
		//Instantiate the matrix and values
		matrix = imageView.getImageMatrix();
		matrixValues = new float[9];
		
		//Find the values
		matrix.getValues(matrixValues);
		
		//Fill the offset array
		offsets[0] = (int) matrixValues[Matrix.MTRANS_Y];
		offsets[1] = (int) matrixValues[Matrix.MTRANS_X];
		
		// includePadding is always true here, so padding and margin are always added to the matrix
		// translation.
		if (includePadding == true)
		{
			ViewGroup.MarginLayoutParams marginParams;
			marginParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
			// The cast requires the image view's layout params to be MarginLayoutParams. Example:
			// translate X 60, padding left 10 and margin left 20 give a left inset of 90.
			offsets[0] = imageView.getPaddingTop() + marginParams.topMargin + offsets[0];
			offsets[1] = imageView.getPaddingLeft() + marginParams.leftMargin + offsets[1];
		}
		
		// The array must be filled before the tap screen can receive touches, because onTouch
		// reads imageOffsets[1] without a null check.
		imageOffsets = offsets;
		
		//Set visibility and appear/hide animations
		getTapScreen(this).setVisibility(View.VISIBLE);
		// The tap screen must be VISIBLE before its appear animation starts, or the animation
		// plays on a hidden view.
		getTapScreen(this).startAnimation(appearRightAnimation);
		cameraScreen.startAnimation(hideLeftAnimation);
	}
	
	/**
	 * Opens the filter editor for the photo at the pager's current position. It decodes that
	 * photo, keeps a full-size mutable copy for display and filtering, and gives the filter list a
	 * thumbnail-height copy.
	 */
	public final void showEditScreen()
	{
		// The photos entry at the pager position must be non-null. Its uri loses its first seven
		// characters to form the path passed to decodeFile.
		String collageName = GalleryState.photos[getPager(this).getCurrentItem()].uri;
		int index = GalleryState.photos[getPager(this).getCurrentItem()].index;
		
		//Decode the collage
		decodedBitmap = BitmapFactory.decodeFile(collageName.substring(7, collageName.length()));
		
		// With the engine enabled, decryptImage is applied to every entry except those with index
		// 0 or 4.
		if (GalleryState.useEngine)
		{
			// decodeFile returns null for an unreadable path, and copy() on the next line would
			// then throw.
			if (index != 4 && index != 0)
			{
				decodedBitmap = GroupPhotoEngine.decryptImage(decodedBitmap);
			}
		}
		
		//Prepare the filtered bitmap with a copy of the collage bitmap
		filteredBitmap = decodedBitmap.copy(Bitmap.Config.RGB_565, true);
		
		//Set the filtered bitmap to the image view
		editImageView.setImageBitmap(filteredBitmap);
		
		//Rescale the bitmap before it goes into the adapter
		Bitmap bitmap = decodedBitmap;
		Context context = this.context;
		
		//Find the height and width to re-scale the image
		float height, width;
		float factor;
		
		//Figure out the factor for scale
		height = context.getResources().getDimension(R.dimen.filter_image_size);
		// The filter thumbnail height is the filter_image_size dimension multiplied by the display
		// density and rounded.
		height = Math.round(height * context.getResources().getDisplayMetrics().density);
		// Width is chosen so the aspect ratio is kept. Example: a 1200x800 collage with height 200
		// gives width 200/800*1200 = 300.
		width = (height / bitmap.getHeight()) * bitmap.getWidth();
		factor = width / bitmap.getWidth();
		
		//Use matrix to automatically scale the bitmap
		Matrix finalMatrix = new Matrix();
		// factor equals height/bitmap height, so both axes use the same scale. In the example both
		// are 0.25, and the result is 300x200.
		finalMatrix.postScale(factor, height / bitmap.getHeight());
		// createBitmap with a matrix returns a new scaled bitmap. The full-size decode is dropped
		// from decodedBitmap next, and only filteredBitmap keeps the full resolution.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), finalMatrix, false);
		
		decodedBitmap = bitmap;
		
		//Prepare the list view with the filters
		selectedIndex = 0;
		// The adapter gets the small copy, so every filter preview row works on the thumbnail, not
		// the full image.
		filtersListView.setAdapter(new FilterAdapter(this.context, decodedBitmap));
		filtersListView.setItemChecked(selectedIndex, true);
		// editing true makes onBackPressed close the editor instead of stepping back through the
		// capture flow.
		editing = true;
		editScreen.setVisibility(View.VISIBLE);
		// The tick button starts disabled each time the editor opens.
		tickButton.setEnabled(false);
		
		// visibilityListener is one shared instance holding a single target id. The target has to
		// be set right before the animation that uses it starts, or a later animation's target
		// takes over.
		visibilityListener.setTargetViewId(getPreviewScreen(this).getId());
		getPreviewScreen(this).startAnimation(hideLeftAnimation);
		getEditScreen(this).startAnimation(appearRightAnimation);
	}
	
	/**
	 * Reverses showEditScreen: the preview slides back in from the left and the edit screen slides
	 * out to the right, with the shared listener aimed at the edit screen.
	 */
	public final void hideEditScreen()
	{
		editing = false;
		// The listener is attached to hideRightAnimation, the one that runs on the edit screen;
		// the target id is set just below, before that animation starts.
		hideRightAnimation.setAnimationListener(visibilityListener);
		
		//Start the animation
		getPreviewScreen(this).startAnimation(appearLeftAnimation);
		
		visibilityListener.setTargetViewId(getEditScreen(this).getId());
		getEditScreen(this).startAnimation(hideRightAnimation);
	}
	
	@Override
	public void onBackPressed()
	{
		if (animateBack)
		{
			int mode = GalleryState.layoutMode;
		}
		
		// Back has two levels. An open editor is closed first, and otherwise
		// GalleryState.layoutMode picks which capture step to undo; each step undo lowers the mode
		// by one, except step 1, which ends the activity.
		if (editing)
		{
			hideEditScreen();
		}
		else
		{
			switch (GalleryState.layoutMode)
			{
				// Step 1 is the first camera shot. The engine and shared state are reset and the
				// photo slots cleared, then the activity finishes with the reverse of the forward
				// slide.
				case 1:
					if (GalleryState.photos != null)
					{
						String log = "" + GalleryState.photos.length;
						GalleryState.clearPhotos();
						log = "" + GalleryState.photos.length;
					}
					GroupPhotoEngine.reset();
					GalleryState.resetState();
					GalleryState.clearPhotos();
					this.finish();
					// The exit transition mirrors startActivityWithTransition: the new screen
					// appears from the left and this one hides to the right.
					overridePendingTransition(R.anim.appear_left, R.anim.hide_right);
					break;
					
				// Step 2 is the second camera shot. It returns to the first shot: thumbnail one is
				// cleared, the captured and preview bitmaps are recycled, the back button is
				// hidden and the mode labels are shown again.
				case 2:
					GalleryState.layoutMode--;
					getThumbOneView(this).setImageBitmap(null);
					getThumbOneLayout(this).setVisibility(View.INVISIBLE);
					// capturedBitmap must be non-null here. Once recycled it must not be drawn
					// again, which is why thumbOneView's bitmap is cleared just above.
					capturedBitmap.recycle();
					getBackCameraButton(this).setVisibility(View.GONE);
					textButtonsContainer.setVisibility(View.VISIBLE);
					
					//Clean up the preview bitmap
					GalleryState.previewBitmap.recycle();
					getEdgesImageView(this).setImageBitmap(null);
					// Restarts the engine's first task so the first shot can be taken again.
					GroupPhotoEngine.startFirstTask();
					
					if (GalleryState.photos != null)
					{
						String mergedLog = "" + GalleryState.photos.length;
						GalleryState.clearPhotos();
						mergedLog = "" + GalleryState.photos.length;
					}
					
					//Unlock exposure and white balance and restore continuous focus
					try
					{
						// Unlocks auto exposure and white balance only where the camera supports
						// those locks, and restores continuous-picture focus only if it is a
						// supported mode.
						Camera.Parameters parameters;
						parameters = getCamera(this).getParameters();
						
						if (parameters.isAutoExposureLockSupported())
						{
							parameters.setAutoExposureLock(false);
						}
						if (parameters.isAutoWhiteBalanceLockSupported())
						{
							parameters.setAutoWhiteBalanceLock(false);
						}
						if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
						{
							parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
						}
						
						getCamera(this).autoFocus(null);
						getCamera(this).setParameters(parameters);
					}
					catch (RuntimeException e)
					{
						// A RuntimeException from the camera (for example from getParameters) is
						// logged to analytics and the step undo still finishes.
						Analytics.logEvent("getParametersRuntimeException");
						e.printStackTrace();
					}
					break;
					
				// Step 3 is the first tap screen. It returns to the second camera shot: thumbnail
				// two is cleared, the captured and collage bitmaps are recycled, and photo slot 1
				// is emptied.
				case 3:
					GalleryState.layoutMode--;
					getThumbTwoView(this).setImageBitmap(null);
					getThumbTwoLayout(this).setVisibility(View.INVISIBLE);
					capturedBitmap.recycle();
					GalleryState.collageBitmap.recycle();
					// Restarts the engine's second task for the retaken second shot.
					GroupPhotoEngine.startSecondTask();
					
					if (GalleryState.photos != null)
					{
						String merged2Log = "" + GalleryState.photos.length;
						GalleryState.photos[1] = null;
						merged2Log = "" + GalleryState.photos.length;
					}
					
					// The camera screen slides in from the left while the tap screen slides out to
					// the right, with the shared listener aimed at the tap screen.
					cameraScreen.startAnimation(appearLeftAnimation);
					hideRightAnimation.setAnimationListener(visibilityListener);
					
					visibilityListener.setTargetViewId(getTapScreen(this).getId());
					getTapScreen(this).startAnimation(hideRightAnimation);
					break;
					
				// Step 4 is the second tap screen. It goes back to the first tap: the recorded X
				// offset is reset to 0 and the switcher shows the preview bitmap again.
				case 4:
					GalleryState.offsetX = 0.0f;
					Animation appearAnimation, hideAnimation;
					
					// Animations are loaded fresh here, in the reverse direction of the forward
					// tap in onTouch, so that swap slides the other way.
					appearAnimation = AnimationUtils.loadAnimation(this, R.anim.appear_left);
					hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_right);
					
					this.getTapImageSwitcher(this).setInAnimation(appearAnimation);
					this.getTapImageSwitcher(this).setOutAnimation(hideAnimation);
					this.getTapImageSwitcher(this).setImageDrawable(new BitmapDrawable(this.getResources(), GalleryState.previewBitmap));
					GalleryState.layoutMode--;
					break;
					
				// Step 5 is the result preview. It returns to the second tap screen, empties photo
				// slots 2 and 3, resets the Y offset and clears the engine's taps.
				case 5:
					getTapScreen(this).startAnimation(appearLeftAnimation);
					hideRightAnimation.setAnimationListener(visibilityListener);
					
					visibilityListener.setTargetViewId(getPreviewScreen(this).getId());
					getPreviewScreen(this).startAnimation(hideRightAnimation);
					
					if (GalleryState.photos != null)
					{
						int index2 = 2;
						int index3 = 3;
						String nullLog = "" + GalleryState.photos.length;
						GalleryState.photos[index2] = null;
						GalleryState.photos[index3] = null;
						nullLog = "" + GalleryState.photos.length;
					}
					
					GalleryState.offsetY = 0.0f;
					GalleryState.layoutMode--;
					GroupPhotoEngine.clearTaps();
					break;
					
				default:
					break;
			}
		}
		
		// Restores the default so a later system back press starts with animateBack true.
		animateBack = true;
	}
	
	/**
	 * Field initializers run during construction, so this listener exists before onCreate, even
	 * though it is declared below the methods that use it.
	 */
	private AnimationEndListener visibilityListener = new DefaultViewAnimationListener(this);
	
	/**
	 * The back and home branches fall through on purpose. Each button logs the analytics event for
	 * the current mode, then continues to the shared code at the end of its chain. Example: the
	 * camera-screen back button in mode 2 logs "backPicture2", finds nothing to log in the tap and
	 * preview checks, then calls onBackPressed.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.backButtonCameraScreenLayout:
				//Check which mode we are in
				if (GalleryState.layoutMode == 2)
				{
					Analytics.logEvent("backPicture2");
				}
			case R.id.backButtonTapScreenLayout:
				//Check which mode we are in
				switch (GalleryState.layoutMode)
				{
					case 3:
						Analytics.logEvent("backTap1");
						break;
						
					case 4:
						Analytics.logEvent("backTap2");
						break;
						
					default:
						
						break;
				}
			case R.id.backButtonPreviewScreenLayout:
				//Check which mode we are in
				if (GalleryState.layoutMode == 5)
				{
					Analytics.logEvent("backResult");
				}
				// Both chains end in onBackPressed, so back and home undo one step of the flow.
				animateBack = false;
				onBackPressed();
				break;
				
			// The shutter has two paths. Without hints shown, it takes a plain picture at once.
			// With hints shown, step 1 focuses first and step 2 shoots directly.
			case R.id.cameraButtonCameraScreenLayout:
				if (GalleryState.hintsShown == false)
				{
					Analytics.logEvent("normalPicture");
					
					// The camera reference is fetched again from the surface view just before use,
					// because the surface view holds the open camera.
					cameraButton.setEnabled(false);
					setCamera(this, surfaceView.getCamera());
					getCamera(this).takePicture(null, null, new PhotoTakenCallback(this));
				}
				else
				{
					// All three camera-screen buttons are disabled so nothing can start another
					// capture or navigation while focusing or shooting.
					homeCameraButton.setEnabled(false);
					cameraButton.setEnabled(false);
					backCameraButton.setEnabled(false);
					
					setCamera(this, surfaceView.getCamera());
					
					// Focusing starts only in step 1 and only if no focus is already running; the
					// isFocusing check blocks a second autoFocus call.
					if (GalleryState.layoutMode == 1 && isFocusing(this) == false)
					{
						textButtonsContainer.setVisibility(View.GONE);
						getFocusImageView(this).setVisibility(View.VISIBLE);
						
						// A 500 ms linear fade from opaque to clear, repeated forever and
						// reversing each time, makes the focus marker blink until something stops
						// it.
						Animation blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
						blinkAnimation.setDuration(500);
						blinkAnimation.setInterpolator(new LinearInterpolator());
						blinkAnimation.setRepeatCount(Animation.INFINITE);
						blinkAnimation.setRepeatMode(Animation.REVERSE);
						
						getFocusImageView(this).startAnimation(blinkAnimation);
						
						// The picture is taken from AutoFocusShutterCallback after focusing rather
						// than directly here.
						getCamera(this).autoFocus(new AutoFocusShutterCallback(this));
					}
					else
					{
						if (GalleryState.layoutMode == 2)
						{
							Analytics.logEvent("picture2");
							getCamera(this).takePicture(null, null, new PhotoTakenCallback(this));
						}
					}
				}
				break;
				
			case R.id.homeButtonCameraScreenLayout:
				
				switch (GalleryState.layoutMode)
				{
					case 1:
						Analytics.logEvent("homePicture1");
						break;
						
					case 2:
						Analytics.logEvent("homePicture2");
						break;
						
					default:
						break;
				}
			case R.id.homeButtonTapScreenLayout:
				switch (GalleryState.layoutMode)
				{
					case 3:
						Analytics.logEvent("homeTap1");
						break;
						
					case 4:
						Analytics.logEvent("homeTap2");
						break;
						
					default:
						break;
				}
			case R.id.homeButtonPreviewScreenLayout:
				if (GalleryState.layoutMode == 5)
				{
					Analytics.logEvent("homeResult");
				}
				// Home resets the shared state before onBackPressed runs the step undo for the
				// current mode.
				GalleryState.resetState();
				animateBack = false;
				onBackPressed();
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Set false when a tap is accepted and set back to true at the end of every onTouch call.
	 */
	private boolean touchEnabled = true;
	
	/**
	 * Only ACTION_DOWN inside the image's horizontal bounds is handled. The tap x becomes a
	 * percentage of the image width and is scaled to pixels of the preview bitmap. The method
	 * always returns false, leaving the event to the view's own handling.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		Log.d("OnTouch", view.getId() + ":" + GalleryState.layoutMode);
		if (event.getAction() == MotionEvent.ACTION_DOWN && touchEnabled)
		{
			// finalWidth and imageOffsets both come from the preview bitmap's geometry. The
			// collage shown at step 4 is therefore mapped with the same sizes.
			int finalWidth = GalleryState.previewBitmap.getWidth();
			int width = tapImageSwitcher.getCurrentView().getWidth();
			float tappedX = event.getX();
			
			// The right edge is the view width minus the left inset, which treats the image as
			// centered horizontally.
			int x = width - imageOffsets[1];
			
			//Only handle taps inside the image
			if (tappedX > imageOffsets[1] && tappedX < x)
			{
				//Block further touches while the tap is handled
				touchEnabled = false;
				
				//Convert the tap position to a percentage of the image width
				float percent = (tappedX - imageOffsets[1]) / (x - imageOffsets[1]) * 100;
				
				// Example: view width 1080, left inset 90, right edge 990, tap at 540. The
				// percentage is (540 − 90) / (990 − 90) × 100 = 50, and with a preview width of
				// 2000 the offset is 1000 px.
				switch (GalleryState.layoutMode)
				{
					// Step 3: the first tap stores offsetX, switches the image to the collage with
					// forward slide animations, and moves to step 4.
					case 3:
						GalleryState.offsetX = (finalWidth * percent) / 100;
						String log = "" + GalleryState.offsetX;
						
						Map<String, String> param = new HashMap<String, String>();
						param.put("x", GalleryState.offsetX + "");
						
						Analytics.logEventWithParams("tap1", param);
						Animation appearAnimation, hideAnimation;
						
						appearAnimation = AnimationUtils.loadAnimation(this, R.anim.appear_right);
						hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_left);
						
						this.getTapImageSwitcher(this).setInAnimation(appearAnimation);
						this.getTapImageSwitcher(this).setOutAnimation(hideAnimation);
						this.getTapImageSwitcher(this).setImageDrawable(new BitmapDrawable(this.getResources(), GalleryState.collageBitmap));
						GalleryState.layoutMode++;
						break;
						
					// Step 4: the second tap stores offsetY, starts the processing task on the
					// engine's executor, and moves to step 5.
					case 4:
						// The dialog is created once without a title bar and reused. onComplete
						// and onStop rely on it having been created here.
						if (loadingDialog == null)
						{
							loadingDialog = new Dialog(context);
							loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						}
						// offsetY comes from the same horizontal tap position and preview width as
						// offsetX, and is logged under the same "x" key.
						GalleryState.offsetY = (finalWidth * percent) / 100;
						String log2 = "" + GalleryState.offsetY;
						
						Map<String, String> param2 = new HashMap<String, String>();
						param2.put("x", GalleryState.offsetY + "");
						
						Analytics.logEventWithParams("tap2", param2);
						
						// ProcessingDialogTask runs on GroupPhotoEngine.executor, not the default
						// AsyncTask executor.
						filterTask = new ProcessingDialogTask(this, (byte) 0);
						filterTask.executeOnExecutor(GroupPhotoEngine.executor);
						// The mode moves to 5 as soon as the task starts, before onComplete shows
						// the preview screen.
						GalleryState.layoutMode++;
						break;
						
					default:
						break;
				}
			}
		}
		
		//Return touch events to default when finished
		touchEnabled = true;
		
		// Returning false means this listener does not consume the touch.
		return false;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// The dialog exists only after a second tap, hence the null check before dismissing it.
		if (loadingDialog != null)
		{
			getLoadingDialog(this).dismiss();
		}
	}

	/**
	 * Receives a finished bitmap, logs a "result" event with location and detected face count,
	 * then saves the bitmap in the background.
	 */
	@Override
	public final void onBitmapReady(Bitmap bitmap)
	{
		Map<String, String> param = new HashMap<String, String>();
		
		double lat2 = 0;
		
		// A missing location is sent as 0.0 for both latitude and longitude.
		if (GalleryState.location == null)
		{
			lat2 = 0.0;
		}
		else
		{
			lat2 = GalleryState.location.getLatitude();
		}
		
		param.put("Latitude", lat2 + "");
		param.put("Longitude", (GalleryState.location == null ? 0.0 : GalleryState.location.getLongitude()) + "");
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		FaceDetector.Face[] faces = new FaceDetector.Face[5];
		FaceDetector faceDetector;
		
		// FaceDetector finds at most five faces. Android's detector works only on RGB_565 bitmaps
		// with an even width, so the count depends on the bitmap passed in.
		faceDetector = new FaceDetector(width, height, 5);
		int numberOfFaces = faceDetector.findFaces(bitmap, faces);
		
		param.put("Faces", numberOfFaces + "");
		
		Analytics.logEventWithParams("result", param);
		
		String log = "";
		log = log + numberOfFaces;
		// The save runs on AsyncTask.THREAD_POOL_EXECUTOR, separate from the engine executor used
		// by the processing task.
		new CameraPhotoSaveTask(context, 3).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
	}
	
	/**
	 * Plays a 500 ms animation of the captured frame, framed in white, shrinking toward the center
	 * of the given thumbnail. With hints shown it then moves the flow to the next step.
	 */
	public final void animateToThumbnail(ImageView imageView)
	{
		ImageView actualThumbView = imageView;
		
		//Find the location of the target view
		int[] aButtonLocation = new int[2];
		// getLocationInWindow gives window coordinates. The translation below uses them as
		// absolute pixel distances from the animation view's own origin.
		actualThumbView.getLocationInWindow(aButtonLocation);
		ImageView imageView2 = this.getAnimationView(this);
		imageView2.getWidth();
		imageView2.getHeight();
		
		//Gather the height and width to scroll with
		int buttonHeight = actualThumbView.getHeight();
		int buttonWidth = actualThumbView.getWidth();
		
		//Reset the scroll position of the animation view
		imageView2.scrollTo(0, 0);
		
		//Set the final point of the animation to the center of the button
		aButtonLocation[1] = aButtonLocation[1] + (buttonHeight / 2);
		// The target moves from the thumbnail's corner to its center. Example: a 120x120 thumbnail
		// at (40, 1500) gives (100, 1560).
		aButtonLocation[0] = aButtonLocation[0] + (buttonWidth / 2);
		
		//Move the view and scale it down at the same time
		Animation translationAnimation;
		ScaleAnimation scaleAnimation;
		AnimationSet animationSet;
		
		//Set up the animations towards the center of the target view
		animationSet = new AnimationSet(true);
		// The zero type arguments are Animation.ABSOLUTE, so the start and end values are pixels:
		// the view moves from (0,0) to the thumbnail center.
		translationAnimation = new TranslateAnimation(0, 0, 0, aButtonLocation[0], 0, 0, 0, aButtonLocation[1]);
		translationAnimation.setDuration(500);
		// The scale pivots at the view's top-left corner, and runs from full size to nothing at
		// the same speed as the move.
		scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f);
		scaleAnimation.setDuration(500);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translationAnimation);
		
		// AnimationSet(true) gives both parts one interpolator. ResultAnimationListener gets the
		// set so it can respond when the animation ends.
		animationSet.setAnimationListener(new ResultAnimationListener(this, animationSet));
		
		// capturedBitmap must already be set. The copy is scaled to the surface view's size so the
		// animation starts by covering the preview exactly.
		Bitmap defaultbitmap = this.capturedBitmap.copy(Bitmap.Config.RGB_565, true);
		Bitmap bitmap = Bitmap.createScaledBitmap(defaultbitmap, getSurfaceView(this).getWidth(), getSurfaceView(this).getHeight(), true);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		// A 10 px stroke is centered on the rectangle's edge, so about half of it falls inside the
		// bitmap and shows as the white frame.
		paint.setStrokeWidth(10);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		
		//Set the appropriate image and start the animation
		imageView2.setImageBitmap(bitmap);
		imageView2.startAnimation(animationSet);
		
		// The step counter is advanced here only when hints are shown.
		if (GalleryState.hintsShown)
		{
			GalleryState.layoutMode++;
		}
	}
	
	@Override
	public final void onPageSelected(int position)
	{
		if (position != getCurrentPage(this))
		{
			currentPage = position;
		}
	}

	/**
	 * Runs after processing ends. It hides the loading dialog, builds a new pager adapter and
	 * indicator, opens on the third page, and slides the preview in while the tap screen slides
	 * out. loadingDialog must already exist from the step-4 tap, or the first line throws.
	 */
	@Override
	public final void onComplete()
	{
		//Hide the loading dialog
		loadingDialog.hide();
		
		//Set up the ViewPager and its adapter
		pagerAdapter = new CameraPreviewPagerAdapter(context);
		// A new adapter is built on each completion, so the pages reflect the current state of
		// GalleryState.
		pager.setAdapter(pagerAdapter);
		
		//Set up the page indicator with the ViewPager
		pageIndicator.setViewPager(pager);
		
		//Start on the third page
		pager.setCurrentItem(2);
		
		// Set visibility and appear/hide animations
		previewScreen.setVisibility(View.VISIBLE);
		// previewScreen must be VISIBLE before its appear animation starts.
		previewScreen.startAnimation(appearRightAnimation);
		tapScreen.startAnimation(hideLeftAnimation);
		
		//Post a delayed runnable once the preview appears
		Handler handler = new Handler();
		// AlignmentHintRunnable runs 250 ms later on the thread that created this Handler, after
		// the slide animations have begun.
		handler.postDelayed(new AlignmentHintRunnable(this), 250);
	}
	
	/**
	 * Forward navigation uses the opposite slide to the exit in onBackPressed: the new screen
	 * comes in from the right and this one leaves to the left.
	 */
	public final void startActivityWithTransition(Intent intent)
	{
		startActivity(intent);
        overridePendingTransition(R.anim.appear_right, R.anim.hide_left);
	}
}
