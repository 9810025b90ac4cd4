package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.helper.ByteArrayHelper;

/**
 * This class represents the header information of the EI/WebAdapter Message protocol.
 *
 */
public class Header implements Cloneable, EIConstants {

    /**
     * only field of header is header itself.
     */
    private byte[] header = null;

    /**
     * begin of the interfaceID
     */
    private static final int INTERFACE_ID = 0;

    /**
     * begin of the messageID
     */
    private static final int MESSAGE_ID = 4;

    /**
     * begin of the sessionID
     */
    private static final int SESSION_ID = 8;

    /**
     * begin of the transactionID
     */
    private static final int TRANSACTION_ID = 12;

    /**
     * begin of the bodyLenght
     */
    private static final int BODY_LENGTH = 16;

    /**
     * maximum for the interfaceID
     */
    private static final int MAX_INTERFACE_ID = 8;

    /**
     * maximum for the messageID
     */
    private static final int MAX_MESSAGE_ID = 8;

    /**
     * maximum for the sessionID
     */
    private static final int MAX_SESSION_ID = 536870911;

    /**
     * maximum for the transactionID
     */
    private static final int MAX_TRANSACTION_ID = 536870911;

    /**
     * maximum for the bodyLenght
     */
    private static final int MAX_BODY_LENGTH = 1000000;

    /**
     * Creates the header of this.connection message.
     *
     * @exception EIProtException
     */
    public Header() throws EIProtException {

        // Set the header array field with a length of 20 bytes
        header = new byte[20];
    } // Header

    /**
     * create a deep copy of this object
     *
     * @return cloned object.
     */
    public synchronized Object clone() {

        try {
            Header tmpHeader = null;

            // super.clone() shares the array, so the clone gets its own array next.
            tmpHeader = (Header) super.clone();
            // give the clone its own array before copying the data
            tmpHeader.header = new byte[header.length];
            System.arraycopy(header, 0, tmpHeader.getHeaderAsByteArray(), 0, header.length);

            return tmpHeader;
        } catch (CloneNotSupportedException e) {
            // The super class doesn't support the clone method.
            // Should not occur.
            throw new InternalError();
        } catch (EIProtException e) {
            // The header of the clone is not initialized,
            // so a copy of it is not possible.
            return null;
        } // catch
    } // clone

    /**
     * Creates the header of this.connection message.
     *
     * @param theHeader The MessageHeader
     * @throws EIProtException header does not correspond with EI Specification
     */
    public Header(final byte[] theHeader) throws EIProtException {

        // Set the header array field
        header = theHeader;

        // validate header
        validateHeader();
    }

    /**
     * Creates the header of this.connection message.
     *
     * @param interfaceID interface ID, unambiguous ID of the EI interface..
     * @param messageID message ID for the Messages.
     * @param sessionID memorize a positive number for corresponding to the Machine Object.
     * @param transactionID transaction ID of the message.
     * @param bodyLength length of the body.
     * @throws EIProtException header does not correspond with EI Specification
     */
    public Header(
            final int interfaceID,
            final int messageID,
            final int sessionID,
            final int transactionID,
            final int bodyLength)
            throws EIProtException {

        // Set the header array field with a length of 20 bytes
        header = new byte[20];

        // set fields of the header
        setInterfaceID(interfaceID);
        setMessageID(messageID);
        setSessionID(sessionID);
        setTransactionID(transactionID);
        setBodyLength(bodyLength);
    } // Header(int, int, int, int, int)

    /**
     * checks if this objekt is fully initialized.
     *
     * @throws EIProtException header does not correspond with EI Specification (not initialized)
     */
    protected void validateHeader() throws EIProtException {
        // Only a null array is refused; the length is not checked, so an array shorter than 20
        // fails later in ByteArrayHelper.
        if (header == null) { // Prepare Exception
            throw new EIProtException("headerIsNull");
        } else {
            return;
        }
    } // validateHeader

    /**
     * gives the values of the header as byte array.
     *
     * @return byte[] header as byte array.
     */
    public byte[] getHeaderAsByteArray() throws EIProtException {
        validateHeader();

        return header;
    } // getHeaderAsByteArray

    /**
     * Set the interfaceID.
     *
     * @param id Id for the interface ID.
     * @throws EIProtException header does not correspond with EI Specification
     */
    public void setInterfaceID(final int id) throws EIProtException {

        // check for initialisation header
        validateHeader();

        // The setters write any value without a range check; the limits are checked only by the
        // getters.
        ByteArrayHelper.setIntToByteArray(id, INTERFACE_ID, header);
    } // setInterfaceID

    /**
     * gets the interface id.
     *
     * @return int interface id.
     * @throws EIProtException header does not correspond with EI Specification
     */
    public int getInterfaceID() throws EIProtException {

        // check for initialisation header
        validateHeader();

        // gets the interface id and sends an exception if it it not valid.
        int retVal = ByteArrayHelper.getIntFromByteArray(INTERFACE_ID, header);

        // Interface IDs are 0 through 8, with both ends included.
        if (retVal <= MAX_INTERFACE_ID && retVal >= 0) {
            return retVal;
        } else {
            throw new EIProtException(
                    "InterfaceID out of range (is "
                            + retVal
                            + ", should be max. "
                            + MAX_INTERFACE_ID
                            + ").");
        }
    } // getInterfaceID

    /**
     * gets the message id
     *
     * @return int message id
     * @throws EIProtException header does not correspond with EI Specification
     */
    public int getMessageID() throws EIProtException {
        // check for initialisation header
        validateHeader();

        // gets the message id and sends an exception if it it not valid.
        int retVal = ByteArrayHelper.getIntFromByteArray(MESSAGE_ID, header);

        // Message IDs are 0 through 8, with both ends included.
        if (retVal <= MAX_MESSAGE_ID && retVal >= 0) {
            return retVal;
        } else {
            throw new EIProtException(
                    "MessageID out of range (is "
                            + retVal
                            + ", should be max. "
                            + MAX_MESSAGE_ID
                            + ").");
        }
    }

    /**
     * Set the message id.
     *
     * @param id Id for the message ID
     * @throws EIProtException header does not correspond with EI Specification
     */
    public void setMessageID(final int id) throws EIProtException {
        // check for initialisation header
        validateHeader();

        ByteArrayHelper.setIntToByteArray(id, MESSAGE_ID, header);
    }

    /**
     * get the session id
     *
     * @return int session id
     * @throws EIProtException header does not correspond with EI Specification
     */
    public int getSessionID() throws EIProtException {
        // check for initialisation header
        validateHeader();

        // gets the session id and sends an exception if it it not valid.
        int retVal = ByteArrayHelper.getIntFromByteArray(SESSION_ID, header);
        // 536870911 is 2^29 - 1; Connection.nextTID uses the same limit for transaction IDs.
        if (retVal <= MAX_SESSION_ID && retVal >= 0) {
            return retVal;
        } else {
            throw new EIProtException(
                    "SessionID out of range (is "
                            + retVal
                            + ", should be max. "
                            + MAX_SESSION_ID
                            + ").");
        }
    }

    /**
     * Set the session id
     *
     * @param id Id for the session ID
     * @throws EIProtException header does not correspond with EI Specification
     */
    public void setSessionID(final int id) throws EIProtException {
        // check for initialisation header
        validateHeader();
        ByteArrayHelper.setIntToByteArray(id, SESSION_ID, header);
    }

    /**
     * Get the transaction id
     *
     * @return int transaction id
     * @throws EIProtException header does not correspond with EI Specification
     */
    public int getTransactionID() throws EIProtException {
        // check for initialisation header
        validateHeader();
        // gets the transaction id and sends an exception if it it not valid.
        int retVal = ByteArrayHelper.getIntFromByteArray(TRANSACTION_ID, header);
        if (retVal <= MAX_TRANSACTION_ID && retVal >= 0) {
            return retVal;
        } else {
            throw new EIProtException(
                    "TransactionID out of range (is "
                            + retVal
                            + ", should be max. "
                            + MAX_TRANSACTION_ID
                            + ").");
        }
    }

    /**
     * Set the transaction id
     *
     * @param id Id for the transaction ID
     * @throws EIProtException header does not correspond with EI Specification
     */
    public void setTransactionID(final int id) throws EIProtException {
        // check for initialisation header
        validateHeader();
        ByteArrayHelper.setIntToByteArray(id, TRANSACTION_ID, header);
    }

    /**
     * Gets the length of the body
     *
     * @return int body length
     * @throws EIProtException header does not correspond with EI Specification
     */
    public int getBodyLength() throws EIProtException {
        // check for initialisation header
        validateHeader();
        // gets the body length and sends an exception if it it not valid.
        int retVal = ByteArrayHelper.getIntFromByteArray(BODY_LENGTH, header);
        // Accepts 0 to 1000000; the text starts with "Bodylength" so that Connection can pick this
        // failure out.
        if (retVal <= MAX_BODY_LENGTH && retVal >= 0) {
            return retVal;
        } else {
            throw new EIProtException(
                    "Bodylength out of range (is "
                            + retVal
                            + ", should be max. "
                            + MAX_BODY_LENGTH
                            + ").");
        }
    }

    /**
     * Set the body length
     *
     * @param id the length of the body
     * @throws EIProtException header does not correspond with EI Specification
     */
    public void setBodyLength(final int id) throws EIProtException {
        // check for initialisation header
        validateHeader();

        ByteArrayHelper.setIntToByteArray(id, BODY_LENGTH, header);
    }
}
