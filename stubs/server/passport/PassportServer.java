// Stand-in for the game's passport and order server (the game's own server, not to be had here).
// HTTPS on 127.0.0.1:443 for passport.example; its key store is the PKCS12 that the test JVM trusts
// (javax.net.ssl.trustStore). Started by the tests and the start example, never by the main code.
package passport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PassportServer {
    private static HttpsServer server;

    private static volatile String gameKey;

    private static final AtomicLong orderNumber = new AtomicLong();

    private PassportServer() {
    }

    /**
     * Serves the given game key from now on; the server starts on the first call and then keeps
     * running for the JVM.
     */
    public static synchronized void start(String servedGameKey) throws IOException, GeneralSecurityException {
        gameKey = servedGameKey;
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> request = form(exchange);
                try {
                    answer(exchange, "/user/login".equals(exchange.getRequestURI().getPath()) ? login(request)
                            : createOrder(request));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        };
        server.createContext("/user/login", handler);
        server.createContext("/order/create", handler);
        server.start();
    }

    /**
     * A user for the channel's login: a new token for its code, its uid, and a nickname.
     */
    private static JSONObject login(Map<String, String> request) throws JSONException {
        String code = request.get("code");
        String uid = request.get("uid");
        if (isEmpty(request.get("gamegs_key")) || isEmpty(code) || isEmpty(uid)) {
            return error(1001, "gamegs_key, code and uid are required");
        }
        JSONObject user = new JSONObject();
        user.put("token", md5(code + UUID.randomUUID()));
        user.put("uid", uid);
        user.put("nickname", request.get("platform") + "_" + uid);
        return success(user);
    }

    /**
     * A new server order for a request signed with the served game key.
     */
    private static JSONObject createOrder(Map<String, String> request) throws JSONException {
        String sign = md5(gameKey + request.get("gameOrderId") + request.get("gameUserId"));
        if (!sign.equals(request.get("sign"))) {
            return error(2001, "sign error");
        }
        JSONObject order = new JSONObject();
        order.put("orderId", "GEM" + System.currentTimeMillis() + orderNumber.incrementAndGet());
        return success(order);
    }

    private static JSONObject success(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
