// Stand-in for the Mintegral ad SDK (not served by any registry): a request. a(params) adds the request's own
// parameters; a(url, ...) sends a GET and b(url, ...) a POST, and the listener gets the answer.
package com.mintegral.msdk.base.common.net;

import android.content.Context;

public abstract class c_2 {
    public c_2(Context context) {
    }

    public abstract void a(l_2 params);

    public abstract void a(String url, l_2 params, com.obsadex.a.b.a_2 listener);

    public abstract void b(String url, l_2 params, com.obsadex.a.b.a_2 listener);
}
