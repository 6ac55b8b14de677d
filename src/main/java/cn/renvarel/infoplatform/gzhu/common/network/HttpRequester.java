/*
 * Sends a UTF-8 form as a POST, or a GET when names is null, and returns the reply body, or null
 * on any IOException.
 */
package cn.renvarel.infoplatform.gzhu.common.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** UTF-8 HTTP calls: the reply's body, or null when none comes. */
public class HttpRequester
{
	/** With no names, a GET. */
	public String post(String[] names, String[] values, String url)
	{
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Writing a body turns the request into a POST; only values are URL-encoded, names go
			// as given.
			if (names != null) {
				String form = "";
				for (int i = 0; i < names.length; i++) {
					form += (i == 0 ? "" : "&") + names[i] + "=" + URLEncoder.encode(values[i], "UTF-8");
				}
				conn.setDoOutput(true);
				conn.getOutputStream().write(form.getBytes("UTF-8"));
			}
			// The \A delimiter makes the whole stream one token, so an empty body gives ""; an
			// error status throws here and gives null.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return in.hasNext() ? in.next() : "";
		} catch (IOException e) {
			return null;
		}
	}

	public static String get(String url)
	{
		return new HttpRequester().post(null, null, url);
	}
}
