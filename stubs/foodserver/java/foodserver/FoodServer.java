/*
 * Stand-in for the food server that FoodDetailService calls (the real one can't be had here): a
 * small HTTP server on the JDK's own com.sun.net.httpserver, on this machine's loopback address.
 * GET /food_details2.php?ndb_id=<n>&callback=<cb> answers cb({"report":{...}}) for the food
 * number n, from stubs/foodserver/foods.json: the food's name, each nutrient per 100 g, and for
 * every measure the value worked out from the per-100 g value and the measure's grams. An unknown
 * or missing ndb_id gets 404. Tests and the README's start command start it on the port that the
 * app's food_server_url setting names; main() runs it alone.
 */
package foodserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FoodServer {

    public static final Path DATA = Paths.get("stubs", "foodserver", "foods.json");

    private final HttpServer server;
    private final JsonArray nutrients;
    private final JsonObject foods;

    private FoodServer(int port, Path data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            nutrients = json.getAsJsonArray("nutrients");
            foods = json.getAsJsonObject("foods");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/food_details2.php", this::handle);
        server.start();
    }

    public static FoodServer start(int port) throws IOException {
        return new FoodServer(port, DATA);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("Food server stand-in on http://localhost:" + port + "/food_details2.php");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String ndbId = query.get("ndb_id");
        JsonObject food = ndbId == null ? null : foods.getAsJsonObject(ndbId);
        if (food == null) {
            send(exchange, 404, "unknown ndb_id: " + ndbId);
            return;
        }
        String callback = query.containsKey("callback") ? query.get("callback") : "callback";
        JsonObject report = new JsonObject();
        report.addProperty("sr", "Stand-in");
        report.addProperty("type", "Basic");
        report.add("food", report(ndbId, food));
        JsonObject body = new JsonObject();
        body.add("report", report);
        send(exchange, 200, callback + "(" + body + ")");
    }

    private JsonObject report(String ndbId, JsonObject food) {
        JsonArray values = food.getAsJsonArray("values");
        JsonArray list = new JsonArray();
        for (int i = 0; i < nutrients.size(); i++) {
            JsonObject nutrient = nutrients.get(i).getAsJsonObject().deepCopy();
            double per100g = values.get(i).getAsDouble();
            nutrient.addProperty("value", per100g);
            JsonArray measures = new JsonArray();
            for (JsonElement element : food.getAsJsonArray("measures")) {
                JsonObject measure = element.getAsJsonObject().deepCopy();
                double grams = measure.get("eqv").getAsDouble();
                measure.addProperty("qty", 1);
                measure.addProperty("value", Math.round(per100g * grams) / 100.0);
                measures.add(measure);
            }
            nutrient.add("measures", measures);
            list.add(nutrient);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ndbno", ndbId);
        result.addProperty("name", food.get("name").getAsString());
        result.add("nutrients", list);
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
