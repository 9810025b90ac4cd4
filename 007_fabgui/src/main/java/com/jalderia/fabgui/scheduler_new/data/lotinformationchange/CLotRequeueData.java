package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import org.apache.log4j.Logger;

/**
 * This class is the data container for lot re-queue information.
 * 
 */
public class CLotRequeueData extends CLotData
{

	/**
	 * generated SUID.
	 */
	private static final long		serialVersionUID	= -2043562859785398513L;

	private static transient Logger	log					= Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	/**
	 * Result of the re-queue checks for this lot.
	 */
	protected CLotRequeueResult m_Result;

	/**
	 * Creates re-queue data from the given lot data with a new, empty result.
	 */
	public CLotRequeueData(CLotData p_LotRequeue)
	{
		super(p_LotRequeue);
		// The result is created from the lot ID of the source data, so a fresh result always
		// belongs to the same lot as the copied fields.
		m_Result = new CLotRequeueResult(p_LotRequeue.getLotId());
	}

	/**
	 * @param p_LotRequeue
	 */
	public CLotRequeueData(CLotRequeueData p_LotRequeue)
	{
		super(p_LotRequeue);
		// The copy constructor takes its result from merge, so the copy shares the same result
		// object as the source, not a new one. A reset on either affects both.
		merge(p_LotRequeue);
	}

	/**
	 * This method overwrites empty attributes of this lot with the data of the
	 * given lot.
	 * 
	 * @param p_LotRequeue
	 *            is the lot data to use for filling data of this lot.
	 */
	public void merge(CLotRequeueData p_LotRequeue)
	{
		super.merge(p_LotRequeue);

		// A null result in the source never overwrites the result already held here. If both are
		// null, the field stays null.
		if (p_LotRequeue.m_Result != null)
		{
			m_Result = p_LotRequeue.m_Result;
		}

	}

	/**
	 * Constructor.
	 * 
	 * @param p_LotID
	 */
	public CLotRequeueData(String p_LotID)
	{
		super(p_LotID);
		m_LotID = p_LotID;
		m_Result = new CLotRequeueResult(p_LotID);
	}

	/**
	 * This method will print members of this record.
	 * 
	 * @return memberlist of this object in a readable format.
	 */
	@Override
	public String toString()
	{
		final String TAB = ">\n";
		String retValue = "";
		// Only the parent fields are printed; the re-queue result is left out of the text.
		retValue = "CLotRequeueData ( " + super.toString() + TAB;
		return retValue;
	}

	/**
	 * @return the m_Result
	 */
	public CLotRequeueResult getProcessState()
	{
		return m_Result;
	}

	/**
	 * This method creates and returns a copy of this object using the copy
	 * constructor.
	 * 
	 * @return Clone of this object.
	 */
	@Override
	public CLotRequeueData deepClone()
	{
		// The copy gets its own result holding this instance's check results.
		final CLotRequeueData l_Clone = new CLotRequeueData((CLotData) this);
		l_Clone.getProcessState().copyFrom(m_Result);
		return l_Clone;
	}

	/**
	 * Resets the process state
	 */
	public void resetProcessState()
	{
		// Throws a NullPointerException if the result is null, which can only happen through the
		// copy constructor or merge.
		this.getProcessState().reset();
	}
}
