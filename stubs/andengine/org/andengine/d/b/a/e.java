/* Stand-in for AndEngine's multi-touch controller (org.andengine.d.b.a.e): only handed to the engine. */
package org.andengine.d.b.a;

public class e {
}
