// Stands in for the speaker maker's cloud that the bundled SDK (com.altemex.lib) talks to: the
// business API (POSTs of the {businessType, command, data, tcl} envelope at BASE_URL paths, and the
// bind/unbind body), the user centre (token/get_access_token, user/logout), the third-party login
// and the message centre's register and unread calls. It keeps in memory what it is sent (users and
// tokens, bound devices and the active one, play state and queues, collections, notes, alarms,
// chat log, settings) and answers from that in the SDK's envelope, {"status","message",
// "controlInfo"}. Where the speaker would answer or push, it plays the speaker plainly over the
// broker: it publishes {"msg": <session message>} on s2c/msg/<clientId> of the user's app clients.
// Songs and audio albums are what the test adds (addSong, addAudio); nothing is canned.
package standin;

import com.google.gson.Gson;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SdkCloud implements HttpHandler {
    static final String[] PATHS = {"/bind", "/onlineInfo", "/getUserDevices", "/music/", "/audio/", "/synLogService",
            "/noteService", "/alarmService", "/selfDefinedService", "/appService", "/rest/", "/msgcenter/"};
    static final long TOKEN_VALID_SECONDS = 7200;

    private final StandInServer server;
    private final Gson gson = new Gson();
    private final Map<String, String> flushTokens = new HashMap<>();      // user (account uid) -> flush token
    private final Map<String, String> accessTokens = new HashMap<>();     // access token -> clientId
    private final Map<String, Map<String, Device>> devices = new HashMap<>(); // clientId -> udid -> device
    private final Map<String, String> mqttClients = new LinkedHashMap<>(); // mqtt client id -> clientId
    private final Map<String, List<String>> unread = new HashMap<>();
    private final List<JsonObject> songs = new ArrayList<>();
    private final List<JsonObject> audio = new ArrayList<>();
    /** What the app clients sent up over the broker, in order. */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private MqttClient speaker;
    private final java.util.concurrent.ExecutorService heard = java.util.concurrent.Executors.newSingleThreadExecutor();

    SdkCloud(StandInServer server) {
        this.server = server;
    }

    /** A song the music service offers; singerId groups a singer's songs. */
    public synchronized void addSong(String id, String title, String artist, String singerId, String album) {
        JsonObject song = new JsonObject();
        song.addProperty("id", id);
        song.addProperty("title", title);
        song.addProperty("artist", artist);
        song.addProperty("singerId", singerId);
        song.addProperty("album", album);
        songs.add(song);
    }

    /** An episode of an audio album in a category (radio, audio books). */
    public synchronized void addAudio(String categoryId, String categoryName, String albumId, String albumTitle,
                                      String episodeId, String episodeTitle) {
        addAudio(categoryId, categoryName, albumId, albumTitle, episodeId, episodeTitle, 0);
    }

    /** An episode that lasts durationSeconds. */
    public synchronized void addAudio(String categoryId, String categoryName, String albumId, String albumTitle,
                                      String episodeId, String episodeTitle, int durationSeconds) {
        JsonObject episode = new JsonObject();
        episode.addProperty("categoryId", categoryId);
        episode.addProperty("categoryName", categoryName);
        episode.addProperty("albumId", albumId);
        episode.addProperty("albumTitle", albumTitle);
        episode.addProperty("id", episodeId);
        episode.addProperty("title", episodeTitle);
        episode.addProperty("duration", String.valueOf(durationSeconds));
        audio.add(episode);
    }

    /** What the speaker plays of music (or audio): the item id, null when nothing is chosen. */
    public synchronized String playing(String udid, boolean isAudio) {
        Device device = deviceAnywhere(udid);
        return (isAudio ? device.audio : device.music).current();
    }

    /** What the speaker holds for one of its settings (isLighting, ttsPlayer, wakeUpWord), or null. */
    public synchronized String setting(String udid, String key) {
        JsonElement value = deviceAnywhere(udid).settings.get(key);
        return value == null ? null : value.getAsString();
    }

    /** The speaker's collected music (or audio) ids, newest last. */
    public synchronized List<String> collected(String udid, boolean isAudio) {
        Device device = deviceAnywhere(udid);
        return new ArrayList<>((isAudio ? device.audio : device.music).collected);
    }

    /** The speaker heard the user: the turn goes into its chat log and is pushed as an ASR log. */
    public synchronized void speak(String udid, String mixtureText) {
        Device device = deviceAnywhere(udid);
        JsonObject log = new JsonObject();
        log.addProperty("logId", UUID.randomUUID().toString());
        log.addProperty("msg", mixtureText);
        log.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        log.addProperty("feedBackType", "0");
        log.addProperty("isUserEdited", false);
        device.chatLog.add(log);
        pushEvent(device.owner, "deviceManagement", "onlineAsrLog", log);
    }

    /**
     * The speaker was told by voice to keep an alarm, reminder or countdown (fields as the alarm
     * service sends them: id, type, alarmName, label, date, time, repeatDate, countDownTime, open).
     */
    public synchronized void addAlarm(String udid, JsonObject entry) {
        deviceAnywhere(udid).alarms.add(entry.deepCopy());
    }

    /** The speaker was told by voice to note something (id, createTime, msg). */
    public synchronized void addNote(String udid, JsonObject note) {
        deviceAnywhere(udid).notes.add(note.deepCopy());
    }

    /** What the speaker keeps now. */
    public synchronized List<JsonObject> alarms(String udid) {
        return new ArrayList<>(deviceAnywhere(udid).alarms);
    }

    public synchronized List<JsonObject> notes(String udid) {
        return new ArrayList<>(deviceAnywhere(udid).notes);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = StandInServer.body(exchange);
        String answer;
        try {
            synchronized (this) {
                answer = route(path, body);
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        StandInServer.answer(exchange, answer == null ? 400 : 200, answer == null ? "bad request" : answer);
    }

    private String route(String path, String body) {
        if (path.endsWith("/third_party/login")) {
            return login(form(body));
        } else if (path.endsWith("/token/get_access_token")) {
            return accessToken(form(body));
        } else if (path.endsWith("/user/logout")) {
            return logout(form(body));
        } else if (path.equals("/msgcenter/register")) {
            return registerClient(json(body));
        } else if (path.equals("/msgcenter/getUnreadMessages")) {
            return unreadMessages(form(body));
        } else if (path.equals("/bind")) {
            return bind(json(body)).toString();
        }
        return business(json(body)).toString();
    }

    // ---------------------------------------------------------------- user centre and login

    private String login(Map<String, String> form) {
        String clientId = form.get("clientId");
        if (empty(clientId) || empty(form.get("thirdPartyToken")) || empty(form.get("thirdPartyId"))) {
            return userReply("tpls_0003", "parameter missing", null);
        }
        // the third-party token is a session of the account cloud; that account's uid (the app's
        // clientId) is the user
        String user = server.account().uidOfSession(form.get("thirdPartyToken"));
        if (user == null) {
            return userReply("tpls_0002", "third-party token invalid", null);
        }
        String flushToken = UUID.randomUUID().toString();
        flushTokens.put(user, flushToken);
        JsonObject result = new JsonObject();
        result.addProperty("flushToken", flushToken);
        return userReply("tpls_0000", "ok", result);
    }

    private String accessToken(Map<String, String> form) {
        String clientId = form.get("clientId");
        if (clientId == null || !form.get("flushToken").equals(flushTokens.get(clientId))) {
            return userReply("uc_0103", "flush token invalid", null);
        }
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, clientId);
        JsonObject result = new JsonObject();
        result.addProperty("accessToken", token);
        result.addProperty("validTime", TOKEN_VALID_SECONDS);
        return userReply("uc_0000", "ok", result);
    }

    private String logout(Map<String, String> form) {
        String token = form.get("accessToken");
        if (token == null || !form.get("clientId").equals(accessTokens.get(token))) {
            return userReply("uc_0104", "access token invalid", null);
        }
        accessTokens.remove(token);
        flushTokens.remove(form.get("clientId"));
        return userReply("uc_0000", "ok", null);
    }

    private String userReply(String code, String message, JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", code);
        reply.addProperty("message", message);
        if (result != null) {
            reply.add("result", result);
        }
        return reply.toString();
    }

    // ---------------------------------------------------------------- message centre

    private String registerClient(JsonObject param) {
        String owner = accessTokens.get(str(param, "token"));
        JsonObject reply = new JsonObject();
        if (owner == null) {
            reply.addProperty("returnCode", "mc_0001");
            reply.addProperty("message", "token invalid");
            return reply.toString();
        }
        String mqttClientId = "app-" + UUID.randomUUID();
        mqttClients.put(mqttClientId, owner);
        JsonObject connection = new JsonObject();
        connection.addProperty("protocol", "tcp");
        connection.addProperty("ip", server.host());
        connection.addProperty("port", server.mqttPort());
        connection.addProperty("username", mqttClientId);
        connection.addProperty("password", str(param, "token"));
        JsonObject result = new JsonObject();
        result.addProperty("clientId", mqttClientId);
        result.add("connection", connection);
        reply.addProperty("returnCode", "mc_0000");
        reply.add("result", result);
        speaker();
        return reply.toString();
    }

    private String unreadMessages(Map<String, String> form) {
        List<String> held = unread.remove(form.get("clientId"));
        JsonArray list = new JsonArray();
        if (held != null) {
            for (String msg : held) {
                JsonObject item = new JsonObject();
                item.addProperty("msg", msg);
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", "mc_0000");
        reply.add("result", result);
        return reply.toString();
    }

    /** The speaker's own connection to the broker: it publishes downwards and hears the app's reports. */
    private void speaker() {
        if (speaker != null) {
            return;
        }
        try {
            speaker = new MqttClient("tcp://" + server.host() + ":" + server.mqttPort(), "speaker-standin", new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            speaker.connect(options);
            speaker.subscribe("c2s/msg/+", 1, new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    final String report = new String(message.getPayload(), StandardCharsets.UTF_8);
                    reports.add(report);
                    heard.execute(new Runnable() {
                        @Override
                        public void run() {
                            clientReport(report);
                        }
                    });
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("broker not reachable", e);
        }
    }

    /** An app client that comes online is told the online state of its user's speakers. */
    private synchronized void clientReport(String report) {
        JsonObject msg;
        try {
            msg = json(str(json(report), "msg"));
        } catch (RuntimeException notJson) {
            return;
        }
        String owner = mqttClients.get(str(msg, "clientId"));
        if (owner == null || !"1".equals(str(msg, "eventType"))) {
            return;
        }
        for (Device device : mine(owner).values()) {
            JsonObject state = new JsonObject();
            state.addProperty("tdid", device.udid);
            pushDeviceCommand(owner, "deviceManagement", device.online ? "online" : "offline", state);
        }
    }

    /** Sends a session message to every app client of the user; held as unread for those offline. */
    private void push(String owner, JsonObject sessionMessage) {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("msg", sessionMessage.toString());
        Collection<String> connected = new ArrayList<>();
        for (io.moquette.broker.ClientDescriptor client : server.broker().listConnectedClients()) {
            connected.add(client.getClientID());
        }
        for (Map.Entry<String, String> client : mqttClients.entrySet()) {
            if (!client.getValue().equals(owner)) {
                continue;
            }
            if (!connected.contains(client.getKey())) {
                List<String> held = unread.get(client.getKey());
                if (held == null) {
                    unread.put(client.getKey(), held = new ArrayList<>());
                }
                held.add(sessionMessage.toString());
                continue;
            }
            try {
                speaker.publish("s2c/msg/" + client.getKey(), wrapper.toString().getBytes(StandardCharsets.UTF_8), 0, false);
            } catch (Exception e) {
                throw new IllegalStateException("publish failed", e);
            }
        }
    }

    private void pushEvent(String owner, String session, String event, JsonElement parameter) {
        JsonObject accelerate = new JsonObject();
        accelerate.addProperty("valuse", event);
        JsonObject dstService = new JsonObject();
        dstService.addProperty("name", session);
        dstService.add("accelerate", accelerate);
        dstService.add("parameter", parameter);
        JsonObject message = new JsonObject();
        message.add("dstService", dstService);
        push(owner, message);
    }

    private void pushDeviceCommand(String owner, String capability, String operation, JsonObject parameter) {
        JsonObject command = new JsonObject();
        command.addProperty("version", "1.10.0");
        command.addProperty("capability", capability);
        command.addProperty("operation", operation);
        command.add("parameter", parameter);
        push(owner, command);
    }

    // ---------------------------------------------------------------- bind

    /** A speaker the user (account uid) bound earlier: online, and the only active one. */
    public synchronized void addSpeaker(String user, String udid, String deviceId) {
        Device device = new Device(user, udid, deviceId);
        for (Device other : mine(user).values()) {
            other.active = false;
        }
        device.active = true;
        device.online = true;
        mine(user).put(udid, device);
    }

    private JsonObject bind(JsonObject body) {
        String owner = owner(body);
        if (owner == null) {
            return reply("409001", "token invalid", null);
        }
        JsonObject profile = body.getAsJsonObject("deviceProfile");
        String udid = str(profile, "udid");
        if (empty(udid)) {
            return reply("409002", "udid missing", null);
        }
        Map<String, Device> mine = mine(owner);
        JsonObject state = new JsonObject();
        state.addProperty("tdid", udid);
        if ("unbind".equals(str(body, "command"))) {
            if (mine.remove(udid) == null) {
                return reply("400010", "device not bound", null);
            }
            pushDeviceCommand(owner, "unBinded", "unbind", state);
            return reply("0", "ok", null);
        }
        if (mine.containsKey(udid)) {
            return reply("400013", "device bound already", null);
        }
        Device device = new Device(owner, udid, str(profile, "deviceId"));
        if (profile.has("active") && profile.get("active").getAsBoolean()) {
            for (Device other : mine.values()) {
                other.active = false;
            }
            device.active = true;
        }
        mine.put(udid, device);
        device.online = true;
        return reply("0", "ok", null);
    }

    // ---------------------------------------------------------------- business envelope

    private JsonObject business(JsonObject envelope) {
        String owner = owner(envelope);
        if (owner == null) {
            return reply("409001", "token invalid", null);
        }
        String command = str(envelope, "command");
        JsonObject data = envelope.has("data") && envelope.get("data").isJsonObject()
                ? envelope.getAsJsonObject("data") : new JsonObject();
        if ("selfDefinedService".equals(command)) {
            return selfDefined(owner, envelope.getAsJsonObject("promise") != null
                    ? str(envelope.getAsJsonObject("promise"), "udid") : null, data);
        }
        Map<String, Device> mine = mine(owner);
        switch (command == null ? "" : command) {
            case "getUserDevices": {
                JsonArray list = new JsonArray();
                for (Device d : mine.values()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("udid", d.udid);
                    item.addProperty("deviceId", d.deviceId);
                    item.addProperty("isActive", d.active);
                    list.add(item);
                }
                JsonObject info = new JsonObject();
                info.add("devices", list);
                return reply("0", "ok", info);
            }
            case "getHotMusicList":
                return reply("0", "ok", with("musicList", limit(songs, str(data, "imit"))));
            case "getHotSingerList": {
                Map<String, JsonObject> singers = new LinkedHashMap<>();
                for (JsonObject song : songs) {
                    JsonObject singer = new JsonObject();
                    singer.addProperty("id", str(song, "singerId"));
                    singer.addProperty("name", str(song, "artist"));
                    singers.put(str(song, "singerId"), singer);
                }
                return reply("0", "ok", with("singerList", toArray(singers.values())));
            }
            case "getHotSingerMusicList":
                return reply("0", "ok", with("musicList", limit(songsOf(str(data, "id")), str(data, "imit"))));
            case "getAudioCategoryList": {
                Map<String, JsonObject> categories = new LinkedHashMap<>();
                for (JsonObject e : audio) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", str(e, "categoryId"));
                    c.addProperty("name", str(e, "categoryName"));
                    c.addProperty("orderNum", categories.size() + 1);
                    if (!categories.containsKey(str(e, "categoryId"))) {
                        categories.put(str(e, "categoryId"), c);
                    }
                }
                return reply("0", "ok", with("result", toArray(categories.values())));
            }
            case "getAlbumListByCategoryId": {
                Map<String, JsonObject> albums = new LinkedHashMap<>();
                for (JsonObject e : audio) {
                    if (str(e, "categoryId").equals(str(data, "categoryId")) && !albums.containsKey(str(e, "albumId"))) {
                        JsonObject a = new JsonObject();
                        a.addProperty("id", str(e, "albumId"));
                        a.addProperty("album_title", str(e, "albumTitle"));
                        albums.put(str(e, "albumId"), a);
                    }
                }
                return page(new ArrayList<>(albums.values()), data, "result", false);
            }
            case "getAudioListByAlbumId": {
                List<JsonObject> episodes = episodesOf(str(data, "albumId"));
                if ("false".equals(str(data, "timeAsc")) || "time_desc".equals(str(data, "timeAsc"))) {
                    java.util.Collections.reverse(episodes);
                }
                return page(episodes, data, "result", true);
            }
            default:
                break;
        }
        String udid = str(data, "udid");
        Device device = udid == null ? null : mine.get(udid);
        if (device == null) {
            device = byDeviceId(mine, udid);
        }
        if (device == null && udid == null && "getDeviceOnlineState".equals(command)) {
            // the app's current-device load names no speaker: the user's active one answers
            for (Device d : mine.values()) {
                if (d.active) {
                    device = d;
                }
            }
        }
        if (device == null) {
            return reply("400010", "device not bound", null);
        }
        switch (command) {
            case "getDeviceOnlineState": {
                JsonObject info = new JsonObject();
                info.addProperty("udid", device.udid);
                info.addProperty("tdid", device.udid);
                info.addProperty("deviceId", device.udid); // the SDK copies it into udid
                info.addProperty("online", device.online);
                info.addProperty("lastOnlineTime", device.lastOnlineTime);
                return reply("0", "ok", info);
            }
            case "selectActiveDevice":
                for (Device d : mine.values()) {
                    d.active = d == device;
                }
                return reply("0", "ok", null);
            case "getDeviceWakeupScore": {
                JsonArray scores = new JsonArray();
                for (JsonElement word : data.getAsJsonArray("wakeups")) {
                    JsonObject s = new JsonObject();
                    s.addProperty("word", word.getAsString());
                    s.addProperty("score", wakeWordScore(word.getAsString()));
                    scores.add(s);
                }
                return reply("0", "ok", with("wakeups", scores));
            }
            case "setMemo":
                return memo(device, str(data, "operate"), data.getAsJsonObject("info"));
            case "getChatLog":
                return page(device.chatLog, data, "info", true);
            case "updateChatLog":
                for (JsonObject log : device.chatLog) {
                    if (str(log, "logId").equals(str(data, "logId"))) {
                        if (data.has("feedBackType")) {
                            log.addProperty("feedBackType", str(data, "feedBackType"));
                        }
                        log.addProperty("isUserEdited", data.has("isUserEdited") && data.get("isUserEdited").getAsBoolean());
                        return reply("0", "ok", null);
                    }
                }
                return reply("90002", "no such log", null);
            case "getMusicStatus":
                return reply("0", "ok", device.music.status(this, false));
            case "getAudioStatus":
                return reply("0", "ok", device.audio.status(this, true));
            case "changePlayState":
                return play(device, device.music, data, false);
            case "changeAudioPlayState":
                return play(device, device.audio, data, true);
            case "addCollectMusic":
                if (song(str(data, "id")) == null) {
                    return reply("90002", "no such song", null);
                }
                if (!device.music.collected.contains(str(data, "id"))) {
                    device.music.collected.add(str(data, "id"));
                }
                return reply("0", "ok", null);
            case "batchDelCollectMusic":
                for (String id : str(data, "ids").split(",")) {
                    device.music.collected.remove(id.trim());
                }
                return reply("0", "ok", null);
            case "getCollectMusicList":
                return reply("0", "ok", with("collectMusic", items(device.music.collected, false, device.music)));
            case "getCollectAudioList":
                return reply("0", "ok", with("collectAudio", items(device.audio.collected, true, device.audio)));
            case "getCurrentList":
                return page(itemList(device.music.list, false, device.music), data, "result", true);
            case "getAudioCurrentList":
                return page(itemList(device.audio.list, true, device.audio), data, "result", true);
            default:
                if (command.contains("Note")) {
                    return note(device, command, data.getAsJsonObject("info"));
                }
                return reply("404", "unknown command " + command, null);
        }
    }

    private JsonObject memo(Device device, String operate, JsonObject info) {
        switch (operate == null ? "" : operate) {
            case "getAll":
                return reply("0", "ok", with("alarm", toArray(device.alarms)));
            case "update":
                if (info == null) {
                    return reply("409002", "entry missing", null);
                }
                if (empty(str(info, "id"))) {
                    info.addProperty("id", UUID.randomUUID().toString());
                }
                removeById(device.alarms, str(info, "id"));
                device.alarms.add(info);
                return reply("0", "ok", null);
            case "delete":
                return removeById(device.alarms, info == null ? null : str(info, "id"))
                        ? reply("0", "ok", null) : reply("90002", "no such entry", null);
            case "deleteByType":
                for (Iterator<JsonObject> it = device.alarms.iterator(); it.hasNext(); ) {
                    if (str(it.next(), "type").equals(str(info, "type"))) {
                        it.remove();
                    }
                }
                return reply("0", "ok", null);
            case "deleteAll":
                device.alarms.clear();
                device.notes.clear();
                device.chatLog.clear();
                device.music = new Player();
                device.audio = new Player();
                return reply("0", "ok", null);
            default:
                return reply("409002", "unknown operate " + operate, null);
        }
    }

    private JsonObject note(Device device, String command, JsonObject info) {
        if ("getAllNote".equals(command)) {
            return reply("0", "ok", with("info", toArray(device.notes)));
        }
        if (info == null || empty(str(info, "id"))) {
            return reply("409002", "note missing", null);
        }
        boolean existed = removeById(device.notes, str(info, "id"));
        if (command.startsWith("del")) {
            return existed ? reply("0", "ok", null) : reply("90002", "no such note", null);
        }
        device.notes.add(info);
        return reply("0", "ok", null);
    }

    /** The speaker carries out a play command and reports its new state over the broker. */
    private JsonObject play(Device device, Player player, JsonObject param, boolean isAudio) {
        String cmd = str(param, "controlCmd");
        String item = str(param, "itemId");
        switch (cmd == null ? "" : cmd) {
            case "play":
            case "pause":
                if (player.current() == null) {
                    return reply("90002", "nothing to play", null);
                }
                player.playState = cmd;
                break;
            case "exit":
                player.playState = "pause";
                break;
            case "next":
            case "prev":
                if (player.list.isEmpty()) {
                    return reply("90002", "nothing to play", null);
                }
                int size = player.list.size();
                player.index = (player.index + ("next".equals(cmd) ? 1 : size - 1)) % size;
                player.start();
                break;
            case "switch":
                if ((isAudio ? episode(item) : song(item)) == null) {
                    return reply("90002", "no such item", null);
                }
                if (!player.list.contains(item)) {
                    player.list = new ArrayList<>(isAudio ? ids(episodesOf(str(episode(item), "albumId"))) : ids(songs));
                }
                player.index = player.list.indexOf(item);
                player.start();
                break;
            case "collect":
            case "cancelCollect": {
                String id = item != null ? item : player.current();
                if (id == null) {
                    return reply("90002", "nothing to collect", null);
                }
                player.collected.remove(id);
                if ("collect".equals(cmd)) {
                    player.collected.add(id);
                }
                break;
            }
            case "changeMode":
                player.playMode = str(param, "playMode");
                break;
            case "changeVolume":
                player.volume = param.get("volume").getAsInt();
                break;
            case "toHotMusicList":
                return playList(device, player, ids(songs), item, isAudio);
            case "toRecommendList":
                // An album episode: the album becomes the list, starting at the episode.
                return isAudio && episode(item) != null
                        ? playList(device, player, ids(episodesOf(str(episode(item), "albumId"))), item, isAudio)
                        : playList(device, player, ids(songs), null, isAudio);
            case "toHotSingerMusicList":
                return song(item) == null ? reply("90002", "no such song", null)
                        : playList(device, player, ids(songsOf(str(song(item), "singerId"))), item, isAudio);
            case "toCollectionList":
                return playList(device, player, new ArrayList<>(player.collected), item, isAudio);
            default:
                return reply("409002", "unknown controlCmd " + cmd, null);
        }
        report(device, player, isAudio, "changeMode".equals(cmd) ? "changePlayMode"
                : cmd.endsWith("ollect") ? "changeCollectState" : "changePlayState");
        return reply("0", "ok", null);
    }

    private JsonObject playList(Device device, Player player, List<String> list, String first, boolean isAudio) {
        if (list.isEmpty()) {
            return reply("90002", "empty list", null);
        }
        player.list = list;
        player.index = first != null && list.contains(first) ? list.indexOf(first) : 0;
        player.start();
        report(device, player, isAudio, "changePlayState");
        return reply("0", "ok", null);
    }

    /** key: what changed, as the app's music manager tells the changes apart. */
    private void report(Device device, Player player, boolean isAudio, String key) {
        if ("play".equals(player.playState)) {
            // one speaker: what starts playing pauses the other player
            (isAudio ? device.music : device.audio).playState = "pause";
        }
        pushEvent(device.owner, isAudio ? "enjoyAudio" : "enjoyMusic", key, player.status(this, isAudio));
    }

    private JsonObject selfDefined(String owner, String udid, JsonObject data) {
        Device device = udid == null ? null : mine(owner).get(udid);
        if (device == null) {
            // the SDK hands the app the device id as the speaker's udid
            device = byDeviceId(mine(owner), udid);
        }
        if (device == null) {
            return reply("400010", "device not bound", null);
        }
        String type = str(data, "operationType");
        JsonObject content = data.has("content") && data.get("content").isJsonObject()
                ? data.getAsJsonObject("content") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : content.entrySet()) {
            if (type != null && type.startsWith("modify")) {
                device.settings.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("operationType", type);
        answer.addProperty("status", 0);
        JsonObject state = device.settings.deepCopy();
        state.addProperty("currentState", "play".equals(device.music.playState) ? "music"
                : "play".equals(device.audio.playState) ? "audio" : "none");
        answer.add("content", state);
        pushEvent(owner, "selfDefinedManager", type, answer);
        return reply("0", "ok", null);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject page(List<JsonObject> all, JsonObject data, String key, boolean countAsString) {
        int pageSize = Math.max(1, intOf(data, "pageSize", all.size()));
        int pageNo = Math.max(1, intOf(data, "pageNo", 1));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject info = with(key, page);
        int count = (all.size() + pageSize - 1) / pageSize;
        if (countAsString) {
            info.addProperty("pageCount", String.valueOf(count));
        } else {
            info.addProperty("pageCount", count);
        }
        return reply("0", "ok", info);
    }

    /** Longer words with fewer repeats wake more reliably: 20 points a distinct character, at most 100. */
    static int wakeWordScore(String word) {
        return (int) Math.min(100, word.codePoints().distinct().count() * 20);
    }

    private List<JsonObject> itemList(List<String> ids, boolean isAudio, Player player) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            list.add(item(id, isAudio, player));
        }
        return list;
    }

    private JsonArray items(List<String> ids, boolean isAudio, Player player) {
        return toArray(itemList(ids, isAudio, player));
    }

    JsonObject item(String id, boolean isAudio, Player player) {
        JsonObject source = isAudio ? episode(id) : song(id);
        JsonObject item = source == null ? new JsonObject() : source.deepCopy();
        item.addProperty("isCollected", player.collected.contains(id));
        item.addProperty("collected", player.collected.contains(id));
        return item;
    }

    private JsonObject song(String id) {
        for (JsonObject song : songs) {
            if (str(song, "id").equals(id)) {
                return song;
            }
        }
        return null;
    }

    private JsonObject episode(String id) {
        for (JsonObject e : audio) {
            if (str(e, "id").equals(id)) {
                return e;
            }
        }
        return null;
    }

    private List<JsonObject> songsOf(String singerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject song : songs) {
            if (str(song, "singerId").equals(singerId)) {
                list.add(song);
            }
        }
        return list;
    }

    private List<JsonObject> episodesOf(String albumId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : audio) {
            if (str(e, "albumId").equals(albumId)) {
                list.add(e);
            }
        }
        return list;
    }

    private static List<String> ids(List<JsonObject> items) {
        List<String> ids = new ArrayList<>();
        for (JsonObject item : items) {
            ids.add(str(item, "id"));
        }
        return ids;
    }

    private JsonArray limit(List<JsonObject> list, String count) {
        int max = count == null ? list.size() : Integer.parseInt(count);
        return toArray(list.subList(0, Math.min(max, list.size())));
    }

    private static JsonArray toArray(Collection<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static boolean removeById(List<JsonObject> list, String id) {
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            if (str(it.next(), "id").equals(id)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private String owner(JsonObject body) {
        JsonObject tcl = body.getAsJsonObject("tcl");
        return tcl == null ? null : accessTokens.get(str(tcl, "token"));
    }

    private Map<String, Device> mine(String owner) {
        Map<String, Device> mine = devices.get(owner);
        if (mine == null) {
            devices.put(owner, mine = new LinkedHashMap<>());
        }
        return mine;
    }

    private Device byDeviceId(Map<String, Device> mine, String deviceId) {
        for (Device d : mine.values()) {
            if (d.deviceId != null && d.deviceId.equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    private Device deviceAnywhere(String udid) {
        for (Map<String, Device> mine : devices.values()) {
            if (mine.containsKey(udid)) {
                return mine.get(udid);
            }
        }
        throw new IllegalArgumentException("no bound device " + udid);
    }

    private static JsonObject reply(String status, String message, JsonObject controlInfo) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        if (controlInfo != null) {
            reply.add("controlInfo", controlInfo);
        }
        return reply;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    static String str(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject object, String key, int fallback) {
        String value = str(object, key);
        return empty(value) ? fallback : Integer.parseInt(value);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return form;
    }


    void close() {
        heard.shutdownNow();
        try {
            if (speaker != null && speaker.isConnected()) {
                speaker.disconnect();
            }
            if (speaker != null) {
                speaker.close();
            }
        } catch (Exception e) {
            // the broker stops next
        }
    }

    private static final class Device {
        final String owner;
        final String udid;
        final String deviceId;
        boolean active;
        boolean online;
        String lastOnlineTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Player music = new Player();
        Player audio = new Player();
        final List<JsonObject> alarms = new ArrayList<>();
        final List<JsonObject> notes = new ArrayList<>();
        final List<JsonObject> chatLog = new ArrayList<>();
        final JsonObject settings = new JsonObject();

        Device(String owner, String udid, String deviceId) {
            this.owner = owner;
            this.udid = udid;
            this.deviceId = deviceId;
            // a new speaker's sleep lamp is on ("0") and it speaks with the first voice
            settings.addProperty("isLighting", "0");
            settings.addProperty("ttsPlayer", "SWEET");
        }
    }

    /** What the speaker plays: its queue (the list its item started from), position, state, mode, volume, collection. */
    static final class Player {
        List<String> list = new ArrayList<>();
        int index;
        String playState = "pause";
        String playMode = "listLoop";
        int volume = 50;
        final List<String> collected = new ArrayList<>();

        String current() {
            return list.isEmpty() ? null : list.get(index);
        }

        void start() {
            playState = "play";
        }

        JsonObject status(SdkCloud cloud, boolean isAudio) {
            JsonObject status = new JsonObject();
            String id = current();
            status.addProperty("itemId", id);
            status.addProperty("playState", "play".equals(playState) ? "playing" : playState);
            status.addProperty("playMode", playMode);
            status.addProperty("volume", volume);
            status.addProperty("isCollected", id != null && collected.contains(id));
            if (id != null) {
                status.add("currentSongInfo", cloud.item(id, isAudio, this));
            }
            return status;
        }
    }
}
