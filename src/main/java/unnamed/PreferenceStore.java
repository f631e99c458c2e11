/*
 * Each put writes through commit, so the value is on disk before putString returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the SharedPreferences file of the given name. Values are stored as they
 * are; the secret and the flag the callers pass do not change where or how a value is kept, so
 * every store of the same name sees the same data.
 */
public final class PreferenceStore {

	private SharedPreferences preferences;

	public PreferenceStore(Context context, String name, String secret, boolean flag) {
		// MODE_PRIVATE makes the file readable only by this app.
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when the key has never been stored.
	 */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	/**
	 * Opens a new editor for every put, so writing several keys means several disk writes.
	 */
	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
