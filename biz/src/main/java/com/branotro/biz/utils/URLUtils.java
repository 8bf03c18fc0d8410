/*
 * Collapses each run of two or more slashes into one, e.g. "a//b///c" becomes "a/b/c"; null stays
 * null.
 */
package com.branotro.biz.utils;

public class URLUtils {

    /**
     * 合并路径中连续的'/'
     */
    public static String removeUrlSymbols(String url) {
        return url == null ? null : url.replaceAll("/{2,}", "/");
    }
}
