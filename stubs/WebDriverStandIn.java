/*
 * Stand-in for a Selenium grid, an Appium server, the mobile lab and the local Firefox and Edge
 * drivers: starts Debian's chromedriver and forwards each WebDriver request to it, with the path
 * up to and including /wd/hub dropped. A new session is asked for as headless Chromium, whatever
 * browser or device was asked for; a script starting with "mobile:" (a mobile lab device
 * command) is answered with a null value. Arguments other than --port=N are ignored.
 * Run: java stubs/WebDriverStandIn.java --port=N
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.Executors;

public class WebDriverStandIn {
	static final String NEW_SESSION = "{\"capabilities\":{\"alwaysMatch\":{\"browserName\":\"chrome\",\"goog:chromeOptions\":{\"args\":[\"--headless\",\"--no-sandbox\"]}}}}";
	static int intDriverPort;

	public static void main(String[] args) throws Exception {
		int intPort = 4444;
		for (String strArg : args) {
			if (strArg.startsWith("--port=")) {
				intPort = Integer.parseInt(strArg.substring(7));
			}
		}
		try (ServerSocket socket = new ServerSocket(0)) {
			intDriverPort = socket.getLocalPort();
		}
		Process driver = new ProcessBuilder("chromedriver", "--port=" + intDriverPort).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		Runtime.getRuntime().addShutdownHook(new Thread(driver::destroy));
		HttpServer server = HttpServer.create(new InetSocketAddress(intPort), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", WebDriverStandIn::forward);
		server.start();
	}

	static void forward(HttpExchange exchange) throws IOException {
		String strPath = exchange.getRequestURI().getRawPath();
		strPath = strPath.substring(strPath.indexOf("/wd/hub") < 0 ? 0 : strPath.indexOf("/wd/hub") + 7);
		byte[] body = exchange.getRequestBody().readAllBytes();
		int intStatus = 200;
		byte[] answer = "{\"value\":null}".getBytes();
		if (strPath.matches("/session/?") && exchange.getRequestMethod().equals("POST")) {
			body = NEW_SESSION.getBytes();
		}
		if (!(strPath.matches("/session/[^/]+/execute/sync") && new String(body).matches("(?s).*\"script\"\\s*:\\s*\"mobile:.*"))) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + intDriverPort + strPath).openConnection();
				connection.setRequestMethod(exchange.getRequestMethod());
				if (body.length > 0) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					connection.getOutputStream().write(body);
				}
				intStatus = connection.getResponseCode();
				InputStream input = intStatus < 400 ? connection.getInputStream() : connection.getErrorStream();
				answer = input == null ? new byte[0] : input.readAllBytes();
			} catch (IOException e) {
				intStatus = 503;
				answer = ("{\"value\":{\"error\":\"unknown error\",\"message\":\"" + e + "\"}}").getBytes();
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(intStatus, answer.length == 0 ? -1 : answer.length);
		try (OutputStream output = exchange.getResponseBody()) {
			output.write(answer);
		}
	}
}
