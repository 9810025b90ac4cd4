/*
 * Holds the lot ID, bank ID and claim memo of a bank-in request for one lot, and reads nothing
 * back. The three constructors match the three RMTSiView forms: user, password and new password; a
 * SiViewUser; or user and password. Each hands this class's name to super and then stores its
 * three arguments. Setters may replace any of them afterwards.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TxNonProBankInReq extends RMTSiView implements Serializable {

    public static String m_ClassName = (new Throwable()).getStackTrace()[0].getClassName();
    /**
     * Every constructor overwrites these defaults with its arguments, so passing null leaves the
     * field null instead of an empty identifier or string.
     */
    private ObjectIdentifier m_LotID = new ObjectIdentifier();
    private ObjectIdentifier m_BankID = new ObjectIdentifier();
    private String m_claimMemo = "";

    /**
     * Form that also carries a new password, passed on to RMTSiView with the user and current
     * password.
     */
    public TxNonProBankInReq(String p_user, String p_password, String p_newPassword, ObjectIdentifier p_lotID, ObjectIdentifier p_BankID, String p_claimMemo) {
        super(p_user, p_password, p_newPassword, m_ClassName);
        this.m_LotID = p_lotID;
        this.m_BankID = p_BankID;
        this.m_claimMemo = p_claimMemo;

    }

    public TxNonProBankInReq(SiViewUser p_theUser, ObjectIdentifier p_lotID, ObjectIdentifier p_BankID, String p_claimMemo) {
        super(p_theUser, m_ClassName);
        this.m_LotID = p_lotID;
        this.m_BankID = p_BankID;
        this.m_claimMemo = p_claimMemo;

    }

    public TxNonProBankInReq(String p_user, String p_password, ObjectIdentifier p_lotID, ObjectIdentifier p_BankID, String p_claimMemo) {
        super(p_user, p_password, m_ClassName);
        this.m_LotID = p_lotID;
        this.m_BankID = p_BankID;
        this.m_claimMemo = p_claimMemo;

    }

    public ObjectIdentifier getLotID() {
        return m_LotID;
    }

    public void setLotID(ObjectIdentifier p_lotID) {
        this.m_LotID = p_lotID;
    }

    public String getClaimMemo() {
        return m_claimMemo;
    }

    public void setClaimMemo(String p_claimMemo) {
        this.m_claimMemo = p_claimMemo;
    }

    public ObjectIdentifier getBankID() {
        return m_BankID;
    }

    public void setBankID(ObjectIdentifier m_BankID) {
        this.m_BankID = m_BankID;
    }

    private static Logger log = Logger.getLogger(TxNonProBankInReq.class);
}
