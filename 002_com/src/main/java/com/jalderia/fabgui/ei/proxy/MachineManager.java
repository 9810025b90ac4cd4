package com.jalderia.fabgui.ei.proxy;

import com.jalderia.fabgui.ei.data.WebEIMetaData;
import com.jalderia.fabgui.gsc.IGenericService;

import java.util.Set;

/**
 * Die Komponente MachineManager verwaltet alle
 * an FabGUI angeschlossenen Equipments
 * und stellt die Infrastruktur fuer die Verbindungen
 * und Kommunikationen bereit.
 */
public interface MachineManager extends IGenericService {


    /**
     * Display names known for the given equipment.
     */
    public Set getDisplaysOfEq(String theEquipment);

    /**
     * Equipment names linked to the given display.
     */
    public Set getEqsOfDisplay(String theDisplay);

    /**
     * Startet den MachineManager.
     */
    public void start();

    /**
     * Faehrt den MachineManager herunter.
     */
    public void shutdown();

    /**
     * Liefert true, wenn der MachineManager gestartet ist.
     */
    public boolean isManagerStarted();

    public Machine get(String theIdentification);

    public void put(String theIdentification, Machine theMachine);

    public Set allNames();

    public int connectedCount();

    public String getRemoteHostOfEq(String theEquipment);

    public int getRemotePortOfEq(String theEquipment);

    public Set getGUIDisplaysOfEq(String theEquipment, String theType);

    public void update();

    public void reloadDB(String theIdentification, String theType);

    public void fireGlobalUpdate();

    public void clusterUpdate(String theIdentification, String theType);

    public WebEIMetaData[] getMetaData();

    // MQ section
    public void informOfMQMsg(String theIdentification, long theTime, boolean theMasterFlag);

    /**
     * Called from MachineImpl.checkMQState when an MQ-connected machine has gone silent, after its
     * pending messages have been aborted.
     */
    public void reconnectToFabGUI(String theIdentification);
}
