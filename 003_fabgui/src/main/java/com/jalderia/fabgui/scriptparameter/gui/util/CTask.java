package com.jalderia.fabgui.scriptparameter.gui.util;

/**
 * One table row's task: a lot with its route, and the result of processing it.
 */
public class CTask 
{
	private String m_LotID;
	private String m_routeName;	
	private CResult m_TaskResult;
	    
    public CTask(String p_LotID, String p_routeName)
    {
    	m_LotID = p_LotID;
    	m_routeName = p_routeName;
    	// A new task starts with an empty result in state NOSTATE, so it shows no icon until a
    	// result is set.
    	m_TaskResult = new CResult();
    }
  
    /**
     * @return Returns the m_RouteName.
     */
    public String getRouteName() 
    {
        return m_routeName;
    }
    
    /**
     * @param name The m_RouteName to set.
     */
    public void setRouteName(String name)
    {
        m_routeName = name;
    }
    
    /**
     * @return Returns the m_LotID.
     */
    public String getLotID() 
    {
        return m_LotID;
    }
    
    /**
     * @param p_lotID The m_LotID to set.
     */
    public void setLotID(String p_lotID) 
    {
        this.m_LotID = p_lotID;
    }    
    
    public CResult getTaskResult() 
    {
		return m_TaskResult;
	}

	public void setTaskResult(CResult p_taskResult) 
	{
		m_TaskResult = p_taskResult;
	}
	    
}
