/*
 * Stand-in for OpenCV's Android helper org.opencv.android.Utils (the two conversions this app
 * calls), which Debian's OpenCV Java jar does not carry.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Converts between Android bitmaps and OpenCV matrices of 8-bit RGBA pixels.
 */
public class Utils {

	/** Makes mat a CV_8UC4 matrix of the bitmap's size holding its pixels as R, G, B, A bytes. */
	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		byte[] rgba = new byte[px.length * 4];
		for (int k = 0; k < px.length; k++) {
			int p = px[k];
			rgba[4 * k] = (byte) (p >> 16);
			rgba[4 * k + 1] = (byte) (p >> 8);
			rgba[4 * k + 2] = (byte) p;
			rgba[4 * k + 3] = (byte) (p >>> 24);
		}
		mat.create(h, w, CvType.CV_8UC4);
		mat.put(0, 0, rgba);
	}

	/**
	 * Writes mat's pixels into bmp, which has mat's size: mat is 8-bit RGBA (CV_8UC4), RGB
	 * (CV_8UC3, made opaque) or gray (CV_8UC1, made opaque).
	 */
	public static void matToBitmap(Mat mat, Bitmap bmp) {
		// Nothing checks that mat is 8-bit with 1, 3 or 4 channels or that bmp has its size,
		// whereas OpenCV's matToBitmap rejects such input with an exception.
		int w = mat.cols();
		int h = mat.rows();
		int channels = mat.channels();
		byte[] data = new byte[w * h * channels];
		mat.get(0, 0, data);
		int[] px = new int[w * h];
		for (int k = 0; k < px.length; k++) {
			int i = k * channels;
			int r = data[i] & 0xff;
			int g = channels == 1 ? r : data[i + 1] & 0xff;
			int b = channels == 1 ? r : data[i + 2] & 0xff;
			int a = channels == 4 ? data[i + 3] & 0xff : 0xff;
			px[k] = (a << 24) | (r << 16) | (g << 8) | b;
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
	}
}
