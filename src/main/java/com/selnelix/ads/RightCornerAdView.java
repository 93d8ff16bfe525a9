/*
 * A small banner in the bottom-right corner that shows the ready server popup ad for this app, or
 * else a random built-in ad for one of the other listed apps. create builds it, adds it hidden to
 * the given parent with RelativeLayout rules, and reveals it with a slide animation 300 ms later.
 * Tapping it opens a parental gate with this view as its listener. When the gate passes, the link
 * of the shown image is opened through AdUtils, which also reports the click when an AdInfo was
 * found.
 */
package com.selnelix.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnelix.library.ParentalGate;
import com.selnelix.library.ParentalListener;
import com.selnelix.library.R;

import java.util.ArrayList;
import java.util.Random;

public class RightCornerAdView extends RelativeLayout implements ParentalListener {
	/**
	 * Read once at construction, keyed by this app's package name, so it is found only if
	 * requestAd used that name as the app id; pictures that arrive later on this same object are
	 * still seen.
	 */
	private AdInfo adInfo;
	private ArrayList<AdItem> fallbackItems;
	private Animation slideAnimation;
	private Context context;
	private ImageView imageView;
	private Uri linkUri;
	/**
	 * Shared by all instances and made on the first create that attaches a view, on the calling
	 * thread's looper.
	 */
	private static Handler handler;
	private Random random = null;
	/**
	 * The reveal posted by the latest show, kept so hide can cancel it.
	 */
	private Runnable pendingShow;
	
	private RightCornerAdView(Context context) {
		super(context);
		this.context = context;
		this.adInfo = AdManager.adCache.get(context.getPackageName());
		addFallbackItems(context.getPackageName());
		initView(context);
	}

	public static RightCornerAdView create(Context context, ViewGroup root) {
		RightCornerAdView adView = new RightCornerAdView(context);
		// A view with nothing to show is never attached, and null is returned.
		if (adView.hasFallbackItems() || adView.hasAdInfo()) {
			if (handler == null)
				handler = new Handler();

			Resources r = context.getResources();
			int width = (int) r.getDimension(R.dimen.right_corner_ad_width);
			int height = (int) r.getDimension(R.dimen.right_corner_ad_height);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.rightMargin = 10;
			// Starts hidden, and show makes it visible after the delay.
			adView.setVisibility(GONE);
			adView.setLayoutParams(lp);
			root.addView(adView);
			adView.show();
			return adView;
		}
		return null;
	}
	
	private void initView(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		inflate.inflate(R.layout.popup_small_button, this, true);
		imageView = (ImageView) findViewById(R.id.iv_main);
		random = new Random();
		slideAnimation = AnimationUtils.loadAnimation(context, R.anim.old_slide_up);
		setAnimation(slideAnimation);
		this.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				// Stops the slide before the gate appears; gate request code 0 is the one onPassed
				// and onRejected receive.
				clearAnimation();
				new ParentalGate(RightCornerAdView.this.context, RightCornerAdView.this).show(0, true);
			}
		});
	}
	
	private void addFallbackItems(String currentId) {
		fallbackItems = new ArrayList<AdItem>();
		addFallbackItem(currentId, "com.selnelix.toddlerpiano", R.drawable.ad_kids_piano);
		addFallbackItem(currentId, "com.selnelix.puzzlefarmanimals", R.drawable.ad_farm_puzzle);
		addFallbackItem(currentId, "com.selnelix.toddleranimalsounds", R.drawable.ad_animal_sounds);
		addFallbackItem(currentId, "com.selnelix.kidsmusicinstruments", R.drawable.ad_music_instruments);
		addFallbackItem(currentId, "com.selnelix.peekabooanimal", R.drawable.ad_peekaboo_animals);
		addFallbackItem(currentId, "com.selnelix.puzzleconstruction", R.drawable.ad_puzzle_construction);
		addFallbackItem(currentId, "com.selnelix.puzzlekitchen", R.drawable.ad_puzzle_kitchen);
	}
	
	private void addFallbackItem(String currentId, String targetId, int resIcon) {
		// The running app is left out, so the list holds six or seven of these seven entries.
		if (!currentId.equals(targetId)) {
			// The store link names the current package as the referrer source.
			fallbackItems.add(new AdItem(Uri.parse("https://play.google.com/store/apps/details?id=" + targetId + "&referrer=utm_source%3D" + currentId + "%26utm_campaign%3DrightCornerAd"), resIcon));
		}
	}

	/**
	 * Prefers the server ad and otherwise picks a random fallback on each call; linkUri is set
	 * together with the image, and stays as it was when neither is available.
	 */
	private void refreshImage() {
		if (hasAdInfo()) {
			Log.i("had","loadimg");
			linkUri = Uri.parse(adInfo.popupLink);
			// setBackground exists only from API 16, so older systems use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), adInfo.popupBitmap));
			else imageView.setBackground(new BitmapDrawable(getResources(), adInfo.popupBitmap));
		}
		else if (fallbackItems.size() > 0) {
			AdItem item = fallbackItems.get(random.nextInt(fallbackItems.size()));
			linkUri = item.getUri();
			imageView.setBackgroundResource(item.getPicture());
		}
	}

	@Override
	public void onPassed(int requestCode) {
		// Whether an ad id is reported depends only on an AdInfo having been found at
		// construction, not on which image is shown.
		if (adInfo != null)
			AdUtils.openAdLink(context, adInfo.adId, linkUri);
		else
			AdUtils.openAdLink(context, null, linkUri);
	}
	
	public boolean hasFallbackItems() {
		return fallbackItems.size() > 0;
	}
	
	@Override
	public void onRejected(int requestCode) {
	}
	
	public boolean hasAdInfo() {
		return AdManager.isPopupReady(adInfo);
	}

	public void show() {
		refreshImage();
		pendingShow = new Runnable() {
			@Override
			public void run() {
				setVisibility(VISIBLE);
				startAnimation(slideAnimation);
			}
		};
		// Revealed 300 ms after the call, using the image just chosen.
		handler.postDelayed(pendingShow, 300);
	}

	public void hide() {
		// Cancels a reveal that is still waiting, so hide within 300 ms of show keeps the view
		// hidden.
		handler.removeCallbacks(pendingShow);
		this.clearAnimation();
		setVisibility(View.GONE);
	}
	
}
