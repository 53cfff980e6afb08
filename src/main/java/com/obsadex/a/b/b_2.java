package com.obsadex.a.b;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.net.l_2;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.g_2;

/**
 * Shares request state between a main-thread Handler and the subclasses that prepare requests in
 * background tasks. On message c (0) the handler sends a campaign request to URL b with empty
 * params and a listener that ignores replies. On message d_4 (1) it sends settings params f to a
 * fixed endpoint with listener g. Subclasses fill b or f first, then post the matching message.
 * The a(l_2) method writes the device and app fields both request kinds share, and subclasses
 * extend it.
 */
public abstract class b_2 {
    public String b;
    /**
     * What of message the handler treats as "send the campaign request"; it must differ from d_4
     * or both branches would collide.
     */
    public int c = 0;
    public int d_4 = 1;
    public l_2 e;
    public l_2 f;
    public f_2 g;
    // Message c sends the campaign request, message d_4 the settings request
    public Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            // The campaign branch needs a context and a non-empty b, so if b was never built the
            // request is dropped with no error.
            if (message.what == b_2.this.c) {
                if (b_2.this.a != null) {
                    // Each send builds a fresh e_2 carrying the config taken from the shared c_2
                    // instance for this context.
                    com.mintegral.msdk.base.common.net.c_2 request = new e_2(b_2.this.a, com.obsadex.i.c_2.a(b_2.this.a).b().a());
                    if (!TextUtils.isEmpty(b_2.this.b)) {
                        // The params object is new and empty because every value is already
                        // encoded into the p query of b; f_2's no-op overrides mean only the send
                        // time is recorded.
                        request.a(b_2.this.b, new l_2(), new f_2() {
                        });
                        return;
                    }
                    return;
                }
                return;
            }
            if (message.what == b_2.this.d_4) {
                // Unlike the campaign branch this one does not check the context for null before
                // building the request.
                com.mintegral.msdk.base.common.net.c_2 settingsRequest = new e_2(b_2.this.a, com.obsadex.i.c_2.a(b_2.this.a).b().a());
                g_2.a("AlphabReqImpl", "setting  is request");
                // Sends the f params built by d_2's task, with g as the listener, which stays null
                // unless d_2.a(f_2) was called first.
                settingsRequest.b(com.obsadex.a_2.a, b_2.this.f, b_2.this.g);
            }
        }
    };
    public Context a;

    public b_2(Context context) {
        this.a = context;
    }

    /**
     * Fills the base fields; subclass overrides call this first and then add their own keys to the
     * same params object.
     */
    public void a(l_2 params) {
        params.a("app_id", com.mintegral.msdk.base.controller.a_2.d().j());
        // The sign field is the MD5 of the controller's j() value followed directly by its k()
        // value, with no separator.
        params.a("sign", CommonMD5.getMD5(com.mintegral.msdk.base.controller.a_2.d().j() + com.mintegral.msdk.base.controller.a_2.d().k()));
        params.a("platform", "1");
        params.a("os_version", Build.VERSION.RELEASE);
        params.a("package_name", com.mintegral.msdk.base.utils.c_2.n(this.a));
        params.a("app_version_name", com.mintegral.msdk.base.utils.c_2.j(this.a));
        params.a("app_version_code", "" + com.mintegral.msdk.base.utils.c_2.i(this.a));
        params.a("orientation", "" + com.mintegral.msdk.base.utils.c_2.g(this.a));
        params.a("model", com.mintegral.msdk.base.utils.c_2.c());
        params.a("brand", com.mintegral.msdk.base.utils.c_2.e());
        params.a("gaid", com.mintegral.msdk.base.utils.c_2.k());
        params.a("mnc", com.mintegral.msdk.base.utils.c_2.b());
        params.a("mcc", com.mintegral.msdk.base.utils.c_2.a());
        params.a("network_type", "" + com.mintegral.msdk.base.utils.c_2.p(this.a));
        params.a("language", com.mintegral.msdk.base.utils.c_2.f(this.a));
        params.a("timezone", com.mintegral.msdk.base.utils.c_2.h());
        params.a("useragent", com.mintegral.msdk.base.utils.c_2.f());
        params.a("sdk_version", "MAL_9.13.21");
        params.a("gp_version", com.mintegral.msdk.base.utils.c_2.q(this.a));
        params.a("screen_size", com.mintegral.msdk.base.utils.c_2.l(this.a) + "x" + com.mintegral.msdk.base.utils.c_2.m(this.a));
        // Last step passes the filled params and context to d_2.a for any further fields that
        // helper adds.
        com.mintegral.msdk.base.common.net.a.d_2.a(params, this.a);
    }
}
