/*
 * Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android).
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the parameters of one analytics hit by their wire names ("&t", "&cd", "&cs", ...).
 */
public class TrackerMapBuilder {

	public Map<String, String> map = new HashMap<String, String>();

	public TrackerMapBuilder set(String key, String value) {
		map.put(key, value);
		return this;
	}

	/**
	 * Sets the campaign parameters the URL's query carries: utm_source, utm_medium, utm_campaign,
	 * utm_term, utm_content, utm_id and gclid.
	 */
	public TrackerMapBuilder setCampaignUrl(String url) {
		Uri uri = Uri.parse(url);
		String[][] names = { { "utm_source", "&cs" }, { "utm_medium", "&cm" }, { "utm_campaign", "&cn" },
				{ "utm_term", "&ck" }, { "utm_content", "&cc" }, { "utm_id", "&ci" }, { "gclid", "&gclid" } };
		for (String[] name : names) {
			String value = uri.getQueryParameter(name[0]);
			if (value != null) {
				map.put(name[1], value);
			}
		}
		return this;
	}

	/** A copy of the parameters collected. */
	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
