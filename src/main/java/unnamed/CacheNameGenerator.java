/*
 * Maps an image uri to its cache name; the name depends only on the uri string.
 */
package unnamed;

/**
 * Gives the name under which the image loader caches an image uri.
 */
public class CacheNameGenerator
{
	/**
	 * The uri's hash code in decimal, so equal uris share a name.
	 */
	public String generate(String uri)
	{
		return String.valueOf(uri.hashCode());
	}
}
