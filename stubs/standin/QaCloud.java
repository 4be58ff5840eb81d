/*
 * Serves an in-memory Q&A and voice command service over the JDK HTTP server: handle(HttpExchange)
 * reads the body through StandInServer and passes the method, path, raw query, body and
 * Authorization header to the synchronized handle, which routes by path prefix and method and
 * returns a Reply. Curated entries, own entries, sensitive words and commands live in lists and
 * maps filled by the add methods and by POST requests; curated and own entries draw ids from one
 * shared counter, and an own entry whose unionId equals a curated id marks that curated entry as
 * added. The curated list and the command catalogue are paged by page_no and page_size, while the
 * own list runs newest first and skips rows whose id is at or above last_id. Copying, listing,
 * creating, editing and deleting own entries need an Authorization header starting with "Bearer ",
 * and errors come back as a status with a JSON error code and message.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's custom Q&A and voice command cloud on the home host, in memory:
 * /home.speaker.example/v1/custom_qa/ (the curated entries, paged by number; the signed-in user's own
 * entries, newest first, paged by the id of the last row; copying a curated entry into the own list;
 * creating, editing and deleting an own entry; the sensitive-word check of a text) and
 * /home.speaker.example/v1/voice_commands (the command catalogue, paged by number, and one command).
 * It answers from what it holds (seeded with addChoiceness, addSensitiveWord, addVoiceCommand) and
 * from what it is sent. Errors: a 4xx status with {"error","message"}.
 */
public class QaCloud implements HttpHandler {
    public static final String CUSTOM_QA = "/home.speaker.example/v1/custom_qa/";
    public static final String VOICE_COMMANDS = "/home.speaker.example/v1/voice_commands";
    /** Limits of an own entry, as the app's editor sets them. */
    static final int MAX_ITEMS = 3;
    static final int MAX_QUESTION = 20;
    static final int MAX_ANSWER = 100;

    /** Status and JSON body of one answer. */
    public static final class Reply {
        public final int status;
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One Q&A entry, curated or own. */
    public static final class Entry {
        public final long id;
        /** For an own entry: the curated entry it was copied from, else 0. */
        public long unionId;
        public List<String> questions;
        public List<String> answers;

        Entry(long id, List<String> questions, List<String> answers) {
            this.id = id;
            this.questions = questions;
            this.answers = answers;
        }
    }

    private final Gson gson = new Gson();
    private final List<Entry> choiceness = new ArrayList<>();
    /** Own entries, oldest first. */
    private final List<Entry> mine = new ArrayList<>();
    private final Map<String, String> sensitiveWords = new LinkedHashMap<>();
    private final List<Map<String, Object>> commands = new ArrayList<>();
    private long nextId = 1;

    public synchronized long addChoiceness(List<String> questions, List<String> answers) {
        Entry entry = new Entry(nextId++, new ArrayList<>(questions), new ArrayList<>(answers));
        choiceness.add(entry);
        return entry.id;
    }

    public synchronized void addSensitiveWord(String word, String category) {
        sensitiveWords.put(word, category);
    }

    public synchronized int addVoiceCommand(String title, String iconUrl, String introduction, List<String> words) {
        Map<String, Object> command = new LinkedHashMap<>();
        int id = commands.size() + 1;
        command.put("command_id", id);
        command.put("title", title);
        command.put("icon_url", iconUrl);
        command.put("skill_introduction", introduction);
        command.put("command_words", new ArrayList<>(words));
        commands.add(command);
        return id;
    }

    /** The user's own entries, oldest first (copies). */
    public synchronized List<Entry> mine() {
        return new ArrayList<>(mine);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange);
        Reply reply = handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body,
                exchange.getRequestHeaders().getFirst("Authorization"));
        StandInServer.answer(exchange, reply.status, reply.body);
    }

    /**
     * One request: path as the stand-in server sees it (/host/...), its raw query (or null), the
     * body (form or JSON text) and the Authorization header (or null).
     */
    public synchronized Reply handle(String method, String path, String query, String body, String auth) {
        Map<String, String> params = form(query);
        if (path.startsWith(VOICE_COMMANDS)) {
            String rest = path.substring(VOICE_COMMANDS.length());
            if (!method.equals("GET")) {
                return error(405, "method_not_allowed", method);
            }
            if (rest.isEmpty() || rest.equals("/")) {
                return page(commands, "commands", number(params.get("page_no"), 1), number(params.get("page_size"), 20));
            }
            int id = (int) number(rest.substring(1), -1);
            for (Map<String, Object> command : commands) {
                if (command.get("command_id").equals(id)) {
                    return new Reply(200, gson.toJson(command));
                }
            }
            return error(404, "not_found", "no such command");
        }
        if (!path.startsWith(CUSTOM_QA)) {
            return error(404, "not_found", "no such path: " + path);
        }
        String rest = path.substring(CUSTOM_QA.length());
        if (rest.equals("choiceness") && method.equals("GET")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Entry entry : choiceness) {
                rows.add(bean(entry, copyOf(entry.id) != null));
            }
            return page(rows, "data", number(params.get("page_no"), 1), number(params.get("page_size"), 20));
        }
        if (rest.equals("sensitive_words") && method.equals("POST")) {
            String text = form(body).get("text");
            Map<String, String> found = new LinkedHashMap<>();
            for (Map.Entry<String, String> word : sensitiveWords.entrySet()) {
                if (text != null && text.contains(word.getKey())) {
                    found.put(word.getKey(), word.getValue());
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("words", found);
            return new Reply(200, gson.toJson(answer));
        }
        if (auth == null || !auth.startsWith("Bearer ")) {
            return error(401, "unauthorized", "请先登录");
        }
        if (rest.startsWith("choiceness/") && rest.endsWith("/add") && method.equals("POST")) {
            long id = number(rest.substring("choiceness/".length(), rest.length() - "/add".length()), -1);
            Entry curated = find(choiceness, id);
            if (curated == null) {
                return error(404, "not_found", "no such entry");
            }
            if (copyOf(id) != null) {
                return error(409, "already_added", "已添加");
            }
            Entry own = new Entry(nextId++, new ArrayList<>(curated.questions), new ArrayList<>(curated.answers));
            own.unionId = id;
            mine.add(own);
            return new Reply(200, gson.toJson(bean(own, true)));
        }
        if (rest.equals("mine") && method.equals("GET")) {
            long lastId = number(params.get("last_id"), -1);
            int size = (int) number(params.get("page_size"), 20);
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean more = false;
            for (int i = mine.size() - 1; i >= 0; i--) {
                Entry entry = mine.get(i);
                if (lastId != -1 && entry.id >= lastId) {
                    continue;
                }
                if (rows.size() == size) {
                    more = true;
                    break;
                }
                rows.add(bean(entry, true));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", rows);
            answer.put("total", mine.size());
            answer.put("has_next_page", more ? 1 : 0);
            return new Reply(200, gson.toJson(answer));
        }
        if (rest.equals("mine") && method.equals("POST")) {
            JsonObject req = json(body);
            Reply invalid = validate(req);
            if (invalid != null) {
                return invalid;
            }
            Entry own = new Entry(nextId++, contents(req, "question_list"), contents(req, "answer_list"));
            JsonElement union = req.get("union_cus_sel_id");
            own.unionId = union == null || union.isJsonNull() ? 0 : union.getAsLong();
            mine.add(own);
            return new Reply(200, gson.toJson(bean(own, true)));
        }
        if (rest.startsWith("mine/")) {
            Entry own = find(mine, number(rest.substring("mine/".length()), -1));
            if (own == null) {
                return error(404, "not_found", "no such entry");
            }
            if (method.equals("POST")) {
                JsonObject req = json(body);
                Reply invalid = validate(req);
                if (invalid != null) {
                    return invalid;
                }
                own.questions = contents(req, "question_list");
                own.answers = contents(req, "answer_list");
                return new Reply(200, gson.toJson(bean(own, true)));
            }
            if (method.equals("DELETE")) {
                mine.remove(own);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("cus_sel_id", own.unionId);
                return new Reply(200, gson.toJson(answer));
            }
        }
        return error(404, "not_found", "no such path: " + path);
    }

    /** 1 to MAX_ITEMS questions of up to MAX_QUESTION characters, the same for answers (MAX_ANSWER). */
    private Reply validate(JsonObject req) {
        List<String> questions = contents(req, "question_list");
        List<String> answers = contents(req, "answer_list");
        if (questions.isEmpty() || answers.isEmpty()
                || questions.size() > MAX_ITEMS || answers.size() > MAX_ITEMS) {
            return error(400, "invalid_count", "问题和回答各需1到" + MAX_ITEMS + "条");
        }
        for (String q : questions) {
            if (q.isEmpty() || q.length() > MAX_QUESTION) {
                return error(400, "invalid_question", "问题长度不符");
            }
        }
        for (String a : answers) {
            if (a.isEmpty() || a.length() > MAX_ANSWER) {
                return error(400, "invalid_answer", "回答长度不符");
            }
        }
        return null;
    }

    private Entry copyOf(long curatedId) {
        for (Entry entry : mine) {
            if (entry.unionId == curatedId) {
                return entry;
            }
        }
        return null;
    }

    private static Entry find(List<Entry> entries, long id) {
        for (Entry entry : entries) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    private static Map<String, Object> bean(Entry entry, boolean added) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cus_sel_id", entry.id);
        bean.put("is_add", added);
        bean.put("question_list", items(entry.questions));
        bean.put("answer_list", items(entry.answers));
        return bean;
    }

    private static List<Map<String, Object>> items(List<String> contents) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("content", contents.get(i));
            items.add(item);
        }
        return items;
    }

    private Reply page(List<?> all, String key, long pageNo, long pageSize) {
        int from = (int) Math.max(0, (pageNo - 1) * pageSize);
        int to = (int) Math.min(all.size(), from + pageSize);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(key, from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>());
        answer.put("total", all.size());
        answer.put("has_next_page", to < all.size() ? 1 : 0);
        return new Reply(200, gson.toJson(answer));
    }

    private static List<String> contents(JsonObject req, String key) {
        List<String> contents = new ArrayList<>();
        JsonElement list = req.get(key);
        if (list != null && list.isJsonArray()) {
            JsonArray array = list.getAsJsonArray();
            for (JsonElement item : array) {
                JsonElement content = item.isJsonObject() ? item.getAsJsonObject().get("content") : null;
                contents.add(content == null || content.isJsonNull() ? "" : content.getAsString());
            }
        }
        return contents;
    }

    private static JsonObject json(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private static long number(String text, long def) {
        try {
            return text == null ? def : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private Reply error(int status, String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", code);
        answer.put("message", message);
        return new Reply(status, gson.toJson(answer));
    }
}
