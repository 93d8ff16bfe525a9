/* Stand-in for AndEngine's texture (org.andengine.opengl.c.a_2): keeps its size only, uploads nothing. */
package org.andengine.opengl.c;

public class a_2 {

    private final int width;
    private final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Loads the texture; nothing to do without OpenGL. */
    public void f() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
