/*
 * Holds production and test base address constants, each ending in a slash.
 */
package com.fensatia.gamesdk.net.config;

public class UrlConfig {
    public final static String BASE_URL = "https://api.sdkserver.example/";
    public final static String BASE_TEST_URL = "https://test.sdkserver.example/";
}
