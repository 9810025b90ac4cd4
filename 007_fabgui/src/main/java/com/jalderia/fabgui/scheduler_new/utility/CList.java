/*
 * Panel that shows an optional icon beside a list, laid out with MigLayout. Lists can be drawn
 * either by a plain DefaultListCellRenderer or by MyJListCellRenderer, which puts a dot, a blank
 * spacer or nothing before each CListEntry according to its type. Both renderers are static, so
 * every CList shares them, and setBackground on any instance changes the shared renderer's
 * background for all of them. The panel also carries a CResult that other code can set and read.
 * Several repaint, validate and property-change methods are overridden as empty.
 */
package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * E#Dispatch Assistant tool<br/>
 * 
 * Panel showing an optional icon next to a list.
 */
public class CList extends Panel {
    private final Label m_ImageLabel;
    private final List m_List;
    private CResult m_Result;
    /**
     * Static and shared, so its state, icon and text included, is reset on every cell it renders.
     */
    private static final MyJListCellRenderer m_Renderer = new MyJListCellRenderer();

    private static final DefaultListCellRenderer m_DefaultRenderer = new DefaultListCellRenderer();

    public CList() {
        super();

        m_ImageLabel = new Label();
        m_List = new List();

        setOpaque(false);
        // The first column sizes to the icon, and the second fills and takes all spare width for
        // the list. The single row centres both components vertically.
        setLayout(new MigLayout("insets 0, fill",      // layout constraints
                "[][fill,grow]",    // column constraints
                "[center]"));       // row constraints

        // With hidemode 2, a hidden label is sized to zero and its gaps drop to zero, so the list
        // then takes the full width.
        add(m_ImageLabel, "hidemode 2");
        add(m_List);
    }

    /**
     * Converts the collection to an array for the list, so p_Data must not be null.
     */
    public void setListData(java.util.List<?> p_Data) {
        getListComponent().setListData(p_Data.toArray());
    }

    public void setListData(Object[] p_Data) {
        getListComponent().setListData(p_Data);
    }

    public void setIcon(Icon p_Icon) {
        m_ImageLabel.setIcon(p_Icon);
    }

    public List getListComponent() {
        return m_List;
    }

    public Label getLabelComponent() {
        return m_ImageLabel;
    }

    /**
     * The null checks cover calls that run before the final fields are assigned, such as a
     * setBackground from the superclass constructor.
     */
    public void setBackground(Color p_bg) {
        super.setBackground(p_bg);

        if (m_List != null) {
            m_List.setBackground(p_bg);
        }
        if (m_ImageLabel != null) {
            m_ImageLabel.setBackground(p_bg);
        }
        if (m_Renderer != null) {
            // This changes the one static renderer, which affects every CList that uses it.
            m_Renderer.setBackground(p_bg);
        }
    }

    /**
     * Passing true gives the typed bullet and spacer drawing for CListEntry values, and false
     * gives the standard Swing rendering.
     */
    public void enableListRendering(boolean p_Flag) {
        if (p_Flag) {
            m_List.setCellRenderer(m_Renderer);
        } else {
            m_List.setCellRenderer(m_DefaultRenderer);
        }
    }

    public static class MyJListCellRenderer extends Label implements ListCellRenderer {
        private final Icon m_ParagraphImage;
        private final Icon m_TabImage;

        public MyJListCellRenderer() {
            super();

            // These values are used only when no font is set.
            int l_PointSize = 8;
            Color l_PointColor = Color.BLACK;

            if (getFont() != null) {
                // Uses the font height, so the dot scales with the text. For example, a 16-pixel
                // font yields an 8-pixel dot after the halving below.
                l_PointSize = getFontMetrics(getFont()).getHeight();
                l_PointColor = getForeground();
            }

            l_PointSize /= 2;

            float alpha = 1.0f;
            int type = AlphaComposite.SRC_OVER;
            // SRC_OVER at alpha 1.0 draws the dot fully opaque.
            AlphaComposite composite = AlphaComposite.getInstance(type, alpha);

            BufferedImage pImg = new BufferedImage(l_PointSize, l_PointSize, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = (Graphics2D) pImg.getGraphics();
            g.setComposite(composite);
            g.setPaint(l_PointColor);
            g.fillOval(0, 0, l_PointSize, l_PointSize);

            m_ParagraphImage = new ImageIcon(pImg);

            // Never drawn on, so it stays fully transparent. It is a blank spacer as wide as the
            // dot, which indents tabbed entries by the same amount as paragraph entries.
            BufferedImage tImg = new BufferedImage(l_PointSize, l_PointSize, BufferedImage.TYPE_INT_ARGB);

            m_TabImage = new ImageIcon(tImg);

            setOpaque(false);
        }

        public Component getListCellRendererComponent(JList p_list, Object p_value, int p_index, boolean p_isSelected,
                boolean p_cellHasFocus) {

            if (p_value instanceof CListEntry) {
                CListEntry l_Entry = (CListEntry) p_value;

                // The icon follows the entry type: a paragraph entry gets the dot, a plain entry
                // gets no icon, and a tabbed entry gets the blank spacer.
                switch (l_Entry.getEntryType()) {
                    case ParagraphEntry:
                        setIcon(m_ParagraphImage);
                        break;
                    case PlainEntry:
                        setIcon(null);
                        break;
                    case TabbedEntry:
                        setIcon(m_TabImage);
                        break;
                    default:
                        break;
                }

                // The alignment is an int from SwingConstants, LEFT unless given, set as the text's
                // horizontal alignment.
                setHorizontalAlignment(l_Entry.getAlignment());
            } else {
                setIcon(null);
            }

            // For a CListEntry this is the wrapped data's toString.
            setText(p_value.toString());
            return this;
        }

        /**
         * Like DefaultListCellRenderer, this component is only stamped onto list cells, so the
         * empty validate, repaint and property-change overrides skip work for each cell.
         */
        public void invalidate() {
            ;
        }

        public void validate() {
            ;
        }

        public void revalidate() {
            ;
        }

        public void repaint(long tm, int x, int y, int width, int height) {
            ;
        }

        public void repaint(Rectangle r) {
            ;
        }

        public void repaint() {
            ;
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
            ;
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
            ;
        }
    }

    /**
     * The class does not read this value; it only holds it for callers.
     */
    public CResult getResult() {
        return m_Result;
    }

    public void setResult(CResult p_result) {
        m_Result = p_result;
    }

    /**
     * These overrides leave the panel's own revalidate, repaint and property-change calls with no
     * effect, while its child components still handle theirs.
     */
    public void revalidate() {
        ;
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        ;
    }

    public void repaint(Rectangle r) {
        ;
    }

    public void repaint() {
        ;
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        ;
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        ;
    }
}
