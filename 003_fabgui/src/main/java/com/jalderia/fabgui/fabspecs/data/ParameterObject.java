package com.jalderia.fabgui.fabspecs.data;

import java.io.Serializable;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * A class to store the Parameter that are to be added to the URL which calls
 * the servlet. Keywordname and value needs to be already urlencoded.
 * ParameterCount handles the naming of the keyword and the corresponding value.
 * For example, if you want to add two parameters you should use the addValue2Object-Method
 * two times. First one with keyword-name Fabspecs calling program would expect the first
 * keyword to be named "keyword1" and the corresponding value to be "value1".
 * Hence after calling setValue twice (with "testKeyword1", "testValue1" and "testKeyword2",
 * "testValue2") getUrlAddParameter will return "keyword1=testKeyword1&value1=testValue1&keyword2=testKeyword2&value2=testValue2".
 * A Hashtable is used to keep track of the single keywords / values to avoid duplicate keywords.
 *
 */
public class ParameterObject implements Serializable {

	/**
	 * Collects keyword/value pairs and builds the numbered query string; numbering follows call
	 * order, starting at 1.
	 */
	private static final Logger log = Logger.getLogger(ParameterObject.class);
	
	  /**
	   * SUCCESS is 0 and NO_INFORMATION_AVAILABLE is -1; these fields are not final, so they could
	   * be reassigned.
	   */
	  public static int SUCCESS=0;
	  public static int NO_INFORMATION_AVAILABLE=-1;

	  private StringBuffer m_UrlAddParameter;
	  private Hashtable m_KeywordValuePairs;
	  private int m_ParameterCount;
	  private int m_returnCode;
	  private String m_ReturnMessage;

  /**
  * Constructor. Initializes m_UrlAddParameter to a new StringBuffer,
  * m_KeywordValuePairs to a new Hashtable and m_ParameterCount to 1.
  */
  public ParameterObject()
  {
	// initialize m_ParameterCount
	m_ParameterCount=1;
	// initialize m_returnCode
	m_returnCode=SUCCESS;
	// initialize m_ReturnMessage
	m_ReturnMessage="";
	// initialize m_KeywordValuePairs
	m_KeywordValuePairs=  new Hashtable();
    // initialize m_UrlAddParameter
	m_UrlAddParameter = new StringBuffer();
  }


  /**
  * Returns the Hashtable m_keywordValuePairs.
  */
  public Hashtable getKeywordValuePairs()
  {
	  return m_KeywordValuePairs;
  }

  /**
  * Stores the Value to a Hashtable, where it is associated with some keyword.
  */
  private void setKeywordValuePairs(Object key, Object value)
  {
	  m_KeywordValuePairs.put(key,value);
  }

  /**
  * Returns the String that is added as a parameterstring to the URL of the
  * servlet.
  */
  public String getUrlAddParameter()
  {
	  return m_UrlAddParameter.toString();
  }

  /**
  * Adds the Value 'value' to the Object. if the Hashtable m_KeywordValuePairs
  * does not already contain theURLKeywordName, theURLKeywordName and value
  * will be added to this object and added to the StringBuffer. Therefore it
  * provides a Parameterstring which can be attached to the servlet's Url.
  * If the keywordname already exists an IllegalArguemntException is thrown.
  * If the keywordname or the value is null, a NullPointerException is thrown.
  * @param theURLKeywordName urlencoded keyword   e.g. EQUIP_NO__ID
  * @param   value     urlencoded value     e.g XXXXXX
  * @exception NullPointerException
  * @exception IllegalArgumentException
  */
  public void addValue2Object(String theURLKeywordName, String value)throws NullPointerException, IllegalArgumentException
  {
    // An empty value is accepted; only a null value or a null or empty keyword is rejected.
    if
      ( theURLKeywordName !=null &&
        theURLKeywordName.length()!=0 &&
        value!=null )
      {
      // if HT does not contain keyword
      if (!m_KeywordValuePairs.containsKey(theURLKeywordName))
		{
		// add the keywordvaluepair to the HT
		setKeywordValuePairs(theURLKeywordName,value);
		// if the ParameterCount is greater than 1 (more than one)
		if (m_ParameterCount>1)
		  {
		  // append a &
          m_UrlAddParameter.append("&");
		  }
		// append the "keyword"
		m_UrlAddParameter.append("keyword");
		// append the ParameterCount to the "keyword"
		m_UrlAddParameter.append(m_ParameterCount);
		// append an =
		m_UrlAddParameter.append("=");
		// append the theURLKeywordName to the "keyword"
		m_UrlAddParameter.append(theURLKeywordName);
		// append an &value
		m_UrlAddParameter.append("&value");
		// append the ParameterCount to the "value"
		m_UrlAddParameter.append(m_ParameterCount);
		// append an =
		m_UrlAddParameter.append("=");
		// append the value to the "value"
		m_UrlAddParameter.append(value);
		// raise the ParameterCount
		m_ParameterCount++;
		}
      else // it contains the keyword throw an exception
        {
        throw new IllegalArgumentException("the keyword (theURLKeywordName): "+theURLKeywordName+" is already set!");
        }
      }
    else // one of the above parameters was null, or the keyword is not at least 1 token thick
      {
      // A NullPointerException is thrown on purpose here for invalid input, not because something
      // was dereferenced.
      throw new NullPointerException("theURLKeywordName and value have to != null and theURLKeywordName has to have least one token");
      }
  }

  /**
   * Returns null, rather than throwing, for a null key or a key that was never added, logging an
   * error in both cases.
   */
  public String getValue4Parameter (String key)
  {
    log.debug("entering getValue4Parameter");
    String l_theValue = null;
      // if no HT exists
      if (m_KeywordValuePairs == null)
      {
        log.error("the m_KeywordValuePairs Hashtable is null, can't get a value from there");
        log.debug("leaving getValue4Parameter because of the Error above");
        return null;
      }
      if (key == null)
      {
        log.error(" the given key was null I can't lookup this in my Hashtable! ");
        log.debug("leaving getValue4Parameter because of the Error above");
        return null;
      }
      // if HT  contains this key
      if (m_KeywordValuePairs.containsKey(key))
      {
        // put the value for this key on the stack
        l_theValue = m_KeywordValuePairs.get(key).toString();
        log.debug("I'll return the value: "+l_theValue);
        log.debug("regular leaving getValue4Parameter");
        return l_theValue;
      }
      else
      {
        log.error(" the given key "+key+" was not in my Hashtable! ");
        log.debug("leaving getValue4Parameter because of the Error above");
        // I don't found it
        return null;
      }
  }

  /**
   * Returns the Returncode.
   * @return int
   */
  public int getReturnCode() {
	return m_returnCode;
  }

  /**
   * Sets the Returncode.
   * @param returnCode The returnCode to set
   */
  public void setReturnCode(int returnCode) {
	m_returnCode = returnCode;
  }

  /**
   * Returns the Returnmessage.
   * @return String
   */
  public String getReturnMessage() {
	return m_ReturnMessage;
  }

  /**
   * Sets the Returnmessage.
   * @param returnMessage The returnMessage to set
   */
  public void setReturnMessage(String returnMessage) {
	m_ReturnMessage = returnMessage;
  }

}
