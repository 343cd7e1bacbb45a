/*
 * Declares a generator of a string key from URL, local path and direction.
 */
package com.nd.smartcan.datatransfer.assist.keying;

public interface IKeyGenerator {

    String generate(String url, String path, boolean isdown);
}
