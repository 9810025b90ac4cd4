package com.jalderia.fabgui.scheduler_new.data.masterdata;

/**
 * A priority class of the scheduler's master data: shipping's priority class under the
 * scheduler's names.
 */
public class CPriorityClass extends com.jalderia.fabgui.shipping.data.masterdata.CPriorityClass
{
	private static final long serialVersionUID = 2637384532937129451L;

	public CPriorityClass()
	{
	}

	/**
	 * The description fills the parent's description ID; the CodeId accessors below only forward
	 * to the parent's CodeID ones.
	 */
	public CPriorityClass(String p_CodeId, String p_Description)
	{
		setCodeID(p_CodeId);
		setDescriptionID(p_Description);
	}

	public String getCodeId()
	{
		return getCodeID();
	}

	public void setCodeId(String p_CodeId)
	{
		setCodeID(p_CodeId);
	}

	public void setDescription(String p_Description)
	{
		setDescriptionID(p_Description);
	}
}
