package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticlePodStatusInqResult;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 
 * This class is part of the Remote Middle Tier (RMT).
 * 
 *
 */

public class AMD_TxReticlePodStatusInq extends RMTSiView implements Serializable {

    private static Logger log = Logger.getLogger(AMD_TxReticlePodStatusInq.class);

    /**
     * Taking the name from the stack trace during static init gives the fully qualified name of
     * this class; a copy of this line in another class yields that class's name, without editing a
     * string.
     */
    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();
    

    /**
     * Parameter to hold a ObjectIdentifier
     */
    private ObjectIdentifier m_reticlePodID = null;

    /**
     * Parameter to hold the ReticlePodStatusInqResult from the API call of
     * the transaction
     */
    private ReticlePodStatusInqResult m_ReticlePodStatusInqResult = null;

    
    /**
     * Constructor
     * 
     * @param user
     * @param password
     * @param reticlePodID
     */
    public AMD_TxReticlePodStatusInq(String user, String password, ObjectIdentifier reticlePodID) {

        // The class name passed to the superclass is resolved during static init, so it is set
        // before any constructor runs.
        super(user, password, m_ClassName);
        m_reticlePodID = reticlePodID;
        log.debug("Constructor for AMD_TxReticlePodStatusInq called");
        log.debug("user\t\t\t\t\t\t\t: " + user);
        // Dereferences reticlePodID for logging, so a null ID throws NullPointerException here
        // even though the field itself allows null.
        log.debug("reticlePodID\t\t\t\t\t: " + reticlePodID.getIdentifier());

    }
    
    /**
     * Constructor
     * 
     * @param theUser
     * @param reticlePodID
     */
    public AMD_TxReticlePodStatusInq(SiViewUser theUser, ObjectIdentifier reticlePodID) {

        super(theUser, m_ClassName);
        m_reticlePodID = reticlePodID;
        log.debug("Constructor for AMD_TxReticlePodStatusInq called");
        // theUser and reticlePodID are both dereferenced here, so neither may be null when this
        // constructor is used.
        log.debug("theUser\t\t\t\t\t\t: " + theUser.getUserID());
        log.debug("reticlePodID\t\t\t\t\t: " + reticlePodID.getIdentifier());

    }

    /**
     * Get the ReticlePodID of the Transaction
     */
    public ObjectIdentifier getReticlePodID() {

        return m_reticlePodID;
    }

    /**
     * Set the ReticlePodID of the Transaction
     * 
     * @param reticlePodID
     */
    public void setReticleID(ObjectIdentifier reticlePodID) {

        m_reticlePodID = reticlePodID;
    }

    /**
     * Get the ReticlePodStatusInqResult from the Transaction
     */
    public ReticlePodStatusInqResult getReticlePodStatusInqResult() {

        return m_ReticlePodStatusInqResult;
    }

    /**
     * Set the ReticlePodStatusInqResult of the Transaction
     * 
     * @param reticlePodStatusInqResult
     */
    public void setReticlePodStatusInqResult(ReticlePodStatusInqResult reticlePodStatusInqResult) {

        m_ReticlePodStatusInqResult = reticlePodStatusInqResult;
    }

    
}
