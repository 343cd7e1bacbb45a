/*
 * Converts an HTTP method name into an integer code. DEPRECATED_GET_OR_POST maps to -1, and GET,
 * POST, PUT, DELETE, HEAD, OPTIONS and TRACE map to 0 through 6 in that order.
 */
package com.nd.sdp.android.uc.client.util;

public class UcMethodConverter {
    public static int convertToUcMethod(String method) {
        int m;
        switch (method) {
            case "DEPRECATED_GET_OR_POST":
                m = -1;
                break;
            case "GET":
                m = 0;
                break;
            case "POST":
                m = 1;
                break;
            case "PUT":
                m = 2;
                break;
            case "DELETE":
                m = 3;
                break;
            case "HEAD":
                m = 4;
                break;
            case "OPTIONS":
                m = 5;
                break;
            case "TRACE":
                m = 6;
                break;
            default:
                // Unrecognised names, including lowercase ones such as "get", get 0, the same code
                // as GET. A null method throws NullPointerException.
                m = 0;
                break;
        }
        return m;
    }

}
