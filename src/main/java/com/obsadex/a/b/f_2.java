package com.obsadex.a.b;

/**
 * Listener base that stores the current time in milliseconds in field a after the superclass's a()
 * runs, and ignores both other callbacks.
 */
public abstract class f_2 extends a_2 {
    public long a;

    @Override
    public final void a() {
        super.a();
        this.a = System.currentTimeMillis();
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void a(Object obj) {
    }
}
