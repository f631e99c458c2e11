/*
 * Stand-in for the Tag Manager library's Container (com.google.tagmanager).
 */
package unnamed;

/**
 * An opened container (ContainerMap.getContainer); no member of it is called.
 */
public interface Container {
}
