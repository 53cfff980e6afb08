// Stand-in for the network of the placeholder hosts: with java.protocol.handler.pkgs=filehost
// (set where Robolectric runs the app), https addresses of files.example and toggles.example go
// to the file host on this machine; every other host is unknown, as it is with no network.
package filehost.https;

import filehost.FileHost;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;

public class Handler extends URLStreamHandler {
    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!url.getHost().equals("files.example") && !url.getHost().equals("toggles.example")) {
            throw new UnknownHostException(url.getHost());
        }
        // This goes over plain http to loopback, so no TLS or certificate check happens, unlike
        // https.
        return new URL("http", "127.0.0.1", FileHost.port(), "/" + url.getHost() + url.getFile()).openConnection();
    }
}
