/*
 * Provides a JTable whose cells are all drawn by one TableShader, which wraps a replaceable cell
 * renderer, and edited by one shared editor. Colours, font, gap and focus colour come from
 * "GUI.Style.Table.*" keys in StyleManager at construction. Cells whose value is a ComponentEntry
 * add their own state: whether they are modified, whether they are editable, and commit or
 * rollback of their value. Editing is allowed only when the model, a table-wide flag, the editor
 * and the entry all agree. Flags and colours set here are only stored and returned by this class.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.UIDefaults;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

public class Table extends JTable implements UIConstants {

    private static final Logger log = Logger.getLogger(Table.class);
  
    /**
     * When true, the table stops stretching to the viewport once its preferred width exceeds the
     * parent's width, so it can scroll sideways.
     */
    private boolean m_theOversizeFlag   = false;
    private boolean m_theEditableFlag   = true;
    private boolean m_theShaderFlag     = false;
    private boolean m_theColumnAdjustFlag = true;
    private boolean m_theRowAdjustFlag    = true;
    /**
     * The shader is registered as the default renderer for Object; the cell renderer set later is
     * handed to it.
     */
    private TableShader m_theTableShader = null;
    private Color       m_theFocusBorderFg   = null;

    private boolean m_theChangeTracking = true;
    private Color   m_theChangeForeground = null;
    private Color   m_theChangeBackground = null;

    private boolean m_theEditMarking = false;
    private Color   m_theEditForeground   = null;
    private Color   m_theEditBackground   = null;

    private int m_theGap = 0;

    public Table() {
        super();
        // The shader must be assigned here before setCellRenderer and setShading, because both use
        // it.
        setDefaultRenderer(Object.class, m_theTableShader = new TableShader());
        setHeaderRenderer(new TableHeaderRenderer());
        setCellRenderer(new TableRenderer());

        setEditor(new TableEditor());

        // Shading starts off; setShading passes the flag to the shader and also records it on the
        // table.
        setShading(false);
        setOpaque(false);

        // Editing in progress is ended when the table loses focus.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // Each style key has a hard-coded value given along with it, such as grey for the grid or
        // 10 for the gap.
        setGridColor(StyleManager.getColor("GUI.Style.Table.Color.Grid.Bg",Color.gray));
        setBackground(StyleManager.getColor("GUI.Style.Table.Color.Comp.Bg",Color.lightGray));
        setSelectionForeground(StyleManager.getColor("GUI.Style.Table.Color.Selection.Fg",Color.red));

        setChangeBackground(StyleManager.getColor("GUI.Style.Table.Color.Change.Bg",Color.red));
        setChangeForeground(StyleManager.getColor("GUI.Style.Table.Color.Change.Fg",Color.white));

        setEditBackground(StyleManager.getColor("GUI.Style.Table.Color.Edit.Bg",Color.white));
        setEditForeground(StyleManager.getColor("GUI.Style.Table.Color.Edit.Fg",Color.blue));

        setSelectionBackground(StyleManager.getColor("GUI.Style.Table.Color.Selection.Bg",Color.lightGray));
        setFont(StyleManager.getFont("GUI.Style.Table.Font",null));
        setFocusBorderColor(StyleManager.getColor("GUI.Style.Table.Color.Focus.Fg",Color.red));
        setCellGap(StyleManager.getInteger("GUI.Style.Table.Gap",10));

        // row height derived from the preferred height of a sample label
        Label theHeightLabel = new Label("Dummy");
        // The row height is the sample label's preferred height plus 2 pixels: a label 16 pixels
        // high gives rows of 18.
        setRowHeight((int)theHeightLabel.getPreferredSize().getHeight() +2);
    }


    /**
     * Both model constructors run the no-argument constructor first, so the renderers, editor and
     * style settings are in place before the model is set.
     */
    public Table(TableModel theModel) {
        this();
        this.setModel(theModel);
    }

    public Table(TableModel theModel, TableColumnModel theColumnModel) {
        this();
        this.setModel(theModel);
        this.setColumnModel(theColumnModel);
    }


    /**
     * Without oversize mode the normal JTable rule applies.
     */
    @Override 
    public boolean getScrollableTracksViewportWidth() {
        if (!m_theOversizeFlag) {
            return super.getScrollableTracksViewportWidth();
        }
        // If the preferred width is 800 and the parent is 600 wide, this returns false and the
        // table keeps its 800 pixels. The table must have a parent while oversize mode is on.
        return getPreferredSize().width < getParent().getWidth();
    }

    public void setHeaderRenderer(TableCellRenderer theRenderer) {
        log.info("setHeaderRenderer(" +theRenderer +")");
        getTableHeader().setDefaultRenderer(theRenderer);
    }


    public void setCellRenderer(TableCellRenderer theRenderer) {
        log.info("setCellRenderer(" +theRenderer +")");
        m_theTableShader.setCellRenderer(theRenderer);
    }

    public TableCellRenderer getCellRenderer() {
        return m_theTableShader.getCellRenderer();
    }

    @Override 
    public void setTableHeader(JTableHeader theTableHeader) {
        setTableHeader(theTableHeader, true);
    }

    /**
     * A null header removes the header outright, without copying a renderer or setting a colour.
     */
    public void setTableHeader(JTableHeader theTableHeader, boolean useRenderer) {
        if (theTableHeader==null) {
            super.setTableHeader(null);
            return;
        }

        log.info("Renderer-Klasse = [" +theTableHeader.getDefaultRenderer() +"]");
        // Copying the current header's renderer keeps the custom header look when the header is
        // replaced. While JTable itself is being built, getTableHeader() is still null, so nothing
        // is copied then.
        if (useRenderer && getTableHeader()!=null) {
            theTableHeader.setDefaultRenderer(getTableHeader().getDefaultRenderer());
        }
        // The header background is set to the grid colour in use when the header is installed.
        theTableHeader.setBackground(getGridColor());
        super.setTableHeader(theTableHeader);
    }

    public TableShader getShader() { return m_theTableShader; }

    public void setEditor(TableCellEditor theEditor) {
        log.info("setCellEditor(" +theEditor +")");
        setDefaultEditor(Object.class, theEditor);
    }


    public void setOversizeable(boolean theFlag) {
        m_theOversizeFlag   = theFlag;
    }

    public boolean isOversizeable() { return m_theOversizeFlag; }

    /**
     * The null check allows this to be called before the shader exists; the table-wide flag is
     * recorded either way.
     */
    public void setShading(boolean theFlag) {
        if (m_theTableShader!=null) {
            m_theTableShader.setShading(theFlag);
        }
        m_theShaderFlag     = theFlag;
    }

    public boolean isShading() { return m_theShaderFlag; }

    public void setEditable(boolean theFlag) {
        m_theEditableFlag   = theFlag;
    }

    public boolean isEditable() { return m_theEditableFlag; }

    public void setColumnAdjustable(boolean theFlag) {
        m_theColumnAdjustFlag = theFlag;
    }

    public boolean isColumnAdjustable() { return m_theColumnAdjustFlag; }

    /**
     * Returns the table-wide flag whatever column is asked about.
     */
    public boolean isColumnAdjustable(int theColumn) { return m_theColumnAdjustFlag; }

    public void setRowAdjustable(boolean theFlag) {
        m_theRowAdjustFlag = theFlag;
    }

    public boolean isRowAdjustable() { return m_theRowAdjustFlag; }


    public void setFocusBorderColor(Color theColor) { m_theFocusBorderFg = theColor; }

    public Color getFocusBorderColor() { return m_theFocusBorderFg; }

    public void setChangeTracking(boolean theFlag) { m_theChangeTracking = theFlag; }

    public boolean isChangeTracking() { return m_theChangeTracking; }

    public void setChangeForeground(Color theColor) { m_theChangeForeground = theColor; }

    public Color getChangeForeground() { return m_theChangeForeground; }

    public void setChangeBackground(Color theColor) { m_theChangeBackground = theColor; }

    public Color getChangeBackground() { return m_theChangeBackground; }

    /**
     * Only ComponentEntry values can report a change; any other value, or null, counts as
     * unchanged.
     */
    public boolean isCellChanged(int theRow, int theViewColumn) {
        Object theValue     = getValueAt(theRow, theViewColumn);
        if (theValue instanceof ComponentEntry) {
            return ((ComponentEntry)theValue).isModified(); 
        }
        return false;
    }


    public void setEditMarking(boolean theFlag) { m_theEditMarking = theFlag; }

    public boolean isEditMarking() { return m_theEditMarking; }

    public void setEditForeground(Color theColor) { m_theEditForeground = theColor; }

    public Color getEditForeground() { return m_theEditForeground; }

    public void setEditBackground(Color theColor) { m_theEditBackground = theColor; }

    public Color getEditBackground() { return m_theEditBackground; }


    /**
     * Each check runs only if the one before it passed: a non-null value, then the model's own
     * answer, then the table flag, then the TableEditor, then the entry.
     */
    @Override 
    public boolean isCellEditable(int theRow, int theViewColumn) {
        Object theValue     = getValueAt(theRow, theViewColumn);
        // Empty cells are never editable, whatever the model says.
        if (theValue == null) {
            return false;
        }

        boolean isEditable = super.isCellEditable(theRow, theViewColumn);
        if (isEditable) { isEditable = isEditable(); }
        // The shared TableEditor can refuse values it cannot edit even when the model allows
        // editing.
        if (isEditable && getCellEditor(theRow, theViewColumn) instanceof TableEditor) {
            isEditable = ((TableEditor) getCellEditor(theRow, theViewColumn)).isSupported(theValue);
        }
        if (isEditable && theValue instanceof ComponentEntry) {
            isEditable = ((ComponentEntry)theValue).isEditable(); 
        }
        return isEditable;
    }

    /**
     * Negative gaps are clamped to 0: -5 becomes 0, and 7 stays 7.
     */
    public void setCellGap(int theGap) {
        if (theGap<0) {
            theGap = 0;
        }
        m_theGap = theGap;
    }

    public int getCellGap() {
        return m_theGap;
    }


    /**
     * JTable's constructor calls this, and it leaves the per-class renderer table empty. Lookups
     * for any column class then fall back through its superclasses to the Object renderer, which
     * is the shader.
     */
    @Override 
    protected void createDefaultRenderers() {
    	defaultRenderersByColumnClass = new UIDefaults();
    }

    /**
     * The per-class editor table also starts empty, so every column class falls back to the editor
     * registered for Object.
     */
    @Override 
    protected void createDefaultEditors() {
    	defaultEditorsByColumnClass = new UIDefaults();
    }

    
    /**
     * Cells holding null or anything other than a ComponentEntry are skipped.
     */
    public void commit(int theRow, int theViewColumn) {
        Object theValue     = getValueAt(theRow, theViewColumn);
        if (theValue==null) {
            return;
        }
        if (theValue instanceof ComponentEntry) {
            ((ComponentEntry)theValue).commit(); 
        }
    }

    /**
     * Commits every cell in view order, then repaints once after the loop so that change marking
     * is redrawn.
     */
    public void commit() {
        int theRows         = getRowCount();
        int theColumns      = getColumnCount();
        for (int theRow=0;theRow<theRows;theRow++) {
            for (int theViewColumn=0;theViewColumn<theColumns;theViewColumn++) {
                commit(theRow, theViewColumn);
            }
        }
        repaint();
    }

    public void rollback(int theRow, int theViewColumn) {
        Object theValue     = getValueAt(theRow, theViewColumn);
        if (theValue==null) {
            return;
        }
        if (theValue instanceof ComponentEntry) {
            ((ComponentEntry)theValue).rollback(); 
        }
    }

    /**
     * Rolls back every cell the same way commit() walks them, then repaints once after the loop.
     */
    public void rollback() {
        int theRows         = getRowCount();
        int theColumns      = getColumnCount();
        for (int theRow=0;theRow<theRows;theRow++) {
            for (int theViewColumn=0;theViewColumn<theColumns;theViewColumn++) {
                rollback(theRow, theViewColumn);
            }
        }
        repaint();
    }
}
