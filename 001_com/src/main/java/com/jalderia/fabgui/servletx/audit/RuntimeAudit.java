package com.jalderia.fabgui.servletx.audit;

import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Support for runtime information.
 */
public class RuntimeAudit extends AuditBase implements RuntimeAuditInterface {

    private static final Logger LOG = Logger.getLogger(RuntimeAudit.class);

    private RuntimeParameter m_theRuntime = null;

    /**
     * Installs the audit for the given runtime parameter block.
     */
    public RuntimeAudit(final String theRegistry, final RuntimeParameter theRuntime) throws RemoteException, AuditException {
        // The base constructor starts registration asynchronously. The first bind attempt comes at
        // least 5 seconds later, after m_theRuntime below is assigned.
        super(theRegistry);
        m_theRuntime = theRuntime;
    }

    /**
     * Returns the name/value pairs for the current audit of runtime parameters.
     *
     * @return String[] array consisting of description info.
     */
    @Override
    public String[] rmiaudit() throws RemoteException {
        // Base rmiaudit returns null, so merge yields just these entries. They describe the remote
        // methods in a JVM-signature-like notation with a short explanation.
        return merge(super.rmiaudit(),new String[] {
        "listRuntimeValues()L/java/lang/String; /*Dumps all settings to logfile and returns it as string.*/",
        "setRuntimeValue(L/java/lang/String; theParameter,L/java/lang/String; theValue)V /*Sets a new value of a runtime parameter. See dump for parameter list.*/",
        });
    }

    /**
     * Returns the runtime-parameter object.
     *
     * @return runtime-parameter object.
     */
    protected RuntimeParameter getRuntime() {
        return m_theRuntime;
    }

    // ***************************************
    //             rmiaudit
    // ***************************************

    /**
     * Lists all runtime-parameters.
     * @return runtime-parameters.
     *
     * @throws RemoteException Thrown by any RMI instance in accordance with
     * RMI specification.
     */
    @Override
    public String listRuntimeValues() throws RemoteException {
        StringBuilder theOutput = new StringBuilder();
        // Without a runtime block the result is an empty string, and nothing is logged.
        if (m_theRuntime == null) {
            return "";
        }
        LOG.info("Runtime Parameter:");
        theOutput.append("\nRuntime-Parameter: ");
        // Each key is cast to String, so the runtime block must enumerate String keys. Sorting
        // gives the log and the returned dump a stable alphabetical order.
        Enumeration theParameters = m_theRuntime.getRuntimeKeys();
        List<String> keys = new LinkedList<String>();
        while (theParameters.hasMoreElements()) {
            keys.add((String) theParameters.nextElement());
        }
        Collections.sort(keys);
        for (String key : keys) {
            String theValue = m_theRuntime.getRuntimeString(key);
            LOG.info("> " + key + " = " + theValue);
            theOutput.append("\n - ").append(key);
            theOutput.append(" = ").append(theValue);
        }
        return theOutput.toString();
    }

    /**
     * Sets a new value for a runtime-parameter.
     * @param theParameter is the name of the parameter which shall change.
     * @param theValue new value of the parameter.
     *
     * @throws RemoteException Thrown by any RMI instance in accordance with
     * RMI specification.
     */
    @Override
    public void setRuntimeValue(String theParameter,String theValue) throws RemoteException {
    	// The call is logged even when no runtime block exists.
    	LOG.info("----------------");
    	LOG.info("setRuntimeValue("+theParameter+","+theValue+")");
    	LOG.info("----------------");
        // Without a runtime block the change is ignored. The caller is only told through the log,
        // with no exception thrown.
        if (m_theRuntime == null) {
            LOG.info("Not supported by plug-in.");
            return;
        }
        m_theRuntime.setRuntimeValue(theParameter,theValue);
    }

}
