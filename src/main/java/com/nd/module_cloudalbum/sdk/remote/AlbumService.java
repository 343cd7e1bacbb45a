package com.nd.module_cloudalbum.sdk.remote;

public interface AlbumService {
}
