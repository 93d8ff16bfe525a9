package com.selnelix.utils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Parses bundled XML resources and reads element text from them.
 */
public class XmlUtils {
    /**
     * Parses the stream into a DOM document; external entities resolve to empty input, so nothing
     * outside the stream is read.
     */
    public static Document parseDocument(InputStream input)
            throws ParserConfigurationException, SAXException, IOException {
        // A new factory on every call. By default it is not namespace-aware, so tag names match as
        // written, prefix included.
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder.setEntityResolver(new EmptyEntityResolver());
        return builder.parse(input);
    }

    /**
     * Returns the text of the first element named tag inside element, or null when there is none.
     */
    public static String getValue(Element element, String tag) {
        // Searches all descendants in document order, not just direct children; item(0) is null
        // when nothing matches. getTextContent joins the text of nested elements, and an empty
        // element gives "".
        Node node = element.getElementsByTagName(tag).item(0);
        return node == null ? null : node.getTextContent();
    }
}
