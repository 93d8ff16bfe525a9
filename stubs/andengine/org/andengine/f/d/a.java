/* Stand-in for AndEngine's colour (org.andengine.f.d.a): only the one constant the app uses. */
package org.andengine.f.d;

public class a {

    public static final a b_3 = new a();

    private a() {
    }
}
