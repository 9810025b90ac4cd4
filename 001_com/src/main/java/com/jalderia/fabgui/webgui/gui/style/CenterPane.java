/*
 * Panel that shows a label and a component in one row, centered in an inner GridBagLayout panel
 * added at BorderLayout.SOUTH. Construction order matters: defaults and style set the indent
 * first, setComponents stores the two children, and init then builds the inner panel with the
 * indent as an empty border. Indent changes after that re-border the inner panel.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

public class CenterPane extends Panel {
  private boolean m_theDefStylesLoaded = false;
  private Panel m_theInnerPanel = null;
  private JComponent m_theComponent = null;
  private Dimension m_theIndent = null;
  private JComponent linkButtonlabel = null;

  /**
   * This panel centers a label and a component at the panel's south position
   */
  public CenterPane(JComponent theComponent, JComponent label) {
    super(false);
    setStyleDefaults();
    setStyle(new StyleID("GUI", CenterPane.class.getSimpleName()));
    setComponents(theComponent, label);
    init();
  }

  protected void init() {
    // create the inner panel
    m_theInnerPanel = new Panel(false);
    m_theInnerPanel.setLayout(new GridBagLayout());
    m_theInnerPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
    // add the childs to the inner panel
    GridBagConstraints theGBC = new GridBagConstraints();
    theGBC.fill = GridBagConstraints.NONE;
    theGBC.anchor = GridBagConstraints.CENTER;
    // Zero weights and NONE fill keep both children at preferred size and let GridBagLayout center
    // them; with the default relative positions the label comes first and the component to its
    // right.
    theGBC.weightx = 0.0;
    theGBC.weighty = 0.0;
    m_theInnerPanel.add(getLabelForLinkBtn(), theGBC);
    m_theInnerPanel.add(getComponent(), theGBC);

    // add the inner panel to this panel
    add(m_theInnerPanel, BorderLayout.SOUTH);
  }

  protected void setStyleDefaults() {
    super.setStyleDefaults();
    if (!m_theDefStylesLoaded) {
      m_theDefStylesLoaded = true;
      setIndent(new Dimension(0, 0));
    }
  }

  public void setStyle(StyleID theStyleID) {
    if (theStyleID == null) return;
    super.setStyle(theStyleID);
    setIndent(StyleManager.getDimension(theStyleID.getStyle("Dimension.Indent"), getIndent()));
  }

  //- Getter/Setter ----------------------------------------------------------------------------------------------
  private void setComponents(JComponent theComponent, JComponent theLabelComponent) {
    Object theOldValueForIcon = m_theComponent;
    m_theComponent = theComponent;
    Object oldValueForLabel = linkButtonlabel;
    linkButtonlabel = theLabelComponent;
    // Both events use the name "component", so a listener cannot tell the label change from the
    // component change by name.
    firePropertyChange("component", theOldValueForIcon, theComponent);
    firePropertyChange("component", oldValueForLabel, theLabelComponent);
  }

  public JComponent getComponent() {
    return m_theComponent;
  }

  public JComponent getLabelForLinkBtn() {
    return linkButtonlabel;
  }

  /**
   * Sets the indent to use
   */
  public void setIndent(Dimension theIndent) {
    Dimension theOldValue = m_theIndent;
    m_theIndent = theIndent;
    firePropertyChange("indent", theOldValue, theIndent);
    // During construction setStyle calls this before init creates the inner panel, so the border
    // is applied here only once the panel exists; init sets it itself the first time.
    if (m_theInnerPanel != null)
      m_theInnerPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
  }

  /**
   * Gets the indent of this panel
   */
  public Dimension getIndent() {
    return m_theIndent;
  }

}
