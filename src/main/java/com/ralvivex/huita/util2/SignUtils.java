/*
 * Builds parameter maps for form and multipart requests. Each holds only the act entry until the
 * caller adds more.
 */
package com.ralvivex.huita.util2;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the server action ("act") into a request's params. Callers add their own params after it.
 */
public class SignUtils {

    public static Map<String, String> buildParams(String key) {
        Map<String, String> params = new HashMap<String, String>();
        fillParams(key, params);
        return params;
    }

    public static void fillParams(String key, Map<String, String> params) {
        // put replaces any existing act, so calling this on a reused map switches its action.
        params.put("act", key);
    }

    public static Map<String, RequestBody> buildMultipartParams(String key) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        // Multipart fields need a RequestBody, so the same act value is wrapped as a text/plain
        // part.
        params.put("act", RequestBody.create(MediaType.parse("text/plain"), key));
        return params;
    }
}
