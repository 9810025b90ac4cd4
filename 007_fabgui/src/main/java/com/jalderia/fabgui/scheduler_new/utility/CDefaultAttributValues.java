package com.jalderia.fabgui.scheduler_new.utility;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * E#Dispatch Assisant tool<br/>
 * The class to parse default attribute values from EN definition<br/>
 */
public class CDefaultAttributValues {

    /** Default attribute values */
    private String[] m_Values;

    /** get Default value */
    public String getDefaultValue() {
        // The first parsed value counts as the default; no values give an empty string.
        if (m_Values.length > 0) {
            return m_Values[0];
        } else {
            return "";
        }

    }

    /** Get value */
    public String[] getValues() {
        return m_Values;
    }

    /** Set value */
    public void setValues(String[] p_Values) {
        m_Values = p_Values;
    }

    /**
     * Constructor with parameter
     * 
     * @param p_AttributName
     *            attribute name.
     * @param p_AttributeValues
     *            all attribute default values separated in semicolon;.
     */
    public CDefaultAttributValues(String p_AttributName, String p_AttributeValues) {
        // The attribute name is not stored; only the values are parsed.
        parse(p_AttributeValues);
    }

    /**
     * Constructor
     */
    public CDefaultAttributValues() {
        m_Values = new String[] {};
    }

    /**
     * Parse all of values separated in;and get default value.
     * 
     * @param p_AttributeValues
     *            all attribute default values separated in semicolon;.
     */
    public void parse(String p_AttributeValues) {
        Vector<String> l_Attributes = new Vector<String>();
        // Empty segments are dropped, so "a;;b" gives two values and an empty or all-semicolon
        // string gives none. A null input throws a NullPointerException.
        StringTokenizer l_StrToken = new StringTokenizer(p_AttributeValues, ";");
        /** Parse values */
        while (l_StrToken.hasMoreTokens()) {
            l_Attributes.add(l_StrToken.nextToken());
        }
        /** Store parsed values */
        m_Values = l_Attributes.toArray(new String[] {});
    }
}
