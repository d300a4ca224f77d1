// Local stand-in for the app's two web servers (product.auto.example, show.auto.example), its
// picture proxy (picproxyN.cdn.example) and the picture host its data names, which can't be had.
// The app reaches it as its HTTP proxy: a request line carries the absolute URL. Each endpoint
// answers from the data files in data/ (or a folder given first, such as a test's own), in
// GB2312 as the app decodes them.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalServer {

	/** The default data folder, relative to the project's root. */
	public static final File DATA = new File("stubs/localserver/data");

	/** Answers one request; null means not found. */
	public interface Endpoint {
		Reply answer(Request request) throws Exception;
	}

	/** What a request asks: its host, path and raw query. */
	public static class Request {
		public final String host;
		public final String path;
		public final String rawQuery;

		Request(String host, String path, String rawQuery) {
			this.host = host;
			this.path = path;
			this.rawQuery = rawQuery == null ? "" : rawQuery;
		}

		/**
		 * The parameters of a signed URL: its last path segment without ".html", split on "_",
		 * less the daily code at its end.
		 */
		public List<String> signedParams() {
			String last = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
			List<String> parts = new ArrayList<String>(Arrays.asList(last.split("_", -1)));
			parts.remove(parts.size() - 1);
			return parts;
		}

		/** A query parameter, URL-decoded as UTF-8; "" when missing. */
		public String param(String name) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
			return "";
		}

		/** Everything after "name=" in the raw query, undecoded (the app appends URLs raw). */
		public String rawParamToEnd(String name) {
			int at = rawQuery.indexOf(name + "=");
			return at < 0 ? "" : rawQuery.substring(at + name.length() + 1);
		}
	}

	/** A reply body with its content type. */
	public static class Reply {
		final String type;
		final byte[] body;

		public Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		/** JSON text (a JSONObject or JSONArray) in GB2312. */
		public static Reply json(Object json) {
			return new Reply("application/json; charset=GB2312",
					json.toString().getBytes(java.nio.charset.Charset.forName("GB2312")));
		}
	}

	private final List<File> mDataDirs = new ArrayList<File>();
	private final Map<String, Endpoint> mRoutes = new LinkedHashMap<String, Endpoint>();
	private HttpServer mServer;

	/**
	 * A server answering from the given data folders, the first that has a file winning, then
	 * from DATA.
	 */
	public LocalServer(File... dataDirs) {
		mDataDirs.addAll(Arrays.asList(dataDirs));
		mDataDirs.add(DATA);
		AppApi.register(this);
		PictureApi.register(this);
		ShowApi.register(this);
		CarApi.register(this);
		NewsApi.register(this);
	}

	/** Sends requests whose host and path start with prefix ("host/path") to endpoint. */
	public void route(String prefix, Endpoint endpoint) {
		mRoutes.put(prefix, endpoint);
	}

	/** The data file name, from the first data folder that has it. */
	public File file(String name) {
		for (File dir : mDataDirs) {
			File file = new File(dir, name);
			if (file.exists()) {
				return file;
			}
		}
		return null;
	}

	public String text(String name) throws IOException {
		File file = file(name);
		return file == null ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public JSONObject object(String name) throws Exception {
		String text = text(name);
		return text == null ? null : new JSONObject(text);
	}

	public JSONArray array(String name) throws Exception {
		String text = text(name);
		return text == null ? null : new JSONArray(text);
	}

	/** The first object of array whose key holds value; null if none. */
	public static JSONObject find(JSONArray array, String key, String value) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString(key).equals(value)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	/** Starts on a free port of 127.0.0.1 (port 0) or the given one. */
	public LocalServer start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
		return this;
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	/** Points the JVM's HTTP proxy setting, which the app's clients follow, at this server. */
	public LocalServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestURI().getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
		}
		Reply reply = fetch(new Request(host, exchange.getRequestURI().getRawPath(),
				exchange.getRequestURI().getRawQuery()));
		if (reply == null) {
			reply = new Reply("text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
			exchange.sendResponseHeaders(404, reply.body.length);
		} else {
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			exchange.sendResponseHeaders(200, reply.body.length);
		}
		OutputStream out = exchange.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	/** The reply of the first route that the request's host and path start with; null if none. */
	public Reply fetch(Request request) {
		String target = request.host + request.path;
		try {
			for (Map.Entry<String, Endpoint> route : mRoutes.entrySet()) {
				if (target.startsWith(route.getKey())) {
					return route.getValue().answer(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Runs the server on its own, on the port given (8080 by default), until stopped. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new LocalServer().start(port);
		System.out.println("Local server on 127.0.0.1:" + port + "; point an HTTP proxy setting at it");
	}
}
