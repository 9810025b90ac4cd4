/*
 * Holds one row of per-lot values: a check box entry, the lot id and three strings named psmSplit,
 * psmJoin and psmMerge. All of them are stored exactly as given, with no checks or conversion.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;

import java.io.Serializable;

public class PsmCheckData implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Kept by reference, so changes made to this entry elsewhere show through the row.
     */
    private CheckBoxEntry flag;
    private String lotId;
    private String psmSplit;
    private String psmJoin;
    private String psmMerge;

    /**
     * Stores each argument directly, and null is accepted for any of them.
     */
    public PsmCheckData(final CheckBoxEntry theflag, final String theLotId,
            final String thePsmSplit,
            final String thePsmJoin,
            final String thePsmMerge)
    {
        this.flag = theflag;
        this.lotId = theLotId;
        this.psmSplit = thePsmSplit;
        this.psmJoin = thePsmJoin;
        this.psmMerge = thePsmMerge;
    }

    /**
     * Leaves every field null, so a caller using this form must fill the row through the setters
     * before reading it.
     */
    public PsmCheckData()
    {
    }

    public CheckBoxEntry getFlag()
    {
        return this.flag;
    }

    public void setFlag(final CheckBoxEntry theFlag)
    {
        this.flag = theFlag;
    }

    public String getLotId()
    {
        return this.lotId;
    }

    public void setLotId(final String theLotId)
    {
        this.lotId = theLotId;
    }

    public String getPsmSplit()
    {
        return this.psmSplit;
    }

    public void setPsmSplit(final String thePsmSplit)
    {
        this.psmSplit = thePsmSplit;
    }

    public String getPsmJoin()
    {
        return this.psmJoin;
    }

    public void setPsmJoin(final String thePsmJoin)
    {
        this.psmJoin = thePsmJoin;
    }

    public String getPsmMerge()
    {
        return this.psmMerge;
    }

    public void setPsmMerge(final String thePsmMerge)
    {
        this.psmMerge = thePsmMerge;
    }
}
