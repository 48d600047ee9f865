// Stand-in for the login server (Login.php, Register.php) and for the app store's page that
// tells an app's current version: neither real server can be had here. It keeps its accounts in
// memory and answers on 127.0.0.1 only.
//   java -cp target/classes server.StubServer PORT CURRENT_VERSION [BLOCKED_EMAIL ...]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private final HttpServer http;
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    private final Set<String> blocked;

    public StubServer(int port, String currentVersion, Set<String> blocked) throws IOException {
        this.blocked = blocked;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/Login.php", exchange -> reply(exchange, 200, login(form(exchange))));
        http.createContext("/Register.php", exchange -> {
            Map<String, String> form = form(exchange);
            reply(exchange, 200, addAccount(form.get("name"), form.get("email"), form.get("password"))
                    ? json("true", "Registro exitoso") : json("false", "El correo ya está registrado"));
        });
        // The stub sends this same page for every request whatever its query string, unlike the
        // store's details page, which depends on the app id asked for.
        http.createContext("/store/apps/details", exchange -> reply(exchange, 200,
                "<html><body><div itemprop=\"softwareVersion\"> " + currentVersion + " </div></body></html>"));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), args[1],
                new HashSet<>(Arrays.asList(args).subList(2, args.length)));
        System.out.println("Stub servers on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Keeps a new account; false when the email is missing or already taken. */
    public boolean addAccount(String name, String email, String password) {
        return email != null && password != null && accounts.putIfAbsent(email, new String[]{name, password}) == null;
    }

    private String login(Map<String, String> form) {
        String email = form.get("email");
        String[] account = email == null ? null : accounts.get(email);
        if (account == null) {
            return json("false", "El correo no está registrado");
        }
        if (!account[1].equals(form.get("password"))) {
            return json("false", "Contraseña incorrecta");
        }
        if (blocked.contains(email)) {
            return json("blocked", "Usuario bloqueado");
        }
        return json("true", "Bienvenido").replaceFirst("}$",
                ",\"data\":{\"name\":\"" + escape(account[0]) + "\",\"email\":\"" + escape(email) + "\"}}");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String json(String status, String message) {
        return "{\"status\":\"" + status + "\",\"message\":\"" + escape(message) + "\"}";
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
