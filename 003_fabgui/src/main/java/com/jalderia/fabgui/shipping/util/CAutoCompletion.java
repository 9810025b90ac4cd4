package com.jalderia.fabgui.shipping.util;

/**
 * Completion state of an auto-completing combo box: whether a failed completion may sound a beep.
 */
public class CAutoCompletion
{
  /**
   * Beeping is allowed until setBeep(false) is called.
   */
  private boolean m_Beep = true;

  public void setBeep(boolean p_Beep)
  {
    m_Beep = p_Beep;
  }
}
