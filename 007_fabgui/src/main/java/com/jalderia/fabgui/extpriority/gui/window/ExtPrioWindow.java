/*
 * Shows a table of priority contexts loaded from the "EP.Service.ExtPriority" service and lets
 * users with the edit right add, copy, remove and edit rows, then write all changes back. On the
 * init event, updateData reads the rights, fills the combo value sets through initValueRanges, and
 * calls refresh, which caches the contexts in m_theContextList and installs a new
 * DefaultTableModel behind the table's TableSorter. Edits are tracked per cell by each
 * ComponentEntry's modified flag. Removed stored contexts move into m_theDelContexts.
 * checkAndWrite requires a claim memo, collects new and modified rows via getContexts2Write, has
 * the service check them, and calls write, which sends deletions and changes and then reloads.
 * Start and end PD combos are filled only when edited or on request, through
 * filterAndUpdatePDRange, which applies the filter panel's current PDFilter.
 */
package com.jalderia.fabgui.extpriority.gui.window;

import com.jalderia.fabgui.extpriority.EPConstants;
import com.jalderia.fabgui.extpriority.EPCtxConstants;
import com.jalderia.fabgui.extpriority.data.extprio.ContextData;
import com.jalderia.fabgui.extpriority.data.extprio.ContextList;
import com.jalderia.fabgui.extpriority.data.extprio.PD4Combo;
import com.jalderia.fabgui.extpriority.data.extprio.PDFilter;
import com.jalderia.fabgui.extpriority.data.extprio.ValueRange;
import com.jalderia.fabgui.extpriority.service.EPDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableEditor;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The IDX_* column indices used unqualified below must match the header order in
 * createContextModel and the array order in createItem.
 */
public final class ExtPrioWindow extends UIWindow implements EPConstants, EPCtxConstants 
{
	
	private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(ExtPrioWindow.class);
	
	private static final long serialVersionUID = 1L;
    /**
     * Refers to the same class logger as log; some methods use one field and some the other.
     */
    private static final org.apache.log4j.Logger Log = org.apache.log4j.Logger.getLogger(ExtPrioWindow.class);
	/**
	 * Rebuilt by updateFilter from the filter panel; createFilterPanel calls updateFilter in the
	 * constructor, so it is set before initPDs dereferences it.
	 */
	private PDFilter actPDFilter = null;			/* current PD filter */

	private LayeredPane       m_theLayeredPane = null;
	private Table             m_theCtxTable    = null;
	private Button            m_theAddBtn      = null;
	private Button			  m_theAddTemplBtn = null;
	private Button            m_theRemoveBtn   = null;	
	private Button 			  m_theRefreshBtn  = null;
	private Button            m_theWriteBtn    = null;
	private TextArea          m_theMemoArea    = null;
	/**
	 * Only updateFilter reads these boxes, so a change has no effect until the PD update button or
	 * a start/end PD cell edit runs filterAndUpdatePDRange.
	 */
	private CheckBox          m_chkErfPDs 	   = new CheckBox("fabgui.EP.Ctx.Label.0005");
	private CheckBox          m_chkTestPDs 	   = new CheckBox("fabgui.EP.Ctx.Label.0006");
	private CheckBox          m_chkProcessPDs  = new CheckBox("Process");
	private CheckBox          m_chkMeasPDs     = new CheckBox("Measurement");
	private CheckBox          m_chkOtherPDs    = new CheckBox("Other");
	/**
	 * Starts with just "ALL", which updateFilter treats as no department restriction;
	 * initPDDepartments replaces the model with the service's departments.
	 */
	private ComboBox          m_cbDepartment   = new ComboBox(new String[] { "ALL" });
	/**
	 * Passed to PDFilter as the product-only flag; when it is set and a row has a product, lot or
	 * lot family, initPDs loads that row's PDs from the service instead of using the full list.
	 */
	private CheckBox          m_chkProductOnly = new CheckBox();


	/**
	 * Holds one ContextData per row of the underlying DefaultTableModel, at the same model index;
	 * newContext appends to both and removeContext removes the same index from both. Also serves
	 * as the lock in hasContextChanged, removeContext and getContexts2Write.
	 */
	private final ContextList m_theContextList = new ContextList();
	/**
	 * Stored contexts (database id >= 0) removed from the table since the last refresh; write
	 * passes them to writeContexts as deletions, and refresh clears them.
	 */
	private final ContextList m_theDelContexts = new ContextList();
	
	/* Collections for ComboBoxes */
	private TreeSet<String>   thePriorities    = new TreeSet<String>();
	private TreeSet<String>   theSubLotTypes   = new TreeSet<String>();
	private TreeSet<String>   theProducts      = new TreeSet<String>();
	private List<PD4Combo>	  thePDs		   = new ArrayList<PD4Combo>(); // all PDs, loaded with the value ranges
	private List<PD4Combo>	  theProductPDs	   = new ArrayList<PD4Combo>(); // PDs of the product of the actual row
	/**
	 * Names offered in the start and end PD combos, produced by filterSorted from either thePDs or
	 * theProductPDs.
	 */
	private Set<String>		  thePDsFiltered   = new HashSet<String>();
	private TreeSet<String>   theCustomers     = new TreeSet<String>();
	private TreeSet<String>   techIds = new TreeSet<String>();
	private TreeSet<String>   productGroups = new TreeSet<String>();
	
	/**
	 * Set together with m_canView on the init event from the security rights; most buttons'
	 * isEnabled checks them.
	 */
	private boolean m_canEdit; // security
		
	private boolean m_canView; 
	
	/**
	 * Table editor that refreshes the start or end PD list of a row before the combo editor for
	 * that cell is created.
	 */
	private final class ExtPrioTableEditor extends TableEditor {
		private static final long serialVersionUID = 1L;
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			
		    //
		    // If value is a combo box for the start PD or end PD column,
		    // update its values before the editor component is created.
		    //
			if (value instanceof ComboBoxEntry) {
			    // filterAndUpdatePDRange only queues the work with invokeLater, so the wait cursor
			    // is reset in the finally block at once, before the PD list actually changes.
			    m_theLayeredPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			    try {
			        // Other combo columns are passed through unchanged; only the two PD columns
			        // get a row-specific list.
			        if (column == IDX_STARTPD || column == IDX_ENDPD) {
		                filterAndUpdatePDRange(row);
                    }
			    }
			    finally {
			        m_theLayeredPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
			}
			// The editor opens with the entry as it is now; the queued update later replaces its
			// values through updateCombo on the same entry.
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		
		}
	}


	/**
	 * Constructor.
	 * 
	 * @param theSelector
	 *            selector that contains this window.
	 */
	public ExtPrioWindow(Selector theSelector) {
		super(theSelector);
		// Filter panel goes north, table plus memo in the center and buttons south, all inside the
		// layered pane that also hosts the overlay progress dialogs.
		Panel theMainPanel = new Panel();
        theMainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		m_theLayeredPane = new LayeredPane();
		// Assigns m_theCtxTable, which must exist before the scroll pane below wraps it.
		initContextTable(m_theLayeredPane);
		Panel theContextPanel = new Panel(false);
		theContextPanel.add(new ScrollPane(m_theCtxTable), BorderLayout.CENTER);
		// Assigns m_theMemoArea, which the table, remove and write code reads later.
		Panel theMemoPanel        = initClaimMemo();
		Panel theTableMemoPanel   = new Panel(false);
		theTableMemoPanel.add(theContextPanel, BorderLayout.CENTER);
		theTableMemoPanel.add(theMemoPanel, BorderLayout.SOUTH);
		// Also builds the first PDFilter from the check box defaults.
		theMainPanel.add(createFilterPanel(), BorderLayout.NORTH);
		theMainPanel.add(theTableMemoPanel, BorderLayout.CENTER);
		m_theRemoveBtn = new Button("fabgui.EP.Ctx.Button.0001",new UIAction() {
			@Override
			protected void onAction(ActionEvent theData) throws UIException {
				
				// Selected indices are view rows of the sorted table.
				int[]   idxArr  = m_theCtxTable.getSelectedRows();

				if(idxArr == null)
				{
					return;
				}
				boolean removed = false;
				
				// Walks from the highest selected view index down, so each removal leaves the
				// lower view indices still to be handled in place.
				for (int i = idxArr.length-1; i >= 0; i--) {
					try {
						/* i is sorted Index --> resolve real row */
						removeContext(getTableModelRowIdx(idxArr[i]));
						removed = true;
					} catch (Exception e) {
						System.out.println(e);
					}
				}
				
				// Button states depend on the selection and on pending changes, so they are
				// recomputed after removing.
				m_theRemoveBtn.doUpdate();
				// The memo becomes editable only if at least one row was actually removed, since
				// writing the deletion requires a memo.
				m_theMemoArea.setEnabled(removed);
				m_theWriteBtn.doUpdate();
				m_theAddTemplBtn.doUpdate();
			}

			@Override
			public boolean isEnabled() {
				return m_canEdit && !m_theCtxTable.getSelectionModel().isSelectionEmpty();
			}
		});
		initAddButtons();
		
		Panel theWestBtnPanel = new FlowPanel(2);
		theWestBtnPanel.setOpaque(false);
		theWestBtnPanel.add(m_theAddBtn);
		theWestBtnPanel.add(m_theAddTemplBtn);
		theWestBtnPanel.add(m_theRemoveBtn);
		// Reloads every combo value set through initValueRanges; this also resets the department
		// filter to its first entry.
		Button l_theUpdValRange =new Button("fabgui.EP.Ctx.Button.0006",new UIAction() {
			@Override
			protected void onAction(ActionEvent theData) throws UIException {
				initValueRanges();
			}
			
			@Override
			public boolean isEnabled() {
				return super.isEnabled() && m_canEdit;
			}
		});
		
		// Passes true so the user is asked before unsaved edits or deletions are thrown away.
		Button theRefreshBtn =new Button("fabgui.EP.Ctx.Button.0005",new UIAction() {
			@Override
			protected void onAction(ActionEvent theData) throws UIException {
				refresh(true);
			}
			
			@Override
			public boolean isEnabled() {
				return super.isEnabled() && (m_canEdit || m_canView);
			}
		});		
		// Kept in a field because the selection and model listeners call doUpdate on it.
		m_theRefreshBtn = theRefreshBtn;
		
		
		// Enabled only with the edit right and at least one modified cell or pending deletion.
		Button theWriteBtn = new Button("fabgui.EP.Ctx.Button.0002", new UIAction() {
			@Override
			protected void onAction(ActionEvent theData) {
				checkAndWrite();
			}
			
			@Override
			public boolean isEnabled() {
				return super.isEnabled() && m_canEdit &&  (hasContextChanged() || contextsDeleted());
			}
		});
		m_theWriteBtn = theWriteBtn;
		
		Panel theEastBtnPanel = new FlowPanel(2);
		theEastBtnPanel.setOpaque(false);
		theEastBtnPanel.add(l_theUpdValRange);
		theEastBtnPanel.add(theRefreshBtn);
		theEastBtnPanel.add(theWriteBtn);
		Panel theSouthPanel = new Panel();
		theSouthPanel.add(theWestBtnPanel, BorderLayout.WEST);
		theSouthPanel.add(theEastBtnPanel, BorderLayout.EAST);
		theMainPanel.add(theSouthPanel,BorderLayout.SOUTH);
		theMainPanel.setBorder(new TitledBorder("fabgui.EP.Ctx.Titel.0001"));
		m_theLayeredPane.setComponent(theMainPanel);
		// The layered pane becomes the window's work area, so progress overlays cover the whole
		// window content.
		setWorkPlace(m_theLayeredPane, false);
	}
	
	
	/**
     * Create filter panel.
     * @return filter panel
     */
    protected Panel createFilterPanel() {
        Panel filterPanel = new Panel();
        filterPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.EP.Ctx.Titel.0002")));
        filterPanel.setOpaque(false);
        // Row 0 holds the group labels and row 1 their controls; the column constraint puts
        // 30-pixel gaps between groups, and col and row are stepped up and down below to place
        // each label above its controls.
        filterPanel.setLayout(new MigLayout("", "[]30[][][]30[]30[]", "[center][center]"));

        // Uses the selected view row; with no selection getSelectedRow gives -1, updateFilter
        // still runs, and updatePDs returns at once.
        final Button btnUpdatePDs = new Button("fabgui.EP.Ctx.Button.0007", new UIAction() {
            @Override
            protected void onAction(ActionEvent theData) {
                filterAndUpdatePDRange(m_theCtxTable.getSelectedRow());
            }
            
            @Override
            public boolean isEnabled() {
                return super.isEnabled() && m_canEdit;
            }
        });
        btnUpdatePDs.setToolTipText("at actual row");
        
        int row = 0;
        int col = 0;
        // Both name-prefix boxes share the cell below this label.
        filterPanel.add(new Label("fabgui.EP.Ctx.Label.0001"), "cell " + col + " " + row);

        row = row + 1;
        filterPanel.add(m_chkErfPDs, "cell " + col + " " + row);
        filterPanel.add(m_chkTestPDs, "cell " + col + " " + row);

        row   = row - 1;
        col   = col + 1;
        filterPanel.add(new Label("fabgui.EP.Ctx.Label.0002"), "cell " + col + " " + row);
        row   = row + 1;
        filterPanel.add(m_chkProcessPDs, "cell " + col + " " + row);
        col   = col + 1;
        filterPanel.add(m_chkMeasPDs, "cell " + col + " " + row);
        col   = col + 1;
        filterPanel.add(m_chkOtherPDs, "cell " + col + " " + row);

        row   = row -1;
        col   = col + 1;
        filterPanel.add(new Label("fabgui.EP.Ctx.Label.0003"), "cell " + col + " " + row);
        row   = row + 1;
        filterPanel.add(m_cbDepartment, "cell " + col + " " + row);
        
        col = col + 1;
        filterPanel.add(btnUpdatePDs);
        
        row = row -1;
        col = col +1;
        filterPanel.add(new Label("fabgui.EP.Ctx.Label.0004"), "cell " + col + " " + row);
        m_chkProductOnly.setToolTipText("if lot or product in context");
        row = row + 1;
        filterPanel.add(m_chkProductOnly, "cell " + col + " " + row);

        // set default values for the check boxes
        m_chkErfPDs.setSelected(false);
        m_chkTestPDs.setSelected(false);
        m_chkProcessPDs.setSelected(true);
        m_chkMeasPDs.setSelected(true);
        m_chkOtherPDs.setSelected(true);
        m_chkProductOnly.setSelected(true);
        // Turns these defaults into the first actPDFilter so PD loading never sees a missing
        // filter.
        updateFilter();
        
        return filterPanel;
    }

    /**
     * Set filter criteria for PDs from the filter panel.
     */
    private void updateFilter() {
        // Collects name prefixes to exclude, PD types to include and departments to include, then
        // wraps them in a new PDFilter.
        List<String> lexcludeNamesBeg = new ArrayList<String>();
        List<String> lincludeTypes = new ArrayList<String>();
        List<String> lincludeDepartments = new ArrayList<String>();
        
        // An unchecked box adds its prefixes to the exclusion list; with both unchecked the list
        // is "e", "MD-", "ME-", "MP-", "M-".
        if (!m_chkErfPDs.isSelected()) {
            lexcludeNamesBeg.add("e");
        }
        if (!m_chkTestPDs.isSelected()) {
            lexcludeNamesBeg.add("MD-");
            lexcludeNamesBeg.add("ME-");
            lexcludeNamesBeg.add("MP-");
            lexcludeNamesBeg.add("M-");
        }
        // Only checked types are included; the type strings match the check box captions.
        if (m_chkProcessPDs.isSelected()) {
            lincludeTypes.add("Process");
        }
        if (m_chkMeasPDs.isSelected()) {
            lincludeTypes.add("Measurement");
        }
        if (m_chkOtherPDs.isSelected()) {
            lincludeTypes.add("Other");
        }
        // "ALL" leaves the department list empty; any other choice adds exactly that one
        // department.
        String dept = (String) m_cbDepartment.getSelectedItem();
        if (!"ALL".equals(dept)) {
            lincludeDepartments.add(dept);
        }
        // Arrays are sized to the list lengths so each toArray call fills them in place.
        String[] excludeNamesBeg = new String[lexcludeNamesBeg.size()];
        String[] includeDepartments = new String[lincludeDepartments.size()];
        String[] includeTypes = new String[lincludeTypes.size()];
        actPDFilter = new PDFilter(
                lexcludeNamesBeg.toArray(excludeNamesBeg),
                lincludeDepartments.toArray(includeDepartments),
                lincludeTypes.toArray(includeTypes),
                m_chkProductOnly.isSelected());
    }

    /**
     * Update combo (model+selection)
     * 
     * @param values
     * @param combo
     */
    private void updateCombo(Set<String> values, ComboBoxEntry combo) {
        // A null entry, as conv2ComboBoxEntry returns for missing or non-combo cells, is ignored.
        if (combo == null) {
            return;
        }
        // Reads the current selection from the prototype combo and passes it to setValues along
        // with the new value list.
        String actItem = (String) combo.getPrototype().getSelectedItem();
        combo.setValues(values, actItem);
    }
    
    /**
     * @param row
     */
    protected void updatePDs(int row) {
        // -1 arrives when no row is selected.
        if (row < 0) {
            return;
        }
        // Values are read through the view table, so row is a view index, as given by the editor
        // and by getSelectedRow.
        Object   o                   = m_theCtxTable.getValueAt(row, IDX_PRODSPEC);
        ComboBoxEntry cbe = conv2ComboBoxEntry(o);
        
        // If the product cell is not a combo, no loading is done and both PD combos get whatever
        // thePDsFiltered already holds.
        if (cbe != null) {
            String   product   = cbe.getValue();
            String lotId = null;
            String lotfamily = null;
            {   // get LotId+Lotfamily
                o   = m_theCtxTable.getValueAt(row, IDX_LOTID);
                // createItem puts a LabelEntry in both the lot id and lot family columns.
                LabelEntry l = (LabelEntry)o;
                if(l != null) {lotId = l.getText();}
                o   = m_theCtxTable.getValueAt(row, IDX_LOTFAM);
                l = (LabelEntry)o;
                if(l != null) {lotfamily = l.getText();}
            }
            // The service call may be slow, so it runs under an overlay progress dialog that the
            // finally block disposes even on failure.
            OverlayDialog theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane,"fabgui.EP.Ctx.Progress.0002");
            try {
                theWaitDialog.show("", null);
                initPDs(theWaitDialog, product, lotId, lotfamily);
            }
            finally {
                theWaitDialog.dispose();
            }
        }
        // Start and end PD combos receive the same filtered set.
        updateCombo(thePDsFiltered, conv2ComboBoxEntry(m_theCtxTable.getValueAt(row, IDX_STARTPD)));
        updateCombo(thePDsFiltered, conv2ComboBoxEntry(m_theCtxTable.getValueAt(row, IDX_ENDPD)));
    }

	/**
	 * Maps a view row to a model row; relies on the table's model always being the TableSorter
	 * from initContextTable, which refresh keeps and only refills.
	 */
	private int getTableModelRowIdx(int sorterIdx)
	{
		return ((TableSorter)m_theCtxTable.getModel()).getModelRowIndex(sorterIdx);
	}


	/**
	 * Check if Claim-Memo is filled correctly, writing prohibited if not.
	 */
	protected void checkAndWrite() {
		// An empty memo, or one still holding the localized placeholder text, blocks writing with
		// a message.
		String theClaimMemo = m_theMemoArea.getText();
		if (theClaimMemo.equals("") || theClaimMemo.equals(LanguageManager2.getString("fabgui.EP.Lan.TextArea.0001"))) 
		{
			OptionPane.showMessageDialog(this, "fabgui.EP.Titel.0001", "Plain", "fabgui.EP.Error.0001", OptionPane.OPTION_OK);
			return;
		}
		
		// Created here and disposed in the finally block, whichever path returns.
		OverlayDialog theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane,"fabgui.EP.Ctx.Progress.0004");
		ContextList   writeCtx      = null;
		
		try {
			// Without a plug-in nothing is written and no message is shown.
			UIPlugInInterface thePlugIn = getUIPlugIn();
			
			if (thePlugIn == null) {
				return;
			}				

			// Null means nothing to write, or a conversion error was already shown to the user.
			writeCtx = _getContexts2Write(theWaitDialog, thePlugIn);
				
			if (writeCtx == null) {
				return;
			}				
			
			// The service validates the contexts; a null result or one carrying an error stops
			// before anything is written.
			writeCtx = check(thePlugIn, writeCtx, theWaitDialog);
					
			if (writeCtx == null || writeCtx.hasErr()) {
				OptionPane.showMessageDialog(this, "fabgui.EP.Ctx.Error.0006", "Error", (writeCtx == null ? "Error during Check" : writeCtx.getErr()), OptionPane.OPTION_OK);
				return;
			}
			// Sends deletions and changes, then reloads the table on success.
			write(thePlugIn, writeCtx, theWaitDialog);
			
		} catch (Exception e) {
			log.error(e);
			OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0002",
					"Error", "fabgui.EP.Ctx.Error.0002" + "\n" + (writeCtx == null ? "" : writeCtx.getErr()), OptionPane.OPTION_OK);
			return;
		} finally {
			theWaitDialog.dispose();
		}
	}


	/**
	 * Returns null when there are no deletions and no changes, or after showing collected
	 * conversion errors. With one pending deletion and no edits, an empty but non-null list is
	 * returned and the deletion is still written.
	 */
	private ContextList _getContexts2Write(OverlayDialog theWaitDialog,
			UIPlugInInterface thePlugIn) throws Exception {
		UISecurityInterface theSecurity = thePlugIn.getSecurityManager();
		String theUser = theSecurity.getUser();
		ContextList writeCtx = getContexts2Write(theUser);
		
		if (m_theDelContexts.isEmpty() && (writeCtx == null || writeCtx.size() == 0)) {
			return null;
		}
		if(writeCtx.hasErr())
		{
			// Closes the wait dialog first so the error message is not shown under it.
			theWaitDialog.dispose();
			OptionPane.showMessageDialog(this, "fabgui.EP.Ctx.Error.0006"
					+"\n"+writeCtx.getErr(), "Error", writeCtx.getErr(), OptionPane.OPTION_OK);
			return null;
		}
		return writeCtx;
	}
	
	private ContextList check(UIPlugInInterface thePlugIn,
			ContextList writeCtx, OverlayDialog theWaitDialog) throws Exception {
		Log.info("[" + Thread.currentThread().getName() + "] write()");
				
		theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane,"fabgui.EP.Ctx.Progress.0004");
		
		EPDataInterface theService = (EPDataInterface) thePlugIn.getServiceManager() .getLocalService("EP.Service.ExtPriority");
				
		// Returns the list the service gives back; checkAndWrite tests its hasErr flag before
		// writing.
		writeCtx = theService.checkContexts(writeCtx);
			
		return writeCtx;
	                                        
	}


	/**
	 * do contexts have to be deleted
	 * 
	 * @return true if contexts to be deleted
	 * 
	 */
	protected boolean contextsDeleted() {
		// True while contexts removed since the last refresh are waiting to be deleted.
		return m_theDelContexts != null && m_theDelContexts.size()>0;
	}


	/**
	 * The memo starts disabled with the localized placeholder; it is enabled when edits or
	 * removals exist, and checkAndWrite rejects the placeholder text.
	 */
	protected Panel initClaimMemo() {
		String          initStr        = LanguageManager2.getString("fabgui.EP.Lan.TextArea.0001");
		TextArea        theMemoArea    = new CodeTextArea(initStr);
		Panel           theMemoPanel   = null;
		
		theMemoArea.setRows(2);
		theMemoArea.setEnabled(false);
		m_theMemoArea = theMemoArea;
		theMemoPanel = new Panel(false);
		theMemoPanel.setBorder(new EmptyBorder(5, 2, 5, 2));
		theMemoPanel.add(new LabeledInput("fabgui.EP.Label.0002", new ScrollPane(theMemoArea, true)),BorderLayout.CENTER);
		return theMemoPanel;
	}


	protected void initAddButtons() {
		// Adds an empty context as a new row with the start time preset to now.
		m_theAddBtn = new Button("fabgui.EP.Ctx.Button.0003", new UIAction() {
			@Override
			protected void onAction(ActionEvent theData) throws UIException {
				ContextData ctx = new ContextData();
				newContext(ctx);
			}
			
			@Override
			public boolean isEnabled() {
				return super.isEnabled() && m_canEdit;
			}
		});
		
		// Adds a copy of the single selected context, including its unsaved cell edits.
		m_theAddTemplBtn = new Button("fabgui.EP.Ctx.Button.0004", new UIAction() {
			@Override
			protected void onAction(ActionEvent theData) throws UIException {
				// The view row is mapped to the model row; isEnabled ensures exactly one row is
				// selected.
				int theIndex = getTableModelRowIdx(m_theCtxTable.getSelectedRow());
				if(m_theContextList==null || m_theContextList.size() == 0)
				{
					return;
				}
				// Copies the stored context, then applies the row's modified cells so the copy
				// matches what the user sees.
				ContextData ctx = new ContextData(m_theContextList.get(theIndex));

				try{
					updateContextWithRow(ctx, theIndex);
				}catch(ParseException e)
				{
					Log.error("Error parsing dates in changed context", e);
				}
				
				newContext(ctx);
			}
			
			@Override
			public boolean isEnabled() {
				return super.isEnabled() && m_canEdit &&
					m_theCtxTable.getSelectedRowCount() == 1;
			}
		});
	}


	/**
	 * Appends the context to the list and a row to the model, so both stay at the same index.
	 */
	protected void newContext(ContextData ctx) throws UIException
	{
		m_theContextList.add(ctx);
		// addItem removes the context from the list again if the row cannot be built.
		boolean succ = addItem(ctx, getCtxTableModel(), true);

		if(succ)
		{
			// preset the start time with the current time and select the new row
			int rowIdx = getCtxTableModel().getRowCount()-1; 
			int colIdx = 0;
			DefaultTableModel theCtxModel = getCtxTableModel();
			LabelEntry lbe = (LabelEntry) theCtxModel.getValueAt(rowIdx,IDX_STARTTIME);
			// The start time is entered through the table's default editor and committed with
			// stopCellEditing, as a user edit would be, rather than set on the entry directly.
			TableCellEditor tce = m_theCtxTable.getDefaultEditor(Object.class);
			TextField txtf = (TextField)tce.getTableCellEditorComponent(m_theCtxTable, lbe, true, rowIdx, colIdx);
			Calendar cal = Calendar.getInstance();
			String dateStr = dateFormat.format(cal.getTime());
			
			txtf.setText(dateStr);
			tce.stopCellEditing();
			// The model index is converted to the sorter's view index, since a sorted table may
			// show the new row elsewhere.
			rowIdx = ((TableSorter)m_theCtxTable.getModel()).getViewRowIndex(rowIdx);
			m_theCtxTable.getSelectionModel().setSelectionInterval(rowIdx,rowIdx);
		}
	}

	/**
	 * The table shows a TableSorter wrapping an empty DefaultTableModel; refresh later swaps the
	 * inner model while the sorter stays.
	 */
	protected final Table initContextTable(LayeredPane theLayeredPane) {
		DefaultTableModel theCtxModel   = createContextModel(new Object[][] {});
		TableSorter       sorter        = new TableSorter(theCtxModel);

		m_theCtxTable = new Table(sorter);
		// Gives the sorter the header so header clicks sort the rows.
		sorter.setTableHeader(m_theCtxTable.getTableHeader());
		m_theCtxTable.setSelectionOnTop(false);
        m_theCtxTable.setShading(true);
        m_theCtxTable.setEditMarking(true);

		// Multiple intervals let the remove button delete several rows at once.
		m_theCtxTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_theCtxTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code",m_theCtxTable.getFont()));
		m_theCtxTable.getTableHeader().setReorderingAllowed(false);
		m_theCtxTable.setColumnAdjustable(true);
		m_theCtxTable.setEditor(new ExtPrioTableEditor());
		m_theCtxTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		m_theCtxTable.setOversizeable(true);
		// After a selection settles, resets the memo placeholder when nothing is pending or
		// enables the memo otherwise, and recomputes the button states.
		m_theCtxTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate events while the selection is still being dragged are skipped.
				if (!e.getValueIsAdjusting()) {
					if (!hasContextChanged() && !contextsDeleted()) 
					{
						m_theMemoArea.setText("fabgui.EP.Lan.TextArea.0001");
					} else {
						m_theMemoArea.setEnabled(true);
					}
					m_theRefreshBtn.doUpdate();
					m_theWriteBtn.doUpdate();
					m_theRemoveBtn.doUpdate();
					m_theAddTemplBtn.doUpdate();
				}
			}
		});
		// The listener is attached only when the default editor is a TableEditor, so it receives
		// that editor's editing events.
		if(m_theCtxTable.getDefaultEditor(Object.class) instanceof TableEditor)
		{
		    CtxCellEditorListener dcel = new CtxCellEditorListener(theLayeredPane);
			m_theCtxTable.getDefaultEditor(Object.class).addCellEditorListener(dcel);
		}
		
		return m_theCtxTable;
	}


	
	/**
	 * Initialize the allowed value ranges for combo boxes
	 */
    protected void initValueRanges() {
        // Refills every value set in a fixed order; method names the current step so a failure
        // message can say which load failed.
        OverlayDialog waitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.EP.Ctx.Progress.0002");
        String method = "";
        
        try {
            UIPlugInInterface thePlugIn = getUIPlugIn();
            
            if (thePlugIn == null ) {
                return;
            }
            
            // Extra sublot types come from a plug-in parameter, separated by "|", defaulting to an
            // empty string.
            String addTypesStr = (String) thePlugIn.getData("GUI.Param.EP.CTX.SublotTypes", "");
            EPDataInterface service = (EPDataInterface) thePlugIn.getServiceManager().getLocalService("EP.Service.ExtPriority");
            waitDialog.show("", null);
            
            initExtPriorities();
            
            method = "MDS Sublot types";
            initSubLotTypes(service, addTypesStr);
            
            method = "MDS Products";
            initProducts(service);
            
            method = "MDS Product Groups";
            initProductGroups(service);
            
            method = "MDS PDs";
            initPDs(service);
            
            method = "MDS Customers";
            initCustomers(service);
            
            method = "MDS Tech IDs";
            initTechIds(service);
            
            method = "PD Departments";
            initPDDepartments(service);
        }
        catch (Exception e) {
            log.error(e);
            waitDialog.dispose();
            String message = LanguageManager2.getParamString("fabgui.EP.Ctx.Error.0003", new Object[]{method});
            OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0002", "Error", message,
                OptionPane.OPTION_OK);
            return;
        }
        finally {
            waitDialog.dispose();
        }
    }

	

	/**
	 * Fixed list of priority values; as strings in a TreeSet they sort "1" to "8" first and "LO"
	 * last, since digits order before letters.
	 */
	private void initExtPriorities() {
		thePriorities.clear(); 
		thePriorities.add("1"); 
		thePriorities.add("2");
		thePriorities.add("3"); 
		thePriorities.add("4"); 
		thePriorities.add("5"); 
		thePriorities.add("6"); 
		thePriorities.add("7"); 
		thePriorities.add("8");
		thePriorities.add("LO");
	}


	/**
	 * Service values plus an empty entry plus the configured extra types.
	 */
	private void initSubLotTypes(EPDataInterface   service,
			String addTypesStr) throws Exception {
		List<ValueRange> valRange = service.getValRangeSublotTypes();

		theSubLotTypes.clear();
		
		/* empty sublot type is allowed */
		theSubLotTypes.add("");
		for (final ValueRange oneVal : valRange) {
			theSubLotTypes.add(oneVal.getId());
		}
		
		// split takes a regex, so the bar is escaped. "A|B" adds "A" and "B"; the default ""
		// splits to one empty string, which the set already holds.
		String[] addTypesArr = addTypesStr.split("\\|");
		theSubLotTypes.addAll(Arrays.asList(addTypesArr));
	}


	private void initProducts(EPDataInterface   service) throws Exception {
		List<ValueRange> valRange = service.getValRangeProducts();
		theProducts.clear();
		
		// The empty entry lets a row have no product; product groups and tech ids get no such
		// entry.
		theProducts.add("");
		for (final ValueRange oneVal : valRange) {
			theProducts.add(oneVal.getId());
		}
	}
	
    private void initProductGroups(EPDataInterface   service) throws Exception {
        List<ValueRange> valRange = service.getValRangeProductGroups();

        productGroups.clear();
        
        for (final ValueRange valueRange : valRange) {
            productGroups.add(valueRange.getId());
        }
    }
    
    /**
     * Replaces the full PD list and refilters it with the current filter.
     */
    private void initPDs(EPDataInterface   service) throws Exception {

        thePDs = service.getValRangePDs();
        thePDsFiltered = actPDFilter.filterSorted(thePDs);
    }


	private void initCustomers(EPDataInterface   service) throws Exception 
	{
		List<ValueRange> valRange = service.getValRangeCustomers();
		
		theCustomers.clear();

		theCustomers.add("");
		for (final ValueRange oneVal : valRange) 
		{
			theCustomers.add(oneVal.getId());
		}
	}

    private void initTechIds(EPDataInterface service) throws Exception {
        List<ValueRange> valRange = service.getValRangeTechIds();

        techIds.clear();
        
        for (final ValueRange valueRange : valRange) {
            techIds.add(valueRange.getId());
        }
    }
    
    /**
     * Fills the department filter from the service, with "ALL" first unless the service already
     * supplies it.
     */
    private void initPDDepartments(final EPDataInterface service) throws Exception {
        List<ValueRange> valRanges = service.getValRangePDDepartments();
        List<String> values = new ArrayList<String>();
        
        for (ValueRange valueRange : valRanges) {
            values.add(valueRange.getId());
        }
        // Service values "D1", "D2" become "ALL", "D1", "D2". If the service list already contains
        // "ALL", nothing is inserted and index 0 selects the service's first value.
        if (!values.contains("ALL")) {
            values.add(0, "ALL");
        }
        
        m_cbDepartment.setModel(new DefaultComboBoxModel(values.toArray()));
        m_cbDepartment.setSelectedIndex(0);
    }


    /**
     * Init PDs for actual entry.
     * With the product-only filter and a product, lot or lot family given, the PDs
     * are loaded for these; otherwise all PDs are filtered.
     * 
     * @param theWaitDialog
     * @param product
     * @param lotId
     * @param lotfamily
     */
    private void initPDs(OverlayDialog theWaitDialog, String product, String lotId, String lotfamily) {
		try {
            // && binds tighter than ||, so the full list is used when product-only is off or when
            // all three values are empty. With product-only on and only a lot id given, the
            // service is asked for that lot's PDs.
            if (!actPDFilter.isProductOnly() ||
                (product == null || product.length() <= 0) &&
                (lotId == null || lotId.length() <= 0)  &&
                (lotfamily == null || lotfamily.length() <= 0)    ){
                thePDsFiltered = actPDFilter.filterSorted(thePDs);
                return;
            }
            
            UIPlugInInterface thePlugIn = getUIPlugIn();
            if (thePlugIn == null) {
                return;
            }
            EPDataInterface   theService = (EPDataInterface) thePlugIn.getServiceManager().getLocalService("EP.Service.ExtPriority");
            
            // Kept per row; the next updatePDs call replaces it.
            theProductPDs  = theService.getValRangePDs(product, lotId, lotfamily);
            thePDsFiltered = actPDFilter.filterSorted(theProductPDs);

        } 
        catch (Exception e) 
        {
            log.error(e);
            theWaitDialog.dispose();
            OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0002", "Error",
	                    MessageFormat.format("fabgui.EP.Ctx.Error.0003","MDS PDs"),
	                    OptionPane.OPTION_OK);
	            return;
        }
    }

	/**
	 * Create model for extended Priorities
	 * 
	 * @param dataArray
	 * @return model for given data
	 */
	protected DefaultTableModel createContextModel(Object[][] dataArray) {
		// Header order defines the column indices; createItem must build its array in the same
		// order, and the IDX_* constants must match it.
		String[] theCtxHeader = {"ID", "StartTime", "EndTime", "ExtPrio", "SubLotType", "TechId", "Customer", "ProdGrp", "ProdSpec", "LotFamily", "LotId", "StartPD", "EndPD", "User"};
		final DefaultTableModel theCtxModel = new DefaultTableModel(dataArray, theCtxHeader);
		return theCtxModel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalderia.fabgui.webgui.plugin.UIWindow#updateData(com.jalderia.fabgui.webgui.plugin.UIUpdateData)
	 */
	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException {
		
		Log.info("updateData("+theEvent+")");
		super.updateData(theEvent);
		UIPlugInInterface thePlugIn = getUIPlugIn();
		
		if (thePlugIn == null) {
			return;
		}
		
		// Only the init event loads rights and data; other events just go to the superclass.
		if (theEvent instanceof InitUpdateData) 
		{			
			thePlugIn.getServiceManager().grabService(this, "EP.Service.ExtPriority");
			m_canEdit = thePlugIn.getSecurityManager().hasRight("EP.Ctx.Right.Edit");
			m_canView = thePlugIn.getSecurityManager().hasRight("EP.Ctx.Right.View");
			// With neither right, an error is shown and no data is loaded.
			if (!m_canView && !m_canEdit) 
			{
				OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0001", "Error", "fabgui.EP.Ctx.Error.0005",
					OptionPane.OPTION_OK);
				return;
			}
			
			// Value sets are loaded only for editors; view-only users see the combos with empty
			// value sets.
			if (m_canEdit)
			{
				initValueRanges();
			}
			
			// Nothing is modified at init, so the check asks no question here.
			refresh(true);
			if (!m_canEdit && m_canView) 
			{
				OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0001", "Info", "fabgui.EP.Ctx.Error.0004",
					OptionPane.OPTION_OK);
			}
		}
		Log.info("updateDataEnd("+theEvent+")");
	}


	/**
	 * Have any of contexts changed?
	 * 
	 * @return true if a context was changed
	 */
	protected boolean hasContextChanged() 
	{
		// Locks the same list that removeContext and getContexts2Write lock, then scans every
		// model row for a modified cell.
		synchronized (m_theContextList) {
			TableModel  theModel   = getCtxTableModel();

			for (int rowIdx = 0; rowIdx < theModel.getRowCount(); rowIdx++) {
				if (hasContextChanged(theModel, rowIdx)) {
					return true;
				}
			}
			return false;
		}
	}


	/**
	 * Has referenced context changed?
	 * 
	 * @param theModel
	 * @param rowIdx
	 * @return true if one value was changed
	 */
	protected boolean hasContextChanged(TableModel theModel, int rowIdx) {
		// Every cell holds a ComponentEntry because createItem builds only LabelEntry and
		// ComboBoxEntry cells.
		int colCount = theModel.getColumnCount();
		for (int colIdx = 0; colIdx < colCount; colIdx++) {
			ComponentEntry colEntry = (ComponentEntry) theModel.getValueAt(rowIdx, colIdx);
			if (colEntry.isModified()) { return true; }
		}
		return false;
	}


	/**
	 * Returns true only when a row was added; on an exception the context is taken out of
	 * m_theContextList again so the list and model stay aligned.
	 */
	private boolean addItem(final ContextData ctx, DefaultTableModel theCtxModel, boolean doInteractive) throws UIException
	{
		try {
			Object[] objArr = createItem(ctx);
			if (objArr == null) { return false; }
			theCtxModel.addRow(objArr);
			return true;
		} catch (final Exception ex) {
			Log.warn(ctx.toString(), ex);
			m_theContextList.remove(ctx);
			if(doInteractive)
			{
				// On the event thread the message is queued with invokeLater so the current event
				// finishes first; off it, the dialog is shown directly.
				if(SwingUtilities.isEventDispatchThread())
				{
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0002",
									"Error", "fabgui.EP.Ctx.Error.0001",
									OptionPane.OPTION_OK);
						}
					});
				}
				else
				{
				OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0002",
						"Error", "fabgui.EP.Ctx.Error.0001", OptionPane.OPTION_OK);
				}
			
			return false;
			}
		}
		return false;
	}

	/**
	 * Create row entries for the given context
	 * 
	 * @param ctx
	 * @return row entries, or null if no context or plug-in
	 * @throws UIException 
	 */
	private Object[] createItem(final ContextData ctx) throws UIException
	{
		// Builds the 14 cell entries in header order, or returns null without a context or
		// plug-in.
		Log.info("["+Thread.currentThread().getName() + "] addItem(" + ctx + ")");

		if(ctx == null)
		{
			return null;
		}

		UIPlugInInterface thePlugIn = getUIPlugIn();

		if (thePlugIn == null ) 
		{
			return null;
		}
		// The edit right is read per row and decides which cells are editable; ID and User are
		// never editable.
		boolean	canEdit = thePlugIn.getSecurityManager().hasRight("EP.Ctx.Right.Edit");

		long seqno = ctx.getDbId();
		// A negative database id, as new contexts have, shows a blank ID.
		final LabelEntry lbSeqNo = new LabelEntry((seqno<0) ? "": String.valueOf(seqno));
		lbSeqNo.setEditable(false);
		
		// One label with the date format as tooltip is shared by the start and end time entries.
		final Label timeLabel = new Label();
		timeLabel.setToolTipText("yyyy-MM-dd HH:mm");
		timeLabel.setName("Date");
		String startTime = ctx.getStartTime()==null ? "" : dateFormat.format(ctx.getStartTime());
		final LabelEntry lblStartTime = new LabelEntry(timeLabel,startTime);
		lblStartTime.setEditable(canEdit);
		String endTime = ctx.getEndTime()==null ? "" : dateFormat.format(ctx.getEndTime());
		final LabelEntry lblEndTime = new LabelEntry(timeLabel,endTime);
		lblEndTime.setEditable(canEdit);
		// Each combo entry gets its value set and the context's current value as the selection.
		final ComboBoxEntry cbExtPrio   = new ComboBoxEntry(createComboBox(), thePriorities, ctx.getExtPrioStr()); 
		cbExtPrio.setEditable(canEdit);
		String lotFamily = ctx.getLotFamily()==null ? "" : ctx.getLotFamily();
		final LabelEntry lblLotFam = new LabelEntry(lotFamily);
		lblLotFam.setEditable(canEdit);
		String lotId = ctx.getLot()==null ? "" : ctx.getLot();
		final LabelEntry lblLot = new LabelEntry(lotId);
		lblLot.setEditable(canEdit);
		String subLotType = ctx.getSubLotType()==null ? "" : ctx.getSubLotType();
		final ComboBoxEntry cbeSubLotType = new ComboBoxEntry(createComboBox(), theSubLotTypes, subLotType);
		cbeSubLotType.setEditable(canEdit);
		String techId = ctx.getTechId() == null ? "" : ctx.getTechId();
		final ComboBoxEntry cbeTechId =  new ComboBoxEntry(createComboBox(), techIds, techId);
		cbeTechId.setEditable(canEdit);
		String prodGrp = ctx.getProdGrp() == null ? "" : ctx.getProdGrp();
		final ComboBoxEntry cbeProdGrp =new ComboBoxEntry(createComboBox(), productGroups, prodGrp);
		cbeProdGrp.setEditable(canEdit);
		String prodSpec = ctx.getProdSpecId() == null ? "" : ctx.getProdSpecId();
		final ComboBoxEntry cbeProd     = new ComboBoxEntry(createComboBox(), theProducts, prodSpec); 
		cbeProd.setEditable(canEdit);
        
        // PD combos start with only the context's own value; the filtered list arrives through
        // filterAndUpdatePDRange when the cell is edited or the update button is used.
        String startPd = ctx.getStartPdId() == null ? "" : ctx.getStartPdId();
        TreeSet<String> listWithSetPD = new TreeSet<String>();
        listWithSetPD.add(startPd);
        final ComboBoxEntry cbeStartPD = new ComboBoxEntry(createComboBox(), listWithSetPD, startPd);
        cbeStartPD.setEditable(canEdit);

        String endPd = ctx.getEndPdId() == null ? "" : ctx.getEndPdId();
        listWithSetPD = new TreeSet<String>();
        listWithSetPD.add(endPd);
        final ComboBoxEntry cbeEndPD = new ComboBoxEntry(createComboBox(), listWithSetPD, endPd);
        cbeEndPD.setEditable(canEdit);

        String customer = ctx.getCustomerId() == null ? "" : ctx.getCustomerId();
        final ComboBoxEntry cbeCustomer = new ComboBoxEntry(createComboBox(), theCustomers, customer);
        cbeCustomer.setEditable(canEdit);
				
		String user = ctx.getClaimUser()==null ? "" : ctx.getClaimUser();
		final LabelEntry lbUser = new LabelEntry(user);
		lbUser.setEditable(false);
		// Tooltip holds the claim time and memo, or nothing if no claim time is set.
		lbUser.setToolTipText(getTooltip(ctx));
				
		// Order must match the header in createContextModel.
		Object[]theItemArr = {lbSeqNo,lblStartTime,lblEndTime, cbExtPrio, cbeSubLotType, cbeTechId, cbeCustomer, cbeProdGrp, cbeProd, lblLotFam, lblLot, cbeStartPD, cbeEndPD, lbUser};
		
		return theItemArr;
	}

	/**
	 * Create combo box
	 * 
	 * @return new created combo box
	 */
	private ComboBox createComboBox() 
	{
		
		// A new combo per entry, so no two cells share one combo box.
		final ComboBox comboBox = new ComboBox();
		return comboBox;
	}


	private String getTooltip(ContextData ctx) 
{
		// No claim time yields a null tooltip, so the user cell shows none.
		if(ctx.getClaimTime()==null)
		{
			return null;
		}

		// The claim time is formatted with seconds, the memo trimmed, and both are filled into the
		// localized message as its two parameters.
		SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String  date    = formatDateTime.format(ctx.getClaimTime());
		String  memo    = (ctx.getClaimMemo() == null ? "" : ctx.getClaimMemo().trim());
		String  tooltip = LanguageManager2.getParamString("fabgui.EP.Message.0004",new Object[]{date,memo});
		return tooltip;
	}

	/**
	 * theIndex is a model row index; -1 is ignored.
	 */
	protected void removeContext(final int theIndex) throws UIException, InterruptedException, InvocationTargetException {
		Log.info("[" + Thread.currentThread().getName() + "] removeContext("+ theIndex + ")");

		if (theIndex == -1) 
		{
			return;
		}

		// Runs the removal on the event thread and blocks the caller until it has finished.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() 
			{
				DefaultTableModel theCtxModel = getCtxTableModel();
				ContextData delCtx = null;
				synchronized (m_theContextList) {
					delCtx = m_theContextList.get(theIndex); // danger without filter
					m_theContextList.remove(theIndex); // danger without filter
				}
				// Only stored contexts are remembered for deletion; a new, unsaved context simply
				// disappears.
				synchronized (m_theDelContexts) {
					if (delCtx.getDbId() >= 0) {
						m_theDelContexts.add(delCtx);
					}
				}
				// The same model index is removed from the table model to keep it aligned with
				// m_theContextList.
				theCtxModel.removeRow(theIndex); // danger without filter
			}
		});
	}

	protected void refresh(final boolean withCheck) {
		OverlayDialog theWaitDialog = null;
		
		try {
			Log.info("[" + Thread.currentThread().getName() + "] refresh()");

			// With the check on and unsaved edits or deletions present, the user is asked first; a
			// return of OPTION_CANCEL from the dialog cancels the refresh.
			if (withCheck && (hasContextChanged() || contextsDeleted())) {
				int theReturn = OptionPane.showMessageDialog(m_theLayeredPane,  "fabgui.EP.Ctx.Titel.0001",
						"Warning", "fabgui.EP.Ctx.Message.0001", OptionPane.OPTION_OK_CANCEL);
				if (theReturn == OptionPane.BUTTON_CANCEL) 
				{
					return;
				}
			}
			// Pending deletions are discarded once the refresh goes ahead, including a failed load.
			m_theDelContexts.clear();
			m_theMemoArea.setText("fabgui.EP.Lan.TextArea.0001");
			theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane, "fabgui.EP.Ctx.Progress.0001");
			theWaitDialog.show("", null);

			UIPlugInInterface thePlugIn = getUIPlugIn();

			if (thePlugIn == null) 
			{
				return;
			}

			EPDataInterface theService = (EPDataInterface) thePlugIn.getServiceManager().getLocalService("EP.Service.ExtPriority");
			// A null result stops the refresh and leaves the cached list and table as they were.
			ContextList contexts = theService.getExtPrioContexts();
			if (contexts == null) 
			{
				return;
			}
			/*Caching the values*/
			m_theContextList.clear();
			m_theContextList.addAll(contexts);

			ArrayList<Object[]> data = new ArrayList<Object[]>();
			for (ContextData contextData : m_theContextList) 
			{
				data.add(createItem(contextData));
			}
			Object[][] dataArray = data.toArray( new Object[0][0]);

			// The new model replaces only the sorter's inner model; the selection listener and the
			// sorter stay.
			DefaultTableModel model = createContextModel(dataArray);
			((TableSorter)m_theCtxTable.getModel()).setTableModel(model);
			
			// Each refresh builds a fresh model, so the change listener is attached again; it
			// enables the memo only while some cell is modified.
			model.addTableModelListener(new TableModelListener() 
			{
				@Override
				public void tableChanged(TableModelEvent theEvent) 
				{
					m_theMemoArea.setEnabled(hasContextChanged());
					m_theAddBtn.doUpdate();
					m_theRefreshBtn.doUpdate();
					m_theWriteBtn.doUpdate();
				}
			});

		} catch (Exception e) {
			theWaitDialog.dispose();
			e.printStackTrace(System.out);
			OptionPane.showMessageDialog(m_theLayeredPane, "fabgui.EP.Titel.0002","Error", "fabgui.EP.Ctx.Error.0001",OptionPane.OPTION_OK);
			return;
		}
		finally
		{
			if(theWaitDialog != null)
			{
				theWaitDialog.dispose();
			}
			// Also resets the cursor, whichever path the refresh took.
			m_theLayeredPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}

	
	
	protected void write(final UIPlugInInterface thePlugIn, ContextList writeCtx, OverlayDialog theWaitDialog) throws UIException 
	{

		Log.info("[" + Thread.currentThread().getName() + "] write()");
		
		theWaitDialog = OverlayDialog.createProgressDialog(m_theLayeredPane,"fabgui.EP.Ctx.Progress.0003");
		
		EPDataInterface theService = (EPDataInterface) thePlugIn.getServiceManager() .getLocalService("EP.Service.ExtPriority");

		try  {
			theWaitDialog.show("", null);
			// Sends pending deletions and changed contexts together; the returned list carries any
			// service-side error.
			writeCtx = theService.writeContexts(m_theDelContexts, writeCtx);
			// On an error nothing is reloaded, so the user's edits and pending deletions stay in
			// the table.
			if(writeCtx.hasErr())
			{
				theWaitDialog.dispose();
				theWaitDialog = null;
				OptionPane.showMessageDialog(this, "fabgui.EP.Error.0004", "Error", writeCtx.getErr(), OptionPane.OPTION_OK);
				return;
			}

		} catch (ServiceExecutionException ex) {

			theWaitDialog.dispose();
			theWaitDialog = null;
			Throwable th = ex.getException();
			Log.info("ServiceExecutionException...[" + th + "]");
			// A SQL exception whose text contains "ORA-00054" gets its own message; any other
			// service failure shows its reason.
			if (th instanceof SQLException && th.toString().indexOf("ORA-00054") != -1) {
					OptionPane.showMessageDialog(this, "fabgui.EP.Error.0004", "Error", "fabgui.EP.Message.0002",                                                                                                                                                                                                  
							OptionPane.OPTION_OK);
				return ;
			}
			else {

				String tmp = LanguageManager2.getString("fabgui.EP.Message.0003");
				OptionPane.showMessageDialog(this, "fabgui.EP.Error.0004", "Error", tmp + " " + ex.getReason(), OptionPane.OPTION_OK);
				return;
			}
		} catch (Throwable ex) {
			theWaitDialog.dispose();
			theWaitDialog = null;
			String tmp = LanguageManager2.getString("fabgui.EP.Message.0003");
			Log.info("Exception...");
			OptionPane.showMessageDialog(this, "fabgui.EP.Ctx.Error.0002", "Error",
					tmp + " " + ex, OptionPane.OPTION_OK);
			return;

		} finally {
			if(theWaitDialog != null)
			{
				theWaitDialog.dispose();
			}
		}
		// Only after a successful write: the memo is reset and the table reloaded without asking,
		// which also clears the pending deletions.
		m_theMemoArea.setText("fabgui.EP.Lan.TextArea.0001");
		refresh(false);
	}

	/**
	 * Transform table model to contexts that have to be written in db
	 * 
	 * @param user
	 *            to be used for new contexts
	 * @return list of contexts to be written/updated in db
	 * @throws Exception 
	 */
    protected ContextList getContexts2Write(String user) throws Exception 
	{
		// Collects a copy of every new or modified context, with the memo and user set, and
		// gathers conversion errors instead of throwing.
		ContextList writeCtx = new ContextList();
	    StringBuilder errBuf = new StringBuilder();
		synchronized (m_theContextList) 
		{

			for (int row = 0; row < m_theContextList.size(); row++) 
			{
			    // Each list position is passed through getViewRowIndex, and the result indexes
			    // both m_theContextList and the table model.
			    int   sorterIdx = ((TableSorter)m_theCtxTable.getModel()).getViewRowIndex(row);
				ContextData ctxOrig = m_theContextList.get(sorterIdx);
				
				// Unmodified stored contexts are skipped; new ones are always written.
				if (hasContextChanged(getCtxTableModel(), sorterIdx)	|| ctxOrig.isNew()) 
				{
					// The copy gets the database id, the current memo text and the writing user.
					ContextData ctxChanged = new ContextData(ctxOrig);
					ctxChanged.setDbId(ctxOrig.getDbId());
					ctxChanged.setClaimMemo(m_theMemoArea.getText());
					ctxChanged.setClaimUser(user);
					writeCtx.add(ctxChanged);
			        // A bad date or number in one row is recorded and the loop goes on, so one
			        // message can name every faulty row, such as "Wrong date format in context
			        // (with ID 42)".
			        try {
			            updateContextWithRow(ctxChanged, sorterIdx);
                    }
			        catch (ParseException e) {
                        errBuf.append("Wrong date format in context (");
                        errBuf.append(ctxChanged.isNew() ? "new)" : "with ID " + ctxChanged.getDbId() + ")");
                    }
                    catch (NumberFormatException e) {
                        errBuf.append("Wrong Number format in context (");
                        errBuf.append(ctxChanged.isNew() ? "new)" : "with ID " + ctxChanged.getDbId() + ")");
                    }
				}
			}
		}
		// An attached error makes _getContexts2Write show it and stop.
		if (errBuf.length() > 0) {
            writeCtx.addErr(errBuf.toString());
		}
		return writeCtx;
	}


	/**
	 * @param ctx
	 * @param rowIdx
	 * @throws ParseException, NumberFormatException 
	 */
	private void updateContextWithRow(ContextData ctx, int rowIdx) throws ParseException 
	{
		// Only modified cells overwrite fields of ctx; others keep the values ctx already had.
		TableModel  theModel   = getCtxTableModel();

		for (int colIdx = 0; colIdx < theModel.getColumnCount(); colIdx++) 
		{
			ComponentEntry colEntry = (ComponentEntry) theModel.getValueAt(rowIdx,colIdx);
			
			if (colEntry.isModified()) 
			{
				switch (colIdx) 
				{
				case IDX_STARTTIME: // start time
					String startDateStr = ((LabelEntry)colEntry).getText();
					// A blank time clears the field instead of parsing.
					if(startDateStr == null || startDateStr.length()==0)
					{
						ctx.setStartTime(null);
					}
					else
					{
						// Text that does not match dateFormat throws ParseException, which ends
						// the method before later columns are applied.
						ctx.setStartTime(dateFormat.parse(startDateStr));	
					}
					
					break;
				case IDX_ENDTIME: // end time
					String endDateStr = ((LabelEntry)colEntry).getText();
					if(endDateStr == null || endDateStr.length()==0)
					{
						ctx.setEndTime(null);
					}
					else
					{
						ctx.setEndTime(dateFormat.parse(endDateStr));	
					}
					break;
				case IDX_EXTPRIO: // ext prio
					ctx.setExtPrioPerString(((ComboBoxEntry)colEntry).getValue());
					break;
				case IDX_SUBLOTTYPE: // sublot type
					ctx.setSubLotType(((ComboBoxEntry)colEntry).getValue());
					break;
				case IDX_TECHID: // tech id
					ctx.setTechId(((ComboBoxEntry)colEntry).getValue());
					break;
				case IDX_CUST: // customer
					ctx.setCustomerId(((ComboBoxEntry)colEntry).getValue());
					break;
				case IDX_PRODGRP: // product group
					ctx.setProdGrp(((ComboBoxEntry)colEntry).getValue());
					break;
				case IDX_PRODSPEC: // product spec
					ctx.setProdSpecId(((ComboBoxEntry)colEntry).getValue());
					break;
				case IDX_LOTFAM: // lot family
					ctx.setLotFamily(((LabelEntry)colEntry).getText());
					break;
				case IDX_LOTID: // lot id
					ctx.setLot(((LabelEntry)colEntry).getText());
					break;
				case IDX_STARTPD: // start PD
					ctx.setStartPdId(((ComboBoxEntry)colEntry).getValue());
					break;
				case IDX_ENDPD: // end PD
					ctx.setEndPdId(((ComboBoxEntry)colEntry).getValue());
					break;

				// Columns with no case here, such as ID and User, only log a warning when marked
				// modified.
				default:
					Log.warn("Column not defined: " + colIdx);
					break;
				}
			}
		} 
	}

	/**
	 * Unwraps the sorter to reach the DefaultTableModel; if that fails, the error is logged and
	 * null returned.
	 */
	protected DefaultTableModel getCtxTableModel() {
		DefaultTableModel theCtxModel = null;
		try{
			theCtxModel = (DefaultTableModel) ((TableSorter)m_theCtxTable
					.getModel()).getTableModel();
		}catch (Exception e) {
			log.error(e);
		}
		return theCtxModel;
	}
	
	/**
     * Updates the PD filter and the PD combo boxes of the given row
     * later on the AWT event dispatching thread.
     * 
     * @param row
     */
    private void filterAndUpdatePDRange(final int row) 
    {
        // Queued on the event thread; when it runs, the filter is rebuilt from the check boxes'
        // current state before that row's PD combos are updated.
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
            {
                updateFilter();
                updatePDs(row);
            }
        } );
    }
    
    /**
	 * Convert (unsafe) object to CombobBox
	 * 
	 * @param obj
	 * @return combo box or null if no combo
	 */
	protected static ComboBoxEntry conv2ComboBoxEntry(Object obj) {
		// Null or non-combo input logs a warning and returns null, which updatePDs and updateCombo
		// treat as nothing to update.
		if (obj == null) {
			Log.warn("conv2ComboBoxEntry: Got Null object to convert." + Thread.currentThread().getStackTrace());
			return null;
		}
		if (obj instanceof ComboBoxEntry) {
			return (ComboBoxEntry)obj;
		}
		Log.warn("conv2ComboBoxEntry: Expected Combobox instance, but detected: " + obj.getClass().getName() + "\n" + Thread.currentThread().getStackTrace());
		return null;
	}
	
}
