/*
 * Saves and reads boolean flags in the calling activity's own private preferences, so a flag saved
 * from one activity is not seen from another.
 */
package com.selnelix.instrument;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	public static void saveFlag(String key, boolean flag, Activity activity) {
		SharedPreferences settings = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, flag);
		// commit writes to storage before returning.
		editor.commit();
	}

	public static boolean loadFlag(String key, Activity activity, boolean defaultFlag) {
		SharedPreferences savedSession = activity.getPreferences(Context.MODE_PRIVATE);
		return savedSession.getBoolean(key, defaultFlag);
	}

}
