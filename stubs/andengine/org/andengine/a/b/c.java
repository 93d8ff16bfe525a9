/* Stand-in for AndEngine's music manager (org.andengine.a.b.c): only handed to the music factory. */
package org.andengine.a.b;

public class c {
}
