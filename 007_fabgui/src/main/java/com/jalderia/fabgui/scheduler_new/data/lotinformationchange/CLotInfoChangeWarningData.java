package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;

import java.util.List;

/**
 * This class extends the CErfWarningData for holding the Lot informaiton change.
 * and it will collect the informaiton release future hold data and OpList check
 * data.
 */
public class CLotInfoChangeWarningData extends CErfWarningData
{
    /** confirmation of the warning dialog. */
    private Boolean confirmation = Boolean.FALSE;

    /** future hold information. */
    private CResult<List<CListEntry>> futureHoldData;

    /** OpList check result. */
    private CResult<List<CListEntry>> opListChecks;

    /**
     * @param lotID
     * @param erfData
     * @param futureHoldData
     * @param opListChecks
     */
    public CLotInfoChangeWarningData(final String lotID,
            final CResult<List<CListEntry>> erfData,
            final CResult<List<CListEntry>> futureHoldData,
            final CResult<List<CListEntry>> opListChecks)
    {
        // The ERF data goes to the base class, while the other two results are kept here as given.
        super(lotID, erfData);
        this.futureHoldData = futureHoldData;
        this.opListChecks = opListChecks;
    }

    /**
     * @return the confirmation
     */
    public final Boolean getConfirmation()
    {
        return confirmation;
    }

    /**
     * @param confirmation
     *            the confirmation to set
     */
    public final void setConfirmation(final Boolean confirmation)
    {
        this.confirmation = confirmation;
    }

    /**
     * @return the futureHoldData
     */
    public final CResult<List<CListEntry>> getFutureHoldData()
    {
        return futureHoldData;
    }

    /**
     * @param futureHoldData
     *            the futureHoldData to set
     */
    public final void setFutureHoldData(final CResult<List<CListEntry>> futureHoldData)
    {
        this.futureHoldData = futureHoldData;
    }

    /**
     * @return the opListChecks
     */
    public CResult<List<CListEntry>> getOpListChecks()
    {
        return opListChecks;
    }

    /**
     * @param opListChecks
     *            the opListChecks to set
     */
    public void setOpListChecks(final CResult<List<CListEntry>> opListChecks)
    {
        this.opListChecks = opListChecks;
    }
}
