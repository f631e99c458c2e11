/*
 * Stand-in for the Tag Manager library's container mode (com.google.tagmanager).
 */
package unnamed;

/**
 * The mode a container runs in. DEFAULT_CONTAINER: it uses the default container packaged with
 * the app and takes no refreshes.
 */
public enum ContainerMode {
	DEFAULT_CONTAINER
}
