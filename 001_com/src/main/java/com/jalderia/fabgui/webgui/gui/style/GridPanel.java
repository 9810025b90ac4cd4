/*
 * Grid-bag panel that draws grid lines by letting its own background, the grid colour, show
 * through the insets around each cell, while transparent cells are filled with the cell colour.
 * One shared constraints object, with equal weights and BOTH fill, is reused for every add, with
 * only the grid position changed. The second constructor fills the given number of columns row by
 * row and pads the last row with empty labels.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class GridPanel extends Panel
{
    private boolean m_theDefStylesLoaded = false;

    /**
     * Reused for every cell; GridBagLayout copies constraints when a component is added, so
     * changing gridx and gridy afterwards does not move earlier cells.
     */
    private GridBagConstraints m_theGBC = null;

    private Color m_theGridColor = null;
    private Color m_theCellColor = null;

    private Dimension m_theSpacing = null;

    public GridPanel()
    {
        super();

        setStyleDefaults();
        setStyle(new StyleID("GUI", "GridPanel"));

        setBackground(getGridColor());
        setLayout(new GridBagLayout());

        m_theGBC = new GridBagConstraints();

        // The insets are read from the spacing once here; neighbouring cells each contribute an
        // inset, so with spacing 1 the inner lines are 2 pixels wide and the outer edges 1 pixel.
        int theHInset = (int)getIntercellSpacing().getWidth();
        int theVInset = (int)getIntercellSpacing().getHeight();
        m_theGBC.insets.left = theHInset;
        m_theGBC.insets.right = theHInset;
        m_theGBC.insets.top = theVInset;
        m_theGBC.insets.bottom = theVInset;
        m_theGBC.weightx = 100;
        m_theGBC.weighty = 100;
        m_theGBC.fill = GridBagConstraints.BOTH;
        m_theGBC.anchor = GridBagConstraints.CENTER;
    }

    public GridPanel(int theColumns, Vector theComponents)
    {
        this();

        if (theColumns < 1) {
            theColumns = 1;
        }

        int iComponentCount = theComponents.size();


        JComponent theComponent;
        // Ceiling division: 7 components in 3 columns give 6 / 3 + 1 = 3 rows and 9 cells, the
        // last two filled with empty labels; with no components, integer division still yields one
        // row of empty labels.
        int theRows = (iComponentCount - 1) / theColumns + 1;
        if (theRows < 1) {
            theRows = 1;
        }

        int theXPos = 0;
        int theYPos = 0;
                
        // Walks the cells in row-major order, wrapping theXPos to 0 and moving to the next row
        // after each full row.
        for(int iSizeIndex = 0, i = 0; i < theRows * theColumns; i++)
        {
            if (i < iComponentCount) {
                // Each element must be a JComponent, or this cast throws.
                theComponent = (JComponent)theComponents.elementAt(i);
                add(theComponent, theXPos, theYPos);
            } else {
                add(new Label(""), theXPos, theYPos);
            }

            ++theXPos;
            ++iSizeIndex;

            if(theXPos == theColumns)
            {
                theXPos = 0;
                ++theYPos;

                iSizeIndex = 0;
            }

        }
    }


    protected void setStyleDefaults() {
        super.setStyleDefaults();

        if (m_theDefStylesLoaded == false) {
            m_theDefStylesLoaded = true;

            setIntercellSpacing(new Dimension(1, 1));
            setGridColor(UIManager.getColor("Table.gridColor"));
            setCellColor(UIManager.getColor("Table.background"));
        }
    }

    public void setStyle(StyleID theStyleID) {
        if (theStyleID == null) {return;}

        super.setStyle(theStyleID);

        // The HInset and VInset keys set the two halves of the spacing separately, each falling
        // back to the current width or height.
        int theHInset = StyleManager.getInteger(theStyleID.getStyle("HInset"), (int)getIntercellSpacing().getWidth());
        int theVInset = StyleManager.getInteger(theStyleID.getStyle("VInset"), (int)getIntercellSpacing().getHeight());
        Dimension theSpacing = new Dimension(theHInset, theVInset);
        setIntercellSpacing(theSpacing);

        setGridColor(StyleManager.getColor(theStyleID.getStyle("Color.Grid.Fg"), getGridColor()));
        setCellColor(StyleManager.getColor(theStyleID.getStyle("Color.Cell.Bg"), getCellColor()));
    }

    public void setGridColor(Color theColor) {
        Color theOldValue = m_theGridColor;
        m_theGridColor = theColor;
        firePropertyChange("gridColor", theOldValue, theColor);
        repaint();
    }
    public Color getGridColor() {
        return m_theGridColor;
    }

    public void setCellColor(Color theColor) {
        Color theOldValue = m_theCellColor;
        m_theCellColor = theColor;
        firePropertyChange("cellColor", theOldValue, theColor);
        repaint();
    }
    public Color getCellColor() {
        return m_theCellColor;
    }

    public void setIntercellSpacing(Dimension theSpacing) {
        Dimension theOldValue = m_theSpacing;
        m_theSpacing = theSpacing;
        firePropertyChange("intercellSpacing", theOldValue, theSpacing);
    }
    public Dimension getIntercellSpacing() {
        return m_theSpacing;
    }


    public void add(JComponent theComponent, int theXPos, int theYPos)
    {
        // A transparent component would let the grid colour through, so it is given the cell
        // colour and made opaque; opaque components keep their own background.
        if(theComponent.isOpaque() == false)
        {
            theComponent.setBackground(getCellColor());
            theComponent.setOpaque(true);
        }

        m_theGBC.gridx = theXPos;
        m_theGBC.gridy = theYPos;
        add(theComponent, m_theGBC);
    }
}
