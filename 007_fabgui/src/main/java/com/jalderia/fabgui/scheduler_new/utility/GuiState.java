/*
 * Holds one process-wide GUI state that one thread sets and another can wait for, with a shared
 * lock around every read and write. waitForState polls getState every 50 ms and, on a match,
 * resets the state to NO_STATE before returning.
 */
package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants.ETestStates;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class GuiState {
    
    private static Logger               log                 = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    private static ReentrantLock m_LockObj = new ReentrantLock();

    /**
     * GUI state
     */
    private static ETestStates m_State = ETestStates.NO_STATE;
    
    /**
     * returns the current gui state
     */
    public static ETestStates getState() {
        m_LockObj.lock();
        try {
            return m_State;
        }
        finally {
            m_LockObj.unlock();
        }
    }
    
    /**
     * Set the new gui state
     * @param state
     */
    public static void setState(ETestStates state) {
        log.debug("New State: " + state);
        m_LockObj.lock();
        try {
            m_State = state;
        }
        finally {
            m_LockObj.unlock();
        }
    }
    
    /**
     * Waits for a specified time for a specified state
     * @param State
     * @param Timeout
     * @return true if the state was reached within the timeout period
     * @throws TimeoutException 
     */
    public static boolean waitForState(ETestStates State, long Timeout) throws TimeoutException {
        
        log.debug("Wait for state: " + State);
        
        // Elapsed time is counted as 50 ms per pass, not read from a clock.
        long l_CurrTime = 0;
        
        // With Timeout 120 the state is checked at counted times 0, 50 and 100; a Timeout of zero
        // or less skips the loop and throws at once.
        while (l_CurrTime < Timeout) {
            if ( getState().equals(State) ) {
                log.info("State " + State + " reached. Reset!");

                // After the reset, waiting again for the same state needs a new setState.
                setState(ETestStates.NO_STATE);
                return true;
            }
            
            
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException InterruptedException) {
                
            }
            l_CurrTime += 50;
        }
        
        log.warn("State " + State + " not reached within " + Timeout + " ms.");
        
        // A miss never returns false; it always ends here.
        throw new TimeoutException("State " + State + " not reached within " + Timeout + " ms." );
           
    }
    
    
}
