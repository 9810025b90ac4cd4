/*
 * Wraps a single lot ID for locking and selection. getLockID and toString both return the ID, and
 * the selected flag starts true.
 */
package com.jalderia.fabgui.ifabmove.data;

import java.io.Serializable;

public class LotID implements Lockable, Serializable
{
    private String m_theLotID = "";
    private boolean isSelected = true;

    public LotID(String theLotID)
    {
        m_theLotID = theLotID;
    }

    public String getLotID()
    {
        return m_theLotID;
    }

    @Override
    public String getLockID()
    {
        return getLotID();
    }

    @Override
    public String toString()
    {
        return getLotID();
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
}
