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
	/** Each hero's clips, by name, in the data file's order. */
	public static final Map<String, List<String>> heroes = new LinkedHashMap<>();

	public static HttpServer start(Path data) throws IOException {
		for (String line : Files.readAllLines(data)) {
			String[] parts = line.split(":", 2);
			heroes.put(parts[0].trim(), List.of(parts[1].trim().split("\\s+")).stream()
					.filter(clip -> !clip.isEmpty()).toList());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			StringBuilder page = new StringBuilder("<html><body>");
			if (path.equals("/wiki/Category:Champion_audio")) {
				page.append("<div class=\"mw-content-ltr\">");
				for (String name : heroes.keySet())
					page.append("<div class=\"CategoryTreeItem\"><a href=\"").append(page(name))
							.append("\">").append(name).append(" voice-overs</a></div>");
			} else {
				String hero = heroes.keySet().stream().filter(name -> page(name).equals(path))
						.findFirst().orElse(null);
				if (hero == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				page.append("<div class=\"WikiaMainContentContainer\"><div class=\"WikiaArticle\">");
				for (String clip : heroes.get(hero))
					page.append("<div class=\"thumb\"><button onclick='play({\"url\":\"http://")
							.append(exchange.getRequestURI().getHost()).append("/sounds")
							.append(page(hero)).append('/').append(clip)
							.append("\",\"width\":300})'>Play</button></div>");
			}
			byte[] body = page.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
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
