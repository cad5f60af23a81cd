/*
 * Reads the catalog, builds one APK per offer with aapt, and sorts the offers by descending
 * priority before binding to an OS-chosen loopback port, so URLs built from base are known only
 * after construction. Each request runs on a daemon thread from a cached pool. Paths under /icon/
 * and /apk/ are served to any method without headers. Every other path needs a POST with headers
 * "a" and "b" or gets 403, and bad JSON gets 400. The balances and credited maps are shared by all
 * requests, and answer is synchronized so changes to them happen one request at a time.
 */
package wallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the offer wall's server (an ad service), on loopback. It speaks the wall's
 * protocol: every request is a POST of one form field "p" (JSON) with the app id and secret in
 * headers "a" and "b"; every answer carries its status in "z" (0 is success). It serves the
 * offers of a catalog file, an icon in each offer's colour, and an APK for each offer built with
 * aapt, as large as the offer's "size" asks (with Range). It keeps each device's points from the install reports it is sent (an
 * offer's bonus once) and the changes asked through "integral".
 */
public class WallServer {
	/** Report kinds of "appDown": 1 after a download, 2 after an install. */
	static final int INSTALL_REPORT = 2;

	private final HttpServer server;
	private final String base;
	private final List<JSONObject> offers = new ArrayList<>();
	private final File apkDir;
	private final Map<String, Integer> balances = new HashMap<>();
	private final Set<String> credited = new HashSet<>();

	public WallServer(File catalog) throws IOException, JSONException, InterruptedException {
		JSONArray list = new JSONArray(new String(Files.readAllBytes(catalog.toPath()), StandardCharsets.UTF_8));
		apkDir = Files.createTempDirectory("wallserver-apk").toFile();
		for (int i = 0; i < list.length(); i++) {
			offers.add(list.getJSONObject(i));
			buildApk(list.getJSONObject(i));
		}
		offers.sort((x, y) -> y.optInt("priority") - x.optInt("priority"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "wallserver");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** The address the app's init request goes to. */
	public String initUrl() {
		return base + "/init";
	}

	public void stop() {
		server.stop(0);
	}

	private void buildApk(JSONObject offer) throws IOException, JSONException, InterruptedException {
		String pkg = offer.getString("package");
		File dir = new File(apkDir, pkg);
		dir.mkdirs();
		File manifest = new File(dir, "AndroidManifest.xml");
		Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"" + pkg + "\" android:versionCode=\"" + offer.getInt("version") + "\">"
				+ "<application android:label=\"" + offer.getString("name") + "\">"
				+ "<activity android:name=\".Main\"><intent-filter>"
				+ "<action android:name=\"android.intent.action.MAIN\"/>"
				+ "<category android:name=\"android.intent.category.LAUNCHER\"/>"
				+ "</intent-filter></activity></application></manifest>").getBytes(StandardCharsets.UTF_8));
		// An offer with a "size" carries that many bytes of stored data, as a large app does.
		File assets = new File(dir, "assets");
		assets.mkdirs();
		byte[] data = new byte[offer.optInt("size")];
		new Random(offer.getInt("id")).nextBytes(data);
		Files.write(new File(assets, "data.bin").toPath(), data);
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-0", "bin", "-M", manifest.getPath(), "-A",
				assets.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-F",
				new File(apkDir, pkg + ".apk").getPath()).inheritIO().start();
		if (aapt.waitFor() != 0) {
			throw new IOException("aapt failed for " + pkg);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/icon/")) {
				sendIcon(exchange, path.substring("/icon/".length()).replace(".png", ""));
			} else if (path.startsWith("/apk/")) {
				sendFile(exchange, new File(apkDir, path.substring("/apk/".length())));
			} else if (!"POST".equals(exchange.getRequestMethod())
					|| exchange.getRequestHeaders().getFirst("a") == null
					|| exchange.getRequestHeaders().getFirst("b") == null) {
				send(exchange, 403, "text/plain", new byte[0]);
			} else {
				JSONObject answer = answer(path.substring(1), readParam(exchange));
				send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private JSONObject readParam(HttpExchange exchange) throws IOException, JSONException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : body.split("&")) {
			if (field.startsWith("p=")) {
				return new JSONObject(URLDecoder.decode(field.substring(2), "UTF-8"));
			}
		}
		throw new JSONException("no p");
	}

	private synchronized JSONObject answer(String action, JSONObject p) throws JSONException {
		JSONObject answer = new JSONObject().put("z", 0);
		switch (action) {
		case "init":
			return answer.put("a", base + "/wallapp").put("b", base + "/appDown").put("c", base + "/integral")
					.put("d", base + "/errorLog").put("y", "");
		case "wallapp":
			JSONArray list = new JSONArray();
			for (JSONObject offer : offers) {
				String pkg = offer.getString("package");
				list.put(new JSONObject().put("a", offer.getInt("id")).put("b", offer.getString("name"))
						.put("c", base + "/icon/" + pkg + ".png").put("d", offer.getString("short"))
						.put("e", offer.getString("description")).put("f", offer.getInt("priority"))
						.put("g", base + "/apk/" + pkg + ".apk").put("h", offer.getInt("version"))
						.put("i", offer.getInt("upgrade")).put("j", offer.getInt("bonus")).put("k", pkg));
			}
			return answer.put("list", list);
		case "appDown":
			String device = p.optString("a");
			int added = 0;
			JSONObject offer = offer(p.getInt("b"));
			if (p.getInt("d") == INSTALL_REPORT && offer != null && credited.add(device + "/" + offer.getInt("id"))) {
				added = offer.getInt("bonus");
				balances.put(device, balance(device) + added);
			}
			return answer.put("a", balance(device)).put("b", added);
		case "integral":
			String id = p.optString("b");
			int change = p.getInt("c");
			if (balance(id) + change < 0) {
				answer.put("z", 1);
			} else {
				balances.put(id, balance(id) + change);
			}
			return answer.put("a", balance(id));
		case "errorLog":
			return answer;
		default:
			return answer.put("z", 1);
		}
	}

	private int balance(String device) {
		return balances.getOrDefault(device, 0);
	}

	private JSONObject offer(int id) throws JSONException {
		for (JSONObject offer : offers) {
			if (offer.getInt("id") == id) {
				return offer;
			}
		}
		return null;
	}

	private void sendIcon(HttpExchange exchange, String pkg) throws IOException, JSONException {
		for (JSONObject offer : offers) {
			if (offer.getString("package").equals(pkg)) {
				BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = image.getGraphics();
				g.setColor(Color.decode(offer.getString("color")));
				g.fillRect(0, 0, 48, 48);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				send(exchange, 200, "image/png", png.toByteArray());
				return;
			}
		}
		send(exchange, 404, "text/plain", new byte[0]);
	}

	/** Serves a file whole, or the part that a "Range: bytes=first-last" header asks for. */
	private void sendFile(HttpExchange exchange, File file) throws IOException {
		if (!file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
		if (m == null || !m.matches()) {
			send(exchange, 200, "application/vnd.android.package-archive", bytes);
			return;
		}
		int first = Integer.parseInt(m.group(1));
		int last = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
		if (first > last) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
			send(exchange, 416, "text/plain", new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + bytes.length);
		byte[] part = new byte[last - first + 1];
		System.arraycopy(bytes, first, part, 0, part.length);
		send(exchange, 206, "application/vnd.android.package-archive", part);
	}

	private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
