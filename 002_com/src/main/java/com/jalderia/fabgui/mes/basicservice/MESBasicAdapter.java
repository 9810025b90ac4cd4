package com.jalderia.fabgui.mes.basicservice;

import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.gsc.IGenericService;
import com.jalderia.fabgui.gsc.ServiceAdapter;
import com.jalderia.fabgui.gsc.exception.ServiceNotFoundException;
import com.jalderia.fabgui.mes.basicservice.exception.MESException;
import com.jalderia.fabgui.mes.transaction.RMT;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Base class of the specific MES services. Keeps the register of the supported transactions, their handlers and
 * their settings, and registers itself on the GSC.
 */
public abstract class MESBasicAdapter extends ServiceAdapter implements IMESBasicConstants
{

    /**
     * Log4j reference for this class.
     */
    private static final Logger LOG = Logger.getLogger(MESBasicAdapter.class);

    /**
     * Contains all registered transaction-classes and its transactionhandler.
     */
    private Hashtable m_TransactionRegister = new Hashtable();

    /**
     * Contains the names of all activated transactions of this service.
     */
    private Vector m_ActivatedTransactionRegister = new Vector();


    /**
     * Contains the registered service-name used by the gsc.
     */
    private String m_MESKey = "";

    /**
     * Contains default-timeout for the transaction-timeout.
     */
    private String m_DefaultTimeout = "400";


    /**
     * Contains default-priority for the transaction-priority.
     */
    private String m_DefaultPriority = "0";

    /**
     * List of the settings.
     */
    private Hashtable m_TransactionSettings = new Hashtable();

    public MESBasicAdapter()
    {

        // Delegates with a null key, so setMESKey falls back to getName() and the adapter
        // registers itself on the GSC while it is being constructed.
        this(null);
    }

    /**
     * Creates the adapter and registers it on the GSC under the given key.
     * 
     * @param key
     *            The service key; if empty, the name of the service is used.
     */
    public MESBasicAdapter(String key)
    {

        super();
        // Registration happens here, before any subclass constructor has run, so a getName()
        // override in a subclass sees its own fields still uninitialised.
        setMESKey(key);
    }

    /**
     * @return Returns the MESKey.
     */
    public String getMESKey()
    {

        return m_MESKey;
    }

    /**
     * Unregisters the service under the old key and registers it under the new one.
     * 
     * @param key
     *            The new key; if empty, the name of the service is used.
     */
    public void setMESKey(String key)
    {

        // The very first call finds m_MESKey empty and skips the unregister step. Later calls
        // remove the old key first, so the service never stays listed under two names.
        if ((m_MESKey != null) && (m_MESKey.trim().length() > 0))
        {
            try
            {
                // A missing old entry is ignored on purpose, because the goal is only that the old
                // key is no longer registered.
                GSCollection.unregisterService(m_MESKey);
            }
            catch (ServiceNotFoundException snfe)
            {
            }
        }
        if ((key != null) && (key.trim().length() > 0))
        {
            m_MESKey = key.trim();
        }
        else
        {
            m_MESKey = getName();
        }
        // Registers again even when the key is unchanged. A later registration under the same key
        // is relied on to replace the earlier one.
        registerServiceOnGSC();
    }


    /**
     * Sets the default-timeout of all transaction. All transaction, which has an own timeout-value, will not be affected.
     * 
     * @param timeout
     *            The timeout in seconds.
     * 
     * @return Returns the actual setting of default-timeout.
     */
    public String setTransactionDefaultTimeout(String timeout)
    {

        if ((timeout != null) && (timeout.trim().length() > 0))
        {
            // Per-transaction timeouts set through setTransactionTimeout are not touched. Each
            // settings object only gets a new fallback value, which getTimeout uses when no own
            // value is set.
            m_DefaultTimeout = timeout.trim();

            // Updates timeout in settings
            Enumeration l_enum = m_TransactionSettings.elements();
            while (l_enum.hasMoreElements())
            {
                ((MESBasicTASettings) l_enum.nextElement()).setDefaultTimeout(timeout.trim());
            }

            // Re-registers so that the GSC holds the adapter with its updated settings. This
            // happens only when the input was non-blank; blank input changes nothing.
            registerServiceOnGSC();
        }
        return m_DefaultTimeout;
    }

    /**
     * Returns the actual setting of default-timeout for all transactions.
     * 
     * @return Returns a string which represents the actual default-timeout-value.
     */
    public String getTransactionDefaultTimeout()
    {

        return m_DefaultTimeout;
    }

    /**
     * Sets the default-priority of all transaction. All transaction, which has an own priority-value, will not be affected.
     * 
     * @param priority
     *            The priority-value.
     * @return Returns the actual setting of default-priority.
     */
    public String setTransactionDefaultPriority(String priority)
    {

        if ((priority != null) && (priority.trim().length() > 0))
        {
            // As with the timeout, this changes only the fallback. A transaction with its own
            // priority keeps it.
            m_DefaultPriority = priority.trim();

            // Update priority in settings
            Enumeration l_enum = m_TransactionSettings.elements();
            while (l_enum.hasMoreElements())
            {
                ((MESBasicTASettings) l_enum.nextElement()).setDefaultPriority(priority.trim());
            }

            registerServiceOnGSC();
        }
        return m_DefaultPriority;
    }

    /**
     * Returns the actual setting of default-priority for all transactions.
     * 
     * @return Returns a string which represents the actual default-priority-value.
     */
    public String getTransactionDefaultPriority()
    {

        return m_DefaultPriority;
    }

    /**
     * Sets up the default-settings of the specifed transactionclass.
     * 
     * @param transaction
     *            the class of the transaction.
     */
    protected void setupTransactionSettings(Class transaction)
    {

        if (transaction != null)
        {
            // The key is Class.toString(), e.g. "class a.b.Foo", not getName(). All lookups by
            // short name rely on endsWith matching against this form.
            MESBasicTASettings l_settings = new MESBasicTASettings(transaction.toString());
            l_settings.setDefaultTimeout(m_DefaultTimeout);
            l_settings.setDefaultPriority(m_DefaultPriority);
            // Starts out inactive. registerTransaction switches it on right afterwards through
            // setOnlyTransactionActivationStatus.
            l_settings.setActivationStatus(false);

            // Keyed by the trimmed toString(). The put replaces any earlier settings, so
            // registering again resets own priority and timeout.
            m_TransactionSettings.put(transaction.toString().trim(), l_settings);

        }
    }

    /**
     * Changes the setting
     * 
     * @param transaction
     *            the class of the transaction.
     * @param priority
     *            valid priority value
     * @param timeout
     *            valid timeout
     */
    private void setTransactionSettings(Class transaction, String priority, String timeout)
    {

        if (transaction != null)
        {
            MESBasicTASettings l_settings = new MESBasicTASettings(transaction.toString());
            l_settings.setDefaultTimeout(m_DefaultTimeout);
            l_settings.setDefaultPriority(m_DefaultPriority);

            if ((priority != null) && (priority.trim().length() > 0))
            {
                l_settings.setPriority(priority.trim());
            }
            if ((timeout != null) && (timeout.trim().length() > 0))
            {
                l_settings.setTimeout(timeout.trim());
            }
            // The existing settings object is replaced, so any own value that is not passed in
            // again is lost.
            l_settings.setActivationStatus(isTransactionActivated(transaction));

            m_TransactionSettings.put(transaction.toString().trim(), l_settings);

        }
    }

    /**
     * Returns the settings of a given transaction.
     * 
     * @param transaction
     *            the class of the transaction.
     */
    public MESBasicTASettings getTransactionSettings(Class transaction) throws MESException
    {

        MESBasicTASettings l_settings = null;
        if (transaction != null)
        {
            // Throws for any unregistered class. A null class returns null instead of throwing.
            boolean l_registered = isTransactionRegistered(transaction);
            if (!l_registered)
            {
                throw new MESException("Transaction " + transaction.toString() + " not supported");
            }
            // This is an exact-key lookup, unlike the suffix lookup by name. A registered class
            // without settings therefore ends up as an exception, not as null.
            l_settings = (MESBasicTASettings) m_TransactionSettings.get(transaction.toString());
            if (l_settings == null)
            {
                throw new MESException("TransactionSettings for " + transaction.toString() + "not available");
            }
        }
        return l_settings;
    }

    /**
     * Removes settings for the transaction.
     * 
     * @param transaction
     *            the class of the transaction.
     */
    private void removeTransactionSettings(Class transaction)
    {

        if (transaction != null)
        {
            m_TransactionSettings.remove(transaction.toString());
        }
    }

    /**
     * This method provides the settings for the specified transaction-name to add a own priority.
     * 
     * @param transactionname
     *            The name of the transaction <b>without</b> package-definition!
     * @param priority
     *            The value of priority.
     */
    public void setTransactionPriority(String transactionname, String priority) throws MESException
    {

        setOnlyTransactionPriority(transactionname, priority);
        registerServiceOnGSC();
    }

    /**
     * This method provides the settings table with an hashtable, which contains transaction-names and their priority.
     * 
     * @param priorities
     *            The hashtable contains the name of the transaction <b>without</b> package-definition as key and the new priority of this
     *            transaction as value.
     */
    public void setTransactionPriorities(Properties priorities)
    {

        if (priorities != null)
        {
            Enumeration l_enum = priorities.keys();

            while (l_enum.hasMoreElements())
            {
                String l_ta = (String) l_enum.nextElement();
                String l_prio = priorities.getProperty(l_ta);
                try
                {
                    // An unknown transaction name is printed and skipped, so one bad entry does
                    // not stop the remaining entries from being applied.
                    setOnlyTransactionPriority(l_ta, l_prio);
                }
                catch (MESException mese)
                {
                    mese.printStackTrace();
                }

            }
            // Registers once after the whole batch rather than once per entry.
            registerServiceOnGSC();
        }
    }

    /**
     * This method provides the settings for the specified transaction-name to add a own priority.
     * 
     * @param transactionname
     *            The name of the transaction <b>without</b> package-definition!
     * @param priority
     *            The value of priority.
     */
    private void setOnlyTransactionPriority(String transactionname, String priority) throws MESException
    {

        // Throws when no key ends with the name. The result therefore always matches a stored key,
        // and the null check below never fails.
        MESBasicTASettings l_settings = getTransactionSettings(transactionname);
        if (l_settings != null)
        {
            if ((priority != null) && (priority.trim().length() > 0))
            {
                l_settings.setPriority(priority.trim());
            }
            else
            {
                // A blank priority clears the own value, so getPriority falls back to the default.
                l_settings.setPriority("");
            }
            // Puts the same object back under its own key. The change was already made in place,
            // so this only keeps the table consistent.
            m_TransactionSettings.put(l_settings.getTransactionName(), l_settings);
        }
    }

    /**
     * This method provides the settings for the specified transaction-name to add a own timeout.
     * 
     * @param transactionname
     *            The name of the transaction <b>without</b> package-definition!
     * @param timeout
     *            The value of timeout.
     */
    public void setTransactionTimeout(String transactionname, String timeout) throws MESException
    {

        setOnlyTransactionTimeout(transactionname, timeout);
        registerServiceOnGSC();
    }

    /**
     * This method provides the settings table with an hashtable, which contains transaction-names and their timeout.
     * 
     * @param timeouts
     *            The hashtable contains the name of the transaction <b>without</b> package-definition as key and the new timeout of this
     *            transaction as value.
     */
    public void setTransactionTimeouts(Properties timeouts)
    {

        if (timeouts != null)
        {
            Enumeration l_enum = timeouts.keys();

            while (l_enum.hasMoreElements())
            {
                String l_ta = (String) l_enum.nextElement();
                String l_tiou = timeouts.getProperty(l_ta);
                try
                {
                    setOnlyTransactionTimeout(l_ta, l_tiou);
                }
                catch (MESException mese)
                {
                    mese.printStackTrace();
                }

            }
            registerServiceOnGSC();
        }
    }

    /**
     * This method provides the settings for the specified transaction-name to add a own timeout.
     * 
     * @param transactionname
     *            The name of the transaction <b>without</b> package-definition!
     * @param timeout
     *            The value of timeout.
     */
    private void setOnlyTransactionTimeout(String transactionname, String timeout) throws MESException
    {

        MESBasicTASettings l_settings = getTransactionSettings(transactionname);
        if (l_settings != null)
        {
            if ((timeout != null) && (timeout.trim().length() > 0))
            {
                l_settings.setTimeout(timeout.trim());
            }
            else
            {
                // A blank timeout clears the own value, and getTimeout returns the default again.
                l_settings.setTimeout("");
            }
            m_TransactionSettings.put(l_settings.getTransactionName(), l_settings);
        }
    }

    /**
     * This method sets the specified activated-flag of the specified transaction <b>without</b> package-definition into the settings.
     * 
     * @param transactionname
     *            The className of the transaction.
     * @return <b>true</b> if the settings were updated.
     */
    private boolean setTransactionActivatedFlag(String transactionname) throws MESException
    {

        boolean l_success = false;
        MESBasicTASettings l_settings = getTransactionSettings(transactionname);
        if (l_settings != null)
        {
            // Reads the status back from the activated register rather than from a parameter. The
            // register must therefore already be updated before this call.
            boolean l_activated = isTransactionActivated(transactionname);
            l_settings.setActivationStatus(l_activated);
            m_TransactionSettings.put(l_settings.getTransactionName(), l_settings);
            l_success = true;
        }
        return l_success;
    }

    /**
     * @return Returns the TransactionHashtable.
     */
    public Hashtable getTransactionSettingTable()
    {

        // This is the live table, not a copy, so callers can change the adapter's settings
        // directly.
        return m_TransactionSettings;
    }

    /**
     * This method returns the settings of the specified transaction <b>without</b> package-definition.
     * 
     * @param transactionname
     *            The name of transaction.
     */
    public MESBasicTASettings getTransactionSettings(String transactionname) throws MESException
    {

        if ((transactionname != null) && (transactionname.trim().length() > 0))
        {
            Enumeration l_enum = m_TransactionSettings.keys();

            while (l_enum.hasMoreElements())
            {
                String l_taname = (String) l_enum.nextElement();
                // This is suffix matching on the toString() key. "Foo" matches "class a.b.Foo" and
                // also "class a.b.BarFoo", and whichever comes first in Hashtable order wins.
                if (l_taname.endsWith(transactionname.trim()))
                {
                    MESBasicTASettings l_settings = (MESBasicTASettings) m_TransactionSettings.get(l_taname);
                    if (l_settings != null)
                    {
                        return l_settings;
                    }
                }

            }
        }

        // Null, blank and unmatched names all end up in this exception; null is never returned.
        throw new MESException("No settings for transaction " + transactionname + " available");

    }

    /**
     * Marks a transaction <b>without</b> package-definition as "activated" so you can switch it on or off.
     * 
     * @param activate
     *            <b>true</b> sets the status to activated or <b>false</b> sets the status to deactivated. 
     * @param transactionclass
     *            The name of the transaction. 
     * @return <b>true</b> if the status is changed or <b>false</b> if the status was not changed.
     */
    public boolean setTransactionActivationStatus(boolean activate, String transactionclass)
    {

        boolean l_success = false;
        l_success = setOnlyTransactionActivationStatus(activate, transactionclass);

        if (l_success == true)
        {
            // Re-registers only when something changed, so a redundant activate or deactivate call
            // does not touch the GSC.
            registerServiceOnGSC();
        }
        return l_success;
    }

    /**
     * Marks a transaction <b>without</b> package-definition as "activated" so you can switch it on or off.
     * 
     * @param activate
     *            <b>true</b> sets the status to activated or <b>false</b> sets the status to deactivated.
     * @param transactionclass
     *            The name of the transaction.
     * @return <b>true</b> if the status is changed or <b>false</b> if the status was not changed.
     */
    private boolean setOnlyTransactionActivationStatus(boolean activate, String transactionclass)
    {

        boolean l_success = false;
        String l_name = null;
        if (transactionclass != null)
        {
            if (activate == true)
            {

                // The already-active check uses suffix matching. If another active class ends with
                // the same name, this one is never added.
                if (isTransactionActivated(transactionclass) == false)
                {

                    // Resolves the short name to the full registered toString() name. Only
                    // registered transactions can be activated.
                    l_name = getRegisteredTransactionClassName(transactionclass);
                    if ((l_name != null) && (l_name.trim().length() > 0))
                    {
                        l_success = m_ActivatedTransactionRegister.add(l_name.trim());
                    }
                }
            }
            else
            {
                l_name = getRegisteredTransactionClassName(transactionclass);
                if ((l_name != null) && (l_name.trim().length() > 0))
                {
                    // Vector.remove(Object) returns false when the name was not active, so
                    // deactivating twice reports no change.
                    l_success = m_ActivatedTransactionRegister.remove(l_name.trim());
                }
            }
        }

        // register activated setting to transactionsetting
        if ((l_success == true) && (l_name != null))
        {
            try
            {
                l_success = setTransactionActivatedFlag(l_name.trim());
            }
            catch (MESException mese)
            {
                l_success = false;
            }

        }

        return l_success;
    }

    /**
     * This method registers a transaction into the adapter-register and sets settings for this transaction.
     * 
     * @param transaction The class of the transaction.
     * @param handler The instance of the transactionhandler, which implements the transaction.
     * @return <b>true</b> if successful, <b>false</b> if failed.
     */
    protected boolean registerTransaction(Class transaction, TransactionHandler handler)
    {

        boolean l_success = false;

        if (transaction != null)
        {
            // A class that is already registered keeps its first handler, and the call returns
            // false.
            if (m_TransactionRegister.containsKey(transaction) == false)
            {
                m_TransactionRegister.put(transaction, handler);

                l_success = m_TransactionRegister.containsKey(transaction);
            }
            if (l_success == true)
            {
                setupTransactionSettings(transaction);
                // Newly registered transactions start activated. The result is true only if the
                // activation and the settings update both succeed.
                l_success = setOnlyTransactionActivationStatus(true, transaction.toString());

            }
        }
        return l_success;
    }

    /**
     * Returns the transaction-handler of the specified transaction class. 
     * This handler implement this transaction and is used to dispatch the transaction-objects.
     * 
     * @param transaction The class of the transaction.
     * @throws MESException Occurs if no transaction-handler for the entered transaction found.
     * @return Returns type and instance of the TransactionHandler corresponding to the transaction.
     */
    protected TransactionHandler getTransactionHandler(Class transaction) throws MESException
    {

        // A null argument throws NullPointerException from Hashtable.containsKey, and the
        // transaction.getName() below would throw as well.
        if (m_TransactionRegister.containsKey(transaction))
        {
            return (TransactionHandler) m_TransactionRegister.get(transaction);
        }
        else
        {
            throw new MESException("No Handler for transaction " + transaction.getName() + " available");
        }
    }

    /**
     * This method unregisters a transaction from the adapter-register and of course removes transaction-setting of this transaction.
     * 
     * @param transaction The class of the transaction.
     * @return <b>true</b> if successful, <b>false</b> if failed.
     */
    protected boolean unregisterTransaction(Class transaction)
    {

        boolean l_success = false;

        if (transaction != null)
        {
            if (m_TransactionRegister.containsKey(transaction) == true)
            {
                // deactivate first, the name lookup needs the transaction still in the register
                setOnlyTransactionActivationStatus(false, transaction.toString());
                m_TransactionRegister.remove(transaction);
                // Removes the settings by the untrimmed toString(). This matches the key stored by
                // setupTransactionSettings, because Class.toString() has no surrounding spaces.
                removeTransactionSettings(transaction);
                l_success = !m_TransactionRegister.containsKey(transaction);
            }
        }
        return l_success;
    }

    /**
     * Returns a String-array with the names of all registered transactions.
     * 
     * @return Returns a String-array with all registered transactions.
     */
    public String[] listAllRegisteredTransactions()
    {

        // The array size and the iteration read the register separately, so concurrent changes
        // between them are not guarded against.
        String[] l_transactions = new String[m_TransactionRegister.size()];

        Iterator iter = m_TransactionRegister.keySet().iterator();
        int i = 0;
        while (iter.hasNext())
        {
            l_transactions[i] = iter.next().toString();
            i++;
        }
        return l_transactions;
    }

    /**
     * Returns a String-array with the names of all activated transactions.
     * 
     * @return Returns a String-array with all activated transactions.
     */
    public String[] listAllActivatedTransactions()
    {

        String[] l_transactions = new String[m_ActivatedTransactionRegister.size()];

        m_ActivatedTransactionRegister.copyInto(l_transactions);
        return l_transactions;
    }

    /**
     * Checks whether or not the entered transaction is registered as a transaction in the transaction register.
     * 
     * @param transaction The class of the transaction.
     * @return Returns <b>true</b> if the transaction is in the list of registered transactions and <b>false</b> if not.
     */
    public boolean isTransactionRegistered(Class transaction)
    {

        boolean l_registered = false;
        // A null argument makes Hashtable throw NullPointerException rather than return false.
        if (m_TransactionRegister.containsKey(transaction) == true)
        {
            l_registered = true;
        }
        return l_registered;
    }

    /**
     * Checks whether or not the entered <b>full-classified</b> transaction is activated as a transaction in the activated-transactionregister.
     * 
     * @param transaction The class of the transaction.
     * @return Returns <b>true</b> if the transaction is in the list of activated transactions and <b>false</b> if not.
     */
    public boolean isTransactionActivated(Class transaction)
    {

        if (transaction != null)
        {
            return isTransactionActivated(transaction.toString());
        }
        return false;
    }

    /**
     * Checks whether or not the entered transaction <b>without</b> package-definition is activated as a transaction in the activated-transactionregister.
     * 
     * @param transactionname The className of the transaction.
     * @return Returns <b>true</b> if the transaction is in the list of activated transactions and <b>false</b> if not.
     */
    private boolean isTransactionActivated(String transactionname)
    {

        boolean l_activated = false;
        if ((transactionname != null) && (transactionname.trim().length() > 0))
        {
            for (int i = 0; i < m_ActivatedTransactionRegister.size(); i++)
            {
                String l_ta = (String) m_ActivatedTransactionRegister.get(i);
                // This is the same suffix rule as the settings lookup, so a short name can also
                // match a longer class name that ends with it.
                if (l_ta.endsWith(transactionname.trim()))
                {
                    l_activated = true;
                    break;
                }
            }
        }
        return l_activated;
    }

    /**
     * Checks whether or not the entered transaction is registered as a transaction in the transaction register.
     * 
     * @param transactionname The name of the transaction <b>without</b> package-definition
     * @return Returns <b>true</b> if the transaction is in the list of registered transactionnames and <b>false</b> if not.
     */
    private boolean isTransactionRegistered(String transactionname)
    {

        boolean l_registered = false;
        if ((transactionname != null) && (transactionname.trim().length() > 0))
        {
            String[] l_array = listAllRegisteredTransactions();
            for (int i = 0; i < l_array.length; i++)
            {

                if (l_array[i].trim().endsWith(transactionname.trim()))
                {
                    l_registered = true;
                    break;
                }
            }
        }
        return l_registered;
    }

    /**
     * Returns the full name of the first registered transaction ending with the entered name, or <b>null</b> if none matches.
     * 
     * @param transactionname The name of the transaction <b>without</b> package-definition
     */
    private String getRegisteredTransactionClassName(String transactionname)
    {

        String l_return = null;
        if ((transactionname != null) && (transactionname.trim().length() > 0))
        {
            String[] l_array = listAllRegisteredTransactions();
            for (int i = 0; i < l_array.length; i++)
            {
                if (l_array[i].trim().endsWith(transactionname.trim()))
                {
                    l_return = l_array[i].trim();
                    break;
                }
            }
        }
        return l_return;
    }

    /**
     * Returns the transaction-register as a vector.
     * 
     * @return Returns all Transactions as Vector.
     */
    protected Vector getTransactionRegister()
    {

        // A copy of the keys (Class objects), so callers cannot change the register through it.
        return new Vector(m_TransactionRegister.keySet());

    }

    /**
     * This methods checks at the register of all running GenericService-Services in the GenericServiceCollection, whether or not the same
     * transaction is implemented in the current and in another specific MESBasicAdapter.<br> If true a warning is logged.
     */
    @Override
    public void onRegister()
    {

        Vector l_thisTransactionRegister = getTransactionRegister();

        String[] l_allservices = GSCollection.getServiceNames();
        for (int i = 0; i < l_allservices.length; i++)
        {
            try
            {
                IGenericService theService = GSCollection.getService(l_allservices[i]);
                if (theService instanceof MESBasicAdapter)
                {
                    MESBasicAdapter l_theService = (MESBasicAdapter) theService;
                    // Skips this adapter's own entry. Its key is compared against the current
                    // m_MESKey, so a service registered under an old key would be compared with
                    // itself.
                    if (l_allservices[i].trim().equals(m_MESKey.trim()) == false)
                    {
                        Vector l_vTransactionRegister = l_theService.getTransactionRegister();
                        for (int j = 0; j < l_thisTransactionRegister.size(); j++)
                        {
                            // Compares Class objects, so classes with the same name loaded by
                            // different class loaders do not count as duplicates.
                            if (l_vTransactionRegister.contains(l_thisTransactionRegister.get(j)))
                            {

                                // This only logs. Both adapters keep the transaction registered.
                                LOG.warn("multiple implementation of transaction "
                                        + l_thisTransactionRegister.get(j).toString() + " in the specific WSAdapter " +getName()+ " and "+l_theService.getName());
                            }
                        }
                    }
                }
            }
            catch (ServiceNotFoundException snfe)
            {
                LOG.error(snfe);
            }
        }
    }

    /**
     * Returns the comment of the service.
     * 
     * @return The comment text.
     */
    @Override
    public String getComment()
    {

        return "This service is a specific MESService.";
    }

    public void dispose()
    {

        unregisterServiceFromGSC();
    }

    public abstract RMT dispatch(RMT theMessage) throws MESException;

    /**
     * Registers the specific adapter on GSC.<br>
     * If there is no key available, the name of the service is set to the key.
     */
    public void registerServiceOnGSC()
    {

        // Guards against an empty key, so the adapter is never registered under a blank name.
        if ((m_MESKey == null) || (m_MESKey.trim().length() <= 0))
        {
            m_MESKey = getName();

        }
        GSCollection.registerService(m_MESKey, this);
    }

    public void updateServiceInGSC()
    {

        registerServiceOnGSC();
    }

    public void unregisterServiceFromGSC()
    {

        try
        {
            // Unregisters by the current key. A missing entry is ignored, so calling dispose more
            // than once is harmless.
            GSCollection.unregisterService(m_MESKey);
        }
        catch (ServiceNotFoundException snfe)
        {
        }
    }

}
