/*
 * Reports a configuration key that has no entry, keeping the key object as given for getCfgKey and
 * the message.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.plugin.UIException;

public class CfgEntryNotFoundException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private ConfigKey m_theKey = null;



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CfgEntryNotFoundException(final ConfigKey theKey)
   {
      // No cause is passed on, so the implicit no-argument UIException constructor runs.
      m_theKey = theKey;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public ConfigKey getCfgKey()
   {
      return(m_theKey);
      
   }

   // Method UIException
   public String getDescription()
   {
      // The key is joined by string concatenation, so its toString text appears in the message,
      // and a null key shows as "null".
      return("Config entry not found: [Key=" + m_theKey + "]");
      
   }
}
