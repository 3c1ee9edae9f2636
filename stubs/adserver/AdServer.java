/*
 * Stand-in for the ad server: a small HTTP server on loopback that serves the files of one folder,
 * the ad XML and the banner images. In an .xml file each "{server}" becomes this server's address,
 * as the request named it, so that the feed's links point back here.
 * Usage: java adserver.AdServer PORT FOLDER
 */
package adserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> serve(exchange, folder));
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(folder, name);
        if (name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".xml")) {
            String address = "http://" + exchange.getRequestHeaders().getFirst("Host");
            body = new String(body, "UTF-8").replace("{server}", address).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
        } else if (name.endsWith(".png")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Ad server stand-in on http://127.0.0.1:" + args[0] + "/, serving " + args[1]);
    }
}
