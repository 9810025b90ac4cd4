/*
 * Keeps a name-sorted, synchronized map from entity to Machine, filled by update() from the EI
 * status file. Display, host, port and connection questions are answered from each machine's
 * EiStatusData. start() reads the file once, starts the file watchdog with this object as its
 * observer, opens the TCP server and then starts a daemon thread that lets each machine check its
 * MQ timeout at intervals. shutdown() stops the checker, the watchdog and the TCP server and shuts
 * every machine down. Reload requests go to one machine or to all, and clusterUpdate passes a
 * change over RMI to the partner server named by WEBEICLUSTER.
 */
package com.jalderia.fabgui.ei.proxy;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.data.EiStatusData;
import com.jalderia.fabgui.ei.data.WebEIMetaData;
import com.jalderia.fabgui.ei.protocol.TCPServer;
import com.jalderia.fabgui.gsc.ServiceAdapter;
import com.jalderia.fabgui.helper.FileChangeWatchDog;
import com.jalderia.fabgui.helper.Observer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * The machine manager of the EI server: one MachineImpl for each entity of the EI status file
 * (EISTATUS_FILE, re-read when it changes), the TCP server on WEBEIPORT where the EI processes
 * connect, and the cluster partner (WEBEICLUSTER) told of database changes.
 */
public class MachineManagerImpl extends ServiceAdapter implements MachineManager, Observer {

    private static final Logger LOG = Logger.getLogger(MachineManagerImpl.class);

    public static final String NAME = "MachineManager";

    private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

    /**
     * The TreeMap keeps entity names sorted, so allNames, allMachines and getMetaData list
     * entities in name order.
     */
    private final Map<String, Machine> machines = Collections.synchronizedMap(new TreeMap<String, Machine>());

    private TCPServer tcpServer;

    private FileChangeWatchDog watchDog;

    private Thread mqChecker;

    /**
     * This field is volatile so the checker thread sees the false that shutdown writes.
     */
    private volatile boolean started;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public synchronized void start() {
        // A second start does nothing; start and shutdown share the object's lock.
        if (started) {
            return;
        }
        // The map is filled before the watchdog and TCP server start, and the log line below
        // counts these machines.
        update();
        watchDog = new FileChangeWatchDog();
        watchDog.add(this);
        watchDog.start();
        // The port setting is trimmed before parsing, so " 4711 " gives 4711. A non-numeric value
        // throws here, and started stays false.
        tcpServer = new TCPServer(Integer.parseInt(WebEIProperties.getMandatoryString(configKeys.WEBEIPORT).trim()));
        tcpServer.start();
        // This is set before the checker starts because its loop runs only while started is true;
        // the thread would otherwise end at once.
        started = true;
        mqChecker = new Thread(WebEIProperties.getThreadGroup(), this::checkMQStates, "MQStateChecker");
        // As a daemon thread, the checker does not keep the JVM running.
        mqChecker.setDaemon(true);
        mqChecker.start();
        LOG.info("started with " + machines.size() + " machines");
    }

    /**
     * Every MQCHECK_INTERVAL seconds: a machine that is connected through MQ and sent nothing for
     * MQCHECK_TIMEOUT seconds counts as lost.
     */
    private void checkMQStates() {
        while (started) {
            try {
                // Both settings are read each round, so a changed value applies from the next
                // round on.
                Thread.sleep(WebEIProperties.getMandatoryInteger(configKeys.MQCHECK_INTERVAL) * 1000L);
                // An MQCHECK_TIMEOUT of 120 gives a limit of now minus 120,000 ms.
                long limit = System.currentTimeMillis() - WebEIProperties.getMandatoryInteger(configKeys.MQCHECK_TIMEOUT) * 1000L;
                for (Machine machine : allMachines()) {
                    machine.checkMQState(limit);
                }
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                LOG.error("MQ state check failed", e);
            }
        }
    }

    @Override
    public synchronized void shutdown() {
        // Cleared first, so the checker starts no new round while things are being stopped.
        started = false;
        // These null checks let shutdown run even if start never did.
        if (mqChecker != null) {
            mqChecker.interrupt();
        }
        if (watchDog != null) {
            watchDog.stop();
        }
        if (tcpServer != null) {
            tcpServer.halt();
        }
        for (Machine machine : allMachines()) {
            machine.shutdown();
        }
    }

    @Override
    public boolean isManagerStarted() {
        return started;
    }

    /** Reads the EI status file: adds the new entities, updates the EI status data of all. */
    @Override
    public void update() {
        String file = WebEIProperties.getMandatoryString(configKeys.EISTATUS_FILE);
        List<Map<String, String>> rows;
        try (InputStream in = new FileInputStream(file)) {
            // If the file is missing or cannot be parsed, the error is logged and the method
            // returns, leaving the machines as they were.
            rows = new EiConfigParser(in).parse();
        } catch (Exception e) {
            LOG.error("can't read the EI status file " + file, e);
            return;
        }
        for (Map<String, String> row : rows) {
            String entity = row.get("ENTITY");
            // A row without an ENTITY column is skipped, though it still counts in the log line
            // below.
            if (entity == null) {
                continue;
            }
            EiStatusData data = new EiStatusData();
            // A missing column becomes "" through value(), so later isEmpty, equals and port
            // parsing need no null checks.
            data.setDisplay(value(row, "DISPLAY"));
            data.setHost(value(row, "HOST"));
            data.setPort(value(row, "PORT"));
            data.setEqpModel(value(row, "EQP_MODEL"));
            // A known entity keeps its Machine object and only gets new status data. Entities no
            // longer in the file are not removed here.
            Machine machine = get(entity);
            if (machine == null) {
                machine = new MachineImpl(entity);
                put(entity, machine);
            }
            machine.setEiStatusData(data);
        }
        LOG.info("EI status file " + file + " read: " + rows.size() + " entities");
    }

    private static String value(Map<String, String> row, String column) {
        String value = row.get(column);
        return value == null ? "" : value;
    }

    @Override
    public Machine get(String theIdentification) {
        // A TreeMap in natural order throws a NullPointerException for a null key, so a null ID is
        // answered here.
        return theIdentification == null ? null : machines.get(theIdentification);
    }

    @Override
    public void put(String theIdentification, Machine theMachine) {
        machines.put(theIdentification, theMachine);
    }

    @Override
    public Set allNames() {
        // Iterating a synchronized map's key set needs the map's lock. The copy lets callers
        // iterate without holding it.
        synchronized (machines) {
            return new LinkedHashSet<String>(machines.keySet());
        }
    }

    private Machine[] allMachines() {
        synchronized (machines) {
            // Copying the values under the lock lets callers make calls on the machines without
            // holding the map's lock.
            return machines.values().toArray(new Machine[0]);
        }
    }

    @Override
    public int connectedCount() {
        int count = 0;
        for (Machine machine : allMachines()) {
            if (machine.getLocalEIComState() == Machine.EI_COMM) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Set getDisplaysOfEq(String theEquipment) {
        Set<String> displays = new LinkedHashSet<String>();
        Machine machine = get(theEquipment);
        // The result has at most one entry, since each machine has one display value; an empty
        // display means none.
        if (machine != null && !machine.getEiStatusData().getDisplay().isEmpty()) {
            displays.add(machine.getEiStatusData().getDisplay());
        }
        return displays;
    }

    @Override
    public Set getEqsOfDisplay(String theDisplay) {
        Set<String> equipments = new LinkedHashSet<String>();
        for (Machine machine : allMachines()) {
            // A null display matches no machine.
            if (machine.getEiStatusData().getDisplay().equals(theDisplay)) {
                equipments.add(machine.getIdentification());
            }
        }
        return equipments;
    }

    @Override
    public String getRemoteHostOfEq(String theEquipment) {
        Machine machine = get(theEquipment);
        // The result is null for an unknown entity and "" when the file had no HOST column.
        return machine == null ? null : machine.getEiStatusData().getHost();
    }

    @Override
    public int getRemotePortOfEq(String theEquipment) {
        Machine machine = get(theEquipment);
        try {
            // A PORT of "" throws a NumberFormatException and gives -1, the same as an unknown
            // entity; "5000" gives 5000.
            return machine == null ? -1 : Integer.parseInt(machine.getEiStatusData().getPort());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public Set getGUIDisplaysOfEq(String theEquipment, String theType) {
        Machine machine = get(theEquipment);
        // An unknown entity gives null rather than an empty set.
        return machine == null ? null : machine.getGUIDisplays(theType);
    }

    @Override
    public void reloadDB(String theIdentification, String theType) {
        Machine machine = get(theIdentification);
        if (machine != null) {
            machine.reloadDB(theType, true);
        }
    }

    /** Reloads every machine's data from the database. */
    @Override
    public void fireGlobalUpdate() {
        for (Machine machine : allMachines()) {
            machine.reloadDB("$Ever", false);
        }
    }

    /** Tells the cluster partner (WEBEICLUSTER, if it is another EI server) to reload the entity's data. */
    @Override
    public void clusterUpdate(String theIdentification, String theType) {
        String partner = WebEIProperties.getMandatoryString(configKeys.WEBEICLUSTER).trim();
        String self = WebEIProperties.getMandatoryString(configKeys.WEBEIREGISTRY).trim();
        // Only a partner value starting with "//" that differs from this server's own registry is
        // called. A server named as its own partner does nothing.
        if (!partner.startsWith("//") || partner.equals(self)) {
            return;
        }
        try {
            ((RemoteMachineManager) RMIBinding.lookup(partner)).reloadDB(theIdentification, theType);
        } catch (Exception e) {
            LOG.warn("cluster update of " + theIdentification + " at " + partner + " failed: " + e);
        }
    }

    @Override
    public WebEIMetaData[] getMetaData() {
        // The machines are copied once so the array and the loop see the same machines.
        Machine[] all = allMachines();
        WebEIMetaData[] data = new WebEIMetaData[all.length];
        for (int i = 0; i < all.length; i++) {
            data[i] = new WebEIMetaData(all[i].getIdentification());
            // The flag is true only when the machine's EI com state equals EI_COMM.
            data[i].setConnState(all[i].getEIComState() == Machine.EI_COMM);
            for (Object display : getDisplaysOfEq(all[i].getIdentification())) {
                data[i].addContext((String) display);
            }
        }
        return data;
    }

    @Override
    public void informOfMQMsg(String theIdentification, long theTime, boolean theMasterFlag) {
        // Messages for an unknown entity are ignored.
        Machine machine = get(theIdentification);
        if (machine != null) {
            machine.informOfMQMsg(theTime);
        }
    }

    /**
     * The MQ-connected EI went silent (its pending messages were aborted): the cluster partner
     * forgets its connection state too, until the EI sends again.
     */
    @Override
    public void reconnectToFabGUI(String theIdentification) {
        LOG.warn("EI of " + theIdentification + " sends no MQ messages any more; waiting for it to reconnect");
        // The partner is asked to reload this entity with the "CONNECTION_CHANGED" type.
        clusterUpdate(theIdentification, "CONNECTION_CHANGED");
    }
}
