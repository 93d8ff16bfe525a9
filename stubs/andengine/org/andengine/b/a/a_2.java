/* Stand-in for AndEngine's camera (org.andengine.b.a.a_2): keeps nothing. */
package org.andengine.b.a;

public class a_2 {

    public a_2(float x, float y, float width, float height) {
    }
}
