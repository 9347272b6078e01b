// Stand-in for the app maker's config server: answers POST api/queryConfigByKey (form field "key") with
// {"code":200,"obj":{channel: value}} read from a properties data file, and {"code":404,...} for a key it does not know.
// Start: java stubs/java/configserver/ConfigServer.java [port, default 8080] [data file, default stubs/config.properties]
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ConfigServer {

    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = null;
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("key")) {
                    key = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            Properties data = new Properties();
            try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
                data.load(reader);
            }
            String value = key == null ? null : data.getProperty(key);
            String json = value == null ? "{\"code\":404,\"msg\":\"unknown key\"}" : "{\"code\":200,\"obj\":" + value + "}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/config.properties");
        start(port, dataFile);
        System.out.println("config server on http://127.0.0.1:" + port + "/ serving " + dataFile);
    }
}
