/*
 * Keeps each loaded Typeface in a static map for the life of the process, so later calls with the
 * same name skip the asset read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets, each name once per process.
 */
public final class TypefaceLoader {

	private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

	/**
	 * The name is the font's path in assets. A missing font throws, and nothing is cached.
	 */
	public static Typeface load(Context context, String name) {
		Typeface typeface = cache.get(name);
		if (typeface == null) {
			// Reached only on a miss; the context is used just for this first read.
			typeface = Typeface.createFromAsset(context.getAssets(), name);
			cache.put(name, typeface);
		}
		return typeface;
	}
}
