/*
 * Extends lot data with the state of a lot check. Check steps add to an atomic counter and
 * problems go into an error list; updateCheckState turns both into a single check result and its
 * tooltip. The check counts as finished only when the counter equals six. Every instance field
 * here is transient, so serialization writes only the inherited lot data. When built from existing
 * lot data, it shares that data's mutable members through the superclass copy constructor.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * Information about the shipping state of one lot.
 */
public class CShippingLotGUI extends CShippingLotData implements Serializable
{
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    private static final long   serialVersionUID       = -8026021347992905932L;
    
    // number of check steps needed until a lot check is finished
    private static final transient int     m_Count                 = 6;
    
    /**
     * Receives a reference to this lot while the object is still being constructed.
     */
    private transient CCheck   m_Check                 = new CCheck(this);
    private transient CResult<List<CListEntry>> m_CheckResult = new CResult<>(CResult.ProcessingState.PROCESSING_NOTAVAILABLE, new ArrayList<CListEntry>());
    private final transient AtomicInteger       m_CheckCount            = new AtomicInteger(0);
    private final transient List<String>        m_ErrorList             = new LinkedList<>();
    private transient boolean  m_ValidSiViewLot        = false;

    private transient long checkTimestamp;

    private transient Date fabOutDate;

    private transient CResult.ProcessingState qualityGatePCRBResult;

    private transient CResult.ProcessingState qualityGateERFResult;

    private transient CResult.ProcessingState qualityGateMRBResult;

    public CShippingLotGUI(final CShippingLotData p_Data)
    {
        super(p_Data);
    }
    
    public CShippingLotGUI()
    {
        // NOP
    }
    
    public void addErrorTextLine(final String p_TextLine)
    {
        m_ErrorList.add(p_TextLine);
    }

    public void clearErrorTextLines()
    {
        m_ErrorList.clear();
    }
    
    /**
     * Errors take precedence: any error line gives failed with an empty tooltip key. Otherwise the
     * state is success once finished and not available before that. The tooltip is rebuilt each
     * time from the key, the check timestamp and the current error list.
     */
    public void updateCheckState()
    {
        String toolTipLangKey;
        
        if (m_ErrorList.isEmpty())
        {
            if (isFinished())
            {
                m_CheckResult.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                toolTipLangKey = "fabgui.shipping.LOT_IS_VALID";
            }
            else
            {
                m_CheckResult.setResult(CResult.ProcessingState.PROCESSING_NOTAVAILABLE);
                toolTipLangKey = "fabgui.shipping.NO_LOT_INFO";
            }
        }
        else
        {
            m_CheckResult.setResult(CResult.ProcessingState.PROCESSING_FAILED);
            toolTipLangKey = "";
        }

        CheckStateToolTipHelper helper = new CheckStateToolTipHelper(toolTipLangKey, checkTimestamp, m_ErrorList);
        m_CheckResult.setResultToolTip(helper.getToolTip());
    }

    /**
     * @return Returns the m_ValidSiViewLot.
     */
    public boolean isValidSiViewLot()
    {
        return m_ValidSiViewLot;
    }

    /**
     * @param p_validSiViewLot
     *            The m_ValidSiViewLot to set.
     */
    public void setValidSiViewLot(final boolean p_validSiViewLot)
    {
        m_ValidSiViewLot = p_validSiViewLot;
    }
    
    /**
     * Adds the step as given, so a step larger than one or a negative step moves the count by that
     * amount.
     */
    public void incCheckCount(final int p_Step)
    {
        m_CheckCount.addAndGet(p_Step);
    }

    public int getCheckCount()
    {
        return m_CheckCount.get();
    }

    public void setCheckCount(final int p_checkCount)
    {
        m_CheckCount.set(p_checkCount);
    }
    
    public boolean isFinished()
    {
        synchronized (m_CheckCount)
        {
            if (m_CheckCount.get() == m_Count)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
    
    public CCheck getCheck()
    {
        return m_Check;
    }

    /**
     * Returns the live result object, so later updateCheckState calls change what callers already
     * hold.
     */
    public CResult getCheckResult()
    {
        synchronized (m_CheckResult)
        {
            return m_CheckResult;
        }
    }
    
    /**
     * Stores the timestamp and recomputes the state under the result's lock, so the rebuilt
     * tooltip uses the new timestamp.
     */
    public void setCheckTimestamp(final long p_Time)
    {
        synchronized (m_CheckResult)
        {
            this.checkTimestamp = p_Time;
            updateCheckState();
        }
    }

    public Date getFabOutDate()
    {
        return fabOutDate;
    }

    public void setFabOutDate(Date fabOutDate)
    {
        this.fabOutDate = fabOutDate;
    }

    public CResult.ProcessingState getQualityGatePCRBResult()
    {
        return qualityGatePCRBResult;
    }

    public void setQualityGatePCRBResult(CResult.ProcessingState qualityGatePCRBResult)
    {
        this.qualityGatePCRBResult = qualityGatePCRBResult;
    }

    public CResult.ProcessingState getQualityGateERFResult()
    {
        return qualityGateERFResult;
    }

    public void setQualityGateERFResult(CResult.ProcessingState qualityGateERFResult)
    {
        this.qualityGateERFResult = qualityGateERFResult;
    }

    public CResult.ProcessingState getQualityGateMRBResult()
    {
        return qualityGateMRBResult;
    }

    public void setQualityGateMRBResult(CResult.ProcessingState qualityGateMRBResult)
    {
        this.qualityGateMRBResult = qualityGateMRBResult;
    }
}
