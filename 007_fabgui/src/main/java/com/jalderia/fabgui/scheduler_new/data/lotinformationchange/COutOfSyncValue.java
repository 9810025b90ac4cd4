package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;

/**
 * This class is a container for parameters that are different in database and
 * lot info change tool
 * 
 */
public class COutOfSyncValue implements Serializable
{
	private static final long	serialVersionUID	= 7934381686508015359L;

	/**
	 * List of attributes which might be out of sync
	 */
	public enum EOutOfSyncTypes
	{
		/** */
		LotID,
		/** */
		OperationID,
		/** */
		OperationNumber,
		/** */
		ProductID,
		/** */
		RouteID,
		/** */
		PriorityClass,
		/** */
		SchedulingMode,
		/** */
		PlannedStartTime,
		/** */
		PlannedFinishTime,
		/** */
		CustomerCode,
		/** */
		ExternalPriority,
		/** */
		LotComment,
		/** */
		LotOwner,
		/** */
		MFG,
		/** */
		SublotType,
		/** */
		ERPItem,
		/** */
		Purpose, 
		/** */
		CustomerPriority,
		/** */
		TestPriority,
		/** */
		RouteState,
		/** */
		Target,
		
		/** */
		TurnKeyType,
		/** */
		WaferQuantity;
	}

	/**
	 * The DB value of parameter
	 */
	protected Object			m_ExpectedValue;

	/**
	 * Current value in CIM
	 */
	protected Object			m_CurrentValue;

	/**
	 * Value which the user want to set in CIM
	 */
	protected Object			m_ValueToSet;

	/**
	 * Defines the parameter name:
	 * LotId,OpreationId,ProductId,RouteID,PriorityClass,MFG
	 * 
	 */
	protected EOutOfSyncTypes	m_ParameterName;

	/**
	 * @param p_expectedValue
	 * @param p_valueToSet
	 * @param p_currentValue
	 */
	public COutOfSyncValue(EOutOfSyncTypes p_ParameterName, Object p_expectedValue, Object p_currentValue, Object p_ValueToSet)
	{
		// The parameter name is not checked, so it may be null.
		m_ParameterName = p_ParameterName;
		m_ExpectedValue = p_expectedValue;
		m_CurrentValue = p_currentValue;
		m_ValueToSet = p_ValueToSet;
	}

	/**
	 * @param p_ParameterName
	 * @param p_expectedValue
	 * @param p_currentValue
	 */
	public COutOfSyncValue(EOutOfSyncTypes p_ParameterName, Object p_expectedValue, Object p_currentValue)
	{
		m_ParameterName = p_ParameterName;
		m_ExpectedValue = p_expectedValue;
		m_CurrentValue = p_currentValue;
		// With this constructor the value to set starts as null until setValueToSet is called.
		m_ValueToSet = null;
	}

	/**
	 * This method will print members of this record.
	 * 
	 * @return memberlist of this object in a readable format.
	 */
	@Override
	public String toString()
	{
		final String TAB = ">    ";
		String retValue = "";
		// The parameter name is not part of this text, so two differences look the same in logs
		// unless the caller prints the name.
		retValue = "COutOfSyncValue ( " + "ExpectedValue = <" + m_ExpectedValue + ">    " + "CurrentValue = <" + m_CurrentValue + ">    " + "Value to set = <" + m_ValueToSet
				+ ">    " + " )";

		return retValue;
	}

	/**
	 * @return the ExpectedValue
	 */
	public Object getExpectedValue()
	{
		return m_ExpectedValue;
	}

	/**
	 * @param p_expectedValue
	 *            the ExpectedValue to set
	 */
	public void setExpectedValue(Object p_expectedValue)
	{
		m_ExpectedValue = p_expectedValue;
	}

	/**
	 * @return the m_CurrentValue
	 */
	public Object getCurrentValue()
	{
		return m_CurrentValue;
	}

	/**
	 * @param p_currentValue
	 *            In which the CurrentValue is stored
	 */
	public void setCurrentValue(Object p_currentValue)
	{
		m_CurrentValue = p_currentValue;
	}

	/**
	 * @return the m_ValueToSet
	 */
	public Object getValueToSet()
	{
		return m_ValueToSet;
	}

	/**
	 * @param p_valueToSet
	 *            In which the ValueToSet is stored
	 */
	public void setValueToSet(final Object p_valueToSet)
	{
		m_ValueToSet = p_valueToSet;
	}

	/**
	 * @return the m_ParameterName
	 */
	public EOutOfSyncTypes getParameterName()
	{
		return m_ParameterName;
	}

	/**
	 * @param p_parameterName
	 *            the m_ParameterName to set
	 */
	public void setParameterName(EOutOfSyncTypes p_parameterName)
	{
		m_ParameterName = p_parameterName;
	}

}
