package com.jalderia.fabgui.extpriority.data;

import java.io.Serializable;

/**
 * One lot of a facility move request (SOAP setFacilityMove, InterFabMove): the target facility, how
 * long the lot stays there (hours), whether it is blocked (1), released (0) or left as it is, and
 * whether its move is reset. A bean, so that Axis can pass it in a SOAP call.
 */
public class LotListReqData implements Serializable
{
    /**
     * Fixed, so serialized lots stay readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String lotID;
    private String targetFacility;
    private int duration;
    private int blocking;
    private boolean reset;
    private String batchID;
    private String claimMemo;

    /**
     * Axis needs this no-argument constructor to create the bean before it fills it through the
     * setters.
     */
    public LotListReqData()
    {
    }

    public String getLotID()
    {
        return lotID;
    }

    public void setLotID(String lotID)
    {
        this.lotID = lotID;
    }

    public String getTargetFacility()
    {
        return targetFacility;
    }

    public void setTargetFacility(String targetFacility)
    {
        this.targetFacility = targetFacility;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getBlocking()
    {
        return blocking;
    }

    public void setBlocking(int blocking)
    {
        this.blocking = blocking;
    }

    public boolean isReset()
    {
        return reset;
    }

    public void setReset(boolean reset)
    {
        this.reset = reset;
    }

    public String getBatchID()
    {
        return batchID;
    }

    public void setBatchID(String batchID)
    {
        this.batchID = batchID;
    }

    public String getClaimMemo()
    {
        return claimMemo;
    }

    public void setClaimMemo(String claimMemo)
    {
        this.claimMemo = claimMemo;
    }

    @Override
    public String toString()
    {
        // Leaves out batchID and claimMemo and puts blocking before duration, e.g.
        // "[L1,F2,1,24,false]" for blocking 1 and 24 hours.
        return "[" + lotID + "," + targetFacility + "," + blocking + "," + duration + "," + reset + "]";
    }
}
