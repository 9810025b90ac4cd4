package com.jalderia.fabgui.security.server;

import com.jalderia.fabgui.security.data.UserLoginData;
import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.rmi.SecurityServiceClient;
import com.jalderia.fabgui.security.soap.SoapCredentials;
import com.jalderia.fabgui.security.soap.SoapLoginResult;
import com.jalderia.fabgui.security.soap.SoapServerInterface;
import com.jalderia.fabgui.security.soap.SoapUserData;
import com.telnotix.fabgui.data.TimedEntry;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The security service: keeps data (mostly the login data of users) under random security tokens,
 * so an application started for a user can fetch the user's login with the token it was handed.
 * Entries not accessed within the timeout are dropped.
 */
public class SecurityServer implements SecurityServerInterface, SoapServerInterface
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(SecurityServer.class);

    /**
     * Besides Hashtable's own locking, the synchronized blocks make purging and the get or put
     * that follows one atomic step.
     */
    private final Hashtable<String, TimedEntry> m_theEntries = new Hashtable<String, TimedEntry>();
    private final SecureRandom m_theRandom = new SecureRandom();
    private final long m_theTimeout;

    /**
     * @param theTimeout milliseconds an entry lives after its last access (0 = no timeout)
     */
    public SecurityServer(long theTimeout)
    {
        m_theTimeout = theTimeout;
    }

    public long getDefaultTimeout()
    {
        return m_theTimeout;
    }

    public String setData(Object theData)
    {
        // 130 random bits in base 32 give at most 26 characters (130 / 5); leading zero digits are
        // dropped, so some tokens are shorter.
        String theToken = new BigInteger(130, m_theRandom).toString(32);
        synchronized (m_theEntries)
        {
            // Entries are purged only when setData or getData runs.
            removeTimedOut();
            m_theEntries.put(theToken, new TimedEntry(theData));
        }
        LOG.debug("setData: stored under a new token");
        return theToken;
    }

    public Object getData(String theSecurityToken)
    {
        if (theSecurityToken == null)
        {
            return null;
        }
        synchronized (m_theEntries)
        {
            removeTimedOut();
            TimedEntry theEntry = m_theEntries.get(theSecurityToken);
            if (theEntry == null)
            {
                return null;
            }
            // Access renews the entry, so its timeout counts from this fetch.
            theEntry.access();
            return theEntry.getObject();
        }
    }

    private void removeTimedOut()
    {
        Iterator<Map.Entry<String, TimedEntry>> theIterator = m_theEntries.entrySet().iterator();
        while (theIterator.hasNext())
        {
            if (theIterator.next().getValue().isTimedOut(m_theTimeout))
            {
                theIterator.remove();
            }
        }
    }

    public String setUserLoginData(UserLoginDataInterface theUserData)
    {
        return setData(theUserData);
    }

    public UserLoginDataInterface getUserLoginData(String theSecurityToken)
    {
        Object theData = getData(theSecurityToken);
        // A token holding other data gives null, the same as an unknown or timed-out token.
        return (theData instanceof UserLoginDataInterface) ? (UserLoginDataInterface) theData : null;
    }

    /**
     * Same result as getUserLoginData.
     */
    public UserLoginDataInterface getUserLoginDataAMD(String theSecurityToken)
    {
        return getUserLoginData(theSecurityToken);
    }

    /**
     * The stored login data as a plain transfer object; its return code tells whether the token
     * held login data (OBJECT_PROPERLY_SET), nothing (OBJECT_NOT_SET) or other data.
     */
    public Object getUserLoginDataForPortal(String theSecurityToken)
    {
        Object theData = getData(theSecurityToken);
        if (theData instanceof UserLoginDataInterface)
        {
            UserLoginDataInterface theUser = (UserLoginDataInterface) theData;
            // The password is passed on as stored; the encrypted flag tells the reader whether it
            // is encoded.
            return new SoapUserData(theUser.getUserID(), theUser.getPassword(), theUser.getTheReturnMsg(), theUser.isEncrypted(),
                UserLoginDataInterface.OBJECT_PROPERLY_SET);
        }
        if (theData == null)
        {
            return new SoapUserData(null, null, "No data for this security token.", false, UserLoginDataInterface.OBJECT_NOT_SET);
        }
        return new SoapUserData(null, null, "The security token holds no login data.", false, UserLoginDataInterface.NOT_AN_USERLOGINDATA_OBJECT);
    }

    public UserLoginDataInterface createUserData(String userID, String password)
    {
        return new UserLoginData(userID, password);
    }

    public UserLoginDataInterface createUserDataAMD(String userID, String password)
    {
        return createUserData(userID, password);
    }

    /**
     * Verified when the token of the credentials holds login data of the same user and password.
     */
    public SoapLoginResult verifyUserLoginData(SoapCredentials credentials)
    {
        UserLoginDataInterface theUser = getUserLoginData(credentials.getSecurityToken());
        if (theUser == null)
        {
            // A null token also ends here with code 1.
            return new SoapLoginResult("Unknown or timed out security token.", 1);
        }
        // Plain string equality: stored data that is encrypted only matches credentials given in
        // the same encoded form.
        if (theUser.getUserID() == null || !theUser.getUserID().equals(credentials.getUserID())
            || theUser.getPassword() == null || !theUser.getPassword().equals(credentials.getPassword()))
        {
            return new SoapLoginResult("The credentials do not match the security token.", 1);
        }
        return new SoapLoginResult("Verified.", 0);
    }

    /**
     * Stores the login data of the credentials in each given security service and returns the
     * tokens, in the order of the addresses (empty where a service could not be reached).
     */
    public String[] encodeUserLoginData(SoapCredentials credentials, String[] fabGuiRmiAddrArray)
    {
        // Each address gets its own client and a fresh UserLoginData; nothing is stored in this
        // server.
        String[] theTokens = new String[fabGuiRmiAddrArray.length];
        for (int i = 0; i < fabGuiRmiAddrArray.length; i++)
        {
            theTokens[i] = new SecurityServiceClient(fabGuiRmiAddrArray[i])
                .setUserLoginData(new UserLoginData(credentials.getUserID(), credentials.getPassword()));
        }
        return theTokens;
    }

    public String getTokenForSoapCredentials(SoapCredentials credentials)
    {
        // The token comes from this server, unlike encodeUserLoginData.
        return setUserLoginData(createUserData(credentials.getUserID(), credentials.getPassword()));
    }
}
