// Stand-in for the maker's ad server (http://ad-server.example) and its click tracker
// (http://click-tracker.example), for tests and the start only. A small HTTP server on loopback that the
// JVM uses as its HTTP proxy, so the app keeps its URLs and every request arrives in proxy form.
package com.selnelix.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class AdServerStandIn {
    private static final List<String> OTHER_APPS = List.of(
            "com.selnelix.toddlerpiano", "com.selnelix.puzzlefarmanimals");

    private final HttpServer server;
    private final List<Map<String, String>> adRequests = new CopyOnWriteArrayList<>();
    private final List<String> clickedIds = new CopyOnWriteArrayList<>();
    private final AtomicInteger pictureDownloads = new AtomicInteger();
    private volatile int brokenPictureStatus;

    private AdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static AdServerStandIn start() {
        try {
            AdServerStandIn standIn = new AdServerStandIn();
            standIn.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // The proxy properties keep pointing at this port, which refuses once the server is stopped.
    public void stop() {
        server.stop(0);
    }

    // From now on the pictures answer this status with a text body instead of their PNG.
    public void breakPictures(int status) {
        brokenPictureStatus = status;
    }

    public List<Map<String, String>> adRequests() {
        return List.copyOf(adRequests);
    }

    public int pictureDownloads() {
        return pictureDownloads.get();
    }

    public List<String> clickedIds() {
        return List.copyOf(clickedIds);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host != null ? host.replaceFirst(":\\d+$", "") : String.valueOf(uri.getHost());
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            if (host.equals("ad-server.example") && path.equals("/ad")) {
                adRequests.add(query);
                respond(exchange, 200, "application/json; charset=utf-8",
                        adFor(query.get("requestingAppId")).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("ad-server.example") && path.startsWith("/pictures/") && path.endsWith(".png")) {
                pictureDownloads.incrementAndGet();
                if (brokenPictureStatus != 0) {
                    respond(exchange, brokenPictureStatus, "text/plain; charset=utf-8", "No picture".getBytes(StandardCharsets.UTF_8));
                } else {
                    respond(exchange, 200, "image/png", picture(path.contains("popup")));
                }
            } else if (host.equals("click-tracker.example") && path.equals("/ad")) {
                clickedIds.add(String.valueOf(query.get("id")));
                respond(exchange, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
            } else {
                respond(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static String adFor(String requestingAppId) {
        String app = OTHER_APPS.stream().filter(a -> !a.equals(requestingAppId)).findFirst().orElseThrow();
        String name = app.substring(app.lastIndexOf('.') + 1);
        String link = "market://details?id=" + app;
        return "{\"AdId\": \"" + name + "-1\", "
                + "\"FullscreenBannerImage\": \"http://ad-server.example/pictures/" + name + "-fullscreen.png\", "
                + "\"FullscreenLink\": \"" + link + "\", "
                + "\"PopupBannerImage\": \"http://ad-server.example/pictures/" + name + "-popup.png\", "
                + "\"PopupLink\": \"" + link + "\", "
                + "\"ShowPG\": true}";
    }

    private static byte[] picture(boolean popup) throws IOException {
        int width = popup ? 200 : 400;
        int height = popup ? 120 : 240;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, popup ? 0xFFA030 : 0x3080E0);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return Collections.unmodifiableMap(params);
    }

    private static void respond(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
