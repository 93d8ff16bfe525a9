/*
 * A link and a drawable id for a built-in ad that RightCornerAdView shows when no server ad is
 * ready.
 */
package com.selnelix.ads;

import android.net.Uri;

public class AdItem {
	private Uri uri;
	private int picture;
	
	
	public AdItem(Uri uri, int picture) {
		super();
		this.uri = uri;
		this.picture = picture;
	}


	public Uri getUri() {
		return uri;
	}


	public int getPicture() {
		return picture;
	}
	
}
