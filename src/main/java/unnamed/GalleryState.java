/*
 * Keeps the app's shared static state: the gallery list, the photo slots that feed the collage,
 * engine and layout flags, and preview bitmaps, along with helpers that reset it. encodeTag and
 * decodeTag form a pair: the first hides an image kind from 0 to 5 by XORing one message byte's
 * bits with that kind's pad, and the second XORs those bits with the stored result to get the pad
 * back.
 */
package unnamed;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.graphics.Bitmap;
import android.location.Location;

import com.vellafen.groopic.engine.GroupPhotoEngine;

import java.util.LinkedList;

public final class GalleryState {

    // binary form of the last stored text
	public static String encodedText = null;
	public static LinkedList<PhotoItem> galleryItems = null;
	/**
	 * Slots 0 and 1 hold the small collage photos, 2 the large one and 3 the saved collage;
	 * clearPhotos needs at least five entries.
	 */
	public static PhotoItem[] photos = null;
	public static int mode = 0;

    // set when an item was deleted from the gallery
	public static boolean galleryChanged = false;
    // whether images go through the engine
	public static boolean useEngine = true;

    public static boolean hintsShown = true;

    public static boolean busy = false;
    public static int layoutMode = 1;
    public static Bitmap previewBitmap = null;
    public static Bitmap collageBitmap = null;
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;

    public static Location location;

    public static boolean promptEnabled = true;

	/**
	 * Recycles each preview bitmap before dropping its reference, and marks the engine as
	 * unmatched.
	 */
	public static void resetState(){
		layoutMode = 1;
		if (previewBitmap != null) {
			previewBitmap.recycle();
		}
		previewBitmap = null;
		if (collageBitmap != null) {
			collageBitmap.recycle();
		}
		collageBitmap = null;
		offsetX = 0;
		offsetY = 0;
		GroupPhotoEngine.matched = false;
	}

	public static void clearPhotos(){
		if (photos != null) {
			photos[0] = null;
			photos[1] = null;
			photos[2] = null;
			photos[3] = null;
			photos[4] = null;
		}
	}

	public static final boolean hasSystemFeature(Context context, String feature){
		boolean hasFeature = false;
		for(FeatureInfo info : context.getPackageManager().getSystemAvailableFeatures()){
			if(info.name != null && info.name.equals(feature)){
				hasFeature = true;
				break;
			}
		}
		return hasFeature;
	}

	/**
	 * Spells the message's default-charset bytes as 8 bits each, then XORs the second-to-last
	 * byte's bits, digit by digit, with the pad for an image from 0 to 5; the message needs at
	 * least two bytes.
	 */
	public static String encodeTag(String message, int image){
		byte[] bytes = message.getBytes();
		StringBuilder binary = new StringBuilder();
		for (byte b : bytes){
			int val = b;
			for (int i = 0; i < 8; i++){
				// Reads bit 7 and then shifts left, so a negative byte's sign bits above bit 7 are
				// never read.
				binary.append((val & 128) == 0 ? 0 : 1);
				val <<= 1;
			}
		}
		String output = binary.toString();
		// For "AB" the bits are 0100000101000010, so this yields 01000001, the bits of 'A'.
		String secondHalfMessageTag = output.substring(output.length() - 16, output.length() - 8);
		String pad = null;
		switch(image){
		case 0:
			pad = "00110111";
			break;
		case 1:
			pad = "00001111";
			break;
		case 2:
			pad = "01110101";
			break;
		case 3:
			pad = "10111010";
			break;
		case 4:
			pad = "00001110";
			break;
		case 5:
			pad = "01010100";
			break;
		}
		StringBuilder hiddenMessageTag = new StringBuilder();
		for (int i = 0; i < secondHalfMessageTag.length(); i++){
			hiddenMessageTag.append(pad.charAt(i) ^ secondHalfMessageTag.charAt(i));
		}
		return hiddenMessageTag.toString();
	}

	/**
	 * Takes characters 8 to 21 of the name as the message and characters 23 to 30 as the hidden
	 * tag, undoes encodeTag's XOR and maps the recovered pad back to 0 to 4; any other result, and
	 * any failure such as a short name, gives 5.
	 */
	public static int decodeTag(String filename){
		try{
			String tag = filename.substring(8, 22);
			byte[] bytes = tag.getBytes();
			StringBuilder binary = new StringBuilder();
			for (byte b : bytes){
				int val = b;
				for (int i = 0; i < 8; i++){
					binary.append((val & 128) == 0 ? 0 : 1);
					val <<= 1;
				}
			}
			String output = binary.toString();
			String messageTag = output.substring(output.length() - 16, output.length() - 8);
			String pad = filename.substring(23, 31);
			StringBuilder decodedMessageTag = new StringBuilder();
			for (int i = 0; i < messageTag.length(); i++){
				decodedMessageTag.append(pad.charAt(i) ^ messageTag.charAt(i));
			}
			String decoded = decodedMessageTag.toString();
			int ret;
			if(decoded.equals("00110111")){
				ret = 0;
			}else if(decoded.equals("00001111")){
				ret = 1;
			}else if(decoded.equals("01110101")){
				ret = 2;
			}else if(decoded.equals("10111010")){
				ret = 3;
			}else if(decoded.equals("00001110")){
				ret = 4;
			}else{
				ret = 5;
			}
			return ret;
		}catch(Exception e){
			return 5;
		}
	}

	/**
	 * Also sets the analytics user id; each byte becomes 8 bits followed by a space, so "AB" gives
	 * "01000001 01000010 ".
	 */
	public static void storeBinary(String input){
		Analytics.setUserId(input);
		byte[] bytes = input.getBytes();
		StringBuilder binary = new StringBuilder();
		for (byte b : bytes){
			int val = b;
			for (int i = 0; i < 8; i++){
				binary.append((val & 128) == 0 ? 0 : 1);
				val <<= 1;
			}
			binary.append(' ');
		}
		encodedText = binary.toString();
	}
}
