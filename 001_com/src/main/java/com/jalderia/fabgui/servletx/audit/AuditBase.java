package com.jalderia.fabgui.servletx.audit;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.servletx.exception.AuditException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

/**
 * Basis for all software-plug-ins using an audit type.
 */
public abstract class AuditBase extends UnicastRemoteObject implements AuditBaseInterface {
    
	
	private static final Logger LOG = Logger.getLogger(AuditBase.class);
	
    private String m_theRegistry     = null;

    private AuditBase m_theSelf  = null;

    /**
     * Registers the audit with the given name. After this
     * method the audit is ready to use.
     */
    public AuditBase(final String theRegistry) throws RemoteException, AuditException {
        // A null or empty name is rejected before anything is bound.
        if (theRegistry == null){
        	throw new AuditException(theRegistry);
        }
        if (theRegistry.equals("")){
        	throw new AuditException(theRegistry);
        }
        this.m_theRegistry  = theRegistry;
        // Inside the anonymous Thread below, "this" means the thread, so the audit keeps a
        // reference to itself for rebind.
        this.m_theSelf      = this;
        // Binding happens on a separate thread, so the constructor returns before the audit is
        // registered. Each attempt waits 5 seconds first. Failures are logged at info level and
        // retried with no limit. The thread ends after the first successful rebind.
        new Thread() {
            @Override
			public void run() {
                while (true) {
                    try {
                    	LOG.info("<"+m_theRegistry + "> run().");
                        sleep(5*1000);
                        RMIBinding.rebind(m_theRegistry,m_theSelf);
                        LOG.info("<"+m_theRegistry + "> bound.");
                        return;
                    } catch (Exception ex) {
                    	LOG.info("Error installing audit <" + m_theRegistry + ">. ",ex);
                    }
                }
            }
        }.start();
    }

    /**
     * Returns the name/value pairs for the current audit of runtime parameters.
     *
     * @return String[] array consisting of description info.
     */
    @Override
    public String[] rmiaudit() throws RemoteException {
        // The base audit contributes no entries. Subclasses pass this null to merge, which then
        // returns their own list unchanged.
        return null;
    }

    /**
     * Merges two arrays to one single array and returns the result.
     * The content of the array is not sorted.
     *
     * @param theList1 is the first array which shall be used for merging.
     * @param theList2 is the second array which shall be used for merging.
     * @return Returns the result of the merge-operation. <b>null</b> if both
     * arrays are <b>null</b>.
     */
    protected final String[] merge(String[] theList1, String[] theList2) {
        // The result holds theList1 followed by theList2, so {a,b} and {c} give {a,b,c}. When
        // exactly one list is null, the other array itself is returned, not a copy.
        int theLength1,theLength2,theLength;
        if ((theList1 == null) && (theList2 == null)) {
            return null;
        }
        if (theList1 == null) {
            return theList2;
        }
        if (theList2 == null) {
            return theList1;
        }
        theLength1 = theList1.length;
        theLength2 = theList2.length;
        theLength = theLength1 + theLength2;
        String[] theList = new String[theLength];
        for (int i = 0; i < theLength1; i++) { 
            theList[i] = theList1[i];
        }
        for (int i = 0; i < theLength2; i++) {
            theList[i+theLength1] = theList2[i];
        }
        return theList;
    }
}
