/*
 * Replacement for the app's web API (http://api.example/services/) and its media host
 * (http://media.example/), which can't be had here. It listens on 127.0.0.1 port 80; the hosts
 * file beside it (given to the JVM as -Djdk.net.hosts.file) points both names there.
 *
 * It reads its locations and campaigns from the data folder (locations.json, campaigns.json,
 * media/) and keeps the devices and logs it receives in the store folder (devices.json,
 * logs.json). Start it alone with main(store folder).
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves JSON over HTTP on loopback port 80. POST bodies sent to /services/ are dispatched on
 * fk_action by the synchronized answer method, and any request without a token gets an error
 * status. That method reads locations and campaigns from the data folder. It saves devices under
 * their udid, where a later registration replaces an earlier one, and appends logs in the store
 * folder. Non-POST requests get a fixed ok status, and unparsable JSON gets a 400. /media/ serves
 * the file named by the last path segment from data/media as image/png, or a 404. Callers read
 * stored data back through device and logs, and stop needs a prior start.
 */
public class WebApiServer {

	private final File dataDir;
	private final File storeDir;
	private HttpServer server;

	public WebApiServer(File dataDir, File storeDir) {
		this.dataDir = dataDir;
		this.storeDir = storeDir;
	}

	public static void main(String[] args) throws IOException {
		File store = new File(args.length > 0 ? args[0] : "target/webapi-store");
		new WebApiServer(new File("stubs/webapi/data"), store).start();
		System.out.println("Web API replacement on http://127.0.0.1:80, storing into " + store);
	}

	public void start() throws IOException {
		storeDir.mkdirs();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/services/", this::services);
		server.createContext("/media/", this::media);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The device_info last registered under udid, or null. */
	public synchronized JSONObject device(String udid) throws IOException, JSONException {
		return read("devices.json", "{}").optJSONObject(udid);
	}

	/** Every log received through save_logs, oldest first. */
	public synchronized JSONArray logs() throws IOException, JSONException {
		return new JSONArray(readText(new File(storeDir, "logs.json"), "[]"));
	}

	private void services(HttpExchange exchange) throws IOException {
		try {
			JSONObject answer;
			if (!"POST".equals(exchange.getRequestMethod())) {
				// The app GETs the address first to report progress.
				answer = new JSONObject().put("status", "ok");
			} else {
				answer = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", ("Bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject answer(JSONObject request) throws IOException, JSONException {
		if (request.optString("token").isEmpty()) return error("token missing");
		String action = request.optString("fk_action");
		switch (action) {
		case "get_locations_list":
			JSONArray locations = new JSONArray(readText(new File(dataDir, "locations.json"), "[]"));
			JSONArray data = new JSONArray();
			for (int i = 0; i < locations.length(); i++) {
				data.put(new JSONObject().put("Location", locations.getJSONObject(i)));
			}
			return new JSONObject().put("data", data);
		case "register_device_token":
			JSONObject device = request.getJSONObject("device_info");
			String location = device.optString("location");
			if (device.optString("udid").isEmpty() || location.isEmpty() || location.equals("0")) {
				return error("udid and location are required");
			}
			JSONObject devices = read("devices.json", "{}");
			devices.put(device.getString("udid"), device);
			write("devices.json", devices.toString());
			return new JSONObject().put("status", "ok");
		case "get_active_campaigns":
			String app = request.getJSONObject("user_info").optString("app");
			return new JSONObject().put("data", new JSONObject().put("Campaign", activeCampaign(app)));
		case "save_logs":
			JSONArray received = request.getJSONArray("logs");
			JSONArray stored = logs();
			for (int i = 0; i < received.length(); i++) {
				stored.put(received.getJSONObject(i).put("app_code", request.optString("app_code")));
			}
			write("logs.json", stored.toString());
			return new JSONObject().put("action", "save_logs").put("status", "ok").put("saved", received.length());
		default:
			return error("unknown action " + action);
		}
	}

	/** The first campaign of the app whose starts..ends days hold today, or JSON null. */
	private Object activeCampaign(String app) throws IOException, JSONException {
		JSONArray campaigns = new JSONArray(readText(new File(dataDir, "campaigns.json"), "[]"));
		LocalDate today = LocalDate.now();
		for (int i = 0; i < campaigns.length(); i++) {
			JSONObject campaign = campaigns.getJSONObject(i);
			if (campaign.getString("app").equals(app)
					&& !today.isBefore(LocalDate.parse(campaign.getString("starts")))
					&& !today.isAfter(LocalDate.parse(campaign.getString("ends")))) {
				JSONObject answer = new JSONObject();
				for (String key : new String[] { "id", "link_banner", "link_content", "img_banner", "img_content" }) {
					answer.put(key, campaign.getString(key));
				}
				return answer;
			}
		}
		return JSONObject.NULL;
	}

	private void media(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File file = new File(new File(dataDir, "media"), name);
		if (file.isFile()) {
			send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("status", "error").put("message", message);
	}

	private JSONObject read(String name, String empty) throws IOException, JSONException {
		return new JSONObject(readText(new File(storeDir, name), empty));
	}

	private void write(String name, String text) throws IOException {
		Files.write(new File(storeDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String readText(File file, String empty) throws IOException {
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : empty;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
