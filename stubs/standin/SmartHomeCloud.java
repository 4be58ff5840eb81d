/*
 * Checks the route before the token, so a wrong path or method gets 404 even when unsigned; any
 * header starting "Bearer " passes, and addDevice and handle share the list under the instance
 * lock.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's smart home cloud on the home host: GET
 * v1/speaker_echo/iot/devices answers the smart devices it holds (in memory, added with
 * addDevice) as a JSON array; without a bearer token it answers 401.
 */
public class SmartHomeCloud implements HttpHandler {
    public static final String PATH = "/home.speaker.example/v1/speaker_echo/iot/";

    private final Gson gson = new Gson();
    private final List<JsonObject> devices = new ArrayList<>();

    public synchronized void addDevice(String id, String name, String type, boolean online) {
        JsonObject device = new JsonObject();
        device.addProperty("id", id);
        device.addProperty("name", name);
        device.addProperty("type", type);
        device.addProperty("online", online);
        devices.add(device);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        int code;
        String body;
        if (!(PATH + "devices").equals(path) || !"GET".equals(exchange.getRequestMethod())) {
            code = 404;
            body = "{\"error\":\"not_found\",\"message\":\"no such resource\"}";
        } else if (auth == null || !auth.startsWith("Bearer ")) {
            code = 401;
            body = "{\"error\":\"401\",\"message\":\"not signed in\"}";
        } else {
            synchronized (this) {
                code = 200;
                body = gson.toJson(devices);
            }
        }
        StandInServer.answer(exchange, code, body);
    }
}
