// Stand-in for the Mintegral ad SDK (not served by any registry): a task that a loader (b_2) runs off the main
// thread; a() is its work and b() its cancel. The listener hears the state the task ends in.
package com.mintegral.msdk.base.common.e;

public abstract class a_2 {
    public abstract void a();

    public abstract void b();

    public interface b_2 {
        void a(int state);
    }

    public static class a_3 {
        // The task has finished.
        public static final int e = 4;
    }
}
