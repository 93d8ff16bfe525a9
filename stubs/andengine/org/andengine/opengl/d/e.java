/* Stand-in for AndEngine's vertex buffer object manager (org.andengine.opengl.d.e): keeps nothing. */
package org.andengine.opengl.d;

public class e {
}
