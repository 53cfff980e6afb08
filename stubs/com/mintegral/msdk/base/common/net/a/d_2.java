// Stand-in for the Mintegral ad SDK (not served by any registry): the fields that every request carries.
package com.mintegral.msdk.base.common.net.a;

import android.content.Context;
import android.os.Build;

import com.mintegral.msdk.base.common.net.l_2;

public class d_2 {
    public static void a(l_2 params, Context context) {
        params.a("api_version", String.valueOf(Build.VERSION.SDK_INT));
    }

    // Would add the fields of the SDK's own session, which the stand-in has none of; a request
    // with no parameters of its own therefore stays empty.
    public static void d(l_2 params) {
    }
}
