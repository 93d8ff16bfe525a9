/* Stand-in for AndEngine's sound factory (org.andengine.a.c.b): loads assets into the SoundPool. */
package org.andengine.a.c;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
        try (InputStream in = context.getAssets().open(basePath + file)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new a_2(manager.getSoundPool(), manager.getSoundPool().load(copy.getPath(), 1));
    }
}
