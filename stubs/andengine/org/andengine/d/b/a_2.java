/* Stand-in for AndEngine's touch event (org.andengine.d.b.a_2): reads a MotionEvent's first pointer. */
package org.andengine.d.b;

import android.view.MotionEvent;

public class a_2 {

    private final MotionEvent motionEvent;

    public a_2(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public float b() {
        // View pixels here; AndEngine maps these through the camera into scene coordinates.
        return motionEvent.getX();
    }

    public float c() {
        return motionEvent.getY();
    }

    /** Action: 0 down, 1 up, 2 move (the MotionEvent's masked action). */
    public int e() {
        return motionEvent.getActionMasked();
    }

    public MotionEvent h() {
        return motionEvent;
    }
}
