package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.ei.proxy.Machine;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.helper.VectorHelper;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class is the basic class for all possible commands which can be send to the CIM systems via
 * the EI. It defines the send method which is needed to send the EI commands to the machine and a
 * method for checking return values.
 *
 */
public abstract class EIData {
    private static final Logger LOG = Logger.getLogger(EIData.class);
    /** Index of the SERVER key */
    private static final int INDEX_KEY_SERVER = 0;
    /** Index of the server name */
    private static final int INDEX_VALUE_SERVER = 1;
    /** Index of the CMD key */
    private static final int INDEX_KEY_CMD = 2;
    /** Index of the command */
    private static final int INDEX_VALUE_CMD = 3;
    /** Index of the FUNCTION key */
    private static final int INDEX_KEY_FUNCTION = 4;
    /** Index of the function */
    private static final int INDEX_VALUE_FUNCTION = 5;
    /** First usable index for EIData based class */
    protected static final int INDEX_FIRSTINDEX = 6;

    /**
     * OBJECT: machine Object which defines the machine which is controled via the EI communication
     */
    private Machine m_theMachine = null;

    /**
     * OBJECT: command Object which defines which command has to be send to the machine.
     */
    private String m_theCommand = "";

    /**
     * OBJECT: errorCode String which defines the error code returned by the EI after the Command
     * was send.
     */
    private String m_theErrorCode = "";

    /**
     * OBJECT: errorText String which defines the error text returned by the EI after the Command was
     * send.
     */
    private String m_theErrorText = "";

    /**
     * OBJECT: localMode boolean flag determining whether Machine instance should be accessed
     * directly (true or remotely (false).
     */
    private boolean m_localMode = true;

    /**
     * OBJECT: remoteMachineManager remote reference of the machine manager
     */
    private RemoteMachineManager m_remoteMachineManager = null;

    /**
     * OBJECT: machineID of the machine to be addressed.
     */
    private String m_machineID = "";

    /**
     * Constructor. Creates an EIData instance that accesses the machine directly.
     *
     * @param theMachine machine object which defines the machine which is controled via the EI
     *     communication.
     * @param theCommand command object which defines which command has to be send to the machine.
     */
    public EIData(final Machine theMachine, final String theCommand) {
        m_localMode = true;
        m_theMachine = theMachine;
        // Throws NPE for a null machine.
        m_machineID = theMachine.getIdentification();
        m_theCommand = theCommand;
    }

    /**
     * Constructor. Creates an EIData instance that accesses the machine via the remote machine
     * manager.
     *
     * @param theMachineManager remote reference of the machine manager.
     * @param theMachineID machineID of the machine to be addressed.
     * @param theCommand command object which defines which command has to be send to the machine.
     */
    public EIData(
            final RemoteMachineManager theMachineManager,
            final String theMachineID,
            final String theCommand) {

        m_localMode = false;
        m_remoteMachineManager = theMachineManager;
        m_machineID = theMachineID;
        m_theCommand = theCommand;
    }

    /**
     * This method returns the standart first fileds for all commands.
     *
     * @return vector with the input data fields.
     */
    protected Vector getInputData() {
        Vector inData = new Vector();
        VectorHelper.add(inData, INDEX_KEY_SERVER, "SERVER");
        // The server name is the machine ID with "ELS" added; for example "M1" becomes "M1ELS".
        VectorHelper.add(inData, INDEX_VALUE_SERVER, m_machineID + "ELS");
        VectorHelper.add(inData, INDEX_KEY_CMD, "CMD");
        VectorHelper.add(inData, INDEX_VALUE_CMD, m_theCommand);
        return inData;
    }

    /**
     * This method sends a command to the machine without a timeout value.
     *
     * @param theFunction name of the EI command which have to be send to the machine
     */
    protected void execute(final String theFunction) throws EIProtException {
        // 0 is passed on as the timeout; what 0 means is decided by the sendRDOMessage callee.
        execute(theFunction, 0);
    }

    protected void execute(final String theFunction, int theTimeout) throws EIProtException {
        Vector inData = getInputData();
        Vector outData = null;
        // Indexes 4 and 5 come after the four fields from getInputData(), so subclasses add their
        // fields from INDEX_FIRSTINDEX (6) on.
        VectorHelper.add(inData, INDEX_KEY_FUNCTION, "FUNCTION");
        VectorHelper.add(inData, INDEX_VALUE_FUNCTION, theFunction);

        LOG.info("InData:  " + inData);

        try {
            if (m_localMode) {
                outData = m_theMachine.sendRDOMessage(inData, theTimeout);
            } else {
                outData = m_remoteMachineManager.sendRDOMessage(m_machineID, inData, theTimeout);
            }
        } catch (Exception ex) {
            // Only the text of the cause is kept; its stack trace is lost.
            throw new EIProtException("EI protocol error: " + ex);
        }

        LOG.info("OutData: " + outData);
        setOutputData(outData);
    }

    /**
     * This method sets the errorCode and the errorText for the instance.
     *
     * @param outData vector with all data returned by the EI.
     */
    protected void setOutputData(final Vector outData) {
        // Read as key/value pairs; an odd-length vector causes an index error on the last key.
        int iCount = outData.size();
        for (int i = 0; i < iCount; i += 2) {
            String theKey = (String) outData.get(i);
            Object theValue = outData.get(i + 1);
            // Other keys are ignored; if a key appears more than once, the last value wins.
            if (theKey.equals("ECD")) {
                m_theErrorCode = (String) theValue;
            } else if (theKey.equals("ETX")) {
                m_theErrorText = (String) theValue;
            }
        }
    }

    /**
     * @return errorCode as int.
     */
    public int getErrorCode() {
        // Throws NumberFormatException if no ECD was received, because the code is still "".
        return Integer.parseInt(m_theErrorCode);
    }

    /**
     * @return errorText text string returned by the EI.
     */
    public String getErrorText() {
        return m_theErrorText;
    }

    /**
     * Expand a string to the needed length
     *
     * @param theData in string which should be expanded
     * @param iCount needed number of char !
     *
     * @return string with <code>iCount</code> char
     */
    protected String expand(String theData, final int iCount) {

        int iLength = theData.length();

        // the data fit perfect
        if (iLength == iCount) {
            return theData;
        }
        // the data are to long
        else if (iLength > iCount) {
            // Longer text is cut off, so "ABCDE" with 3 gives "ABC".
            return theData.substring(0, iCount);
        } else {
            // the data are too short
            while (theData.length() < iCount) {
                // Padded on the right with spaces, so "AB" with 4 gives "AB  ".
                theData += " ";
            }

            return theData;
        }
        // end if ... else
    }

    /**
     * Expand each string of the vector to the needed length
     *
     * @param theData vector of strings which should be expanded
     * @param iCount needed number of char !
     *
     * @return the vector with strings of <code>iCount</code> char
     */
    protected Vector expand(Vector theData, final int iCount) {

        for (int i = 0; i < theData.size(); i++) {
            // Changes the given vector in place; every element must be a String.
            theData.set(i, expand((String) theData.get(i), iCount));
        }

        return theData;
    }

    /**
     * delete the leading and trailing space from the string
     *
     * @param theData
     *
     * @return object without space
     */
    protected Object shrink(Object theData) {

        if (theData instanceof String) {
            String tmpString = (String) theData;
            return tmpString.trim();
        } else if (theData instanceof Vector) {
            Vector tmpVector = (Vector) theData;

            for (int i = 0; i < tmpVector.size(); i++) {
                // Nested vectors are trimmed in place, one level after another.
                tmpVector.set(i, shrink(tmpVector.get(i)));
            }

            return theData;
        }

        // Values that are not Strings or Vectors are returned as they are.
        return theData;
    } // shrink
} // EIData
