/*
 * Fetches an ad description from the ad server, keeps one AdInfo per app id in a shared map and
 * fills in its banner bitmaps as they become available. requestAd sends the query. Its response
 * handler parses the JSON and decides whether the new ad differs from the cached one. For each
 * banner it then either reads a saved picture from disk or starts a BitmapTask. The bitmap
 * callbacks look the AdInfo up again by key under the map's lock, so a picture lands on whatever
 * entry is cached when it arrives. RightCornerAdView reads the map and uses isPopupReady to decide
 * whether the popup banner can be shown.
 */
package com.selnelix.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
	/**
	 * Replaced on every requestAd call; the response handler uses it for disk reads and for the
	 * BitmapTasks it starts.
	 */
	private static Context appContext;
	/**
	 * Keyed by the app id given to requestAd and package-private so the views here can read it;
	 * this class changes it only while holding its lock.
	 */
	static HashMap<String, AdInfo> adCache = new HashMap<String, AdInfo>();
	/**
	 * The entry cached for the key when the latest request was sent; a response is compared with
	 * whatever this holds when it arrives, so a newer requestAd changes what an older response is
	 * compared against.
	 */
	private static AdInfo currentAd;

	/**
	 * The query carries the device locale, a fixed landscape orientation and the given screen
	 * size; the result comes only through the listener, and a failed request or unparsable reply
	 * leads to nothing but a log line.
	 */
	public static void requestAd(String appId, int screenWidth, int screenHeight, String purchaseInfo, Context context) {
		appContext = context;
		final String key = appId;
		Locale locale = Locale.getDefault();
		QueryParams params = new QueryParams();
		params.put("requestingAppId", appId);
		params.put("country", locale.getCountry());
		params.put("language", locale.getLanguage());
		params.put("screenOrientation", "Landscape");
		params.put("screenWidth", screenWidth);
		params.put("screenHeight", screenHeight);
		params.put("os", "Android");
		params.put("osversion", Build.VERSION.SDK_INT);
		params.put("sdkVersion", 1);
		params.put("purchaseInfo", purchaseInfo);
		// Read before sending so the response can tell a repeated ad from a new one; it is null on
		// the first request for this key.
		currentAd = adCache.get(key);
		WebRequest.send("http://ad-server.example/ad", params, key, new WebRequest.Listener() {
							@Override
							public void onResponse(boolean result, String key, String data) {
								if (result) {
									try {
										// optString gives an empty string for a missing field and
										// optBoolean gives false, so a partial reply still fills
										// every field.
										JSONObject jsonObj = new JSONObject(data);
										AdInfo tempInfo = new AdInfo();
										tempInfo.adId = jsonObj.optString("AdId");
										tempInfo.fullscreenBannerImage = jsonObj.optString("FullscreenBannerImage");
										tempInfo.fullscreenLink = jsonObj.optString("FullscreenLink");
										tempInfo.popupBannerImage = jsonObj.optString("PopupBannerImage");
										tempInfo.popupLink = jsonObj.optString("PopupLink");
										tempInfo.showPg = jsonObj.optBoolean("ShowPG");
										Log.i("ADINFO", tempInfo.adId);
										// The full-screen picture is stored with rounded corners;
										// the popup callback below stores its picture unchanged.
										BitmapTask.BitmapCallback fullscreenCallback = new BitmapTask.BitmapCallback() {
											@Override
											public void onBitmapReady(String key, Bitmap bitmap) {
												// Looked up again instead of using tempInfo, because
												// for an unchanged ad the older cached object stays
												// in the map and is the one that receives the
												// picture.
												synchronized(adCache) {
													AdInfo cachedAdInfo = adCache.get(key);
													if (cachedAdInfo != null)
														cachedAdInfo.fullscreenBitmap = roundCorners(bitmap);
												}
											}
										};
										BitmapTask.BitmapCallback popupCallback = new BitmapTask.BitmapCallback() {
											@Override
											public void onBitmapReady(String key, Bitmap bitmap) {
												synchronized(adCache) {
													AdInfo cachedAdInfo = adCache.get(key);
													if (cachedAdInfo != null)
														cachedAdInfo.popupBitmap = bitmap;
												}
											}
										};
										// A changed ad replaces the cached entry; an unchanged one
										// keeps the old object, so pictures it already holds are
										// not lost.
										synchronized(adCache) {
											if (!isSameAd(currentAd, tempInfo))
												adCache.put(key, tempInfo);
										}
										// Skips the banner when its URL is empty or the text
										// "null", which optString returns for a JSON null.
										if (!tempInfo.fullscreenBannerImage.equalsIgnoreCase("null") && tempInfo.fullscreenBannerImage != null &&
											!tempInfo.fullscreenBannerImage.isEmpty())
										{
											Bitmap bitmap;
											// Only an unchanged ad tries the saved copy first and
											// delivers it at once on this thread; a new ad, or a
											// missing file, starts a download instead.
											if (isSameAd(currentAd, tempInfo) && (bitmap = AdUtils.loadCachedBitmap(tempInfo.fullscreenBannerImage, appContext, ImageCache.Placement.FULL_SCREEN)) != null) {
												fullscreenCallback.onBitmapReady(key, bitmap);
											}
											else {
												tempInfo.fullscreenTask = new BitmapTask(tempInfo.fullscreenBannerImage, key, fullscreenCallback, appContext, ImageCache.Placement.FULL_SCREEN);
												tempInfo.fullscreenTask.execute();
											}
										}
										if (!tempInfo.popupBannerImage.equalsIgnoreCase("null") && tempInfo.popupBannerImage != null &&
											!tempInfo.popupBannerImage.isEmpty())
										{
											Bitmap bitmap;
											if (isSameAd(currentAd, tempInfo) && (bitmap = AdUtils.loadCachedBitmap(tempInfo.popupBannerImage, appContext, ImageCache.Placement.RIGHT_CORNER)) != null) {
												popupCallback.onBitmapReady(key, bitmap);
											}
											else {
												tempInfo.popupTask = new BitmapTask(tempInfo.popupBannerImage, key, popupCallback, appContext, ImageCache.Placement.RIGHT_CORNER);
												tempInfo.popupTask.execute();
											}
										}
									} catch (JSONException e) {
										Log.d("GetAdUtil", "JSON AdInfo Exception", e);
									}
								}
							}
	   					}
		);
	}

	/**
	 * A null AdInfo gives false, as does a popup link that is empty or the text "null", or a popup
	 * bitmap that has not yet arrived.
	 */
	public static boolean isPopupReady(AdInfo adInfo) {
		return adInfo != null && adInfo.popupLink != null && !adInfo.popupLink.isEmpty() && !adInfo.popupLink.equalsIgnoreCase("null") && adInfo.popupBitmap != null;
	}

	/**
	 * Paints the source through a clamped shader into a new bitmap of the same size and config, as
	 * a rectangle with 10-pixel corner radii; the source bitmap is not changed.
	 */
	private static Bitmap roundCorners(Bitmap bitmap) {
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		RectF rect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, 10, 10, paint);
		return newBitmap;
	}
	/**
	 * Compares only the two picture URLs and the two links, with two nulls counting as equal; adId
	 * and showPg are ignored, and a null AdInfo on either side counts as a different ad.
	 */
	private static boolean isSameAd(AdInfo info1, AdInfo info2) {
		return info1 != null && info2 != null &&
			   TextUtils.equals(info1.fullscreenBannerImage, info2.fullscreenBannerImage) &&
			   TextUtils.equals(info1.fullscreenLink, info2.fullscreenLink) &&
			   TextUtils.equals(info1.popupBannerImage, info2.popupBannerImage) &&
			   TextUtils.equals(info1.popupLink, info2.popupLink);
	}
}
