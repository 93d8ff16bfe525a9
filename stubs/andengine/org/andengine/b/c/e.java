/* Stand-in for AndEngine's screen orientation (org.andengine.b.c.e). */
package org.andengine.b.c;

public enum e {
    LANDSCAPE_SENSOR
}
