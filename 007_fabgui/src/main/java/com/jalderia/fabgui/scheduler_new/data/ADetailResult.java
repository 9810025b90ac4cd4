package com.jalderia.fabgui.scheduler_new.data;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The class stores a result set depending on the concrete entry type and can be used as base class for main- and detailresults
 */
public abstract class ADetailResult<CheckType> extends CResult<String> implements ISchedulerConstants, Serializable
{
    /**
     * Fixed serial ID so serialized results stay compatible while fields are unchanged.
     */
    private static final long serialVersionUID = -4893207028535555865L;

    /**
     * One result per check type; Hashtable accepts no null keys or values, so every stored result
     * must be non-null.
     */
    protected Hashtable<CheckType, CResult<?>> m_ResultSet;

    /**
     * Copies the result set of the given detail result
     *
     * @param p_DetailResult
     */
    public ADetailResult(ADetailResult p_DetailResult)
    {
        // Shallow clone: the map is new, but the CResult objects are shared with the source.
        m_ResultSet = (Hashtable<CheckType, CResult<?>>) p_DetailResult.m_ResultSet.clone();
    }

    /**
     * Initializes the results
     */
    public ADetailResult()
    {
        m_ResultSet = new Hashtable<CheckType, CResult<?>>();
    }

    /**
     * Check if one result has failed
     */
    public boolean isFailed()
    {
        // Check if failed
        boolean l_IsFailed = false;
        for (CResult<?> l_CurrenResult : m_ResultSet.values())
        {
            // Uses equals here, unlike the == checks in getResult(); a null state from any entry
            // throws.
            if (l_CurrenResult.getResult().equals(CResult.ProcessingState.PROCESSING_FAILED))
            {
                // Need to exit
                l_IsFailed = true;
                break;
            }
        }

        return l_IsFailed;
    }

    public void reset()
    {
        m_ResultSet.clear();
    }

    /**
     * Get the result for a single type
     *
     * @param p_CheckType
     * @return the result
     */
    public CResult<?> getResult(CheckType p_CheckType)
    {
        // A missing type gives a fresh empty CResult; it is not stored in the map.
        if (m_ResultSet.get(p_CheckType) != null)
        {
            return m_ResultSet.get(p_CheckType);
        }
        else
        {
            // All other types get a NOSTATE
            return new CResult<>();
        }
    }

    /**
     * Set result for a type
     *
     * @param p_CheckType
     * @param p_Result
     */
    public void setResult(CheckType p_CheckType, ProcessingState p_Result, Object p_ResultData)
    {
        // Replaces any earlier result for this type.
        m_ResultSet.put(p_CheckType, new CResult(p_Result, p_ResultData));
    }

    /**
     * Set the result object
     *
     * @param p_CheckType
     * @param p_Result
     */
    public void setResult(CheckType p_CheckType, CResult<?> p_Result)
    {
        m_ResultSet.put(p_CheckType, p_Result);
    }

    /**
     *
     * @return the overall result
     */
    public ProcessingState getResult()
    {
        // First check for failed
        for (CResult<?> l_Result : m_ResultSet.values())
        {
            if (l_Result.getResult() == ProcessingState.PROCESSING_FAILED)
            {
                // Precedence is FAILED, then NEEDS_APPROVAL, then NOTDONE, then NOSTATE, then
                // SUCCESS; an empty map yields NOSTATE.
                return ProcessingState.PROCESSING_FAILED;
            }
        }

        // Then check for one needs approval
        for (CResult<?> l_Result : m_ResultSet.values())
        {
            if (l_Result.getResult() == ProcessingState.PROCESSING_NEEDS_APPROVAL)
            {
                return ProcessingState.PROCESSING_NEEDS_APPROVAL;
            }
        }

        // Then check for one not done
        for (CResult<?> l_Result : m_ResultSet.values())
        {
            if (l_Result.getResult() == ProcessingState.PROCESSING_NOTDONE)
            {
                return ProcessingState.PROCESSING_NOTDONE;
            }
        }

        // Then check for no state
        boolean m_AllNoState = true;
        for (CResult<?> l_Result : m_ResultSet.values())
        {
            if (l_Result.getResult() != ProcessingState.PROCESSING_NOSTATE)
            {
                m_AllNoState = false;
                break;
            }
        }
        // Reached only when no entry is failed, waiting for approval or not done.
        if (m_AllNoState)
        {
            return ProcessingState.PROCESSING_NOSTATE;
        }

        // If no state is required the overall result is success
        return ProcessingState.PROCESSING_SUCCESS;
    }


    /**
     *
     * @return {@link String}
     */
    public String getResultData()
    {
        StringBuilder l_ResultString = new StringBuilder();

        CResult<?> l_TempResult   = null;

        // Only types returned by getTypes() appear, in that order; other map keys are ignored.
        for (CheckType l_Type : getTypes())
        {
            if (m_ResultSet.containsKey(l_Type))
            {
                l_TempResult = m_ResultSet.get(l_Type);
                // Blank data is skipped, so a line reads like "TYPE: text" and ends with a
                // newline.
                if (l_TempResult.getResultData() != null && (
                        l_TempResult.getResultData().toString().trim().length() != 0))
                {
                    l_ResultString.append(l_Type);
                    l_ResultString.append(": ");
                    l_ResultString.append(l_TempResult.getResultData().toString().trim());
                    l_ResultString.append("\n");
                }
            }
        }

        return l_ResultString.toString();
    }

    /**
     *
     * @return {@link String}
     */
    public String getResultToolTip()
    {
        ProcessingState l_ProcessingState = getResult();
        // A successful result shows no tooltip text.
        if (l_ProcessingState == ProcessingState.PROCESSING_SUCCESS)
        {
            return "";
        }
        else
        {
            return getResultData();
        }
    }

    /**
     * Get the list of types of the result set entries
     *
     * @return the CheckType array
     */
    abstract protected CheckType[] getTypes();

    public void copyFrom(ADetailResult<CheckType> p_SourceElement)
    {
        setResultData(p_SourceElement.getResultData());
        // A shallow copy of the source map; the entries themselves are shared.
        m_ResultSet = new Hashtable(p_SourceElement.m_ResultSet);
    }
}
