/* Stand-in for AndEngine's texture manager (org.andengine.opengl.c.e): only handed to textures. */
package org.andengine.opengl.c;

public class e {
}
