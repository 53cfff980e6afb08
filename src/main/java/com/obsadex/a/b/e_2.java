package com.obsadex.a.b;

import android.content.Context;

import com.mintegral.msdk.base.common.net.l_2;

/**
 * Request type that stores the given config in inherited field a and adds no parameters of its
 * own.
 */
public final class e_2 extends com.mintegral.msdk.base.common.net.a_2 {
    public e_2(Context context, com.mintegral.msdk.base.common.e.b_2 config) {
        super(context);
        this.a = config;
    }

    @Override
    public final void a(l_2 params) {
    }
}
