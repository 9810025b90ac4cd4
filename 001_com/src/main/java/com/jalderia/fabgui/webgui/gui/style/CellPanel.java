package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Lays components out in a grid whose background shows through the gaps as grid lines; cells that
 * are left over are filled with empty labels.
 */
public class CellPanel extends Panel {
  private boolean m_theDefStylesLoaded = false;
  private Color m_theGridColor = null;
  private Color m_theCellColor = null;

  private Dimension m_theSpacing = null;

  /**
   * Creates a panel with a cell structure
   */
  public CellPanel(int theColumns, boolean theBorder, Vector theComponents) {
    setStyleDefaults();
    setStyle(new StyleID("GUI", CellPanel.class.getSimpleName()));
    if (theColumns < 1) theColumns = 1;
    int iComponentCount = theComponents.size();
    // Ceiling division: 5 components in 2 columns give 3 rows. An empty vector gives 0 here, which
    // is then clamped to 1.
    int theRows = (iComponentCount - 1) / theColumns + 1;
    if (theRows < 1) theRows = 1;

    // Set the instance data
    setBackground(getGridColor());
    int theHInset = (int) getIntercellSpacing().getWidth();
    int theVInset = (int) getIntercellSpacing().getHeight();

    // Set the layout of this panel
    setLayout(new GridLayout(theRows, theColumns, theHInset, theVInset));
    if (theBorder) {
      // The border is as thick as the horizontal gap, so the outer edge matches the inner lines.
      setBorder(new LineBorder(getGridColor(), theHInset));
    }

    if (theColumns == 0) return;

    // Add the controls
    for (int i = 0; i < iComponentCount; i++) {
      // Every element must be a JComponent; anything else fails the cast with a
      // ClassCastException.
      this.add((JComponent) theComponents.elementAt(i));
    }

    // Add empty labels
    for (int i = iComponentCount; i < theRows * theColumns; i++) {
      add(new Label(""));
    }
  }

  protected void setStyleDefaults() {
    super.setStyleDefaults();
    if (!m_theDefStylesLoaded) {
      m_theDefStylesLoaded = true;
      setIntercellSpacing(new Dimension(1, 1));
      setGridColor(UIManager.getColor("Table.gridColor"));
      setCellColor(UIManager.getColor("Table.background"));
    }
  }

  public void setStyle(StyleID theStyleID) {
    if (theStyleID == null) return;
    super.setStyle(theStyleID);
    // The spacing must already be set by setStyleDefaults, or getIntercellSpacing() returns null
    // and this line throws.
    int theHInset = StyleManager.getInteger(theStyleID.getStyle("HInset"), (int) getIntercellSpacing().getWidth());
    int theVInset = StyleManager.getInteger(theStyleID.getStyle("VInset"), (int) getIntercellSpacing().getHeight());
    Dimension theSpacing = new Dimension(theHInset, theVInset);
    setIntercellSpacing(theSpacing);
    setGridColor(StyleManager.getColor(theStyleID.getStyle("Color.Grid.Fg"), getGridColor()));
    setCellColor(StyleManager.getColor(theStyleID.getStyle("Color.Cell.Bg"), getCellColor()));
  }

  /**
   * Changes the grid color for this panel
   */
  public void setGridColor(Color theColor) {
    Color theOldValue = m_theGridColor;
    m_theGridColor = theColor;
    firePropertyChange("gridColor", theOldValue, theColor);
    repaint();
  }

  /**
   * Returns the grid color for this panel
   */
  public Color getGridColor() {
    return m_theGridColor;
  }

  /**
   * Changes the cell color for the empty panel cells
   */
  public void setCellColor(Color theColor) {
    Color theOldValue = m_theCellColor;
    m_theCellColor = theColor;
    firePropertyChange("cellColor", theOldValue, theColor);
    repaint();
  }

  /**
   * Return the cell color for this panel's empty cells
   */
  public Color getCellColor() {
    return m_theCellColor;
  }

  /**
   * Sets the spacing for the cells.
   */
  public void setIntercellSpacing(Dimension theSpacing) {
    Dimension theOldValue = m_theSpacing;
    m_theSpacing = theSpacing;
    firePropertyChange("intercellSpacing", theOldValue, theSpacing);
  }

  /**
   * Gets the spacing for the cells. Can be null.
   */
  public Dimension getIntercellSpacing() {
    return m_theSpacing;
  }

  /**
   * Add's a component to the panel cell. If the component is not opaque we make it
   * opaque and give it the color getCellColor()
   * @param theComponent javax.swing.JComponent
   */
  public void add(JComponent theComponent) {
    // Non-opaque components are changed in place: they get the cell color and become opaque.
    if (!theComponent.isOpaque()) {
      theComponent.setBackground(getCellColor());
      theComponent.setOpaque(true);
    }
    super.add(theComponent);
  }
}
