package com.jalderia.fabgui.scheduler_new.utility.gui;

/**
 * Holder for a reference plus a validity flag whose text for a combo box is the reference's own
 * toString.
 */
public class CComboBoxEntry<T>
{
    private boolean m_Valid;
    private T       m_Reference;

    public CComboBoxEntry()
    {
    }

    public boolean isValid()
    {
        return m_Valid;
    }

    public void setValid(final boolean p_valid)
    {
        m_Valid = p_valid;
    }

    public T getReference()
    {
        return m_Reference;
    }

    public void setReference(final T p_reference)
    {
        m_Reference = p_reference;
    }

    @Override
    public String toString()
    {
        // Throws a NullPointerException if no reference has been set.
        return m_Reference.toString();
    }
}
