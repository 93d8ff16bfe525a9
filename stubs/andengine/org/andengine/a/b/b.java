/* Stand-in for AndEngine's music factory (org.andengine.a.b.b): a MediaPlayer on an asset. */
package org.andengine.a.b;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class b {

    private static String basePath = "";

    /** Sets the asset folder the file names are resolved in, e.g. "mfx/". */
    public static void a(String path) {
        basePath = path;
    }

    /** Music of the asset basePath + file. */
    public static a_2 a(c manager, Context context, String file) throws IOException {
        AssetFileDescriptor afd = context.getAssets().openFd(basePath + file);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        player.prepare();
        return new a_2(player);
    }
}
