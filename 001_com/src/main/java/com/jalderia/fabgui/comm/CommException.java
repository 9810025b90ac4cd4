/*
 * Remote-call exception carrying a numeric class code from CommConstants and an optional wrapped
 * exception. The code selects a style through COMMEXC_STYLES, and that style drives both the
 * severity checks and the message text.
 */
package com.jalderia.fabgui.comm;

import java.rmi.RemoteException;

public class CommException extends RemoteException implements CommConstants {

    /**
     * Index into COMMEXC_STYLES and COMMEXC_DESCRIPTIONS; the no-argument constructor leaves it 0,
     * whose style is CRITICAL.
     */
    private int m_theClass;
    private Exception m_theException = null;
    
    public CommException() {
        super();
    }
    
    public CommException(int theClass) {
        this(theClass, null);
    }
    
    public CommException(int theClass, Exception theException) {
        super();
        m_theClass = theClass;
        m_theException = theException; 
    }
    
    public int getExceptionClass() {
        return m_theClass;
    }

    public Exception getNestedException() {
        return m_theException;
    }
    
    public boolean isWarning() {
        return ( COMMEXC_STYLES[m_theClass] == COMMEXSTYLE_WARNING );
    }
    
    /**
     * CRITICAL counts as an error as well, so a critical exception answers true here and in
     * isCritical.
     */
    public boolean isError() {
        return ( COMMEXC_STYLES[m_theClass] == COMMEXSTYLE_ERROR ||
                 COMMEXC_STYLES[m_theClass] == COMMEXSTYLE_CRITICAL  );
    }

    public boolean isCritical() {
        return ( COMMEXC_STYLES[m_theClass] == COMMEXSTYLE_CRITICAL);
    }
    
    @Override
    public String toString() {
        // A wrapped exception supplies the whole message; otherwise the text is built from the
        // style name and class description, e.g. class 2 gives "style=CRITICAL; class=2: No
        // connection opened!".
        if (m_theException == null) {
            return "CommException: [style=" + COMMEXSTYLE_DESCRIPTIONS[COMMEXC_STYLES[m_theClass]] + "; class=" + m_theClass + ": " + COMMEXC_DESCRIPTIONS[m_theClass] + "]";
        }
        
        return m_theException.toString();
    }
}
