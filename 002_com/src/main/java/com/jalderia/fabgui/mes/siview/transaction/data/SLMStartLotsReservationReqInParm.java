/*
 * Holds the inputs of a start-lots reservation request as a serializable value object: an
 * equipment ID, a port group ID, a control job ID, the cassettes to start and the material output
 * specs. The constructor fills all five fields, and each getter or setter reads or replaces one of
 * them; no value is checked, and the arrays are stored and returned as the same references.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class SLMStartLotsReservationReqInParm implements Serializable {

    private static Logger log = Logger.getLogger(SLMStartLotsReservationReqInParm.class);
    /**
     * Taken from the top stack frame while the class initializes, which is this class's static
     * initializer, so it holds this class's fully qualified name.
     */
    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();
    // private State
    private ObjectIdentifier equipmentID;
    /**
     * The only constructor always overwrites this empty default, so passing null leaves null here.
     */
    private String portGroupID = "";
    private ObjectIdentifier controlJobID;
    private StartCassette[] strStartCassette;
    private MtrlOutSpec[] mtrlOutSpec;

    /** Constructor
     */
    public SLMStartLotsReservationReqInParm(ObjectIdentifier equipmentID, String portGroupID,
            ObjectIdentifier controlJobID, StartCassette[] strStartCassette,
            MtrlOutSpec[] mtrlOutSpec) {
        this.equipmentID = equipmentID;
        this.portGroupID = portGroupID;
        this.controlJobID = controlJobID;
        this.strStartCassette = strStartCassette;
        this.mtrlOutSpec = mtrlOutSpec;
    }


    public static Logger getLog() {
        return log;
    }

    /**
     * Static fields are shared by every instance and are not serialized, so replacing the logger
     * here affects all instances.
     */
    public static void setLog(Logger log) {
        SLMStartLotsReservationReqInParm.log = log;
    }

    public static String getM_ClassName() {
        return m_ClassName;
    }

    public static void setM_ClassName(String m_ClassName) {
        SLMStartLotsReservationReqInParm.m_ClassName = m_ClassName;
    }

    public ObjectIdentifier getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(ObjectIdentifier equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getPortGroupID() {
        return portGroupID;
    }

    public void setPortGroupID(String portGroupID) {
        this.portGroupID = portGroupID;
    }

    public ObjectIdentifier getControlJobID() {
        return controlJobID;
    }

    public void setControlJobID(ObjectIdentifier controlJobID) {
        this.controlJobID = controlJobID;
    }

    public StartCassette[] getStrStartCassette() {
        return strStartCassette;
    }

    public void setStrStartCassette(StartCassette[] strStartCassette) {
        this.strStartCassette = strStartCassette;
    }

    public MtrlOutSpec[] getMtrlOutSpec() {
        return mtrlOutSpec;
    }

    public void setMtrlOutSpec(MtrlOutSpec[] mtrlOutSpec) {
        this.mtrlOutSpec = mtrlOutSpec;
    }

}
