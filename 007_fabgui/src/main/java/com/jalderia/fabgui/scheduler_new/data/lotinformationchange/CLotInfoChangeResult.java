package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;

/**
 * Capting the result for the plausibility checks. Each check has a column
 * allowing the user to dig deeper into the failure
 * 
 */
public final class CLotInfoChangeResult extends
                                       CLotInfoChangeResultBase<CLotInfoChangeResult.ECheckTypes>
{
    /**
     * Enumeration specifying all the checks capable to evaluate the plausibility
     * of the changed lot information
     */
    public enum ECheckTypes
    {
        /** Placeholder for rule validation errors => always evaluated */
        PreCheck,

        /** Plausiblity check for schedule change */
        ScheduleChange,

        /** Plausiblity check for mfg order change */
        MFGOrderChange,

        /** Plausiblity check for lot cancel */
        LotCancel,

        /** Plausiblity check for product request creation */
        CreateProductRequest,

        /** Plausiblity check for target value */
        TargetChange,

        /** Plausiblity check for Turnkey change */
        TurnkeyChange,

        /** Plausiblity check for ERP Item change */
        ERPItemChange,

        /** Placeholder for plausibility errors => always evaluated */
        PostCheck,

        /** Plausibility check for purpose change */
        PurposeChange,

        /** CustomerPriority check */
        CustomerPriority,

        /** Test Priority check */
        TestPriority
    }

    /**
     * Creates a check result only for a specified lot id
     * 
     * @param p_LotID
     *            the lots ID
     */
    public CLotInfoChangeResult(final String p_LotID)
    {
        super(p_LotID);
    }

    /** {@inheritDoc} */
    @Override
    protected ECheckTypes[] getTypes()
    {
        return ECheckTypes.values();
    }

    /**
     * Copies each check result from mergeResult whose state is not PROCESSING_NOSTATE, and sets
     * each one's tooltip to its result data. Nothing is copied while this result's own overall
     * state is PROCESSING_NOTAVAILABLE.
     */
    public void updateProcessingStates(final CLotInfoChangeResult mergeResult)
    {
        for (final ECheckTypes l_CheckType : ECheckTypes.values())
        {
            final CResult<?> l_DetailResult = mergeResult.getResult(l_CheckType);

            if (getResult() != CResult.ProcessingState.PROCESSING_NOTAVAILABLE
                    && l_DetailResult != null
                    && l_DetailResult.getResult() != CResult.ProcessingState.PROCESSING_NOSTATE)
            {
                // A copied result whose result data is null throws a NullPointerException here.
                l_DetailResult.setResultToolTip(l_DetailResult.getResultData()
                        .toString());
                setResult(l_CheckType, l_DetailResult);
            }
        }
    }
}
