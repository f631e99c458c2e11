/*
 * Stand-in for the camera device (android.hardware.Camera under Robolectric): Robolectric's own
 * camera shadow hands takePicture's JPEG callback no bytes and never ends an autofocus. This one
 * answers as a device's back camera does: autofocus reports success, takePicture stops the preview
 * and hands the JPEG callback the bytes of the next image file the run named (one file per shot),
 * each callback arriving later on the main thread. Its parameters are Robolectric's (sizes, formats,
 * flash modes) with a device's continuous-picture focus and exposure / white balance locks.
 */
package com.vellafen.groopic.shadows;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

/**
 * A camera whose pictures are image files: {@link #setShots} names them, in the order they are
 * taken.
 */
@Implements(Camera.class)
public class ShadowShotCamera extends ShadowCamera {

	private static final Deque<File> shots = new ArrayDeque<File>();

	@RealObject
	private Camera camera;

	/** Names the image files the next pictures are, one per takePicture, first file first. */
	public static void setShots(File... files) {
		shots.clear();
		shots.addAll(Arrays.asList(files));
	}

	@Resetter
	public static void reset() {
		shots.clear();
	}

	@Implementation
	@Override
	protected Camera.Parameters getParameters() {
		Camera.Parameters parameters = super.getParameters();
		// What the device's camera supports beyond Robolectric's defaults (sizes, formats, flash).
		if (parameters.get("auto-exposure-lock-supported") == null) {
			// These values are fixed here, whereas a device camera lists only the focus modes and
			// locks its hardware supports.
			parameters.set("focus-mode-values", "auto,continuous-picture");
			parameters.set("auto-exposure-lock-supported", "true");
			parameters.set("auto-whitebalance-lock-supported", "true");
		}
		return parameters;
	}

	@Implementation
	@Override
	protected void autoFocus(final Camera.AutoFocusCallback callback) {
		super.autoFocus(callback);
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Always reports success, unlike a device camera, whose callback gets false
					// when focus fails.
					callback.onAutoFocus(true, camera);
				}
			});
		}
	}

	@Implementation
	@Override
	protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw,
			final Camera.PictureCallback jpeg) {
		// Nothing checks that the preview is running, which the real Camera requires before
		// takePicture.
		File shot = shots.poll();
		if (shot == null) {
			throw new IllegalStateException("takePicture: the run named no image file for this shot");
		}
		final byte[] bytes;
		try {
			bytes = Files.readAllBytes(shot.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("takePicture: cannot read " + shot, e);
		}
		stopPreview();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (shutter != null) {
					shutter.onShutter();
				}
				if (raw != null) {
					raw.onPictureTaken(null, camera);
				}
				if (jpeg != null) {
					jpeg.onPictureTaken(bytes, camera);
				}
			}
		});
	}
}
