/*
 * Builds a collage on a worker thread: GalleryState.photos[2] becomes a large bottom image, and
 * photos[0] and photos[1] become two cells in a top row beside a logo cell, all with 5-pixel
 * padding. Each photo goes through GroupPhotoEngine.decryptImage first when GalleryState.useEngine
 * is set. The collage is saved to a file, and onPostExecute stores that file name as photos[3]
 * before notifying the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.vellafen.groopic.R;
import com.vellafen.groopic.engine.GroupPhotoEngine;

public final class CollageTask extends AsyncTask<Object, Void, String> {

	private Context context;
	private static CompletionListener defaultListener = new EmptyCompletionListener();
	private CompletionListener listener = defaultListener;

	/**
	 * An Activity context must implement CompletionListener, or this cast throws
	 * ClassCastException; any other context keeps the shared no-op listener.
	 */
	public CollageTask(Context ctx){
		context = ctx;

		if(context instanceof Activity){
			listener = (CompletionListener)context;
		}
	}

	@Override
	protected String doInBackground(Object... params) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Halves each side while decoding; the small photos use a factor of 4, and the logo reuses
		// these options.
		options.inSampleSize = 2;
		String uri = GalleryState.photos[2].uri;
		Bitmap bigImage;
		if(GalleryState.useEngine){
			Bitmap scrambled = BitmapFactory.decodeFile(uri.substring("file://".length(), uri.length()), options);
			bigImage = GroupPhotoEngine.decryptImage(scrambled);
		}else{
			bigImage = BitmapFactory.decodeFile(uri.substring("file://".length(), uri.length()), options);
		}
		int scaledImageH = bigImage.getHeight();
		int scaledImageW = bigImage.getWidth();

		String widthText = "Bitmap Width: " + scaledImageW;
		String heightText = "Bitmap Height: " + scaledImageH;

		String paddingText = "Padding: " + 5;
		// Worked example for an 800x600 decoded image: canvasW is 815, imageW is (815 - 20) / 3 =
		// 265, imageH is 600 / 800 * 265 = 198.75, logoY is 815 - 600 - 5 = 210 and the top row
		// may be 815 - 15 - 600 = 200 high.
		int canvasW = scaledImageW + 3 * 5;
		String canvasWidthText = "Canvas Width: " + canvasW;
		int canvasH = scaledImageW + 3 * 5;
		String canvasHeightText = "Canvas Height: " + canvasH;

		int imageW = (canvasW - 4 * 5) / 3;
		String imageWidthText = "Image Width: " + imageW;
		float imageH = (scaledImageH / (float) scaledImageW) * imageW;
		String imageHeightText = "Image height: " + imageH;

		String logoXText = "groopic X: " + 5;
		int logoY = canvasW - scaledImageH - 5;
		String logoYText = "groopic Y: " + logoY;

		int allowedLogoHeight = (canvasW - 3 * 5) - scaledImageH;
		String allowedHeightText = "Allowed Height: " + allowedLogoHeight;

		if ((int) imageH > allowedLogoHeight) {
			// small images are taller than allowed, scale them down
			String scaleText = "Scale: " + scaledImageH;
			// Shrinks the width by the same ratio, so the cell keeps its aspect ratio; the canvas
			// keeps its height.
			imageW = (int) (allowedLogoHeight / imageH * imageW);
			String newImageWidthText = "New Image Width: " + imageW;
			imageH = allowedLogoHeight;
			String newImageHeightText = "New Image Height: " + imageH;
		} else if ((int) imageH < allowedLogoHeight) {
			// small images are shorter than allowed: shrink the canvas
			// and move the large image up
			int difference = allowedLogoHeight - (int) imageH;
			String differenceText = "Difference: " + difference;
			// In the example the difference is 2, so canvasH drops to 813 and logoY to 208, which
			// leaves 5 pixels above the large image (top row ends at 203) and 5 below it (208 +
			// 600 = 808).
			canvasH -= difference;
			String newCanvasHeightText = "New Canvas Height: " + canvasH;
			logoY -= difference;
			String newLogoYText = "New groopic Y: " + logoY;
		}

		// In the example the logo cell starts at x = 5 and the photo cells at 275 and 545.
		int image1X = 5 + imageW + 5;
		int image2X = 5 + imageW + 5 + imageW + 5;

		Bitmap collageBitmap = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(collageBitmap);
		Paint paint = new Paint();

		c.drawRGB((int) (197), (int) (48), (int) (39));

		Bitmap sgBitmap = Bitmap.createScaledBitmap(bigImage, (canvasW - 2 * 5), scaledImageH,
				false);
		c.drawBitmap(sgBitmap, (float) 5, logoY, paint);
		// Drawing has already copied its pixels into collageBitmap, so the scaled copy is freed at
		// once.
		sgBitmap.recycle();

		BitmapFactory.Options smallOptions = new BitmapFactory.Options();
		smallOptions.inSampleSize = 4;
		uri = GalleryState.photos[0].uri;
		Bitmap collage1;
		if(GalleryState.useEngine) {
			Bitmap scrambled = BitmapFactory.decodeFile(uri.substring("file://".length(), uri.length()), smallOptions);
			collage1 = Bitmap.createScaledBitmap(GroupPhotoEngine.decryptImage(scrambled), imageW, (int) imageH, true);
		}else{
			collage1 = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(uri.substring("file://".length(), uri.length()), smallOptions), imageW, (int) imageH, true);
		}
		c.drawBitmap(collage1, image1X, (float) 5, paint);
		collage1.recycle();

		uri = GalleryState.photos[1].uri;
		Bitmap collage2;
		if(GalleryState.useEngine) {
			Bitmap scrambled = BitmapFactory.decodeFile(uri.substring("file://".length(), uri.length()), smallOptions);
			collage2 = Bitmap.createScaledBitmap(GroupPhotoEngine.decryptImage(scrambled), imageW, (int) imageH, true);
		}else{
			collage2 = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(uri.substring("file://".length(), uri.length()), smallOptions), imageW, (int) imageH, true);

		}
		c.drawBitmap(collage2, image2X, (float) 5, paint);
		collage2.recycle();

		Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.groopic, options);

		float logoH = ((float) logo.getHeight() / (float) logo.getWidth()) * imageW;
		// Centres the logo vertically in the top row; the int cast applies before the division by
		// 2.
		int logoOffset = (int) (imageH - logoH) / 2;
		int newLogoY = 5 + logoOffset;

		Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, imageW,
				(int) logoH, true);
		c.drawBitmap(scaledLogo, (float) 5, newLogoY, paint);
		scaledLogo.recycle();

		// Tag 4 is the value PhotoItem uses for a collage; collageBitmap is freed only after
		// saveBitmap returns.
		String filename = ImageStore.saveBitmap(ImageStore.createImageFile(context, 4), collageBitmap, 4);
		collageBitmap.recycle();
		bigImage.recycle();
		return filename;
	}

	@Override
	protected void onPostExecute(String filename) {
		// Runs on the main thread; photos[3] is set before onComplete, so the listener can read
		// it.
		GalleryState.photos[3] = new PhotoItem(filename, false, 4);
        listener.onComplete();
	}
}
