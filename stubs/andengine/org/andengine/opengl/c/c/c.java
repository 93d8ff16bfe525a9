/* Stand-in for AndEngine's tiled region interface (org.andengine.opengl.c.c.c): sizes are a tile's. */
package org.andengine.opengl.c.c;

public interface c extends b {
}
