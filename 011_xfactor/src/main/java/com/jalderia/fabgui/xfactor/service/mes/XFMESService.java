/*
 * Changes SiView user parameters on lots by sending AMD_TxUserParameterValueChangeReq transactions
 * to a remote MES manager found through RMI. Callers must set the manager name with setMesMgrName,
 * which tries the lookup at once, and the user with setSiViewUser before any change call. The
 * public set and delete methods all pass through changeParameterValue, which builds a one-element
 * parameter array for object type "Lot" and runs it through runMES. runMES tries twice, dropping
 * the cached stub after a RemoteException so that the second try looks it up again. The singleton
 * and the cached stub are shared without locking.
 */
package com.jalderia.fabgui.xfactor.service.mes;

import com.jalderia.fabgui.mes.mgr.MESCallException;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.MonitorTool;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class XFMESService {
    
    /**
     * Returned by changeParameterValue when no transaction result came back at all.
     */
    private static final String                     ERR_CALLTRANSACTION_SCRIPTPARAM = "An error occured during execute SiView-Transaction change Scriptparameter.";
    
    private static final Logger                     Log                             = Logger.getLogger(XFMESService.class);
    
    public static final String                      PARAM_XFACTOR                   = "XFactor";
    
    // parameterChangeType: 1: add parameter, 2: update parameter value, 3: delete parameter
    public static final int                         PARAMETER_ADD                   = 1;
    
    public static final int                         PARAMETER_UPT                   = 2;
    
    private static final int                        PARAMETER_DEL                   = 3;
    
    /**
     * Created lazily by getInstance without synchronization.
     */
    private static XFMESService                     instance                        = null;
    
    private String                                  m_sMESMgrName;
    
    /**
     * Cached RMI stub; null means getMesMgr looks it up again on its next call.
     */
    private IMESResource                            m_mesmgr                        = null;
    
    /**
     * Null until setSiViewUser runs; changeParameterValue reads its user id, so it must be set
     * before any change call.
     */
    private SiViewUser                              userSV                          = null;
    
    public void setSiViewUser(String userId, String pwd){
        this.userSV = new SiViewUser(userId, pwd);
    }
    
    private XFMESService(){
        Log.info("created");
    }
    
    public static XFMESService getInstance(){
        if (instance == null) instance = new XFMESService();
        return instance;
    }
    
    public void setMesMgrName(String mesMgrName) {
        Log.info("setMesMgrName = " + mesMgrName);
        // A null or empty name is only logged; it is still stored, and the lookup below then fails
        // and logs.
        if (mesMgrName == null || mesMgrName.equals(""))
            Log.error("Cannot perform remote-SiView-calls without a MESMGr.");
        m_sMESMgrName = mesMgrName;
        // Clearing the cache makes getMesMgr look up the new name instead of returning the stub
        // bound to the old one.
        m_mesmgr = null;
        getMesMgr();
    }
    
    public String getMesMgrName() {
        return m_sMESMgrName;
    }
    
    /**
     * Returns the cached stub, or tries Naming.lookup; any exception is logged and leaves null, so
     * callers may receive null.
     */
    private IMESResource getMesMgr() {
        if (m_mesmgr != null) return m_mesmgr;
        try {
            Log.info("getMesMgr");
            m_mesmgr = (IMESResource) Naming.lookup(m_sMESMgrName);
        } catch (Exception e) {
            Log.error("getMesMgr: " + e.getMessage());
            Log.debug(Helper.getStackTraceInformations(e));
        }
        if (m_mesmgr != null) Log.info("Successfully bound the server");
        return m_mesmgr;
    }
    
    protected RMT runMES(RMT data) throws MESCallException {
        RMT result = null;
        // Post-decrement allows at most two tries: 2>0 runs the first, 1>0 the second, and 0>0
        // stops. A success sets it to 0, which ends the loop.
        int connectcount = 2;
        while (connectcount-- > 0)
            // try twice if first try fails
            try {
                Log.debug("runMES " + data.getClass());
                PFMEventObject po = MonitorTool.beginMeasurement("MES", "runMES", data.getRMTCode());
                // endMeasurement runs only when this call returns, so an attempt that throws
                // RemoteException is never closed.
                result = getMesMgr().runMES(data);
                MonitorTool.endMeasurement(po);
                connectcount = 0;
            } catch (RemoteException e) {
                Log.error("runMES: " + e.getMessage());
                Log.debug(Helper.getStackTraceInformations(e));
                // Dropping the stub makes the retry do a fresh lookup instead of reusing a broken
                // connection.
                m_mesmgr = null; // try again ...
            }
        if (result != null)
            Log.debug(data.getRMTCode() + " :  ret code= " + result.getReturnCode() + " ret msg code= " + result.getMsgCode() + " ret msg line= " + result.getMsgLine());
        // Null when both tries ended in RemoteException; a MESCallException is not caught here and
        // reaches the caller.
        return result;
    }
    
    public String[] getFabGUISupportedMESTransactions() throws RemoteException {
        // Unlike runMES, this makes a single call with no retry, and RemoteException goes to the
        // caller.
        return getMesMgr().getSupportedMESTransactionArray();
    }
    
    public String delScriptParamXFactor(String identifier) {
        // A delete sends an empty value with data type "REAL".
        return changeParameterValue(identifier, PARAM_XFACTOR, "", PARAMETER_DEL, "REAL");
    }
    
    /**
     * change one parameter with given name and value.
     * 
     * @param identifier
     *        name of lot.
     * @param paramname
     *        name of parameter.
     * @param value
     *        value for parameter.
     * @param changetype
     *        1: add parameter, 2: update parameter value, 3: delete parameter.
     * @param dataType
     *        data type of the parameter value, see SiView transaction "AMD_TxUserParameterValueChangeReq".
     * @return null in case of success, otherwise error message.
     */
    private String changeParameterValue(
            String identifier,
            String paramname,
            String value,
            int changetype,
            String dataType)
    {
        // A one-element array with an empty key value and the value flag false, so each call
        // changes exactly one parameter.
        UserParameterValue[] parameters = new UserParameterValue[1];
        parameters[0] = new UserParameterValue();
        parameters[0].setParameterName(paramname);
        parameters[0].setKeyValue("");
        parameters[0].setValue(value);
        parameters[0].setValueFlag(false);
        parameters[0].setDataType(dataType);
        parameters[0].setChangeTyp(changetype);
        
        Log.info("  AMD_TxUserParameterValueChangeReq user=" + userSV.getUserID() + " identifier=" + identifier + " parametername=" + paramname + " parametervalue=" + value + " changetype=" + changetype);
        AMD_TxUserParameterValueChangeReq tx = new AMD_TxUserParameterValueChangeReq(userSV, "Lot", identifier, parameters);
        
        // Execute MES transaction
        AMD_TxUserParameterValueChangeReq l_ret_transaction = null;
        try {
            // Any exception, including MESCallException or a failed cast, is only logged and
            // leaves the result null, which yields the generic error message.
            l_ret_transaction = (AMD_TxUserParameterValueChangeReq) runMES(tx);
        } catch (Exception e) {
            Log.error("changeParameterValue: " + e.getMessage());
            Log.debug(Helper.getStackTraceInformations(e));
        }
        // The return code is compared with the string "0"; any other code returns the SiView
        // message line, and "0" returns null for success.
        if (l_ret_transaction != null) {
            // Interpret return code
            if (!l_ret_transaction.getReturnCode().equals(String.valueOf(0))) {
                Log.error("changeParameterValue " + l_ret_transaction.getMsgLine());
                return l_ret_transaction.getMsgLine();
            }
            Log.info("changeParameterValue rc=" + l_ret_transaction.getReturnCode());
            return null;
        } else
            return ERR_CALLTRANSACTION_SCRIPTPARAM;
    }
    
    public boolean setScriptParamForFod(String lotId, Date fod) {
        // Always uses change type add; no caller here uses the update type.
        return applyScriptParamForFod(lotId, fod, PARAMETER_ADD);
    }
    
    private boolean applyScriptParamForFod(String lotId, Date fod, int changetype) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; the pattern
        // writes only year, month and day, so the time of day is dropped.
        SimpleDateFormat format = new SimpleDateFormat(getDateFormatForFodSp());
        String errMsg = setScriptParamFODCommit(lotId, format.format(fod), changetype);
        // True only when changeParameterValue returned null, that is, return code "0".
        return errMsg == null ? true : false;
    }
    
    private String setScriptParamFODCommit(
            String identifier,
            String value,
            int changetype)
    {
        return changeParameterValue(identifier, getSpNameForFod(), value, changetype, getSpDataTypeForFod());
    }
    
    public String delScriptParamTgtPd(String identifier){
        // Deletes "FabTargetOperation" with data type "STRING" and an empty value.
        return changeParameterValue(identifier, "FabTargetOperation", "", PARAMETER_DEL, "STRING");
    }
    
    /**
     * The parameter name, data type and date pattern used by the FOD path are fixed values
     * supplied by these getters.
     */
    private String getSpNameForFod() {
        return "FOD_COMMIT";
    }
    
    private String getSpDataTypeForFod() {
        return "STRING";
    }
    
    private String getDateFormatForFodSp() {
        return "yyyy-MM-dd";//TODO:check if we get time with the date
    }
    
}
