/*
 * Bridges SOAP requests to the remote gateway over RMI: each public method builds a QueryData or
 * ToolLogData from the ConnectionDescriptor, looks up the RemoteMachineManager at the stored RMI
 * address, and turns the gateway's reply back into SOAP result types. Every call repeats the same
 * preparation: a timestamp string, the tool ID falling back to the display group, and a session
 * falling back to the user ID. processExtendedQuery is the common path for rich dialogs, and the
 * EC check methods build a single GUI element plus one button and route it through it. Failures do
 * not propagate; they are logged and returned as "ERROR in SoapEIProcessor ..." text or as a
 * result object carrying that text.
 */
package com.jalderia.fabgui.ei.soapmq;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.data.QueryData;
import com.jalderia.fabgui.ei.data.ToolLogData;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.soap.data.Button;
import com.jalderia.fabgui.soap.data.ConnectionDescriptor;
import com.jalderia.fabgui.soap.data.EditField;
import com.jalderia.fabgui.soap.data.ExtendedQueryResult;
import com.jalderia.fabgui.soap.data.GUIElement;
import com.jalderia.fabgui.soap.data.GenericQueryResult;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SoapEIProcessor implements SoapEIProcessorIfc
{
    /**
     * Define a static logger variable
     */
    private static final Logger LOG = Logger.getLogger(SoapEIProcessor.class);
    
    // the rmi address (this is used in each call to call the method of this
    // class) we can use this also as name for the bind call
    private String m_rmiAddress;


    /**
     * the main constructor..
     */
    public SoapEIProcessor(String rmiAddress)
    {
	m_rmiAddress = rmiAddress;
    }

    /**
     * helper...
     */
    private RemoteMachineManager getMaschineManager() throws Exception
    {
	try
	{
	    return (RemoteMachineManager)RMIBinding.lookup(m_rmiAddress);
	}
	catch(Exception e)
	{
	    // Any lookup failure is rethrown as a plain Exception carrying the address and the cause's
	    // message, so callers' catch blocks can report which binding failed.
	    throw new Exception(" bind failed to "+m_rmiAddress+"\n"+e.getMessage());
	}
    }

    public String processNotification(ConnectionDescriptor conDesc, String message)
    {
	LOG.info("processNotification");
    	
      // The pattern gives day.month.year, the literal word "at", then 24-hour time with a trailing
      // space; the same string format is built in each process method.
      SimpleDateFormat time = new SimpleDateFormat("dd.MM.yyyy 'at' HH:mm:ss ");
      String dateString = time.format(new Date(System.currentTimeMillis()));

      String toolVar = conDesc.getToolID();
      String displayGroup = conDesc.getDisplayGroup();
      // A tool ID made only of spaces counts as empty and is replaced by the display group; the
      // session check below does not trim, so a session of spaces is kept as is.
      if (toolVar.trim().equals(""))
      {
          toolVar = displayGroup;
      }

      // A notification is sent as a query with one fixed "OK" button, so the user can only
      // acknowledge it.
      Vector buttonVector=new Vector();
      Properties buttonProperties = new Properties();
      buttonProperties.put("Value","OK");
      buttonVector.add(buttonProperties);
	
      String session = conDesc.getSessionID();
      if (session.equals(""))
      {
        String userID = conDesc.getUserID();
            if (userID.equals(""))
            {
                // With neither session nor user ID the gateway is never contacted and this text is
                // returned as the result.
                return "No sessionID or userID. Not possible to view";
            }
            else
            {
              session = userID;
            }
      }

      QueryData queryData = new QueryData( toolVar, session, dateString, message );
      try
      {
          queryData.setButtons(buttonVector);
          // Uses the four-argument handleQuery with mustVisible false, unlike the other methods,
          // which use the three-argument overload.
          queryData = getMaschineManager().handleQuery(toolVar, queryData, conDesc.getTimeout(), false);
	}
      catch (Exception ex)
      {
          LOG.error("ERROR in SoapEIProcessor (processNotification): " + ex);
          return "ERROR in SoapEIProcessor (processNotification): " + ex;
      }	
      // The returned QueryData replaces the local one, so the result is whatever the gateway
      // filled in as TA result.
      return queryData.getTAResult();
    }
    
    public String processSimpleQuery(ConnectionDescriptor conDesc, String message)
    {
	LOG.info("processSimpleQuery");
	
      SimpleDateFormat time = new SimpleDateFormat("dd.MM.yyyy 'at' HH:mm:ss ");
      String dateString = time.format(new Date(System.currentTimeMillis()));

      String toolVar = conDesc.getToolID();
      String displayGroup = conDesc.getDisplayGroup();
      if (toolVar.trim().equals(""))
      {
          toolVar = displayGroup;
      }

      String session = conDesc.getSessionID();
      if (session.equals(""))
      {
        String userID = conDesc.getUserID();
            if (userID.equals(""))
            {
                return "No sessionID or userID. Not possible to view";
            }
            else
            {
              session = userID;
            }
      }

      QueryData queryData = new QueryData( toolVar, session, dateString, message );
      try
      {
          // No buttons or parameters are set here, so the query carries only the message text.
          queryData = getMaschineManager().handleQuery(toolVar, queryData, conDesc.getTimeout());
	}
      catch (Exception ex)
      {
          LOG.error("ERROR in SoapEIProcessor (processSimpleQuery): " + ex);
          return "ERROR in SoapEIProcessor (processSimpleQuery): " + ex;          
      }	
      return queryData.getTAResult();
    }

    @SuppressWarnings("all")
    public GenericQueryResult processGenericQuery(ConnectionDescriptor conDesc, String message, EditField[] editFields, Button[] buttons)
    {
	LOG.info("processGenericQuery");
	
      SimpleDateFormat time = new SimpleDateFormat("dd.MM.yyyy 'at' HH:mm:ss ");
      String dateString = time.format(new Date(System.currentTimeMillis()));

      Properties retFieldProperties = null;
      EditField[] retEditFields = null;
      Properties retButtonProperties = null;
      Button[] retButtons = null;

      String toolVar = conDesc.getToolID();
      String displayGroup = conDesc.getDisplayGroup();
      if (toolVar.trim().equals(""))
      {
          toolVar = displayGroup;
      }

      Vector parameters = new Vector();
      // Each edit field becomes a Properties entry with keys Label, Value and Range, the last
      // taken from the field's unit.
      if(editFields!=null)
      {
        for (int i=0; i<editFields.length; i++)
        {
            EditField editField = editFields[i];
            Properties fieldProperties = new Properties();
            fieldProperties.put("Label",editField.getLabel());
            fieldProperties.put("Value",editField.getValue());
            fieldProperties.put("Range",editField.getUnit());
            parameters.add(fieldProperties);
        }
      }

      Vector buttonVector=new Vector();
      // buttons is read outside the try block and has no null check, so callers must pass an
      // array, possibly empty.
      for (int i=0; i<buttons.length; i++)
      {
          Button button = buttons[i];
          Properties buttonProperties = new Properties();
          buttonProperties.put("Value",button.getLabel());
          buttonVector.add(buttonProperties);
      }

      String session = conDesc.getSessionID();
      if (session.equals(""))
      {
        String userID = conDesc.getUserID();
            if (userID.equals(""))
            {
                return new GenericQueryResult("No sessionID or userID. Not possible to view", null);
            }
            else
            {
              session = userID;
            }
      }
      
      QueryData queryData = new QueryData( toolVar, session, dateString, message );
      
      try
      {
          queryData.setParameters(parameters);
          queryData.setButtons(buttonVector);
          queryData = getMaschineManager().handleQuery(toolVar, queryData, conDesc.getTimeout());
          parameters = queryData.getParameters();         
          // The gateway's parameter list, not the input array, decides how many edit fields come
          // back; each is rebuilt from the Label, Value and Unit keys.
          retEditFields = new EditField[parameters.size()];
          for (int r=0; r<parameters.size(); r++)
          {
         	  retFieldProperties = (Properties)parameters.get(r);
          	  EditField editField = new EditField();
              editField.setLabel((String)retFieldProperties.get("Label"));
              editField.setValue((String)retFieldProperties.get("Value"));
              editField.setUnit((String)retFieldProperties.get("Unit"));
              retEditFields[r] = editField;
          }
      }      
      catch (Exception ex)
      {
          LOG.error("ERROR in SoapEIProcessor (processGenericQuery): " + ex);
          // On failure the edit-field array is null and the error text takes the place of the
          // result.
          return new GenericQueryResult("ERROR in SoapEIProcessor (processGenericQuery): " + ex, null);
      }
      
      return new GenericQueryResult(queryData.getTAResult(), retEditFields);
    }

    @SuppressWarnings("all")
    public ExtendedQueryResult processExtendedQuery(ConnectionDescriptor conDesc, String message,  GUIElement[] guiElements, Button[] buttons)
    {
	LOG.info("processExtendedQuery");
	
      SimpleDateFormat time = new SimpleDateFormat("dd.MM.yyyy 'at' HH:mm:ss ");
      String dateString = time.format(new Date(System.currentTimeMillis()));

      Properties retFieldProperties = null;
      GUIElement[] retGUIElements = null;
      Properties retButtonProperties = null;
      Button[] retButtons = null;

      String toolVar = conDesc.getToolID();
      String displayGroup = conDesc.getDisplayGroup();
      if (toolVar.trim().equals(""))
      {
          toolVar = displayGroup;
      }

      Vector elementParameters = new Vector();
      // Defaults used when no QueryControl element overrides them: popup mode "Y", category equal
      // to the resolved tool ID, and an empty subject.
      String thePopupMode = new String("Y");
      String theCategory  = new String(toolVar);
      String theSubject   = new String("");
      
      if(guiElements!=null)
      {
        for (int i=0; i<guiElements.length; i++)
        {
	          GUIElement guiElement = guiElements[i];
	          // The element ID is stored as the string "Id" so it can be parsed back into each
	          // returned GUIElement.
	          int id = guiElement.getID();
	          Hashtable parameters = guiElement.getParameters();
	          Properties elementProperties = new Properties();
	          elementProperties.putAll(parameters);
	          elementProperties.put("Id",String.valueOf(id));
	          
		  String theClass = (String)parameters.get("Class");
	
		  // QueryControl elements only configure the query (Popup, Category or Subject via their
		  // Value) and are not sent as parameters; a null Value leaves the default.
		  if (
		  	(theClass!= null) && 
		  	theClass.equals("QueryControl")
		    )
		  {
		  	String theOption = (String)parameters.get("Label");
		  	
		  	if (
		  	    (theOption != null) && 
		  	    theOption.equals("Popup")
		  	   )
		  	{
		  		String theValue = (String)parameters.get("Value");
		  		
		  		if (theValue != null)
		  		{
	                thePopupMode = theValue;
		  		}
		  	}
		  	else if (
		  		     (theOption != null) && 
		  			 theOption.equals("Category")
		        	)
		  	{
		  		String theValue = (String)parameters.get("Value");
		  		
		  		if (theValue != null)
		  		{
	                theCategory = theValue;
		  		}
		  	}
		  	else if (
		  		     (theOption != null) && 
		  			 theOption.equals("Subject")
		        	)
		  	{
		  		String theValue = (String)parameters.get("Value");
		  		
		  		if (theValue != null)
		  		{
	                theSubject = theValue;
		  		}				  		
		  	}			  	
		  }
		  else if ((theClass!= null) && 
		  	       theClass.equals("UploadControl"))
		  {
		  	// An upload control forces popup mode "N", but elements are handled in order, so for
		  	// [UploadControl, QueryControl Popup=Y] the final mode is "Y".
		  	thePopupMode = "N";
		  	elementParameters.add(elementProperties);
		  }
		  else
		  {
	          elementParameters.add(elementProperties);		  
		  }
        }
      }
      
      Vector buttonVector=new Vector();
      for (int i=0; i<buttons.length; i++)
      {
          Button button = buttons[i];
          Properties buttonProperties = new Properties();
          buttonProperties.put("Value",button.getLabel());
          buttonVector.add(buttonProperties);
      }

      String session = conDesc.getSessionID();
      if (session.equals(""))
      {
        String userID = conDesc.getUserID();
            if (userID.equals(""))
            {
                return new ExtendedQueryResult("No sessionID or userID. Not possible to view", null);
            }
            else
            {
              session = userID;
            }
      }
      
      QueryData queryData = new QueryData( toolVar, session, dateString, message );
      
      // Popup mode, category and subject are set before the gateway call so they travel with the
      // query.
      queryData.setPopupMode(thePopupMode);
      queryData.setCategory(theCategory);
      queryData.setSubject(theSubject);
      
      try
      {
          queryData.setParameters(elementParameters);
          queryData.setButtons(buttonVector);
          queryData = getMaschineManager().handleQuery(toolVar, queryData, conDesc.getTimeout());
	      LOG.info("queryData: " + queryData.toString());          
          elementParameters = queryData.getParameters();         
          // Each returned parameter set becomes a GUIElement; a missing or non-numeric "Id" makes
          // parseInt throw, which ends in the catch and returns an error result with no elements.
          retGUIElements = new GUIElement[elementParameters.size()];
          for (int r=0; r<elementParameters.size(); r++)
          {
         	  retFieldProperties = (Properties)elementParameters.get(r);
          	  GUIElement guiElement = new GUIElement();
          	  guiElement.setParameters(retFieldProperties);
          	  guiElement.setID(Integer.parseInt((String)retFieldProperties.get("Id")));
              retGUIElements[r] = guiElement;
          }
      }      
      catch (Exception ex)
      {
          LOG.error("ERROR in SoapEIProcessor (processGenericQuery): " + ex);
          return new ExtendedQueryResult("ERROR in SoapEIProcessor (processGenericQuery): " + ex, null);
      }
      
      return new ExtendedQueryResult(queryData.getTAResult(), retGUIElements);
    }

    public String processLogToolLog(ConnectionDescriptor conDesc, String message)
    {
      LOG.info("processLogToolLog");
      
      SimpleDateFormat time = new SimpleDateFormat("dd.MM.yyyy 'at' HH:mm:ss ");
      String dateString = time.format(new Date(System.currentTimeMillis()));

      String toolVar = conDesc.getToolID();
      String displayGroup = conDesc.getDisplayGroup();
      if (toolVar.trim().equals(""))
      {
          toolVar = displayGroup;
      }

      // Unlike the query methods, the session ID is passed through without the user ID fallback,
      // and the originator ID comes from the descriptor.
      ToolLogData toolLogData = new ToolLogData( conDesc.getOriginatorID(), dateString, 
                                                 conDesc.getSessionID(), message );
      try
      {
          getMaschineManager().handleToolLog(toolVar, toolLogData);
          // Success is reported as the fixed text "OK"; the gateway's return value is not used.
          return ("OK");
      }
      catch (Exception ex)
      {
          LOG.error("ERROR in SoapEIProcessor (processLogToolLog): " + ex);
          return "ERROR in SoapEIProcessor (processLogToolLog): " + ex;
      }
    }
    
    
    @SuppressWarnings("all")
    public String showECCheckData( ConnectionDescriptor conDesc , String message, String fileName, String fileData) throws RemoteException
    {
   	LOG.info("showECCheckData" );
        try 
        {
            // The gateway's answer to the file name and data is used as the link target of a
            // LinkLabel element with ID 0.
            final String url = getMaschineManager()._handleECCheck( fileName, fileData );
            Hashtable parameters0 = new Hashtable();
             parameters0.put("Class", "LinkLabel");
             parameters0.put("Label", fileName);
             parameters0.put("Action", url);
             GUIElement guiElements[] = {
             	new GUIElement(0,  parameters0)
             };
             Button buttons[] = {
             	new Button("Close",false)
             };
             // Shown through processExtendedQuery with a single "Close" button; only the response
             // text is returned, not the GUI elements.
             ExtendedQueryResult r = this.processExtendedQuery(conDesc , message, guiElements, buttons);
             return r.getResponse();    
        } catch (Exception ex) 
        {
            LOG.error("ERROR in SoapEIProcessor (showECCheckData): ", ex);
            return "ERROR in SoapEIProcessor (showECCheckData):  " + ex;
        }        
    }
    
    
    @SuppressWarnings("all")
    public String downloadECCheckData( ConnectionDescriptor conDesc, String message , String filePath ) throws RemoteException
    {
   	 LOG.info("downloadECCheckData");
        try 
        {
            // The gateway checks the path and yields the link target; a null answer is thrown as
            // RemoteException and caught below, so the caller receives error text instead of a
            // link.
            final String url = getMaschineManager()._verifECCheckFile( filePath );
            if ( url == null ) throw new RemoteException("Could not get File Handle:"+filePath);
            
            
            Hashtable parameters0 = new Hashtable();
            parameters0.put("Class", "LinkLabel");
            parameters0.put("Label", filePath);
            parameters0.put("Action", url);
            GUIElement guiElements[] = {
             	new GUIElement(0,  parameters0)
             };
            Button buttons[] = {
        	 	new Button("Close",false)
             };
             ExtendedQueryResult r = this.processExtendedQuery(conDesc , message, guiElements, buttons);
             return r.getResponse();    
        } catch (Exception ex) 
        {
            LOG.error("ERROR in SoapEIProcessor (downloadECCheckData): " + ex);
            return "ERROR in SoapEIProcessor (downloadECCheckData): " + ex;
        }        
    }
    
    
    @SuppressWarnings("all")
   public String uploadECCheckData( ConnectionDescriptor conDesc, String message , final String filePath ) throws RemoteException
   {
	   LOG.info("uploadECCheckData");
       try 
       {
           final String url = getMaschineManager()._verifECCheckFile( filePath );
           if ( url == null ) throw new RemoteException("Could not get File Handle:"+filePath);  
           // The same label is used for the upload control's BtnOK entry and for the dialog's only
           // button.
           final String notifyBtn = "OK";
           Hashtable parameters0 = new Hashtable();
           parameters0.put("Class", "UploadControl");
           parameters0.put("BtnFile", "Open File");
           parameters0.put("BtnUpload", "Upload");
           parameters0.put("BtnOK", notifyBtn);
           parameters0.put("Width", "400");
           parameters0.put("Height", "25");
           // The UploadControl element makes processExtendedQuery switch popup mode to "N" and
           // forward the element to the gateway with its size, button captions and target path.
           parameters0.put("FilePaths", filePath);
           GUIElement guiElements[] = {
        		   	new GUIElement(0, parameters0)
        		   };
           Button buttons[] = {
        		   new Button(notifyBtn, false)
        		   };
           ExtendedQueryResult r = this.processExtendedQuery(conDesc , message, guiElements, buttons);
           String value = "";
        
           // The result is the "Details" parameter of the first returned element when present and
           // non-empty; otherwise an empty string is returned.
           if( r.getGUIElements()[0].getParameters().containsKey("Details") ){
        	   Object retVal = r.getGUIElements()[0].getParameters().get("Details");
        	   if(retVal != null && retVal.toString().length() > 0) value = retVal.toString();
           }
           return value;
       } catch (Exception ex) 
       {
           LOG.error("ERROR in SoapEIProcessor (showECCheckData): " + ex);
           return "ERROR in SoapEIProcessor (showECCheckData): " + ex;
       }        
   }
}

/* EOF */
