/* Stand-in for AndEngine's modifier interface (org.andengine.f.h.e): a modifier of a T. */
package org.andengine.f.h;

public interface e<T> {
}
