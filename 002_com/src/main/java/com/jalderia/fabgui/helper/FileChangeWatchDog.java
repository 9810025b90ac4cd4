/*
 * Polls a status file on a background thread and tells registered observers when the file has
 * changed and still passes a fixed layout check. start creates one worker thread that executes
 * run. Each loop calls checkFile, which compares the file's length and last-modified time with the
 * values from the previous check and runs checkSyntax when they differ. A true result makes
 * updateAllObservers call update on a snapshot of the observer set. The loop then sleeps for the
 * configured interval and ends once stop has cleared worker, while add and del may run from other
 * threads under observersProtect.
 */
package com.jalderia.fabgui.helper;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class FileChangeWatchDog extends WatchDog implements EIConstants
{

    private static final Logger LOG = Logger.getLogger(FileChangeWatchDog.class);

    private final MachineConfigurationKeys    configKeys = new MachineConfigurationKeys();

    /**
     * Every read or write of this set holds observersProtect.
     */
    private Set<Observer>     observers            = null;
    private Object            observersProtect     = new Object();

    // Worker Thread
    private Thread            worker               = null;

    /**
     * Resolved from the status file key on the first checkFile call; oldLength and oldLastModified
     * hold the values seen at the previous check and start at 0.
     */
    private File              file                 = null;
    private long              oldLength            = 0;
    private long              oldLastModified      = 0;

    /**
     * The interval key is looked up here and its value discarded; run reads it again before every
     * sleep.
     */
    public FileChangeWatchDog ()
    {
        // check mandatory values
        WebEIProperties.getMandatoryString(configKeys.EISTATUS_INTERVAL); 

        observers = new HashSet<Observer>();
    }

    // register an observer
    public void add(Observer obs)
    {
        synchronized (observersProtect)
        {
            // A HashSet keeps one entry per observer, so adding the same observer twice still
            // gives one update per change.
            observers.add(obs);
        }
    }

    public void del(Observer obs)
    {
        synchronized (observersProtect)
        {
            observers.remove(obs);
        }
    }

    // notify every registered observer via its update function
    @SuppressWarnings("unchecked")
    protected void updateAllObservers()
    {
        // get a copy to not run into deadlocks
        Set <Observer> localObservers = null;
        synchronized (observersProtect)
        {
            // The clone is taken under the lock and update runs outside it, so an observer that
            // calls add or del from update neither blocks nor disturbs this iteration.
            localObservers = (Set<Observer>) ((HashSet<Observer>)observers).clone();
        }

        // now notify all based on the copy to avoid double deadlocks
        Iterator <Observer> i = localObservers.iterator();
        while (i.hasNext())
        {
            Observer obs = i.next();
            obs.update();
        }
    }

    public void start()
    {
        // Does nothing while a worker is set; after stop, a new start creates a fresh thread.
        if (worker == null)
        {
            worker = new Thread(WebEIProperties.getThreadGroup(),this,"FileChangeWatchDog");
            worker.start();
        }
    }

    public void stop()
    {
        // Does not interrupt the thread: it leaves run only after its current check and sleep, up
        // to one interval later. If start runs meanwhile, the old thread sees that worker is the
        // new thread and exits.
        worker = null;
    }

    /**
     * Accepts a blank line, a line with N tokens (N of at least 1), another line with N tokens, a
     * blank line, then any number of lines with N tokens. For example, rows "A B C" and "1 2 3"
     * set N to 3, and a later row "4 5" fails. With fewer than four lines, readLine returns null
     * and the StringTokenizer constructor throws, which the catch turns into false.
     */
    boolean checkSyntax(File file)
    {
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new FileReader(file));
            int columnCount = 0;
            // first row is empty
            String aRow = in.readLine();
            StringTokenizer st = new StringTokenizer(aRow);
            if (st.countTokens() >= 1)
                return(false);
            // second row has columnCount elements
            aRow = in.readLine();
            st = new StringTokenizer(aRow);
            int current = st.countTokens();
            if (current >= 1)
                columnCount = current;
            else
                return(false);
            // third row has columnCount elements
            aRow = in.readLine();
            st = new StringTokenizer(aRow);
            current = st.countTokens();
            if (current != columnCount)
                return(false);
            // fourth row is empty
            aRow = in.readLine();
            st = new StringTokenizer(aRow);
            if (st.countTokens() >= 1)
                return(false);
            // following rows have columnCount elements
            while ((aRow = in.readLine()) != null)
            {
            		st = new StringTokenizer(aRow);
            		if (st.countTokens() != columnCount)
            			return(false);
            }
            return(true);
        } catch (Exception e)
        {
            return (false);
        } finally
        {
            // A failure while closing is ignored so it cannot replace the result already chosen.
            try
            {
                if (in != null)
                    in.close();
            } catch (Exception e)
            {
            }
        }
    }

    // check the status file
    boolean checkFile()
    {
        // initialize or file has changed
        if (file == null)
        {
            // initialize
            file = new File(WebEIProperties.getMandatoryString(configKeys.EISTATUS_FILE));
            // include EXISTS
            if (!(file.exists() && (file.isFile()) && (file.canRead())))
                return (false);
            // The file is assigned before the existence test, so if it is missing on the first
            // call, later calls use the else branch with both remembered values still 0. When the
            // file appears, its length or time differs from 0 and triggers the check. A valid file
            // on the first call returns true, so observers are notified once at start.
            oldLength = file.length();
            oldLastModified = file.lastModified();
            // do syntax check
            return (checkSyntax(file));
        } else
        {
            // file has changed
            if (!(file.exists() && (file.isFile()) && (file.canRead())))
                return (false);
            long newLength = file.length();
            long newLastModified = file.lastModified();
            // The new values are stored even when the syntax check then fails. For example, if the
            // length goes from 100 to 120 with a bad row, the call returns false and records 120,
            // and the next unchanged poll also returns false. Observers therefore only hear of
            // contents that pass the check.
            if ((oldLength != newLength) || (oldLastModified != newLastModified))
            {
                // note this change
                oldLength = newLength;
                oldLastModified = newLastModified;
                // do syntax check
                return (checkSyntax(file));
            } else
                // unchanged
                return (false);
        }
    }

    @Override
    public void run()
    {
        LOG.info("Starting watchdog for [" + WebEIProperties.getMandatoryString(configKeys.EISTATUS_FILE) + "]");
        Thread myThread = Thread.currentThread();
        // Compares against the running thread, so a stopped thread or a replaced one both leave
        // the loop.
        while (worker == myThread)
        { // in case somebody stop us from outside
            LOG.info("Perform watchdog for [" + WebEIProperties.getMandatoryString(configKeys.EISTATUS_FILE) + "]");
            // check file
            if (checkFile())
            {
            		LOG.info("File changed! Need to update all observers");
                updateAllObservers();
            }
            try
            {
                // sleep for the configured interval, default 2 minutes
                long theInterval = 120000;
                try
                {
                    // Thread.sleep takes milliseconds, so a value of 5000 waits 5 seconds. A
                    // non-numeric value, or any exception from the lookup, keeps 120000.
                    theInterval = Long.parseLong(WebEIProperties.getMandatoryString(configKeys.EISTATUS_INTERVAL));
                } catch (Exception ex)
                {
                    // keep the default interval
                }
                // An interrupt only cuts the wait short; the loop condition is tested again
                // afterwards.
                Thread.sleep(theInterval);
            } catch (InterruptedException e)
            {
                // would be FINE;
            }
        }
    }
    
    @Override
    protected void finalize() throws Throwable
    {
        this.file = null;
        this.observers = null;
        this.observersProtect = null;
        this.worker = null;
        super.finalize();
    }
}
