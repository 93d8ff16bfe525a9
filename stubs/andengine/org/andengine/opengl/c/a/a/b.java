/* Stand-in for AndEngine's atlas region factory (org.andengine.opengl.c.a.a.b): drawable-sized regions. */
package org.andengine.opengl.c.a.a;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.c.c.d;
import org.andengine.opengl.c.c.f;

public class b {

    /** A region the drawable's pixel size; the place in the atlas is not kept. */
    public static d a(a_2 atlas, Context context, int drawableId, int x, int y) {
        int[] size = readSize(context, drawableId);
        return new d(size[0], size[1]);
    }

    /** A tiled region; a tile is the drawable's pixel size divided by columns and rows. */
    public static f a(c atlas, Context context, int drawableId, int columns, int rows) {
        int[] size = readSize(context, drawableId);
        return new f((float) size[0] / columns, (float) size[1] / rows);
    }

    private static int[] readSize(Context context, int drawableId) {
        try {
            return org.andengine.opengl.c.b.a.readSize(context.getResources().openRawResource(drawableId));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
