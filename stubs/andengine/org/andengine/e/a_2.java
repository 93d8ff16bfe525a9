/* Stand-in for AndEngine's game interface (org.andengine.e.a_2): the steps run in onCreate. */
package org.andengine.e;

public interface a_2 {

    /** Called when the resources are made. */
    interface a {
        void a();
    }

    /** Called with the scene that is made; that scene is shown. */
    interface b {
        void a(org.andengine.c.b.e scene);
    }

    /** Called when the scene is populated. */
    interface c {
        void a();
    }

    /** The engine options. */
    org.andengine.b.c.b a();

    /** Makes the resources, then calls the callback. */
    void a(a callback);

    /** Makes the scene, then calls the callback with it. */
    void a(b callback);

    /** Populates the scene, then calls the callback. */
    void a(org.andengine.c.b.e scene, c callback);
}
