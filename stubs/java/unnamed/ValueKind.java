/*
 * Stand-in for the Tag Manager library's value kinds (com.google.tagmanager).
 */
package unnamed;

/**
 * The kind of a stored value. ENUM values are stored as their number (EnumWrapper.getValue).
 */
public enum ValueKind {
	ENUM
}
