// Stands in for the servers the app and its SDK talk to, on this machine: one in-process HTTP server
// on 127.0.0.1 that hands each request to the area registered for its path prefix (SdkCloud: the
// speaker cloud, user centre, third-party login and message centre of the bundled SDK), and a real
// MQTT broker (Moquette) for the message centre, each on a free port. start() sets the one setting,
// system property speaker.standin = "127.0.0.1:<httpPort>:<mqttPort>", that the code reads where
// it sets its fixed addresses.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class StandInServer {
    public static final String SETTING = "speaker.standin";
    private static final String HOST = "127.0.0.1";

    private final HttpServer http;
    private final Server broker;
    private final int mqttPort;
    private final SdkCloud sdkCloud;
    private final AccountCloud accountCloud = new AccountCloud();
    private HomeCloud homeCloud;
    private final QaCloud qaCloud = new QaCloud();
    private final UpdateCloud updateCloud = new UpdateCloud();
    private final SmartHomeCloud smartHomeCloud = new SmartHomeCloud();
    private final BannerCloud bannerCloud = new BannerCloud();
    private final SpeakerHotspot speakerHotspot = new SpeakerHotspot();

    /**
     * Starts both servers on free ports and points the setting at them. stop() leaves the setting
     * in place, so work still running afterwards meets a closed port, never the fixed addresses.
     */
    public static StandInServer start() throws IOException {
        int mqttPort = freePort();
        StandInServer server = new StandInServer(mqttPort);
        System.setProperty(SETTING, HOST + ":" + server.httpPort() + ":" + mqttPort);
        return server;
    }

    private StandInServer(int mqttPort) throws IOException {
        this.mqttPort = mqttPort;
        Properties props = new Properties();
        props.setProperty(IConfig.HOST_PROPERTY_NAME, HOST);
        props.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(mqttPort));
        props.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        props.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        props.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
        // port 0: the system picks a free one at bind, so no other process takes it in between
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        http.start();
        sdkCloud = new SdkCloud(this);
        for (String prefix : SdkCloud.PATHS) {
            route(prefix, sdkCloud);
        }
        route(AccountCloud.ACCOUNT, accountCloud);
        route(AccountCloud.PORTRAIT, accountCloud);
        homeCloud = new HomeCloud(this);
        route(HomeCloud.HOME, homeCloud);
        route(HomeCloud.API, homeCloud);
        route(QaCloud.CUSTOM_QA, qaCloud);
        route(QaCloud.VOICE_COMMANDS, qaCloud);
        for (String prefix : UpdateCloud.PATHS) {
            route(prefix, updateCloud);
        }
        route(WebPages.PATH, new WebPages());
        route(SmartHomeCloud.PATH, smartHomeCloud);
        route(BannerCloud.PATH, bannerCloud);
        route(SpeakerHotspot.ADDRESS, speakerHotspot);
    }

    /**
     * Hands requests whose path starts with prefix to handler (the longest registered prefix wins).
     */
    public void route(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    public SdkCloud sdk() {
        return sdkCloud;
    }

    public AccountCloud account() {
        return accountCloud;
    }

    public HomeCloud home() {
        return homeCloud;
    }

    public QaCloud qa() {
        return qaCloud;
    }

    public UpdateCloud update() {
        return updateCloud;
    }

    public SmartHomeCloud smartHome() {
        return smartHomeCloud;
    }

    public BannerCloud banners() {
        return bannerCloud;
    }

    public SpeakerHotspot hotspot() {
        return speakerHotspot;
    }

    public String host() {
        return HOST;
    }

    public int mqttPort() {
        return mqttPort;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    Server broker() {
        return broker;
    }

    public void stop() {
        sdkCloud.close();
        homeCloud.close();
        http.stop(0);
        broker.stopServer();
    }

    /** The request's body, as UTF-8 text. */
    static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
        }
        return body.toString("UTF-8");
    }

    /** Answers the request with the status and the JSON text. */
    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName(HOST))) {
            return socket.getLocalPort();
        }
    }
}
