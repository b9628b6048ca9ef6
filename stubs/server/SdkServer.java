/*
 * Stand-in for the SDK's own server, a game's server that is not rebuilt here. It answers
 * /api/v1/android/ad/config and /api/v1/android/ad/config_list with the config that an operator
 * puts in its data file (read again on each request), and prints each BI log that reaches
 * /api/v1/android/log/<type>, answering {"code":0}.
 * Run alone: java -cp <classes> server.SdkServer <port> <data file>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SdkServer {

    public final HttpServer http;
    public final String dataFile;
    /**
     * Each BI log as "type {params}", in the order received.
     */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    public SdkServer(int port, String dataFile) throws IOException {
        this.dataFile = dataFile;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/v1/android/ad/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, new String(Files.readAllBytes(Paths.get(SdkServer.this.dataFile)), StandardCharsets.UTF_8));
            }
        });
        http.createContext("/api/v1/android/log/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String type = exchange.getRequestURI().getPath().substring("/api/v1/android/log/".length());
                String log = type + " " + query(exchange.getRequestURI().getRawQuery());
                logs.add(log);
                System.out.println("SERVER <- " + log);
                answer(exchange, 200, "{\"code\":0}");
            }
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> params = new TreeMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("SDK server stand-in on " + server.url() + " serving " + args[1]);
    }
}
