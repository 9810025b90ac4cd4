package com.jalderia.fabgui.stubs.mes;

import com.jalderia.fabgui.mes.basicservice.MESBasicAdapter;
import com.jalderia.fabgui.mes.basicservice.MESBasicTASettings;
import com.jalderia.fabgui.mes.basicservice.exception.MESException;
import com.jalderia.fabgui.mes.mgr.MESCallException;
import com.jalderia.fabgui.mes.mgr.SettingBar;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.mgr.util.LoginException;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.portal.data.MD4HashGenerator;
import com.jalderia.fabgui.rmimonitor.util.Authentication;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;

import org.apache.log4j.Logger;

/**
 * STAND-IN for the MES manager ("jMESMgr"), the outside server that runs the GUI's transactions on
 * SiView (which commands the fab's machines). An RMI server implementing 002's {@link IMESResource},
 * bound at the {@code MesRegistry} setting ({@code //localhost:1099/jMESMgr}); it answers from a
 * small seed data set ({@link MesSeed}) and returns SiView's success return code "0".
 *
 * <h2>Adding a transaction (extension pattern: new files only)</h2>
 * <ol>
 * <li>Write {@code com.jalderia.fabgui.stubs.mes.handler.<TxSimpleName>Handler implements
 * MesTxHandler<TxSimpleName>} (public, no-argument constructor). {@code runMES} finds it by this
 * name from the transaction's class (e.g. {@code TxLotInfoInq} -> {@code TxLotInfoInqHandler}).
 * In {@code handle(tx, seed)} read rows with {@code seed.select/first(table, column, value, ...)} and
 * fill the transaction's result fields; a {@code Req} changes rows with {@code seed.upsert/delete}
 * so that a later {@code Inq} handler sees the change. On an error call
 * {@code MesTxHandler.fail(tx, SiViewReturnCodes.X, text)}; otherwise leave the return code alone.</li>
 * <li>Put seed data in a new table file {@code src/main/resources/mes-seed/<table>.txt} (first line:
 * column names separated by {@code |}, then one row per line; {@code #} comments). Tests of another
 * module may add rows to an existing table with a file of the same path in their own test
 * resources.</li>
 * </ol>
 * Tables used here: {@code users}, {@code privileges} (also the source of {@code getFabGuiRights*}:
 * one line {@code SubSystem [s]  Category [c]  Function [f]  Permission [p]\n} per row, as the RMI
 * monitor's login reads them), {@code udata}, {@code lots},
 * {@code route_operations}, {@code user_parameters}.
 *
 * <h2>Starting</h2>
 * In a test: {@code MesManagerStandIn.start("//localhost:1099/jMESMgr")} (an RMI registry must run on
 * that port, e.g. the test harness's) and {@code stop()}. As a program:
 * {@code java ... com.jalderia.fabgui.stubs.mes.MesManagerStandIn [url]} with 001_com, 002_com,
 * stubs-hosts and log4j on the class path, after {@code rmiregistry 1099} was started.
 */
public class MesManagerStandIn extends UnicastRemoteObject implements IMESResource
{
    private static final Logger LOG = Logger.getLogger(MesManagerStandIn.class);

    public static final String DEFAULT_URL = "//localhost:1099/jMESMgr";

    public static final String HANDLER_PACKAGE = "com.jalderia.fabgui.stubs.mes.handler";

    public static final String MES_SYSTEM = "SiView";

    private static MesManagerStandIn running;

    private static String runningUrl;

    private final MesSeed seed = new MesSeed();

    private final SiViewAdapter adapter = new SiViewAdapter();

    protected MesManagerStandIn() throws RemoteException
    {
        super();
    }

    /** Binds a new stand-in at the url (replacing a running one) and returns it. */
    public static synchronized MesManagerStandIn start(String url) throws Exception
    {
        stop();
        MesManagerStandIn manager = new MesManagerStandIn();
        Naming.rebind(url, manager);
        running = manager;
        runningUrl = url;
        LOG.info("MES manager stand-in bound at " + url + ", transactions: " + String.join(", ", manager.getSupportedMESTransactionArray()));
        return manager;
    }

    /** Unbinds and unexports the running stand-in, if any. */
    public static synchronized void stop()
    {
        if (running == null)
        {
            return;
        }
        try
        {
            Naming.unbind(runningUrl);
        }
        catch (Exception e)
        {
            LOG.debug("unbind " + runningUrl + ": " + e);
        }
        try
        {
            UnicastRemoteObject.unexportObject(running, true);
        }
        catch (Exception e)
        {
            LOG.debug("unexport: " + e);
        }
        running.adapter.dispose();
        running = null;
    }

    public static void main(String[] args) throws Exception
    {
        start(args.length > 0 ? args[0] : DEFAULT_URL);
        // the exported object keeps the program running
    }

    /** The seed data this stand-in answers from (tests may check recorded changes). */
    public MesSeed getSeed()
    {
        return seed;
    }

    @Override
    public RMT runMES(RMT tx) throws RemoteException, MESCallException
    {
        try
        {
            RMT result = adapter.dispatch(tx);
            LOG.debug(tx.getRMTCode() + ": " + result.getReturnCode() + " " + result.getMsgLine());
            return result;
        }
        catch (MESException e)
        {
            LOG.error(e.getMessage());
            throw new MESCallException(e);
        }
    }

    @Override
    public String[] rmiaudit() throws RemoteException
    {
        return new String[] { "rmiaudit()", "dump()", "getSupportedMESMatrixArray()", "getSupportedMESTransactionArray()",
                "getSupportedMESServiceArray()", "getFabGuiRights(user, password)", "runMES(RMT)" };
    }

    @Override
    public String dump() throws RemoteException
    {
        StringBuilder out = new StringBuilder("MES manager stand-in (" + MES_SYSTEM + ")\n");
        for (String tx : getSupportedMESTransactionArray())
        {
            out.append(tx).append('\n');
        }
        return out.toString();
    }

    @Override
    public SettingBar[] getSupportedMESMatrixArray() throws RemoteException
    {
        String[] transactions = getSupportedMESTransactionArray();
        SettingBar[] matrix = new SettingBar[transactions.length];
        for (int i = 0; i < transactions.length; i++)
        {
            matrix[i] = new SettingBar();
            try
            {
                matrix[i].setTASettings(0, adapter.getTransactionSettings(transactions[i]));
            }
            catch (MESException e)
            {
                LOG.debug(e.getMessage());
            }
        }
        return matrix;
    }

    @Override
    public String[] getSupportedMESTransactionArray() throws RemoteException
    {
        return adapter.listAllRegisteredTransactions();
    }

    @Override
    public String[] getSupportedMESServiceArray() throws RemoteException
    {
        return new String[] { adapter.getMESKey() };
    }

    @Override
    public void updateSupportedMESTransaction(String transactionName, String mesSystem, MESBasicTASettings settings)
            throws RemoteException
    {
        try
        {
            adapter.setTransactionPriority(transactionName, settings.getPriority());
            adapter.setTransactionTimeout(transactionName, settings.getTimeout());
            adapter.setTransactionActivationStatus(settings.getActivationStatus(), transactionName);
        }
        catch (MESException e)
        {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public String[] getFabGuiRights(String user, String password) throws RemoteException, LoginException
    {
        Map<String, String> row = seed.first("users", "userId", user);
        if (row == null)
        {
            throw new LoginException(LoginException.USER_NOT_FOUND);
        }
        if (!row.get("password").equals(password))
        {
            throw new LoginException(LoginException.INVALID_PASSWORD);
        }
        List<String> rights = new ArrayList<String>();
        for (Map<String, String> privilege : seed.select("privileges", "userId", user))
        {
            rights.add("SubSystem [" + privilege.get("subSystemId") + "]  Category [" + privilege.get("categoryId") + "]  Function ["
                    + privilege.get("functionId") + "]  Permission [" + privilege.get("permission") + "]\n");
        }
        return rights.toArray(new String[0]);
    }

    @Override
    public String[] getFabGuiRightsEncryptPW(String user, String password) throws RemoteException, LoginException
    {
        return getFabGuiRights(user, Authentication.resolvePW(password));
    }

    @Override
    public String getFabGuiRightsAsString(String user, String password) throws RemoteException
    {
        try
        {
            return String.join("", getFabGuiRightsEncryptPW(user, password));
        }
        catch (LoginException e)
        {
            return "";
        }
    }

    /** The password as SiView receives it from a SiViewUser (disguised). */
    public static String disguise(String plainPassword)
    {
        return new SiViewUser("", plainPassword).getPassword();
    }

    /** The NT hash of a password (MD4 of its UTF-16LE bytes, Base64) as SiView receives it for an NT login. */
    public static String ntHash(String plainPassword)
    {
        return Base64.getEncoder().encodeToString(new MD4HashGenerator().digest(plainPassword.getBytes(StandardCharsets.UTF_16LE)));
    }

    /** Reverses SiViewUser's disguise of a password. */
    public static String undisguise(String password)
    {
        StringBuilder plain = new StringBuilder();
        for (int i = password.length(); i > 0; i--)
        {
            plain.append((char) (password.charAt(i - 1) - 1));
        }
        return plain.toString();
    }

    /** The SiView adapter of the manager: registers the handlers and dispatches transactions to them. */
    private final class SiViewAdapter extends MESBasicAdapter
    {
        SiViewAdapter()
        {
            super(MES_SYSTEM);
            for (Class<?> txClass : handledTransactionClasses())
            {
                MesTxHandler<?> handler = findHandler(txClass);
                if (handler != null)
                {
                    registerTransaction(txClass, handler);
                }
            }
        }

        @Override
        public String getName()
        {
            return MES_SYSTEM;
        }

        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public RMT dispatch(RMT tx) throws MESException
        {
            Class<?> txClass = tx.getClass();
            if (!isTransactionRegistered(txClass))
            {
                MesTxHandler<?> handler = findHandler(txClass);
                if (handler == null)
                {
                    throw new MESException("Transaction " + txClass.getName() + " not supported by the MES stand-in (no "
                            + HANDLER_PACKAGE + "." + txClass.getSimpleName() + "Handler)");
                }
                registerTransaction(txClass, handler);
            }
            if (!isTransactionActivated(txClass))
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.NOT_AUTHORIZED, "transaction " + txClass.getSimpleName() + " is deactivated");
                return tx;
            }
            ((MesTxHandler) getTransactionHandler(txClass)).handle(tx, seed);
            if (tx.getReturnCode().isEmpty())
            {
                tx.setReturnCode(String.valueOf(SiViewReturnCodes.RC_OK), String.valueOf(SiViewReturnCodes.RC_OK), "Succeeded");
            }
            return tx;
        }
    }

    private static MesTxHandler<?> findHandler(Class<?> txClass)
    {
        try
        {
            return (MesTxHandler<?>) Class.forName(HANDLER_PACKAGE + "." + txClass.getSimpleName() + "Handler")
                    .getDeclaredConstructor().newInstance();
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("can't create the handler of " + txClass.getName(), e);
        }
    }

    /** The transaction classes of the handlers found in the handler package (class directories and jars). */
    private static List<Class<?>> handledTransactionClasses()
    {
        List<Class<?>> result = new ArrayList<Class<?>>();
        String path = HANDLER_PACKAGE.replace('.', '/');
        try
        {
            Enumeration<URL> urls = MesManagerStandIn.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements())
            {
                URL url = urls.nextElement();
                List<String> names = new ArrayList<String>();
                if ("jar".equals(url.getProtocol()))
                {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements())
                    {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0)
                        {
                            names.add(entry.substring(path.length() + 1));
                        }
                    }
                }
                else if ("file".equals(url.getProtocol()))
                {
                    String[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).list();
                    for (int i = 0; files != null && i < files.length; i++)
                    {
                        names.add(files[i]);
                    }
                }
                for (String name : names)
                {
                    if (name.endsWith("Handler.class") && name.indexOf('$') < 0)
                    {
                        String txName = name.substring(0, name.length() - "Handler.class".length());
                        Class<?> txClass = transactionClass(txName);
                        if (txClass != null)
                        {
                            result.add(txClass);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            LOG.warn("can't list the handlers of " + HANDLER_PACKAGE + ": " + e);
        }
        return result;
    }

    /** The transaction class of the simple name, from the handler's declared type argument. */
    private static Class<?> transactionClass(String txSimpleName)
    {
        try
        {
            Class<?> handlerClass = Class.forName(HANDLER_PACKAGE + "." + txSimpleName + "Handler");
            for (java.lang.reflect.Type type : handlerClass.getGenericInterfaces())
            {
                if (type instanceof java.lang.reflect.ParameterizedType
                        && ((java.lang.reflect.ParameterizedType) type).getRawType() == MesTxHandler.class)
                {
                    java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class && ((Class<?>) arg).getSimpleName().equals(txSimpleName))
                    {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            LOG.debug(e);
        }
        return null;
    }
}
