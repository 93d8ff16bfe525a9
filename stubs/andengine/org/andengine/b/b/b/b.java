/* Stand-in for AndEngine's timer handler (org.andengine.b.b.b.b): fires once, after its seconds. */
package org.andengine.b.b.b;

public class b implements org.andengine.b.b.a {

    private final float seconds;
    private final a callback;
    private float elapsed;
    private boolean fired;

    public b(float seconds, a callback) {
        this.seconds = seconds;
        this.callback = callback;
    }

    @Override
    public void a(float tickSeconds) {
        if (fired) {
            return;
        }
        elapsed += tickSeconds;
        if (elapsed >= seconds) {
            fired = true;
            callback.a(this);
        }
    }
}
