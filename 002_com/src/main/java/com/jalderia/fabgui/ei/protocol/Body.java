package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.exception.EIProtException;

/**
 * This class represents the body data of the EI/WebAdapter Message
 * protocol.
 */

public class Body implements Cloneable {
    /**
     * This array is used for storing the body data.
     */
    private byte[] body = null;

    /**
     * The Constructor creates a new Body containing the data <code>theBody</code>.
     *
     * @param theBody - new body of the message.
     * @throws EIProtException
     */
    public Body(byte[] theBody) throws EIProtException {
        // The array is kept as given, not copied, so later changes by the caller show through in
        // this body.
        body = theBody;
        // A null array is refused here, so every Body built this way holds data.
        validateBody();
    }

    /**
     * The Constructor creates a new Body containing the data <code>theBody</code>
     * translated into a byte array.
     *
     * @param theBody - new body of the message.
     * @throws EIProtException
     */
    public Body(String theBody) throws EIProtException {
        // Uses the platform default charset, so the bytes for non-ASCII text depend on the JVM
        // settings.
        body = theBody.getBytes();
        validateBody();
    }

    /**
     * create a deep copy of this object
     *
     * @return cloned object
     */
    public synchronized Object clone() {
        try {
            Body tmpBody;

            // super.clone() shares the array, which is why a new one is made next.
            tmpBody = (Body) super.clone();
            // give the clone its own array before copying the data
            tmpBody.body = new byte[body.length];
            // Writes into the clone's own array, so the original and the copy never share data.
            System.arraycopy(body, 0, tmpBody.getBodyAsByteArray(), 0, body.length);
            return tmpBody;
        } catch (CloneNotSupportedException e) {
            //The super class doesn't support the clone method.
            //Should not occur.
            throw new InternalError();
        } catch (EIProtException e) {
            //The body of the clone is not initialized,
            //so a copy of it is not possible.
            return null;
        }
    }

    /**
     * Checks if this objekt is fully initialized.
     *
     * @throws EIProtException
     */
    protected void validateBody() throws EIProtException {
        // The only rule kept is that the array is not null; an empty array passes.
        if (body == null) //Prepare Exception
            throw new EIProtException("bodyIsNull");
        else
            return;
    }

    /**
     * @return int containing the length of the body of this message
     */
    public int length() throws EIProtException {
        validateBody();
        return body.length;
    }

    /**
     * @return byte[] containing the body data.
     */
    public byte[] getBodyAsByteArray() throws EIProtException {
        validateBody();
        // Returns the stored array itself, so writing into it changes this body.
        return body;
    }

    /**
     * @return String containing the body data,
     *         with each CR replaced by a newline.
     */
    public String getBodyAsString() throws EIProtException {

        validateBody();

        StringBuffer bs = new StringBuffer();

        for (int i = 0; i < body.length; i++) {

            //Translate CR into "\n".
            byte b = body[i];
            // 13 is carriage return; each one becomes "\n", so "A\rB" comes out as "A\nB".
            if (b == 13) {
                bs.append("\n");
            } else {
                // Each byte becomes one char on its own; signed bytes of 0x80 and above turn into
                // chars near 0xFFxx, so this only gives sensible text for ASCII.
                bs.append((char) body[i]);
            }
        }
        return bs.toString();
    }
}
