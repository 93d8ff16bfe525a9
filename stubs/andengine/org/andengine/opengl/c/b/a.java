/* Stand-in for AndEngine's bitmap texture (org.andengine.opengl.c.b.a): a texture the size of its image. */
package org.andengine.opengl.c.b;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a extends org.andengine.opengl.c.a_2 {

    public a(org.andengine.opengl.c.e textureManager, org.andengine.f.a.a.a.a opener) throws IOException {
        this(readSize(opener.a()));
    }

    private a(int[] size) {
        super(size[0], size[1]);
    }

    /** Width and height of the image in the stream, which is closed. */
    public static int[] readSize(InputStream in) throws IOException {
        try (InputStream stream = in) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            return new int[]{options.outWidth, options.outHeight};
        }
    }
}
