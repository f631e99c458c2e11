/*
 * Holds two OpenCV images and the state of combining them, all in static fields shared by every
 * caller. Each load converts a Bitmap to a Mat, clears that image's ready flag and queues a task
 * on the single executor, so initExecutor must run before any load or reset. The match methods run
 * only once the matching ready flag is set; they store the result in matched and mark resultReady.
 * A tap and a finished match can arrive in either order, and whichever comes second produces the
 * blended Bitmap and hands it to resultListener. Encryption and decryption are separate
 * Bitmap-to-Bitmap passes through native code that also receive GalleryState.encodedText.
 */
package com.vellafen.groopic.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import com.vellafen.groopic.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import unnamed.BitmapCallback;
import unnamed.EngineResetTask;
import unnamed.EngineStartTask;
import unnamed.EngineStopTask;
import unnamed.GalleryState;

public class GroupPhotoEngine {

    static {
        // Both native libraries must be loaded before any native method below is called. The class
        // initializer does this once, on first use of the class, so a missing library fails here
        // with UnsatisfiedLinkError rather than at the first call.
        System.loadLibrary("opencv_java");
        System.loadLibrary("groopic");
    }

    /**
     * Must be set before a tap or a match produces a blend, since onTap and onProcessed call it
     * without a null check.
     */
    public static BitmapCallback resultListener;

    //holds OpenCV matrices for processing
    public static Mat firstImage;
    public static Mat secondImage;

    /**
     * Replaced by a new Mat on every blend, so it only ever holds the most recent output.
     */
    private static Mat blendedImage;

    //flags to indicate operation state
    public static boolean firstReady;
    public static boolean secondReady;
    /**
     * Set by onProcessed and never cleared in this class, so after the first match every later tap
     * blends immediately.
     */
    public static boolean resultReady;

    /**
     * Null until initExecutor runs. Being single-threaded, it runs queued tasks one at a time in
     * submission order, so a task queued after a load starts only once the load task has finished.
     */
    public static ExecutorService executor;

    //stores tap coordinates
    private static float tapX;
    private static float tapY;
    /**
     * Tells onProcessed whether tapX and tapY hold a tap to apply; clearing it leaves the old
     * coordinates in place but unused.
     */
    private static boolean tapsSet;

    //flag to indicate if first and second images are matched
    public static boolean matched = false;

    //native methods of the groopic library; their names are bound through JNI
    public static native void a(long input, long output);
    public static native void b(long matAddress);
    public static native void c(long matAddress);

    public static native boolean d(long input1, long input2);

    //blends two images with taps
    public static native void e(long input1, long input2, float x, float y, long output);

    public static native void f(long inputImage, long outputImage, String message, long alphaImage);
    public static native void g(long inputImage, long outputImage, String message);


    /**
     * The ready flag is cleared before the new Mat is assigned and the task is queued, so
     * matchFirstImage skips matching until something sets firstReady again.
     */
    public static void loadFirstImage(Bitmap data) {
        firstReady = false;
        firstImage = new Mat();
        Utils.bitmapToMat(data, firstImage);
        new EngineStartTask().executeOnExecutor(executor);
    }

    public static Bitmap encryptedBitmap(Bitmap bitmap){

        Mat imageMat = new Mat();
        Utils.bitmapToMat(bitmap,imageMat);
        Mat outputMat= new Mat();
        // Both Mats are passed by native address; the output Bitmap takes its width and height
        // from outputMat only after this call returns.
        a(imageMat.getNativeObjAddr(),outputMat.getNativeObjAddr());
        Bitmap outputBitmap = Bitmap.createBitmap(outputMat.cols(),outputMat.rows(),Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(outputMat,outputBitmap);
        return outputBitmap;
    }

    public static void loadSecondImage(Bitmap data) {
        secondReady = false;
        secondImage = new Mat();
        Utils.bitmapToMat(data, secondImage);
        // Follows the same pattern as loadFirstImage for the second slot, but queues
        // EngineStopTask.
        new EngineStopTask().executeOnExecutor(executor);
    }

    public static void startFirstTask() {
        // The task receives 1 here and 2 in startSecondTask; both go through the same executor
        // queue.
        new EngineResetTask().executeOnExecutor(executor, 1);
    }

    public static void startSecondTask() {
        new EngineResetTask().executeOnExecutor(executor, 2);
    }

    public static void onTap(float x, float y) {

        String str = "Tap1:" + x + " * Tap2:" + y;

        tapX = x;
        tapY = y;
        tapsSet = true;
        // If a match has already finished, blend at once with the new tap; otherwise the stored
        // tap waits for onProcessed to apply it.
        if (resultReady) {
            blendedImage = new Mat();
            blendTaps(firstImage.getNativeObjAddr(), secondImage.getNativeObjAddr(), x, y, blendedImage.getNativeObjAddr());

            Bitmap bmp = Bitmap.createBitmap(blendedImage.cols(), blendedImage.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(blendedImage, bmp);
            resultListener.onBitmapReady(bmp);
        }
    }

    public static void clearTaps() {
        tapsSet = false;
    }

    public static void matchSecondImage() {
        if (secondReady) {
            // Reads both Mats, so firstImage and secondImage must both have been loaded even
            // though only secondReady is checked.
            matched = matchImages(firstImage.getNativeObjAddr(), secondImage.getNativeObjAddr());
            onProcessed();
        }
    }

    public static void matchFirstImage() {
        if (firstReady) {
            matched = matchImages(firstImage.getNativeObjAddr(), secondImage.getNativeObjAddr());
            onProcessed();
        }
    }

    /**
     * Runs after each match and marks the result ready. When a tap arrived earlier, it blends with
     * the stored coordinates so that tap is not lost.
     */
    private static void onProcessed() {
        resultReady = true;
        //if taps are set - combine two images with taps
        if (tapsSet) {
            blendedImage = new Mat();
            blendTaps(firstImage.getNativeObjAddr(), secondImage.getNativeObjAddr(), tapX, tapY, blendedImage.getNativeObjAddr());

            Bitmap bmp = Bitmap.createBitmap(blendedImage.cols(), blendedImage.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(blendedImage, bmp);
            resultListener.onBitmapReady(bmp);
        }

    }

    public static void reset() {
        startFirstTask();
        startSecondTask();
        // The two reset tasks are only queued here, so the taps are cleared right away while the
        // tasks run later on the executor.
        tapsSet = false;
    }

    public static void initExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static void releaseFirstMat(long matAddress) {
        b(matAddress);
    }

    public static void releaseSecondMat(long matAddress) {
        c(matAddress);
    }

    private static boolean matchImages(long input1, long input2) {
        boolean result = d(input1, input2);
        String str = "" + result;
        return result;
    }

    //blends two images with taps
    private static void blendTaps(long input1, long input2, float x, float y, long output) {
        e(input1, input2, x, y, output);
    }



    //encrypts the input image, using the device id as key when none is stored yet
    public static Bitmap encryptImage(Bitmap bitmap, Context context) {

        Mat imageMat = new Mat();
        Utils.bitmapToMat(bitmap, imageMat);
        Mat alphaImage = new Mat();
        Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.encrypt);
        // The drawable resource encrypt is decoded and turned into a third Mat, which is passed to
        // f alongside the image.
        Utils.bitmapToMat(bitmap1, alphaImage);
        Mat outputMat = new Mat();
        String id = GalleryState.encodedText;
        if(id == null)
        {
            // With no stored value, ANDROID_ID is read and handed to GalleryState.storeBinary. The
            // call to f below reads GalleryState.encodedText again rather than the local id.
            id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            GalleryState.storeBinary(id);
        }
        f(imageMat.getNativeObjAddr(), outputMat.getNativeObjAddr(), GalleryState.encodedText, alphaImage.getNativeObjAddr());
        Bitmap bitmap2 = Bitmap.createBitmap(outputMat.cols(), outputMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(outputMat, bitmap2);
        String check= "Input Image:"+ imageMat.cols()+ " & "+ imageMat.rows()+" & "+"Output Image:"+outputMat.cols()+ " & "+ outputMat.rows();
        return bitmap2;
    }



    //method used to decrypt image from gallery
    public static Bitmap decryptImage(Bitmap bitmap) {

        Mat imageMat = new Mat();
        Utils.bitmapToMat(bitmap, imageMat);
        Mat outputMat = new Mat();
        // Uses GalleryState.encodedText as it stands; unlike encryptImage, this method does not
        // fill it in when it is null.
        g(imageMat.getNativeObjAddr(), outputMat.getNativeObjAddr(), GalleryState.encodedText);
        Bitmap bitmap2 = Bitmap.createBitmap(outputMat.cols(), outputMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(outputMat, bitmap2);
        String check= "Input Image:"+ imageMat.cols()+ " & "+ imageMat.rows()+" & "+"Output Image:"+outputMat.cols()+ " & "+ outputMat.rows();
        return bitmap2;
    }

}
