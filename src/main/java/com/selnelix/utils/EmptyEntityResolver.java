/*
 * Answers every external entity request with an empty input source, so the referenced content is
 * never read.
 */
package com.selnelix.utils;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class EmptyEntityResolver implements EntityResolver {
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }
}
