/*
 * Launches an external program configured for an application name and fills in its arguments from
 * the logged-in user's data before starting it. On action, it reads the command string stored
 * under the app name in "PortalGUI.Data.Action", or uses the alternative URL if one is set, and
 * expands environment variables in it. The string is split on ';' into the program and its
 * arguments. Each item gets path replacements, then any security-token marker is replaced by a
 * token built from the user, a password variant and a private key looked up by app key, and
 * "[entity]" is replaced by the selected entity. The finished array goes to ExecuteAction, and an
 * error dialog shows if the start did not report OK.
 */
package com.jalderia.fabgui.portal.gui.action;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.portal.data.PortalUtil;
import com.jalderia.fabgui.portal.service.PortalDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ExternalAppAction extends UIPlugInAction implements PortalConstants
{
   private static final Logger LOG = Logger.getLogger(ExternalAppAction.class);
   
   private String appName = "";
   
   private static final char CLOSING_DELIM = ']';
   
   /**
    * When non-null, this replaces the configured command string completely before environment
    * variables are expanded.
    */
   private String alternativeURL = null;

   /**
    * Constructor taking the configured arguments
    * @param theArguments
    */
   public ExternalAppAction(Selector theArguments)
   {
      // Only a selector with exactly one argument sets the name; otherwise it stays empty and the
      // config lookup uses "" as the key.
      if (theArguments.getArgumentCount() == 1)
      {
         // first parameter is the app name
         appName = theArguments.getArgument(0, "App");
      }
   }

   /**
    * Explicit Constructor
    * @param appName
    */
   public ExternalAppAction(String appName)
   {
      this.appName = appName;
   }

   public String getAlternativeURL() {
	return alternativeURL;
}

public void setAlternativeURL(String alternativeURL) {
	this.alternativeURL = alternativeURL;
}

@Override
public boolean isHighlighted()
   {
      return false;
   }

   public void onAction(ActionEvent ae)
   {
      LOG.info( "actionReceived()");
      try
      {
         doAction(getUIPlugIn(), appName);
      }
      catch (UIException oiex)
      {
         // The failure is only logged and never reaches the caller of onAction.
         LOG.error( "Error executing the link: " + oiex);
      }
   }

   private void doAction(UIPlugInInterface thePlugIn, String name) throws UIException
   {
      if (thePlugIn != null)
      {
         try
         {   
            // get the config service
            CfgDataInterface theCFGService = (CfgDataInterface)thePlugIn.getServiceManager().getLocalService( "GUI.Service.ConfigService");
            ConfigKey cfgKey = new ConfigKey( "PortalGUI.Data.Action");
            ConfigEntry theCfgEntry = theCFGService.getConfiguration(thePlugIn, cfgKey);
            // Empty when the name has no entry; the value is a ';'-separated list whose first item
            // is the program and the rest its arguments.
            String theValue = theCfgEntry.getString(name, "");
            
            CfgDataInterface theCfgService = null;

			try {
				// The same config service is fetched again here, and this reference is the one
				// used for environment expansion below.
				theCfgService = (CfgDataInterface) getUIPlugIn().getServiceManager().getLocalService("GUI.Service.ConfigService");
			} catch (UIException e) {
				LOG.error("createLinks()", e);
			}
            if (alternativeURL!=null) {
            	//use alternative url
            	theValue =alternativeURL;
            }
            
            // replace all environment variables
            theValue = theCfgService.getEnvironment(theValue).trim();
            // Stays null unless replacePathItems sets a directory, and ExecuteAction then starts
            // the process in the current working directory.
            String theWorkingDir = null; 
            
            PortalDataInterface theSMPLService = (PortalDataInterface) thePlugIn.getServiceManager().getLocalService("Portal.Service.PortalService");
            PortalUserObject pdata = theSMPLService.getLoginData();      
  
            //split up the command string and replace special parts
            String[] itemData = theValue.split(";");
            // Items are handled one at a time, so a marker cannot span a ';'.
            for (int i=0; i <itemData.length;i++)
            {     
            	//try to replace any possible replacement
            	theWorkingDir = PortalUtil.replacePathItems( itemData, i,  pdata,  theWorkingDir);
            	
            	// Only the "[sectoken_rotate_gf-" marker sets this, and it is passed to the
            	// security service to select how the token is built.
            	boolean newGFMethod = false;
            	//the password.token is different (rotated, not rotated, unrotated)
            	
            	//check to see if we need to use a token
            	//search the config file for the app id

				if ((itemData[i].toLowerCase().indexOf("[sectoken-") != -1)
						|| (itemData[i].toLowerCase().indexOf("[sectoken_rotate-") != -1 )
						|| (itemData[i].toLowerCase().indexOf("[sectoken_rotate_gf-") != -1)
						|| (itemData[i].toLowerCase().indexOf("[sectoken_unrotate-") != -1) 
						)
				{
					//need to build a token
					String keystring = "[sectoken-";
					// Markers are matched case-insensitively; plain "[sectoken-" uses the password
					// itself, while the unrotate and rotate variants use the matching password
					// hash.
					String password =  pdata.getPassword();
					
					if (itemData[i].toLowerCase().indexOf("[sectoken_unrotate-") != -1) 
					{
						keystring = "[sectoken_unrotate-";
						password =  pdata.getPasswordHashUnrotated();
					}
					else
					if (itemData[i].toLowerCase().indexOf("[sectoken_rotate-") != -1) 
					{
						keystring = "[sectoken_rotate-";
						password =  pdata.getPasswordHashRotated();
					}
					else
					if (itemData[i].toLowerCase().indexOf("[sectoken_rotate_gf-") != -1) 
					{
						 keystring = "[sectoken_rotate_gf-";
						password =  pdata.getPasswordHashRotated();
						newGFMethod = true;
					}
					
					// For "-t[sectoken-app1]" the marker starts at 2, so the key starts at 12, the
					// ']' is at 16 and appKey is "app1".
					int index = itemData[i].toLowerCase().indexOf(keystring);
					index = index + keystring.length();
					// The app key ends at the first ']' after the token marker.
					int index2 = itemData[i].indexOf(CLOSING_DELIM, index);
					String appKey = itemData[i].substring(index, index2);
					
					//replace these values from the private key
					//get the private key from the config file
					ConfigEntry entry = null;
					try
					{
						ConfigKey configKey = new ConfigKey( "Portal.Data.PrivateKeys");
						entry = theCFGService.getConfiguration(thePlugIn, configKey); 
					}
					catch (UIException e)
					{
						LOG.error("Error getting cfg for private key:",e);
					}
					if (entry == null)
					{
						LOG.error("ConfigEntry is invalid");
					}
					// The key is looked up by app key, with "" when that key has no entry.
					String  privateKey = entry.getString( appKey, "");
					
					String theToken  = theSMPLService.setUserData2SecurityService( pdata.getUser(), password, privateKey, newGFMethod);
					
					// The whole marker, closing bracket included, is swapped for the token, so
					// "-t[sectoken-app1]" becomes "-t" followed by the token.
					itemData[i] = PortalUtil.replace(itemData[i], keystring + appKey + CLOSING_DELIM, theToken);
				}
				
				
				// This check is case-sensitive and runs after token replacement on the same item.
				if (itemData[i].toLowerCase().indexOf("[entity]") != -1)
				{
					//replace the placeholder with the selected entity
					if ( thePlugIn.getData("TOOL.Key.Entity") == null)
					{
						this.showErrorDialog( LanguageManager2.getString("fabgui.Portal.Error.0006"));
						// Returning here stops the whole launch, so no process is started without
						// a selected entity.
						return;
					}
					else
					itemData[i] = PortalUtil.replace(itemData[i], "[entity]", thePlugIn.getData("TOOL.Key.Entity").toString());
				}
            }

    		String retVal;
    		ExecuteAction cmd = new ExecuteAction();
    		retVal = cmd.exec(ExecuteAction.CMD_START, itemData, theWorkingDir);
    		// ExecuteAction returns "OK" only once the process has started; otherwise it returns
    		// the quoted program name, which then becomes the dialog text.
    		if (!retVal.equals(ExecuteAction.CMD_RSP_OK))
    		{
				showErrorDialog(retVal);
    		}
        }  
	    catch (Exception ex)
	    {
	       // Any exception while building or launching is swallowed and logged without its
	       // details.
	       LOG.error( "Could not call external application");
	    }
      }      
   }   
   
	/**
	 * Shows a modal error dialog with no parent window; the icon stays empty if the style image is
	 * missing.
	 */
	private void showErrorDialog(String message) {
		Image img = StyleManager.getImage("GUI.Style.Icon.Msg.Error", null);
		ImageIcon theImage = new ImageIcon();
		if (img != null) {
			theImage.setImage(img);
		}
		String title;
		title = LanguageManager2.getString("fabgui.Portal.Error.0007");
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, theImage);
	}
   
   
}
