/*
 * Helpers for the ad code: a string hash used for cache file names, a disk lookup of a banner by
 * its URL, and opening an ad link.
 */
package com.selnelix.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

public class AdUtils {
	/**
	 * Each character is added after multiplying by a factor that itself grows by 378551 per step,
	 * with int overflow wrapping; the mask clears the sign bit, so "a" gives 97.
	 */
	public static int hash(String s) {
		int h = 0;
		int a = 63689;
		int b = 378551;
		for (int i = 0; i < s.length(); i++) {
			h = h * a + s.charAt(i);
			a = a * b;
		}
		Log.i("HASH VALUE : ", "" + h);
		return 0x7fffffff & h;
	}

	// the name a picture is cached under: the hash of its URL, trimmed and in lower case
	static String cacheKey(String imageUrl) {
		return "" + hash(imageUrl.trim().toLowerCase());
	}

	/**
	 * A null or blank URL returns null before any file is touched.
	 */
	public static Bitmap loadCachedBitmap(String imageUrl, Context context, ImageCache.Placement placement) {
		if (imageUrl == null || imageUrl.trim().length() == 0)
			return null;
		String filePath = cacheKey(imageUrl);
		return ImageCache.getInstance().loadBitmap(filePath, context, placement);
	}

	/**
	 * The click report goes out only for a non-null adId and its reply is ignored; the link opens
	 * either way.
	 */
	public static void openAdLink(Context context, String adId, Uri linkUri) {
		if (adId != null) {
			QueryParams params = new QueryParams();
			params.put("id", adId);
			WebRequest.send("http://click-tracker.example/ad", params, null, null);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(linkUri);
		context.startActivity(intent);
	}
}
