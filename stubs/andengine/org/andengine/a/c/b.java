/* Stand-in for AndEngine's sound factory (org.andengine.a.c.b): loads assets into the SoundPool. */
package org.andengine.a.c;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b {

    private static String basePath = "";

    /** Sets the asset folder the file names are resolved in, e.g. "mfx/". */
    public static void a(String path) {
        basePath = path;
    }

    /** Loads asset basePath + file from a copy at cacheDir/basePath + file, for the pool to know its path. */
    public static a_2 a(c manager, Context context, String file) throws IOException {
        File copy = new File(context.getCacheDir(), basePath + file);
        copy.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(basePath + file);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return new a_2(manager.getSoundPool(), manager.getSoundPool().load(copy.getPath(), 1));
    }
}
