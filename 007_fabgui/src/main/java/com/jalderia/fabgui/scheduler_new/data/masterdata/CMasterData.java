/*
 * Adds target type and turnkey type arrays to the base master data. Their accessors lock this
 * instance and then the inherited m_SynchObject, in the same order as the base class array
 * accessors. All these properties therefore share one lock pair. The arrays are stored and
 * returned without copying.
 */
package com.jalderia.fabgui.scheduler_new.data.masterdata;

import java.io.Serializable;

public class CMasterData extends CBaseMasterData implements Serializable
{

    private String[] m_targetTypes;
    private String[] m_turnkeyTypes;
    
    

    public CMasterData() {
        super();
    }

    public synchronized String[ ] getTargetTypes( )
    {
        synchronized( m_SynchObject )
        {
            return m_targetTypes;
        }
    }

    public synchronized void setTargetTypes( String[ ] p_targetTypes )
    {
        synchronized( m_SynchObject )
        {
            m_targetTypes = p_targetTypes;
        }
    }
    
    public synchronized String[ ] getTurnkeyTypes( )
    {
        synchronized( m_SynchObject )
        {
            return m_turnkeyTypes;
        }
    }

    public synchronized void setTurnkeyTypes( String[ ] p_turnkeyTypes )
    {
        synchronized( m_SynchObject )
        {
            m_turnkeyTypes = p_turnkeyTypes;
        }
    }
}
