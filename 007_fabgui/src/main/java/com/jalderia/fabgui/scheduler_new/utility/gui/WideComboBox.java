package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;

/**
 * A combo box whose popup list is at least as wide as its widest entry, even when the box itself
 * is narrower.
 */
public class WideComboBox extends ComboBox
{
  private boolean m_Layingout = false;

  public WideComboBox()
  {
    super();
  }

  public WideComboBox(ComboBoxModel p_Model)
  {
    super(p_Model);
  }

  @Override
  public void doLayout()
  {
    try
    {
      // While the box lays out its own children, getSize must report the real width. The finally
      // block resets the flag even if the layout throws.
      m_Layingout = true;
      super.doLayout();
    }
    finally
    {
      m_Layingout = false;
    }
  }

  /**
   * The popup asks for the size while it is shown; outside of a layout pass the width grows to
   * the preferred width of the entries.
   */
  @Override
  public Dimension getSize()
  {
    Dimension l_Size = super.getSize();
    if (!m_Layingout)
    {
      // Only widens: a box already wider than its entries keeps its width.
      l_Size.width = Math.max(l_Size.width, getPreferredSize().width);
    }
    return l_Size;
  }
}
