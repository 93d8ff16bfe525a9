/*
 * One ad as AdManager parses it: picture URLs and links, the two banner download tasks and their
 * finished bitmaps.
 */
package com.selnelix.ads;

import android.graphics.Bitmap;

public class AdInfo {
	public String adId;
	public String fullscreenBannerImage;
	public String fullscreenLink;
	public String popupBannerImage;
	public String popupLink;
	public boolean showPg;
	
	public BitmapTask fullscreenTask;
	public BitmapTask popupTask;
	public Bitmap fullscreenBitmap;
	public Bitmap popupBitmap;
}
