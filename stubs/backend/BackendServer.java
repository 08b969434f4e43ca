// Stand-in for the app's backend server: an HTTP server on 127.0.0.1 that holds accounts by token
// and answers deleteAccount in the ReturnCode JSON shape.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    /** Listens on the given port of 127.0.0.1; 0 takes a free one. */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/deleteAccount", this::deleteAccount);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void addAccount(String token) {
        accounts.add(token);
    }

    public boolean hasAccount(String token) {
        return accounts.contains(token);
    }

    public void stop() {
        server.stop(0);
    }

    private void deleteAccount(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("token");
        String body = token != null && accounts.remove(token)
                ? "{\"returnCode\":\"0\",\"message\":\"ok\"}"
                : "{\"returnCode\":\"1001\",\"message\":\"账号不存在\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
