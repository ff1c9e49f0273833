// Stand-in for the app's Parse server and its cloud code, which can't be had here. On 127.0.0.1
// at the given port (default 1337, that of the app's parse_server_url) it answers the Parse REST
// calls of the app: functions/getLinkObject gives promos.json as JSON text, functions/updateClicks
// counts a click for the body's objectId, and .../icon.png is the promo's icon.
// By itself, from the project's root: java stubs/parse-server/parseserver/ParseServerStandIn.java
package parseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseServerStandIn {

	private static final Path DIR = Paths.get("stubs", "parse-server");
	private static final Pattern OBJECT_ID = Pattern.compile("\"objectId\"\\s*:\\s*\"([^\"]*)\"");

	private final HttpServer server;
	private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
	private volatile boolean iconLost;

	public ParseServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("/functions/getLinkObject")) {
			result(exchange, Files.readString(DIR.resolve("promos.json")).trim());
		} else if (path.endsWith("/functions/updateClicks")) {
			Matcher objectId = OBJECT_ID.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (objectId.find()) {
				result(exchange, String.valueOf(clicks.merge(objectId.group(1), 1, Integer::sum)));
			} else {
				send(exchange, 400, "application/json", "{\"code\":141,\"error\":\"objectId is required\"}".getBytes(StandardCharsets.UTF_8));
			}
		} else if (path.endsWith("/icon.png") && !iconLost) {
			send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("icon.png")));
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	/** Answers a cloud function with a string result. */
	private static void result(HttpExchange exchange, String text) throws IOException {
		String quoted = text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
		send(exchange, 200, "application/json", ("{\"result\":\"" + quoted + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public int clicks(String objectId) {
		return clicks.getOrDefault(objectId, 0);
	}

	/** From now on the icon is answered 404, as by a file server that lost it. */
	public void loseIcon() {
		iconLost = true;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1337;
		new ParseServerStandIn(port);
		System.out.println("Parse server stand-in on http://127.0.0.1:" + port + "/parse/");
	}
}
