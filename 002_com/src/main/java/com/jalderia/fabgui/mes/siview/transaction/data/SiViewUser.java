package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Login details for one user. Passwords are only ever stored after passing through generate, in
 * the constructors and setters alike, so the getters never return the text that was passed in.
 */
public class SiViewUser implements Serializable {

    private static Logger log = Logger.getLogger("com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser");
    private String m_theUserID = "";
    private String m_thePassword = "";
    private String m_newPassword = "";
    private String m_theFunctionID = "";
    private String m_theClientNode = "";

    /**
     * All string fields stay at their empty-string defaults.
     */
    public SiViewUser() {
    }

    /**
     * In case we need to pass all params for instatiation.
     */
    public SiViewUser(String userID, String password, String newPassword, String functionID, String clientNode) {
        // A null functionID or clientNode replaces the empty default with null. The passwords
        // cannot become null, because generate returns an empty string for null.
        log.debug("Constructor called for SiViewUser class");
        m_theUserID = userID;
        m_thePassword = generate(password);
        m_newPassword = generate(newPassword);
        m_theFunctionID = functionID;
        m_theClientNode = clientNode;
    }

    /**
     * For programmatic use of this class when we only know the login details.
     */
    public SiViewUser(String userID, String password) {
        // newPassword, functionID and clientNode keep their empty-string defaults.
        log.debug("Constructor called for SiViewUser class");
        m_theUserID = userID;
        m_thePassword = generate(password);
    }

    /**
     * Special constructor for the add and change password use case, here
     * we just need a proper handling for passwords.
     */
    public SiViewUser(String userID, String password, String newPassword) {
        log.debug("Constructor called for SiViewUser class");
        m_theUserID = userID;
        m_thePassword = generate(password);
        // generate already maps null to an empty string. With this check, a null leaves the field
        // at its default instead.
        if (newPassword != null) {
            m_newPassword = generate(newPassword);
        }
    }

    // Methods to set the password and user id.
    public void setPassword(String password) {
        log.debug("setPassword");
        m_thePassword = generate(password);
    }

    public void setNewPassword(String password) {
        log.debug("setNewPassword ");
        m_newPassword = generate(password);
    }

    public void setUserID(String userID) {
        log.debug("setUserID");
        m_theUserID = userID;
    }

    public String getUserID() {
        log.debug("getUserID");
        return m_theUserID;
    }

    public void setFunctionID(String functionID) {
        log.debug("setFunctionID");
        m_theFunctionID = functionID;
    }

    public String getFunctionID() {
        log.debug("getFunctionID");
        return m_theFunctionID;
    }

    public void setClientNode(String clientNode) {
        log.debug("setClientNode");
        m_theClientNode = clientNode;
    }

    public String getClientNode() {
        log.debug("getClientNode");
        return m_theClientNode;
    }

    /**
     * The generate method is invoked in order to dis-guise the users'
     * password: the bytes are reversed and each is shifted by one.
     *
     * @param s String  - contains the not-encrypted string.
     */
    private static String generate(String s) {
        // Null and empty input both give an empty string, so a stored password is never null.
        if (s == null || s.length() == 0) {
            log.debug("No string to encrypt provided returning an empty string back.");
            return "";
        }
        log.debug("generate function called -> encrypting the given string");
        StringBuffer sb = new StringBuffer();
        // This uses the platform default charset. A non-ASCII character can become several bytes,
        // and each byte is shifted separately.
        byte[] sBytes = s.getBytes();
        String encryptedPWD = "";
        // The loop walks the bytes from last to first and adds one to each. For example, "abc" has
        // bytes 97, 98, 99; reversed and shifted they become 100, 99, 98, which gives "dcb".
        for (int i = sBytes.length; i > 0; i--) {
            sb.append((char) (sBytes[i - 1] + 1));
        }
        log.debug("leaving the generate methode");
        encryptedPWD = sb.toString();
        return encryptedPWD;
    }

    /**
     * returns the disguised password
     */
    public synchronized String getPassword() {
        log.debug("retrieve password setting");

        // Returns the stored, disguised value, or an empty string if none was set.
        return (m_thePassword);
    }

    /**
     * returns the disguised new password
     */
    public synchronized String getNewPassword() {
        log.debug("retrieve new password setting");

        return (m_newPassword);
    }
}
