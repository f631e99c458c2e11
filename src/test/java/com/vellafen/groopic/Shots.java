/*
 * Draws synthetic camera shots with Canvas: a grey wall covered by 700 random rectangles and
 * circles from a seeded Random, then up to three figures with skin-coloured heads and coloured
 * bodies. files writes two such scenes as JPEGs in the cache directory. Shot 2 is moved by (14, 8)
 * and, when aligned, drawn from the same seed, so its wall matches shot 1. isPerson, near and
 * hasOtherThan read pixels back so tests can check which figures and colours a result holds.
 */
package com.vellafen.groopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Two shots of a group of three before a busy wall, as the camera takes them in merged mode:
 * shot 1 has A and B (C holds the camera), shot 2, taken a little to the side, has A and C (B holds
 * it). The people stand at fractions A, B and C of the width.
 */
final class Shots {

	/**
	 * As fractions of WIDTH = 800 these put the figures at x = 160, 400 and 640.
	 */
	static final float A = 0.2f, B = 0.5f, C = 0.8f;
	static final int A_COLOUR = Color.rgb(220, 40, 40), B_COLOUR = Color.rgb(40, 180, 60),
			C_COLOUR = Color.rgb(40, 60, 220);
	static final int WIDTH = 800, HEIGHT = 600;

	private Shots() {
	}

	/** The scene with the people asked for, moved by (dx, dy), on the wall that seed draws. */
	static Bitmap scene(long seed, int dx, int dy, boolean a, boolean b, boolean c) {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The translation moves wall and figures together, so a shifted shot is the same scene
		// offset.
		canvas.translate(dx, dy);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawColor(Color.rgb(120, 110, 100));
		// Equal seeds give the same sequence of shapes and colours, hence the same wall.
		Random random = new Random(seed);
		for (int i = 0; i < 700; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			// Shapes start up to 50 px outside the frame, so the wall reaches every edge even
			// after a shift of (14, 8).
			float x = random.nextInt(WIDTH + 100) - 50, y = random.nextInt(HEIGHT + 100) - 50;
			float size = 6 + random.nextInt(30);
			if (random.nextBoolean()) {
				canvas.drawRect(x, y, x + size, y + size * 0.7f, paint);
			} else {
				canvas.drawCircle(x, y, size / 2, paint);
			}
		}
		float[] where = { A, B, C };
		int[] colour = { A_COLOUR, B_COLOUR, C_COLOUR };
		boolean[] present = { a, b, c };
		for (int i = 0; i < 3; i++) {
			if (present[i]) {
				float x = where[i] * WIDTH;
				paint.setColor(Color.rgb(230, 190, 160));
				canvas.drawCircle(x, HEIGHT * 0.33f, WIDTH * 0.05f, paint);
				paint.setColor(colour[i]);
				// Each body spans ±0.07 of the width (±56 px) across rows 252 to 570.
				canvas.drawRect(x - WIDTH * 0.07f, HEIGHT * 0.42f, x + WIDTH * 0.07f, HEIGHT * 0.95f, paint);
			}
		}
		return bitmap;
	}

	/** The two shots as the camera's JPEG files; unaligned, shot 2 is of another wall. */
	static File[] files(Context context, boolean aligned) throws IOException {
		return new File[] { jpeg(context, "shot1.jpg", scene(42, 0, 0, true, true, false)),
				jpeg(context, "shot2.jpg", scene(aligned ? 42 : 7, 14, 8, true, false, true)) };
	}

	static File jpeg(Context context, String name, Bitmap bitmap) throws IOException {
		File file = new File(context.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/** Whether the body of the person at fraction x of the width has that colour. */
	static boolean isPerson(Bitmap bitmap, float x, int colour) {
		// Samples one pixel at 70% of the height, row 420 of 600, inside the body's rows 252 to
		// 570 even with shot 2's 8 px downward shift.
		return near(bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (bitmap.getHeight() * 0.7f)), colour);
	}

	/** Whether two colours differ by less than 40 in each channel. */
	static boolean near(int pixel, int colour) {
		// A tolerance below 40 per channel lets a colour still match after JPEG compression shifts
		// it slightly.
		return Math.abs(Color.red(pixel) - Color.red(colour)) < 40
				&& Math.abs(Color.green(pixel) - Color.green(colour)) < 40
				&& Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
	}

	/** Whether some pixel of the rectangle is far from that colour. */
	static boolean hasOtherThan(Bitmap bitmap, int left, int top, int right, int bottom, int colour) {
		// Returns at the first pixel that differs; an empty rectangle gives false.
		for (int y = top; y < bottom; y++) {
			for (int x = left; x < right; x++) {
				if (!near(bitmap.getPixel(x, y), colour)) {
					return true;
				}
			}
		}
		return false;
	}
}
