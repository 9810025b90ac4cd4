/*
 * Holds whether an item is locked, by whom and since when, and renders this as HTML for a tooltip.
 * States are compared with equals, so any Integer holding 0 counts as locked. The default
 * constructor yields an unlocked state with an empty owner and time 0; the two-argument
 * constructor yields a locked one; setLockState replaces all three fields together.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;

public class CLockState implements Serializable, ISchedulerConstants
{
    public static final Integer LOCKED = new Integer(0);
    public static final Integer UNLOCKED = new Integer(-1);

    private Integer m_LockState;
    private Long m_LockTime;
    private String m_LockOwner;
    
    
    /**
     * Default constructor - leads to creation of UNLOCKED state
     *
     */
    public CLockState()
    {
    	m_LockTime = new Long(0);
    	m_LockOwner = "";
        m_LockState = UNLOCKED;
    }
    
    /**
     * Builds new String, Long and Integer objects from the source's values, so the source needs a
     * non-null owner, time and state, or a NullPointerException is thrown.
     */
    public CLockState (CLockState p_LockState){
    	this.m_LockOwner = new String(p_LockState.getLockOwner());
    	this.m_LockTime = new Long(p_LockState.getLockTime().longValue());
    	this.m_LockState = new Integer(p_LockState.getLockState().intValue());
    }
    /**
     * 
     * @param p_LockOwner
     * @param p_LockTime
     */
    public CLockState(String p_LockOwner, Long p_LockTime)
    {
        m_LockState = LOCKED;
        m_LockOwner = p_LockOwner;
        m_LockTime = p_LockTime;
    }

    
    /**
     * @return String      lockOwner
     */
    public String getLockOwner()
    {
        return m_LockOwner;
    }

    /**
     * @return Integer     lockState
     */
    public Integer getLockState()
    {
        return m_LockState;
    }

    /**
     * set the lockState
     * @param p_lockState
     * @param p_lockOwner
     * @param p_lockTime
     */
    public void setLockState(Integer p_lockState, String p_lockOwner, Long p_lockTime)
    {

        m_LockState = p_lockState;
        m_LockOwner = p_lockOwner;
        m_LockTime  = p_lockTime;
    }


    /**
     * @return time
     */
    public Long getLockTime()
    {
        return m_LockTime;
    }

    /**
     * @return A String containing HTML source to format the entry nicely in a tooltip
     */
    public String toString()
    {
        // Stays empty unless the state is locked; otherwise it holds the owner in bold, then the
        // lock time formatted through the language manager's date-time key.
        StringBuffer l_Buf = new StringBuffer();

        if (m_LockState.equals(LOCKED))
        {
            l_Buf.append("<html><body>");
            l_Buf.append("<b>");
            l_Buf.append(m_LockOwner);
            l_Buf.append("</b>");
            l_Buf.append("<p>");
            l_Buf.append(LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", m_LockTime.longValue()));
            l_Buf.append("</html></body>");
        }
        return (l_Buf.toString());
    }

    
    
    
}
