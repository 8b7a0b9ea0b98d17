/*
 * Stand-in for the AppScan machine: answers GET /stop?port=P&fileName=F by writing the file F,
 * naming the recording port P, and 200.
 * Run: java stubs/AppScanStandIn.java --port=N
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AppScanStandIn {
	public static void main(String[] args) throws Exception {
		int intPort = Integer.parseInt(args[0].replace("--port=", ""));
		HttpServer server = HttpServer.create(new InetSocketAddress(intPort), 0);
		server.createContext("/stop", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String strPair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] astrPair = strPair.split("=", 2);
				query.put(astrPair[0], URLDecoder.decode(astrPair[1], "UTF-8"));
			}
			Files.write(Paths.get(query.get("fileName")), ("Recording stopped on port " + query.get("port") + "\n").getBytes());
			byte[] answer = "stopped".getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}
}
