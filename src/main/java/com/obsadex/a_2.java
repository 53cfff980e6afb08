/*
 * Both addresses are non-final statics, so they can be reassigned before a request is made, as the
 * tests do.
 */
package com.obsadex;

/**
 * The addresses the request managers send to: a the settings request, b the campaign request.
 */
public class a_2 {
    public static String a = "https://ads.example/setting";
    public static String b = "https://ads.example/campaign";
}
