/*
 * Stand-in for the app's backend and for the outside hosts that the app names. The real servers
 * can't be had here, so this small HTTP server answers in their place: it holds its data in memory,
 * seeded from seed.json beside it, and answers ApiService's three servlet paths by the posted
 * `action`, in the shapes that the app's callers read. Requests to other hosts (route.showapi.com,
 * the image and page hosts, the upload host) reach it through the JVM's proxy setting
 * (-Dhttp.proxyHost/-Dhttp.proxyPort) and are answered by Host and path. Form and multipart bodies
 * come to the actions as one map of fields.
 * Each area of the app registers its actions from its own class (Account, Orders, Messages, Self,
 * Wallet).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
	/** The port that the app's ApiFactory.BASE_URL names. */
	public static final int PORT = 8089;

	public interface Action {
		Object answer(Map<String, String> form) throws Exception;
	}

	private static Backend running;
	private final Gson gson = new Gson();
	private final Map<String, Action> actions = new HashMap<>();
	private final Map<String, Action> textActions = new HashMap<>();
	private final Map<String, Action> hostPaths = new HashMap<>();
	private final Set<String> down = new HashSet<>();
	private Map<String, List<Map<String, Object>>> tables;

	/** Starts the server once per JVM, and seeds its data anew on every call. */
	public static synchronized Backend start() throws IOException {
		if (running == null) {
			running = new Backend();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			server.createContext("/", running::handle);
			server.start();
			log("listening on port " + PORT);
		}
		running.seed();
		return running;
	}

	private Backend() {
		Account.register(this);
		Orders.register(this);
		Messages.register(this);
		Self.register(this);
		Wallet.register(this);
	}

	private synchronized void seed() {
		try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
			tables = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		down.clear();
	}

	/** Until the next start, the action, or every path on the host, fails with a server error, as a server that is down does. */
	public synchronized void takeDown(String actionOrHost) {
		down.add(actionOrHost);
	}

	/** An action of cooperation/homefix/servlet.jspx, answered as JSON. */
	void on(String action, Action answer) {
		actions.put(action, answer);
	}

	/** An action of the tradeline main and common servlets, answered as plain text. */
	void onText(String action, Action answer) {
		textActions.put(action, answer);
	}

	/**
	 * A request to another host, by host and path (e.g. "route.showapi.com/30-7"), or by host alone
	 * for every path on it. Its action finds the path in the form's "path".
	 */
	void onHost(String hostAndPath, Action answer) {
		hostPaths.put(hostAndPath, answer);
	}

	public synchronized List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row of a table whose column holds the value, or null. */
	public synchronized Map<String, Object> find(String table, String column, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
				return row;
			}
		}
		return null;
	}

	/** One more than the largest numeric id in the column. */
	synchronized String nextId(String table, String column) {
		long max = 0;
		for (Map<String, Object> row : table(table)) {
			max = Math.max(max, Long.parseLong(String.valueOf(row.get(column))));
		}
		return String.valueOf(max + 1);
	}

	static Map<String, Object> ok(Object data) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", "0");
		reply.put("msg", "ok");
		reply.put("data", data);
		return reply;
	}

	static Map<String, Object> fail(String code, String msg) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", code);
		reply.put("msg", msg);
		reply.put("data", "");
		return reply;
	}

	static void log(String line) {
		System.out.println("[backend] " + line);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), form);
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (contentType.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
		} else if (contentType.startsWith("multipart/form-data")) {
			parseMultipart(readAll(exchange.getRequestBody()), contentType.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), form);
		}
		Action action;
		if (host.equals("localhost") || host.equals("127.0.0.1")) {
			Map<String, Action> byAction = path.endsWith("/cooperation/homefix/servlet.jspx") ? actions
					: path.startsWith("/projects/tradeline/") ? textActions : new HashMap<>();
			action = byAction.get(form.get("action"));
		} else {
			form.put("path", path);
			action = hostPaths.containsKey(host + path) ? hostPaths.get(host + path) : hostPaths.get(host);
		}
		log(exchange.getRequestMethod() + " " + host + path + " " + form.get("action"));
		byte[] body;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			Object reply;
			synchronized (this) {
				if (down.contains(form.get("action")) || down.contains(host)) {
					throw new IOException("down");
				}
				reply = action == null ? null : action.answer(form);
			}
			if (reply == null) {
				status = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
			} else if (reply instanceof byte[]) {
				body = (byte[]) reply;
				type = "application/octet-stream";
			} else if (reply instanceof String) {
				body = ((String) reply).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			} else {
				body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String encoded, Map<String, String> form) throws IOException {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** Each part of a multipart body by its name, as ISO-8859-1 text so that file bytes come through unchanged. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> form) {
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
			int headersEnd = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (headersEnd > 0 && name.find() && name.start() < headersEnd) {
				form.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
