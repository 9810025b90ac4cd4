package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.util.gui.layer.CResult;

/*
 * This class stores information about a task.
 * A task is a unit of work independent of time.
 * This means a task is linked to a specific lot and we dont care when it is started or delivers a result.
 */
public final class CTask
{
    /**
     * Lot, name and abort flag are fixed at construction; only the result can be replaced.
     */
    private final String lotId;
    private final String taskName;
    private final boolean abortProcessingOnError;
    private CResult taskResult;

    public CTask(String lotId,
                 String taskName)
    {
        // Defaults to not aborting processing when this task fails.
        this(lotId, taskName, false);
    }

    public CTask(String lotId,
                 String taskName,
                 boolean abortProcessingOnError)
    {
        this.lotId = lotId;
        this.taskName = taskName;
        this.abortProcessingOnError = abortProcessingOnError;
        // Every task starts with an empty result, so callers do not need a null check before the
        // first setTaskResult.
        this.taskResult = new CResult<>();
    }

    public String getLotId()
    {
        return lotId;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public boolean isAbortProcessingOnError()
    {
        return abortProcessingOnError;
    }

    public CResult getTaskResult()
    {
        return taskResult;
    }

    public void setTaskResult(CResult p_taskResult)
    {
        this.taskResult = p_taskResult;
    }
}
