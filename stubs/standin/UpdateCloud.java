package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's update cloud on the home host (home.speaker.example): the firmware check
 * (v1/ota/checkupdate), the app check (v1/app/checkupdate), the upgrade order for a speaker
 * (v1/user/device/{id}/upgrade) and the function introduction list
 * (v1/speaker_echo/function/introduction). In memory: it answers from the firmware, app release
 * and introductions it holds and from what the requests say. The speaker's upgrade progress is not
 * sent from here: the speaker (the run or test) publishes it on $events/client/{id}/upgraded.
 */
public class UpdateCloud implements HttpHandler {
    public static final String HOST = "/home.speaker.example";
    /**
     * The path prefixes routed here in StandInServer. The upgrade order (v1/user/device/{id}/upgrade)
     * shares its prefix with the home host's device calls, so the handler of that prefix passes
     * paths ending in /upgrade on to handle().
     */
    public static final String[] PATHS = {HOST + "/v1/ota/", HOST + "/v1/app/",
            HOST + "/v1/speaker_echo/function/"};

    /** An answer: HTTP status and JSON body. */
    public static final class Reply {
        public final int code;
        public final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private final Gson gson = new Gson();
    private String fwVer = "1.0.0";
    private String fwInfos = "";
    private String fwUpdateType = "0";
    private int appVercode = 1;
    private String appVername = "1.0.0";
    private String appContent = "";
    private String appUrl = "";
    /** device id -> firmware version its last check reported */
    private final Map<String, String> deviceVersions = new HashMap<>();
    private final List<String> upgradeOrders = new ArrayList<>();
    private final List<Map<String, Object>> introductions = new ArrayList<>();

    public synchronized void setFirmware(String version, String infos, String updateType) {
        fwVer = version;
        fwInfos = infos;
        fwUpdateType = updateType;
    }

    public synchronized void setAppRelease(int vercode, String vername, String content, String url) {
        appVercode = vercode;
        appVername = vername;
        appContent = content;
        appUrl = url;
    }

    public synchronized void addIntroduction(String title, String content, long publishTime) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("introduction_title", title);
        item.put("introduction_content", content);
        item.put("introduction_publish_time", publishTime);
        introductions.add(item);
    }

    /** Device ids the app ordered to upgrade, oldest first. */
    public synchronized List<String> upgradeOrders() {
        return new ArrayList<>(upgradeOrders);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange);
        Reply reply = handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("Authorization"), body);
        StandInServer.answer(exchange, reply.code, reply.body);
    }

    /**
     * @param path  the path after the host, e.g. /v1/ota/checkupdate
     * @param auth  the Authorization header or null
     */
    public synchronized Reply handle(String method, String path, String auth, String body) {
        if (path.startsWith(HOST)) {
            path = path.substring(HOST.length());
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        if (path.equals("/v1/ota/checkupdate") && method.equals("POST")) {
            return checkFirmware(json(body));
        }
        if (path.equals("/v1/app/checkupdate") && method.equals("POST")) {
            return checkApp(json(body));
        }
        if (path.equals("/v1/speaker_echo/function/introduction") && method.equals("GET")) {
            return new Reply(200, gson.toJson(introductions));
        }
        if (path.startsWith("/v1/user/device/") && path.endsWith("/upgrade") && method.equals("POST")) {
            if (auth == null || !auth.startsWith("Bearer ")) {
                return error(401, "unauthorized", "请先登录");
            }
            return upgrade(path.substring("/v1/user/device/".length(), path.length() - "/upgrade".length()));
        }
        return error(404, "not_found", "no such path: " + path);
    }

    private Reply checkFirmware(JsonObject req) {
        String deviceId = string(req, "device_id");
        String romVersion = string(req, "rom_version");
        if (deviceId != null) {
            deviceVersions.put(deviceId, romVersion);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (romVersion != null && compareVersions(romVersion, fwVer) < 0) {
            answer.put("ret", 0);
            answer.put("fw_ver", fwVer);
            answer.put("ver_infos", fwInfos);
            answer.put("update_type", fwUpdateType);
        } else {
            answer.put("ret", 1);
        }
        return new Reply(200, gson.toJson(answer));
    }

    private Reply checkApp(JsonObject req) {
        int vercode;
        try {
            vercode = Integer.parseInt(string(req, "vercode"));
        } catch (RuntimeException e) {
            return error(400, "bad_request", "vercode missing");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (vercode < appVercode) {
            answer.put("ret", 0);
            answer.put("vercode", String.valueOf(appVercode));
            answer.put("vername", appVername);
            answer.put("content", appContent);
            answer.put("url", appUrl);
        } else {
            answer.put("ret", 1);
        }
        return new Reply(200, gson.toJson(answer));
    }

    private Reply upgrade(String deviceId) {
        String version = deviceVersions.get(deviceId);
        if (version == null) {
            return error(404, "device_not_found", "设备不存在");
        }
        if (compareVersions(version, fwVer) >= 0) {
            return error(409, "no_update", "已是最新版本");
        }
        upgradeOrders.add(deviceId);
        return new Reply(200, "{\"ret\":0}");
    }

    private Reply error(int code, String error, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("message", message);
        return new Reply(code, gson.toJson(answer));
    }

    private static JsonObject json(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Dotted versions compared part by part as numbers: "1.2.10" is above "1.2.9". */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
