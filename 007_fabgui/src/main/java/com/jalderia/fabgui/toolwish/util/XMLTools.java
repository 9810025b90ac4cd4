package com.jalderia.fabgui.toolwish.util;

import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.toolwish.data.ChamberWishData;
import com.jalderia.fabgui.toolwish.data.ToolWishData;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * 
 * Utility class to generate xml from a toolwish and to parse an xml to toolwish.
 * 
 */
public final class XMLTools {

    private static final Logger LOGGER = Logger.getLogger(XMLTools.class);

    /**
     * As this class is a utility class all constructors are forbidden.
     */
    private XMLTools() {

    }

    /**
     * Returns a ChamberWishParser when the document contains a dataEntry name equal to
     * 'ToolWishData', otherwise a ToolWishParser. A null string is rejected before parsing, and
     * malformed XML surfaces as JDOMException.
     */
    public static AbstractToolWishParser getParser(final String xmlDocument) throws JDOMException {
        // precondition
        if (xmlDocument == null) {
            throw new IllegalArgumentException("parameter xmlDocument must not be null");
        }

        final Document document = getDocumentFromString(xmlDocument);
        if (isChamberWishDocument(document)) {
            return new ChamberWishParser(document);
        } else {
            return new ToolWishParser(document);
        }
    }

    private static boolean isChamberWishDocument(final Document document) throws JDOMException {
        // Matches any dataEntry under controlResults/jobResults/data whose name text is exactly
        // 'ToolWishData'. A single match is enough to pick the chamber parser.
        final String versionSelectorPath = "/controlResults/jobResults/data/dataEntry/name[.='ToolWishData']";

        final List list = XPath.selectNodes(document, versionSelectorPath);

        // An empty node list means no match, so the document falls through to the plain tool wish
        // parser.
        return (!list.isEmpty());
    }

    @SuppressWarnings("unchecked")
    /**
     * Generates a Submit Data Object which 
     * is needed for toolwish submit request
     * @param userId user id
     * @param data data
     * @return submit request
     */
    public static String generateSubmit(final String userId, final AbstractToolWishData data) {
        // Any data that is not a ChamberWishData is cast to ToolWishData, so another subtype of
        // AbstractToolWishData would throw ClassCastException here.
        JobBuilder builder;
        if (data instanceof ChamberWishData) {
            builder = new ChamberWishSubmitJobBuilder(userId, (ChamberWishData) data);
        } else {
            builder = new ToolWishSubmitJobBuilder(userId, (ToolWishData) data);
        }
        final Document doc = builder.build();
        return transformDocToString(doc);
    }

    /**
     * Generates a Data Object which is needed for toolwish data request
     * @param lotId lot id
     * @param pdNname process definition name
     * @param userId user id
     * @param maskLevel mask level name
     * @return data request
     */
    public static String generateRequest(final String lotId,
            final String pdNname, final String userId, final String maskLevel) {
        JobBuilder builder;
        builder = new RequestJobBuilder(lotId, pdNname, userId, maskLevel);
        final Document doc = builder.build();
        return transformDocToString(doc);
    }

    /**
     * Parses a String into a JDOM document.
     *
     * @param text the text
     *
     * @return JDOM document
     */
    private static org.jdom.Document getDocumentFromString(final String text) throws JDOMException {
        // Passing false builds a non-validating parser, so no DTD or schema check is made.
        final SAXBuilder builder = new SAXBuilder(false);
        // external entities are not resolved
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // Both general and parameter external entities are switched off, so entity references in
        // the input are not fetched from outside the string.
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // A StringReader does no real I/O, so the IOException branch is only there to satisfy the
        // checked signature and is rethrown unchecked.
        try {
            final Reader in = new StringReader(text);
            final Document doc = builder.build(in);
            return doc;
        } catch (IOException e) {
            // should never be happen
            throw new RuntimeException(e);
        }
    }

    /**
     * Transformiert ein JDOM document in einen String.
     *
     * @param source the jdoc
     *
     * @return the string
     */
    private static String transformDocToString(final org.jdom.Document source) {
        final StringWriter stringWriter = new StringWriter();
        final XMLOutputter outp = new XMLOutputter();
        try {
            // Any failure is only logged, so the caller gets whatever was written before the
            // error, possibly an empty string, instead of an exception.
            outp.output(source, stringWriter);
        } catch (Exception e) {
            LOGGER.error("transformDocToString" + e);
        }

        return stringWriter.toString();
    }
}
