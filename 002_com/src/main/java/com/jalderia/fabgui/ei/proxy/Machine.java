/*
 * Declares what a proxy for one EI connection offers its callers. That covers communication state,
 * tool status, notify, query and tool-log data with history lists requested by length, answers to
 * notifies and queries by transaction ID, RDO message sending, and server and database control.
 * Only signatures are fixed here: how notifies and queries are kept per display name and how
 * answers reach the tool are left to implementing classes.
 */
package com.jalderia.fabgui.ei.proxy;

import com.jalderia.fabgui.ei.data.EiStatusData;
import com.jalderia.fabgui.ei.data.NotifyData;
import com.jalderia.fabgui.ei.data.QueryData;
import com.jalderia.fabgui.ei.data.ReplyHandler;
import com.jalderia.fabgui.ei.data.StatusData;
import com.jalderia.fabgui.ei.data.ToolLogData;
import com.jalderia.fabgui.ei.exception.EIProtException;

import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Interface of EI proxy class
 */
public interface Machine {

    /**
     * Distinct codes from -1 to 2 for communication state. As interface constants they are
     * implicitly public static final and are inlined into callers at compile time, so changing a
     * value requires rebuilding those callers.
     */
    public static final int EI_COMM_UNKNOWN = -1;
    public static final int EI_COMM = 0;
    public static final int EI_NO_COMM = 1;
    public static final int EI_DB_COMM = 2;

    void informOfMQMsg(long mqMessageId);

    void checkMQState(long mqMessageId);

    int getEIComState();

    int getLocalEIComState();

    //identification details
    String getIdentification();

    //communication establishment
    void setEiStatusData(EiStatusData state);

    //ei status data
    boolean isGUISupport(String guiCode);

    EiStatusData getEiStatusData();

    //tool status
    StatusData getStatusData();

    /**
     * Raw List result: the element type is not fixed by the interface, so callers must cast each
     * element.
     */
    List getStatusHistory(int length);

    //notifications
    int getNotifyCount(String displayName);

    NotifyData getNotifyData(String displayName);

    NotifyData[] getNotifyList(String displayName);

    List getNotifyHistory(int length);

    /**
     * A notify is answered with its transaction ID and the chosen button name; a query answer also
     * carries a variable name and a raw Vector of values.
     */
    void answerNotify(long transactionId, String buttonName);

    //queries
    int getQueryCount(String displayName);

    QueryData getQueryData(String displayName);

    QueryData[] getQueryList(String displayName);

    List getQueryHistory(int length);

    void answerQuery(long transactionId, String buttonName, String variableName, Vector valueList);

    //tool logs
    List getToolLogHistory(int length);

    //commands
    String ping();

    /**
     * EIProtException is checked, so every caller must catch it or declare it. The Vector argument
     * and result are raw, so element types are left to implementations.
     */
    Vector sendRDOMessage(Vector rdoMessage, int responseExpected) throws EIProtException;

    String handleNotify(String messageName, String displayName, String value, String secondAttribValue, int priority, boolean urgent);

    String handleQuery(String messageName, String displayName, String value1, String value2, int priority);

    /**
     * The data-object overloads take and return NotifyData or QueryData, while the String
     * overloads above take separate field values and return a String.
     */
    NotifyData handleNotify(final NotifyData notifyData, final int priority, final boolean urgent);

    QueryData handleQuery(final QueryData queryData, final int priority);

    QueryData handleQuery(final QueryData queryData, final int priority, final boolean isMQ);

    /**
     * The fullest handleQuery overload adds a ReplyHandler and a caller-supplied transactionId to
     * the priority and MQ flag of the shorter forms.
     */
    QueryData handleQuery(final QueryData queryData, ReplyHandler replyHandler, long transactionId, final int priority, final boolean isMQ);

    void handleToolLog(ToolLogData toolLogData);

    void handleStatus(StatusData statusData);

    /**
     * Unlike the void answerQuery, this form takes only a transaction ID and a single value and
     * returns a String.
     */
    String answerQuery(long transactionId, String varValue);

    Set getGUIDisplays(String comm);

    //server control
    void shutdown();

    //eidb control
    void reloadDB(String messageName, boolean isUpdate);
}
