/** Stand-in for the Baidu image-process HTTP API and its OAuth token endpoint (can't be had here): a local server that really changes the pictures. */
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves GET/POST oauth/2.0/token (client_credentials) and POST rest/2.0/image-process/v1/{name}
 * for dehaze, selfie_anime, color_enhance, style_trans, contrast_enhance and
 * image_definition_enhance, with Baidu's JSON answers and error codes. Tokens live in memory.
 */
public class ImageProcessServer {

    static final String V1 = "/rest/2.0/image-process/v1/";
    static final Set<String> STYLES = Set.of("cartoon", "pencil", "color_pencil", "warm", "wave",
            "lavender", "mononoke", "scream", "gothic");

    public final HttpServer server;
    public final ExecutorService executor;
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final SecureRandom random = new SecureRandom();
    public final AtomicLong logIds = new AtomicLong(System.currentTimeMillis() * 1000);

    ImageProcessServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "image-process-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at the given port; 0 picks a free one. */
    public static ImageProcessServer start(int port) {
        try {
            return new ImageProcessServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    /** "http://127.0.0.1:PORT/", ready to be a Retrofit base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ImageProcessServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl()); // the non-daemon dispatcher thread keeps the JVM running
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals("/oauth/2.0/token")) {
                token(ex, params);
            } else if (path.startsWith(V1) && "POST".equals(ex.getRequestMethod())
                    && Set.of("dehaze", "selfie_anime", "color_enhance", "style_trans", "contrast_enhance",
                    "image_definition_enhance").contains(path.substring(V1.length()))) {
                params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                process(ex, path.substring(V1.length()), params);
            } else {
                send(ex, 404, "{\"error_code\": 404, \"error_msg\": \"no such api: " + path.replace("\"", "") + "\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error_code\": 282000, \"error_msg\": \"internal error\"}");
        }
    }

    void token(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!"client_credentials".equals(q.get("grant_type"))) {
            send(ex, 400, "{\"error\": \"unsupported_grant_type\", \"error_description\": \"The authorization grant type is not supported\"}");
        } else if (q.getOrDefault("client_id", "").isEmpty()) {
            send(ex, 401, "{\"error\": \"invalid_client\", \"error_description\": \"unknown client id\"}");
        } else if (q.getOrDefault("client_secret", "").isEmpty()) {
            send(ex, 401, "{\"error\": \"invalid_client\", \"error_description\": \"Client authentication failed\"}");
        } else {
            String token = "24." + hex(16) + ".2592000." + System.currentTimeMillis() / 1000 + "." + hex(8);
            // Tokens are stored with no expiry and are never checked for age, so a token stays
            // accepted until the server stops. Baidu's service, unlike this stub, rejects a token
            // once its expires_in has run out.
            tokens.add(token);
            send(ex, 200, "{\"access_token\": \"" + token + "\", \"expires_in\": 2592000, "
                    + "\"scope\": \"public brain_all_scope brain_image_process\", \"session_key\": \"" + hex(16) + "\"}");
        }
    }

    void process(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        if (!tokens.contains(p.getOrDefault("access_token", ""))) {
            send(ex, 200, "{\"error_code\": 110, \"error_msg\": \"Access token invalid or no longer valid\"}");
            return;
        }
        String image = p.getOrDefault("image", "");
        if (image.isEmpty()) {
            send(ex, 200, "{\"error_code\": 216101, \"error_msg\": \"param image not exist\"}");
            return;
        }
        BufferedImage in;
        try {
            in = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
        } catch (IllegalArgumentException | IOException e) {
            in = null;
        }
        String option = p.getOrDefault("option", "");
        if (in == null) {
            send(ex, 200, "{\"error_code\": 216201, \"error_msg\": \"image format error\"}");
        } else if (name.equals("style_trans") && !STYLES.contains(option)) {
            send(ex, 200, "{\"error_code\": 216100, \"error_msg\": \"invalid param option\"}");
        } else {
            int w = in.getWidth(), h = in.getHeight();
            // The pictures come from the fixed pixel filters in effect, not from Baidu's own
            // processing. Only the shape of the JSON reply follows the real service, and the
            // output image will differ from what Baidu returns.
            int[] px = effect(name.equals("style_trans") ? option : name, rgbOnWhite(in), w, h);
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            out.setRGB(0, 0, w, h, px, 0, w);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", jpeg);
            send(ex, 200, "{\"log_id\": " + logIds.incrementAndGet() + ", \"image\": \""
                    + Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"}");
        }
    }

    /** Applies the named transform to packed RGB pixels and returns new pixels. */
    static int[] effect(String name, int[] px, int w, int h) {
        int[] out = new int[px.length];
        float[] edge = name.matches("selfie_anime|cartoon|pencil|color_pencil") ? sobel(px, w, h) : null;
        int[] soft = name.matches("selfie_anime|mononoke") ? convolve(px, w, h, 1, 1, 1, 1, 1, 1, 1, 1, 1) : px;
        int[] hist = new int[256];
        for (int c : px) hist[lum(c)]++;
        int lo = percentile(hist, px.length / 100), hi = percentile(hist, px.length - 1 - px.length / 100);
        int dark = 1;
        for (int c : px) dark = Math.max(dark, Math.min(r(c), Math.min(g(c), b(c))));
        if (name.equals("image_definition_enhance")) {
            // Unsharp mask: pixel + (pixel - 3x3 mean), as one kernel.
            return convolve(px, w, h, -1, -1, -1, -1, 17, -1, -1, -1, -1);
        }
        double amp = Math.max(2, Math.min(w, h) / 30.0);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, c = px[i], r = r(c), g = g(c), b = b(c), l = lum(c);
                out[i] = switch (name) {
                    case "contrast_enhance" -> {
                        double k = 255.0 / Math.max(1, hi - lo);
                        yield rgb((r - lo) * k, (g - lo) * k, (b - lo) * k);
                    }
                    case "color_enhance" -> rgb(l + (r - l) * 1.7, l + (g - l) * 1.7, l + (b - l) * 1.7);
                    case "dehaze" -> {
                        // Dark channel prior with the brightest dark value as the airlight.
                        double t = Math.max(0.35, 1 - 0.85 * Math.min(r, Math.min(g, b)) / (double) dark);
                        yield rgb((r - dark) / t + dark, (g - dark) / t + dark, (b - dark) / t + dark);
                    }
                    case "selfie_anime" -> darken(posterize(saturate(soft[i], 1.3), 5), 1 - Math.min(1, edge[i] / 160));
                    case "cartoon" -> edge[i] > 90 ? rgb(0, 0, 0) : posterize(saturate(c, 1.6), 3);
                    case "pencil" -> grey(255 - Math.min(255, edge[i] * 1.2));
                    case "color_pencil" -> darken(rgb(r * 0.4 + 153, g * 0.4 + 153, b * 0.4 + 153), 1 - Math.min(0.8, edge[i] / 255));
                    case "warm" -> rgb(r * 1.12 + 25, g * 1.02 + 8, b * 0.78);
                    case "wave" -> px[clampIndex(x + amp * Math.sin(y * 2 * Math.PI / (4 * amp)), y + amp * Math.sin(x * 2 * Math.PI / (4 * amp)), w, h)];
                    case "lavender" -> rgb(r * 0.4 + l * 0.5 + 40, g * 0.3 + l * 0.45 + 20, b * 0.4 + l * 0.55 + 70);
                    case "mononoke" -> posterize(rgb(r(soft[i]) * 0.9, g(soft[i]) * 1.15 + 10, b(soft[i]) * 0.85), 8);
                    case "scream" -> {
                        // Swirled duotone from deep blue to burning orange.
                        int s = lum(px[clampIndex(x + 2 * amp * Math.sin(y / (1.5 * amp)), y + amp * Math.cos(x / (2 * amp)), w, h)]);
                        yield rgb(30 + s * 0.9, 40 + s * 0.45, 110 - s * 0.35);
                    }
                    case "gothic" -> grey((l - 140) * 2.2 + 90);
                    default -> throw new IllegalArgumentException(name);
                };
            }
        }
        return out;
    }

    /** 3x3 convolution with edge clamping; the kernel is scaled by the sum of its weights. */
    static int[] convolve(int[] px, int w, int h, float... k) {
        float sum = 0;
        for (float v : k) sum += v;
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    int c = px[clampIndex(x + j % 3 - 1, y + j / 3 - 1, w, h)];
                    r += k[j] * r(c);
                    g += k[j] * g(c);
                    b += k[j] * b(c);
                }
                out[y * w + x] = rgb(r / sum, g / sum, b / sum);
            }
        }
        return out;
    }

    /** Sobel gradient magnitude of the luma. */
    static float[] sobel(int[] px, int w, int h) {
        float[] out = new float[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] n = new int[9];
                for (int j = 0; j < 9; j++) n[j] = lum(px[clampIndex(x + j % 3 - 1, y + j / 3 - 1, w, h)]);
                int gx = n[2] + 2 * n[5] + n[8] - n[0] - 2 * n[3] - n[6];
                int gy = n[6] + 2 * n[7] + n[8] - n[0] - 2 * n[1] - n[2];
                out[y * w + x] = (float) Math.sqrt(gx * gx + gy * gy);
            }
        }
        return out;
    }

    /** Pixels as packed RGB, with any transparency laid over white. */
    static int[] rgbOnWhite(BufferedImage img) {
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        for (int i = 0; i < px.length; i++) {
            double a = (px[i] >>> 24) / 255.0;
            px[i] = rgb(r(px[i]) * a + 255 * (1 - a), g(px[i]) * a + 255 * (1 - a), b(px[i]) * a + 255 * (1 - a));
        }
        return px;
    }

    static int r(int c) { return (c >> 16) & 0xff; }
    static int g(int c) { return (c >> 8) & 0xff; }
    static int b(int c) { return c & 0xff; }
    static int lum(int c) { return (299 * r(c) + 587 * g(c) + 114 * b(c)) / 1000; }
    static int clamp(double v) { return (int) Math.max(0, Math.min(255, Math.round(v))); }
    static int rgb(double r, double g, double b) { return clamp(r) << 16 | clamp(g) << 8 | clamp(b); }
    static int grey(double v) { return rgb(v, v, v); }
    static int darken(int c, double f) { return rgb(r(c) * f, g(c) * f, b(c) * f); }

    static int saturate(int c, double k) {
        int l = lum(c);
        return rgb(l + (r(c) - l) * k, l + (g(c) - l) * k, l + (b(c) - l) * k);
    }

    /** Rounds each channel to one of n levels. */
    static int posterize(int c, int n) {
        double step = 255.0 / (n - 1);
        return rgb(Math.round(r(c) / step) * step, Math.round(g(c) / step) * step, Math.round(b(c) / step) * step);
    }

    static int clampIndex(double x, double y, int w, int h) {
        return (int) Math.max(0, Math.min(h - 1, y)) * w + (int) Math.max(0, Math.min(w - 1, x));
    }

    /** The luma value below which `count` pixels lie. */
    static int percentile(int[] hist, int count) {
        int seen = 0;
        for (int v = 0; v < 256; v++) if ((seen += hist[v]) > count) return v;
        return 255;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Parses a urlencoded query or form body; later keys win. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
