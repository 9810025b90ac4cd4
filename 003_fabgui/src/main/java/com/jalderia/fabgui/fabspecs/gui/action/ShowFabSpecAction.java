/*
 * Opens a fab spec in the browser through a URL built from configuration. onAction calls doAction,
 * which calls callPCMS with the key "FabSpec.SpecCallVersion". callPCMS reads the entries under
 * that key in "FabSpec.Data.Action" and resolves each through the config service's environment. It
 * fills the placeholders of the last entry and shows it in a browser window named after the spec
 * ID. When that entry names a security token type, getSecurityToken sends the user name and a
 * password or password hash from getUserData to the FabSpec service to get the token.
 */
package com.jalderia.fabgui.fabspecs.gui.action;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.gui.window.FabSpecPanel;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataInterface;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.exception.BrowserException;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.action.BrowserAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ShowFabSpecAction extends BrowserAction implements FabSpecConstants{

	/**
	 * Set at construction; callPCMS uses this field, not its specid parameter, both for "[specid]"
	 * and for the window name.
	 */
	private String specID = null;

	private static final Logger log = Logger.getLogger(ShowFabSpecAction.class);
	/**
	 * Receives localized error text from onAction and callPCMS.
	 */
	private FabSpecPanel m_fabspecPanel = null;
	
	/***************************************************************************
	 * Constructor
	 * @param specID the spec to show
	 **************************************************************************/
	public ShowFabSpecAction(UIPlugInInterface plugin, String specID,
			FabSpecPanel emsPanel) {
		super(plugin);
		this.specID = specID;
		m_fabspecPanel = emsPanel;
		
	}

	/***************************************************************************
	 * Inherited. Opens the spec in the browser.
	 **************************************************************************/
	protected void onAction(ActionEvent theData) throws UIException {
		PFMEventObject pfmOb = new PFMEventObject("FabSpecs",
				"ShowErfSpecAction", "onAction()");
		pfmOb.startMeasure();
		FabSpecDataInterface theSpecService = null;
		if (getUIPlugIn() == null)
			return;

		try {
			theSpecService = (FabSpecDataInterface) getUIPlugIn()
					.getServiceManager().getLocalService(
							"FabSpec.Service.FabSpecService");
			// The URL argument is empty because callPCMS builds the real URL; the argument only
			// appears in a BrowserException if doAction fails.
			doAction(getUIPlugIn(), "All", "Browser", specID,"");
		} catch (UIException e) {
			try {
				// Reporting to the panel is best effort, so a failure here is only printed and the
				// ServiceConnectionException is still thrown.
				m_fabspecPanel
						.setInfoText(e.getException().getMessage(), true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ServiceConnectionException(
					"FabSpec.Service.FabSpecService", e);
		} catch (Exception e) {
			throw new ServiceConnectionException(
					"FabSpec.Service.FabSpecService", e);
		}
		pfmOb.endMeasureUI(getUIPlugIn(), true);
	}

	public void doAction(UIPlugInInterface thePlugIn, String theService,
			String theType, String theTarget, String theURL)
			throws UIException {
		try {
			// onAction passes "All", so callPCMS runs whenever a plug-in exists; any exception it
			// lets out is wrapped in a BrowserException.
			if (thePlugIn != null
					&& (thePlugIn.getServiceManager().isService(theService)
							|| theService.equals("") || theService.equals("All"))) {
				callPCMS(specID,"FabSpec.SpecCallVersion");
			}
		} catch (Exception ex) {
			throw new BrowserException(theType, theTarget, theURL, ex);
		}
	}
	
	/***********************************************************************************************************************
	 * This method handles the call of PCMS using the given parameters.
	 * @param specid the spec to show
	 * @param action the config key of the call entries
	 **********************************************************************************************************************/

	public void callPCMS(String specid,String action) throws Exception
	{
		String pcmsCall = specid == null ? "" : "specid";
		PFMEventObject pfmOb = new PFMEventObject("FabSpecs","PCMSSpecPanel","callPCMS("+pcmsCall+")");
		pfmOb.startMeasure();
		try
		{
			UIPlugInInterface thePlugIn = getUIPlugIn();
			if (thePlugIn == null){
				log.warn("Couldn't get a PlugIn instance.");
			}else{
				CfgDataInterface theCFGService = (CfgDataInterface)thePlugIn.getServiceManager().getLocalService("GUI.Service.ConfigService");
				ConfigKey cfgKey = new ConfigKey("FabSpec.Data.Action");
				ConfigEntry theCfgEntry = theCFGService.getConfiguration(thePlugIn,cfgKey);
				// An absent key yields an empty array, which leads to the "No executable command
				// found" log instead of an exception.
				String[] theItemData = theCfgEntry.getArray(action,new String[0]);
				try
				{
					String theSecurityToken="";
					// Every entry is resolved through getEnvironment, but only the last one gets
					// placeholder replacement and is opened.
					String[] executeArray = new String[theItemData.length];			
					for (int i = 0; i < theItemData.length; i++){
						String theItem = theCFGService.getEnvironment(theItemData[i]);
						// the placeholders of the last entry are replaced
						if (i == theItemData.length-1){
							//first check if securityToken has to be set
							//check for the different security token types
							if (theItem.indexOf("[sectoken")!=-1){
								// The token type runs from "[sectoken" to the next "]", e.g.
								// "a[sectoken_rotate-x]b" gives "[sectoken_rotate-x]".
								int sectokenStart = theItem.indexOf("[sectoken");
								String sectokentype=theItem.substring(sectokenStart,theItem.indexOf("]",sectokenStart)+1);
								theSecurityToken=getSecurityToken(sectokentype);
								// An empty token is only logged; the placeholder is still
								// replaced, so it is removed from the URL.
								if (theSecurityToken.trim().equals("")){
									log.warn("SecurityToken is not defined in property file ");
								}
								theItem = replace(theItem,sectokentype,theSecurityToken);    	
							}		
							// "[withversion]" and "[specid]" are each replaced when present.
							if (theItem.indexOf("[withversion]")!=-1) {						
								String withVersion ="true";
								theItem = replace(theItem,"[withversion]",withVersion);
							}
							if (theItem.indexOf("[specid]")!=-1){
									// replace substitutes only the first occurrence, so a second
									// "[specid]" stays in the URL.
									theItem = replace(theItem,"[specid]",specID);
							}
						}
						executeArray[i] = theItem;
					}
					//open the URL of the last entry
					if (executeArray.length > 0){
						log.info("URL which will be called is "+executeArray[executeArray.length -1]);
						// A null spec ID gives an empty window name.
						String windowName = "";
						if (specID != null) {
							windowName = specID;
						}
						thePlugIn.showDocument("Browser",windowName,new URL(executeArray[executeArray.length -1]));
						log.info("Process started.");
					}else{
						log.error("No executable command found.");
					}
				}catch(IOException e){
					// Catches the MalformedURLException thrown by the URL constructor; the user
					// gets a modal error dialog, with the error icon only if the style supplies
					// one.
					log.error("IOException occured: ", e);
					String retVal = LanguageManager2.getString("fabgui.FabSpec.Error.0008");
					Image img = StyleManager.getImage("GUI.Style.Icon.Msg.Error",null);
					
					ImageIcon theImage = new ImageIcon();
					if (img != null) {
						theImage.setImage(img);
					}
					JOptionPane.showMessageDialog(null, retVal, "Error", JOptionPane.ERROR_MESSAGE, theImage);
				}
			}
		}catch(ServiceConnectionException ce){
			// Service lookup and configuration failures are shown on the panel instead of
			// propagating; any other exception leaves the method.
			log.error("ConnectionException occured", ce);
			m_fabspecPanel.setInfoText(LanguageManager2.getString("fabgui.FabSpec.Error.0007"),true);
		}catch(UIException uie){
			log.error("UIException occured", uie);
			m_fabspecPanel.setInfoText(LanguageManager2.getString("fabgui.FabSpec.Error.0006"),true);
		}
		
		// Skipped when an exception escapes the catch blocks above.
		pfmOb.endMeasureUI(getUIPlugIn(),true);
	}
	
	/************************************************************************************************************************************************************************
	 * This method calls the SecurityService for a new token.
	 * @return the security token
	 ***********************************************************************************************************************************************************************/
		
	public String getSecurityToken(String sectokenType)throws Exception
	{
		// Stays "" when the service can't be found or when the remote, connection or UI call
		// fails, because those errors are only logged.
		String theSecurityToken = "";
		FabSpecDataInterface theSpecService = null;
		
		try {
			theSpecService = (FabSpecDataInterface) getUIPlugIn()
					.getServiceManager().getLocalService(
							"FabSpec.Service.FabSpecService");
		} catch (UIException e) {
			log.error("A UIException occured during getting SpecDataInterface");
		}
		
		try{
			if (theSpecService != null){
				PortalUserObject uobj = getUserData();
				if (uobj == null){
					log.error("PortalUserObject is null - abort method getSpec(UIPlugInInterface thePlugIn)");
					// This exception is not caught here or in callPCMS, so doAction wraps it in a
					// BrowserException.
					throw new Exception("Error getting user object");	
				}
				String username=uobj.getUser();
				String password=uobj.getPassword();
				
				//the sectokentype decides between the rotated and the unrotated password hash
				if (sectokenType.indexOf("[sectoken_unrotate-")!=-1){
					password = uobj.getPasswordHashUnrotated();
				}else if (sectokenType.indexOf("[sectoken_rotate-")!=-1){
					password = uobj.getPasswordHashRotated();
				}
				
				theSecurityToken = theSpecService.setUserData2SecurityService(username,password);
				log.info("A security token was returned.");
			}
		}catch(RemoteException e){
			log.error("A remote exception occured during the setUserData call", e);
		}catch(ServiceConnectionException e){
			log.error("A ConnectionException occured during the setUserData call",e);
		}catch(UIException e){
			log.error("A UIException occuredgetUIPlugin during the setUserData call", e);
		}
		return theSecurityToken;
	}
	
	/**
	 * Replaces only the first occurrence: replace("a[x]b[x]", "[x]", "1") finds start 1 and end 4
	 * and gives "a" + "1" + "b[x]" = "a1b[x]"; an empty toReplace inserts replaceWith at the
	 * front.
	 */
	public static String replace(String item,String toReplace, String replaceWith){
		String retVal=item;
		//	check if item contains String toReplace - return the item if toReplace couldn't be found
			int start = item.indexOf(toReplace);
			if (start == -1){
				return retVal;
			}else{
				// find start and end position in item 
				int end = start+toReplace.length();
				retVal=item.substring(0,start);
		//		replace
				retVal=retVal+replaceWith;
				retVal=retVal+item.substring(end,item.length());
			}
		return retVal;
	}
	
	/*****************************************************************************************
	 * This method reads the infortmation from the current PortalUserObject.
	 * @return the userobject within the system
	 ****************************************************************************************/
	private PortalUserObject getUserData(){
		PortalUserObject theUser=null;
		try{
			UIPlugInInterface thePlugIn = getUIPlugIn();
			if(thePlugIn==null){
				log.warn("Couldn't get a PlugIn instance.");
			}else{
				try{
					// The security manager counts as the user only when it is a PortalUserObject;
					// otherwise, or on any error, null is returned.
					if (thePlugIn.getSecurityManager() instanceof PortalUserObject){
						theUser=(PortalUserObject)thePlugIn.getSecurityManager();
					}else{
						theUser=null;
					}
				}catch(Exception e){
				 log.error("Could not get the getSecurityManager");
				}
			}
		}catch(UIException e1){
			e1.printStackTrace();
		}
		return theUser;
	}
}
