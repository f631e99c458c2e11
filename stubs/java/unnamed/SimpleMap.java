/*
 * Stand-in for the Tag Manager library's SimpleCache map interface
 * (com.google.tagmanager), under the name the app's code uses.
 */
package unnamed;

import java.util.Collection;

/**
 * A minimal map: look up, store, remove, and the keys held.
 */
public interface SimpleMap<K, V> {

	V get(K key);

	/** Stores value under key; true when it was stored. */
	boolean put(K key, V value);

	void remove(K key);

	Collection<K> keySet();
}
