package com.jalderia.fabgui.shipping.util.gui.layer;

import java.io.Serializable;

/**
 * General result class used to return processing results (success, error, failed) as well as data
 *
 * @param <T> data type of the resultData
 */
@SuppressWarnings("nls")
public class CResult<T> implements Serializable
{
	
	private static final long serialVersionUID = -4036713330968606924L;
	private ProcessingState m_Result;
	private T m_ResultData;
	private String m_ResultDescription = "";
	private String m_ResultToolTip;
	
	/**
	 * Copies only the state and data; description and tooltip are not copied, so the tooltip is
	 * null in the copy.
	 */
	public CResult(CResult<T> cResult) {
		m_Result = cResult.m_Result;
		m_ResultData = cResult.m_ResultData;
	}
	
	/**
	 * default constructor, resets the result to PROCESSING_NOSTATE
	 */
	public CResult() 
	{
		m_Result = ProcessingState.PROCESSING_NOSTATE;
		m_ResultToolTip = "";
	}
	
	/**
	 * creates a new CResult instance with the given result state
	 * 
	 * @param p_result
	 */
	public CResult(ProcessingState p_result) 
	{
		// Leaves the tooltip null, unlike the other constructors, which set it to "".
		m_Result = p_result;
	}
	
	/**
	 * creates a new CResult instance with the given result data and result state
	 * 
	 * @param p_result
	 * @param p_resultData
	 */
	public CResult(ProcessingState p_result, T p_resultData) 
	{
		m_Result = p_result;
		m_ResultData = p_resultData;
		m_ResultToolTip = "";
	}
	
	/**
	 * creates a new CResult instance with the given result data, result state and tooltip
	 * 
	 * @param p_result
	 * @param p_resultData
	 * @param p_Tooltip
	 */
	public CResult(ProcessingState p_result, T p_resultData, String p_Tooltip) 
	{
		this(p_result, p_resultData);
		m_ResultToolTip = p_Tooltip;
	}
	
	/**
	 * get the result status
	 * 
	 * @return
	 */
	public ProcessingState getResult() 
	{
		return m_Result;
	}
	
	/**
	 * set the result status
	 * @param p_result
	 */
	public void setResult(ProcessingState p_result) 
	{
		m_Result = p_result;
	}
	
	/**
	 * get the result data, preserves type which was used to create the object 
	 * @return
	 */
	public T getResultData() 
	{
		return m_ResultData;
	}
	
	/**
	 * sets the result data
	 * @param p_resultData
	 */
	public void setResultData(T p_resultData) 
	{
		m_ResultData = p_resultData;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		StringBuilder l_Result = new StringBuilder("CResult: <");
		l_Result.append(this.getResult());
		l_Result.append("> Text: ");
		l_Result.append(this.getResultData());
		return l_Result.toString();
	}
	
	/**
	 * gets the tooltip of the result
	 * @return
	 */
	public String getResultToolTip() 
	{
		return m_ResultToolTip;
	}
	
	/**
	 * sets the tooltip of the result
	 * @param p_resultToolTip
	 */
	public void setResultToolTip(String p_resultToolTip) 
	{
		this.m_ResultToolTip = p_resultToolTip;
	}
	
	/**
	 * resets the result and data
	 */
	public void reset() 
	{
		// Reset sets NOTDONE, not the NOSTATE that the default constructor uses. The description
		// is also left as it is.
		m_Result = ProcessingState.PROCESSING_NOTDONE;
		m_ResultData = null;
		m_ResultToolTip = "";
	}
	
	/**
	 * processing state of operation.
	 */
	public enum ProcessingState 
	{
		PROCESSING_SUCCESS, // Processing finished successfully
		PROCESSING_WARNING, // Processing finished but produced minor problems
		PROCESSING_FAILED, // Can't process because of errors
		PROCESSING_NOTDONE, // No processing done (i.e. because validation failed)
		PROCESSING_NOTAVAILABLE, // Function no operation if requested or applies here
		PROCESSING_NOSTATE, // No processing state
		PROCESSING_QGFAILED, // Processing finished and a quality gate failed
		PROCESSING_QGWARNING, // Processing finished and a quality gate returns a warning
		PROCESSING_QGSUCCESS, // Processing finished and the quality gate passed
	}
	
	/**
	 * @return the resultDescription
	 */
	public String getResultDescription()
	{
		return m_ResultDescription;
	}
	
	private String safeTrimmedString( String p_text )
	{
		return p_text == null ? "" : p_text.trim();
	}
	
	/**
	 * @param p_resultDescription the resultDescription to set
	 */
	public void setResultDescription(String p_resultDescription)
	{
		this.m_ResultDescription = p_resultDescription;
	}
	
	/**
	 * Adds a new description message to the result description
	 * @param resultDescription the msg to be added
	 */
	public void addResultDescription(String resultDescription) 
	{
		// Trims both the existing and the new text and skips empty parts. For example, with
		// existing text "a " and new text " b", the result is "a \r\nb", and adding null leaves
		// "a" with only the trimming applied.
		StringBuilder buf = new StringBuilder();
		String text = safeTrimmedString( getResultDescription() );
		if ( text.length() > 0 )
			buf.append( text );
		
		String addText = safeTrimmedString( resultDescription );
		if ( addText.length() > 0 )
		{
			if ( buf.length() > 0 )
				buf.append( " \r\n" );
			buf.append( addText );
		}
		setResultDescription( buf.toString() );
	}
}
