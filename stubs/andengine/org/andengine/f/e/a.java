/* Stand-in for AndEngine's debug log (org.andengine.f.e.a). */
package org.andengine.f.e;

import android.util.Log;

public class a {

    /** Logs the throwable as an error. */
    public static void a(Throwable throwable) {
        Log.e("AndEngine", throwable.getMessage(), throwable);
    }
}
