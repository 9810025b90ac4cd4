package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

/**
 * This class is used to store List of Items which can be invalid.
 * Stores a Object and a flag which indicates if the element can be selected.
 * 
 */
public class CValidElement<T> implements Serializable
{
    private static final long serialVersionUID = -2896992632423430137L;

    private boolean m_Selectable;
    
    private T       m_Element;
    
    /**
     * The flag is stored as the selectable state; isValid and setValid read and write that same
     * state.
     */
    public CValidElement(T  p_Element,
                         boolean    p_Valid)
    {
        m_Element   = p_Element;
        m_Selectable   = p_Valid;
    }
    
    /**
     * @return the valid
     */
    public boolean isValid()
    {
        return m_Selectable;
    }
    /**
     * @param valid the valid to set
     */
    public void setValid(boolean valid)
    {
        this.m_Selectable = valid;
    }


    /**
     * @return the element
     */
    public T getElement()
    {
        return m_Element;
    }

    /**
     * @param p_element the element to set
     */
    public void setElement(T p_element)
    {
        this.m_Element = p_element;
    }

    @Override
    public String toString()
    {
        // A null element prints as an empty string, for example when it is shown in a list.
        if (m_Element != null )
        {
            return m_Element.toString();
        }
        else
        {
            return "";
        }
    }

    @Override
    public int hashCode()
    {
        // Both hash and equality are delegated to the wrapped element and ignore the flag; a null
        // element throws here.
        return m_Element.hashCode();
    }

    @Override
    public boolean equals(Object p_obj)
    {
        // Compares the element with another wrapper's element.
        if (!(p_obj instanceof CValidElement))
        {
            return false;
        }
        return m_Element.equals(((CValidElement<?>) p_obj).m_Element);
    }
}
