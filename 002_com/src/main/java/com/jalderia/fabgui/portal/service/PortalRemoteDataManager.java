/*
 * Server half of the portal service; every setting is read on demand from the runtime parameters
 * through param. Logins go to PortalUserData with the MesRegistry address and the SiView rights; a
 * token login first fetches the user data from the security service and then runs the ordinary
 * login. The message and acknowledgement methods open a new JDBC connection per call, log SQL
 * errors and rethrow them as RemoteException.
 */
package com.jalderia.fabgui.portal.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mq.server.MQRMIServerInterface;
import com.jalderia.fabgui.portal.data.MessageData;
import com.jalderia.fabgui.portal.data.PortalAuthLogic;
import com.jalderia.fabgui.portal.data.PortalUserData;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.encryption.Encryption;
import com.jalderia.fabgui.security.rmi.SecurityServiceClient;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Server side of the portal service: logs users in at SiView through the MES manager, keeps login
 * data in the security service, sends EI messages through the MQ server and keeps the portal
 * messages and the spec acknowledgements in the database.
 */
public class PortalRemoteDataManager extends AbstractRemoteService implements PortalRemoteDataInterface
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(PortalRemoteDataManager.class);

    public PortalRemoteDataManager(RuntimeParameter theRuntime) throws RemoteException
    {
        super(theRuntime);
    }

    public String _getServiceName() throws RemoteException
    {
        return "Portal.Service.PortalService";
    }

    /**
     * The single access path for all runtime settings of this service.
     */
    private String param(String theName)
    {
        return getRuntime().getRuntimeString(theName);
    }

    public String _getEnvironment() throws RemoteException
    {
        return param("Environment");
    }

    public String _getFabGUISessionVariable() throws RemoteException
    {
        return param("FabGUISessionVariable");
    }

    public String _getEIQueue() throws RemoteException
    {
        return param("EIQueue");
    }

    public String _getFabGUIVersionNumber() throws RemoteException
    {
        return param("FabGUIVersionNumber");
    }

    public String _getFabGUIVersionDate() throws RemoteException
    {
        return param("FabGUIVersionDate");
    }

    /**
     * The SiView sub systems whose rights are loaded at login (SiViewRights, comma separated).
     */
    public Set _getSiViewRights() throws RemoteException
    {
        // A raw set of trimmed, non-empty names. For example, "A, B;;C" splits into A, B, an empty
        // part and C, and the empty part is skipped; trim also removes blanks at the very start
        // and end.
        Set theRights = new HashSet();
        for (String theRight : param("SiViewRights").split("\\s*[,;]\\s*"))
        {
            if (!theRight.trim().equals(""))
            {
                theRights.add(theRight.trim());
            }
        }
        return theRights;
    }

    public PortalUserObject _doLogin(String username, String passwd, boolean isNTLogin) throws RemoteException, UIException
    {
        LOG.info("_doLogin(" + username + ", NT=" + isNTLogin + ")");
        // The rights set is rebuilt from the runtime parameter on every login.
        PortalAuthLogic theLogic = new PortalAuthLogic(username, passwd, null, _getSiViewRights(), isNTLogin, null);
        return login(new PortalUserData(param("MesRegistry"), theLogic));
    }

    private PortalUserObject login(PortalUserData theData)
    {
        PortalUserObject theUser = theData.getUserObj();
        // When PortalUserData yields no user object, a new one carrying the message key
        // fabgui.Portal.Error.0001 is returned instead, so callers never receive null from login.
        if (theUser == null)
        {
            // the MES manager could not be reached
            theUser = new PortalUserObject();
            theUser.setLoginReturnMessage("fabgui.Portal.Error.0001");
        }
        return theUser;
    }

    /**
     * Login with the user data a security token stands for; null when the token is unknown.
     */
    public PortalUserObject _doLogin(String token) throws RemoteException, UIException
    {
        UserLoginDataInterface theData = new SecurityServiceClient(param("SecurityRegistry")).getUserLoginData(token);
        if (theData == null)
        {
            return null;
        }
        // NT login is off only when NTLoginRequired is exactly "NO"; any other value, including
        // null, turns it on.
        return _doLogin(theData.getUserID(), theData.getPassword(), !"NO".equals(param("NTLoginRequired")));
    }

    public PortalUserObject _changePassword(String username, String oldPwd, String newPwd) throws RemoteException, UIException
    {
        LOG.info("_changePassword(" + username + ")");
        // A password change runs through the same login path with the old and new password, so a
        // failure still yields a user object.
        return login(new PortalUserData(param("MesRegistry"), username, oldPwd, newPwd, _getSiViewRights()));
    }

    /**
     * Returns false instead of throwing; the MQ server is looked up again on every call.
     */
    public boolean _sendMQEIMessage(String queue, String userid, String sessionid) throws RemoteException
    {
        try
        {
            MQRMIServerInterface theMQServer = (MQRMIServerInterface) RMIBinding.lookup(param("MQRegistry"));
            theMQServer.sendEIMQMessage(queue, userid, sessionid);
            return true;
        }
        catch (Exception ex)
        {
            LOG.error("Error sending the EI message to " + queue, ex);
            return false;
        }
    }

    /**
     * Keeps the user's login data in the security service and returns its token. The data is
     * encrypted with the application's key: RSA (key "modulus,exponent" in hex) for the new method, else the
     * key format &lt;k,n&gt; of the security encryption; an empty key leaves it plain.
     */
    public String _setUserData2SecurityService(String username, String pwd, String appKey, boolean method) throws RemoteException, UIException
    {
        SecurityServiceClient theClient = new SecurityServiceClient(param("SecurityRegistry"));
        UserLoginDataInterface theData = theClient.createUserLoginDataObject(username, pwd);
        // A null data object is taken to mean that the security service is unreachable.
        if (theData == null)
        {
            throw new ServiceExecutionException(_getServiceName(), "Security service not available");
        }
        try
        {
            // With method true, the password's UTF-16LE bytes are RSA-encrypted with appKey and
            // the encrypted flag is set explicitly. With method false, encrypt runs only for a
            // non-empty key, so a null or empty key stores the password as given.
            if (method)
            {
                theData.setPassword(new Encryption().rsaEncrypt(pwd.getBytes("UTF-16LE"), appKey));
                theData.setEncrypted(true);
            }
            else if (appKey != null && !appKey.equals(""))
            {
                theData.encrypt(appKey);
            }
        }
        catch (Exception ex)
        {
            // Encoding errors and encryption errors both surface as a ServiceExecutionException.
            throw new ServiceExecutionException(_getServiceName(), "Encryption failed", ex);
        }
        String theToken = theClient.setUserLoginData(theData);
        // A null or empty token counts as failure, so callers get either a usable token or an
        // exception.
        if (theToken == null || theToken.equals(""))
        {
            throw new ServiceExecutionException(_getServiceName(), "Security service not available");
        }
        return theToken;
    }

    /**
     * Opens a new connection on each call; callers close it with try-with-resources.
     */
    private Connection getConnection() throws SQLException
    {
        return DriverManager.getConnection(param("JdbcUrl"), param("JdbcUser"), param("JdbcPassword"));
    }

    /**
     * The portal messages as rows of id, text, user and creation time.
     */
    public ArrayList<String[]> _getMessagesFromDB() throws RemoteException
    {
        ArrayList<String[]> theRows = new ArrayList<String[]>();
        try (Connection theConnection = getConnection();
             PreparedStatement theStatement = theConnection.prepareStatement(
                 "SELECT id, message, author, created FROM portal_message ORDER BY id");
             ResultSet theResult = theStatement.executeQuery())
        {
            while (theResult.next())
            {
                // String.valueOf turns a null timestamp into the text "null".
                theRows.add(new String[] { theResult.getString(1), theResult.getString(2), theResult.getString(3),
                    String.valueOf(theResult.getTimestamp(4)) });
            }
        }
        catch (SQLException ex)
        {
            LOG.error("Error reading the portal messages.", ex);
            // The caller gets either the whole list or an exception, never a partial list.
            throw new RemoteException("Error reading the portal messages", ex);
        }
        return theRows;
    }

    /**
     * New messages (no id) are added, deleted ones removed, the others changed.
     */
    public void _saveMessagesToDB(List<MessageData> messages) throws RemoteException
    {
        // The three statements are prepared once and reused for every message in the list.
        try (Connection theConnection = getConnection();
             PreparedStatement theInsert = theConnection.prepareStatement(
                 "INSERT INTO portal_message (message, author, created) VALUES (?, ?, ?)");
             PreparedStatement theUpdate = theConnection.prepareStatement(
                 "UPDATE portal_message SET message = ?, author = ? WHERE id = ?");
             PreparedStatement theDelete = theConnection.prepareStatement("DELETE FROM portal_message WHERE id = ?"))
        {
            for (MessageData theMessage : messages)
            {
                // Four cases: no id and not deleted is inserted; no id and deleted is skipped,
                // because it was never stored; an id and deleted is removed; any other message
                // with an id has its text and author updated, and its creation time is kept.
                if (theMessage.getId() == null)
                {
                    if (!theMessage.isDeleted())
                    {
                        theInsert.setString(1, theMessage.getText());
                        theInsert.setString(2, theMessage.getUser());
                        // The creation time is the server clock at the moment of saving.
                        theInsert.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
                        theInsert.executeUpdate();
                    }
                }
                else if (theMessage.isDeleted())
                {
                    theDelete.setInt(1, theMessage.getId());
                    theDelete.executeUpdate();
                }
                else
                {
                    theUpdate.setString(1, theMessage.getText());
                    theUpdate.setString(2, theMessage.getUser());
                    theUpdate.setInt(3, theMessage.getId());
                    theUpdate.executeUpdate();
                }
            }
        }
        catch (SQLException ex)
        {
            LOG.error("Error saving the portal messages.", ex);
            // An SQL error stops the loop at that message and reaches the caller as a
            // RemoteException.
            throw new RemoteException("Error saving the portal messages", ex);
        }
    }

    /**
     * True when the user still has specifications to acknowledge (which blocks the login).
     */
    public boolean _checkSpecAcknowledgements(String userID) throws RemoteException
    {
        try (Connection theConnection = getConnection();
             PreparedStatement theStatement = theConnection.prepareStatement(
                 "SELECT COUNT(*) FROM portal_spec_ack WHERE user_id = ? AND acknowledged = FALSE"))
        {
            theStatement.setString(1, userID);
            try (ResultSet theResult = theStatement.executeQuery())
            {
                // COUNT(*) always returns exactly one row, so the result of next() is not checked.
                theResult.next();
                // A count of 2 open acknowledgements gives true, and a count of 0 gives false.
                return theResult.getInt(1) > 0;
            }
        }
        catch (SQLException ex)
        {
            LOG.error("Error checking the spec acknowledgements of " + userID, ex);
            throw new RemoteException("Error checking the spec acknowledgements", ex);
        }
    }
}
