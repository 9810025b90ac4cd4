/*
 * Checked exception carrying an RMIConstants code and an optional cause, thrown by the connection
 * classes. toString looks the code up in RMIEXC_DESCRIPTIONS, so a code outside 0 to 4 throws
 * ArrayIndexOutOfBoundsException; the cause is appended when present.
 */
package com.jalderia.fabgui.comm.rmi;

public class RMIException extends Exception implements RMIConstants {

    private int m_theClass;
    private Exception m_theException = null;
    
    public RMIException(int theClass) {
        this(theClass, null);
    }
    
    public RMIException(int theClass, Exception theException) {
        super();
        m_theClass = theClass;
        m_theException = theException; 
    }
    
    public Exception getNestedException() {
        return m_theException;
    }
    
    @Override
    public String toString() {
        if (m_theException == null) {
            return "RMIException: " + RMIEXC_DESCRIPTIONS[m_theClass] + "]";
        }
        
        return "RMIException: " + RMIEXC_DESCRIPTIONS[m_theClass] + "; exception=" + m_theException + "]";
    }
}
