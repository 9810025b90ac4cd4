package com.jalderia.fabgui.webgui.audit;

import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.config.ConfigHandlerBase;
import com.jalderia.fabgui.webgui.config.ConfigHandlerInterface;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.InfoRemoteDataInterface;
import com.jalderia.fabgui.webgui.service.RemoteServiceManager;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Implements the audit interface functions. This interface is the central
 * administration interface for the web UI software, which allows to send
 * commands and events to the web clients. But there are functions to handle
 * the loading of additional configuration files and the load/merge process
 * itself.
 */
public class Audit extends AuditBase implements AuditInterface
{
    private static final Logger log = Logger.getLogger(Audit.class);

    public Audit(String theAuditRegistry,RuntimeParameter theServlet)
        throws RemoteException,AuditException
    {
        super(theAuditRegistry,theServlet);
    }

    // Implements the RMI audit.
    //
    // Returns the RMI functions.

    public String[] rmiaudit()
        throws RemoteException
    {
        // Each string gives a remote method's signature, a type descriptor and a description in
        // slash-star marks, and is merged after the base class list. Keep these strings in step
        // with the public methods below when changing them.
        return merge(super.rmiaudit(),
                new String[] {
            "setLogLevel(I theLogLevel)V /*Set the log level to the value.*/",
            "setConfigDelay(L/java/lang/String; theName,I theDelay)V /*Sets a new delay, when the config file is checked for change detection.*/",
            "updateConfig(L/java/lang/String; theName)V /*Reloads the configuration immediately.*/",
            "invalidate(L/java/lang/String; theDisplay,L/java/lang/String; theService)V /*Invalidates clients by display or parts of them by service.*/",
            "lock(L/java/lang/String; theDisplay,L/java/lang/String; theService)V /*Locks clients by display or parts from them by service.*/",
            "unlock(L/java/lang/String; theDisplay,L/java/lang/String; theService)V /*Unlocks clients by display or parts of them by service.*/",
            "reset(L/java/lang/String; theDisplay,L/java/lang/String; theService,I theDelay)V /*Resets a client named by display if the service has been found.*/",
            "logClientInfo(L/java/lang/String; theDisplay,L/java/lang/String; theService,L/java/lang/String; theInfoFlag)V /*Forces a dump action with M=memory, E=event, T=launch time, V=version, C=connections and L=Local services.*/",
            "showURL(L/java/lang/String; theDisplay,L/java/lang/String; theService,L/java/lang/String; theType,L/java/lang/String; theTarget,L/java/lang/String; theURL)V /*Shows a web dialog containing the URL referenced page if the service has been found.*/",
            "showMessage(L/java/lang/String; theDisplay,L/java/lang/String; theService,L/java/lang/String; theType,L/java/lang/String; theTitle,L/java/lang/String; theMessage)V /*Shows a message as modal dialog if the service has been found.*/",
            "setLogLevel(L/java/lang/String; theDisplay,L/java/lang/String; theService,L/java/lang/String; thePlugInID,I theLogLevel)V /*Sets the log level of the addressed logger.*/",
            "setDebug(L/java/lang/String; theDisplay,L/java/lang/String; theService,Z theDebug,Z theStackTrace)V /*Sets the debug mode and stack trace.*/",
            "showDialog(L/java/lang/String; theDisplay,L/java/lang/String; theService,L/java/lang/String; theAdapter,L/java/lang/String; theKey)V /*Sends an event to all clients to open a subdialog based on an adapter configuration.*/",
            "showDialogViaContext(L/java/lang/String; theDisplay,L/java/lang/String; theService,L/java/lang/String; theAdapter,L/java/lang/String; theKey)V /*Sends an event to component starter to open a subdialog based on an adapter configuration.*/",
            "listClientInfo()L/java/lang/String; /*Requests a list of all clients beeing logged-in.*/",
            "listClientInfo(L/java/lang/String; theService)L/java/lang/String; /*Requests a list of all clients having loaded a requested service.*/",
            "listServices()L/java/lang/String; /*Requests a list of services in use.*/",
        });
    }

    // Prints a dump of the servlet instance to the log file
    // and to the return string.
    //
    // Returns the current status.

    public String dump()
        throws RemoteException
    {
        StringBuilder theOutput = new StringBuilder();

        log.info("dump()");
        theOutput.append(listRuntimeValues());

        log.info("Config-Handler:");
        theOutput.append("\nConfig-Handler: ");

        // The handler list is walked by index and cast, so each entry must implement
        // ConfigHandlerInterface or the cast throws.
        Vector theConfigHandlers = ConfigManager.getInstance().getConfigHandlers();

        for (int i = 0;i < theConfigHandlers.size();i++)
        {
            ConfigHandlerInterface theHandler = (ConfigHandlerInterface) theConfigHandlers.get(i);

            log.info("> Handler:            " + theHandler.toString());
            theOutput.append("\n - ");
            theOutput.append(theHandler);
        }

        theOutput.append("\n");

        return theOutput.toString();
    }

    // Sets the log level.
    //
    // @param theLogLevel Log level of program for log4j.

    public void setLogLevel(int theLogLevel)
        throws RemoteException
    {
        Level level;
        // An int that matches no log4j level falls back to INFO instead of failing.
        level = Level.toLevel(theLogLevel,Level.INFO);

        // Changes the level for the whole package logger that UIConstants sits in, so every logger
        // beneath it that has no level of its own follows.
        Logger.getLogger(UIConstants.class.getPackage().getName()).setLevel(level);
    }

    // Sets the config delay time.
    //
    // @param theName Name of the config handler.
    // @param theValue New delay.

    public void setConfigDelay(String theName,int theValue)
        throws RemoteException
    {
        log.info("setConfigDelay(" + theName + "," + theValue + ")");

        try
        {
            ConfigHandlerInterface theHandler = ConfigManager.getInstance().getConfigHandler(theName);

            // An unknown handler name is ignored quietly; the caller gets no error.
            if (theHandler == null)
            {
                return;
            }

            // Only handlers that extend ConfigHandlerBase have a delay; other handlers are left
            // unchanged with no log entry.
            if (theHandler instanceof ConfigHandlerBase)
            {
                ConfigHandlerBase theBaseHandler = (ConfigHandlerBase) theHandler;

                theBaseHandler.setDelay(theValue);
            }
        }
        catch (UIException uiex)
        {
            log.error("Error with handler: <" + theName + ">: " + uiex);
        }
    }

    // Updates the config file.
    //
    // @param theName Name of the config handler.

    public void updateConfig(String theName)
        throws RemoteException
    {
        log.info("updateConfig(" + theName + ")");

        try
        {
            ConfigHandlerInterface theHandler = ConfigManager.getInstance().getConfigHandler(theName);

            if (theHandler == null)
            {
                return;
            }

            // Reloading is done by dropping the cache, so the new file is read at the next access,
            // not at once.
            if (theHandler instanceof ConfigHandlerBase)
            {
                ConfigHandlerBase theBaseHandler = (ConfigHandlerBase) theHandler;

                // Just remove the cache.
                theBaseHandler.removeCache();
            }
        }
        catch (UIException uiex)
        {
            log.error("Error with handler: <" + theName + ">: " + uiex);
        }
    }

    // Sends the invalidate event to the client.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service.

    public void invalidate(String theDisplay,String theService)
        throws RemoteException
    {
        // An empty display sends nothing. A null display throws NullPointerException here, and
        // that reaches the remote caller.
        if (theDisplay.equals(""))
        {
            return;
        }

        Hashtable theData = new Hashtable();

        // Hashtable refuses null values, so a null service throws NullPointerException here and no
        // event is sent.
        theData.put("Service",theService);

        sendClientEvent("INVALIDATE",theDisplay,theData);
    }

    // Sends the lock event with on to the addressed client.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services.

    public void lock(String theDisplay,String theService)
        throws RemoteException
    {
        if (theDisplay.equals(""))
        {
            return;
        }

        Hashtable theData = new Hashtable();

        theData.put("Flag","On");
        theData.put("Service",theService);

        sendClientEvent("LOCK",theDisplay,theData);
    }

    // Sends the lock event with off to the addressed client.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services.

    public void unlock(String theDisplay,String theService)
        throws RemoteException
    {
        if (theDisplay.equals(""))
        {
            return;
        }

        Hashtable theData = new Hashtable();

        theData.put("Flag","Off");
        theData.put("Service",theService);

        sendClientEvent("LOCK",theDisplay,theData);
    }

    // Sends the reset event to the addressed client.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services.
    // @param theDelay Delay before the reset action starts.

    public void reset(String theDisplay,String theService,int theDelay)
        throws RemoteException
    {
        if (theDisplay.equals(""))
        {
            return;
        }

        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        // Event data values must be Strings because fireEvent casts each value to String.
        theData.put("Delay",Integer.toString(theDelay));

        sendClientEvent("RESET",theDisplay,theData);
    }

    // Sends the info event to the addressed client.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services, including the web ui.
    // @param theInfoFlag Flags of the info actions.

    public void logClientInfo(String theDisplay,String theService,String theInfoFlag)
        throws RemoteException
    {
        // Unlike invalidate, lock and reset, this method has no guard for an empty display, so the
        // event is sent with an empty Display value.
        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        theData.put("Option",theInfoFlag);
        theData.put("Flag","Remote");

        sendClientEvent("INFO",theDisplay,theData);
    }

    // Shows the URL on the client side.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services.
    // @param theType Type of HTML repesentation (&quot;HTML&quot;) or URL.
    // @param theTarget Name of the actual frame or dialog target.
    // @param theURL URL address.

    public void showURL(String theDisplay,String theService,String theType,String theTarget,String theURL)
        throws RemoteException
    {
        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        theData.put("Type",theType);
        theData.put("Target",theTarget);
        theData.put("URL",theURL);

        sendClientEvent("BROWSER",theDisplay,theData);
    }

    // Shows a message dialog.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services.
    // @param theType Information, warning or error.
    // @param theTitle Title of the message.
    // @param theMessage Text of the message.

    public void showMessage(String theDisplay,String theService,String theType,String theTitle,String theMessage)
        throws RemoteException
    {
        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        theData.put("Type",theType);
        theData.put("Title",theTitle);
        theData.put("Message",theMessage);

        sendClientEvent("MESSAGE",theDisplay,theData);
    }

    // Sets the log level of the web GUI on the client side.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services, including the web ui.
    // @param thePlugInID Identifier of the plugin.
    // @param theLogLevel Log level of the plugin.

    public void setLogLevel(String theDisplay,String theService,String thePlugInID,int theLogLevel)
        throws RemoteException
    {
        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        theData.put("PlugInID",thePlugInID);
        theData.put("LogLevel",Integer.toString(theLogLevel));

        sendClientEvent("LOGLEVEL",theDisplay,theData);
    }

    // Sets the debug and stack trace mode of the web GUI on the client side.
    //
    // @param theDisplay Display name.
    // @param theService Name of the service, or empty for all services, including the web ui.
    // @param theDebug Flag, if true the debug mode will be enables.
    // @param theStackTrace Flag, if true the stack trace mode will be enabled.

    public void setDebug(String theDisplay,String theService,boolean theDebug,boolean theStackTrace)
        throws RemoteException
    {
        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        theData.put("Debug",theDebug ? "On" : "Off");
        theData.put("StackTrace",theStackTrace ? "On" : "Off");

        sendClientEvent("DEBUG",theDisplay,theData);
    }

    // Opens a dialog on the client side based on the server side configuration
    // data.
    //
    // @param theDisplay Display name.
    // @param theService Service name to be used to get the type of the redirection.
    // @param theAdapter Name of the action adapter to be used.
    // @param theKey Key to be used in a OpenDialogAction instance.

    public void showDialog(String theDisplay,String theService,String theAdapter,String theKey)
        throws RemoteException
    {
        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        theData.put("Adapter",theAdapter);
        // An empty key is sent as "$Default". A null key throws NullPointerException here.
        theData.put("Key",theKey.equals("") ? "$Default" : theKey);

        sendClientEvent("STARTER",theDisplay,theData);
    }

    // Opens a dialog on the client side based on the server side configuration
    // data and the given context.
    //
    // @param theDisplay Context name.
    // @param theService Service name to be used to get the type of the redirection.
    // @param theAdapter Name of the action adapter to be used.
    // @param theKey Key to be used in a OpenDialogAction instance.

    public void showDialogViaContext(String theDisplay,String theService,String theAdapter,String theKey)
        throws RemoteException
    {
        Hashtable theData = new Hashtable();

        theData.put("Service",theService);
        theData.put("Adapter",theAdapter);
        theData.put("Key",theKey.equals("") ? "$Default" : theKey);

        // The display is used as the event group, and no Display entry is added, unlike
        // sendClientEvent.
        sendContextEvent("STARTER",theDisplay,theData);
    }

    // Sends an event to the addressed clients.
    //
    // @param theCode Code of the event.
    // @param theDisplay Display name.
    // @param theData Data related to the event.

    private void sendClientEvent(String theCode,String theDisplay,Hashtable theData)
        throws RemoteException
    {
        if (theData == null)
        {
            theData = new Hashtable();
        }

        log.info("sendClientEvent(" + theCode + "," + theDisplay + "," + theData + ")");

        // This overwrites any Display entry the caller put in the data.
        theData.put("Display",theDisplay);

        // Client events always go to group UIDEFAULT with class WEBGUI_CLIENT.
        fireEvent("UIDEFAULT","WEBGUI_CLIENT",theCode,theData);
    }

    // Sends an event to the addressed client context.
    //
    // @param theCode Code of the event.
    // @param theDisplay Context name, used as the event group.
    // @param theData Data related to the event.

    private void sendContextEvent(String theCode,String theDisplay,Hashtable theData)
        throws RemoteException
    {
        if (theData == null)
        {
            theData = new Hashtable();
        }

        log.info("sendContextEvent(" + theCode + "," + theDisplay + "," + theData + ")");

        fireEvent(theDisplay,"WEBGUI_CONTEXT",theCode,theData);
    }

    // Gets the client info list. This method could be called only on server side.
    //
    // @return List of client info instances, or null on error.

    private ClientInfo []getClientInfo()
    {
        try
        {
            RemoteServiceManager theRemoteServiceManager = RemoteServiceManager.getInstance();
            // Any failure, including a missing service or a wrong type in the cast, is caught
            // below and turned into null.
            InfoRemoteDataInterface theInfoService = (InfoRemoteDataInterface)
                theRemoteServiceManager._getRemoteService("GUI.Service.ClientInfo");

            return theInfoService._getClientInfoList();
        }
        catch (Exception ex)
        {
            log.error("Error getting the info data.",ex);

            return null;
        }
    }

    // Returns the list of all logged-in clients.
    //
    // @return List of client info instances.

    public String listClientInfo()
        throws RemoteException
    {
        log.info("listClientInfo()");

        ClientInfo theClientInfoList [] = getClientInfo();

        StringBuilder theBuffer = new StringBuilder();

        int theCount = 0;

        if (theClientInfoList != null)
        {
            for (int i = 0;i < theClientInfoList.length;i++)
            {
                ClientInfo theClientInfo = theClientInfoList [i];

                theBuffer.append("\n");
                theBuffer.append(theClientInfo);

                theCount++;
            }

            // The count is put at the front after the loop, e.g. 3 clients give "UserCount=3"
            // followed by one line for each client.
            theBuffer.insert(0,"UserCount=" + theCount);
        }
        else
        {
            theBuffer.append("Error getting the client list.");
        }

        return theBuffer.toString();
    }

    // Returns the list of the logged-in clients supporting one special service.
    //
    // @param theService Name of the service to look for, or "All" for all services.
    //
    // @return List of client info instances.

    public String listClientInfo(String theService)
        throws RemoteException
    {
        // "All" is a reserved name: a service really called "All" cannot be looked up by itself. A
        // null service throws NullPointerException here.
        if (theService.equals("All"))
        {
            return listClientInfo();
        }

        log.info("listClientInfo()");

        ClientInfo theClientInfoList [] = getClientInfo();

        StringBuffer theBuffer = new StringBuffer();

        int theCount = 0;

        if (theClientInfoList != null)
        {
            for (int i = 0;i < theClientInfoList.length;i++)
            {
                ClientInfo theClientInfo = theClientInfoList [i];
                Set theServices = theClientInfo.getServices();

                // Assumes getServices() never returns null for a listed client.
                if (theServices.contains(theService))
                {
                    theBuffer.append("\n");
                    theBuffer.append(theClientInfo);

                    theCount++;
                }
            }

            theBuffer.insert(0,"UserCount=" + theCount);
        }
        else
        {
            theBuffer.append("Error getting the client list.");
        }

        return theBuffer.toString();
    }

    // Returns the list of services used by the logged-in clients.
    //
    // @return List of service names.

    public String listServices()
        throws RemoteException
    {
        log.info("listServices()");

        ClientInfo theClientInfoList [] = getClientInfo();

        HashSet theServiceList = new HashSet();

        if (theClientInfoList != null)
        {
            for (int i = 0;i < theClientInfoList.length;i++)
            {
                ClientInfo theClientInfo = theClientInfoList [i];
                Set theServices = theClientInfo.getServices();

                // The set drops duplicates, so a service used by several clients is counted once.
                theServiceList.addAll(theServices);
            }

            // The names come out in HashSet order, which is not stable from one call to the next.
            return "ServiceCount=" + theServiceList.size() + "\n" + theServiceList;
        }
        else
        {
            return "Error getting the service list.";
        }
    }
}
