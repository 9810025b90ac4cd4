package com.jalderia.fabgui.stb.util.gui.layer;

import java.io.Serializable;

/**
 * This helper class is used to pass results containing data with a result code between the Swing thread and other application parts
 * 
 * @param <T> The datatype results are expected from internal process
 */
public class CResult<T> implements Serializable {
	private static final long serialVersionUID = -6134071968484689567L;
	/** Result of the process / Swing Thread interaction */
	private ProcessingState   m_Result;
	/** Tool Tip for the result */
	private String            m_ResultToolTip;
	/** Result data */
	private T                 m_ResultData;
	/**
	 * Starts as "" in every constructor and is not touched by reset() or the copy constructor.
	 */
	private String			  m_ResultDescription = "";

	/**
	 * Copy constructor, copies result and result data only (shallow copy)
	 * 
	 * @param p_Other Source
	 */
	public CResult(CResult<T> p_Other) {
		super();
		// Only result and data are copied; tool tip is left null and the description keeps its ""
		// default, so getResultToolTip() on a copy returns null.
		m_Result = p_Other.m_Result;
		m_ResultData = p_Other.m_ResultData;
	}

	/**
	 * Constructor just setting result
	 * 
	 * @param p_Result Result currently determined for process
	 */
	public CResult(ProcessingState p_Result) {
		// Tool tip stays null here, unlike the other constructors which set it to "".
		super();
		m_Result = p_Result;
	}

	/**
	 * Default constructor. Setting result to No state and tool tip to empty
	 */
	public CResult() {
		super();
		m_Result = ProcessingState.PROCESSING_NOSTATE;
		m_ResultToolTip = "";
	}

	/**
	 * Constructor setting result and result data
	 * 
	 * @param p_Result Result currently determined for process
	 * @param p_ResultData Data for the current result
	 */
	public CResult(ProcessingState p_Result, T p_ResultData) {
		super();
		m_Result = p_Result;
		m_ResultData = p_ResultData;
		m_ResultToolTip = "";
	}

	/**
	 * Constructor setting result, result data and tool tip
	 * 
	 * @param p_Result Result currently determined for process
	 * @param p_ResultData Data for the current result
	 * @param p_Tooltip Tool tip for this result
	 */
	public CResult(ProcessingState p_Result, T p_ResultData, String p_Tooltip) {
		this(p_Result, p_ResultData);
		m_ResultToolTip = p_Tooltip;
	}

	/**
	 * @return the result
	 */
	public ProcessingState getResult() {
		return m_Result;
	}

	/**
	 * @set result new result
	 */
	public void setResult(ProcessingState p_Result) {
		this.m_Result = p_Result;
	}

	/**
	 * @return the resultData
	 */
	public T getResultData() {
		return m_ResultData;
	}

	/**
	 * @set resultData new resultData
	 */
	public void setResultData(T p_ResultData) {
		this.m_ResultData = p_ResultData;
	}

	@Override
	public String toString() {
		// Only state and data are printed; tool tip and description never appear in the output.
		StringBuilder l_Result = new StringBuilder("CResult: <");
		l_Result.append(getResult());
		l_Result.append("> Text: ");
		l_Result.append(getResultData());
		return l_Result.toString();
	}

	/**
	 * @return the current tool tip for the result
	 */
	public String getResultToolTip() {
		return m_ResultToolTip;
	}

	/**
	 * Set the tool tip for result
	 * 
	 * @param p_ResultToolTip new tool tip
	 */
	public void setResultToolTip(String p_ResultToolTip) {
		m_ResultToolTip = p_ResultToolTip;
	}

	/**
	 * Clears tool tip, result data and sets result state to "not done"
	 */
	public void reset() {
		// reset() uses NOTDONE, while the no-argument constructor starts at NOSTATE; callers
		// testing for a fresh result must accept both.
		m_Result = ProcessingState.PROCESSING_NOTDONE;
		m_ResultData = null;
		m_ResultToolTip = "";
	}

	public String getResultDescription() {
		return m_ResultDescription;
	}

	public void setResultDescription(String p_ResultDescription) {
		m_ResultDescription = p_ResultDescription;
	}

	/**
	 * Represents the result of the operation
	 */
	public enum ProcessingState {
		PROCESSING_SUCCESS, /* Successfully done */
		PROCESSING_WARNING, /* Done with warning */
		PROCESSING_FAILED, /* failed. */
		PROCESSING_NOTDONE, /* reset flag. */
		PROCESSING_NOTAVAILABLE, /* use for fields not yet calculated. */
		PROCESSING_NOSTATE /* Used for debug: something went wrong here... */
	}

}
