/*
 * Plain stand-in for the Sina distribution server and the statistics server, which are not
 * rebuilt here, on loopback at free ports: the statistics server over HTTP, the distribution
 * server over HTTPS with the key that the build makes for i.game.weibo.cn (the default SSL context
 * of the tests' JVM, see pom.xml). The JVM's http.proxyHost/http.proxyPort settings point the app's
 * plain requests at it, and https.proxyHost/https.proxyPort at its tunnel, which joins each CONNECT
 * to the HTTPS side. It keeps every request it got, answers the order registration and the user
 * check with JSON made from their params, and refuses (HTTP 400) either one without a token.
 */
package sina.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class SinaServer {
	public static final String REGISTER_ORDER = "/appsvc/distsvc/1/pay/registerorder";
	public static final String VERIFY_USER = "/appsvc/distsvc/1/user/verify";
	public static final String STATISTICS_LOG = "/statisticssdk/log";

	private final HttpServer server;
	private final HttpsServer https;
	private final ServerSocket tunnel;
	private final List<String> paths = new ArrayList<String>();
	private final List<Map<String, String>> params = new ArrayList<Map<String, String>>();
	private int orderCount;

	public SinaServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(STATISTICS_LOG, this::handle);
		server.start();
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		try {
			https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		https.createContext("/appsvc/distsvc/", this::handle);
		https.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(this::accept);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The port of the tunnel that https.proxyPort names. */
	public int getTunnelPort() {
		return tunnel.getLocalPort();
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work, "SinaServer tunnel");
		thread.setDaemon(true);
		thread.start();
	}

	private void accept() {
		try {
			while (true) {
				Socket client = tunnel.accept();
				daemon(() -> pipe(client));
			}
		} catch (IOException e) {
			// the tunnel's socket failed; no more CONNECTs are taken
		}
	}

	/** Answers one CONNECT, whatever host it names, and joins the client to the HTTPS side. */
	private void pipe(Socket client) {
		try (Socket from = client;
				Socket to = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
			InputStream in = from.getInputStream();
			// the CONNECT request ends at its first blank line
			for (int b, ends = 0; ends < 4 && (b = in.read()) != -1;) {
				ends = b == '\r' || b == '\n' ? ends + 1 : 0;
			}
			from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try {
					in.transferTo(to.getOutputStream());
				} catch (IOException e) {
					// either side hung up
				}
			});
			to.getInputStream().transferTo(from.getOutputStream());
		} catch (IOException e) {
			// either side hung up
		}
	}

	/** The params of each request received at this path, oldest first. */
	public synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (int i = 0; i < paths.size(); i++) {
			if (paths.get(i).equals(path)) {
				found.add(params.get(i));
			}
		}
		return found;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		int status = 200;
		JSONObject answer = new JSONObject();
		synchronized (this) {
			paths.add(path);
			params.add(form);
			try {
				if (STATISTICS_LOG.equals(path)) {
					answer.put("code", "0");
				} else if (!REGISTER_ORDER.equals(path) && !VERIFY_USER.equals(path)) {
					status = 404;
				} else if (form.get("token") == null || form.get("token").isEmpty()) {
					status = 400;
					answer.put("code", "400").put("msg", "token missing");
				} else if (REGISTER_ORDER.equals(path)) {
					answer.put("code", "0").put("orderid", "sina-" + (++orderCount))
							.put("cporderid", form.get("cporderid")).put("cpext", form.get("cpext"));
				} else {
					answer.put("code", "0").put("uid", form.get("uid")).put("cid", form.get("cid"))
							.put("appkey", form.get("appkey"));
				}
			} catch (org.json.JSONException e) {
				status = 500;
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : form.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}
}
