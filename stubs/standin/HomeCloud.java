/*
 * handle sends paths ending in /upgrade to the server's update cloud and answers every
 * /home.speaker.example/pic/ path with one fixed PNG. Any other request is passed to the
 * synchronized answer(). For that call, a body whose Content-Type mentions json is parsed as a
 * JSON object; otherwise the body's form fields are added to the query parameters. answer()
 * refuses any token whose session the account cloud does not know before mine() looks up that
 * account's speakers, because mine() throws on an unknown token. The first addSpeaker connects one
 * MQTT client, and that client answers the four subscribed topic kinds through heard(). Reset and
 * reboot replies run later on the single scheduler thread, which close() stops before it
 * disconnects.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's home cloud (/home.speaker.example/v1/...: the user's speakers, their
 * names and pictures, delete, bind status) and its wake-word service (/api.speaker.example/v1/
 * soundbox/...), in memory, with each user known by the account (AccountCloud) whose session is the
 * bearer token the app sends; a token that cloud never issued is refused. It also plays
 * the speakers' own side of the broker, plainly: the common_config shadow (get, volume change),
 * factory_reset (checks the token, forgets the speaker, announces unbinded with unbind_by_other 0)
 * and reboot (answers once "back up"). Answers: 2xx with the bean JSON, else {"error","message"}.
 */
public class HomeCloud implements HttpHandler {
    public static final String HOME = "/home.speaker.example/";
    public static final String API = "/api.speaker.example/";

    /** One speaker: its home-cloud record, its settings and its wake words. */
    private static class Speaker {
        final JsonObject record = new JsonObject();
        int alarmVolume = 50;
        int musicVolume = 50;
        String ssid = "standin-wifi";
        final List<String> wakeWords = new ArrayList<>();
    }

    private final StandInServer server;
    private final Map<String, Map<String, Speaker>> owners = new HashMap<>(); // account uid -> device id -> speaker
    private final Map<String, JsonObject> pictureGroups = new LinkedHashMap<>();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
    private MqttClient speakers;

    HomeCloud(StandInServer server) {
        this.server = server;
        for (String group : new String[]{"1", "2", "3"}) {
            JsonObject pictures = new JsonObject();
            pictures.addProperty("pic_group_id", group);
            JsonArray list = new JsonArray();
            for (String type : new String[]{"icon", "normal", "offline", "selected"}) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic_url", "http://" + server.host() + ":" + server.httpPort() + HOME + "pic/" + group + "/" + type + ".png");
                pic.addProperty("pic_type", type);
                list.add(pic);
            }
            pictures.add("group_pics", list);
            pictureGroups.put(group, pictures);
        }
    }

    /** A speaker already bound to the user whose session token is, with no custom wake words yet. */
    public synchronized void addSpeaker(String token, String deviceId, String udid, String nickname) {
        Speaker speaker = new Speaker();
        speaker.record.addProperty("device_id", deviceId);
        speaker.record.addProperty("udid", udid);
        speaker.record.addProperty("device_nickname", nickname);
        speaker.record.addProperty("device_type", "speaker_echo");
        speaker.record.addProperty("device_mac", "02:00:00:" + String.format("%06x", deviceId.hashCode() & 0xffffff).replaceAll("(..)(?!$)", "$1:"));
        speaker.record.addProperty("model", "echo_r1");
        speaker.record.addProperty("hardware_version", "1.0");
        speaker.record.addProperty("rom_version", "1.0.0");
        speaker.record.add("device_pic_group", pictureGroups.get("1").deepCopy());
        mine(token).put(deviceId, speaker);
        connectSpeakers();
    }

    /** The user's speaker record as the cloud holds it now, or null. */
    public synchronized JsonObject speaker(String token, String deviceId) {
        Speaker speaker = mine(token).get(deviceId);
        return speaker == null ? null : speaker.record.deepCopy();
    }

    public synchronized int alarmVolume(String deviceId) {
        Speaker speaker = find(deviceId);
        return speaker == null ? -1 : speaker.alarmVolume;
    }

    /** The user added a wake word for the speaker earlier. */
    public synchronized void addWakeWord(String deviceId, String word) {
        find(deviceId).wakeWords.add(word);
    }

    public synchronized List<String> wakeWords(String deviceId) {
        Speaker speaker = find(deviceId);
        return speaker == null ? null : new ArrayList<>(speaker.wakeWords);
    }

    /** The speaker (or another phone) unbinds it: every user forgets it and the broker hears so. */
    public void unbindByOther(String deviceId) {
        synchronized (this) {
            for (Map<String, Speaker> mine : owners.values()) {
                mine.remove(deviceId);
            }
        }
        publish("$events/broker/" + deviceId + "/unbinded/other", "{\"unbind_by_other\":1}");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith("/upgrade")) {
            // the upgrade order belongs to the update cloud
            server.update().handle(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith(HOME + "pic/")) {
            // every picture of every group is the same small grey square
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPw8vICAAHAAN8ryanTAAAAAElFTkSuQmCC");
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        String text = StandInServer.body(exchange);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject json = null;
        if (type != null && type.contains("json") && !text.isEmpty()) {
            json = new JsonParser().parse(text).getAsJsonObject();
        } else {
            params.putAll(params(text));
        }
        AccountCloud.Answer answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), token, params, json);
        StandInServer.answer(exchange, answer.status, answer.body);
    }

    private synchronized AccountCloud.Answer answer(String method, String path, String token, Map<String, String> params, JsonObject json) {
        if (server.account().uidOfSession(token) == null) {
            return error(401, "token_invalid", "请重新登录");
        }
        Map<String, Speaker> mine = mine(token);
        if (path.equals(HOME + "v1/user/devices") && method.equals("GET")) {
            JsonArray devices = new JsonArray();
            for (Speaker speaker : mine.values()) {
                devices.add(speaker.record.deepCopy());
            }
            JsonObject page = new JsonObject();
            page.addProperty("page", 1);
            page.addProperty("page_size", devices.size());
            page.addProperty("total_nums", devices.size());
            page.addProperty("has_next_page", 0);
            page.add("devices", devices);
            return ok(page);
        }
        if (path.equals(HOME + "v1/user/device") && method.equals("POST") && json != null) {
            String deviceId = str(json, "device_id");
            if (deviceId == null || str(json, "udid") == null) {
                return error(400, "param_invalid", "device_id and udid are required");
            }
            addSpeaker(token, deviceId, str(json, "udid"), null);
            Speaker speaker = mine.get(deviceId);
            for (String key : new String[]{"device_type", "model", "hardware_version", "rom_version"}) {
                if (str(json, key) != null) {
                    speaker.record.addProperty(key, str(json, key));
                }
            }
            return ok(speaker.record);
        }
        if (path.equals(HOME + "v1/speaker_echo/pictures") && method.equals("GET")) {
            JsonArray groups = new JsonArray();
            for (JsonObject group : pictureGroups.values()) {
                groups.add(group.deepCopy());
            }
            return new AccountCloud.Answer(200, groups.toString());
        }
        String devicePrefix = HOME + "v1/user/device/";
        if (path.startsWith(devicePrefix) && path.endsWith("/check_bind_status")) {
            String deviceId = path.substring(devicePrefix.length(), path.length() - "/check_bind_status".length());
            JsonObject status = new JsonObject();
            status.addProperty("bind_status", mine.containsKey(deviceId) ? 1 : 0);
            return ok(status);
        }
        if (path.startsWith(devicePrefix) && method.equals("POST")) {
            Speaker speaker = mine.get(path.substring(devicePrefix.length()));
            if (speaker == null) {
                return error(404, "device_not_found", "该音箱未绑定到此账号");
            }
            if (json != null && str(json, "device_nickname") != null) {
                speaker.record.addProperty("device_nickname", str(json, "device_nickname"));
            }
            if (json != null && str(json, "pic_group_id") != null) {
                JsonObject group = pictureGroups.get(str(json, "pic_group_id"));
                if (group == null) {
                    return error(400, "pic_group_invalid", "图片组不存在");
                }
                speaker.record.add("device_pic_group", group.deepCopy());
            }
            return ok(speaker.record);
        }
        String deletePrefix = HOME + "v1/user/family/0/room/0/device/";
        if (path.startsWith(deletePrefix) && method.equals("DELETE")) {
            if (mine.remove(path.substring(deletePrefix.length())) == null) {
                return error(404, "device_not_found", "该音箱未绑定到此账号");
            }
            return ok(new JsonObject());
        }
        if (path.startsWith(API + "v1/soundbox/wake_up_word")) {
            Speaker speaker = mine.get(params.get("device_id"));
            if (speaker == null) {
                return error(404, "device_not_found", "该音箱未绑定到此账号");
            }
            String word = params.get("wake_up_word");
            if (path.endsWith("/wake_up_words") && method.equals("GET")) {
                JsonObject words = new JsonObject();
                JsonArray list = new JsonArray();
                for (String each : speaker.wakeWords) {
                    list.add(each);
                }
                words.add("wake_up_words", list);
                return ok(words);
            } else if (method.equals("POST") && word != null && !word.isEmpty()) {
                if (speaker.wakeWords.contains(word)) {
                    return error(409, "wake_word_exists", "唤醒词已存在");
                }
                speaker.wakeWords.add(word);
                return ok(new JsonObject());
            } else if (method.equals("DELETE") && word != null) {
                if (!speaker.wakeWords.remove(word)) {
                    return error(404, "wake_word_not_found", "唤醒词不存在");
                }
                return ok(new JsonObject());
            }
        }
        return error(404, "not_found", "No such call: " + method + " " + path);
    }

    // ---------------------------------------------------------------- the speakers on the broker

    private void connectSpeakers() {
        if (speakers != null) {
            return;
        }
        try {
            speakers = new MqttClient("tcp://" + server.host() + ":" + server.mqttPort(), "home-speakers-standin", new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            speakers.connect(options);
            IMqttMessageListener listener = new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    heard(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
                }
            };
            speakers.subscribe(new String[]{"$phihome/shadow/echo_r1/+/common_config/get", "device/+/volume/change/request",
                    "$events/broker/+/factory_reset", "device/+/reboot/request"}, new int[]{1, 1, 1, 1},
                    new IMqttMessageListener[]{listener, listener, listener, listener});
        } catch (Exception e) {
            throw new IllegalStateException("broker not reachable", e);
        }
    }

    private void heard(String topic, String payload) {
        String[] levels = topic.split("/");
        if (topic.startsWith("$phihome/shadow/")) {
            String deviceId = levels[3];
            String state = shadow(deviceId);
            if (state != null) {
                publish("$phihome/shadow/echo_r1/" + deviceId + "/common_config/get/accepted", state);
            }
        } else if (topic.endsWith("/volume/change/request")) {
            String deviceId = levels[1];
            String state;
            synchronized (this) {
                Speaker speaker = find(deviceId);
                JsonObject change = new JsonParser().parse(payload).getAsJsonObject();
                if (speaker == null || !change.has("alarm_volume")) {
                    return;
                }
                speaker.alarmVolume = Math.max(0, Math.min(100, change.get("alarm_volume").getAsInt()));
                state = shadow(deviceId);
            }
            publish("$phihome/shadow/echo_r1/" + deviceId + "/common_config/update/accepted", state);
        } else if (topic.endsWith("/factory_reset")) {
            final String deviceId = levels[2];
            if (factoryReset(deviceId, payload)) {
                // the speaker takes a moment to reset before it announces that it is unbound
                later.schedule(new Runnable() {
                    @Override
                    public void run() {
                        publish("$events/broker/" + deviceId + "/unbinded/reset", "{\"unbind_by_other\":0}");
                    }
                }, 1000, TimeUnit.MILLISECONDS);
            }
        } else if (topic.endsWith("/reboot/request")) {
            final String deviceId = levels[1];
            if (find(deviceId) != null) {
                later.schedule(new Runnable() {
                    @Override
                    public void run() {
                        publish("device/" + deviceId + "/reboot/response", "{\"result\":0}");
                    }
                }, 300, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** The reset carries the owner's token as {"name":"token"}; only the owner's reset is carried out. */
    private synchronized boolean factoryReset(String deviceId, String payload) {
        String token = null;
        for (JsonElement pair : new JsonParser().parse(payload).getAsJsonArray()) {
            if ("token".equals(str(pair.getAsJsonObject(), "name"))) {
                token = str(pair.getAsJsonObject(), "value");
            }
        }
        Map<String, Speaker> mine = owners.get(server.account().uidOfSession(token));
        if (mine == null || mine.remove(deviceId) == null) {
            return false;
        }
        return true;
    }

    private synchronized String shadow(String deviceId) {
        Speaker speaker = find(deviceId);
        if (speaker == null) {
            return null;
        }
        JsonObject config = new JsonObject();
        config.addProperty("alarm_volume", speaker.alarmVolume);
        config.addProperty("music_voluem", speaker.musicVolume);
        config.addProperty("ssid", speaker.ssid);
        JsonObject state = new JsonObject();
        state.add("config", config);
        JsonObject shadow = new JsonObject();
        shadow.add("state", state);
        return shadow.toString();
    }

    private void publish(String topic, String payload) {
        try {
            connectSpeakers();
            speakers.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (Exception e) {
            throw new IllegalStateException("broker not reachable", e);
        }
    }

    void close() {
        later.shutdownNow();
        try {
            if (speakers != null && speakers.isConnected()) {
                speakers.disconnect();
            }
            if (speakers != null) {
                speakers.close();
            }
        } catch (Exception e) {
            // the broker stops next
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The speakers of the account whose session token is. */
    private Map<String, Speaker> mine(String token) {
        String uid = server.account().uidOfSession(token);
        if (uid == null) {
            throw new IllegalArgumentException("not a session of the account cloud: " + token);
        }
        Map<String, Speaker> mine = owners.get(uid);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            owners.put(uid, mine);
        }
        return mine;
    }

    private Speaker find(String deviceId) {
        for (Map<String, Speaker> mine : owners.values()) {
            if (mine.containsKey(deviceId)) {
                return mine.get(deviceId);
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> params(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text == null) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static AccountCloud.Answer ok(JsonObject body) {
        return new AccountCloud.Answer(200, body.toString());
    }

    private static AccountCloud.Answer error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", code);
        body.addProperty("message", message);
        return new AccountCloud.Answer(status, body.toString());
    }
}
