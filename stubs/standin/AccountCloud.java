/*
 * handle(HttpExchange) turns the request into one field map and passes it, with the Authorization
 * header, to the synchronized handle(method, path, form, authorization), which does the work. The
 * body's form fields are read first and the URL query's after them, so a key in both takes the
 * query's value. The first switch serves the calls that need no session; any other path needs a
 * Bearer token found in sessions, or it gets 401 token_invalid. Each session maps to the same
 * Account object that accounts holds, so a password or phone change is seen through every token of
 * that account. uidOfSession lets the home cloud check the same tokens. rebind succeeds only after
 * oldAccountVerification has passed on the same token. refreshToken drops the old token before
 * issuing a new one.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the maker's account cloud (/account.speaker.example/v1/...) and portrait store
 * (/portrait.speaker.example/pic/...), in memory. Accounts are keyed by phone; passwords are kept as
 * the MD5 text the app sends; SMS codes are made here and held per phone until used (codeFor reads
 * the one last sent, as the phone's inbox would). A login takes an authorization code, handed out
 * only to a phone whose clock is near the server's (else error -3000); the code stays good for the
 * phone that holds it, which drops it at logout. Answers: 2xx with the bean JSON, else
 * {"error","message"} with a 4xx status.
 */
public class AccountCloud implements HttpHandler {
    public static final String ACCOUNT = "/account.speaker.example/";
    public static final String PORTRAIT = "/portrait.speaker.example/";

    /** Status and JSON body of one answer. */
    public static class Answer {
        public final int status;
        public final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static class Account {
        String uid;
        String phone;
        String password;
        JsonObject details = new JsonObject();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Set<String> verifiedSessions = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> authCodes = new HashSet<>();
    /** How far (ms) the phone's clock may be off when it asks for an authorization code. */
    public long clockTolerance = 10 * 60 * 1000L;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** An account that exists before the app runs; returns its access token. */
    public synchronized String addAccount(String phone, String passwordMd5) {
        Account account = new Account();
        account.uid = UUID.randomUUID().toString();
        account.phone = phone;
        account.password = passwordMd5;
        accounts.put(phone, account);
        return newSession(account);
    }

    /** The uid of the account of phone, or null. */
    public synchronized String uidOf(String phone) {
        Account account = accounts.get(phone);
        return account == null ? null : account.uid;
    }

    /** The uid of the account whose session accessToken is, or null when this cloud never issued it. */
    public synchronized String uidOfSession(String accessToken) {
        Account account = accessToken == null ? null : sessions.get(accessToken);
        return account == null ? null : account.uid;
    }

    /** The SMS code last sent to phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandInServer.body(exchange);
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (body + (query == null ? "" : "&" + query)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Answer answer = handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), form,
                exchange.getRequestHeaders().getFirst("Authorization"));
        StandInServer.answer(exchange, answer.status, answer.body);
    }

    /**
     * One request: path as the stand-in server sees it (/host/...), form fields of the body, the
     * Authorization header (or null).
     */
    public synchronized Answer handle(String method, String path, Map<String, String> form, String authorization) {
        Account session = null;
        String token = null;
        if (authorization != null && authorization.startsWith("Bearer ")) {
            token = authorization.substring(7);
            session = sessions.get(token);
        }
        switch (path) {
            case ACCOUNT + "v1/smsCode":
                return sendCode(form.get("phonenumber"), form.get("type"), session);
            case ACCOUNT + "v1/register":
                return register(form.get("phonenumber"), form.get("password"), form.get("verificationcode"));
            case ACCOUNT + "v1/resetPassword":
                return resetPassword(form.get("phonenumber"), form.get("newpassword"), form.get("verificationcode"));
            case ACCOUNT + "v1/authorizationCode":
                return authorizationCode(form.get("timestamp"));
            case ACCOUNT + "v1/login":
                return login(form.get("phonenumber"), form.get("password"), form.get("authorizationcode"));
            case ACCOUNT + "v1/cloudAccount":
                return cloudAccount(form.get("uid"), form.get("access_token"));
            default:
                break;
        }
        if (session == null) {
            return error(401, "token_invalid", "请重新登录");
        }
        switch (path) {
            case ACCOUNT + "v1/refreshToken": {
                sessions.remove(token);
                return session(session);
            }
            case ACCOUNT + "v1/accountDetail": {
                JsonObject data = session.details.deepCopy();
                data.addProperty("phonenumber", session.phone);
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return new Answer(200, answer.toString());
            }
            case ACCOUNT + "v1/property": {
                JsonObject data;
                try {
                    data = new JsonParser().parse(String.valueOf(form.get("data"))).getAsJsonObject();
                } catch (RuntimeException e) {
                    return error(400, "data_invalid", "资料格式错误");
                }
                for (String key : new String[]{"img", "nickname", "sex", "birthday", "job"}) {
                    if (data.has(key) && !data.get(key).isJsonNull()) {
                        session.details.add(key, data.get(key));
                    }
                }
                return new Answer(200, "{}");
            }
            case ACCOUNT + "v1/password":
                if (!session.password.equals(form.get("oldpassword"))) {
                    return error(400, "password_wrong", "当前密码错误");
                }
                session.password = form.get("newpassword");
                return new Answer(200, "{}");
            case ACCOUNT + "v1/oldAccountVerification":
                if (!session.phone.equals(form.get("phonenumber")) || !useCode(session.phone, form.get("verificationcode"))) {
                    return error(400, "code_wrong", "验证码错误");
                }
                verifiedSessions.add(token);
                return new Answer(200, "{}");
            case ACCOUNT + "v1/rebind": {
                String phone = form.get("phonenumber");
                if (!verifiedSessions.contains(token)) {
                    return error(403, "not_verified", "请先验证绑定的手机号");
                }
                if (accounts.containsKey(phone)) {
                    return error(400, "phone_registered", "该手机号已注册");
                }
                if (!useCode(phone, form.get("verificationcode"))) {
                    return error(400, "code_wrong", "验证码错误");
                }
                accounts.remove(session.phone);
                session.phone = phone;
                accounts.put(phone, session);
                verifiedSessions.remove(token);
                return new Answer(200, "{}");
            }
            case PORTRAIT + "pic/uploadBase64": {
                byte[] bytes;
                try {
                    bytes = java.util.Base64.getMimeDecoder().decode(String.valueOf(form.get("imgBase64")));
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) {
                    return error(400, "image_invalid", "图片为空或格式错误");
                }
                String name = UUID.randomUUID() + "." + form.get("type");
                pictures.put(name, bytes);
                JsonObject answer = new JsonObject();
                answer.addProperty("url", "https://portrait.speaker.example/pic/" + name);
                return new Answer(200, answer.toString());
            }
            default:
                return error(404, "not_found", "No such call: " + method + " " + path);
        }
    }

    private Answer sendCode(String phone, String type, Account session) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(400, "phone_invalid", "手机号格式错误");
        }
        boolean registered = accounts.containsKey(phone);
        if (("register".equals(type) || "rebind".equals(type)) && registered) {
            return error(400, "phone_registered", "该手机号已注册");
        }
        if (("reset".equals(type) || "verify".equals(type)) && !registered) {
            return error(400, "phone_unknown", "该手机号未注册");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new Answer(200, "{}");
    }

    private Answer register(String phone, String password, String code) {
        if (phone == null || accounts.containsKey(phone)) {
            return error(400, "phone_registered", "该手机号已注册");
        }
        if (!useCode(phone, code)) {
            return error(400, "code_wrong", "验证码错误");
        }
        Account account = new Account();
        account.uid = UUID.randomUUID().toString();
        account.phone = phone;
        account.password = password;
        accounts.put(phone, account);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", newSession(account));
        answer.addProperty("uid", account.uid);
        return new Answer(200, answer.toString());
    }

    private Answer resetPassword(String phone, String password, String code) {
        Account account = phone == null ? null : accounts.get(phone);
        if (account == null) {
            return error(400, "phone_unknown", "该手机号未注册");
        }
        if (!useCode(phone, code)) {
            return error(400, "code_wrong", "验证码错误");
        }
        account.password = password;
        return new Answer(200, "{}");
    }

    /** An authorization code for logins, when the phone's clock (timestamp, ms) is within 10 minutes. */
    private Answer authorizationCode(String timestamp) {
        long sent;
        try {
            sent = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            return error(400, "-1000", "缺少时间戳");
        }
        if (Math.abs(System.currentTimeMillis() - sent) > clockTolerance) {
            return error(400, "-3000", "手机时间与服务器不一致");
        }
        String code = UUID.randomUUID().toString();
        authCodes.add(code);
        JsonObject answer = new JsonObject();
        answer.addProperty("authorization_code", code);
        return new Answer(200, answer.toString());
    }

    private Answer login(String phone, String password, String authCode) {
        if (authCode == null || !authCodes.contains(authCode)) {
            return error(401, "auth_code_invalid", "请重试");
        }
        Account account = phone == null ? null : accounts.get(phone);
        if (account == null || !account.password.equals(password)) {
            return error(400, "login_failed", "手机号或密码错误");
        }
        return session(account);
    }

    /** The account of a session, when accessToken is a session of uid. */
    private Answer cloudAccount(String uid, String accessToken) {
        Account account = accessToken == null ? null : sessions.get(accessToken);
        if (account == null || !account.uid.equals(uid)) {
            return error(401, "token_invalid", "请重新登录");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", accessToken);
        answer.addProperty("uid", account.uid);
        answer.addProperty("phonenumber", account.phone);
        return new Answer(200, answer.toString());
    }

    /** A new session of account, as {access_token, uid}. */
    private Answer session(Account account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", newSession(account));
        answer.addProperty("uid", account.uid);
        return new Answer(200, answer.toString());
    }

    /** True when code is the one sent to phone; a code is good once. */
    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private String newSession(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return token;
    }

    private static Answer error(int status, String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("message", message);
        return new Answer(status, answer.toString());
    }
}
