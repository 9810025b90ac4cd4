package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EIConstants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Value object class for text data.
 */
public class TextData
  implements QueueInterface, Serializable, EIConstants
{
  //==========
  //Members
  //==========
  /**
   * Queue ID for distributed lock.
   */
  private long m_theQueueID = -1;
  /**
   * Source where data was generate.
   */
  private String m_theSource = "";
  /**
   * Timestamp at which data was generated.
   */
  private String m_theTimestamp = "";
  /**
   * Text information's.
   */
  private String m_theText = "";
  /**
   * Transaction result.
   */
  private String m_theTAResult = "";
  /**
   * Truetime, when object was created.
   */
  private long m_theTrueTime = 0;
  
  //==========
  //CREATION
  //==========
  /**
   * Creates a new text data class with the specified arguments.
   *
   * @param    theSource        Source where data was generate.
   * @param    theTimestamp     Timestamp at which data was generated.
   * @param    theText          Text information's
   */
  public TextData 
    (String      theSource,
     String      theTimestamp,
     String      theText)
  {
    // A null timestamp throws in init(), which compares it with "$CURRENT".
    init (theSource, theTimestamp, theText);
  }  

  /**
   * Creates a new text data class with the specified
   * property list.
   *
   * @param     theProperties      Name-value pair.
   */
  public TextData 
    (Properties theProperties)
  {
    //-----
    //Get property values
    //-----
    String theSource = theProperties.getProperty ("Source", "Unknown");
    // Missing properties fall back to "Unknown" and "N/A", never null.
    String theTimestamp = theProperties.getProperty ("Timestamp", "N/A");
    String theText = theProperties.getProperty ("Text", "N/A");
    
    //-----
    //Send to initialise
    //-----
    init (theSource, theTimestamp, theText);
  }
  
  /**
   * Initialises the text data class.
   *
   * @param    theSource        Source where data was generate.
   * @param    theTimestamp     Timestamp at which data was generated.
   * @param    theText          Text information's
   */
  protected void init
    (String      theSource,
     String      theTimestamp,
     String      theText)
  {
    //-----
    //Save members
    //-----
    m_theSource = theSource;

    // The marker "$CURRENT" is replaced by the local time in the pattern below. Any other value is
    // stored as given.
    if (theTimestamp.equals("$CURRENT"))
    {
      //-----
      //Construct date according to specified format
      //-----
      String theFormat = "dd. MMM yyyy, HH:mm:ss";
      Date   theDate = new Date();
      // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
      SimpleDateFormat theFormatter = new SimpleDateFormat (theFormat);
      theTimestamp = theFormatter.format (theDate);
    } 
    m_theTimestamp = theTimestamp;
    m_theText = theText;
    // Creation time in epoch milliseconds, kept apart from the text timestamp. setTrueTime() may
    // overwrite it later.
    m_theTrueTime = System.currentTimeMillis();

    //-----
    //Set return value to empty, must be overwriten after
    //translation and before confirmation to EI
    //-----
    m_theTAResult = "";
  }

  //==========
  //ACCESS
  //==========
  /**
   * Sets the truetime, when object was created.
   *
   * @param    theTime        The truetime.
   */
  public void setTrueTime (long theTime)
  {
    m_theTrueTime = theTime;
  }

  /**
   * Get the truetime, when object was created.
   *
   * @return                  The truetime.
   */
  public long getTrueTime()
  {
    return m_theTrueTime;
  }

  /**
   * Gets the source information's.
   *
   * @return        Source information's
   */
   public String getSource()
   {
     return m_theSource;
   }
   
   /**
    * Gets the timestamp information's.
    *
    * @return       Timestamp information's
    */
   public String getTimestamp()
   {
     return m_theTimestamp;
   }

   /**
    * Gets the text information's.
    *
    * @return        Text information's
    */
   public String getText()
   {
     return m_theText;
   }
   
   /**
    * Sets the queue ID.
    *
    * @param      theQueueID    The queue ID.
    */
   public void setQueueID (long theQueueID)
   {
     // -1 means unset, so the first real queue ID wins and later calls are ignored.
     if (-1 == m_theQueueID)
     {
       m_theQueueID = theQueueID;
     } 
   }
  
  /**
   * Gets the queue ID.
   *
   * @return                    The queue ID.
   */
  public long getQueueID ()
  {
    return m_theQueueID;
  }

  /**
   * Sets the transaction result.
   *
   * @param    theCode           Three-letter code.
   */
  public void setTAResult (String theCode)
  {
    m_theTAResult = theCode;
  } 

  /**
   * Gets the transaction result.
   *
   * @return                     Three-letter code.
   */
  public String getTAResult ()
  {
    return m_theTAResult;
  } 

   /**
    * String represantation of this object.
    *
    * @return      A content description.
    */ 
   public String toString ()
   {
     StringBuffer theBuffer = new StringBuffer ("TextData=[");
     theBuffer.append ("Source="); 
     theBuffer.append (m_theSource); 
     theBuffer.append ("; QueueID="); 
     theBuffer.append (m_theQueueID); 
     theBuffer.append ("; Timestamp="); 
     theBuffer.append (m_theTimestamp); 
     theBuffer.append ("; Text="); 
     theBuffer.append (m_theText); 
     theBuffer.append ("]");
     return theBuffer.toString ();
   } 
}
