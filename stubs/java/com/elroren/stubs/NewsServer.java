/*
 * Stand-in for the newspapers' feed and article servers, which these machines cannot reach: a
 * small HTTP server on 127.0.0.1 that serves the files kept under stubs/<host>/<path>, and a URL
 * stream handler factory that sends this JVM's http and https URLs to it, so that the app's own
 * addresses reach it unchanged. Test side only; the app does not know it.
 */
package com.elroren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class NewsServer {
	private static URL server;

	/** Starts the server and routes http and https to it; the factory can be set once per JVM. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", NewsServer::serve);
		http.start();
		server = new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/");
		try {
			URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Handler() : null);
		} catch (Error alreadySet) {
			// another class loader's copy set it, with a server that serves the same files
		}
	}

	private static void serve(HttpExchange exchange) throws IOException {
		Path file = Paths.get("stubs" + exchange.getRequestURI().getPath());
		if (Files.isRegularFile(file)) {
			byte[] body = Files.readAllBytes(file);
			boolean feed = new String(body, 0, 5, StandardCharsets.UTF_8).equals("<?xml");
			exchange.getResponseHeaders().set("Content-Type", (feed ? "text/xml" : "text/html") + "; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}

	/** Opens https://host/path as http://127.0.0.1:port/host/path, with the JDK's own http handler. */
	private static class Handler extends URLStreamHandler {
		@Override
		protected URLConnection openConnection(URL url) throws IOException {
			// Scheme and port are dropped, so every http or https address of a host, on any port,
			// maps to the same stubs/<host> folder.
			return new URL(server, "/" + url.getHost() + url.getFile()).openConnection();
		}
	}
}
