/*
 * Serves the watch dog view through remote calls that each take an instance index. The entry
 * helper picks that index's item from the '|'-separated runtime settings. The two parameter calls
 * return those settings. The two data calls look up the named registry and turn what the remote
 * WebGUI server or EI machine manager reports into ClientData or EquipmentData arrays. A missing
 * entry gives null from the parameter calls and an empty array from the data calls. A
 * RemoteException passes through as is, and any other failure is wrapped in a
 * ServiceExecutionException naming the registry.
 */
package com.jalderia.fabgui.watchdog.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.data.NotifyData;
import com.jalderia.fabgui.ei.data.QueryData;
import com.jalderia.fabgui.ei.proxy.Machine;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.data.ClientData;
import com.jalderia.fabgui.watchdog.data.EquipmentData;
import com.jalderia.fabgui.webgui.data.ClientInfo;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.webgui.service.InfoRemoteDataInterface;
import com.jalderia.fabgui.webgui.service.RemoteServiceInterface;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Server side of the WatchDog service. Its settings are lists separated by '|', one entry per
 * instance: the watch dog registries (Control) with their titles (Titel) and modes (Mode), the
 * WebGUI registries whose clients are listed (WebGUIRegistry) and the EI machine managers whose
 * equipment is listed (WebAdapterRegistry).
 */
public class WDRemoteDataManager extends AbstractRemoteService implements WDRemoteDataInterface, Constants
{
    private static final long serialVersionUID = 1L;

    public WDRemoteDataManager(RuntimeParameter theRuntime) throws RemoteException
    {
        super(theRuntime);
    }

    public String _getServiceName() throws RemoteException
    {
        return WD_SERVICE;
    }

    /**
     * Splits the setting on '|' and returns the trimmed item at the instance index. A negative
     * index, an index past the last item or a blank item gives theDefault. Example: "regA| |regC"
     * splits into three items, so instance 0 gives "regA", instance 1 (blank) gives theDefault and
     * instance 3 gives theDefault. String.split drops trailing empty items, so "regA|" has only
     * one item.
     */
    private String entry(String theParameter, int theInstance, String theDefault)
    {
        String[] theEntries = getRuntime().getRuntimeString(theParameter).split("\\|");
        if (theInstance < 0 || theInstance >= theEntries.length || theEntries[theInstance].trim().equals(""))
        {
            return theDefault;
        }
        return theEntries[theInstance].trim();
    }

    /**
     * The watch dog registry of the instance and the refresh interval (ms); null beyond the last
     * instance.
     */
    public String[] _getRTParamters(int theInstance) throws RemoteException
    {
        String theRegistry = entry(WATCHDOGVIEWREGISTRY, theInstance, null);
        // The refresh interval is read whole, not split by '|', so all instances share one value.
        return theRegistry == null ? null : new String[] { theRegistry, getRuntime().getRuntimeString(APPLETREFRESH) };
    }

    /**
     * Registry, title, mode and refresh interval of the instance; null beyond the last instance.
     */
    public String[] _getWDViewRTParamters(int theInstance) throws RemoteException
    {
        String theRegistry = entry(WATCHDOGVIEWREGISTRY, theInstance, null);
        if (theRegistry == null)
        {
            return null;
        }
        // The title falls back to the registry name and the mode to "Development", so shorter
        // Titel or Mode lists still give all four values.
        return new String[] { theRegistry, entry(ENVIRON, theInstance, theRegistry), entry(MODE, theInstance, "Development"),
            getRuntime().getRuntimeString(APPLETREFRESH) };
    }

    /**
     * The clients logged in at the WebGUI server of the instance.
     */
    public ClientData[] _getClientData(int theInstance) throws RemoteException, UIException
    {
        // The setting name is written here as a literal, not taken from Constants. With no entry,
        // the result is an empty array rather than null, so callers can loop over it without a
        // check.
        String theRegistry = entry("WebGUIRegistry", theInstance, null);
        if (theRegistry == null)
        {
            return new ClientData[0];
        }
        try
        {
            RemoteServiceInterface theServer = (RemoteServiceInterface) RMIBinding.lookup(theRegistry);
            // The client list comes from the server's info service, looked up by SERVICE_INF on
            // the registered server object.
            ClientInfo[] theInfos = ((InfoRemoteDataInterface) theServer._getRemoteService(SERVICE_INF))._getClientInfoList();
            ClientData[] theData = new ClientData[theInfos.length];
            for (int i = 0; i < theInfos.length; i++)
            {
                // A null user becomes "", so ClientData never holds a null user. Every client is
                // marked valid, and only those with a user name are marked logged in.
                String theUser = theInfos[i].getUser() == null ? "" : theInfos[i].getUser();
                theData[i] = new ClientData(theUser, theInfos[i].getHostname());
                theData[i].setValid();
                if (!theUser.equals(""))
                {
                    theData[i].setLogin();
                }
                theData[i].addContext(theInfos[i].getContext());
            }
            return theData;
        }
        catch (RemoteException ex)
        {
            // Rethrown unchanged so callers see a remote failure as a RemoteException. Anything
            // else, such as a ClassCastException when the registry holds another type, is wrapped
            // below.
            throw ex;
        }
        catch (Exception ex)
        {
            throw new ServiceExecutionException(WD_SERVICE, "Clients of " + theRegistry, ex);
        }
    }

    /**
     * The equipment of the EI machine manager of the instance: its connection state and the texts
     * of its open notify and query messages.
     */
    public EquipmentData[] _getEquipmentData(int theInstance) throws RemoteException, UIException
    {
        String theRegistry = entry(WD_SRP_WEBEI_REGISTRY, theInstance, null);
        if (theRegistry == null)
        {
            return new EquipmentData[0];
        }
        try
        {
            RemoteMachineManager theManager = (RemoteMachineManager) RMIBinding.lookup(theRegistry);
            Vector<EquipmentData> theData = new Vector<EquipmentData>();
            for (Iterator theNames = theManager.allNames().iterator(); theNames.hasNext();)
            {
                String theName = (String) theNames.next();
                EquipmentData theEquipment = new EquipmentData(theName);
                // The equipment counts as connected only when its communication state equals
                // Machine.EI_COMM.
                theEquipment.setConnState(theManager.getEIComState(theName) == Machine.EI_COMM);
                Vector theContext = new Vector();
                // Lists are fetched with the filter "All". The loop conditions skip a null list,
                // and the context holds the notify texts first, then the query texts.
                NotifyData[] theNotifies = theManager.getNotifyList(theName, "All");
                for (int i = 0; theNotifies != null && i < theNotifies.length; i++)
                {
                    theContext.add(theNotifies[i].getNotify());
                }
                QueryData[] theQueries = theManager.getQueryList(theName, "All");
                for (int i = 0; theQueries != null && i < theQueries.length; i++)
                {
                    theContext.add(theQueries[i].getQuery());
                }
                theEquipment.setContext(theContext);
                theData.add(theEquipment);
            }
            return theData.toArray(new EquipmentData[0]);
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new ServiceExecutionException(WD_SERVICE, "Equipment of " + theRegistry, ex);
        }
    }
}
