package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

/**
 * This is the set of checks for a re-queue, listed in ECheckTypes.
 */
public final class CLotRequeueResult extends CLotInfoChangeResultBase<CLotRequeueResult.ECheckTypes>
{
	/**
	 * This enumeration contains all checks related to lot re-queue operations.
	 * 
	 */
	public enum ECheckTypes
	{
		/** This check is made before the RequeueLot is called. */
		PreCheck,
		/** This check is made for the re-queue itself. */
		ReQueue;
	}

	/**
	 * This is the class Constructor.
	 * 
	 * @param p_LotID
	 *            <String> the ID of the lot this result belongs to
	 */
	public CLotRequeueResult(String p_LotID)
	{
		super(p_LotID);
	}

	@Override
	protected ECheckTypes[] getTypes()
	{
		// The base class takes the check types from here, so adding an enum constant adds a check
		// to every re-queue result.
		return ECheckTypes.values();
	}
}
