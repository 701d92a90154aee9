/*
 * Stub of the account services (HTTPS, started by StubServers), answering form POSTs:
 *   service.example/api/login.php (username, password): {"status":"OK","user_email":...} for a known account,
 *     else {"status":"ERROR","errorDescription":...}
 *   service.example/api/register.php (email, password, name, sname, channel): {"status":"OK"} and the account is
 *     kept while the server runs; a known email gets the errorDescription "Email is already registered , try again!"
 *   www.userdata-service.example/itd/api/addUserData.php (uid, username, name, ...): {"status":"success"} when
 *     the post carries a uid, else {"status":"error",...}
 * The accounts known at start are in stubs/data/service-accounts.txt.
 */
package com.jalrenia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountService implements HttpHandler {

	static final String DUPLICATE_EMAIL = "Email is already registered , try again!";

	/** email to password */
	private final Map<String, String> accounts = new ConcurrentHashMap<>();

	public AccountService(File seed) throws IOException {
		for (String[] row : StubServers.readRows(seed)) {
			accounts.put(row[0], row[1]);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		Map<String, String> form = StubServers.params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		boolean post = ex.getRequestMethod().equals("POST");
		if (post && host.equals("service.example") && path.equals("/api/login.php")) {
			String password = accounts.get(form.getOrDefault("username", ""));
			if (password != null && password.equals(form.get("password"))) {
				reply(ex, "{\"status\":\"OK\",\"user_email\":" + StubServers.quote(form.get("username")) + "}");
			} else {
				reply(ex, error("ERROR", "Wrong email or password"));
			}
		} else if (post && host.equals("service.example") && path.equals("/api/register.php")) {
			String email = form.getOrDefault("email", "").trim();
			String password = form.getOrDefault("password", "");
			if (email.isEmpty() || !email.contains("@") || password.isEmpty()) {
				reply(ex, error("ERROR", "Email and password are required"));
			} else if (accounts.putIfAbsent(email, password) != null) {
				reply(ex, error("ERROR", DUPLICATE_EMAIL));
			} else {
				reply(ex, "{\"status\":\"OK\"}");
			}
		} else if (post && host.equals("www.userdata-service.example") && path.equals("/itd/api/addUserData.php")) {
			reply(ex, form.getOrDefault("uid", "").isEmpty() ? error("error", "uid is required") : "{\"status\":\"success\"}");
		} else {
			StubServers.send(ex, 404, "text/plain", "Not found\n");
		}
	}

	private static String error(String status, String description) {
		return "{\"status\":\"" + status + "\",\"errorDescription\":" + StubServers.quote(description) + "}";
	}

	private static void reply(HttpExchange ex, String json) throws IOException {
		StubServers.send(ex, 200, "application/json", json);
	}
}
