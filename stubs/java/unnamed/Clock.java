/*
 * Stand-in for the Tag Manager library's Clock (com.google.tagmanager).
 */
package unnamed;

/**
 * Tells the time in milliseconds.
 */
public interface Clock {

	long currentTimeMillis();
}
