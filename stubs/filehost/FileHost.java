// Stand-in for the placeholder hosts that the app fetches from (files.example, toggles.example),
// which can't be had: a small HTTP file host on this machine that serves GET /<host>/<path> from
// the folder that the system property filehost.root names (stubs/files if none), unless the
// property filehost.down is true. The https handler beside it sends those hosts here.
package filehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileHost {
    private static HttpServer server;

    // The port the host listens on; it starts on first use.
    public static synchronized int port() throws IOException {
        if (Boolean.getBoolean("filehost.down")) {
            throw new IOException("The file host is down");
        }
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                File file = new File(System.getProperty("filehost.root", "stubs/files"), exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        return server.getAddress().getPort();
    }
}
