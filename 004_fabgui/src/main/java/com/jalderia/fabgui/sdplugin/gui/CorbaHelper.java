package com.jalderia.fabgui.sdplugin.gui;

import com.telnotix.stockerdisplay.corba.GuiCallback;
import com.telnotix.stockerdisplay.corba.GuiCallbackHelper;
import com.telnotix.stockerdisplay.corba.GuiCallbackOperations;
import com.telnotix.stockerdisplay.corba.StockerGui;
import com.telnotix.stockerdisplay.corba.StockerGuiHelper;
import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.data.StockerItem;

import org.apache.log4j.Logger;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

public class CorbaHelper extends Thread implements SDPluginConstants
{
    private static final Logger LOGGER = Logger.getLogger(CorbaHelper.class);
    private static StockerGui s_stockerGuiServer;
    private POA m_rootPOA;
    private ORB m_orb;
    private GuiCallback m_ref;
    private GuiCallbackServant m_callback;
    private CorbaRegChecker m_regChecker;

    /** Needs this information for the CorbaRegChecker. */
    private String m_stocker, m_instanceID;
    private String[] m_ports;
    private static CorbaHelper s_instance;

    public static CorbaHelper getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new CorbaHelper();
            // The thread only runs the ORB loop, so start here before any callback can be served.
            s_instance.start();
        }
        return s_instance;
    }

    /**
     * Initialize the ORB.
     */
    private CorbaHelper()
    {
        // do this in its own thread group
        super(SDPluginProperties.getThreadgroup(), "CorbaHelper");
        java.util.Properties props = new java.util.Properties();

        props.put("org.omg.CORBA.ORBInitialHost",
            SDPluginProperties.get("CorbaHost"));
        props.put("org.omg.CORBA.ORBInitialPort",
            SDPluginProperties.get("CorbaPort"));

        // The ORB is given host, port and an initial reference from plugin properties; all three
        // must be set before first use of getInstance.
        String[] as = { "-ORBInitRef", SDPluginProperties.get("InitParams") };

        // This intializes the orb
        m_orb = ORB.init(as, props);

        LOGGER.info("Initialized ORB");

        // Find the callback naming service
        try
        {
            // Create the POA
            m_rootPOA = POAHelper.narrow(m_orb
                .resolve_initial_references("RootPOA"));

            // Read the stocker gui naming corba object reference from the naming service.
            org.omg.CORBA.Object objRef = m_orb
                .resolve_initial_references("NameService");
            NamingContextExt ncRef = NamingContextExtHelper.narrow(objRef);
            s_stockerGuiServer = StockerGuiHelper.narrow(ncRef
                .resolve_str("StockerGUI"));
        }
        catch (NotFound e)
        {
            LOGGER.error(e);
        }
        catch (CannotProceed e)
        {
            LOGGER.error(e);
        }
        catch (org.omg.CosNaming.NamingContextPackage.InvalidName e)
        {
            LOGGER.error(e);
        }
        catch (org.omg.CORBA.ORBPackage.InvalidName e)
        {
            LOGGER.error(e);
        }
    }

    /**
     * Register the GuiCallback with StockerGUI.
     * 
     * @param cb the GuiCallback for the corba server in StockerGUI
     * @param item the StockerItem for the callback
     */
    protected void register(GuiCallbackOperations cb, StockerItem item)
    {
        // If we are re-registering, we need to finish re-registering first.
        try
        {
            // A previous checker must stop before fields are replaced, or it could re-register
            // with a mix of old and new values; halt sets running false, so this loop ends after
            // at most one sleep.
            if (m_regChecker != null)
            {
                while (m_regChecker.running)
                {
                    try
                    {
                        sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    m_regChecker.halt();
                }
            }

            m_stocker = item.getStocker();
            m_instanceID = SDPluginProperties.getInstanceID();
            m_ports = item.getPorts();

            // Create servant and activate it.
            m_callback = new GuiCallbackServant(cb);
            // Activating the same servant twice raises ServantAlreadyActive; each call makes a new
            // servant, so that is not expected here.
            m_rootPOA.activate_object(m_callback);
            // Get the servant reference and narrow it to the callback type.
            m_ref =
                GuiCallbackHelper.narrow(m_rootPOA
                    .servant_to_reference(m_callback));
            // Activate POA Manager, starts accepting requests
            m_rootPOA.the_POAManager().activate();

            // Register callback with the server.
            if (s_stockerGuiServer == null)
            {
                // The lookup during construction did not succeed; ask the naming service again.
                NamingContextExt ncRef = NamingContextExtHelper.narrow(m_orb
                    .resolve_initial_references("NameService"));
                s_stockerGuiServer = StockerGuiHelper.narrow(ncRef.resolve_str("StockerGUI"));
            }
            s_stockerGuiServer.register(m_ref, m_stocker, m_ports, m_instanceID);
            LOGGER.info("Callback registered with StockerGuiServer.");
            // kick off the checker to make sure registration stays active
            startRegChecker((short)60); // every 1 minute
        }
        catch (org.omg.PortableServer.POAPackage.ServantNotActive e)
        {
            LOGGER.error(e);
        }
        catch (org.omg.PortableServer.POAPackage.ServantAlreadyActive e)
        {
            LOGGER.error(e);
        }
        catch (org.omg.PortableServer.POAPackage.WrongPolicy e)
        {
            LOGGER.error(e);
        }
        catch (AdapterInactive e)
        {
            LOGGER.error(e);
        }
        catch (NotFound e)
        {
            LOGGER.error(e);
        }
        catch (CannotProceed e)
        {
            LOGGER.error(e);
        }
        catch (org.omg.CosNaming.NamingContextPackage.InvalidName e)
        {
            LOGGER.error(e);
        }
        catch (org.omg.CORBA.ORBPackage.InvalidName e)
        {
            LOGGER.error(e);
        }
    }

    public void run()
    {
        LOGGER.info("Wait for incoming messages.");
        m_orb.run();
    }

    /**
     * Unregister from StockerGUI. This removes all the events to this client's callback.
     */
    protected void unregister()
    {
        try
        {
            if (m_regChecker != null)
            {
                // Halt the checker first so it cannot re-register the callback just after it is
                // removed.
                m_regChecker.halt();
            }
            s_stockerGuiServer.unregister(m_ref, m_stocker, m_ports, m_instanceID);
        }
        catch (org.omg.CORBA.COMM_FAILURE e)
        {
            LOGGER.error("Could not unregister client!", e);
        }
        catch (Exception e)
        {
            LOGGER.error("Could not unregister client!", e);
        }
    }

    /**
     * Re-register back to CORBA and tell StockerGUI about this
     */
    private void reregister()
    {
        try
        {
            // Get the current naming service corba object reference
            // This may be another StockerGUI server reference!
            org.omg.CORBA.Object objRef = m_orb
                .resolve_initial_references("NameService");
            NamingContextExt ncRef = NamingContextExtHelper.narrow(objRef);
            s_stockerGuiServer = StockerGuiHelper
                .narrow(ncRef.resolve_str("StockerGUI"));

            // Get the servant reference and narrow it to the callback type.
            m_ref = GuiCallbackHelper.narrow(m_rootPOA
                .servant_to_reference(m_callback));

            // Register callback with the server.
            s_stockerGuiServer.register(m_ref, m_stocker, m_ports, m_instanceID);
            LOGGER.info("Callback re-registered with StockerGuiServer.");

            // Activate POA Manager, starts accepting requests
            m_rootPOA.the_POAManager().activate();
        }
        catch (Exception ex)
        {
            LOGGER.error("CorbaRegChecker error:", ex);
        }
    }

    /**
     * Starts a thread to check for registration periodically.
     * 
     * @param intervalSec interval in seconds from current time for each check.
     */
    private void startRegChecker(short intervalSec)
    {
        m_regChecker = new CorbaRegChecker(intervalSec);
        m_regChecker.start();
    }

    /**
     * When started, will check for registration on interval.
     */
    private class CorbaRegChecker extends Thread
    {
        private boolean running = false;
        private short checkInterval = 30;

        public CorbaRegChecker(short interval)
        {
            checkInterval = interval;
        }

        public void run()
        {
            LOGGER.debug("CorbaRegChecker started:" + this);
            running = true;
            while (running)
            {
                try
                {
                    LOGGER.debug("CorbaRegChecker sleeping:" + this);
                    // The int product avoids short overflow; 60 seconds becomes 60000 ms.
                    sleep(checkInterval * 1000);
                    // if m_ref is not null, it means a registration has already been done.
                    //  check that we are still registered
                    if (m_ref != null && running)
                    {
                        if (!s_stockerGuiServer.isRegistered(m_ref, m_stocker, m_ports, m_instanceID))
                        {
                            reregister();
                        }
                    }
                }
                catch (COMM_FAILURE e1)
                {
                    reregister();
                }
                catch (OBJECT_NOT_EXIST e2)
                {
                    reregister();
                }
                catch (InterruptedException ie)
                {
                    // do nothing...when we are stopped is when we will get here.
                }
                catch (Exception ex)
                {
                    LOGGER.error("CorbaRegChecker error:", ex);
                }
            }
            LOGGER.debug("CorbaRegChecker stopped:" + this);
        }

        protected void halt()
        {
            running = false;
            // Interrupt cuts the sleep short so the loop sees running false at once.
            interrupt();
        }
    }
}
