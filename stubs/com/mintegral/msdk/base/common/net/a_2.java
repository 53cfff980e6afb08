// Stand-in for the Mintegral ad SDK (not served by any registry): a request sent over HTTP by the loader a, with
// the answer (or the failed status, -1 without one) handed to the listener on the main thread.
package com.mintegral.msdk.base.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each request on the loader in a, which must be set first; a GET puts the form-encoded
 * parameters after ? or & in the URL, a POST sends them as the body, and only a 2xx answer's text
 * counts as an answer.
 */
public abstract class a_2 extends c_2 {
    public com.mintegral.msdk.base.common.e.b_2 a;

    public a_2(Context context) {
        super(context);
    }

    @Override
    public void a(String url, l_2 params, com.obsadex.a.b.a_2 listener) {
        a(params);
        String query = params.b();
        send(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, listener);
    }

    @Override
    public void b(String url, l_2 params, com.obsadex.a.b.a_2 listener) {
        a(params);
        send(url, params.b(), listener);
    }

    private void send(final String url, final String body, final com.obsadex.a.b.a_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.a();
        }
        a.a(new com.mintegral.msdk.base.common.e.a_2() {
            @Override
            public void a() {
                int status = -1;
                String answer = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    status = connection.getResponseCode();
                    if (status / 100 == 2) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                bytes.write(buffer, 0, n);
                            }
                            answer = bytes.toString("UTF-8");
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    com.mintegral.msdk.base.utils.g_2.a("request", String.valueOf(e));
                }
                final int failed = status;
                final String result = answer;
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                listener.a(result);
                            } else {
                                listener.a(failed);
                            }
                        }
                    });
                }
            }

            @Override
            public void b() {
            }
        }, null);
    }
}
