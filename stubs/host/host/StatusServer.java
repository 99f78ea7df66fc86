package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the status image server that MySatus reads (runs and tests only): an HTTP server on
 * 127.0.0.1 that answers every picture path of a category, /CATEGORY/PHOTOSET_ID/N_o.png (full
 * size, 480 px) or N_t.png (thumbnail, 120 px), with a generated PNG coloured by N; anything else
 * is 404. Run: java -cp target/test-classes host.StatusServer [port], port 8089 by default.
 */
public class StatusServer {

    private static final Pattern PICTURE = Pattern.compile("/[^/]+/[^/]+/(\\d+)_([ot])\\.png");

    private final HttpServer server;

    private StatusServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Status image server on http://127.0.0.1:" + port + "/");
    }

    public static StatusServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StatusServer::answer);
        server.start();
        return new StatusServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Matcher matcher = PICTURE.matcher(exchange.getRequestURI().getPath());
        if (!matcher.matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] png = picture(Integer.parseInt(matcher.group(1)), matcher.group(2).equals("o") ? 480 : 120);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** A square of one colour per picture number, with a lighter band across its middle. */
    private static byte[] picture(int number, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        Color colour = Color.getHSBColor((number * 0.13f) % 1f, 0.7f, 0.8f);
        graphics.setColor(colour);
        graphics.fillRect(0, 0, size, size);
        graphics.setColor(colour.brighter());
        graphics.fillRect(0, size / 3, size, size / 3);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
