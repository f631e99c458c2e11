/*
 * Stand-in for the Tag Manager library's enum value wrapper (com.google.tagmanager).
 */
package unnamed;

/**
 * An enum value that can be stored as its number.
 */
public interface EnumWrapper {

	int getValue();
}
