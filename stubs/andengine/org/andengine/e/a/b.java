/*
 * Stand-in for AndEngine's base game activity (org.andengine.e.a.b): runs the game steps in onCreate,
 * hands its view's touches to the shown scene and lets the engine tick while resumed.
 */
package org.andengine.e.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.b.b_2;
import org.andengine.e.a_2;

public abstract class b extends Activity implements a_2 {

    protected b_2 y;
    private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
    private final org.andengine.opengl.d.e vertexBufferManager = new org.andengine.opengl.d.e();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y = new b_2(a(), 60);
        setContentView(new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                org.andengine.c.b.e scene = y.getScene();
                if (scene != null) {
                    scene.onTouch(new org.andengine.d.b.a_2(event));
                }
                return true;
            }
        });
        // All three game steps run at once inside onCreate here, whereas AndEngine starts them
        // only once its render surface is created.
        a(new a_2.a() {
            @Override
            public void a() {
                createScene();
            }
        });
    }

    private void createScene() {
        a(new a_2.b() {
            @Override
            public void a(org.andengine.c.b.e scene) {
                y.a(scene);
                populateScene(scene);
            }
        });
    }

    private void populateScene(org.andengine.c.b.e scene) {
        a(scene, new a_2.c() {
            @Override
            public void a() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        y.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        y.stop();
    }

    /** The texture manager. */
    public org.andengine.opengl.c.e m() {
        return textureManager;
    }

    /** The vertex buffer manager. */
    public org.andengine.opengl.d.e l() {
        return vertexBufferManager;
    }
}
