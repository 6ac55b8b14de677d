/*
 * Stand-in for the app's own server (/index.php/teachmanage_c/...), which keeps what is posted to it,
 * and the school's teaching-management site, made from the data file; the app reaches both through
 * Java's proxy settings. Run: java stubs/TeachManageServer.java PORT DATAFILE
 */
package stubs;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class TeachManageServer implements HttpHandler
{
	/** Forms posted to the app's server, by "stuNo/what": UserInfor, Timetable, SwitchCourse, Score. */
	public final Map<String, Map<String, String>> held = new ConcurrentHashMap<>();
	public volatile int loginCount;
	private final Map<String, List<String[]>> data = new HashMap<>();
	private final Set<String> tokens = new HashSet<>();

	public TeachManageServer(String dataFile) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(dataFile), UTF_8)) {
			String[] f = line.split("\\|");
			if (f.length > 2) {
				data.computeIfAbsent(f[0] + "/" + f[1], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, f.length));
			}
		}
	}

	public HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		new TeachManageServer(args[1]).start(Integer.parseInt(args[0]));
	}

	public void handle(HttpExchange ex) throws IOException
	{
		Map<String, String> form = new HashMap<>();
		for (String pair : (ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
		}
		String path = ex.getRequestURI().getPath(), stu = form.get("stu_no"), xh = form.get("xh"), reply = null;
		if (path.startsWith("/index.php/teachmanage_c/")) {
			String call = path.substring(25);
			if (call.equals("loginCountTimeTable")) {
				reply = "" + ++loginCount;
			} else if (call.equals("countTeachmanage")) {
				reply = held.keySet().stream().noneMatch(k -> k.startsWith(stu + "/")) ? "EMPTY"
						: !held.containsKey(stu + "/Timetable") ? "NOCUR" : !held.containsKey(stu + "/SwitchCourse") ? "NOSWITCH"
						: held.containsKey(stu + "/Score") ? "SCORE" : "NOSCORE";
			} else if (call.startsWith("insert")) {
				held.put(stu + "/" + call.substring(6), form);
				reply = "ok";
			} else if (call.startsWith("get")) {
				reply = held.getOrDefault(stu + "/" + call.substring(3), Collections.emptyMap()).getOrDefault("data", "");
			}
		} else if (path.endsWith("/xscj.aspx") && ex.getRequestMethod().equals("GET")) {
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			reply = "<form method=\"post\"><input type=\"hidden\" name=\"__VIEWSTATE\" value=\"" + token + "\"/></form>";
		} else if (path.endsWith("/xscj.aspx")) {
			String user = form.get("user"), who = tokens.contains(form.get("__VIEWSTATE")) ? xh
					: entries(user, "key").stream().anyMatch(k -> k[0].equals(form.get("key"))) ? user : null;
			reply = who != null ? table("cj", entries(who, "score")) : "<p>登录失败</p>";
		} else if (data.containsKey(xh + "/info")) {
			Map<String, String[]> grid = new LinkedHashMap<>();
			for (String[] c : entries(xh, "course")) {
				grid.computeIfAbsent(c[1], k -> new String[] {k, "", "", "", "", "", "", ""})[Integer.parseInt(c[0])] =
						c[2] + "<br>" + c[3] + "<br>" + c[4];
			}
			reply = path.endsWith("/xsgrxx.aspx") ? table("xx", entries(xh, "info"))
					: path.endsWith("/xskbcx.aspx") ? table("kb", grid.values()) + table("tk", entries(xh, "switch")) : null;
		}
		byte[] body = String.valueOf(reply).getBytes(UTF_8);
		ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private List<String[]> entries(String stu, String kind)
	{
		return data.getOrDefault(stu + "/" + kind, Collections.emptyList());
	}

	private static String table(String id, Collection<String[]> rows)
	{
		StringBuilder html = new StringBuilder("<table id=\"" + id + "\">");
		for (String[] row : rows) {
			html.append("<tr><td>").append(String.join("</td><td>", row)).append("</td></tr>");
		}
		return html.append("</table>").toString();
	}
}
