/*
 * Builds a two-column form: each add call puts a right-aligned label in column 0 and the given
 * component, stretched horizontally, in column 1 of the same grid-bag row, and records the
 * component by row for get. The grid sits at the top of a wrapper inside a scroll pane. Its border
 * is made from the indent plus the extra inset. Indent and spacing come from defaults and then
 * from the GUI/FormPanel style, and setting them later rebuilds the existing borders.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

public class FormPanel extends Panel
{

    private boolean m_theDefStylesLoaded = false;

    /**
     * Share of spare width given to the component column, kept within 0 to 100 by setRelation; the
     * label column gets 100 minus this.
     */
    private int m_theRelation = 50;

    private Panel m_theFormPanel = null;
    /**
     * Components indexed by row, padded with empty labels for skipped rows; access is synchronized
     * on the vector itself.
     */
    private Vector m_theComponents = null;

    private Dimension m_theIndent = null;

    private Dimension m_theSpacing = null;


    private int m_theExtraWidth = 0;

    public FormPanel() {this(50);}

    public FormPanel(int theRelation) {this(theRelation, 0);}

    public FormPanel(int theRelation, int theExtraInset) {
        super();

        setStyleDefaults();
        setStyle(new StyleID("GUI", "FormPanel"));

        // The style setup above runs while the form panel is still null, so those setters only
        // stored their values; here the extra inset is added to the stored indent's width before
        // the border is built.
        setHGap(theExtraInset);
        setRelation(theRelation);

        Dimension theIndent = getIndent();
        theIndent.width += getHGap();

        m_theFormPanel = new Panel(false);
        m_theFormPanel.setLayout(new GridBagLayout());
        m_theFormPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(theIndent)));

        // Putting the grid at NORTH of a wrapper keeps the rows packed at the top rather than
        // spread over the scroll pane's height.
        Panel theNorthPanel = new Panel(false);
        theNorthPanel.add(m_theFormPanel, BorderLayout.NORTH);
        ScrollPane theScrollPane = new ScrollPane(theNorthPanel);
        theScrollPane.getViewport().setOpaque(false);
        add(theScrollPane, BorderLayout.CENTER);


        m_theComponents = new Vector();
    }

    protected void setStyleDefaults() {
        super.setStyleDefaults();

        if (!m_theDefStylesLoaded) {
            m_theDefStylesLoaded = true;

            setIndent(new Dimension(10, 10));

            setIntercellSpacing(new Dimension(5, 1));
        }
    }

    public void setStyle(StyleID theStyleID) {
        if (theStyleID == null) {return;}

        super.setStyle(theStyleID);

        setIndent(StyleManager.getDimension(theStyleID.getStyle("Dimension.Indent"), getIndent()));

        setIntercellSpacing(StyleManager.getDimension(theStyleID.getStyle("Dimension.Gap"), getIntercellSpacing()));
    }

    protected void setHGap(int theHGap) {
        m_theExtraWidth = theHGap < 0 ? 0 : theHGap;
    }
    protected int getHGap() {
        return m_theExtraWidth;
    }

    protected void setRelation(int theRelation) {
        if (theRelation < 0) {theRelation = 0;}
        if (theRelation > 100) {theRelation = 100;}
        m_theRelation = theRelation;
    }
    protected int getRelation() {
        return m_theRelation;
    }

    public void setIndent(Dimension theIndent) {
        Dimension theOldValue = m_theIndent;
        m_theIndent = theIndent;
        firePropertyChange("indent", theOldValue, theIndent);

        if( m_theFormPanel != null ) {
            // The extra inset is added to the passed dimension itself, which is also the stored
            // indent that the border is built from.
            theIndent.width += getHGap();
            m_theFormPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
        }
    }
    public Dimension getIndent() {
        return m_theIndent;
    }

    public void setIntercellSpacing(Dimension theSpacing) {
        Dimension theOldValue = m_theSpacing;
        m_theSpacing = theSpacing;
        firePropertyChange("intercellSpacing", theOldValue, theSpacing);

        if(m_theFormPanel==null) {return;}

        // Every child of the form panel is a padding Panel made by add, so the cast holds and each
        // cell border takes the new spacing.
        for(int i=0; i<m_theFormPanel.getComponentCount(); ++i) {
            Panel theBorderPanel = (Panel)m_theFormPanel.getComponent(i);
            theBorderPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIntercellSpacing())));
        }
    }
    public Dimension getIntercellSpacing() {
        return m_theSpacing;
    }

    public void add(int theRow, String theLabel, JComponent theComponent) {
        if(theRow < 0) {return;}
        if(theComponent == null) {return;}
        if(theLabel == null) {theLabel = "";}

        GridBagConstraints theGBC = new GridBagConstraints();

        // With a relation of 30 the label gets weight 70 and the component gets 30, so most spare
        // width goes to the label column.
        theGBC.weightx = 100 - getRelation();
        theGBC.anchor = GridBagConstraints.EAST;
        theGBC.gridx = 0;
        theGBC.gridy = theRow;

        Panel theLabelPanel = new Panel(false);
        theLabelPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIntercellSpacing())));
        theLabelPanel.add(new Label(theLabel), BorderLayout.CENTER);

        m_theFormPanel.add(theLabelPanel, theGBC);


        theGBC.weightx = getRelation();
        theGBC.fill = GridBagConstraints.HORIZONTAL;
        theGBC.anchor = GridBagConstraints.CENTER;
        theGBC.gridx = 1;
        theGBC.gridy = theRow;

        Panel theComponentPanel = new Panel(false);
        theComponentPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIntercellSpacing())));
        theComponentPanel.add(theComponent, BorderLayout.CENTER);

        m_theFormPanel.add(theComponentPanel, theGBC);


        // Padding example: with 2 entries and row 4, empty labels fill indices 2 and 3 and the
        // component is appended at 4; a row below the current size replaces that entry instead.
        synchronized(m_theComponents) {
            int theMaxIndex = m_theComponents.size();
            for(int i=theMaxIndex; i<theRow; ++i) {
                m_theComponents.add(new Label(""));
            }

            if(theMaxIndex <= theRow) {
                m_theComponents.add(theRow, theComponent);
            } else {
                m_theComponents.set(theRow, theComponent);
            }
        }

    }

    public JComponent get(int theRow) {
        synchronized(m_theComponents) {
            int theSize = m_theComponents.size();

            // Rows past the end give null, padded rows give their placeholder label, and a
            // negative row makes Vector.get throw.
            if(theRow >= theSize) {return null;}

            return (JComponent)m_theComponents.get(theRow);
        }
    }

}
