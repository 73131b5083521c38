/*
 * Stand-in for the news API at http://readapi.brinedor.com.cn (the maker's server), on the JDK's HTTP
 * server. It serves the items of a JSON file (an array of {bigid, title, pics, url}), read at each
 * request, and the files beside it as /images/NAME. An unreadable file answers 500.
 * Run: NewsApiServer FILE [PORT, 80 by default]; stubs/hosts points the host name at this machine.
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsApiServer {

    /** Each request's path and query, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Path file;
    private final HttpServer server;

    public NewsApiServer(Path file, int port) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        byte[] body;
        try {
            if (path.startsWith("/images/")) {
                body = Files.readAllBytes(file.resolveSibling(Paths.get(path).getFileName()));
            } else {
                JSONArray items = new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                JSONObject answer = new JSONObject().put("error", "not found");
                if (path.equals("/v1/news")) {
                    int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
                    int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
                    JSONArray page = new JSONArray();
                    for (int i = skip; i < items.length() && i < skip + limit; i++) {
                        page.put(items.get(i));
                    }
                    answer = new JSONObject().put("data", page);
                } else if (path.equals("/v1/articles/show")) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (item.optString("bigid").equals(query.get("bigid"))) {
                            JSONObject shareInfo = new JSONObject().put("url", item.optString("url"))
                                    .put("title", item.optString("title"));
                            answer = new JSONObject().put("data", new JSONObject().put("bigid", item.optString("bigid"))
                                    .put("title", item.optString("title")).put("shareInfo", shareInfo));
                        }
                    }
                }
                status = answer.has("data") ? 200 : 404;
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        new NewsApiServer(Paths.get(args[0]).toAbsolutePath(), port);
        System.out.println("News API stand-in: " + args[0] + " on port " + port);
    }
}
