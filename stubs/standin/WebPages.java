package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's web pages that the app's web screens (WebViewActivity, JsBridgeActivity)
 * open: serves a test page under /web/ that uses the JS bridge (toast, getToken, getNetType,
 * closePage on the app's back key) and a picture for the banner viewer. Any other path under /web/
 * is 404.
 */
public class WebPages implements HttpHandler {
    public static final String PATH = "/web/";
    public static final String BRIDGE_PAGE = PATH + "bridge.html";
    /** A picture for the banner viewer (a plain 64x64 square). */
    public static final String BANNER_PICTURE = PATH + "banner.png";
    private static final String BANNER_PNG = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAbElEQVR42u3bMREAMAzEsOcUTkVbTg2D7rloMAHtTp2bzQUAAAAAAAAA8OsNDwAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABgmAAAAAAAAAC21ChISNImzAlGAAAAAElFTkSuQmCC";

    static final String BRIDGE_HTML = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<title>Bridge test</title></head><body>\n"
            + "<p id=\"out\"></p>\n<script>\n"
            + "function out(t){document.getElementById('out').textContent+=t+' ';}\n"
            + "document.addEventListener('JsBridgeReady',function(){\n"
            + "  JsBridge.registerHandler('nativeBack',function(){JsBridge.callHandler('closePage');});\n"
            + "  JsBridge.registerHandler('onPageFinish',function(){\n"
            + "    JsBridge.callHandler('toast',{message:'bridge ready'},function(r){out('toast:'+r.code);});\n"
            + "    JsBridge.callHandler('getNetType',{},function(r){out('net:'+r.netType);});\n"
            + "    JsBridge.callHandler('getToken',{},function(r){out('token:'+r.accessToken);});\n"
            + "  });\n"
            + "});\n"
            + "</script></body></html>\n";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code;
        if (BRIDGE_PAGE.equals(path)) {
            body = BRIDGE_HTML.getBytes(StandardCharsets.UTF_8);
            code = 200;
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else if (BANNER_PICTURE.equals(path)) {
            body = java.util.Base64.getDecoder().decode(BANNER_PNG);
            code = 200;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = "{\"error\":\"not_found\",\"message\":\"no such page\"}".getBytes(StandardCharsets.UTF_8);
            code = 404;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
