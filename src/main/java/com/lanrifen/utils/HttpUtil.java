/*
 * Posts a JSON body in UTF-8 with the connect and read timeouts from CommonProperties, and returns
 * the answer body decoded as UTF-8.
 */
package com.lanrifen.utils;

import com.lanrifen.common.CommonProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

	/**
	 * POST the JSON body to the URL
	 * 
	 * @param url, json
	 * @return the body of the answer
	 */
	public String httpPost(String url, String json) throws Exception {
		CommonProperties prop = new CommonProperties();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(prop.getConnectionTimeout());
			conn.setReadTimeout(prop.getReadTimeout());
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setDoOutput(true);
			// The body is written and closed before getInputStream, which sends the request and
			// waits for the answer.
			try (OutputStream os = conn.getOutputStream()) {
				os.write(json.getBytes(StandardCharsets.UTF_8));
			}
			// For a status of 400 or above, getInputStream throws an IOException, so only bodies
			// of successful answers come back. The finally block still disconnects.
			try (InputStream is = conn.getInputStream()) {
				return new String(is.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}

}
