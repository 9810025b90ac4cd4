package com.jalderia.fabgui.scheduler_new.utility.gui.layer;

import java.io.Serializable;

/**
 * This class describes functional results 
 */
public class CResult<ResultDatatType> implements Serializable{

	
	private static final long serialVersionUID = -4036713330968606924L;

	
	/**
	 *	The processing result 
	 */
	private ProcessingState  m_Result;
	
	/**
	 * Additional Information for the Processing State
	 */
	private ResultDatatType  m_ResultData;
	
	private String           m_ResultToolTip;
	
	private String           m_ResultDescription = "";
	
	/**
	 * Standard constructor
	 */
	public CResult(){
		super();
		// A new empty result starts as never executed, while reset sets PROCESSING_NOTDONE
		// instead.
		m_Result 	   =  ProcessingState.PROCESSING_NOSTATE;
		m_ResultToolTip = "";		
	}
	
	
	/**
	 * Simple constructor
	 * @param p_result  The result of the processing
	 * @param p_ResultData The additional information 
	 * 
	 */
	public CResult(final ProcessingState p_result, final ResultDatatType p_ResultData){
		super();
		m_Result 	   =  p_result;
		m_ResultData   =  p_ResultData;
		m_ResultToolTip = "";
	}
	
	/**
	 * The getter for the result
	 * @return
	 */
	public ProcessingState getResult() {
		return m_Result;
	}

	/**
	 * The setter for the result
	 * @param p_result
	 */
	public void setResult(final ProcessingState p_result) {
		m_Result = p_result;
	}

	/**
	 * The getter for the result data
	 * @return
	 */
	public ResultDatatType getResultData() {
		return m_ResultData;
	}

	/**
	 * The setter for the result data
	 * @param p_resultData
	 */
	public void setResultData(final ResultDatatType p_resultData) {
		m_ResultData = p_resultData;
	}


	/**
	 * Converts the processing state a state name
	 */
	@Override
	public String toString()
	{
		final StringBuilder buf = new StringBuilder("CResult: <");
		switch (getResult())
		{
			case PROCESSING_SUCCESS:
				buf.append( "Success");
				break;
			case PROCESSING_WARNING:
				buf.append( "Warning");
				break;
			case PROCESSING_FAILED:
				buf.append( "Failed");
				break;
			case PROCESSING_NOTDONE:
				buf.append( "NotDone");
				break;
			case PROCESSING_NEEDS_APPROVAL:
				buf.append( "NeedsApproval");
				break;
			default:
				// PROCESSING_NOTAVAILABLE and PROCESSING_NOSTATE fall here and print their
				// ordinal, for example "??? (5)" for PROCESSING_NOSTATE.
				buf.append( "??? (").append(getResult().ordinal()).append(")");
		}
		buf.append( "> Text: ").append(getResultData());
		return buf.toString();
	}


	/**
	 * 
	 * The result state
	 */
	public static enum ProcessingState {
		/** no known error has occured */
		PROCESSING_SUCCESS,
		/** a "light" error has occured */
		PROCESSING_WARNING,
		/** a real error has occured */
		PROCESSING_FAILED,
		/** no real processing has been done */
		PROCESSING_NOTDONE,
		/** needed data are not available or not yet filled */
		PROCESSING_NOTAVAILABLE, 
		/**	Has never been executed */
		PROCESSING_NOSTATE,
		/** Needs approval from user */
		PROCESSING_NEEDS_APPROVAL		

	}

	/**
	 * Returns a tooltip-Text if the result has a special reason
	 * @return Spezial reason
	 */
	public String getResultToolTip() {
		return m_ResultToolTip;
	}


	/**
	 * Set the special result reason
	 * @param p_resultToolTip
	 */
	public void setResultToolTip(final String p_resultToolTip) {
		this.m_ResultToolTip = p_resultToolTip;
	}
	
	/**
	 * The description is kept, and the state becomes PROCESSING_NOTDONE rather than the
	 * constructor's PROCESSING_NOSTATE.
	 */
	public void reset(){
		m_Result = ProcessingState.PROCESSING_NOTDONE;
		m_ResultData = null;
		m_ResultToolTip = "";
	}

	
	/**
	 * Returns a result description for the procssing result
	 * @return a descriptor
	 */
	public String getResultDescription() {
		return m_ResultDescription;
	}


	/**
	 * Sets a new result description
	 * @param p_resultDescription the new result description
	 */
	public void setResultDescription(String p_resultDescription) {
		m_ResultDescription = p_resultDescription;
	}
	
}
