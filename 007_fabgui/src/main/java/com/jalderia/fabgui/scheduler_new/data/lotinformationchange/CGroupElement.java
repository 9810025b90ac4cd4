/*
 * Adds to CChangeTrackingElement a third value, the user-changed element. Because UserChangeType
 * extends T, it can be used wherever the original and current elements are used.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;

public class CGroupElement<T, UserChangeType extends T> extends
        CChangeTrackingElement<T> implements Serializable
{
    private static final long serialVersionUID = -9116220485955359714L;
    private UserChangeType m_UserChangedElement;

    /**
     * Constructor
     */
    public CGroupElement(final T p_originalElement,
            final T p_currentElement,
            final UserChangeType p_userChangedElement)
    {
        // The parent stores the original and current elements; only the user-changed one is kept
        // here.
        super(p_originalElement, p_currentElement);
        m_UserChangedElement = p_userChangedElement;
    }

    /**
     * Returns the value of m_UserChangedElement.
     */
    public UserChangeType getUserChangedElement()
    {
        return m_UserChangedElement;
    }

    /**
     * Sets the value of m_UserChangedElement.
     */
    public void setUserChangedElement(final UserChangeType p_userChangedElement)
    {
        m_UserChangedElement = p_userChangedElement;
    }

}
