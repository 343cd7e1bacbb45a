package com.nd.module_cloudalbum.sdk.config;

public interface CatalogApi {
}
