package com.jalderia.fabgui.scheduler_new.utility.gui.layer;

/**
 * Wrapper class extends {@link CResult} to handle fabgui internal references to
 * the resulting data.
 */
public class CGUIResult<T, RefType> extends CResult<T> {

  private static final long serialVersionUID = -6723185226215358402L;

  /**
   * Holds the caller's own link back to whatever the result belongs to. It is never read by the
   * parent class, so it stays null until setReference is called.
   */
  private RefType m_Reference;

  /**
   * @return the reference
   */
  public RefType getReference() {
    return m_Reference;
  }

  /**
   * @param p_reference the reference to set
   */
  public void setReference(RefType p_reference) {
    m_Reference = p_reference;
  }
}
