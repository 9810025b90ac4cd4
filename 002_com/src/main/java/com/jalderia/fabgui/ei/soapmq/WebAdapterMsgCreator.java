/*
 * Builds a SOAP 1.1 RPC-encoded request as an XML string from a message descriptor and a parameter
 * array. toSoapMessage goes through addEnvelope, addBody and addOperation, which inline String
 * values and write every other value as an href to a multiRef element appended after the operation
 * element. addObject picks the multiRef writer by runtime type and recurses through Vector, Map,
 * MsgAttribute and MsgAttributeList contents. The reference and namespace counters are instance
 * fields that nothing here resets, so numbering keeps rising across messages built by one
 * instance. The finished text is filtered down to characters allowed by XML 1.0.
 */
package com.jalderia.fabgui.ei.soapmq;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class WebAdapterMsgCreator {
	private static final Logger LOG = Logger.getLogger(WebAdapterMsgCreator.class);
	/**
	 * Next multiRef id; post-incremented by getNextRefID, so the first reference in a fresh
	 * instance is id0. Every nested writer draws from it, so ids stay unique within one message.
	 */
	private int m_theRefID = 0;
	/**
	 * Each complex multiRef takes a fresh prefix from this counter (ns1, ns2, ...), declared on
	 * that element only, so prefixes never clash between elements.
	 */
	private int m_theNamespaceID = 1;
	private class Buffer {
        private StringBuffer m_theBuffer = new StringBuffer();
        public void append(String theString) { m_theBuffer.append(theString); }
        public String toString() { return (m_theBuffer.toString()); }
	}

	/**
	 * The buffer is local, so output never mixes between calls, but the id counters carry over
	 * from earlier calls.
	 */
	public String toSoapMessage(MsgDescriptor theDescriptor, Object[] theParameters) {
		Buffer theBuffer = new Buffer();
		addEnvelope(theBuffer, theDescriptor, theParameters);
		
		return stripNonValidXMLCharacters(theBuffer.toString());
	}

	/**
	 * String.valueOf writes null as the text "null". The & is replaced first so the &lt; and &gt;
	 * produced afterwards are not escaped a second time.
	 */
	private static String escapeText(Object theValue) {
		String theText = String.valueOf(theValue);
		return theText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Returns the current value, then increments it, e.g. 0 then 1 then 2.
	 */
	protected int getNextRefID() { return m_theRefID++; }
	protected int getNextNamespaceID() { return m_theNamespaceID++; }

	public void addEnvelope(Buffer theBuffer, MsgDescriptor theDescriptor, Object[] theParameters) {
        theBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        theBuffer.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
		addBody(theBuffer, theDescriptor, theParameters);
        theBuffer.append("</soapenv:Envelope>");
	}

	public void addBody(Buffer theBuffer, MsgDescriptor theDescriptor, Object[] theParameters) {
        theBuffer.append("<soapenv:Body>");
		addOperation(theBuffer, theDescriptor, theParameters);
        theBuffer.append("</soapenv:Body>");
	}

	public void addOperation(Buffer theBuffer, MsgDescriptor theDescriptor, Object[] theParameters) {
		String theMethod = theDescriptor.getSelector();
		// A null parameter array is treated like an empty one and yields an empty operation
		// element.
		int theLength = (theParameters == null) ? 0 : theParameters.length;
		int[] theSubIDs = new int[theLength];
		theBuffer.append("<" + theMethod + " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns=\"http://www.schemas.example/baselineservices\">");
		for (int i = 0; i < theLength; i++) {
			// The descriptor supplies the element name, with "Arg" + i passed as the second
			// argument, e.g. Arg2 for the third parameter.
			String theName = theDescriptor.getArgument(i, "Arg" + i);
			Object theValue = theParameters[i];
			if (theValue instanceof String) {
				theBuffer.append("<" + theName + " xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + escapeText(theValue.toString()) + "</" + theName + ">");
			} else {
				// Slots for String parameters stay 0 and are never used, because addObject returns
				// at once for Strings. Example: ["x", 5L, null] writes x inline, 5L as #id0 and
				// null as #id1.
				theSubIDs[i] = getNextRefID();
				theBuffer.append("<" + theName + " href=\"#id" + theSubIDs[i] + "\" />");
			}
		}
		theBuffer.append("</" + theMethod + ">");

		// The multiRefs are written only after the operation closes, so they become siblings of
		// the operation inside Body, where the href targets are resolved.
		for (int i = 0; i < theLength; i++)
			addObject(theBuffer, theSubIDs[i], theParameters[i]);
	}

	/**
	 * The value goes into the text through string concatenation. soapenc:root="0" marks the
	 * element as referenced data rather than a call root. The integer, short, byte, double and
	 * float writers below follow the same pattern.
	 */
	public void addLong(Buffer theBuffer, int theRefID, Long theLong) {
		theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"soapenc:long\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + theLong + "</multiRef>");
	}

	public void addInteger(Buffer theBuffer, int theRefID, Integer theInteger) {
		theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"soapenc:int\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + theInteger + "</multiRef>");
	}

	public void addShort(Buffer theBuffer, int theRefID, Short theShort) {
		theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"soapenc:short\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + theShort + "</multiRef>");
	}

	public void addByte(Buffer theBuffer, int theRefID, Byte theByte) {
		theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"soapenc:byte\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + theByte + "</multiRef>");
	}

	public void addDouble(Buffer theBuffer, int theRefID, Double theDouble) {
		theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"soapenc:double\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + theDouble + "</multiRef>");
	}

	public void addFloat(Buffer theBuffer, int theRefID, Float theFloat) {
		theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"soapenc:float\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">" + theFloat + "</multiRef>");
	}

    // Special handling for MsgAttributeList, MsgAttribute, Vector and Map
    public void addMsgAttributeList(Buffer theBuffer, int theRefID, MsgAttributeList theAttributeList) {
		int theNSID = getNextNamespaceID();
        theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns" + theNSID +":MsgAttributeList\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns" + theNSID + "=\"com.jalderia.fabgui.ei.soapmq\">");
        MsgAttribute[] theArray = theAttributeList.getProperties();
		int theLength = (theArray == null) ? 0 : theArray.length;
		int[] theSubIDs = new int[theLength];
        // The declared array length must match the number of properties children that follow, e.g.
        // MsgAttribute[3] for three hrefs.
        theBuffer.append("<properties soapenc:arrayType=\"ns" + theNSID + ":MsgAttribute[" + theLength + "]\" xsi:type=\"soapenc:Array\">");
        for (int i = 0; i < theLength; i++) {
			// All ids for the list are reserved before any attribute is written, so the attributes
			// get consecutive ids and their nested values get higher ones.
			theSubIDs[i] = getNextRefID();
            theBuffer.append("<properties href=\"#id" + theSubIDs[i] + "\" />");
		}
		theBuffer.append("</properties>");
		theBuffer.append("</multiRef>");
        for (int i = 0; i < theLength; i++) {
			addMsgAttribute(theBuffer, theSubIDs[i], theArray[i]);
		}
    }

    // Special handling for MsgAttributeList, MsgAttribute, Vector and Map
    public void addMsgAttribute(Buffer theBuffer, int theRefID, MsgAttribute theAttribute) {
		int theNSID = getNextNamespaceID();
		// Keeps -1 when the value is a String; addObject then returns without writing, so id-1
		// never appears.
		int theSubID = -1;
        theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns" + theNSID + ":MsgAttribute\" xmlns:ns" + theNSID + "=\"com.jalderia.fabgui.ei.soapmq\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"> ");
        theBuffer.append("<key xsi:type=\"soapenc:string\">" + escapeText(theAttribute.getKey()) + "</key>");
        Object theValue = theAttribute.getValue();
		// A null value takes the href branch and becomes a nil multiRef through addObject.
		if (theValue instanceof String)
            theBuffer.append("<value xsi:type=\"soapenc:string\">" + escapeText(theValue.toString()) + "</value>");
		else {
			theSubID = getNextRefID();
            theBuffer.append("<value href=\"#id" + theSubID + "\" />");
		}
		theBuffer.append("</multiRef>");
		addObject(theBuffer, theSubID, theValue);
	}

    // Special handling for MsgAttributeList, MsgAttribute, Vector and Map
    public void addVector(Buffer theBuffer, int theRefID, Vector theVector) {
		int theNSID = getNextNamespaceID();
        theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns" + theNSID + ":Vector\" xmlns:ns" + theNSID + "=\"http://xml.apache.org/xml-soap\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		int theSize = (theVector == null) ? 0 : theVector.size();
		int[] theSubIDs = new int[theSize];
        for (int i = 0; i < theSize; i++) {
            Object theValue = theVector.get(i);
            if (theValue instanceof String) {
                theBuffer.append("<item xsi:type=\"soapenc:string\">" + escapeText(theValue.toString()) + "</item>");
            } else {
				theSubIDs[i] = getNextRefID();
                theBuffer.append("<item href=\"#id" + theSubIDs[i] + "\" />");
			}
		}
		theBuffer.append("</multiRef>");
		for (int i = 0; i < theSize; i++)
			addObject(theBuffer, theSubIDs[i], theVector.get(i));
	}

    // Special handling for MsgAttributeList, MsgAttribute, Vector and Map
    public void addMap(Buffer theBuffer, int theRefID, Map theMap) {
		int theNSID = getNextNamespaceID();
        theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xsi:type=\"ns"+ theNSID + ":Map\" xmlns:ns" + theNSID + "=\"http://xml.apache.org/xml-soap\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		// Keys are cast to String, so a map with any other key type fails with ClassCastException.
		int theSize = theMap.size();
		Iterator theKeys = theMap.keySet().iterator();
		int[] theSubIDs = new int[theSize];
		String theKey;
		Object theValue;
		// Each key becomes an item with a key element and a value element. String values are
		// inlined and other values get a reserved id.
		for (int i = 0; theKeys.hasNext(); i++) {
			theKey = (String)theKeys.next();
			theValue = theMap.get(theKey);
            theBuffer.append("<item>");
            theBuffer.append("<key xsi:type=\"soapenc:string\">" + escapeText(theKey) + "</key>");
            if (theValue instanceof String) {
                theBuffer.append("<value xsi:type=\"soapenc:string\">" + escapeText(theValue.toString()) + "</value>");
            } else {
				theSubIDs[i] = getNextRefID();
                theBuffer.append("<value href=\"#id" + theSubIDs[i] + "\" />");
			}
            theBuffer.append("</item>");
		}
		theBuffer.append("</multiRef>");
		// Ids are matched to values by position, so this relies on entrySet visiting entries in
		// the same order keySet did. Entries with String values consume an unused 0 slot and are
		// skipped by addObject.
		Iterator theValues = theMap.entrySet().iterator();
		Map.Entry theMapEntry;
		for (int i = 0; theValues.hasNext(); i++) {
			theMapEntry = (Map.Entry)theValues.next();
			addObject(theBuffer, theSubIDs[i], theMapEntry.getValue());
		}
	}

	/**
	 * Strings are skipped because every caller has already inlined them. The null check must come
	 * before the type tests, which only match non-null values. Any other type, such as Boolean or
	 * an array, is logged and rejected with IllegalArgumentException, which propagates out of
	 * toSoapMessage.
	 */
	public void addObject(Buffer theBuffer, int theRefID, Object theValue) {
		if (theValue instanceof String) return;
		if (theValue == null) { theBuffer.append("<multiRef id=\"id" + theRefID + "\" soapenc:root=\"0\" xsi:nil=\"true\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" />"); return; }
		if (theValue instanceof Long) { addLong(theBuffer, theRefID, (Long)theValue); return; }
		if (theValue instanceof Integer) { addInteger(theBuffer, theRefID, (Integer)theValue); return; }
		if (theValue instanceof Short) { addShort(theBuffer, theRefID, (Short)theValue); return; }
		if (theValue instanceof Byte) { addByte(theBuffer, theRefID, (Byte)theValue); return; }
		if (theValue instanceof Double) { addDouble(theBuffer, theRefID, (Double)theValue); return; }
		if (theValue instanceof Float) { addFloat(theBuffer, theRefID, (Float)theValue); return; }
        if (theValue instanceof Vector) { addVector(theBuffer, theRefID, (Vector)theValue); return; }
        if (theValue instanceof Map) { addMap(theBuffer, theRefID, (Map)theValue); return; }
        if (theValue instanceof MsgAttribute) { addMsgAttribute(theBuffer, theRefID, (MsgAttribute)theValue); return; }
        if (theValue instanceof MsgAttributeList) { addMsgAttributeList(theBuffer, theRefID, (MsgAttributeList)theValue); return; }
        
        LOG.error("Invalid class [" + theValue.getClass().getName() + "]");
        throw new IllegalArgumentException("Invalid class [" + theValue.getClass().getName() + "]");
	}
	   // This method ensures that the output String has only
    // valid XML unicode characters as specified by the
    // XML 1.0 standard. This method will return an empty
    // String if the input is null or empty.
    //
    // @param in The String whose non-valid characters we want to remove.
    // @return The in String, stripped of non-valid characters.
    public String stripNonValidXMLCharacters(String in) {
        StringBuffer out = new StringBuffer(); // Used to hold the output.
        char current; // Used to reference the current character.
        
        if (in == null || ("".equals(in))) return ""; // vacancy test.
        for (int i = 0; i < in.length(); i++) {
            // Surrogate code units (0xD800 to 0xDFFF) fall in none of these ranges, so characters
            // outside the Basic Multilingual Plane are dropped. Example: tab 0x9 and 'A' 0x41 are
            // kept, while 0x1 and 0xFFFE are removed.
            current = in.charAt(i); // NOTE: No IndexOutOfBoundsException caught here; it should not happen.
        if ((current == 0x9) ||
                (current == 0xA) ||
                (current == 0xD) ||
                ((current >= 0x20) && (current <= 0xD7FF)) ||
                ((current >= 0xE000) && (current <= 0xFFFD)) ||
                ((current >= 0x10000) && (current <= 0x10FFFF)))
            out.append(current);
        }
        return out.toString();
    }  
    
    /**
     * Method masks the & character in the message
     * since & is not a valid character for XML
     * @param in
     * @return String
     */
     public String maskInvalidCharacters(String in) {
    	 
		 in = in.replaceAll("&", "&amp;");
		 // The pattern "&" contains no regex metacharacters, so every ampersand is replaced
		 // literally, and one already written as &amp; becomes &amp;amp;. A null argument throws
		 // NullPointerException at the replaceAll call.
		 return in;    	 
     }
}
