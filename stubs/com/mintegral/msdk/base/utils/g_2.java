// Stand-in for the Mintegral ad SDK (not served by any registry): its debug log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class g_2 {
    public static void a(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
