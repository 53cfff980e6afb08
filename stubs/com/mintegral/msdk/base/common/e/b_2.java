// Stand-in for the Mintegral ad SDK (not served by any registry): the loader that runs tasks off the main thread
// and then tells their listener that they finished.
package com.mintegral.msdk.base.common.e;

public class b_2 {
    public void a(final a_2 task, final a_2.b_2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.a();
                if (listener != null) {
                    listener.a(a_2.a_3.e);
                }
            }
        }).start();
    }
}
