package com.jalderia.fabgui.webgui.config;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.shaper.Shaper;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * The DefaultConfigEntry class represents the default implementation of the 
 * ConfigEntry interface.
 * It is used to hold UI resources.
 *
 */
public class DefaultConfigEntry
	implements ConfigEntry
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 2845934687010653607L;

	/**
	 * An internal constant for the state empty
	 */
	private static final int CE_EMPTY = 0;
	/**
	 * An internal constant for the state valid line
	 */
	private static final int CE_LINE_VALID = 1;
	/**
	 * An internal constant for the state valid table
	 */
	private static final int CE_TABLE_VALID = 2;
	/**
	 * An internal constant for the state both valid
	 */
	private static final int CE_BOTH_VALID = 3;

	/**
	 * The config key
	 */
	private ConfigKey m_theCfgKey = null;
	/**
	 * The internal state variable
	 */
	private int m_theState = 0;
	/**
	 * The config line
	 */
	private String m_theCfgLine = "";
	/**
	 * The config table
	 */
	private Hashtable m_theCfgTable = null;
	/**
	 * The flag indicating if this is a definite or a preliminary object
	 */
	private boolean m_theDefinite = true;

	/**
	 * Constructor for the DefaultConfigEntry.
	 * Creates an empty entry but valid entry to start working.
	 */
	public DefaultConfigEntry()
	{
		this(new ConfigKey(""));
	}

	/**
	 * Constructor for the DefaultConfigEntry.
	 * Creates an empty entry but valid entry to start working.
	 * 
	 * @param theCfgKey The config key for this config entry. 
	 */
	public DefaultConfigEntry(ConfigKey theCfgKey)
	{
		this(theCfgKey, true, "");
	}

	/**
	 * Constructor for the DefaultConfigEntry.
	 * Creates an entry from the given config line.
	 * 
	 * @param theCfgKey The config key for this config entry.
	 * @param theFlag The definite flag for this config entry.
	 * @param theCfgLine The config line for this config entry.
	 */
	public DefaultConfigEntry(ConfigKey theCfgKey, boolean theFlag, String theCfgLine)
	{
		
		// A null line leaves the state empty, so every get call returns its default until a set
		// call builds a table.
		if (theCfgLine != null)
		{
			m_theState = CE_LINE_VALID;
		}
		m_theCfgKey = theCfgKey;
		m_theDefinite = theFlag;
		m_theCfgLine = theCfgLine;
	}

     /**
      * Gets the Config ID of this entry.
      *
      * @return The ID.
      */
     public String getCfgID()
     {
     	return getCfgKey().getCfgID();
     }

     /**
      * Gets the Config key of this entry.
      *
      * @return The config key.
      */
     public ConfigKey getCfgKey()
     {
     	return m_theCfgKey;
     }

     /**
      * Gets the Config line.
      *
      * @return The config line.
      */
     public String getCfgLine()
     {
     	// Without a valid line, the line is rebuilt from the table, so after any set call the line
     	// reflects the table and not the text given to the constructor. This throws a
     	// NullPointerException if the state is empty and no table was ever created.
     	if ((m_theState != CE_LINE_VALID) && (m_theState != CE_BOTH_VALID))
     	{
     		return toCfgLine(m_theCfgTable);
     	}
     	return m_theCfgLine;
     }

    /**
     * Checks two config entries for equality.
     *
     * @param theEntry The config entry to compare with.
     * @return True if the config entries are the same, false otherwise.
     */
   	public boolean equals(ConfigEntry theEntry)
   	{
   		if (theEntry == null)
   		{
   			return false;
   		}
   		if (!(theEntry instanceof DefaultConfigEntry))
   		{
   			return false;
   		}
   		// Entries with different IDs are never equal. The rest of the key, and the definite flag,
   		// are not compared.
   		if (!theEntry.getCfgID().equals(getCfgID()))
   		{
   			return false;
   		}
   		DefaultConfigEntry theDefaultEntry = (DefaultConfigEntry) theEntry;
   		// This compares the config lines as strings, so it depends on the formatting and key order
   		// of each line, not only on the key and value pairs.
   		if (!theDefaultEntry.getCfgLine().equals(getCfgLine()))
   		{
   			return false;
   		}
   		return true;
   	}

     /**
      * Returns the definite state of this entry.
      *
      * @return True if this entry is definite.
      */
     public boolean isDefinite()
     {
     	return m_theDefinite;
	}

    /**
     * Retrieves the integer value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the integer to be found.
     * @return The integer value of the key, or theDefault if the key was not found.
     */
     public int getInteger(String theKey, int theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		try
		{
			return Integer.parseInt(theObject);
		}
		catch(Exception ex)
		{
			return theDefault;
		}      
	}

     /**
      * Sets the integer value for the key.
      *
      * @param theKey The key for the integer to be bound.
      * @param theValue The integer to bind to the key.
      */
     public void setInteger(String theKey, int theValue)
     {
     	setString(theKey, new Integer(theValue).toString());
	}

    /**
     * Retrieves the long value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the long to be found.
     * @return The long value of the key, or theDefault if the key was not found.
     */
     public long getLong(String theKey, long theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		try
		{
			return Long.parseLong(theObject);
		}
		catch(Exception ex)
		{
			return theDefault;
		}
	}

     /**
      * Sets the long value for the key.
      *
      * @param theKey The key for the long to be bound.
      * @param theValue The long to bind to the key.
      */
     public void setLong(String theKey, long theValue)
     {
     	setString(theKey, new Long(theValue).toString());
	}

    /**
     * Retrieves the double value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the double to be found.
     * @return The double value of the key, or theDefault if the key was not found.
     */
     public double getDouble(String theKey, double theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		try
		{
			return Double.parseDouble(theObject);
		}
		catch(Exception ex)
		{
			return theDefault;
		}
     }

     /**
      * Sets the double value for the key.
      *
      * @param theKey The key for the double to be bound.
      * @param theValue The double to bind to the key.
      */
     public void setDouble(String theKey, double theValue)
     {
     	setString(theKey, new Double(theValue).toString());
	}

    /**
     * Retrieves the boolean value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the boolean to be found.
     * @return The boolean value of the key, or theDefault if the key was not found.
     */
     public boolean getBoolean(String theKey, boolean theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		try
		{
			// parseBoolean never throws; any text other than "true" (in any case) gives false, not
			// the default.
			return Boolean.parseBoolean(theObject);
		}
		catch(Exception ex)
		{
			return theDefault;
		}
     }

     /**
      * Sets the boolean value for the key.
      *
      * @param theKey The key for the boolean to be bound.
      * @param theValue The boolean to bind to the key.
      */
     public void setBoolean(String theKey, boolean theValue)
     {
     	setString(theKey, new Boolean(theValue).toString());
	}

    /**
     * Retrieves the String value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the String to be found.
     * @return The String value of the key, or theDefault if the key was not found.
     */
     public String getString(String theKey, String theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		// getObject always returns a String or null, so this check always passes once the value is
		// non-null.
		if (theObject instanceof String)
		{
			return theObject;
		}
		return theDefault;
      }

     /**
      * Sets the String value for the key.
      *
      * @param theKey The key for the String to be bound.
      * @param theValue The String to bind to the key.
      */
     public void setString(String theKey, String theValue)
     {
     	if (m_theState == CE_LINE_VALID)
     	{
     		m_theCfgTable = fromCfgLine(m_theCfgLine);
     	}
     	if (m_theCfgTable == null)
     	{
     		m_theCfgTable = new Hashtable();
     	}
     	m_theCfgTable.put(theKey, theValue);
     	// After any set, only the table is valid. The parsed line is not kept in sync, and
     	// getCfgLine will rebuild it from the table.
     	m_theState = CE_TABLE_VALID;
	}

    /**
     * Retrieves the Color value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the Color to be found.
     * @return The Color value of the key, or theDefault if the key was not found.
     */
     public Color getColor(String theKey, Color theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		if (theObject instanceof String)
		{
			return Utilities.colorFromString(theObject);
		}
		return theDefault;
      }

     /**
      * Sets the Color value for the key.
      *
      * @param theKey The key for the Color to be bound.
      * @param theValue The Color to bind to the key.
      */
     public void setColor(String theKey, Color theValue)
     {
     	setString(theKey, Utilities.stringFromColor(theValue));
	}

    /**
     * Retrieves the Font value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the Font to be found.
     * @return The Font value of the key, or theDefault if the key was not found.
     */
     public Font getFont(String theKey, Font theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		if (theObject instanceof String)
		{
			return Utilities.fontFromString(theObject);
		}
		return theDefault;
      }
     /**
      * Sets the Font value for the key.
      *
      * @param theKey The key for the Font to be bound.
      * @param theValue The Font to bind to the key.
      */
     public void setFont(String theKey, Font theValue)
     {
     	setString(theKey, Utilities.stringFromFont(theValue));
	}
    /**

     * Retrieves the Border value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the Border to be found.
     * @return The Border value of the key, or theDefault if the key was not found.
     */
     public Border getBorder(String theKey, Border theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		if (theObject instanceof String)
		{
			return Utilities.borderFromString(theObject);
		}
		return theDefault;
      }

    /**
     * Retrieves the Shaper value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the Shaper to be found.
     * @return The Shaper value of the key, or theDefault if the key was not found.
     */
     public Shaper getShaper(String theKey, Shaper theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		if (theObject instanceof String)
		{
			return Utilities.shaperFromString(theObject);
		}
		return theDefault;
      }

    /**
     * Retrieves the Image value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the Image to be found.
     * @return The Image value of the key, or theDefault if the key was not found.
     */
     public Image getImage(String theKey, Image theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		if (theObject instanceof String)
		{
			return Utilities.imageFromString(theObject);
		}
		return theDefault;
      }

    /**
     * Retrieves the Icon value for the specified key.
     *
     * @param theDefault The default value to be returned.
     * @param theKey The key for the Icon to be found.
     * @return The Icon value of the key, or theDefault if the key was not found.
     */
     public Icon getIcon(String theKey, Icon theDefault)
     {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		if (theObject instanceof String)
		{
			// This is wrapped in an ImageIcon even when imageFromString returns its result
			// unchecked. The default is used only when the key is missing.
			return new ImageIcon(Utilities.imageFromString(theObject));
		}
		return theDefault;
      }

     /**
      * Retrieves the Dimension value for the specified key.
      *
      * @param theDefault The default value to be returned.
      * @param theKey The key for the Dimension to be found.
      * @return The Dimension value of the key, or theDefault if the key was not found.
      */
      public Dimension getDimension(String theKey, Dimension theDefault)
      {
 		String theObject = getObject(theKey);
 		if (theObject == null)
 		{
 			return theDefault;
 		}
 		if (theObject instanceof String)
 		{
 			return Utilities.dimensionFromString(theObject);
 		}
 		return theDefault;
       }

     /**
      * Retrieves the Style ID value for the specified key.
      *
      * @param theDefault The default value to be returned.
      * @param theKey The key for the Style ID to be found.
      * @return The Style ID value of the key, or theDefault if the key was not found.
      */
      public StyleID getStyle(String theKey, StyleID theDefault)
      {
 		String theObject = getObject(theKey);
 		if (theObject == null)
 		{
 			return theDefault;
 		}
 		if (theObject instanceof String)
 		{
 			return new StyleID(theObject);
 		}
 		return theDefault;
      }

     /**
      * Retrieves the String array value for the specified key.
      *
      * @param theDefault The default value to be returned.
      * @param theKey The key for the String array to be found.
      * @return The String array value of the key, or theDefault if the key was not found.
      */
      public String[] getArray(String theKey, String[] theDefault)
      {
		String theObject = getObject(theKey);
		if (theObject == null)
		{
			return theDefault;
		}
		// Values are separated by ';' and each one is trimmed. Empty items between separators are
		// dropped by the tokenizer, so "a;;b" gives two items.
		StringTokenizer theST = new StringTokenizer(theObject, ";");
		String[] theReturn = new String[theST.countTokens()];
		int i = 0;
		while (theST.hasMoreTokens())
		{
			theReturn[i++] = theST.nextToken().trim();
		}
		return theReturn;
      }

     /**
      * Sets a String array for the key.
      *
      * @param theKey The key for the String array to be bound.
      * @param theValue The array to bind to the key.
      */
     public void setArray(String theKey, String[] theValue)
     {
		StringBuffer theBuffer = new StringBuffer();
		// Items are joined with ';' and no escaping, so an item containing ';' splits into several
		// items when read back. A null array throws a NullPointerException.
		for (int i = 0; i < theValue.length; i++)
		{
			// The separator depends on the buffer length, so a leading empty item adds no
			// separator and is lost when the value is read back.
			if (theBuffer.length() != 0)
			{
				theBuffer.append(";");
			}
			theBuffer.append(theValue[i]);
		}
		setString(theKey, theBuffer.toString());
	}

     /**
      * Returns the value bound to a key.
      *
      * @param theKey The key therefore the value is requested.
      * @return The value.
      */
     private String getObject(String theKey)
     {
		if (m_theState == CE_EMPTY)
		{
			return null;
		}
		else if ((m_theState == CE_TABLE_VALID) ||
				 (m_theState == CE_BOTH_VALID))
		{
			return getEntry(theKey, null);
		}
		// The line is parsed only on the first lookup and the result is kept, moving the state to
		// both valid. A later set call drops the state to table valid, and from then on getCfgLine
		// rebuilds the line from the table.
		m_theCfgTable = fromCfgLine(m_theCfgLine);
		m_theState = CE_BOTH_VALID;
		return getEntry(theKey, null);
     }

     /**
      * Returns the value bound to a key.
      * A value that is itself a key is resolved further.
      *
      * @param theKey The key therefore the value is requested.
      * @param theDefault The default value if key not set.
      * 
      * @return The value.
      */
     private String getEntry(String theKey, String theDefault)
     {
         // Every value is also tried as a key, so a value that names another key is replaced by
         // that key's value. For example, with a=b and b=5, looking up a gives 5. A cycle such as
         // a=b, b=a recurses until the stack overflows.
         String theValue = (String)m_theCfgTable.get(theKey);
         if (theValue == null)
         {
             return theDefault;
         }
         return getEntry(theValue, theValue);
     }
     
    /**
     * Parses a config line and retuns a hashtable.
     *
     * @param theCfgLine The config line to parse. <br>Has to be in the format &lt;key=value&gt;
     * @return The hashtable.
     */
    private Hashtable fromCfgLine(String theCfgLine)
    {
		Hashtable theTable = new Hashtable();
		// The line is split on '>', so each token looks like "<key=value" or "<DATA ..." with its
		// closing bracket removed. A value that contains '>' is cut at that point.
		StringTokenizer theST = new StringTokenizer(theCfgLine, ">");
		while (theST.hasMoreElements())
		{
			String theToken = theST.nextToken();
			// Tag tokens are skipped before they are trimmed, so a "<DATA" token with leading
			// spaces is not skipped here. It is only ignored later if it contains no '='.
			if (theToken.startsWith("<DATA ") || theToken.startsWith("</DATA>"))
			{
				continue;
			}
			theToken = theToken.trim();
			int theIndex = theToken.indexOf("=");
			if (theIndex != -1)
			{
				// This starts at index 1 to drop the leading '<'. For "<fg=red" the key is "fg"
				// and the value is "red". Only the first '=' splits the token, so the value may
				// contain further '=' characters.
				String theKey = theToken.substring(1, theIndex);
				String theValue = theToken.substring(theIndex + 1);
				theTable.put(theKey.trim(), theValue.trim());
			}
		}
		return theTable;
    }

    /**
     * Converts a table to a config line.
     *
     * @param theCfgTable The Hashtable.
     * @return The config line with the format &lt;key1=value1&gt<br>&lt;key2=value2&gt<br>....
     */
    private String toCfgLine(Hashtable theCfgTable)
    {
       	// The order of the output follows the Hashtable enumeration, not the order of insertion or
       	// of the parsed line. Two equal tables can still give lines in different orders, and
       	// equals compares these lines as text.
       	StringBuffer theBuffer = new StringBuffer();
       	Enumeration theKeys = theCfgTable.keys();
       	while (theKeys.hasMoreElements())
       	{
       		Object theKey = theKeys.nextElement();
       		String theValue = (String)theCfgTable.get(theKey);
       		theBuffer.append("<");
       		theBuffer.append(theKey);
       		theBuffer.append("=");
       		theBuffer.append(theValue);
       		theBuffer.append(">");
       	}
       	return theBuffer.toString();
    }

	/**
     * Returns a string representation of the object. 
     *
     * @return A string representation of the object.
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
    	StringBuffer theLine = new StringBuffer("DefaultConfigHandler=[");
    	theLine.append("CfgID=" + getCfgID());
      	theLine.append("Definite=" + isDefinite());
      	// This lookup has a side effect: it forces the line to be parsed into the table so the
      	// table can be printed.
      	getObject("Dummy");
    	theLine.append("; Table=[" + m_theCfgTable + "]");
    	theLine.append("]");    	
    	return theLine.toString();
    }

}
