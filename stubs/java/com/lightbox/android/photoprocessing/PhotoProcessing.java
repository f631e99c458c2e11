/*
 * Stand-in for the photo filter library's com.lightbox.android.photoprocessing.PhotoProcessing
 * (the members this app calls), with the filters done in Java rather than in native code.
 */
package com.lightbox.android.photoprocessing;

import android.graphics.Bitmap;

import com.vellafen.groopic.R;

/**
 * The photo filters: their names, and applying one to a bitmap's pixels.
 */
public final class PhotoProcessing {

	/** The filters' names (string resources); a filter's number is its index here. */
	public static final int[] FILTER_NAMES = { R.string.filter_original, R.string.filter_instafix, R.string.filter_ansel,
			R.string.filter_testino, R.string.filter_xpro, R.string.filter_retro, R.string.filter_bw,
			R.string.filter_sepia, R.string.filter_cyano, R.string.filter_georgia, R.string.filter_sahara,
			R.string.filter_hdr };

	private PhotoProcessing() {
	}

	/**
	 * Applies filter i (an index of FILTER_NAMES) to the pixels of bitmap, which must be mutable, and returns
	 * the same bitmap. Filter 0, the original, leaves it as it is.
	 */
	public static Bitmap applyFilter(Bitmap bitmap, int i) {
		if (i == 0) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		switch (i) {
		case 1: // instafix: levels stretched to the picture's own range, a little more colour
			int[] stretch = autoLevels(px);
			curves(px, stretch, stretch, stretch);
			saturation(px, 1.15f);
			break;
		case 2: // ansel: dramatic black and white
			gray(px);
			int[] hard = contrast(1.6f);
			curves(px, hard, hard, hard);
			vignette(px, w, h, 0.3f);
			break;
		case 3: // testino: strong contrast and colour, dark corners
			int[] strong = contrast(1.3f);
			curves(px, strong, strong, strong);
			saturation(px, 1.5f);
			vignette(px, w, h, 0.45f);
			break;
		case 4: // xpro: cross-processed, hard reds and greens, flat blue (blue shadows, yellow lights)
			curves(px, contrast(1.45f), contrast(1.25f), range(45, 210));
			vignette(px, w, h, 0.35f);
			break;
		case 5: // retro: faded, warm, pale colour
			saturation(px, 0.6f);
			curves(px, range(35, 250), range(25, 235), range(55, 200));
			vignette(px, w, h, 0.4f);
			break;
		case 6: // bw
			gray(px);
			break;
		case 7: // sepia
			sepia(px);
			break;
		case 8: // cyano: cyanotype, a blue monochrome
			gray(px);
			curves(px, range(10, 163), range(35, 252), range(70, 255));
			break;
		case 9: // georgia: bright, soft and warm
			int[] bright = gamma(0.8f);
			curves(px, compose(bright, range(14, 255)), compose(bright, range(6, 250)),
					compose(bright, range(0, 235)));
			saturation(px, 1.1f);
			break;
		case 10: // sahara: pale, dusty yellow
			saturation(px, 0.55f);
			int[] soft = compose(contrast(0.85f), gamma(0.9f));
			curves(px, compose(soft, range(30, 255)), compose(soft, range(25, 245)),
					compose(soft, range(10, 205)));
			break;
		case 11: // hdr: local contrast raised, so detail shows in lights and shadows alike
			localContrast(px, w, h, 1.2f);
			saturation(px, 1.2f);
			break;
		}
		bitmap.setPixels(px, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static int clamp(float v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
	}

	private static int luminance(int p) {
		return (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
	}

	private static int rgb(int p, int r, int g, int b) {
		return (p & 0xff000000) | (r << 16) | (g << 8) | b;
	}

	/** Maps each channel through its table. */
	private static void curves(int[] px, int[] r, int[] g, int[] b) {
		for (int k = 0; k < px.length; k++) {
			int p = px[k];
			px[k] = rgb(p, r[(p >> 16) & 0xff], g[(p >> 8) & 0xff], b[p & 0xff]);
		}
	}

	/** Moves each channel away from (s > 1) or towards (s < 1) the pixel's gray. */
	private static void saturation(int[] px, float s) {
		for (int k = 0; k < px.length; k++) {
			int p = px[k];
			int l = luminance(p);
			px[k] = rgb(p, clamp(l + (((p >> 16) & 0xff) - l) * s), clamp(l + (((p >> 8) & 0xff) - l) * s),
					clamp(l + ((p & 0xff) - l) * s));
		}
	}

	private static void gray(int[] px) {
		for (int k = 0; k < px.length; k++) {
			int l = luminance(px[k]);
			px[k] = rgb(px[k], l, l, l);
		}
	}

	private static void sepia(int[] px) {
		for (int k = 0; k < px.length; k++) {
			int p = px[k];
			int r = (p >> 16) & 0xff;
			int g = (p >> 8) & 0xff;
			int b = p & 0xff;
			px[k] = rgb(p, clamp(0.393f * r + 0.769f * g + 0.189f * b), clamp(0.349f * r + 0.686f * g + 0.168f * b),
					clamp(0.272f * r + 0.534f * g + 0.131f * b));
		}
	}

	/** Darkens towards the corners, by up to strength at the corners themselves. */
	private static void vignette(int[] px, int w, int h, float strength) {
		float cx = w / 2f;
		float cy = h / 2f;
		float far = cx * cx + cy * cy;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / far;
				float f = 1f - strength * d * d;
				int k = y * w + x;
				int p = px[k];
				px[k] = rgb(p, clamp(((p >> 16) & 0xff) * f), clamp(((p >> 8) & 0xff) * f), clamp((p & 0xff) * f));
			}
		}
	}

	/**
	 * Adds amount times each pixel's difference from the mean luminance around it, lifting detail
	 * in both dark and bright parts.
	 */
	private static void localContrast(int[] px, int w, int h, float amount) {
		int[] lum = new int[px.length];
		for (int k = 0; k < px.length; k++) {
			lum[k] = luminance(px[k]);
		}
		int[] mean = boxBlur(lum, w, h, Math.max(1, Math.min(w, h) / 30));
		for (int k = 0; k < px.length; k++) {
			int p = px[k];
			float detail = (lum[k] - mean[k]) * amount;
			px[k] = rgb(p, clamp(((p >> 16) & 0xff) + detail), clamp(((p >> 8) & 0xff) + detail),
					clamp((p & 0xff) + detail));
		}
	}

	/** The mean of src over a square of side 2 * radius + 1 around each point (edges clamped). */
	private static int[] boxBlur(int[] src, int w, int h, int radius) {
		int[] rows = new int[src.length];
		for (int y = 0; y < h; y++) {
			int sum = 0;
			for (int x = -radius; x <= radius; x++) {
				sum += src[y * w + Math.min(w - 1, Math.max(0, x))];
			}
			for (int x = 0; x < w; x++) {
				rows[y * w + x] = sum / (2 * radius + 1);
				sum += src[y * w + Math.min(w - 1, x + radius + 1)] - src[y * w + Math.max(0, x - radius)];
			}
		}
		int[] out = new int[src.length];
		for (int x = 0; x < w; x++) {
			int sum = 0;
			for (int y = -radius; y <= radius; y++) {
				sum += rows[Math.min(h - 1, Math.max(0, y)) * w + x];
			}
			for (int y = 0; y < h; y++) {
				out[y * w + x] = sum / (2 * radius + 1);
				sum += rows[Math.min(h - 1, y + radius + 1) * w + x] - rows[Math.max(0, y - radius) * w + x];
			}
		}
		return out;
	}

	/** A table stretching the luminance range that holds all but 1% of the pixels at each end to 0-255. */
	private static int[] autoLevels(int[] px) {
		int[] histogram = new int[256];
		for (int p : px) {
			histogram[luminance(p)]++;
		}
		int cut = px.length / 100;
		int lo = 0;
		int below = histogram[0];
		while (lo < 255 && below <= cut) {
			below += histogram[++lo];
		}
		int hi = 255;
		int above = histogram[255];
		while (hi > 0 && above <= cut) {
			above += histogram[--hi];
		}
		int[] t = new int[256];
		for (int v = 0; v < 256; v++) {
			t[v] = hi > lo ? clamp((v - lo) * 255f / (hi - lo)) : v;
		}
		return t;
	}

	/** A table scaling the distance from the middle gray by c. */
	private static int[] contrast(float c) {
		int[] t = new int[256];
		for (int v = 0; v < 256; v++) {
			t[v] = clamp((v - 127.5f) * c + 127.5f);
		}
		return t;
	}

	/** A table squeezing 0-255 into lo-hi. */
	private static int[] range(int lo, int hi) {
		int[] t = new int[256];
		for (int v = 0; v < 256; v++) {
			t[v] = clamp(lo + v * (hi - lo) / 255f);
		}
		return t;
	}

	/** A table raising each value (as a fraction of 255) to the power g; g < 1 brightens. */
	private static int[] gamma(float g) {
		int[] t = new int[256];
		for (int v = 0; v < 256; v++) {
			t[v] = clamp((float) (255 * Math.pow(v / 255.0, g)));
		}
		return t;
	}

	/** The table applying first, then second. */
	private static int[] compose(int[] first, int[] second) {
		int[] t = new int[256];
		for (int v = 0; v < 256; v++) {
			t[v] = second[first[v]];
		}
		return t;
	}
}
