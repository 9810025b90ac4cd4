package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

/**
 * Data class for lots to be modified by the lot information change.
 * 
 */
public class CLotInformationChangeData extends CLotData
{
    /** default serial number. */
    private static final long serialVersionUID = -9157013593639798133L;

    // processing result as part of the lot info change lot data.
    protected CLotInfoChangeResult m_Result;

    /**
     * Constructor.<br>
     * 
     * @param cLotInformationChangeData
     */
    public CLotInformationChangeData(final CLotData cLotInformationChangeData)
    {
        // Starts with a fresh result that has only the lot id, so any result carried by the source
        // lot data is not taken over.
        super(cLotInformationChangeData);
        m_Result = new CLotInfoChangeResult(cLotInformationChangeData.getLotId());
    }

    /**
     * Constructor.<br>
     * 
     * @param cLotInformationChangeData
     */
    public CLotInformationChangeData(final CLotInformationChangeData cLotInformationChangeData)
    {
        super(cLotInformationChangeData);
        // The copy shares the source's result object rather than a copy of it. If the source's
        // result is null, m_Result remains null.
        merge(cLotInformationChangeData);
    }

    /**
     * Merges the lot data and takes over the processing result if present.<br>
     * 
     * @param cLotInformationChangeData
     */
    public final void merge(final CLotInformationChangeData cLotInformationChangeData)
    {
        // Lot data is merged first, and the result is replaced only when the other object has one,
        // so a null result never clears an existing result here.
        super.merge(cLotInformationChangeData);
        if (cLotInformationChangeData.m_Result != null)
        {
            m_Result = cLotInformationChangeData.m_Result;
        }
    }

    public CLotInformationChangeData(final String p_LotID)
    {
        super(p_LotID);
        this.m_LotID = p_LotID;
        m_Result = new CLotInfoChangeResult(p_LotID);
    }

    public CLotInfoChangeResult getProcessState()
    {
        return m_Result;
    }
    
    /**
     * 
     * @return a deep clone
     */
    @Override
    public CLotInformationChangeData deepClone ()
    {
    	// The clone gets its own CLotInfoChangeResult holding the original's check results, so
    	// resetting or updating one leaves the other unchanged.
    	final CLotInformationChangeData l_Clone = new CLotInformationChangeData((CLotData) this);
    	l_Clone.getProcessState().copyFrom(m_Result);
    	return l_Clone;
    }

    public void resetProcessState()
    {
        // Throws a NullPointerException if the result is null, which can happen after the copy
        // constructor received a source with no result.
        getProcessState().reset();
    }
    
    @Override
    public String toString () {
    	return "CLotInformationChangeData <" + super.toString() + ">\n";
    }
}
