/*
 * Each request is routed by the path after ADDRESS to the synchronized handle(path, body), which
 * gives status and body as strings; once api/quit clears set-up mode, every later call gets 503.
 * Pages count from 1: page_size 10 with page_number 2 lists entries 10 to 19 (counting from 0),
 * and total is always the full count. api/configwifi matches the network by SSID, gives 403 on a
 * wrong password for a secured network, and keeps the whole request as joined.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the speaker's own HTTP side while it is in network set-up mode, reached on its
 * hotspot at 192.168.43.1:8080 (the app's ApClient sends it to /192.168.43.1:8080/ here): the
 * Wi-Fi networks it sees, page by page (api/getwifilist), the network to join, answered with the
 * speaker's device info (api/configwifi), and the end of set-up mode (api/quit). In memory: the
 * networks the run or test puts in its view, the speaker's identity, the network it was told to
 * join.
 */
public class SpeakerHotspot implements HttpHandler {
    public static final String ADDRESS = "/192.168.43.1:8080/";

    /** A network the speaker sees: SSID, BSSID, signal level 0..4, security name, password. */
    private static final class Network {
        final String ssid;
        final String mac;
        final int level;
        final String secure;
        final String password;

        Network(String ssid, String mac, int level, String secure, String password) {
            this.ssid = ssid;
            this.mac = mac;
            this.level = level;
            this.secure = secure;
            this.password = password;
        }
    }

    private final List<Network> networks = new ArrayList<>();
    private final JsonObject deviceInfo = new JsonObject();
    private boolean setupMode = true;
    private JsonObject joined;

    public SpeakerHotspot() {
        setDevice("R1-0001", "speaker-r1", "R1", "1.0", "1.0.0");
    }

    /** The speaker's identity, as api/configwifi reports it. */
    public synchronized void setDevice(String deviceId, String deviceType, String model, String hardwareVersion,
                                       String romVersion) {
        deviceInfo.addProperty("udid", deviceId);
        deviceInfo.addProperty("device_id", deviceId);
        deviceInfo.addProperty("device_type", deviceType);
        deviceInfo.addProperty("model", model);
        deviceInfo.addProperty("hardware_version", hardwareVersion);
        deviceInfo.addProperty("rom_version", romVersion);
    }

    /** Puts a network in the speaker's view; password null for an open one. */
    public synchronized void addNetwork(String ssid, String mac, int level, String secure, String password) {
        networks.add(new Network(ssid, mac, level, secure, password));
    }

    /** The network api/configwifi was last told to join ({"ssid","mac","password","secure"}), or null. */
    public synchronized JsonObject joined() {
        return joined;
    }

    /** false once api/quit ended set-up mode. */
    public synchronized boolean inSetupMode() {
        return setupMode;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange);
        String path = exchange.getRequestURI().getPath();
        String[] answer = handle(path.startsWith(ADDRESS) ? path.substring(ADDRESS.length()) : path,
                body);
        StandInServer.answer(exchange, Integer.parseInt(answer[0]), answer[1]);
    }

    /** One request: the path after the address and the body; answers {status, body}. */
    synchronized String[] handle(String path, String body) {
        if (!setupMode) {
            return new String[]{"503", "{}"};
        }
        JsonObject request;
        switch (path) {
            case "api/getwifilist": {
                try {
                    request = new JsonParser().parse(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    return new String[]{"400", "{}"};
                }
                int size = request.get("page_size").getAsInt();
                int from = (request.get("page_number").getAsInt() - 1) * size;
                JsonArray data = new JsonArray();
                for (int i = Math.max(0, from); i < networks.size() && i < from + size; i++) {
                    Network network = networks.get(i);
                    JsonArray item = new JsonArray();
                    item.add(network.ssid);
                    item.add(network.mac);
                    item.add(network.level);
                    item.add(network.secure);
                    data.add(item);
                }
                JsonObject page = new JsonObject();
                page.addProperty("total", networks.size());
                page.add("data", data);
                return new String[]{"200", page.toString()};
            }
            case "api/configwifi": {
                try {
                    request = new JsonParser().parse(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    return new String[]{"400", "{}"};
                }
                String ssid = request.has("ssid") ? request.get("ssid").getAsString() : null;
                String password = request.has("password") && !request.get("password").isJsonNull()
                        ? request.get("password").getAsString() : null;
                for (Network network : networks) {
                    if (network.ssid.equals(ssid)) {
                        if (network.password != null && !network.password.equals(password)) {
                            return new String[]{"403", "{}"};
                        }
                        joined = request;
                        return new String[]{"200", deviceInfo.toString()};
                    }
                }
                return new String[]{"404", "{}"};
            }
            case "api/quit":
                setupMode = false;
                return new String[]{"200", "{}"};
            default:
                return new String[]{"404", "{}"};
        }
    }
}
