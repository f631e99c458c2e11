/*
 * Stand-in for the Tag Manager library's container configuration source (com.google.tagmanager).
 */
package unnamed;

/**
 * Where a container's configuration comes from, telling in which mode the container runs.
 */
public interface ConfigSource {

	ContainerMode getMode();
}
