package com.jalderia.fabgui.scriptparameter.gui.util;

import java.io.Serializable;

/**
 * 
 * <b>Title:</b> CResult <br>
 * <b>Description:</b> processing state and data of a task result <br>
 */
public class CResult<T> implements Serializable
{
	private static final long serialVersionUID = -4036713330968606924L;

	/**
	 * enumeration of possible CResult types
	 */
	public static enum ProcessingState
	{
		/**
		 * the processing result state is success
		 */
		PROCESSING_SUCCESS,
		/**
		 * the processing result state is warning
		 */
		PROCESSING_WARNING,
		/**
		 * the processing result state is failed
		 */
		PROCESSING_FAILED,
		/**
		 * no processing result was set or the given result is invalid
		 */
		PROCESSING_NOTDONE,
		/**
		 * the processing result state is not available
		 */
		PROCESSING_NOTAVAILABLE,
		/**
		 * the result is empty
		 */
		PROCESSING_NOSTATE
	}

	/**
	 * the result of the task
	 */
	private ProcessingState m_Result;

	/**
	 * The result data of the task
	 */
	private T m_ResultData;

	/**
	 * The result description of the task (optional)
	 */
	private String m_ResultDescription = ""; //$NON-NLS-1$

	/**
	 * The result ToolTip of the task (optional)
	 */
	private String m_ResultToolTip;

	/**
	 * Copy constructor
	 * 
	 * @param cResult
	 *            the source object
	 */
	public CResult(CResult<T> cResult)
	{
		// Only the state and the data are copied; the description and tooltip are not, so the
		// tooltip is null in the copy.
		m_Result = cResult.m_Result;
		m_ResultData = cResult.m_ResultData;
	}

	/**
	 * Standard constructor
	 */
	public CResult()
	{
		// A fresh result has no state; reset() sets NOTDONE instead, which gets a different icon.
		m_Result = ProcessingState.PROCESSING_NOSTATE;
		m_ResultToolTip = ""; //$NON-NLS-1$
	}

	/**
	 * Single values result constructor
	 * 
	 * @param p_result
	 *            the result as enumeration
	 * @param p_resultData
	 *            the message for the result
	 */
	public CResult(ProcessingState p_result, T p_resultData)
	{
		m_Result = p_result;
		m_ResultData = p_resultData;
		m_ResultToolTip = ""; //$NON-NLS-1$
	}

	/**
	 * Single values result constructor
	 * 
	 * @param p_result
	 *            the result as enumeration
	 * @param p_resultData
	 *            the message for the result
	 * @param p_Tooltip
	 *            the tool tip for the result
	 */
	public CResult(ProcessingState p_result, T p_resultData, String p_Tooltip)
	{
		this(p_result, p_resultData);
		m_ResultToolTip = p_Tooltip;
	}

	/**
	 * 
	 * @return the processing result
	 */
	public ProcessingState getResult()
	{
		return m_Result;
	}

	/**
	 * set result
	 * 
	 * @param p_result
	 *            the result enumeration
	 */
	public void setResult(ProcessingState p_result)
	{
		m_Result = p_result;
	}

	/**
	 * {@link #m_ResultData}
	 * 
	 * @return the {@link #m_ResultData}
	 */
	public T getResultData()
	{
		return m_ResultData;
	}

	/**
	 * {@link #m_ResultData}
	 * 
	 * @param p_resultData
	 *            the {@link #m_ResultData} to set
	 */
	public void setResultData(T p_resultData)
	{
		m_ResultData = p_resultData;
	}

	@Override
	public String toString()
	{
		String l_Result = "CResult: <"; //$NON-NLS-1$
		switch (getResult())
		{
		case PROCESSING_SUCCESS:
			l_Result += "Success"; //$NON-NLS-1$
			break;
		case PROCESSING_WARNING:
			l_Result += "Warning"; //$NON-NLS-1$
			break;
		case PROCESSING_FAILED:
			l_Result += "Failed"; //$NON-NLS-1$
			break;
		case PROCESSING_NOTDONE:
			l_Result += "NotDone"; //$NON-NLS-1$
			break;
		// NOTAVAILABLE and NOSTATE add no state text, giving "CResult: <> Text: ...".
		default:
			break;
		}
		// The data goes through string concatenation, so null data prints as "null".
		l_Result += "> " + "Text: " + getResultData(); //$NON-NLS-1$ //$NON-NLS-2$
		return l_Result;
	}

	public String getResultToolTip()
	{
		return m_ResultToolTip;
	}

	public void setResultToolTip(String p_resultToolTip)
	{
		m_ResultToolTip = p_resultToolTip;
	}

	public void reset()
	{
		m_Result = ProcessingState.PROCESSING_NOTDONE;
		m_ResultData = null;
		m_ResultToolTip = ""; //$NON-NLS-1$
	}

	/**
	 * {@link #m_ResultDescription}
	 * 
	 * @return the {@link #m_ResultDescription}
	 */
	public String getResultDescription()
	{
		return m_ResultDescription;
	}

	/**
	 * Set the {@link #m_ResultDescription}
	 * 
	 * @param p_resultDescription
	 *            the {@link #m_ResultDescription} to set
	 */
	public void setResultDescription(String p_resultDescription)
	{
		this.m_ResultDescription = p_resultDescription;
	}
}
