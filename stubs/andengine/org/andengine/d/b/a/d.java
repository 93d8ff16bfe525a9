/* Stand-in for AndEngine's multi-touch check (org.andengine.d.b.a.d). */
package org.andengine.d.b.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class d {

    /** Whether the device has a multi-touch screen. */
    public static boolean a(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }
}
