/*
 * Builds a vertically split panel for staging and submitting process holds. addSearchEntries fills
 * the top table and m_searchEntries, both keyed by the ID in hidden model column 0.
 * AddPreViewAction copies selected search rows into the bottom table and m_previewEntries, either
 * route-wide or one row per product chosen in a dialog. SetProcessHoldAction requires a hold
 * reason on every selected preview row, opens a progress dialog, and its Start button sends each
 * entry to setProcessHolds, dropping rows that succeed. The preview table model and
 * m_previewEntries must be changed together so that their keys stay matched.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.ChangeOperationAction;
import com.jalderia.fabgui.multihold.data.MultiHoldUtils;
import com.jalderia.fabgui.multihold.data.MyTableSorter;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.ReasonCodeAction;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressBarDialog;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressResult;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.SplitPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ProcessHoldSetPanel extends Panel implements ProcessHoldPanelInterface, MultiHoldConstants
{
	/**
	 * Each table shows its model through a sorter, so view row indices must go through
	 * getModelRowIndex before any model lookup.
	 */
	private Table  m_theTableSearch, m_theTablePreview;
	private DefaultTableModel m_tableModelSearch = null, m_tableModelPreview = null;
	private TableSorter m_theSorterSearch = null;
	private MyTableSorter m_theSorterPreview = null;
	
	private Button m_btnAddRouteSpec = null ;
	private Button m_btnAddProductSpec = null;
	private ProcessHoldSelectionPanel m_selectPanel;
	private ProcessTypePanel m_processTypePanel = null;
	/**
	 * Keyed by RouteEntry ID and replaced wholesale on every addSearchEntries call.
	 */
	private Hashtable<String, RouteEntry> m_searchEntries = new Hashtable<String, RouteEntry>();
	/**
	 * Keys match column 0 of m_tableModelPreview; every add or delete path updates both.
	 */
	private Hashtable<String, RouteEntry> m_previewEntries = new Hashtable<String, RouteEntry>();
	
	/**
	 * Set by SetProcessHoldAction and read later by the Start button listener it installs.
	 */
	private ProgressBarDialog m_DetailProgressbarDlg = null;
	/**
	 * Status rows shown in the progress dialog, rebuilt from the selected entries on each Set
	 * action.
	 */
	private DefaultTableModel tableModel = new DefaultTableModel();
	/**
	 * Kept as a field so SetProcessHoldAction can click it when a hold reason is missing.
	 */
	private Button btnSetRC = null;
	
	/**
	 * Gates the Set Process Hold button.
	 */
	private boolean m_hasRight = false;
	
	public ProcessHoldSetPanel(ProcessHoldSelectionPanel selectionPanel, boolean hasRight) 
	{    
	    super(false);    
	    m_selectPanel = selectionPanel;
	    m_hasRight = hasRight;
	    // All tables, models and sorters stay null until createGUI has run.
	    createGUI();
	  }
	
	public JPanel createSearchTable()
	{
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		
		m_tableModelSearch = new DefaultTableModel(getSearchHeader(), 0);
		m_theSorterSearch = new TableSorter(m_tableModelSearch);
		m_theTableSearch = new Table(m_theSorterSearch);
		m_theSorterSearch.setTableHeader(m_theTableSearch.getTableHeader());

		m_theSorterSearch.getTableHeader().setReorderingAllowed(false);
		
		m_theTableSearch.setHeaderToolTipEnabled(true);  
		m_theTableSearch.setEditable(false);
		m_theTableSearch.setShading(true);
		m_theTableSearch.setOversizeable(true);
		m_theTableSearch.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Each selection change re-checks whether the product-level add button may be enabled.
		m_theTableSearch.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				enableDisableButtons();
				
			}
		});
		m_theTableSearch.setSelectionOnTop(false);
		// Removes the ID column from the view only; the model keeps it at index 0, where every
		// lookup reads it.
		m_theTableSearch.getColumnModel().removeColumn(m_theTableSearch.getColumnModel().getColumn(0));
		

		// Looked up by header text, so this must match the string in getSearchHeader.
		m_theTableSearch.getColumn("Product ID").setCellRenderer(new TextAreaRenderer(true));

		ScrollPane scrollPane = new ScrollPane(m_theTableSearch);
		tablePanel.add(scrollPane, BorderLayout.CENTER);
		
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		m_btnAddRouteSpec = new Button(LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Button.0001"), 200, new AddPreViewAction());
		// AddPreViewAction parses the command as its hold type: "0" for route level, "1" for
		// product level.
		m_btnAddRouteSpec.setActionCommand("0");
		
	    m_btnAddProductSpec = new Button(LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Button.0002"), 200, new AddPreViewAction());
	    m_btnAddProductSpec.setActionCommand("1");
	    // Stays disabled until enableDisableButtons finds a selected entry with product IDs.
	    m_btnAddProductSpec.setEnabled(false);
	    
	    bottomPanel.add(m_btnAddRouteSpec);
	    bottomPanel.add(m_btnAddProductSpec);
		centerPanel.add(tablePanel, BorderLayout.CENTER);
		centerPanel.add(bottomPanel, BorderLayout.SOUTH);
		centerPanel.setMinimumSize(new Dimension(200, 300));
		return centerPanel;
	}
	
	public JPanel createPreviewTable()
	{
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		
		m_tableModelPreview = new DefaultTableModel(getPreviewHeader(), 0);
		
		ArrayList<Integer> editColumns = new ArrayList<Integer>();
		// Model column 7 is "Claim Memo" in getPreviewHeader; it is the only column passed to the
		// sorter as editable.
		editColumns.add(new Integer(7));
		
		m_theSorterPreview = new MyTableSorter(m_tableModelPreview, editColumns);		
		m_theTablePreview = new Table(m_theSorterPreview);
		m_theSorterPreview.setTableHeader(m_theTablePreview.getTableHeader());
		m_theSorterPreview.getTableHeader().setReorderingAllowed(false);
		
		m_theTablePreview.setHeaderToolTipEnabled(true);  
		m_theTablePreview.setShading(true);
		m_theTablePreview.setOversizeable(true);
		m_theTablePreview.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_theTablePreview.setSelectionOnTop(false);
		// As in the search table, the ID stays in the model at index 0 but is hidden from view.
		m_theTablePreview.getColumnModel().removeColumn(m_theTablePreview.getColumnModel().getColumn(0));
		
		
		m_theTablePreview.getColumn("Claim Memo").setCellRenderer(new TextAreaRenderer(true));
		m_theTablePreview.getColumn("WIP Hold").setPreferredWidth(30);
		ScrollPane scrollPane = new ScrollPane(m_theTablePreview);
		tablePanel.add(scrollPane, BorderLayout.CENTER);
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new MigLayout("fill", "[grow][grow,right]","[]"));
		
		
		JPanel pnLeft = new JPanel(new FlowLayout(50, 20, 0));
		JPanel pnRight = new JPanel(new FlowLayout(50, 20, 2));
		
		Button btnDelEntry = new Button(LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Button.0003"), 140, new UIAction()
		{

			@Override
			public void onAction(ActionEvent ae) 
			{
				int[] selRows = m_theTablePreview.getSelectedRows();
				// The ID is read before its row is removed, and the matching hashtable entry is
				// dropped as well.
				for (int i = selRows.length - 1; i >= 0; i--)
				{
					int row = selRows[i];
					String id = m_tableModelPreview.getValueAt(m_theSorterPreview.getModelRowIndex(row), 0).toString();
					m_tableModelPreview.removeRow(m_theSorterPreview.getModelRowIndex(row));
					m_previewEntries.remove(id);
				}
				
			}
			
		});
		
		pnLeft.add(btnDelEntry);
		
		Button btnChangeOp = new Button(LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Button.0004"), 140, new ChangeOperationAction(this));
		pnLeft.add(btnChangeOp);
		
	    Button btnSetPH = new Button(LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Button.0005"), 140);
	    btnSetPH.setActionListener(new SetProcessHoldAction());
	    // Without the right, the button is shown but cannot be pressed.
	    btnSetPH.setEnabled(m_hasRight);
	    pnRight.add(btnSetPH);
	    
	    btnSetRC = new Button(LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Button.0006"), new ReasonCodeAction(this, 0));
		btnSetRC.setActionCommand("reasoncode");
		pnLeft.add(btnSetRC);
		
		
		bottomPanel.add(pnLeft);
		bottomPanel.add(pnRight);
		centerPanel.add(tablePanel, BorderLayout.CENTER);
		centerPanel.add(bottomPanel, BorderLayout.SOUTH);
		
		return centerPanel;
	}
	
	public String[] getSearchHeader()
	{
	    // Column 0 must stay the ID, because row lookups read model index 0.
	    return new String[] { "ID", "MainPD", "MainPD Descr.", "Product ID", "Operation ID", "WIP Hold" };
	}
	
	public String[] getPreviewHeader()
	{
	    // Index 6, "Hold Reason", is checked by SetProcessHoldAction; index 7 is the editable memo
	    // column.
	    return new String[] { "ID", "MainPD", "Product", "Operation ID", "Operation No.", "WIP Hold", "Hold Reason", "Claim Memo"};
	}
	
	/**
	 * Columns of the progress dialog's status table, filled from getProcessHoldSetEntry.
	 */
	public String[] getProcessHoldSetHeader()
	{
	    return new String[] { "MainPD", "Product", "Operation ID", "Status" };
	}
	
	  private void createGUI()
	  {
		SplitPane split = new SplitPane(SplitPane.VERTICAL_SPLIT);
		split.setTopComponent(createSearchTable());
		split.setBottomComponent(createPreviewTable());
		split.setDividerLocation(0.50d);
	    add(split, BorderLayout.CENTER);
	  }
	
	@Override
	public void addSearchEntries(RouteEntry[] entries) 
	{
		// A null array throws here, before anything is cleared. With duplicate IDs the later entry
		// wins in the map but both rows are added.
		m_searchEntries = new Hashtable<String, RouteEntry>(entries.length);
		m_tableModelSearch.getDataVector().removeAllElements();
		// The data vector is cleared directly, so the model must be told before new rows arrive.
		m_tableModelSearch.fireTableDataChanged();
		
		for(RouteEntry routeEntry: entries)
		{
			m_searchEntries.put(routeEntry.getID(), routeEntry);
			m_tableModelSearch.addRow(routeEntry.getSearchEntry());
		}
		
		// Drops any selection carried over from the old rows.
		m_theTableSearch.clearSelection();
	}
	
	/**
	 * Copies the selected search rows into the preview. Type 0 adds one row per search entry. Type
	 * 1 lists every product of the selected entries in a ProcessTypePanel and adds one row per
	 * ticked product. Entries whose key is already in the preview are counted and reported
	 * afterwards instead of being inserted twice.
	 */
	class AddPreViewAction extends UIAction
	{

		@Override
		public void onAction(ActionEvent e) 
		{
			try
			{
				int[] selRows = m_theTableSearch.getSelectedRows();
				int type = Integer.parseInt(e.getActionCommand());
				// The action command is parsed before this check, so a non-numeric command still
				// throws with nothing selected.
				if(selRows.length == 0) return;
				
				ArrayList<String> alreadyAdded = new ArrayList<String>();
				
				if(type == 0)
				{
					for (int i = 0; i < selRows.length; i++)
					{
						int row = selRows[i];
						String id = m_tableModelSearch.getValueAt(m_theSorterSearch.getModelRowIndex(row), 0).toString();
						// A new RouteEntry is built from the search entry rather than putting the
						// search entry itself into the preview.
						RouteEntry entry = new RouteEntry(m_searchEntries.get(id));
						
						if(!m_previewEntries.containsKey(id))
						{
							m_tableModelPreview.insertRow(m_tableModelPreview.getRowCount(), entry.getPreviewEntry());
							m_previewEntries.put(id, entry);
						}
						else
							alreadyAdded.add(id);
					}
				}
				else if(type == 1)
				{
					// Each row is {searchID, mainPD, checkbox, product}. The ProcessTypePanel data
					// read back below uses the same positions.
					Vector<Object[]> rowVector = new Vector<Object[]>();
					for (int i = 0; i < selRows.length; i++)
					{
						int row = selRows[i];
						String id = m_tableModelSearch.getValueAt(m_theSorterSearch.getModelRowIndex(row), 0).toString();
						RouteEntry entry = new RouteEntry(m_searchEntries.get(id));
						LinkedHashSet<String> productIDs = entry.getProductIDs();
						for(Iterator it = productIDs.iterator(); it.hasNext();)
						{
							String prod = (String) it.next();
							CheckBoxEntry checkEntry = new CheckBoxEntry();
							checkEntry.setEditable(true);
							Object[] item = {id, entry.getMainPD(), checkEntry, prod};
							rowVector.add(item);
						}
					}
					
					Object[][] dataVector = rowVector.toArray(new Object[rowVector.size()][]);
					
					m_processTypePanel = new ProcessTypePanel(dataVector);
					int l_PressedButtonID = MultiHoldUtils.showDialog(m_processTypePanel, m_selectPanel.getLayeredPane(), LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Dialog.0002"), OptionPane.OPTION_OK_CANCEL, 600, 300);
					// Cancel or close adds nothing; only OK reads the ticks.
					if(l_PressedButtonID == OptionPane.BUTTON_OK)
					{
						ArrayList<Object[]> prodVector = m_processTypePanel.getData();
						for(int i = 0; i < prodVector.size(); i++)
						{
							Object[] row = prodVector.get(i);
							String id = row[0].toString();
							// Column 2 is read back as a Boolean tick state.
							boolean flag = (Boolean)(row[2]);
							String product = row[3].toString();
							if(flag)
							{
								RouteEntry entry = new RouteEntry(m_searchEntries.get(id));
								entry.setPhType(type);
								entry.setAffectedProduct(product);
								// The key becomes getIdentifier() after the type and product are
								// set, so the duplicate check uses that key and not the search ID.
								String idNew = entry.getIdentifier();
								entry.setID(idNew);
								
								if(!m_previewEntries.containsKey(idNew))
								{
									m_tableModelPreview.insertRow(m_tableModelPreview.getRowCount(), entry.getPreviewEntry());
									m_previewEntries.put(idNew, entry);
								}
								else
									alreadyAdded.add(idNew); 
							}
						}
					}
				}
				
				if(alreadyAdded.size() > 0)
				{
					// The count is prefixed to the localized text; for example, two duplicates
					// give "2" followed by the message.
					MessagePanel errorPanel = new MessagePanel("Warning", alreadyAdded.size() + LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Panel.0001"));
					MultiHoldUtils.showDialog(errorPanel, m_selectPanel.getLayeredPane(), LanguageManager2.getString("fabgui.ProcessHoldSetPanel.Dialog.0001"), OptionPane.OPTION_OK, 400, 200);
				}
			}
			catch(Exception ex)
			{
				// Any failure is only printed. Rows already inserted before it stay in the
				// preview.
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Runs in two phases. The click validates the selection and shows the progress dialog. The
	 * Start button, pressed later, performs the holds. One blank hold reason among the selected
	 * rows aborts the whole set before anything is sent.
	 */
	class SetProcessHoldAction extends UIAction
	{
		public SetProcessHoldAction()
		{}

		@Override
		public void onAction(ActionEvent e) 
		{
			try
			{
				int[] selRows = m_theTablePreview.getSelectedRows();
				if(selRows.length == 0) return;
				
				final LinkedHashMap<String, RouteEntry> entryList = new LinkedHashMap<String, RouteEntry>();
				ArrayList<Object[]> objList = new ArrayList<Object[]>();
				
				for (int i = selRows.length-1; i >= 0; i--)
				{
					int row = selRows[i];
					String id = m_tableModelPreview.getValueAt(m_theSorterPreview.getModelRowIndex(row), 0).toString();
					// Reads model column 6, "Hold Reason".
					String reasonCode = m_tableModelPreview.getValueAt(m_theSorterPreview.getModelRowIndex(row), 6).toString();
					if(reasonCode == null || reasonCode.trim().length() == 0)
					{
						// a hold reason is required, open the reason code dialog instead
						btnSetRC.doClick();
						return;
					}
					RouteEntry entry = m_previewEntries.get(id);
					// A fresh ProgressResult per run, so a previous outcome does not carry over
					// into this status row.
					entry.setCheckState(new ProgressResult());
					
					// Insertion order follows the reverse selection order used by the loop.
					entryList.put(id, entry);
					objList.add(entry.getProcessHoldSetEntry());
				}
				
				// The status table is rebuilt from the entries just collected. Each row is linked
				// to its entry through the ProgressResult set above.
				tableModel.setDataVector(objList.toArray(new Object[objList.size()][]), getProcessHoldSetHeader());
				m_DetailProgressbarDlg = new ProgressBarDialog(LanguageManager2.getString("fabgui.ProcessHoldSetPanel.ProgressBar.0001"), 0);
			    m_DetailProgressbarDlg.showDialog(m_selectPanel.getLayeredPane(), LanguageManager2.getString("fabgui.ProcessHoldSetPanel.ProgressBar.0002"), tableModel, 550, 500);
			    // Replaces the Start button's listener each time a new dialog is created by this
			    // action.
			    m_DetailProgressbarDlg.getStartButton().setActionListener(new UIAction()
				{
			    	public void onAction(ActionEvent theData)
			        {
			    		m_DetailProgressbarDlg.enableCloseButton(false);
			    		m_DetailProgressbarDlg.getStartButton().setEnabled(false);
			    		LotCtrlCommonDataInterface lotCtrlCommonIface = m_selectPanel.getLotCtrlCommonDataInterface();
			    		// The selection is read again when Start is pressed. Entries not gathered
			    		// in entryList return null from the lookup and are skipped.
			    		int selRows[] = m_theTablePreview.getSelectedRows();
			    		// reverse order, so removing a row keeps the remaining indices valid
						for (int i = selRows.length-1; i >= 0; i--)
						{
							int row = selRows[i];
							String id = m_tableModelPreview.getValueAt(m_theSorterPreview.getModelRowIndex(row), 0).toString();
							RouteEntry rentry = entryList.get(id);
							if (rentry == null)
								continue;
							// The wait cursor is set per entry and reset in the finally block
							// below.
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							ProcessHoldResult result = null;
							
							ProgressResult pResult = rentry.getCheckState();
							try
								{
									RouteEntry changeEntry = rentry.getChangeEntry();
									// Entries are sent one at a time; a failure on one entry does
									// not stop the loop.
									result = lotCtrlCommonIface.setProcessHolds(changeEntry);
									String msg = "{0} - {1} -  Error:\n{2}";
									ProgressResult.ProcessingState state = ProgressResult.ProcessingState.PROCESSING_FAILED;
									// On success the row leaves both the preview model and
									// m_previewEntries. Failed rows stay so they can be retried.
									if(!result.hasErrors())
									{
										state = ProgressResult.ProcessingState.PROCESSING_SUCCESS;
										msg = "{0} - {1} - Successfully processed.{2}";
										m_tableModelPreview.removeRow(m_theSorterPreview.getModelRowIndex(row));
										m_previewEntries.remove(id);
									}
									pResult.setResult(state);
									// For example, with success the pattern becomes "date -
									// identifier - Successfully processed.resultString".
									m_DetailProgressbarDlg.addTextLine(MessageFormat.format(msg, MultiHoldUtils.getTodayFormated(), rentry.getIdentifier(), result.getResultString()), result.hasErrors());
									// The progress bar advances only when a result comes back, not
									// when the call throws.
									m_DetailProgressbarDlg.increaseValue(1);
									tableModel.fireTableDataChanged();
								}
								catch (Exception ex)
								{
									ex.printStackTrace();
									pResult.setResult(ProgressResult.ProcessingState.PROCESSING_FAILED);
									// This message uses getID() where the normal path uses
									// getIdentifier().
									m_DetailProgressbarDlg.addTextLine(MessageFormat.format("{0} - {1} -  Error:\n{2}", MultiHoldUtils.getTodayFormated(), rentry.getID(), MultiHoldUtils.getStackTrace(ex)) + "\n", true);
									tableModel.fireTableDataChanged();
								}
								finally
								{
									// Runs after every entry, so Close and Start are re-enabled
									// between entries as well as after the last one.
									m_DetailProgressbarDlg.enableCloseButton(true);
									m_DetailProgressbarDlg.getStartButton().setEnabled(true);
									setCursor(Cursor.getDefaultCursor());
									m_selectPanel.hideProgress();
								}
						}
			        }
				});
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Runs as soon as the dialog has been set up, before Start is pressed, and also
				// after an early return or an exception.
				if (m_DetailProgressbarDlg != null)
					m_DetailProgressbarDlg.enableCloseButton(true);
				setCursor(Cursor.getDefaultCursor());
				m_selectPanel.hideProgress();
			}
		}
		
	}
	
	/**
	 * Captures printStackTrace output into a String through a StringWriter.
	 */
	public String getStackTrace(Throwable aThrowable) 
	{
	    final Writer result = new StringWriter();
	    final PrintWriter printWriter = new PrintWriter( result );
	    aThrowable.printStackTrace( printWriter );
	    return result.toString();
	}


	@Override
	public Hashtable<String, RouteEntry> getPreViewEntries()
	{
		// Returns the live table rather than a copy, so callers that change it must keep the
		// preview model in sync.
		return this.m_previewEntries;
	}


	@Override
	public Table getPreviewTable() 
	{
		return this.m_theTablePreview;
	}


	public Hashtable<String, RouteEntry> getSearchEntries() 
	{
		// Returns the live table, which is replaced on the next addSearchEntries.
		return m_searchEntries;
	}


	public Table getSearchTable() 
	{
		return m_theTableSearch;
	}
	
	@Override
	public ProcessHoldSelectionPanel getParentPanel()
	{
		return this.m_selectPanel;
	}
	
    @Override
    public MyTableSorter getPreviewTableSorter()
    {
        return m_theSorterPreview;
    }
	
    /**
     * Disables the product button first, then enables it as soon as one selected search entry has
     * at least one product ID. With no selection it stays disabled.
     */
    private void enableDisableButtons()
    {
    	m_btnAddProductSpec.setEnabled(false);
    	
    	int[] selRows = m_theTableSearch.getSelectedRows();
		for (int i = 0; i < selRows.length; i++)
		{
			int row = selRows[i];
			String id = m_tableModelSearch.getValueAt(m_theSorterSearch.getModelRowIndex(row), 0).toString();
			
			RouteEntry entry = new RouteEntry(m_searchEntries.get(id));
			
			LinkedHashSet<String> productIDs = entry.getProductIDs();
			if(!productIDs.isEmpty())
			{
				m_btnAddProductSpec.setEnabled(true);
				break;
			}
		}
    }
	
  
}
