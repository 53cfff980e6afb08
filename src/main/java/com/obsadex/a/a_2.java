/*
 * Turns the parameter string into UTF-8 bytes and then into URL-safe Base64 with no line breaks
 * and no padding, so the result can stand as one query or form value.
 */
package com.obsadex.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a request's parameter string for the p parameter, in URL-safe Base64.
 */
public class a_2 {
    public static String a(String params) {
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
