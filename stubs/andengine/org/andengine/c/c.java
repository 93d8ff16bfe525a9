/* Stand-in for AndEngine's entity (org.andengine.c.c), base of scenes, sprites and groups; draws nothing. */
package org.andengine.c;

import java.util.ArrayList;

public class c implements b_2 {

    protected final ArrayList<b_2> children = new ArrayList<>();
    private final ArrayList<org.andengine.c.a.c> modifiers = new ArrayList<>();
    private float positionX;
    private float positionY;
    private float rotation;

    public c(float x, float y) {
        positionX = x;
        positionY = y;
    }

    @Override
    public void a_(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public float i() {
        return positionX;
    }

    public float j() {
        return positionY;
    }

    @Override
    public void b(float degrees) {
        rotation = degrees;
    }

    /** Attaches a child entity. */
    public void b(b_2 entity) {
        // Adds the child without a parent check, so attaching twice lists it twice here, whereas
        // AndEngine throws when the entity already has a parent.
        children.add(entity);
    }

    /** Adds a modifier. */
    public void a(org.andengine.c.a.c modifier) {
        modifiers.add(modifier);
    }

    /** Removes all modifiers. */
    public void n() {
        modifiers.clear();
    }

    @Override
    public void onUpdate(float seconds) {
        for (org.andengine.c.a.c modifier : new ArrayList<>(modifiers)) {
            modifier.update(seconds, this);
            if (modifier.isFinished()) {
                modifiers.remove(modifier);
            }
        }
        for (b_2 child : new ArrayList<>(children)) {
            child.onUpdate(seconds);
        }
    }
}
