package com.vellafen.groopic.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import unnamed.GalleryState;
import unnamed.PreferenceStore;

/**
 * Camera preview surface. It opens the back camera when the surface is created, sets the preview
 * and picture sizes when it changes, and releases the camera when it is destroyed.
 */
public class GroopicSurfaceView extends SurfaceView implements
	SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private int pictureWidth;
    private int pictureHeight;
    private PreferenceStore mPrefs;
    private String savedPictureWidth;
    private String savedPictureHeight;
    private Context context;

    public GroopicSurfaceView(Context context) {
	super(context);
	init(context);
    }

    public GroopicSurfaceView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
    }
    
    private void init(Context context){
    	this.context = context;
	surfaceHolder = this.getHolder();
	// Add a callback listener for this surfaceholder to implement
	surfaceHolder.addCallback(this);
	
	// The saved picture size is read only once, here. Later changes to the stored values are not
	// seen by this view.
	mPrefs = new PreferenceStore(this.context, "groopic", "PREFS_SECRET_KEY_PLACEHOLDER", true);
	savedPictureWidth = mPrefs.getString("PictureResolutionWidth");
	savedPictureHeight = mPrefs.getString("PictureResolutionHeight");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
	    int height) {
	// Nothing is configured until surfaceCreated has opened a camera.
	if (camera != null) {
	    Camera.Parameters parameters = camera.getParameters();
	    this.previewWidth = width;
	    this.previewHeight = height;
	    String test = "Width: " + width + "& Height: " + height;
	    double tmp = Double.MAX_VALUE;
	    List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
	    
	    // Picks the preview size whose width is closest to the surface width, ignoring height. For
	    // width 1200 and sizes 1920, 1280, 640 the gaps are 720, 80, 560, so 1280 wins. On a tie
	    // the first size listed wins.
	    for (Camera.Size size : previewSizes) {		
		if(Math.abs(size.width - width) < tmp){
		    previewWidth = size.width;
		    previewHeight = size.height;
		    tmp = Math.abs(size.width - width);
		}
	    }
	    // This device model always gets a fixed 1280x720 preview.
	    if(Build.MODEL.equals("Nexus 4")){
		previewWidth = 1280;
		previewHeight = 720;
	    }
	    
	    test = "Width:" + previewWidth + " & Height:" + previewHeight;
	    String pictures = "Width:" + pictureWidth + " & Height:" + pictureHeight;
	    
	    parameters.setPreviewSize(previewWidth, previewHeight);
	    
	    // A picture size is searched when none is saved, and always on that model. Otherwise the
	    // stored size is used.
	    if (savedPictureWidth == null || savedPictureHeight == null || Build.MODEL.equals("Nexus 4")) {
	    	if(Build.MODEL.equals("Nexus 4")){
	    		previewWidth = 1280;
	    		previewHeight = 720;
	    	}
	    	// tmp is reset so the picture search does not start from the preview's distance.
	    	// Ratios are compared as floats and must match exactly: 1280x720 and 1920x1080 match,
	    	// but 1280x768 does not.
	    	tmp = Double.MAX_VALUE;
	    	List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
	    	
		    // Grab best picture resolution with the preview's aspect ratio
		    for (Camera.Size size : pictureSizes) {
		    	// Pick the one whose width is closest to the surface width
		    	if((float) previewWidth / previewHeight == (float) size.width / size.height && Math.abs(size.width - width) < tmp){
		    		pictureWidth = size.width;
		    		pictureHeight = size.height;
		    		tmp = Math.abs(size.width - width);
		    	}
		    }
		    // Zero means no picture size shares the preview's ratio, so the closest width at any
		    // ratio is taken instead.
		    if(pictureWidth == 0 || pictureHeight == 0){
		    	// Getting the best value regardless of aspect ratio
		    	for (Camera.Size size : pictureSizes) {
			    	pictures = "Width:" + size.width + " & Height:" + size.height;
			    	
			    	if(Math.abs(size.width - width) < tmp){
			    		pictureWidth = size.width;
			    		pictureHeight = size.height;
			    		tmp = Math.abs(size.width - width);
			    	}
		    	}
		    }
		    parameters.setPictureSize(pictureWidth, pictureHeight);
	    } else {
	    	// parseInt throws NumberFormatException if a stored value is not a decimal integer.
	    	pictureWidth = Integer.parseInt(savedPictureWidth);
	    	pictureHeight = Integer.parseInt(savedPictureHeight);
	    	mPrefs.putString("PictureResolutionWidth", String.format("%s", pictureWidth));
		    mPrefs.putString("PictureResolutionHeight", String.format("%s", pictureHeight));
	    }
	    parameters.setPreviewSize(previewWidth, previewHeight);
	    parameters.setPictureSize(pictureWidth, pictureHeight);
	    
	    //See if we support continuous autofocus, if so use it.
	    List<String> focusModes = parameters.getSupportedFocusModes();
	    // Continuous-picture focus is set only where it is supported; otherwise the camera's
	    // default focus mode stays.
	    if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
            // set the focus mode
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
	    
	    //Check to see if we have flash
	    if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
	    	// Without a flash feature the flash mode is left as the camera has it.
	    	if(GalleryState.busy){
	    		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
	    	}
	    	else{
	    		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	    	}
	    }
	    // A preview that an earlier change started is stopped first: a running preview may not
	    // change its size.
	    camera.stopPreview();
	    camera.setParameters(parameters);
	    camera.startPreview();
	}
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
	// If our camera object is currently active, free it up
	    if (camera != null) {
	    	// Releases a camera left over from an earlier surface before opening a new one.
	    	camera.release();
	    	camera = null;
	    }
	camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
	try {
	    // If the display cannot be attached, the error is only printed and the camera stays open.
	    camera.setPreviewDisplay(surfaceHolder);
	} catch (IOException exception) {
	    exception.printStackTrace();
	}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	if (camera != null) {
	    // The preview is stopped before release. The null lets surfaceChanged skip setup until a
	    // new camera is opened.
	    camera.stopPreview();
	    camera.release();
	    camera = null;
	}
    }
    
    /**
     * The next surfaceChanged overwrites this value.
     */
    public void setScreenWidth(int width){
    	this.previewWidth = width;
    }
    
    public void setScreenHeight(int height){
    	this.previewHeight = height;
    }
    
    public final Camera getCamera(){
    	return camera;
    }

    /**
     * Opens the back camera again on this surface, as surfaceCreated does, with the preview and
     * picture sizes surfaceChanged chose, and restarts the preview. A camera still held is
     * released first.
     */
    public final Camera openCamera(){
	surfaceCreated(surfaceHolder);
	Camera.Parameters parameters = camera.getParameters();
	parameters.setPreviewSize(previewWidth, previewHeight);
	parameters.setPictureSize(pictureWidth, pictureHeight);
	camera.setParameters(parameters);
	camera.startPreview();
	return camera;
    }

}
