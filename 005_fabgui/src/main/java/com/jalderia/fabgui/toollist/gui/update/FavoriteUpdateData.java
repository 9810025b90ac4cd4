/*
 * Update event that carries a user name and a Vector of entities, and reports itself as forwarded
 * and hidden-forwarded without any condition.
 */
package com.jalderia.fabgui.toollist.gui.update;

import com.jalderia.fabgui.webgui.gui.update.AbstractUpdateData;

import java.util.Vector;

public class FavoriteUpdateData extends AbstractUpdateData
{
  private String m_theUser = null;
  private Vector m_theEntities = null;
  
  public FavoriteUpdateData(String theUser, Vector theEntities)
  {
    m_theUser = theUser;
    // The Vector is stored by reference, so later changes made by the caller show through
    // getEntities.
    m_theEntities = theEntities;
  }

  public boolean isForwarded()
  {
    return true;
  }

  public boolean isHiddenForwarded()
  {
    return true;
  }

  public String getUser()
  {
    return m_theUser;
  }

  public Vector getEntities()
  {
    return m_theEntities;
  }

//---------------------------------------------------------------------------

  protected String getPropertyString()
  {
    StringBuffer theBuffer = new StringBuffer(super.getPropertyString());

    theBuffer.append("; User=");
    theBuffer.append(getUser());
    theBuffer.append("; Entities=");
    // Appends the Vector's own text, for example "; Entities=[A, B]", or "null" when no Vector was
    // given.
    theBuffer.append(getEntities());

    return theBuffer.toString();
  }

}
