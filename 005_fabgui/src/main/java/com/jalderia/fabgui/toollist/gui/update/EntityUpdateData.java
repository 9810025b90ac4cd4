/*
 * Update event that carries one entity string and reports itself as forwarded and hidden-forwarded
 * without any condition.
 */
package com.jalderia.fabgui.toollist.gui.update;

import com.jalderia.fabgui.webgui.gui.update.AbstractUpdateData;

public class EntityUpdateData extends AbstractUpdateData
{
  private String m_theEntity = null;
  
  public EntityUpdateData(String theEntity)
  {
    m_theEntity = theEntity;
  }

  public boolean isForwarded()
  {
    return true;
  }

  public boolean isHiddenForwarded()
  {
    return true;
  }

  public String getEntity()
  {
    return m_theEntity;
  }

//---------------------------------------------------------------------------

  protected String getPropertyString()
  {
    // Extends the parent's property text. For entity T1 the text ends in "; Entity=T1", and a null
    // entity prints as "; Entity=null".
    StringBuffer theBuffer = new StringBuffer(super.getPropertyString());

    theBuffer.append("; Entity=");
    theBuffer.append(getEntity());

    return theBuffer.toString();
  }

}
