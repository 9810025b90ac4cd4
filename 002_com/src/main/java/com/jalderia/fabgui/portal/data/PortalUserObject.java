package com.jalderia.fabgui.portal.data;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * The portal specific User Object. This object must be created while the login
 * process. This is the base for any object granting access to information. The
 * necessary access rights are made known through the so called user rights. <b>
 * The access rights should not be mixed up with prerequisites for any data
 * element.</b>
 **/
public class PortalUserObject implements Serializable, UISecurityInterface {
    private static final Logger LOG = Logger.getLogger(PortalUserObject.class);
    private static final long serialVersionUID = 1693464934268819639L;

    /** Userlogin */
    private String loginName = null;

    /** User password */
    private String password = null;
    private String m_pPasswordRot = null;

    /** A description of the user containing dep name and company */
    private String description = "";

    private String firstName = "";

    private String lastName = "";

    private String badgeNumber = "";

    /** The Name of the Department */
    private String departName = "";

    /** The department number */
    private String departNr = "";

    private String appendix = "";

    /** The email address of the user */
    private String email = "";

    /** The phone number of the user */
    private String phoneNr = "";

    /** The login time */
    private long logintime = 0;

    /** The representation of the users rights */
    private PortalRights rights = null;

    /** The string describing the login error */
    private String loginReturnMessage = "Unexpected Error Code.";
    private String loginReturnMessageDetail = "";

    /** True if the users password is expired */
    private boolean pwdExpired = false;

    private CfgDataInterface cfgIface = null;
    private Hashtable theProperties = new Hashtable();

    /**
     * All fields keep their defaults until the setters fill them during login.
     */
    public PortalUserObject() {
    }

    /**
     * This constructor is for the <b>baselining option</b> answering the
     * problem that an existing BGS environment is not available at the start of
     * the portal. The login is surved by portal internal data alone
     * 
     * @param username
     * @param passwd
     * @param rights
     */
    public PortalUserObject(String username, String passwd, PortalRights rights) {
        // The password ends up in both the password field and the properties table under
        // "Password". The user name is stored under "GUI.Key.User".
        setRights(rights);
        // The " (virtual)" suffix marks users created without an external environment.
        setDescription(username + " (virtual)");
        setLogintime(System.currentTimeMillis());
        setLogin(username, passwd);
        setLoginReturnMessage("fabgui.Portal.Dialog.0001");
        theProperties.put("GUI.Key.User", username);
        theProperties.put("Password", passwd);
    }

    /**
     * Returns the live table, so changes made by callers affect this object.
     */
    public Hashtable getTheProperties() {
        return theProperties;
    }

    /**
     * Always true, whatever the other fields hold.
     */
    public boolean isLogin() {
        return true;
    }

    @Override
    public String getUser() {
        return loginName;
    }

    public void setCfgService(CfgDataInterface cfgIface) {
        this.cfgIface = cfgIface;
    }

    /**
     * Checks if the user have the right to access the right specified in the
     * right token
     * 
     * @param right
     *            the right in the following format with valid separators (
     *            . ; ).<br>
     *            <i>Logical Rights:</i><br>
     *            <i>SubSystem.FabOperations.FabData</i><br>
     *            <i>SubSystem.FabOperations.FabChange</i><br>
     *            <i>SubSystem.Planning.Cancel</i><br>
     *            <i>SubSystem.Planning.Plan</i><br>
     *            <i>Physical Rights:</i><br>
     *            right looks like SubSystem;FunctionDomain;Attribute<br>
     *            <i>GDM;DCPREPORT;DCPREPORT.ACTIVATION</i><br>
     *            <i>FDC;ACTIVATION;SPPREPORT.ACTIVATION</i><br>
     * @return true if the user has the right.
     */
    @Override
    public boolean hasRight(String right) {
        // A right with '.' but no ';' is logical. Any ';' makes it physical, even when dots are
        // also present. A string with neither separator is denied.
        StringTokenizer theTokens = null;
        // Logical Rights
        if (right.indexOf(".") != -1 && right.indexOf(";") == -1) {
            // The count only checks the form. hasLogicalRight uses just the first token plus the
            // whole original string.
            theTokens = new StringTokenizer(right, ".");
            int size = theTokens.countTokens();
            if (size < 2) {
                LOG.error("hasLogicalRight(" + right
                        + "): theToken has not the correct format or the right is not defined");
                return false;
            }
            return hasLogicalRight(right, theTokens);
        }
        // Physical Rights
        else if (right.indexOf(";") != -1) {
            // StringTokenizer drops empty tokens, so "A;;B" counts as two tokens and is rejected.
            // Exactly three tokens are required, which hasPhysicalRight relies on for its indexes.
            theTokens = new StringTokenizer(right, ";");
            if (theTokens.countTokens() != 3) {
                LOG.error("hasPhysicalRight(" + right + "): theTokens invalid or right not defined");
                return false;
            }
            return hasPhysicalRight(theTokens);
        }
        // Wrong seperator
        else {
            LOG.error("hasRight(" + right + "): theToken is not correct sperator formatted.");
            return false;
        }
    };

    /**
     * Resolves a logical right through configuration. For example, "SubSystem.Planning.Plan" loads
     * the entry "SubSystem.Data.Rights" and looks up the full string "SubSystem.Planning.Plan" as
     * a key inside it.
     */
    private boolean hasLogicalRight(String logicRight, StringTokenizer st) {
        String theCfgID = st.nextToken() + ".Data.Rights";
        ConfigEntry entry = null;
        try {
            ConfigKey cfgKey = new ConfigKey(theCfgID);

            // setCfgService must be called before any logical check. Until then every logical
            // right is denied.
            if (cfgIface == null) {
                LOG.error("hasLogicalRight: cfgIface is - null must be set with setCfgService(CfgDataInterface).\n Right set to false.");
                return false;
            }
            entry = cfgIface.getConfiguration(null, cfgKey);
        } catch (UIException e) {
            LOG.error("hasLogicalRight(" + logicRight + "): ConfigEntry entry not found.", e);
            return false;
        }
        // A lookup that returns no entry without throwing is also treated as a denial.
        if (entry == null) {
            LOG.error("hasLogicalRight(" + logicRight + "): ConfigEntry is invalid");
            return false;
        }
        // The value must list subsystem, function and permission in that order. Elements past the
        // third are ignored, and fewer than three deny the right.
        String[] rightsString = entry.getArray(logicRight, new String[] {});
        if ((rightsString.length == 0) || (rightsString.length < 3)) {
            LOG.debug("Length of rightsToken does not match: " + rightsString.length);
            return false;
        }
        String subsystem = rightsString[0];
        String function = rightsString[1];
        String permission = rightsString[2];
        // rights must have been set, since containsRight is called on it without a null check.
        return rights.containsRight(subsystem, function, permission);
    }

    /**
     * This method extracts the physical rights of the tokenizer and checks if
     * the PUO has the right.
     * 
     * @param st
     * @return
     */
    private boolean hasPhysicalRight(StringTokenizer st) {

        // The caller guarantees exactly three tokens, so indexes 0 to 2 are always in range.
        int count = st.countTokens();
        String[] rightsString = new String[count];

        for (int i = 0; i < count; i++) {
            rightsString[i] = st.nextToken();
        }

        String subsystem = rightsString[0];
        String function = rightsString[1];
        String permission = rightsString[2];

        return rights.containsRight(subsystem, function, permission);
    }

    /**
     * Sets the user login
     * 
     * @param user
     *            The login name
     * @param password
     *            The login password
     */
    public void setLogin(String user, String password) {
        this.loginName = user;
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Sets the user description
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the user description
     * 
     * @return
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Sets the department name of the user
     * 
     * @param departName
     *            the name of the department
     */
    public void setDepartmentName(String departName) {
        this.departName = departName;
    }

    /**
     * gets the department name of the user
     * 
     * @return the name of the department
     */
    public String getDepartmentName() {
        return this.departName;
    }

    /**
     * Sets the department number of the user
     * 
     * @param departNr
     *            the number of the department
     */
    public void setDepartmentNumber(String departNr) {
        this.departNr = departNr;
    }

    /**
     * gets the department number of the user
     * 
     * @return the number of the department
     */
    public String getDepartmentNumber() {
        return this.departNr;
    }

    /**
     * sets the email address of the user
     * 
     * @param email
     * 
     */
    public void setEMailAddress(String email) {
        this.email = email;
    }

    /**
     * returns the email address of the user
     * 
     * @return
     */
    public String getEMailAddress() {
        return this.email;
    }

    /**
     * Sets the Phone number of the user
     * 
     * @param phoneNr
     */
    public void setPhoneNumber(String phoneNr) {
        this.phoneNr = phoneNr;
    }

    /**
     * Gets the Phone number of the user
     * 
     * @return
     */
    public String getPhoneNumber() {
        return this.phoneNr;
    }

    /**
     * Returns the longintime of the user
     * 
     * @return
     */
    public long getLogintime() {
        return logintime;
    }

    /**
     * Sets the login time of the user
     * 
     * @param logintime
     *            The time when the user was logged in
     */
    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }

    /**
     * Gets if the password of the user has expired
     * 
     * @return
     */
    public boolean hasExpiredPassword() {
        return this.pwdExpired;
    }

    /**
     * Sets the expired information, is the password of the user expired
     * 
     * @param isExpired
     */
    public void setPasswordIsExpired(boolean isExpired) {
        this.pwdExpired = isExpired;
    }

    /**
     * Gets the login return message
     * 
     * @return
     */
    public String getLoginReturnMessage() {
        return loginReturnMessage;
    }

    /**
     * Sets the login return message
     * 
     * @param loginReturnMessage
     */
    public void setLoginReturnMessage(String loginReturnMessage) {
        this.loginReturnMessage = loginReturnMessage;
    }

    /**
     * Gets the rights of the user
     * 
     * @return
     */
    public PortalRights getRights() {
        return rights;
    }

    /**
     * Sets the rights of the user
     * 
     * @param rights
     */
    public void setRights(PortalRights rights) {
        this.rights = rights;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBadgeNumber() {
        return badgeNumber;
    }

    public void setBadgeNumber(String badgeNumber) {
        this.badgeNumber = badgeNumber;
    }

    /**
     * The key must be present. For an absent key get returns null and the toString call throws
     * NullPointerException.
     */
    public String getProperty(String key) {
        return theProperties.get(key).toString();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Derived from the current password on every call, not cached. Returns null if the encoding is
     * unsupported.
     */
    public String getPasswordHashUnrotated() {
        try {
            return PortalAuthLogic.unRotate(this.password);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Like the unrotated variant, this is recomputed from password each time and returns null if
     * the encoding is unsupported.
     */
    public String getPasswordHashRotated() {
        try {
            return PortalAuthLogic.rotate(this.password);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Stored independently of password: setPassword and setLogin leave this value unchanged, and
     * this setter leaves password unchanged.
     */
    public void setPasswordPlainRotated(String p_password) {
        this.m_pPasswordRot = p_password;

    }

    public String getPasswordPlainRotated() {
        return this.m_pPasswordRot;

    }

    public String getAppendix() {
        return appendix;
    }

    public void setAppendix(String appendix) {
        this.appendix = appendix;
    }

    public String getLoginReturnMessageDetail() {
        return loginReturnMessageDetail;
    }

    public void setLoginReturnMessageDetail(String loginReturnMessageDetail) {
        this.loginReturnMessageDetail = loginReturnMessageDetail;
    }
}
