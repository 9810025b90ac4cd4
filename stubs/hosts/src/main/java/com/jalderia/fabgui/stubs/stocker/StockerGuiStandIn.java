package com.jalderia.fabgui.stubs.stocker;

import com.telnotix.stockerdisplay.corba.CarrierData;
import com.telnotix.stockerdisplay.corba.GuiCallback;
import com.telnotix.stockerdisplay.corba.StockerGuiPOA;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * STAND-IN for the StockerGUI server, the outside program that reports the carriers at the
 * outports of the fab's stockers (from the material control system) to the stocker displays. On
 * the real ORB (glassfish-corba) it runs a naming service on its port with the entry "StockerGUI":
 * display clients register their GuiCallback for the ports of a stocker and get the carriers of
 * those ports (initialData), then every change (newCarrierData, deleteCarrier, setError,
 * clearError). Its audit interface (004 sdplugin StockerDisplayAuditIF, _getClients and
 * _removeCarrier) is bound over RMI. The carriers start from the seed file
 * stocker-seed/carriers.txt (stocker|port|carrier|targetTool|targetPort|user|removed); programs and
 * tests change them with carrier(), removeCarrier(), error() and clearError().
 * <p>
 * Start: {@code java ... com.jalderia.fabgui.stubs.stocker.StockerGuiStandIn [orbPort] [auditUrl]}
 * (defaults 1050 and //localhost:1099/StockerDisplayRMI, an RMI registry must run), with
 * stubs-hosts, stubs-lib, 004_fabgui, glassfish-corba-orb and log4j on the class path.
 */
public class StockerGuiStandIn extends StockerGuiPOA
{
    private static final Logger LOG = Logger.getLogger(StockerGuiStandIn.class);

    private static final String AUDIT_INTERFACE = "com.jalderia.fabgui.sdplugin.service.StockerDisplayAuditIF";

    private static StockerGuiStandIn running;

    private final ORB orb;
    private final String auditUrl;
    private final Remote audit;
    /** carriers per stocker, by carrier id */
    private final Map<String, Map<String, CarrierData>> carriers = new LinkedHashMap<String, Map<String, CarrierData>>();
    private final List<Registration> registrations = new ArrayList<Registration>();
    /** the error shown per stocker: carrier id and text */
    private final Map<String, String[]> errors = new LinkedHashMap<String, String[]>();

    private static final class Registration
    {
        final GuiCallback callback;
        final String stocker;
        final String[] ports;
        final String instanceID;

        Registration(GuiCallback callback, String stocker, String[] ports, String instanceID)
        {
            this.callback = callback;
            this.stocker = stocker;
            this.ports = ports.clone();
            this.instanceID = instanceID;
        }

        boolean sees(String stocker, CarrierData carrier)
        {
            return this.stocker.equals(stocker) && (carrier.removedFromStocker || Arrays.asList(ports).contains(carrier.portID));
        }

        boolean same(GuiCallback callback, String stocker, String instanceID)
        {
            return this.stocker.equals(stocker) && this.instanceID.equals(instanceID) && this.callback._is_equivalent(callback);
        }
    }

    private StockerGuiStandIn(int port, String auditUrl) throws Exception
    {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        Properties properties = new Properties();
        properties.put("org.omg.CORBA.ORBInitialPort", String.valueOf(port));
        properties.put("com.sun.corba.ee.ORBServerPort", String.valueOf(port));
        orb = ORB.init(new String[0], properties);
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB)orb, "NameService");
        POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        root.the_POAManager().activate();
        NamingContextExt naming = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));
        naming.rebind(naming.to_name("StockerGUI"), root.servant_to_reference(this));
        Thread thread = new Thread(orb::run, "StockerGUI ORB");
        thread.setDaemon(true);
        thread.start();
        readSeed();
        this.auditUrl = auditUrl;
        audit = (Remote)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { Class.forName(AUDIT_INTERFACE) }, (proxy, method, args) -> audit(method.getName(), args));
        Naming.rebind(auditUrl, UnicastRemoteObject.exportObject(audit, 0));
        LOG.info("StockerGUI stand-in on port " + port + ", audit at " + auditUrl);
    }

    public static synchronized StockerGuiStandIn start(int port, String auditUrl) throws Exception
    {
        if (running == null)
        {
            running = new StockerGuiStandIn(port, auditUrl);
        }
        return running;
    }

    public static synchronized void stop()
    {
        if (running != null)
        {
            try
            {
                Naming.unbind(running.auditUrl);
                UnicastRemoteObject.unexportObject(running.audit, true);
            }
            catch (Exception e)
            {
                LOG.debug(e);
            }
            running.orb.shutdown(false);
            running = null;
        }
    }

    public static void main(String[] args) throws Exception
    {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 1050, args.length > 1 ? args[1] : "//localhost:1099/StockerDisplayRMI");
        Thread.currentThread().join();
    }

    private void readSeed() throws Exception
    {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("stocker-seed/carriers.txt"))
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null)
            {
                String[] f = line.split("\\|", -1);
                if (!line.startsWith("#") && f.length == 7 && !f[0].equals("stocker"))
                {
                    carriers.computeIfAbsent(f[0], s -> new LinkedHashMap<String, CarrierData>())
                        .put(f[2], new CarrierData(f[2], f[1], f[3], f[4], f[5], Boolean.parseBoolean(f[6])));
                }
            }
        }
    }

    /** A carrier arrived at (or, removed, was taken from) a port of the stocker. */
    public synchronized void carrier(String stocker, CarrierData carrier)
    {
        carriers.computeIfAbsent(stocker, s -> new LinkedHashMap<String, CarrierData>()).put(carrier.carrierID, carrier);
        for (Registration registration : new ArrayList<Registration>(registrations))
        {
            if (registration.sees(stocker, carrier))
            {
                registration.callback.newCarrierData(carrier);
            }
        }
    }

    /** The carrier left the stocker's area. */
    public synchronized void removeCarrier(String stocker, String carrierID)
    {
        if (carriers.containsKey(stocker) && carriers.get(stocker).remove(carrierID) != null)
        {
            for (Registration registration : new ArrayList<Registration>(registrations))
            {
                if (registration.stocker.equals(stocker))
                {
                    registration.callback.deleteCarrier(carrierID);
                }
            }
        }
    }

    public synchronized void error(String stocker, String carrierID, String text)
    {
        errors.put(stocker, new String[] { carrierID, text });
        for (Registration registration : new ArrayList<Registration>(registrations))
        {
            if (registration.stocker.equals(stocker))
            {
                registration.callback.setError(carrierID, text);
            }
        }
    }

    public synchronized void clearError(String stocker, String carrierID)
    {
        errors.remove(stocker);
        for (Registration registration : new ArrayList<Registration>(registrations))
        {
            if (registration.stocker.equals(stocker))
            {
                registration.callback.clearError(carrierID);
            }
        }
    }

    @Override
    public synchronized void register(GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        LOG.info("register " + stocker + " " + Arrays.toString(ports) + " " + instanceID);
        unregister(callback, stocker, ports, instanceID);
        Registration registration = new Registration(callback, stocker, ports, instanceID);
        registrations.add(registration);
        List<CarrierData> seen = new ArrayList<CarrierData>();
        for (CarrierData carrier : carriers.getOrDefault(stocker, new LinkedHashMap<String, CarrierData>()).values())
        {
            if (registration.sees(stocker, carrier))
            {
                seen.add(carrier);
            }
        }
        String[] error = errors.getOrDefault(stocker, new String[] { "", "" });
        callback.initialData(seen.toArray(new CarrierData[seen.size()]), error[0], error[1]);
    }

    @Override
    public synchronized void unregister(GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        registrations.removeIf(registration -> registration.same(callback, stocker, instanceID));
    }

    @Override
    public synchronized boolean isRegistered(GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        return registrations.stream().anyMatch(registration -> registration.same(callback, stocker, instanceID));
    }

    /** The audit calls: the registered clients ("stocker port client" lines) and carrier removal. */
    private synchronized Object audit(String method, Object[] args)
    {
        switch (method)
        {
            case "_getClients":
                StringBuilder clients = new StringBuilder();
                for (Registration registration : registrations)
                {
                    for (String port : registration.ports)
                    {
                        clients.append(registration.stocker).append(' ').append(port).append(' ').append(registration.instanceID).append('\n');
                    }
                }
                return clients.toString();
            case "_removeCarrier":
                for (Map.Entry<String, Map<String, CarrierData>> stocker : carriers.entrySet())
                {
                    if (stocker.getValue().containsKey((String)args[0]))
                    {
                        removeCarrier(stocker.getKey(), (String)args[0]);
                        return "removed " + args[0];
                    }
                }
                return "unknown carrier " + args[0];
            default:
                throw new UnsupportedOperationException(method);
        }
    }
}
