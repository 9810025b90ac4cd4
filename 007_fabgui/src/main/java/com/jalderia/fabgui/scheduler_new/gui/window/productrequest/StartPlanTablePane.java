package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.gui.table.productrequest.StartPlanSelectionTableModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.CCellRenderer;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Pane containing the i.d.v. table of a <code>StartsPlan</code>.
 */
public class StartPlanTablePane extends Panel
{
	/** The table to show the data. */
	private final Table m_Table;

	/** The model of the IDV table */
	private final StartPlanSelectionTableModel m_TableModel = new StartPlanSelectionTableModel();


	/**
	 * The sorter sits between the table and the model, so view row indices must be mapped with
	 * getModelRowIndex before getAt.
	 */
	private final TableSorter m_TableSorter= new TableSorter();

	/** Handler of UI event */
	private IIDVTableAction m_ActionListener;

	/** The work index of the current selected tab*/
	private Integer m_WorkIndex;

	/**
	 * Constructor for creating the table.
	 */
	public StartPlanTablePane() {
		this.m_TableSorter.setTableModel(this.m_TableModel);
		this.m_Table = new Table(this.m_TableSorter);
		this.m_TableSorter.setTableHeader(this.m_Table.getTableHeader());
	    // Columns 2 and then 3 get sort status 1, so the initial order is set by those two
	    // columns.
	    this.m_TableSorter.setSortingStatus(2, TableSorter.ASCENDING);
	    this.m_TableSorter.setSortingStatus(3, TableSorter.ASCENDING);
		guiInit();
	}

	/**
	 * Helper method do GUI initialization.
	 */
	private void guiInit() {
		this.setLayout(new BorderLayout());

		// Default editable flag:
		this.m_Table.setEditable(false);

		// Set table settings.
		final ScrollPane l_SP = new ScrollPane(this.m_Table, true);

		l_SP.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		this.m_Table.setOversizeable(true);
		l_SP.setBackground(Color.pink);

		this.m_Table.setCellRenderer(new CCellRenderer());
		this.m_Table.setEnabled(true);
		this.m_Table.setShading(true);
		this.m_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.m_Table.setRowSelectionAllowed(true);
		this.m_Table.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));

		// register the table pane to the selection event.
		this.m_Table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

			public void valueChanged(ListSelectionEvent p_e)
			{
				// Empty selections, such as while the model is cleared and reloaded, are not
				// forwarded; the action listener must be set before any row is selected or this
				// throws NullPointerException.
				if (StartPlanTablePane.this.m_Table.getSelectedRowCount() > 0 ){
					StartPlanTablePane.this.m_Table.repaint();
					StartPlanTablePane.this.m_ActionListener.handleSelectionChanged( StartPlanTablePane.this, getEntries( StartPlanTablePane.this.m_Table.getSelectedRows()));
				}
				}


		});
		//register the table to the tab key event to jump to the next table
		KeyStroke l_TabKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		// Tab moves the focus out of the table to the next component instead of moving between
		// cells, so the user can jump from one table to the next.
		ActionListener tabListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				kfm.focusNextComponent();
			}
		};

		this.m_Table.registerKeyboardAction(tabListener, l_TabKeyStroke, JComponent.WHEN_FOCUSED);

		//register the table to the enter key event to trigger the selection action
		ActionListener enterkeylistener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// handle selection action for the current selected entries
				StartsPlanEntry[] l_SelectedEntries = getEntries( StartPlanTablePane.this.m_Table.getSelectedRows() );
				// Enter acts on only the first selected row; with no selection nothing happens.
				if (l_SelectedEntries.length >0)
				{
					StartPlanTablePane.this.m_ActionListener.handleSelectionAction(StartPlanTablePane.this, l_SelectedEntries[0]);
				}
			}
		};

		KeyStroke l_EnterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		this.m_Table.registerKeyboardAction(enterkeylistener, l_EnterKeyStroke, JComponent.WHEN_FOCUSED);

		this.m_Table.addFocusListener(new FocusAdapter(){

			@Override
			public void focusGained(FocusEvent p_e)
			{
				// When focus arrives with nothing selected, the first row is selected, which also
				// fires handleSelectionChanged.
				if ( StartPlanTablePane.this.m_Table.getSelectedRowCount() == 0 && StartPlanTablePane.this.m_Table.getRowCount() >0 )
				{
					StartPlanTablePane.this.m_Table.getSelectionModel().setSelectionInterval(0, 0);
				}

				// The table is repainted on focus gain and loss because the selected rows are
				// drawn differently depending on focus.
				StartPlanTablePane.this.m_Table.repaint();
			}

			@Override
			public void focusLost(FocusEvent p_e)
			{
				StartPlanTablePane.this.m_Table.repaint();
			}});

		add(l_SP, BorderLayout.CENTER);
	}

	/**
	 * Return the selected entries of the given row indices <code>p_selectedRows</code>
	 *
	 * @param p_selectedRows
	 * @return array of selected <code>StartsPlanEntry</code>
	 */
	protected StartsPlanEntry[] getEntries(int[] p_selectedRows)
	{
		// Maps each view row through the sorter, so the result follows the on-screen order, not
		// the model order.
		StartsPlanEntry[] l_Result = new StartsPlanEntry[p_selectedRows.length];
		for (int i = 0; i < p_selectedRows.length; i++)
			l_Result[i] = this.m_TableModel.getAt(this.m_TableSorter.getModelRowIndex(p_selectedRows[i]));

		return l_Result;
	}

	/**
	 * Get handler of the UI Event
	 *
	 * @return <code>IIDVTableAction</code>
	 */
	public IIDVTableAction getActionListener(){
		return m_ActionListener;
	}

	/**
	 * Set handler of the UI Event
	 *
	 * @param p_actionListener
	 */
	public void setActionListener( final IIDVTableAction p_actionListener){
		this.m_ActionListener = p_actionListener;
	}

	/**
	 * Retrieve the current working index of this table
	 *  
	 * @return Integer 
	 */
	public Integer getWorkIndex()
	{
		return this.m_WorkIndex;
	}
	
	/**
	 * Set the current working index of this table
	 * 
	 * @param p_currentAMDWeek
	 */
	public void setWorkIndex( final Integer p_currentAMDWeek )
	{
		this.m_WorkIndex = p_currentAMDWeek;
	}
	
	/**
	 * Retrieve the current selected <code>StartsPlanEntry</code>
	 *
	 * @return <code>StartsPlanEntry</code> if any selected, otherwise null
	 */
	public StartsPlanEntry getCurrentSelectedEntry()
	{
		StartsPlanEntry l_Entry = null;
		int l_SelectedRow = this.m_Table.getSelectedRow();
		if (l_SelectedRow >= 0)
		{
			int l_SelectedModelRow = this.m_TableSorter.getModelRowIndex(l_SelectedRow);
			l_Entry = this.m_TableModel.getAt(l_SelectedModelRow);

		}
		return l_Entry;
	}

	public StartsPlanEntry[] getEntries(){
			return this.m_TableModel.getElements();
	}

	public void setEntries(List<StartsPlanEntry> l_Elements) {
		// A null list leaves the current rows untouched, while an empty list clears the table.
		if (l_Elements != null)
		{
			this.m_TableModel.clear();
			this.m_TableModel.add(l_Elements.toArray(new StartsPlanEntry[0]));
		}
	}

	/**
	 * Refresh the row for the corresponding p_Entry.
	 *
	 * @param p_Entry The entry
	 */
	public void fireTableDataChanged(StartsPlanEntry p_Entry)
	{
		// A null entry refreshes the whole table instead of one row.
		if (p_Entry != null)
			this.m_TableModel.fireTableDataChanged(p_Entry);
		else
			this.m_TableModel.fireTableDataChanged();

	}

	/**
	 * Callbacks from the table: handleSelectionChanged fires on every non-empty selection change,
	 * while handleSelectionAction fires only when Enter is pressed.
	 */
	public interface IIDVTableAction {
   		/**
   		 * the row was selected, or changed
   		 */
		void handleSelectionChanged( final StartPlanTablePane pane, final StartsPlanEntry[] p_Entries);
		
		/**
		 * the row was selected. (enter key is pressed)
		 */
		void handleSelectionAction( final StartPlanTablePane pane, final StartsPlanEntry p_Entry);

	}
}
