package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;

/**
 * This class contains the Tracking element which contains track origin data and changed data.
 */
public class CChangeTrackingElement<T> implements Serializable
{
    private static final long serialVersionUID = -1063044692113067639L;
    private T m_OriginalElement = null;
    private T m_CurrentElement = null;

    /**
     * Constructor
     */
    public CChangeTrackingElement(final T p_originalElement,
            final T p_currentElement)
    {
        m_OriginalElement = p_originalElement;
        m_CurrentElement = p_currentElement;
    }

    /**
     * Returns the value of originalElement.
     */
    public T getOriginalElement()
    {
        return m_OriginalElement;
    }

    /**
     * Returns the value of currentElement.
     */
    public T getCurrentElement()
    {
        return m_CurrentElement;
    }

    /**
     * Sets the value of originalElement.
     */
    public void setOriginalElement(final T p_originalElement)
    {
        m_OriginalElement = p_originalElement;
    }

    /**
     * Sets the value of currentElement.
     */
    public void setCurrentElement(final T p_currentElement)
    {
        m_CurrentElement = p_currentElement;
    }
}
