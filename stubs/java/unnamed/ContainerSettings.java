/*
 * Stand-in for the Tag Manager library's container settings (com.google.tagmanager).
 */
package unnamed;

/**
 * The settings a container map hands out (ContainerMap.getSettings); no member of it is called.
 */
public interface ContainerSettings {
}
