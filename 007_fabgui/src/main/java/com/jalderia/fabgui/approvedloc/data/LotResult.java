package com.jalderia.fabgui.approvedloc.data;

import java.io.Serializable;

/**
 * The lot id with eventual rollback message. This object is returned by the upper layer as result of a confirm or
 * cancel operation. It contains informations about an eventual problem giving the capability to repair the result of
 * operation.
 */
public final class LotResult
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The lot id. */
    private final String lotId;

    /** If an error occurs while the confirm proccess, this member is true. */
    private final boolean error;

    /** The error message which contains the exception and a hint that error occurs. */
    private final String errorMessage;

    /** The exception which was thrown. */
    private final Exception exception;

    /**
     * Default ctor. This ctor is used if no error occurs.
     *
     * @param theLotId The lot id.
     */
    public LotResult(final String theLotId)
    {
        // A success result always has error false and both error message and exception null.
        this.lotId = theLotId;
        this.error = false;
        this.errorMessage = null;
        this.exception = null;
    }

    /**
     * Ctor for erronous results.
     *
     * @param theLotId The lot id.
     * @param theErrorMessage The error message which contains the exception and a hint that error occurs.
     * @param theException The exception which was thrown.
     */
    public LotResult(final String theLotId, final String theErrorMessage, final Exception theException)
    {
        this.lotId = theLotId;
        this.errorMessage = theErrorMessage;
        this.exception = theException;
        // The error flag is set by which constructor is used, not by the arguments, so a null
        // message or exception still counts as an error.
        this.error = true;
    }

    /**
     * Gets the lot id.
     *
     * @return The lot id.
     */
    public String getLotId()
    {
        return this.lotId;
    }

    /**
     * Determines, if the service throw an error.
     *
     * @return <code>true</code> if the service throw an error.
     */
    public boolean isError()
    {
        return this.error;
    }


    /**
     * Gets the error message which contains the exception and a hint that error occurs.
     *
     * @see #isError()
     * @return The error message or <code>null</code> if no error occurs.
     */
    public String getErrorMessage()
    {
        return this.errorMessage;
    }


    /**
     * Gets the exception which was thrown.
     *
     * @see #isError()
     * @return The exception or <code>null</code> if no error occurs.
     */
    public Exception getException()
    {
        // Null for a success result, and may also be null for an error result when the caller
        // passed none.
        return this.exception;
    }
}
