// Stand-in of the SpigotMC API's POST /api/general.php, on 127.0.0.1; reached as an HTTP proxy.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;

public class SpigotApi {
  /** Arguments: the port, then the version of each resource as ID=VERSION. */
  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
  }

  public static HttpServer start(int port, String... versions) throws IOException {
    Properties versionOf = new Properties();
    versionOf.load(new StringReader(String.join("\n", versions)));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/api/general.php", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes());
      String version = versionOf.getProperty(body.replaceAll(".*resource=([^&]*).*", "$1"));
      if (version == null) {
        exchange.sendResponseHeaders(404, -1);
      } else {
        exchange.sendResponseHeaders(200, version.length());
        exchange.getResponseBody().write(version.getBytes());
      }
      exchange.close();
    });
    server.start();
    return server;
  }
}
