/*
 * Holds one experimental lot setting: the sub route, the return and merge operation numbers, the
 * wafer IDs involved, a memo, dynamic and exec flags and an action time stamp. Values go in
 * through the eight-argument constructor or through setters that lock on the instance. toString
 * renders all of them as tab-aligned, multi-line text.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ExperimentalLotDetailInfo implements Serializable{

    /**
     * The strings start empty and the flags start false. The sub route and the wafer array stay
     * null until they are set, which toString depends on.
     */
    private String m_memo                    = "";
    private String m_returnOperationNumber   = "";
    private String m_mergeOperationNumber    = "";
    private String m_actionTimeStamp         = "";
    private boolean m_dynamicFlag            = false;
    private boolean m_execFlag               = false;
    private ObjectIdentifier m_subRouteID;
    private ObjectIdentifier[] m_waferIDs;

    /**
     * The parameter order differs from the field order. The return and merge operation numbers are
     * adjacent String parameters, so swapping them compiles silently; check positions at each
     * call.
     */
    public ExperimentalLotDetailInfo(
            ObjectIdentifier subRouteID,
            String returnOperationNumber,
            String mergeOperationNumber,
            ObjectIdentifier[] waferIDs,
            String memo,
            boolean dynamicFlag,
            boolean execFlag,
            String actionTimeStamp
            )
    {
        m_memo = memo;
        m_returnOperationNumber = returnOperationNumber;       
        m_mergeOperationNumber   = mergeOperationNumber ;
        m_dynamicFlag = dynamicFlag;
        m_execFlag = execFlag;
        m_subRouteID = subRouteID;
        m_waferIDs = waferIDs;
        m_actionTimeStamp = actionTimeStamp;
    }

    public synchronized String getMemo() {
        return m_memo;
    }

    public synchronized void setMemo(String memo) {
        m_memo = memo;
    }

    public synchronized String getReturnOperationNumber() {
        return m_returnOperationNumber;
    }

    public synchronized void setReturnOperationNumber(String returnOperationNumber) {
        m_returnOperationNumber = returnOperationNumber;
    }

    public synchronized boolean isExecFlag() {
        return m_execFlag;
    }

    public synchronized void setExecFlag(boolean execFlag) {
        m_execFlag = execFlag;
    }

    public synchronized ObjectIdentifier getSubRouteID() {
        return m_subRouteID;
    }

    public synchronized void setSubRouteID(ObjectIdentifier subRouteID) {
        m_subRouteID = subRouteID;
    }
    public synchronized ObjectIdentifier[] getWaferIDs() {
        return m_waferIDs;
    }

    public synchronized void setWaferIDs(ObjectIdentifier[] waferIDs) {
        m_waferIDs = waferIDs;
    }

    public synchronized String getMergeOperationNumber() {
        return m_mergeOperationNumber;
    }

    public synchronized void setMergeOperationNumber(String mergeOperationNumber) {
        m_mergeOperationNumber = mergeOperationNumber;
    }

    public synchronized String getActionTimeStamp() {
        return m_actionTimeStamp;
    }

    public synchronized void setActionTimeStamp(String actionTimeStamp) {
        m_actionTimeStamp = actionTimeStamp;
    }

    public synchronized boolean isDynamicFlag() {
        return m_dynamicFlag;
    }

    public synchronized void setDynamicFlag(boolean dynamicFlag) {
        m_dynamicFlag = dynamicFlag;
    }

    /**
     * Leaves the sub route and the wafer IDs null; set both before calling toString.
     */
    public ExperimentalLotDetailInfo() {  }

    @Override
    public String toString() {
        // Builds one line per scalar field, then a count line and one line per wafer. It
        // dereferences m_subRouteID, m_waferIDs and each wafer entry, so a null in any of them
        // raises NullPointerException, while an empty array prints only waferIDs[0]. With two
        // wafers the tail reads waferIDs[2], then waferIDs[0] -> first ID and waferIDs[1] ->
        // second ID. Unlike the accessors, this method takes no lock.
        String theReturn    =
            "memo\t\t\t\t\t: " + m_memo + "\n" +
            "actionTimeStamp        : " + m_actionTimeStamp + "\n" +
            "returnOperationNumber\t: " + m_returnOperationNumber + "\n" +
            "mergeOperationNumber   : " + m_mergeOperationNumber + "\n" +
            "execFlag\t\t\t\t: " + m_execFlag + "\n" +
            "dynamicFlag            : " + m_dynamicFlag + "\n" +
            "subRouteID\t\t\t\t: " + m_subRouteID.getIdentifier() + "\n" +
            "waferIDs[" + m_waferIDs.length + "]\n";
        // Appends the wafers in array order, each line showing its index and the entry's
        // getIdentifier() value.
        for (int i = 0; i < m_waferIDs.length; i++) {
            theReturn   += "waferIDs[" + i + "] -> " + m_waferIDs[i].getIdentifier() + "\n";
        }
        return theReturn;
    }

}
