package com.jalderia.fabgui.approvedloc.data;

import java.io.Serializable;

/**
 * The row of the lot data table. Contains the lot data, error state and error message.
 */
public final class LotDataRow
    implements Serializable
{

    /** Kind of the state of the current table row. */
    public enum State
    {
        /** No state. */
        UNDEFINED,
        /** successfully loaded lot data. */
        SUCCESS,
        /** Error on loading lot data. */
        ERROR
    }

    /**
     * Stays 1L while the serialized form is compatible; change it when fields are added or removed
     * in an incompatible way.
     */
    private static final long serialVersionUID = 1L;


    /** The lot in the lot table. */
    private String lotId;
    /** The current route of the lot. */
    private String currentRouteId;
    /** The current operation of the lot. */
    private String currentOperationId;
    /** The current operation number of the lot. */
    private String currentOperationNumber;
    /** The current operation name of the lot. */
    private String currentOperationName;
    /** The current mask level of the lot. */
    private String currentMaskLevel;
    /** The current department of the lot. */
    private String currentDepartment;
    /** Flag that shows, whether the request is mandatory or not. */
    private Boolean currentMandatoryFlag;

    /** The state of the current table row. */
    private State state = State.UNDEFINED;

    /** An additional error message for this row. */
    private String errorMessage;



    /**
     * Copies all field values from the given <code>source</code> to this instance.
     *
     * @param source The source from which to copy.
     */
    public void copyFrom(final LotDataRow source)
    {
        // Every field is copied, including state and error message, so the target becomes an exact
        // snapshot of the source. A null source throws NullPointerException here before anything
        // is changed.
        this.setLotId(source.getLotId());
        this.setCurrentRouteId(source.getCurrentRouteId());
        this.setCurrentOperationId(source.getCurrentOperationId());
        this.setCurrentOperationNumber(source.getCurrentOperationNumber());
        this.setCurrentOperationName(source.getCurrentOperationName());
        this.setCurrentMaskLevel(source.getCurrentMaskLevel());
        this.setCurrentDepartment(source.getCurrentDepartment());
        // The flag is a Boolean and may be null; it is copied as the object, never unboxed, so a
        // null flag survives the copy.
        this.setCurrentMandatoryFlag(source.isCurrentMandatoryFlag());
        // The state is copied as is, so a source set to null state gives a null state here rather
        // than UNDEFINED.
        this.setState(source.getState());
        this.setErrorMessage(source.getErrorMessage());
    }

    /**
     * Gets LotId.
     *
     * @return Returns the lotId.
     */
    public String getLotId()
    {
        return this.lotId;
    }


    /**
     * Sets LotId.
     *
     * @param theLotId The lotId to set.
     */
    public void setLotId(final String theLotId)
    {
        this.lotId = theLotId;
    }


    /**
     * Gets CurrentRouteId.
     *
     * @return Returns the currentRouteId.
     */
    public String getCurrentRouteId()
    {
        return this.currentRouteId;
    }


    /**
     * Sets CurrentRouteId.
     *
     * @param theCurrentRouteId The currentRouteId to set.
     */
    public void setCurrentRouteId(final String theCurrentRouteId)
    {
        this.currentRouteId = theCurrentRouteId;
    }


    /**
     * Gets CurrentOperationId.
     *
     * @return Returns the currentOperationId.
     */
    public String getCurrentOperationId()
    {
        return this.currentOperationId;
    }


    /**
     * Sets CurrentOperationId.
     *
     * @param theCurrentOperationId The currentOperationId to set.
     */
    public void setCurrentOperationId(final String theCurrentOperationId)
    {
        this.currentOperationId = theCurrentOperationId;
    }


    /**
     * Gets CurrentOperationNumber.
     *
     * @return Returns the currentOperationNumber.
     */
    public String getCurrentOperationNumber()
    {
        return this.currentOperationNumber;
    }


    /**
     * Sets CurrentOperationNumber.
     *
     * @param theCurrentOperationNumber The currentOperationNumber to set.
     */
    public void setCurrentOperationNumber(final String theCurrentOperationNumber)
    {
        this.currentOperationNumber = theCurrentOperationNumber;
    }


    /**
     * Gets CurrentOperationName.
     *
     * @return Returns the currentOperationName.
     */
    public String getCurrentOperationName()
    {
        return this.currentOperationName;
    }


    /**
     * Sets CurrentOperationName.
     *
     * @param theCurrentOperationName The currentOperationName to set.
     */
    public void setCurrentOperationName(final String theCurrentOperationName)
    {
        this.currentOperationName = theCurrentOperationName;
    }


    /**
     * Gets CurrentMaskLevel.
     *
     * @return Returns the currentMaskLevel.
     */
    public String getCurrentMaskLevel()
    {
        return this.currentMaskLevel;
    }


    /**
     * Sets CurrentMaskLevel.
     *
     * @param theCurrentMaskLevel The currentMaskLevel to set.
     */
    public void setCurrentMaskLevel(final String theCurrentMaskLevel)
    {
        this.currentMaskLevel = theCurrentMaskLevel;
    }


    /**
     * Gets CurrentDepartment.
     *
     * @return Returns the currentDepartment.
     */
    public String getCurrentDepartment()
    {
        return this.currentDepartment;
    }


    /**
     * Sets CurrentDepartment.
     *
     * @param theCurrentDepartment The currentDepartment to set.
     */
    public void setCurrentDepartment(final String theCurrentDepartment)
    {
        this.currentDepartment = theCurrentDepartment;
    }


    /**
     * Gets CurrentMandatoryFlag.
     *
     * @return Returns the currentMandatoryFlag.
     */
    public Boolean isCurrentMandatoryFlag()
    {
        // May return null, meaning the flag is not known; callers that unbox it to boolean must
        // check for null first.
        return this.currentMandatoryFlag;
    }


    /**
     * Sets CurrentMandatoryFlag.
     *
     * @param theCurrentMandatoryFlag The currentMandatoryFlag to set.
     */
    public void setCurrentMandatoryFlag(final Boolean theCurrentMandatoryFlag)
    {
        this.currentMandatoryFlag = theCurrentMandatoryFlag;
    }


    /**
     * Gets State.
     *
     * @return Returns the state.
     */
    public State getState()
    {
        return this.state;
    }

    /**
     * Sets State.
     *
     * @param theState The state to set.
     */
    public void setState(final State theState)
    {
        // Nothing stops null here, even though the field starts as UNDEFINED.
        this.state = theState;
    }

    /**
     * Gets ErrorMessage.
     *
     * @return Returns the errorMessage.
     */
    public String getErrorMessage()
    {
        return this.errorMessage;
    }

    /**
     * Sets ErrorMessage.
     *
     * @param theErrorMessage The errorMessage to set.
     */
    public void setErrorMessage(final String theErrorMessage)
    {
        this.errorMessage = theErrorMessage;
    }

}
