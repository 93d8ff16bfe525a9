/*
 * Downloads one banner picture off the main thread with up to three tries, decodes it and saves it
 * to the disk cache under its URL's key and placement. The finished picture then goes to a
 * callback on the main thread. AdManager builds one task per banner and passes a callback that
 * stores the picture by ad key.
 */
package com.selnelix.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

public class BitmapTask extends AsyncTask<Void, Void, Bitmap> {
	private String imageUrl;
	private String adKey;
	private BitmapCallback callback;
	private ImageCache.Placement placement;

	/**
	 * Setting it false ends the task at its next check, with no result.
	 */
	public boolean running = true;
	private static final int MAX_TRIES = 3;
	private static final long RETRY_PAUSE = 1000; // ms between tries
	/**
	 * Static, so each new task replaces the context that every task uses for saving.
	 */
	private static Context appContext;

	public BitmapTask(String imageUrl, String adKey, BitmapCallback callback, Context context, ImageCache.Placement placement) {
		this.imageUrl = imageUrl;
		this.adKey = adKey;
		this.callback = callback;
		appContext = context;
		this.placement = placement;
	}
    private Bitmap decodeBitmap(final byte[] imageData) {
        Bitmap bitmap = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			options.inPurgeable = true;
			options.inDither = true;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        } catch (OutOfMemoryError error) {
			Log.e("GetAdUtil", "decodeBitmap", error);
        } catch (Exception ex) {
			Log.e("GetAdUtil", "decodeBitmap", ex);
        }
        return bitmap;
    }

	@Override
	protected Bitmap doInBackground(Void... params) {
		byte[] result;
		int tries = 0;
		// retry the download, a pause apart, until it succeeds, MAX_TRIES have failed or the task is stopped
		do {
			// With three tries, the first download runs at once and the second and third each wait
			// first; the fourth pass returns null, and an interrupt during a wait also ends with
			// null.
			if (!running || tries == MAX_TRIES) {
				Log.i("GetAdUtil", "run() thread terminate");
				return null;
			}
			if (tries++ > 0) {
				try {
					Thread.sleep(RETRY_PAUSE);
				} catch (InterruptedException e) {
					return null;
				}
			}
			result = WebDownloader.downloadBytes(imageUrl);
		} while (result == null);
		
		Bitmap bitmap = decodeBitmap(result);
		// bytes that are no image: nothing is cached over the last picture, nor handed on
		if (bitmap == null)
			return null;
		// Saved before returning so a later request for the same ad can load the picture from
		// disk.
		String filePath = AdUtils.cacheKey(imageUrl);
		ImageCache.getInstance().saveBitmap(bitmap, filePath, appContext, placement);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		deliverBitmap(bitmap);
	}

	protected void deliverBitmap(Bitmap bitmap) {
		// A null result, from failure or a stop, reaches no callback.
		if (callback != null && bitmap != null)
			callback.onBitmapReady(this.adKey, bitmap);
	}

	static public interface BitmapCallback {
		public void onBitmapReady(String key, Bitmap bitmap);
	}
}
