package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticleStatusInqResult;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 *
 * This class is part of the Remote Middle Tier (RMT).
 *
 *
 */
public class TxReticleStatusInq extends RMTSiView implements Serializable {

    private static Logger log = Logger.getLogger(TxReticleStatusInq.class);

    /**
     * Built from the stack trace at static init, so it always names this class, even in copies of
     * the line.
     */
    public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

    /**
     * Parameter to hold a ObjectIdentifier
     */
    private ObjectIdentifier m_reticleID = null;

    /**
     * Parameter to hold the ReticleStatusInqResult from the API call of the
     * transaction
     */
    private ReticleStatusInqResult m_ReticleStatusInqResult = null;

    /**
     * Constructor
     *
     * @param user
     * @param password
     * @param reticleID
     */
    public TxReticleStatusInq(String user, String password, ObjectIdentifier reticleID) {

        super(user, password, m_ClassName);
        m_reticleID = reticleID;
        log.debug("Constructor for TxReticleStatusInq called");
        log.debug("user\t\t\t\t\t\t\t: " + user);
        // A null reticleID throws NullPointerException here because the identifier is read for the
        // debug message.
        log.debug("reticleID   \t\t\t\t\t: " + reticleID.getIdentifier());

    }

    /**
     * Constructor
     *
     * @param theUser
     * @param reticleID
     */
    public TxReticleStatusInq(SiViewUser theUser, ObjectIdentifier reticleID) {

        super(theUser, m_ClassName);
        m_reticleID = reticleID;
        log.debug("Constructor for TxReticleStatusInq called");
        log.debug("theUser\t\t\t\t\t\t: " + theUser.getUserID());
        // Both arguments are dereferenced for logging, so neither theUser nor reticleID may be
        // null.
        log.debug("reticleID   \t\t\t\t\t: " + reticleID.getIdentifier());

    }

    /**
     * Get the ReticleID of the Transaction
     */
    public ObjectIdentifier getReticleID() {

        return m_reticleID;
    }

    /**
     * Set the ReticleID of the Transaction
     *
     * @param mReticleID
     */
    public void setReticleID(ObjectIdentifier mReticleID) {

        m_reticleID = mReticleID;
    }

    /**
     * Get the ReticleStatusInqResult from the Transaction
     */
    public ReticleStatusInqResult getReticleStatusInqResult() {

        return m_ReticleStatusInqResult;
    }

    /**
     * Set the ReticleStatusInqResult of the Transaction
     *
     * @param mReticleStatusInqResult
     */
    public void setReticleStatusInqResult(ReticleStatusInqResult mReticleStatusInqResult) {

        m_ReticleStatusInqResult = mReticleStatusInqResult;
    }


}
