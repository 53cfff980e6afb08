package com.obsadex.a.b;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l_2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a settings request from one record. a(String, String, List, String, String) stores the
 * five values and queues task o on the shared runner. The task encodes the record as a one-item
 * JSON array under "clever" in a fresh i, adds base fields and is_clever, then wraps the encoded i
 * as the single "p" value of a new f. When the runner reports state a_3.e, the callback posts
 * message d_4, and the inherited handler sends f with listener g.
 */
public final class d_2 extends b_2 {
    public String j;
    public String k;
    public List<String> l;
    public String m;
    public String n;
    public com.mintegral.msdk.base.common.e.a_2 o = new com.mintegral.msdk.base.common.e.a_2() {
        @Override
        public final void b() {
        }

        @Override
        public final void a() {
            d_2.a(d_2.this, d_2.this.j, d_2.this.k, d_2.this.l, d_2.this.m, d_2.this.n);
            String encoded = "";
            if (d_2.this.i != null) {
                encoded = com.obsadex.a.a_2.a(d_2.this.i.b());
            }
            // f is replaced on every run, so the handler sends only the latest record.
            d_2.this.f = new l_2();
            d_2.this.f.a("p", encoded);
        }
    };
    public l_2 i = new l_2();

    public d_2(Context context) {
        super(context);
    }

    /**
     * Set the listener before the task finishes, since the handler reads g at send time.
     */
    public final void a(f_2 listener) {
        this.g = listener;
    }

    public final void a(String pValue, String vValue, List<String> ulValues, String kwValue, String flValue) {
        this.j = pValue;
        this.k = vValue;
        this.l = ulValues;
        this.m = kwValue;
        this.n = flValue;
        com.obsadex.i.c_2.a(this.a).a().a(this.o, new com.mintegral.msdk.base.common.e.a_2.b_2() {
            @Override
            public final void a(int i) {
                // Only state a_3.e posts message d_4; other states leave f unsent.
                if (i == com.mintegral.msdk.base.common.e.a_2.a_3.e && d_2.this.a != null) {
                    if (d_2.this.h != null) {
                        d_2.this.h.sendEmptyMessage(d_2.this.d_4);
                    }
                }
            }
        });
    }

    @Override
    public final void a(l_2 params) {
        super.a(params);
        params.a("is_clever", com.mintegral.msdk.base.common.a_2.v);
    }

    public static void a(d_2 manager, String pValue, String vValue, List list, String kwValue, String flValue) {
        try {
            // Null or empty p and v become "", so these keys are always present in the JSON.
            if (TextUtils.isEmpty(vValue)) {
                vValue = "";
            }
            if (TextUtils.isEmpty(pValue)) {
                pValue = "";
            }
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                object.put("p", pValue);
                object.put("v", vValue);
                JSONArray urlArray = new JSONArray();
                if (list != null && list.size() >= 0) {
                    for (int i = 0; i < list.size(); i++) {
                        urlArray.put(list.get(i));
                    }
                }
                object.put("ul", urlArray);
                // kw and fl are not defaulted, and org.json's put removes the key for a null
                // value, so a null kw or fl is left out.
                object.put("kw", kwValue);
                object.put("fl", flValue);
            } catch (Throwable th) {
                if (MIntegralConstans.DEBUG) {
                    th.printStackTrace();
                }
            }
            array.put(object);
            String encoded = com.mintegral.msdk.base.utils.a_2.b(array.toString());
            // A new params object each run discards fields from earlier records.
            manager.i = new l_2();
            if (!(manager.i == null || manager.a == null)) {
                manager.i.a("clever", encoded);
            }
            manager.a(manager.i);
        } catch (Throwable th) {
            if (MIntegralConstans.DEBUG) {
                th.printStackTrace();
            }
        }
    }
}
