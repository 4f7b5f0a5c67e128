// Stand-in for the app's servers (http://ads.example/myapplocation/...), which can't be reached here.
// Surefire's argLine points the app's HTTP at it (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080);
// it answers from people.txt and ads.txt beside it, one line of JSON each, and serves the ad icons.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {

	static final Path DIR = Paths.get("stubs", "server");
	static final String ICON_URL = "http://ads.example/myapplocation/myads/";
	private static HttpServer server;

	/** Starts the stand-in once per run; a second class loader finds the port taken and leaves it. */
	public static synchronized void start() throws IOException {
		if (server != null) return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/myapplocation/mppls/getcardid.php", ex -> {
			JSONArray arr = new JSONArray();
			for (String[] p : rows("people.txt")) arr.put(json("cardid", p[0]));
			reply(ex, arr);
		});
		server.createContext("/myapplocation/mppls/searchic.php", ex -> {
			String icno = form(ex, "icno");
			JSONArray arr = new JSONArray();
			for (String[] p : rows("people.txt"))
				if (p[0].equals(icno)) arr.put(json("icno", p[0], "fullname", p[1], "mobile", p[2], "postcode", p[3]));
			reply(ex, arr);
		});
		server.createContext("/myapplocation/myads/downloadpic.php", ex -> reply(ex, ads("GOOGLE")));
		server.createContext("/myapplocation/myads/downloadpic_samsung.php", ex -> reply(ex, ads("SAMSUNG")));
		server.createContext("/myapplocation/myads/", ex -> {
			String path = ex.getRequestURI().getPath();
			Path icon = DIR.resolve(path.substring(path.lastIndexOf('/') + 1));
			if (!path.endsWith(".png") || !Files.exists(icon)) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			// Not image/png: the JVM's URLConnection.getContent would hand back an ImageProducer,
			// where Android's gives the InputStream that AdscodeActivity decodes.
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			send(ex, Files.readAllBytes(icon));
		});
		server.start();
	}

	private static JSONArray ads(String store) throws IOException {
		JSONArray arr = new JSONArray();
		for (String[] a : rows("ads.txt"))
			if (a[0].equals(store)) arr.put(json("icon", ICON_URL + a[1], "web", a[2]));
		return arr;
	}

	private static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(DIR.resolve(file), StandardCharsets.UTF_8))
			if (!line.trim().isEmpty()) rows.add(line.split("\\|"));
		return rows;
	}

	private static JSONObject json(String... keysAndValues) {
		JSONObject obj = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) obj.put(keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return obj;
	}

	private static String form(HttpExchange ex, String key) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[0].equals(key)) return URLDecoder.decode(kv[1], "UTF-8");
		}
		return null;
	}

	private static void reply(HttpExchange ex, JSONArray arr) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json");
		send(ex, (arr.toString() + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
