package com.nd.smartcan.datalayer.cache;

/**
 * Whether a CacheProxy caches one detail record or a paged list.
 */
public enum CacheMode {
	detailCache, listCache
}
