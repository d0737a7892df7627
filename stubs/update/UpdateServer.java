// Stand-in for the plug-in's update API (api.spigotmc.org/legacy/update.php), for local runs and tests only.
package update;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {
    private static final char[] PASSWORD = "changeit".toCharArray();

    public static HttpsServer start(String answer) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/update/keystore.p12"))) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Every path and query gets the same fixed text, while the real service answers with the
        // latest version of the resource the query names.
        server.createContext("/", exchange -> {
            try (exchange) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "update-api"); t.setDaemon(true); return t; }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args[0]);
        System.out.println("Update API stand-in listening on https://127.0.0.1:443/, answering: " + args[0]);
    }
}
