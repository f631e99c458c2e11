/*
 * Stand-in for the Tag Manager library's value type description (com.google.tagmanager).
 */
package unnamed;

/**
 * Describes the values a container stores: their kind and the format version.
 */
public interface TypeInfo {

	int getVersion();

	ValueKind getKind();
}
