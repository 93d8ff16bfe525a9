/* Stand-in for AndEngine's scene (org.andengine.c.b.e): hands touches to its areas; renders nothing. */
package org.andengine.c.b;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.c.b_2;

public class e extends org.andengine.c.c {

    private final ArrayList<d> touchAreas = new ArrayList<>();
    private boolean frontFirst;

    public e() {
        super(0, 0);
    }

    /** Touches go to the last registered area first. */
    public void a() {
        frontFirst = true;
    }

    /** Sets the background; nothing is drawn, so it is not kept. */
    public void a(org.andengine.c.b.a.a background) {
    }

    /** Detaches an entity. */
    public void c(b_2 entity) {
        children.remove(entity);
    }

    /** Registers a touch area. */
    public void a(d area) {
        touchAreas.add(area);
    }

    /** Hands the touch to each area containing its point until one returns true. */
    public boolean onTouch(org.andengine.d.b.a_2 event) {
        ArrayList<d> areas = new ArrayList<>(touchAreas);
        if (frontFirst) {
            Collections.reverse(areas);
        }
        float x = event.b();
        float y = event.c();
        for (d area : areas) {
            // Ignores rotation, unlike AndEngine, which hit-tests and maps the point through the
            // area's rotation.
            if (x >= area.i() && x < area.i() + area.w() && y >= area.j() && y < area.j() + area.x()
                    && area.a(event, x - area.i(), y - area.j())) {
                return true;
            }
        }
        return false;
    }
}
