// Stand-in for the wiki that the app reads its heroes and clips from, which these machines can't
// reach: an HTTP server on loopback that builds the category page and each hero's page from
// heroes.txt ("Name: clip clip ..."). The app reaches it through the JVM's proxy settings.
package wiki;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WikiServer {
	/** Each hero's clips, by name, as heroes.txt lists them. */
	public static final Map<String, List<String>> heroes = new LinkedHashMap<>();

	public static HttpServer start(Path data) throws IOException {
		for (String line : Files.readAllLines(data)) {
			String[] parts = line.split(":", 2);
			heroes.put(parts[0], List.of(parts[1].split(" ")).stream().filter(c -> !c.isEmpty()).toList());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath(), html = null;
			if (path.equals("/wiki/Category:Champion_audio")) {
				html = "<div class='mw-content-ltr'>";
				for (String name : heroes.keySet())
					html += "<div class='CategoryTreeItem'><a href='" + page(name) + "'>" + name + " voice-overs</a></div>";
			}
			for (String name : heroes.keySet())
				if (page(name).equals(path)) {
					html = "<div class='WikiaMainContentContainer'><div class='WikiaArticle'>";
					for (String clip : heroes.get(name))
						html += "<div class='thumb'><button onclick='play({\"url\":\"http://"
								+ exchange.getRequestURI().getHost() + "/sounds/" + clip + "\",\"width\":300})'>Play</button></div>";
				}
			if (html == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = html.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** A hero's page: "/wiki/" and the name with its spaces as underscores. */
	public static String page(String name) {
		return "/wiki/" + name.replace(' ', '_');
	}
}
