package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;

import java.util.List;

/**
 * This class contains the erfdata which is used on lot informaiton change
 * workflow.
 */
public class CErfWarningData
{
    // Lot Id.
    private String m_LotID;
    // ERF gui option.
    private CResult<List<CListEntry>> m_ERFGUIData;

    /**
     * constructor with lot id and erf data
     * 
     * @param p_lotID
     * @param p_data
     */
    public CErfWarningData(String p_lotID,
            CResult<List<CListEntry>> p_data)
    {
        // Both references are kept as given, and null is accepted for either.
        super();
        m_LotID = p_lotID;
        m_ERFGUIData = p_data;
    }

    /**
     * @return the m_LotID
     */
    public String getLotID()
    {
        return m_LotID;
    }

    /**
     * @param p_lotID
     *            the m_LotID to set
     */
    public void setLotID(String p_lotID)
    {
        m_LotID = p_lotID;
    }

    /**
     * @return the m_ERFGUIData
     */
    public CResult<List<CListEntry>> getERFGUIData()
    {
        return m_ERFGUIData;
    }

    /**
     * @param p_Data
     *            the m_ERFGUIData to set
     */
    public void setERFGUIData(CResult<List<CListEntry>> p_Data)
    {
        m_ERFGUIData = p_Data;
    }

}
