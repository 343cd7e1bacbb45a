// Stand-in for the in-house Cordova 4 fork (package com.nd.org.apache.cordova), not on Maven Central:
// only the members this project calls.
package com.nd.org.apache.cordova;

/**
 * Holds the config.xml parser last used, for code that reads the config later.
 */
public class Config {
    public static ConfigXmlParser parser;
}
