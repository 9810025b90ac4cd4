package com.jalderia.fabgui.scheduler_new.utility.gui.layer;

import javax.swing.Icon;

/**
 * Utility class to simply pass a legend value for a progressbar dialog
 * legend.
 * 
 * @see CProgressBarDialog
 */
public class CLegendEntry {
  /**
   * The Icon for the legend entry.
   */
  private Icon m_Icon;
  /**
   * The Label for the legend entry.
   */
  private String m_Label;

  /**
   * Creates a new entry for the legend dialog. The valued will be
   * displayed by the given icon and label text.
   * 
   * @param p_icon The Icon for the legend entry.
   * @param p_label The Lable for the legend entry.
   */
  public CLegendEntry(Icon p_icon, String p_label) {
    // The constructor stores the icon and label as given. Null for either is not checked here and
    // only shows up once a Label is built from the entry.
    super();
    m_Icon = p_icon;
    m_Label = p_label;
  }

  /**
   * Gets the icon for the legend entry.
   * 
   * @return The icon of the legend entry.
   */
  public Icon getIcon() {
    return m_Icon;
  }

  /**
   * Sets the icon for the legend entry.
   * @param p_icon The icon for the legend entry.
   */
  public void setIcon(Icon p_icon) {
    m_Icon = p_icon;
  }

  /**
   * Gets the label of the legend entry.
   * @return The label of the legend entry.
   */
  public String getLabel() {
    return m_Label;
  }

  /**
   * Sets the label of the legend entry.
   * @param p_label The label of the legend entry.
   */
  public void setLabel(String p_label) {
    m_Label = p_label;
  }
}
