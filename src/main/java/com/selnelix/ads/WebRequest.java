package com.selnelix.ads;

import android.os.AsyncTask;

import java.nio.charset.Charset;

/**
 * The key is handed back unchanged, so one listener can tell several requests apart.
 */
public class WebRequest extends AsyncTask<Void, Void, String> {
	private String url;
	private QueryParams params;
	private String key;
	private Listener listener;

	public WebRequest(String url, QueryParams params, String key, Listener listener) {
		this.url = url;
		this.params = params;
		this.key = key;
		this.listener = listener;
	}

	// sends the params as a GET query off the main thread; the listener, if any, gets the result on the main thread
	public static void send(String url, QueryParams params, String key, Listener listener) {
		// own pool, so a BitmapTask retrying on the serial executor cannot hold the request back
		new WebRequest(url, params, key, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected String doInBackground(Void... unused) {
		// A "?" is always added, so url must carry no query of its own. With no params the URL
		// ends in "?".
		byte[] body = WebDownloader.downloadBytes(url + "?" + params);
		// Decoded as UTF-8 whatever charset the response declares.
		return body == null ? null : new String(body, Charset.forName("UTF-8"));
	}

	@Override
	protected void onPostExecute(String body) {
		// ok is false both for a failed request and for a status other than 200, and body is then
		// null.
		if (listener != null)
			listener.onResponse(body != null, key, body);
	}

	static public interface Listener {
		public void onResponse(boolean ok, String key, String body);
	}
}
