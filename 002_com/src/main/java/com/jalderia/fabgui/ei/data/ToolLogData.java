package com.jalderia.fabgui.ei.data;

import java.util.Properties;

/**
 * Value object class for a tool log.
 */
public class ToolLogData
  extends TextData
{
   //==========
   //Members
   //==========
   /**
    * Category information's.
    */
   private String m_theCategory = "";
   
   //==========
   //CREATION
   //==========
   /**
    * Creates a new tool log data class.
    *
    * @param    theSource        Source where data was generate.
    * @param    theTimestamp     Timestamp at which data was generated.
    * @param    theCategory      Category.
    * @param    theLog           Tool logging information's
    */   
   public ToolLogData
   (String theSource,
    String theTimestamp,
    String theCategory,
    String theLog)
   {
      // The log is stored as the inherited text. The category goes through the one-argument
      // init(), which is a separate overload.
      super (theSource, theTimestamp, theLog);
      init (theCategory);
   }
   
   /**
    * Creates a new tool log data class from the given properties
    *
    * @param     theProperties      Name-value pair.
    */
   public ToolLogData
   (Properties theProperties)
   {
     // A missing Category property becomes "N/A".
     super (theProperties);
         
     //-----
     //Get extra property: "Category"
     //-----
     String theCategory = theProperties.getProperty ("Category", "N/A");

     //-----
     //Initialise
     //-----
     init (theCategory);
   }
      
   //==========
   //ACCESS
   //==========
   /**
    * Initialise category information's.
    *
    * @param    theCategory      Category information's.
    */
   protected void init (String theCategory)
   {
     // An overload, not an override, so the parent's three-argument init() never reaches it.
     m_theCategory =  theCategory;
   }
   
   /**
    * Gets the log information's.
    *
    * @return        Log information's
    */
   public String getLog()
   {
     return getText();
   }

   /**
    * Gets the category information's.
    *
    * @return        Category information's
    */
   public String getCategory()
   {
     return m_theCategory;
   }
  
   /**
    * String represantation of this object.
    *
    * @return      A content description.
    */ 
   public String toString ()
   {
     StringBuffer theBuffer = new StringBuffer ("ToolLogData=[");
     theBuffer.append ("Context=");
     theBuffer.append (super.toString());
     theBuffer.append ("; Category="); 
     theBuffer.append (m_theCategory); 
     theBuffer.append ("]");
     return theBuffer.toString ();
   } 
}
