/*
 * Base for the lot information change results: it keeps a fixed lot id, plus the lot data before
 * and after the change, which are null until set. setInfo records the outcome of one check and
 * copies it into the overall state and data kept by the inherited ADetailResult.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.scheduler_new.data.ADetailResult;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;

public abstract class CLotInfoChangeResultBase<T> extends ADetailResult<T>
{
    private final String lotId;
    private CLotData originalLotData;
    private CLotData resultLotData;

    /**
     * Creates a check result only for a specified lot id
     * 
     * @param lotId
     *          the lots id
     */
    public CLotInfoChangeResultBase(final String lotId)
    {
        super();
        this.lotId = lotId;
    }

    public String getLotId()
    {
        return lotId;
    }

    public CLotData getOriginalLotData()
    {
        return originalLotData;
    }

    public void setOriginalLotData(final CLotData originalLotData)
    {
        this.originalLotData = originalLotData;
    }

    public CLotData getResultLotData()
    {
        return resultLotData;
    }

    public void setResultLotData(final CLotData resultLotData)
    {
        this.resultLotData = resultLotData;
    }

    /**
     * The per-check entry must be stored first because the next two lines read it back. Each call
     * overwrites the overall state and data, so the last check recorded sets the overall outcome.
     */
    public void setInfo(final T checkType,
            final CResult.ProcessingState state,
            final Object resultData)
    {
        setResult(checkType, state, resultData);
        setResult(getResult(checkType).getResult());
        setResultData(getResult(checkType).getResultData().toString());
    }
}
