/* Stand-in for AndEngine's input-stream opener (org.andengine.f.a.a.a.a). */
package org.andengine.f.a.a.a;

import java.io.IOException;
import java.io.InputStream;

public interface a {

    /** Opens a new stream on the image. */
    InputStream a() throws IOException;
}
