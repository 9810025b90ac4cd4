package com.jalderia.fabgui.multihold.gui.dialog;

import java.io.Serializable;

/**
 * Status of one processed row, rendered as an icon by ProgressBarDialog.getIcon. A new entry
 * starts as PROCESSING_NOTDONE with an empty tool tip.
 */
public class ProgressResult implements Serializable {

    private static final long serialVersionUID = -4036713330968606924L;

    public enum ProcessingState {
        PROCESSING_SUCCESS,
        PROCESSING_WARNING,
        PROCESSING_FAILED,
        PROCESSING_NOTDONE,
        PROCESSING_NOTAVAILABLE,
        PROCESSING_NOSTATE
    }
    
    /**
     * Stores the result of this operation.
     */
    private ProcessingState m_Result;
    
    /**
     * Normally displayed inside a label or as a tool tip.
     * This String contains all informations to be displayed.
     */
    private String m_ResultData = "";
    
    private String m_ResultDescription = "";
    
    private String m_ResultToolTip;
    
    /**
     * Default constructor for this result entry.
     */
    public ProgressResult() {
        m_Result = ProcessingState.PROCESSING_NOTDONE;
        m_ResultToolTip = "";
    }
    
    /**
     * Constructor for this result entry with starting data.
     * 
     * @param p_result The starting result.
     * @param p_ResultData This text will be displayed, if the normal display is needed.
     */
    public ProgressResult(final ProcessingState p_result, final String p_ResultData) {
        // The display data is stored exactly as given, so a null here reaches toString as the text
        // "null".
        m_Result = p_result;
        m_ResultData = p_ResultData;
        m_ResultToolTip = "";
    }
    
    /**
     * Constructor for this result entry with starting data.
     * The tool tip could be diffenent to the normal text.
     * 
     * @param p_result The starting result.
     * @param p_ResultData This text will be displayed, if the normal display is needed.
     * @param p_Tooltip This text will be displayed, if the tool tip display is needed.
     */
    public ProgressResult(final ProcessingState p_result, final String p_resultData, final String p_Tooltip) {
        this(p_result, p_resultData);
        m_ResultToolTip = p_Tooltip;
    }
    
    /**
     * Current result entry.
     * @return Current result.
     */
    public ProcessingState getResult() {
        return m_Result;
    }
    
    /**
     * Sets the result for this entry.
     * @param p_result The new result.
     */
    public void setResult(ProcessingState p_result) {
        this.m_Result = p_result;
    }
    
    /**
     * Data for the normal display.
     * 
     * @return The normal display Data.
     */
    public String getResultData() {
        return m_ResultData;
    }
    
    /**
     * Sets the new values, which will be displayed on a normal request.
     * Use getResult() for the current result.
     * 
     * @param p_resultData The display data.
     */
    public void setResultData(String p_resultData) {
        this.m_ResultData = p_resultData;
    }
    
    @Override
    public String toString() {
        // NOTAVAILABLE and NOSTATE fall through to default and leave the brackets empty, giving
        // "CResult: <> Text: ...".
        String l_Result = "CResult: <";
        switch (this.getResult()) {
            case PROCESSING_SUCCESS:
                l_Result += "Success";
                break;
            case PROCESSING_WARNING:
                l_Result += "Warning";
                break;
            case PROCESSING_FAILED:
                l_Result += "Failed";
                break;
            case PROCESSING_NOTDONE:
                l_Result += "NotDone";
                break;
            default: 
                break;
        }
        l_Result += "> Text: " + this.getResultData();
        return l_Result;
    }
    
    public String getResultToolTip() {
        return m_ResultToolTip;
    }

    public void setResultToolTip(String p_resultToolTip) {
        this.m_ResultToolTip = p_resultToolTip;
    }

    /**
     * Sets the display data to null rather than "", unlike the constructors. The description is
     * left unchanged.
     */
    public void reset() {
        m_Result = ProcessingState.PROCESSING_NOTDONE;
        m_ResultData = null;
        m_ResultToolTip = "";
    }

    public String getResultDescription() {
        return m_ResultDescription;
    }
    
    public void setResultDescription(String p_resultDescription) {
        this.m_ResultDescription = p_resultDescription;
    }

}
