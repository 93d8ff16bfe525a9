/*
 * Fetches a URL with a blocking HTTP GET and buffers the whole body in memory. Any exception is
 * logged under the WebDownloader tag and becomes null, the same result as a non-200 status.
 */
package com.selnelix.ads;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebDownloader {
	/**
	 * Ten seconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 10000;

	// returns the response body, or null when the request fails or the status is not 200
	public static byte[] downloadBytes(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any code other than 200 returns here without reading the body, including other 2xx
			// codes such as 204; the finally block still disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Copies in 4096-byte chunks until end of stream, so an empty 200 body yields an empty
			// array rather than null.
			while ((count = in.read(buffer)) != -1)
				out.write(buffer, 0, count);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			Log.e("WebDownloader", "downloadBytes " + url, e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
