package com.obsadex.a.b;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l_2;
import com.mintegral.msdk.base.utils.g_2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a campaign request from a list of package names. a(List) stores the list and queues task
 * o on the shared runner. The task encodes the list as a JSON array, stores it under "clever" in
 * e, adds the base and campaign fields, and turns the encoded params into URL b. When the runner
 * reports state a_3.e, the callback posts message c, and the inherited handler sends the request
 * to b.
 */
public final class c_2 extends b_2 {
    public String i = "ReqCampaignManager";
    public String k;
    /**
     * Request type sent as clever_type; the value "2" also makes the first listed package the
     * pkg_source.
     */
    public String l = "1";
    /**
     * Sent as clever_update and logged each time params are built; defaults to 0.
     */
    public int m = 0;
    public String n;
    public com.mintegral.msdk.base.common.e.a_2 o = new com.mintegral.msdk.base.common.e.a_2() {
        @Override
        public final void b() {
        }

        @Override
        public final void a() {
            // Runs on the task, so j is the list stored by the latest a(List) call.
            c_2.a(c_2.this, c_2.this.j, c_2.this.k);
            try {
                // A failure here is only logged, so the URL is still built from whatever e holds.
                com.mintegral.msdk.base.common.net.a.d_2.d(c_2.this.e);
            } catch (Exception ex) {
                g_2.a(c_2.this.i, ex.getMessage());
            }
            String encoded = "";
            if (c_2.this.e != null) {
                encoded = com.obsadex.a.a_2.a(c_2.this.e.b());
            }
            // If encoding yields nothing, b keeps its previous value, and if it was never set the
            // handler drops the send.
            if (!TextUtils.isEmpty(encoded)) {
                c_2.this.b = com.obsadex.a_2.b + "?p=" + encoded;
            }
        }
    };
    public List<String> j;

    public c_2(Context context) {
        super(context);
        this.e = new l_2();
    }

    public final void a(String cleverType) {
        this.l = cleverType;
    }

    public final void a(int cleverUpdate) {
        this.m = cleverUpdate;
    }

    public final void a(List<String> list) {
        if (list != null) {
            this.j = list;
            // Clears the value passed as the third argument of the static builder for each new
            // list.
            this.k = null;
            if (this.o != null) {
                com.obsadex.i.c_2.a(this.a).a().a(this.o, new com.mintegral.msdk.base.common.e.a_2.b_2() {
                    @Override
                    public final void a(int i) {
                        // Only state a_3.e posts the send, so other states leave the request
                        // unsent.
                        if (i == com.mintegral.msdk.base.common.e.a_2.a_3.e && c_2.this.a != null) {
                            if (c_2.this.h != null) {
                                c_2.this.h.sendEmptyMessage(c_2.this.c);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void a(l_2 params) {
        super.a(params);
        params.a("clever_type", this.l);
        params.a("ad_num", "1");
        params.a("tnum", "0");
        params.a("only_impression", "1");
        params.a("ping_mode", "1");
        params.a("offset", "0");
        g_2.a(this.i, "cleverTypeUpValue:" + this.m);
        params.a("clever_update", "" + this.m);
        // With l "2", pkg_source is derived from n, the first package of the latest list.
        if (this.l.equals("2")) {
            params.a("pkg_source", com.mintegral.msdk.base.utils.c_2.a(this.n, this.a));
        }
    }

    public static void a(c_2 manager, List list, String value) {
        try {
            if (list != null) {
                // An empty or null list adds nothing, so e keeps any fields from an earlier run.
                if (list.size() != 0) {
                    JSONArray array = new JSONArray();
                    int size = list.size();
                    if (manager.l.equals("2")) {
                        // Example: list ["x.y","z"] with l "2" sets n to "x.y" and builds
                        // [{"p":"x.y","v":""},{"p":"z","v":""}].
                        manager.n = (String) list.get(0);
                    }
                    for (int i = 0; i < size; i++) {
                        JSONObject object = new JSONObject();
                        object.put("p", list.get(i));
                        object.put("v", "");
                        array.put(object);
                    }
                    String encoded = com.mintegral.msdk.base.utils.a_2.b(array.toString());
                    // Without params or a context, the encoded list is built but not stored.
                    if (!(manager.e == null || manager.a == null)) {
                        manager.e.a("clever", encoded);
                        manager.a(manager.e);
                    }
                }
            }
        } catch (Throwable th) {
            if (MIntegralConstans.DEBUG) {
                th.printStackTrace();
            }
        }
    }
}
