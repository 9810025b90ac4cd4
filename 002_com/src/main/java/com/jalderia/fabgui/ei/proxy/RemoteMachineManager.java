package com.jalderia.fabgui.ei.proxy;

import com.jalderia.fabgui.ei.data.EntityData;
import com.jalderia.fabgui.ei.data.NotifyData;
import com.jalderia.fabgui.ei.data.QueryData;
import com.jalderia.fabgui.ei.data.ReplyHandler;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.data.ToolLogData;
import com.jalderia.fabgui.ei.data.WebEIMetaData;
import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.ei.soapmq.MsgAttributeList;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Interface for communication between the different Tools and the Gateway
 */
public interface RemoteMachineManager extends Remote {

    /**
     * Every method here is called over RMI, so a transport failure on any call surfaces as
     * RemoteException rather than as a return value.
     */
    public Set getDisplaysOfEq(String equipmentID) throws RemoteException;

    public Set getEqsOfDisplay(String displayID) throws RemoteException;

    /**
     * Returns the communication state of one equipment as a plain int code.
     */
    public int getEIComState(String theEquipmentID) throws RemoteException;

    public EntityData getEntityData(String theEquipmentID, String theEntityCateogry) throws RemoteException;

    public StatusData getStatusData(String theEquipmentID) throws RemoteException;

    /**
     * The int argument bounds how many history entries the caller asks for.
     */
    public List getStatusHistory(String theEquipmentID, int theHistorySize) throws RemoteException;

    public NotifyData getNotifyData(String theEquipmentID, String theCategory) throws RemoteException;

    public NotifyData[] getNotifyList(String theEquipmentID, String theCategory) throws RemoteException;

    public List getNotifyHistory(String theEquipmentID, int theHistorySize) throws RemoteException;

    /**
     * The long index identifies which pending notify is being answered.
     */
    public void answerNotify(String theEquipmentID, long theQueryIndex, String theResult) throws RemoteException;

    public QueryData getQueryData(String theEquipmentID, String theCategory) throws RemoteException;

    public QueryData[] getQueryList(String theEquipmentID, String theCategory) throws RemoteException;

    List getQueryHistory(String theEquipmentID, int theHistorySize) throws RemoteException;

    /**
     * This overload carries the reply text and parameter Vector along with the result; the
     * overload below returns a String instead.
     */
    public void answerQuery(String theEquipmentID, long theQueryIndex, String theResult, String theText, Vector theParameters) throws RemoteException;

    /**
     * Same answer path without reply text or parameters; the outcome comes back as a String.
     */
    public String answerQuery(String theEquipmentID, long theQueryIndex, String theResult) throws RemoteException;

    public List getToolLogHistory(String theEquipmentID, int theHistorySize) throws RemoteException;

    /**
     * method to handle messages with a notify.
     * 
     * @param theEquipmentID
     * @param theOriginatorID
     * @param theTimestamp
     * @param theMessage
     * @param theButtonList
     * @param theTimeout
     * @param mustVisible
     */
    public String handleNotify(String theEquipmentID, String theOriginatorID, String theTimestamp, String theMessage, String theButtonList, int theTimeout, boolean mustVisible) throws RemoteException;

    /**
     * method to handle messages with a query and wait for the result.
     * 
     * @param theEquipmentID
     * @param theOriginatorID
     * @param theTimestamp
     * @param theMessage
     * @param theButtonList
     * @param theTimeout
     * @throws RemoteException
     */
    public String handleQuery(String theEquipmentID, String theOriginatorID, String theTimestamp, String theMessage, String theButtonList, int theTimeout) throws RemoteException;

    /**
     * Method to handle a message which must be logged.
     * 
     * @param theEquipmentID
     * @param theOriginatorID
     * @param theTimestamp
     * @param theCutID
     * @param theMessage
     */
    public String handleToolLog(String theEquipmentID, String theOriginatorID, String theTimestamp, String theCutID, String theMessage) throws RemoteException;

    /**
     * Method to handle a status message.
     */
    public String handleStatus(String theEquipmentID, String theOriginatorID, String theTimestamp, String theCutID) throws RemoteException;

    /**
     * method to handle the notify message. It contains all necessary
     * informations to be displayed by the GUI.
     * 
     * @param theEquipmentID
     * @param theData
     * @param theTimeout
     *            : any Timeout not included in the EI-Standard 0 = No Timeout,
     *            <0 the Notify should be turned off after the request has been
     *            transmitted to the GUI
     * @param mustVisible
     *            : if true the messages is send to the GUI even if it should
     *            not be visible in the standard GUI.
     * @return
     * @throws RemoteException
     */
    public NotifyData handleNotify(String theEquipmentID, NotifyData theData, int theTimeout, boolean mustVisible) throws RemoteException;

    /**
     * method to handle the query message. It contains all necessary informations
     * to be displayed by the GUI.
     * 
     * @param theEquipmentID
     * @param theData
     * @param theTimeout
     *            : any Timeout in destination GUI (in case of customer system).
     *            0 = No Timeout
     * @return
     * @throws RemoteException
     */
    public QueryData handleQuery(String theEquipmentID, QueryData theData, int theTimeout) throws RemoteException;

    /**
     * method to handle the query message. It contains all necessary informations
     * to be displayed by the GUI.
     * 
     * @param theEquipmentID
     * @param theData
     * @param theTimeout
     *            : any Timeout in destination GUI (in case of customer system).
     *            0 = No Timeout
     * @param mustVisible
     *            : if true the message is send to the GUI even if
     *            it is not marked visible.
     * @return
     * @throws RemoteException
     */
    public QueryData handleQuery(String theEquipmentID, QueryData theData, int theTimeout, boolean mustVisible) throws RemoteException;

    /**
     * method to initiate a query message, but the final answer will not be sent
     * to the caller, but to the ReplyHandler. The replyKey is the key the
     * ReplyHandler should use to initiate the Replymessage.
     * 
     * @param equipmentID
     * @param theData
     * @param replyHandler
     * @param replyKey
     * @param timeout
     *            : any Timeout in Gateway, 0 = No Timeout
     * @param mustVisible
     * @return
     * @throws RemoteException
     */
    public QueryData handleQuery(String equipmentID, QueryData theData, ReplyHandler replyHandler, long replyKey, int timeout, boolean mustVisible) throws RemoteException;

    /**
     * method to handle the ToolLog Request message. It contains all necessary
     * informations to be logged by the GUI.
     * 
     * @param theEquipmentID
     * @param theData
     * @return
     * @throws RemoteException
     */
    public String handleToolLog(String theEquipmentID, ToolLogData theData) throws RemoteException;

    /**
     * method to handle the Status Change message. It contains all necessary
     * informations to be displayed by the GUI.
     * 
     * @param theEquipmentID
     * @param theData
     * @return
     * @throws RemoteException
     */
    public String handleStatus(String theEquipmentID, StatusData theData) throws RemoteException;

    /**
     * Returns the set of names known on the gateway side; isMachine tests a single one.
     */
    public Set allNames() throws RemoteException;

    public boolean isMachine(String theEquipmentID) throws RemoteException;

    /**
     * Narrows getDisplaysOfEq to the displays of one GUI type.
     */
    public Set getGuiDisplaysOfEq(String theEquipmentID, String theGUIType) throws RemoteException;

    public boolean isGuiSupport(String theEquipmentID, String theTAGUIName) throws RemoteException;

    /**
     * Besides RemoteException this can raise EIProtException, so callers must handle both.
     */
    public Vector sendRDOMessage(String theEquipmentID, Vector theRDOMessage, int theTimeout) throws RemoteException, EIProtException;

    /**
     * Takes a tool id and a database name, so a reload is scoped to one tool.
     */
    public void reloadDB(String toolID, String dbName) throws RemoteException;

    public WebEIMetaData[] getMetaData() throws RemoteException;

    /**
     * The message is passed as an untyped Hashtable; its keys are defined by the sender.
     */
    public void updateMQMsg(Hashtable message) throws RemoteException;

    /**
     * A simple monitoring capability.. See MQHandler.
     * 
     * @param equipmentID The alias of the top down tool to validate that it is
     *                    up.
     * @param timeLimit   The max time to wait for the tool to respond for
     *                    indicating that it is up.
     * @return A message indicating success or failure, or the exception message
     *         if it occurs
     */
    public String _eiPing(String equipmentID, String timeLimit) throws RemoteException ;

    /**
     * A generic method that tool user software can call to send arbitrary
     * messages. See also MQHandler.
     * 
     * @param equipmentID         The tool the message belongs to
     * @param messageType         The type of the message
     * @param mqMessageAttributes The message attributes to be sent
     * @return A message about sending or non-sending the message
     */
    public String _handleMessage(String equipmentID, long messageType, MsgAttributeList mqMessageAttributes ) throws RemoteException ;

    /**
     * @deprecated gateway must compute the file handle - since tool user code
     *             might send corrupt file handles.
     * @param filePath
     * @param fileHandle
     * @return
     * @throws RemoteException
     */
    @Deprecated
    public String _handleECCheck( String filePath, String fileHandle ) throws RemoteException ;

    /**
     * verifies a path, and for gateway to compute a file handle.
     * 
     * @throws RemoteException
     */
    public String _verifECCheckFile( String filePath ) throws RemoteException ;
    
}
