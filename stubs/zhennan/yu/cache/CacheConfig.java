/*
 * Small working replacement of the zhennan.yu request library, written from this project's calls:
 * what one request asks for (the URL, its params and the cache strategy).
 */
package zhennan.yu.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheConfig {
	final String url;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	/** 0, the only strategy the project uses, goes straight to the network. */
	int strategy;

	public CacheConfig(String url) {
		this.url = url;
	}

	public void setStrategy(int strategy) {
		this.strategy = strategy;
	}

	/** A null value is not sent. */
	public void addParams(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
	}
}
