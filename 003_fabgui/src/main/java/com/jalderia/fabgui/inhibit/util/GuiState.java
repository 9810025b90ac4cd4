package com.jalderia.fabgui.inhibit.util;

import org.apache.log4j.Logger;

/**
 * Inhibit gui state class 
 */

public class GuiState {
    
    /**
     * Logger
     */
    private static final Logger LOG = Logger.getLogger(GuiState.class);

    /**
     * Locking object for the state member
     */
    private static Object m_LockObj = new Object();
    
    /**
     * The current state of the GUI
     */
    private static String m_State = "";
    
    /**
     * Returns the current state.
     * @return The current state.
     */
    public static String getState() {
        synchronized(m_LockObj) {
            return m_State;
        }        
    }

    /**
     * Set the current state.
     * @param state The new state.
     */
    public static void setState(String state) {
        LOG.info("New State: " + state);
        synchronized(m_LockObj) {
            m_State = state;
        }
    }
    
    /**
     * Waits for State until it is reached or until the timeout is reached.
     * @param State String containing the desired "State" string
     * @param Timeout  milliseconds to wait for     
     * @return true if state reached within timeout
     */
    public static boolean waitForState(String State, long Timeout) {

        // Polls every 50 ms, so the timeout is counted in sleep steps and not read from a clock;
        // sleeping longer than requested makes the real wait longer.
        LOG.info("Wait for state: " + State);
        long l_CurrTime = 0;
        // poll the state until it is reached or the timeout has elapsed
        while (l_CurrTime < Timeout) {

            // The state is compared under the same lock setState uses, so a value written
            // concurrently is seen in full or not at all.
            synchronized(m_LockObj) {
                if (m_State.equals(State)) {
                    LOG.info("State " + State + " reached.");
                    return true; 
                }
            }
            // wait before checking the state again
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                
            }    
            // An interrupt cuts the sleep short but still counts a full 50 ms, so interrupts can
            // end the wait early.
            l_CurrTime += 50;
        }
        LOG.info("State " + State + " not reached within " + Timeout + " ms.");

        // With a timeout of zero or less the loop never runs, so the result is false even if the
        // state already matches.
        return false;
    }
}
