/*
 * Update event that carries one location string and reports itself as forwarded and
 * hidden-forwarded without any condition.
 */
package com.jalderia.fabgui.toollist.gui.update;

import com.jalderia.fabgui.webgui.gui.update.AbstractUpdateData;

public class LocationUpdateData extends AbstractUpdateData
{
  private String m_theLocation = null;
  
  public LocationUpdateData(String theLocation)
  {
    m_theLocation = theLocation;
  }

  public boolean isForwarded()
  {
    return true;
  }

  public boolean isHiddenForwarded()
  {
    return true;
  }

  public String getLocation()
  {
    return m_theLocation;
  }

//---------------------------------------------------------------------------

  protected String getPropertyString()
  {
    // Adds "; Location=" and the value to the parent's property text. Location L2 ends the string
    // in "; Location=L2", and a null location ends it in "; Location=null".
    StringBuffer theBuffer = new StringBuffer(super.getPropertyString());

    theBuffer.append("; Location=");
    theBuffer.append(getLocation());

    return theBuffer.toString();
  }

}
