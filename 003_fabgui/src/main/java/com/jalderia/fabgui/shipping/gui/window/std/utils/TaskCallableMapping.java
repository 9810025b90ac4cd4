/*
 * Holds one CTask together with the Callable<Void> that carries it out. Both can be replaced after
 * construction, and setRunnable replaces the callable.
 */
package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.shipping.data.CTask;

import java.util.concurrent.Callable;

public class TaskCallableMapping
{
    private CTask m_Task;
    private Callable<Void> m_Callable;

    public TaskCallableMapping(CTask p_Task, Callable<Void> p_Callable)
    {
        m_Callable = p_Callable;
        m_Task = p_Task;
    }

    public CTask getTask()
    {
        return m_Task;
    }

    public void setTask(CTask p_task)
    {
        m_Task = p_task;
    }

    public Callable<Void> getCallable()
    {
        return m_Callable;
    }

    public void setRunnable(Callable<Void> p_Callable)
    {
        m_Callable = p_Callable;
    }
}
