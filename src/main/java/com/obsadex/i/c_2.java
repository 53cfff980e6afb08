/*
 * A lazily created single instance that holds one b_2 loader for its whole life.
 */
package com.obsadex.i;

import android.content.Context;

import com.mintegral.msdk.base.common.e.b_2;

/**
 * The one loader of the app's requests: a() runs the managers' tasks off the main thread, and
 * b().a() is what the requests send with.
 */
public class c_2 {
    private static c_2 instance;
    private final b_2 loader = new b_2();

    /**
     * The Context is never stored: the first call, under the class lock, creates the instance, and
     * every later call returns that same object.
     */
    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public b_2 a() {
        return loader;
    }

    public c_2 b() {
        return this;
    }
}
