/*
 * Creates the server once per JVM on a free loopback port, but every start() call sets both proxy
 * properties again, undoing any port a test set; a missing file gets an empty 404.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the web sites that the app reads, which can't be reached here: a plain HTTP
 * forward proxy on 127.0.0.1 that answers each request from the files under stubs/sites/HOST/PATH
 * (the query is ignored; a path ending in / serves index.html). start() points the JVM's
 * http.proxyHost and http.proxyPort at it, so the app's own addresses stay as they are.
 */
public class SiteProxy {
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				URI uri = exchange.getRequestURI();
				String host = uri.getHost() != null ? uri.getHost()
						: exchange.getRequestHeaders().getFirst("Host").split(":")[0];
				String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
				File file = new File("stubs/sites/" + host + path);
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					// images go out as plain bytes, so URL.getContent() hands back an InputStream
					exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png")
							? "application/octet-stream" : "text/html; charset=utf-8");
					exchange.sendResponseHeaders(200, body.length);
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			});
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
