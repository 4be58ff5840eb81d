package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the home cloud's banner pictures (/home.speaker.example/v1/speaker_echo_banner/
 * pictures), in memory: GET answers the banners put in with addBanner, in that order, as a JSON
 * array of {id, title, pic_url, detail_pic_url, web_url}.
 */
public class BannerCloud implements HttpHandler {
    public static final String PATH = "/home.speaker.example/v1/speaker_echo_banner/";

    private final JsonArray banners = new JsonArray();

    /** A banner the app is to show; detailPicUrl or webUrl (or both) may be null. */
    public synchronized void addBanner(String title, String picUrl, String detailPicUrl, String webUrl) {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", String.valueOf(banners.size() + 1));
        banner.addProperty("title", title);
        banner.addProperty("pic_url", picUrl);
        banner.addProperty("detail_pic_url", detailPicUrl);
        banner.addProperty("web_url", webUrl);
        banners.add(banner);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals(PATH + "pictures")) {
            synchronized (this) {
                body = banners.toString();
            }
            status = 200;
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("error", "not_found");
            error.addProperty("message", "No such call: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            body = error.toString();
            status = 404;
        }
        StandInServer.answer(exchange, status, body);
    }
}
