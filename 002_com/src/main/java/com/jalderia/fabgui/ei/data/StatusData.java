package com.jalderia.fabgui.ei.data;

import java.util.Properties;

/**
 * Value object class for a status.
 */

public class StatusData
  extends TextData
{
   //==========
   //Members
   //==========
   /**
    * The status subject.
    */
   private String m_theSubject = "";
   
   //==========
   //CREATION
   //==========
   /**
    * Creates a new status data class with the specified arguments.
    *
    * @param    theSource        Source where data was generate.
    * @param    theTimestamp     Timestamp at which data was generated.
    * @param    theStatus        The status information's
    */
   public StatusData
    (String      theSource,
     String      theTimestamp,
     String      theStatus)
   {
     // The status is kept as the inherited text, and getStatus() reads it back. The subject stays
     // "" with this constructor.
     super (theSource, theTimestamp, theStatus);
   }
   
   /**
    * Creates a new status data class from the given properties.
    *
    * @param     theProperties      Name-value pair.
    */
   public StatusData
   (Properties   theProperties)
   {
     // The parent reads Source, Timestamp and Text. A missing Subject property becomes "N/A"
     // rather than "".
     super (theProperties);
     
     //-----
     //Get extra property: "Subject"
     //-----
     String theSubject = theProperties.getProperty ("Subject", "N/A");
     
     //-----
     //Send to parent
     //-----
     setSubject (theSubject);
   }
   
   
   //==========
   //ACCESS
   //==========
   /**
    * Gets the status.
    *
    * @return        Status information's
    */
   public String getStatus()
   {
     // There is no separate status field; it is the text set at construction.
     return getText();
   }
   
   /**
    * Sets the subject.
    *
    * @param        theSubject    Subject information's
    */
   public void setSubject (String theSubject)
   {
     m_theSubject = theSubject;
   }
   
   /**
    * Gets the subject.
    *
    * @return        Subject information's
    */
   public String getSubject()
   {
     return m_theSubject;
   }
     
   /**
    * String represantation of this object.
    *
    * @return      A content description.
    */ 
   public String toString ()
   {
     StringBuffer theBuffer = new StringBuffer ("StatusData=[");
     theBuffer.append ("Context=");
     theBuffer.append (super.toString());
     theBuffer.append ("]");
     return theBuffer.toString ();
   } 
}
