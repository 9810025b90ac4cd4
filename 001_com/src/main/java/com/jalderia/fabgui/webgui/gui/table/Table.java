package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.ModelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * table component
 */
public class Table extends JTable implements UIConstants, Styleable {
	/**
	 * system logger
	 */
	private static final Logger log = Logger.getLogger(Table.class);

	/**
	 * table is oversizeable within parent container
	 */
	private boolean m_theOversizeFlag = false;

	/**
	 * table is editable
	 */
	private boolean m_theEditableFlag = true;

	/**
	 * table is shaded
	 */
	private boolean m_theShaderFlag = false;

	/**
	 * columns are adjustable by user
	 */
	private boolean m_theColumnAdjustFlag = true;

	/**
	 * rows are adjustable by user
	 */
	private boolean m_theRowAdjustFlag = true;

	/**
	 * header tooltips are enabled
	 */
	private boolean m_theHeaderTooltipFlag = false;

	/**
	 * extended table model
	 */
	private TableShader m_theTableShader = null;

	/**
	 * refresh changes immediately
	 */
	private boolean m_theChangeTracking = true;

	/**
	 * change foreground color
	 */
	private Color m_theChangeForeground = null;

	/**
	 * change background color
	 */
	private Color m_theChangeBackground = null;

	/**
	 * mark editable cells
	 */
	private boolean m_theEditMarking = false;

	/**
	 * selection color might overdrive other colors
	 */
	private boolean m_theSelectionOnTop = true;

	/**
	 * updates for editable cells also affect all other selected rows
	 */
	private boolean m_theMultiRowEditable = false;

	/**
	 * style for editing cells
	 */
	private Color m_theEditForeground = null;

	/**
	 * style for editing cells
	 */
	private Color m_theEditBackground = null;

	/**
	 * cell focus border
	 */
	private Border m_theFocusBorder = null;

	/**
	 * cell outline gap for selection mark
	 */
	private int m_theGap = 0;

	/**
	 * default styles already loaded
	 */
	private boolean m_theDefStylesLoaded = false;

	/**
	 * sets <code>isEnabled</code> of the container recursively if this container have an parent and sets the Table
	 * enabled when its parents are enabled
	 */
	private boolean m_isEnabledRecursive = true;

	/**
	 * cell of last rollover
	 */
	private Point m_theRolloverCell = null;

	/**
	 * cell where action started
	 */
	private Point m_theActionCell = null;

	/**
	 * Constructor.
	 */
	public Table() {
		// header
		setTableHeader(new TableHeader(getColumnModel()));

		// shader
		setDefaultRenderer(Object.class, m_theTableShader = new TableShader());

		// Renderers and editor are installed after the shader exists, because setCellRenderer
		// forwards to m_theTableShader and would fail on null; the header renderer goes onto the
		// header just set above.
		setHeaderRenderer(new TableHeaderRenderer());
		setCellRenderer(new TableRenderer());
		setEditor(new TableEditor());

		// disable shading
		setShading(false);

		// interrupt shader
		setOpaque(false);

		// cancel editing on focus lost
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// default style
		setStyleDefaults();

		// default style ID
		setStyle(new StyleID("GUI", "Table"));

		// row height derived from a styled label
		Label theHeightLabel = new Label("Dummy");

		// Row height follows the styled label's preferred height plus 2 pixels, e.g. a label 16
		// high gives rows 18 high, so text is not clipped by the grid lines.
		setRowHeight((int) theHeightLabel.getPreferredSize().getHeight() + 2);

		addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent thisEvent) {
			/*
			 * Cancel cell editing on ESC.
			 */
				log.debug("keyReleased(" + thisEvent + ")");
				// editingCanceled
				if (thisEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
					editingCanceled(new ChangeEvent(thisEvent.getSource()));
				}
			}
		});

		// Both cells start as (-1, -1), the marker isValidCell rejects, so no rollover repaint or
		// click action runs before the mouse has hit a cell.
		m_theRolloverCell = getInvalidCell();
		m_theActionCell = getInvalidCell();

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent theEvent) {
			/*
			 * Execute cell action on SPACE.
			 */
				log.debug("keyPressed(" + theEvent.getKeyChar() + ")");
				int theCode = theEvent.getKeyCode();

				switch (theCode) {
					// ENTER is caught on its own so it does not fall into the SPACE action.
					case KeyEvent.VK_ENTER:
						break;

					case KeyEvent.VK_SPACE:
						// The action goes to the lead selection; with nothing selected both
						// indexes are -1 and executeAction ignores the point.
						executeAction(new Point(getSelectedColumn(), getSelectedRow()));
						break;

					default:
				}
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}

			public void mouseExited(MouseEvent theEvent) {
				// remove old action cell
				m_theActionCell = getInvalidCell();

				// A null event maps to the invalid cell, which clears the rollover highlight when
				// the pointer leaves.
				mouseUpdate((MouseEvent) null);
			}

			public void mousePressed(MouseEvent theEvent) {
				// The pressed cell is kept so that a release counts as a click only when it lands
				// on the same cell.
				m_theActionCell = getCellForPosition(theEvent);
			}

			public void mouseReleased(MouseEvent theEvent) {
				int theButton = theEvent.getButton();

				switch (theButton) {
					// Only the primary button, number 1, triggers a cell action; other buttons
					// leave the pressed cell in place.
					case MouseEvent.BUTTON1:
						if (!isValidCell(m_theActionCell)) {
							return;
						}

						Point theCell = getCellForPosition(theEvent);

						// Releasing over another cell, or outside the table, cancels the action,
						// so a press dragged away never fires.
						if (!m_theActionCell.equals(theCell)) {
							return;
						}

						// remove old action cell
						m_theActionCell = getInvalidCell();

						executeAction(theCell);
						break;

					default:
				}
			}
		});

		addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}

			public void mouseMoved(MouseEvent theEvent) {
				mouseUpdate(theEvent);
			}
		});
	}

	/**
	 * Constructor.
	 *
	 * @param theModel Table model
	 */
	public Table(TableModel theModel) {
		this();
		// The no-argument constructor runs first so the header, shader, renderers and listeners
		// exist before the model causes columns to be built.
		setModel(theModel);
	}

	/**
	 * Constructor.
	 *
	 * @param theModel       Table model
	 * @param theColumnModel Column model
	 */
	public Table(TableModel theModel, TableColumnModel theColumnModel) {
		this();
		setModel(theModel);
		// The column model is set after the model, so the given columns replace any that setModel
		// created.
		setColumnModel(theColumnModel);
	}

	/**
	 * set default styles
	 */
	protected void setStyleDefaults() {
		// The flag makes defaults load at most once, so a later call cannot overwrite style values
		// set since then.
		if (!m_theDefStylesLoaded) {
			m_theDefStylesLoaded = true;

			Font theFont = getFont();
			String theName = (theFont == null) ? "Arial" : theFont.getName();
			int theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
			int theSize = (theFont == null) ? 12 : theFont.getSize();

			// Font size is held at 12 or more; a 10-point UI font becomes 12, while a 14-point
			// font stays 14.
			setFont(new Font(theName, theStyle, (theSize > 12) ? theSize : 12));
			setChangeBackground(Color.red);
			setChangeForeground(Color.white);
			setEditBackground(UIManager.getColor("Table.focusCellBackground"));
			setEditForeground(UIManager.getColor("Table.focusCellForeground"));
			setFocusBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			setCellGap(0);
		}
	}

	/**
	 * set style
	 */
	public void setStyle(StyleID theStyleID) {
		// A null style ID leaves all current properties alone.
		if (theStyleID == null) {
			return;
		}

		// set properties
		setGridColor(StyleManager.getColor(theStyleID.getStyle("Color.Grid.Fg"), getGridColor()));
		setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Cell.Bg"), getBackground()));
		setSelectionBackground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"), getSelectionBackground()));
		setSelectionForeground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"), getSelectionForeground()));
		setChangeBackground(StyleManager.getColor(theStyleID.getStyle("Color.Change.Bg"), getChangeBackground()));
		setChangeForeground(StyleManager.getColor(theStyleID.getStyle("Color.Change.Fg"), getChangeForeground()));
		setEditBackground(StyleManager.getColor(theStyleID.getStyle("Color.Edit.Bg"), getEditBackground()));
		setEditForeground(StyleManager.getColor(theStyleID.getStyle("Color.Edit.Fg"), getEditForeground()));
		setFocusBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Focus"), getFocusBorder()));
		setCellGap(StyleManager.getInteger(theStyleID.getStyle("Width.Ext"), getCellGap()));
		setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));
	}

	/**
	 * table tooltip
	 */
	public JToolTip createToolTip() {
		ToolTip theToolTip = new ToolTip();

		theToolTip.setComponent(this);
		return theToolTip;
	}

	/**
	 * set cell value (to be synced of multiselection)
	 */
	public void setValueAt(Object theValue, int theRow, int theColumn) {
		// super
		int[] theRows = getSelectedRows();
		super.setValueAt(theValue, theRow, theColumn);

		// multi editable
		if (!isMultiRowEditable()) {
			return;
		}

		// populate to other rows
		for (int i = 0; i < theRows.length; i++) {
			int theCopyRow = theRows[i];

			// do not change base model of current row nor non-editable cells
			if ((theCopyRow == theRow) || (!isCellEditable(theCopyRow, theColumn))) {
				continue;
			}

			// test existing cell value
			Object theOldValue = super.getValueAt(theCopyRow, theColumn);

			// entry sync
			if ((theValue instanceof ModelEntry) && (theOldValue instanceof ModelEntry)) {
				((ModelEntry) theOldValue).setEntry(((ModelEntry) theValue).getEntry());
				super.setValueAt(theOldValue, theCopyRow, theColumn);

				// object sync
			} else if ((theValue != null) && theValue.getClass().equals(theOldValue.getClass())) {
				super.setValueAt(theValue, theCopyRow, theColumn);
			}
		}
	}

	/**
	 * edit at position (to be synced over multiselection)
	 */
	public boolean editCellAt(int theRow, int theColumn, EventObject theEvent) {
		boolean doEdit = super.editCellAt(theRow, theColumn, theEvent);

		// multi-update
		if (doEdit) {
			fireMultiRowUpdate(theColumn);
		}

		return doEdit;
	}

	/**
	 * editingCanceled (to be synced over multiselection)
	 */
	public void editingCanceled(ChangeEvent theEvent) {
		log.debug("editingCanceled(" + theEvent + ")");

		// multi-update
		int theColumn = getEditingColumn();

		super.editingCanceled(theEvent);

		fireMultiRowUpdate(theColumn);
	}

	/**
	 * editingStopped (to be synced over multiselection)
	 */
	public void editingStopped(ChangeEvent theEvent) {
		log.debug("editingStopped(" + theEvent + ")");

		// multi-update
		int theColumn = getEditingColumn();

		super.editingStopped(theEvent);

		fireMultiRowUpdate(theColumn);
	}

	/**
	 * perform multi-row update after editing contents
	 */
	private void fireMultiRowUpdate(int theColumn) {
		log.debug("fireMultiRowUpdate(" + theColumn + ")");

		if (!isMultiRowEditable()) {
			return;
		}

		int[] theRows = getSelectedRows();

		for (int i = 0; i < theRows.length; i++) {
			// An UPDATE event per selected row makes those rows repaint with the value synced by
			// setValueAt.
			tableChanged(new TableModelEvent(getModel(), theRows[i], theRows[i], theColumn, TableModelEvent.UPDATE));
		}
	}

	/**
	 * allow change of scroll plane
	 */
	public boolean getScrollableTracksViewportWidth() {
		if (!isOversizeable()) {
			return super.getScrollableTracksViewportWidth();
		}

		// When oversizing is on, the table fills the viewport only while it is narrower than the
		// parent; once wider it keeps its preferred width and scrolls. The parent must be set.
		return (getPreferredSize().width < getParent().getWidth());
	}

	/**
	 * toplevel header renderer
	 */
	public void setHeaderRenderer(TableCellRenderer theRenderer) {
		log.debug("setHeaderRenderer(" + theRenderer + ")");

		// store old
		TableCellRenderer theOldValue = getTableHeader().getDefaultRenderer();

		// set new value
		getTableHeader().setDefaultRenderer(theRenderer);

		// notify
		firePropertyChange("headerRenderer", theOldValue, theRenderer);
	}

	/**
	 * toplevel cell renderer
	 */
	public void setCellRenderer(TableCellRenderer theRenderer) {
		log.debug("setCellRenderer(" + theRenderer + ")");

		// store old
		TableCellRenderer theOldValue = getCellRenderer();

		// set new value
		m_theTableShader.setCellRenderer(theRenderer);

		// notify
		firePropertyChange("cellRenderer", theOldValue, theRenderer);

		// redraw
		repaint();
	}

	/**
	 * toplevel cell renderer
	 */
	public TableCellRenderer getCellRenderer() {
		return m_theTableShader.getCellRenderer();
	}

	/**
	 * set table header
	 */
	public void setTableHeader(JTableHeader theTableHeader) {
		setTableHeader(theTableHeader, true);
	}

	/**
	 * set table header
	 */
	public void setTableHeader(JTableHeader theTableHeader, boolean useRenderer) {
		if (theTableHeader == null) {
			super.setTableHeader(null);
			return;
		}

		log.debug("Renderer-Klasse = [" + theTableHeader.getDefaultRenderer() + "]");

		// header renderer
		if (useRenderer && (getTableHeader() != null)) {
			// The current header renderer moves to the new header, so a header swap keeps custom
			// rendering; the constructor passes the header before any exists, so nothing is copied
			// then.
			theTableHeader.setDefaultRenderer(getTableHeader().getDefaultRenderer());
		}

		// header widget color
		theTableHeader.setBackground(getGridColor());
		super.setTableHeader(theTableHeader);
	}

	/**
	 * get shader model
	 */
	public TableShader getShader() {
		return m_theTableShader;
	}

	/**
	 * set editor
	 */
	public void setEditor(TableCellEditor theEditor) {
		log.debug("setCellEditor(" + theEditor + ")");
		setDefaultEditor(Object.class, theEditor);
	}

	/**
	 * allow table size to be oversized within parent container
	 */
	public void setOversizeable(boolean theFlag) {
		boolean theOldValue = m_theOversizeFlag;

		m_theOversizeFlag = theFlag;

		// notify
		firePropertyChange("oversizeable", theOldValue, theFlag);
		revalidate();
	}

	/**
	 * is table size oversizeable within parent container
	 */
	public boolean isOversizeable() {
		return m_theOversizeFlag;
	}

	/**
	 * set shaded
	 */
	public void setShading(boolean theFlag) {
		boolean theOldValue = m_theShaderFlag;

		// pass flag downward
		if (m_theTableShader != null) {
			m_theTableShader.setShading(theFlag);
		}

		m_theShaderFlag = theFlag;

		// notify about shading
		firePropertyChange("shading", theOldValue, theFlag);

		// redraw
		repaint();
	}

	/**
	 * is table shaded
	 */
	public boolean isShading() {
		return m_theShaderFlag;
	}

	/**
	 * set editable
	 */
	public void setEditable(boolean theFlag) {
		boolean theOldValue = m_theEditableFlag;

		// save
		m_theEditableFlag = theFlag;

		// notify
		firePropertyChange("editable", theOldValue, theFlag);

		// disable current editor
		TableCellEditor theEditor = getCellEditor();

		// Turning editing off cancels any active editor, discarding its value rather than
		// committing it.
		if ((theEditor != null) && !theFlag) {
			theEditor.cancelCellEditing();
		}

		// redraw
		repaint();
	}

	/**
	 * is table editable
	 */
	public boolean isEditable() {
		return m_theEditableFlag;
	}

	/**
	 * @param isRecursive sets <code>isEnabled</code> of the container recursively if this container have an parent and sets the Table enabled when
	 *                    its parents are enabled
	 */
	public void setEnabledRecursive(boolean isRecursive) {
		boolean theOldValue = m_isEnabledRecursive;

		m_isEnabledRecursive = isRecursive;

		// notify
		firePropertyChange("enabledRecursive", theOldValue, isRecursive);
	}

	/**
	 * @return sets <code>isEnabled</code> of the container recursively if this container have an parent and sets the Table enabled when its
	 * parents are enabled
	 */
	public boolean isEnabledRecursive() {
		return m_isEnabledRecursive;
	}

	/**
	 * enable table and redraw its header
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		// The header is repainted as well, because it paints on its own and does not follow the
		// table's enabled state.
		if (getTableHeader() != null) {
			getTableHeader().repaint();
		}
	}

	/**
	 * set column adjustment
	 */
	public void setColumnAdjustable(boolean theFlag) {
		boolean theOldValue = m_theColumnAdjustFlag;

		// save
		m_theColumnAdjustFlag = theFlag;

		// notify
		firePropertyChange("columnAdjustable", theOldValue, theFlag);

		// redraw
		repaint();
	}

	/**
	 * is column adjusting enabled
	 */
	public boolean isColumnAdjustable() {
		return m_theColumnAdjustFlag;
	}

	/**
	 * get column adjustment for special column
	 */
	public boolean isColumnAdjustable(int theColumn) {
		// The column index is not used; every column shares the table-wide flag.
		return m_theColumnAdjustFlag;
	}

	/**
	 * set row adjustment
	 */
	public void setRowAdjustable(boolean theFlag) {
		boolean theOldValue = m_theRowAdjustFlag;

		// save
		m_theRowAdjustFlag = theFlag;

		// notify
		firePropertyChange("rowAdjustable", theOldValue, theFlag);

		// redraw
		repaint();
	}

	/**
	 * is row adjusting enabled
	 */
	public boolean isRowAdjustable() {
		return m_theRowAdjustFlag;
	}

	/**
	 * enable header tooltips
	 */
	public void setHeaderToolTipEnabled(boolean theFlag) {
		boolean theOldValue = m_theHeaderTooltipFlag;

		// save
		m_theHeaderTooltipFlag = theFlag;

		// notify
		firePropertyChange("headerToolTipEnabled", theOldValue, theFlag);
	}

	/**
	 * header tooltips enabled
	 */
	public boolean isHeaderToolTipEnabled(int theColumn) {
		// The column index is not used; the flag applies to all headers.
		return m_theHeaderTooltipFlag;
	}

	/**
	 * set focus border color (ignored)
	 */
	public void setFocusBorderColor(Color theColor) {
	}

	/**
	 * get focus border color
	 */
	public Color getFocusBorderColor() {
		return Color.red;
	}

	/**
	 * get focus border
	 */
	public Border getFocusBorder() {
		return m_theFocusBorder;
	}

	/**
	 * set focus border
	 */
	public void setFocusBorder(Border theBorder) {
		// store old
		Border theOldValue = m_theFocusBorder;

		// set new value
		m_theFocusBorder = theBorder;

		// notify
		firePropertyChange("focusBorder", theOldValue, theBorder);

		// redraw
		repaint();
	}

	/**
	 * enable change tracking
	 */
	public void setChangeTracking(boolean theFlag) {
		boolean theOldValue = m_theChangeTracking;

		// set new value
		m_theChangeTracking = theFlag;

		// notify
		firePropertyChange("changeTracking", theOldValue, theFlag);

		// redraw
		repaint();
	}

	/**
	 * is change tracking enabled
	 */
	public boolean isChangeTracking() {
		return m_theChangeTracking;
	}

	/**
	 * set selection tracking
	 */
	public void setSelectionOnTop(boolean theState) {
		boolean theOldValue = m_theSelectionOnTop;

		// set new value
		m_theSelectionOnTop = theState;

		// notify and redraw
		firePropertyChange("selectionOnTop", theOldValue, theState);
		repaint();
	}

	/**
	 * selection tracking
	 */
	public boolean isSelectionOnTop() {
		return m_theSelectionOnTop;
	}

	/**
	 * set change foreground
	 */
	public void setChangeForeground(Color theColor) {
		// store old
		Color theOldValue = m_theChangeForeground;

		// set new value
		m_theChangeForeground = theColor;

		// notify
		firePropertyChange("changeForeground", theOldValue, theColor);

		// redraw
		repaint();
	}

	/**
	 * change foreground
	 */
	public Color getChangeForeground() {
		return m_theChangeForeground;
	}

	/**
	 * set change background
	 */
	public void setChangeBackground(Color theColor) {
		// store old
		Color theOldValue = m_theChangeBackground;

		// set new value
		m_theChangeBackground = theColor;

		// notify
		firePropertyChange("changeBackground", theOldValue, theColor);

		// redraw
		repaint();
	}

	/**
	 * change background
	 */
	public Color getChangeBackground() {
		return m_theChangeBackground;
	}

	/**
	 * change status
	 */
	public boolean isCellChanged(int theRow, int theViewColumn) {
		// get change status
		Object theValue = getValueAt(theRow, theViewColumn);

		// component value
		if (theValue instanceof ComponentEntry) {
			return ((ComponentEntry) theValue).isModified();
		}

		// default: not changed
		return false;
	}

	/**
	 * change flag of edit marking
	 */
	public void setEditMarking(boolean theFlag) {
		boolean theOldValue = m_theEditMarking;

		// set new value
		m_theEditMarking = theFlag;

		// notify
		firePropertyChange("editMarking", theOldValue, theFlag);

		// redraw
		repaint();
	}

	/**
	 * change flag of edit marking
	 */
	public boolean isEditMarking() {
		return m_theEditMarking;
	}

	/**
	 * change flag of multi row editable
	 */
	public void setMultiRowEditable(boolean theFlag) {
		boolean theOldValue = m_theMultiRowEditable;

		// set new value
		m_theMultiRowEditable = theFlag;

		// notify
		firePropertyChange("multiRowEditable", theOldValue, theFlag);

		// redraw
		repaint();
	}

	/**
	 * change flag of multi row editable
	 */
	public boolean isMultiRowEditable() {
		return m_theMultiRowEditable;
	}

	/**
	 * set cell foreground
	 */
	public void setEditForeground(Color theColor) {
		// store old
		Color theOldValue = m_theEditForeground;

		// set new value
		m_theEditForeground = theColor;

		// notify
		firePropertyChange("editForeground", theOldValue, theColor);

		// redraw
		repaint();
	}

	/**
	 * foreground of edited cells
	 */
	public Color getEditForeground() {
		return m_theEditForeground;
	}

	/**
	 * set cell background
	 */
	public void setEditBackground(Color theColor) {
		// store old
		Color theOldValue = m_theEditBackground;

		// set new value
		m_theEditBackground = theColor;

		// notify
		firePropertyChange("editBackground", theOldValue, theColor);

		// redraw
		repaint();
	}

	/**
	 * background of edited cells
	 */
	public Color getEditBackground() {
		return m_theEditBackground;
	}

	/**
	 * is cell editable
	 */
	public boolean isCellEditable(int theRow, int theViewColumn) {
		// get value
		Object theValue = getValueAt(theRow, theViewColumn);

		// Empty cells are never editable, whatever the model says.
		if (theValue == null) {
			return false;
		}

		// standard editing configuration and supported type
		boolean isEditable = super.isCellEditable(theRow, theViewColumn);

		if (isEditable) {
			isEditable = isEditable();
		}

		// check editor support
		if (isEditable && (getCellEditor(theRow, theViewColumn) instanceof TableEditor)) {
			isEditable = ((TableEditor) getCellEditor(theRow, theViewColumn)).isSupported(theValue);
		}

		// component value support
		if (isEditable && (theValue instanceof ComponentEntry)) {
			isEditable = ((ComponentEntry) theValue).isEditable();
		}

		return isEditable;
	}

	/**
	 * set extension width
	 */
	public void setCellGap(int theGap) {
		int theOldValue = getCellGap();

		// Negative gaps are held at zero; the old value is read before this clamp.
		if (theGap < 0) {
			theGap = 0;
		}

		m_theGap = theGap;
		firePropertyChange("cellGap", theOldValue, theGap);
		repaint();
	}

	/**
	 * cell gap
	 */
	public int getCellGap() {
		return m_theGap;
	}

	/**
	 * setup default renderer
	 */
	protected void createDefaultRenderers() {
		// Empty tables replace Swing's built-in per-class renderers, so only the Object renderer,
		// the shader, applies.
		defaultRenderersByColumnClass = new UIDefaults();
	}

	/**
	 * setup default editor
	 */
	protected void createDefaultEditors() {
		// Empty tables replace Swing's built-in per-class editors, so only the editor set through
		// setEditor applies.
		defaultEditorsByColumnClass = new UIDefaults();
	}

	/**
	 * accept single cell update
	 */
	public void commit(int theRow, int theViewColumn) {
		// get cell value
		Object theValue = getValueAt(theRow, theViewColumn);

		if (theValue == null) {
			return;
		}

		// component value
		if (theValue instanceof ComponentEntry) {
			ComponentEntry theEntry = (ComponentEntry) theValue;

			// Only modified entries are committed and written back, which sends a model update
			// and, with multi-row editing on, passes the value to the other selected rows.
			if (theEntry.isModified()) {
				theEntry.commit();
				setValueAt(theEntry, theRow, theViewColumn);
			}
		}
	}

	/**
	 * accept all changes
	 */
	public void commit() {
		// count table dimensions
		int theRows = getRowCount();
		int theColumns = getColumnCount();

		// scroll through all entries
		for (int theRow = 0; theRow < theRows; theRow++) {
			for (int theViewColumn = 0; theViewColumn < theColumns; theViewColumn++) {
				// commit single entry
				commit(theRow, theViewColumn);
			}
		}
	}

	/**
	 * rollback single cell update
	 */
	public void rollback(int theRow, int theViewColumn) {
		// get cell value
		Object theValue = getValueAt(theRow, theViewColumn);

		if (theValue == null) {
			return;
		}

		// component value
		if (theValue instanceof ComponentEntry) {
			ComponentEntry theEntry = (ComponentEntry) theValue;

			// Only modified entries are rolled back and written back, so their restored value is
			// shown.
			if (theEntry.isModified()) {
				theEntry.rollback();
				setValueAt(theEntry, theRow, theViewColumn);
			}
		}
	}

	/**
	 * rollback all changes
	 */
	public void rollback() {
		// count table dimensions
		int theRows = getRowCount();
		int theColumns = getColumnCount();

		// scroll through all entries
		for (int theRow = 0; theRow < theRows; theRow++) {
			for (int theViewColumn = 0; theViewColumn < theColumns; theViewColumn++) {
				// rollback single entry
				rollback(theRow, theViewColumn);
			}
		}
	}

	/**
	 * table change updates
	 */
	public void tableChanged(TableModelEvent theEvent) {
		int theType = theEvent.getType();
		// Other event types are logged as "???"; the event is still passed on unchanged.
		String theTypeString = (theType == TableModelEvent.DELETE) ? "DELETE" :
				(theType == TableModelEvent.INSERT) ? "INSERT" : (theType == TableModelEvent.UPDATE) ? "UPDATE" : "???";

		log.debug("tableChanged([" + theType + "] " + theTypeString + ", " + theEvent.getFirstRow()
				+ ", " + theEvent.getLastRow() + ", " + theEvent.getColumn() + ", "
				+ theEvent.getSource().getClass().getName() + ")");

		// recall super
		super.tableChanged(theEvent);
	}

	/**
	 * invalid cell
	 */
	private Point getInvalidCell() {
		// A new Point is built each time, since callers store it in fields; one shared instance
		// would let a later change leak into the other field.
		return new Point(-1, -1);
	}

	/**
	 * is valid cell
	 */
	private boolean isValidCell(Point theCell) {
		// Cells are stored as (column, row) in (x, y); only the exact value -1 in either
		// coordinate counts as invalid, which is also what rowAtPoint and columnAtPoint return
		// outside the table.
		return ((theCell.getX() != -1) && (theCell.getY() != -1));
	}

	/**
	 * cell of position
	 */
	private Point getCellForPosition(MouseEvent theEvent) {
		if (theEvent == null) {
			return getInvalidCell();
		}

		// get active line
		int theRow = rowAtPoint(theEvent.getPoint());
		int theColumn = columnAtPoint(theEvent.getPoint());

		// The point holds the column in x and the row in y; all readers swap them back when they
		// call getCellRect or getValueAt.
		return new Point(theColumn, theRow);
	}

	/**
	 * rollover handling
	 */
	private void mouseUpdate(MouseEvent theEvent) {
		mouseUpdate(getCellForPosition(theEvent));
	}

	/**
	 * rollover handling
	 */
	private void mouseUpdate(Point theCell) {
		// remove old cell
		Rectangle theRectangle = null;

		// The old rollover cell is repainted first so its highlight is cleared; the new cell is
		// repainted afterwards so it picks up the highlight.
		if (isValidCell(m_theRolloverCell)) {
			theRectangle = getCellRect((int) m_theRolloverCell.getY(), (int) m_theRolloverCell.getX(), false);
		}

		// update if needed
		if (theRectangle != null) {
			repaint(theRectangle);
		}

		// add new cell
		if (isValidCell(theCell)) {
			// If the new cell is invalid, the rectangle still holds the old cell's area, so the
			// second repaint just redraws the old cell again.
			theRectangle = getCellRect((int) theCell.getY(), (int) theCell.getX(), false);
		}

		// update if needed
		if (theRectangle != null) {
			repaint(theRectangle);
		}

		// store cell
		m_theRolloverCell = theCell;
	}

	/**
	 * execute action on active cell
	 */
	private void executeAction(Point theCell) {
		if (!isValidCell(theCell)) {
			return;
		}

		// action supported?
		Object theValue = getValueAt((int) theCell.getY(), (int) theCell.getX());

		if (theValue == null) {
			return;
		}

		// button in table
		if (theValue instanceof AbstractButton) {
			AbstractButton theButton = (AbstractButton) theValue;

			theButton.execute();
		}

		// button entry in table
		if (theValue instanceof ButtonEntry) {
			ButtonEntry theButton = (ButtonEntry) theValue;

			theButton.getAction().execute(theButton);
		}
	}

	/**
	 * get last cell with rollover update
	 */
	public Point getRolloverCell() {
		return m_theRolloverCell;
	}
}
