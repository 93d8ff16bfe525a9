/* Stand-in for AndEngine's engine options (org.andengine.b.c.b): holds the touch and audio options. */
package org.andengine.b.c;

public class b {

    private final d touchOptions = new d();
    private final c audioOptions = new c();

    public b(boolean fullscreen, e orientation, org.andengine.b.c.a.c resolutionPolicy,
             org.andengine.b.a.a_2 camera) {
    }

    public d c() {
        return touchOptions;
    }

    public c d() {
        return audioOptions;
    }
}
