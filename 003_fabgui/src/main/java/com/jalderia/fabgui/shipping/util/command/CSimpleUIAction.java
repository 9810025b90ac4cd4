package com.jalderia.fabgui.shipping.util.command;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;

import java.awt.event.ActionEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Implementation of Webgui {@link UIActionInterface} offering a 
 * simplified threading.
 * 
 * This action adds a starting and finishing methods
 * as well as an <code>execute</code>. <code>actionPerformed</code>
 * receives ActionEvent with command 
 * <code>execute</code> (runs asynchron in a new thread) or <code>execute_and_wait</code>
 * (runs in the calling thread), the generated Swingworker is then executed.
 * This method will first run <code>doBefore()</code>, 
 * then a generated worker will execute <code>doInBackground</code> 
 * and finally run <code>done()</code> and <code>doAfter()</code> on SwingEDT.
 * If exceptions are thrown while executing <code>doInBackground()</code>
 * they are ignored.
 * 
 * 
 * @param <T> Type of the result of the execution.
 * @param <V> Type of intermediate results which are published during execution.
 * 
 */

public abstract class CSimpleUIAction<T, V> implements UIActionInterface, IShippingConstants
{    
    /** Logger for this class */
    private static Logger log = Logger.getLogger((new Throwable()).
            getStackTrace()[0].getClassName());

    /**
     * Replaced on every run, so isRunning and get refer to the latest run only. The field is not
     * volatile and is written from whichever thread runs the logic.
     */
    private SwingWorker<T, V> m_swingWorker;

    /**
     * Ignored event.
     * 
     * @see com.jalderia.fabgui.webgui.plugin.UIActionInterface#eventReceived(com.jalderia.fabgui.webgui.event.EventEvent)
     */
    @Override
    public void eventReceived(EventEvent p_theData)
    {
        log.warn("Not implemented!");
    }

    /**
     * Asynchron execution of this action.
     * 
     * 
     */
    public final void execute(Object theSource)
    {
        execute(theSource, false);
    }

    /**
     * Execution of this action.
     * 
     * @param p_WaitForFinish	If true this method returns if this action is finished
     */
    public final void execute(Object theSource, boolean p_WaitForFinish)
    {
        final Object l_Source;

        // A null source is replaced by this action, so listeners never receive an ActionEvent with
        // a null source.
        if (theSource == null)
        {
            l_Source = this;
        }
        else
        {
            l_Source = theSource;
        }

        if (p_WaitForFinish)
        {
            // The command text must equal the one tested in actionPerformed, otherwise the call
            // silently runs asynchronously.
            actionPerformed(new ActionEvent(l_Source, 0, "execute_and_wait"));
        }
        else
        {
            actionPerformed(new ActionEvent(l_Source, 0, "execute"));
        }
    }

    /**
     * This method is executed when it's <code>execute(Object)</code> implemented.
     * 
     * {@link #doBefore()} is executed first.
     * Then this new action is executed in a {@link SwingWorker} thread.
     * After the execution of this action the {@link #doAfter()} method is executed
     * in the EDT.
     * 
     * It's recommended to use the <code>execute(Object)</code>, because in this
     * method the asynchronous execution is realized.
     *  
     * @param p_e	The ActionEvent which is posted
     */
    public void actionPerformed(ActionEvent p_e)
    {
        // Captured because inside the anonymous SwingWorker, doInBackground and done would
        // otherwise resolve to the worker's own methods.
        final CSimpleUIAction<T, V> l_Instance = this;

        Runnable l_LogicRunnable = new Runnable(){
            @Override
            public void run()
            {
                // doBefore runs on the calling thread for "execute_and_wait" and on a new plain
                // thread for "execute", not on the EDT.
                doBefore();

                m_swingWorker = new SwingWorker<T, V>(){
                    @Override
                    protected T doInBackground() throws Exception
                    {
                        // Delegates to the action's overridable method. An exception thrown here
                        // is stored by the worker and surfaces from get as an ExecutionException.
                        return l_Instance.doInBackground();
                    }

                    @Override
                    protected void done()
                    {                        
                        try
                        {                               
                            // The call to get is only there to swallow a failure from
                            // doInBackground, so done still runs after an error.
                            try {
                                // Catch exception from get (Exception)
                                @SuppressWarnings("unused")
                                T l_ResultObject = this.get();
                            } catch (ExecutionException p_Ex) {
                                // Thrown, if doInBackground throws exception
                            }
                            
                            l_Instance.done();
                        }
                        catch (Exception p_Ex)
                        {
                            log.error("Error while waiting for Action result!", p_Ex);
                        }
                        finally
                        {                            
                            // In finally so that doAfter runs even when done or get throws. Like
                            // done, it runs on the EDT.
                            doAfter();

                        }

                    }
                };               
                // With "execute_and_wait" the worker runs in the calling thread, so the background
                // work has finished when actionPerformed returns; otherwise this returns at once.
                if (p_e.getActionCommand().equals("execute_and_wait"))
                    m_swingWorker.run();
                else
                    m_swingWorker.execute();
            }};

            // Any other command, including an unknown one, takes the asynchronous path.
            if (p_e.getActionCommand().equals("execute_and_wait"))
            {
                // Pass-Through call of run to get synchron exectution
                l_LogicRunnable.run();
            }
            else
            {
                (new Thread(l_LogicRunnable)).start();
            }

    }


    @Override
    public boolean fakedEvent()
    {
        return false;
    }

    @Override
    public int getEventDelay()
    {
        return 0;
    }

    @Override
    public String getID()
    {
        return null;
    }

    @Override
    public boolean grabFocus()
    {
        return false;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public boolean isHighlighted()
    {
        return false;
    }


    /**
     * 
     * 
     * @return <code>true</code> if current task is done.
     */
    public boolean isRunning()
    {
        // Before the first run there is no worker, so this reports false.
        if (m_swingWorker == null)
            return false;

        // Returns isDone, so the result is true once the work has finished, not while it is
        // running.
        return m_swingWorker.isDone();
    }


    /**
     *  Returning Null-Object directly if the action was not started.
     *  
     *  
     * @return	The result of the calculation
     * 
     * @throws Exception
     */
    public T get() throws Exception
    {
        if (m_swingWorker == null)
            return null;
        
        // Blocks until the worker finishes and rethrows a failure of doInBackground as an
        // ExecutionException. A run still in its doBefore step makes this return the previous
        // worker's result or null.
        return m_swingWorker.get();
    }

    
    /**
     * Prepare for doInBackground. Called before
     * this action is executed.
     * 
     *
     */
    public void doBefore()
    {
    }

    /**
     * This method is executed in a swingworker.
     * 
     * Throwing Exceptions is save, they are caught when the result is fetched.
     * 
     * @return The result of the execution.
     * @throws Exception
     */
    public T doInBackground() throws Exception
    {
        return null;
    }
    
    /**
     * Prepare for doAfter.
     * 
     * 
     */
    public void done()
    {
    }    
    
    /**
     * Called after BackgroundCheck has finished.
     * 
     * If an Exception is thrown within {@link #doInBackground()}
     * the computation is stopped.
     * This method is executed at the EDT.
     */
    public void doAfter()    
    {
    }

}
