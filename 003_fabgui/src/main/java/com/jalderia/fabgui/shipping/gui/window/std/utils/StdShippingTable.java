/*
 * Builds a table view whose data passes from the model through a TableFilterer and a CTableSorter
 * into a TableSplitter, which shows it as a locked table and a scrollable table. The whole chain
 * is created once, from the constructor, by guiInit. View row indices are mapped back through the
 * sorter and then the filterer to reach model rows, which is how selected entries are found.
 * initFadePanel ties a translucent overlay to the check handler's running jobs and refreshes the
 * model when a job finishes.
 */
package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.table.CCResultEntry;
import com.jalderia.fabgui.shipping.gui.table.COverviewTableModel;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.util.CList;
import com.jalderia.fabgui.shipping.util.CTableSorter;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.GuiState;
import com.jalderia.fabgui.shipping.util.IRunningListener;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

/**
 * Base class for tables within the Shipping Tool GUI. Class includes methods and components for working with tables.
 *
 */
public class StdShippingTable <Model extends ATableModel<Entry>, Entry> {

    /**
     * Suffixes appended to the table name to name the two inner tables. For example, "Lots" gives
     * "Lots:Locked" and "Lots:Scrollable".
     */
    public static final String ID_LOCKED    = ":Locked";
    public static final String ID_SCROLLABLE =  ":Scrollable";
    private final String name;
    private final Model model;
    /**
     * Count of leading columns that the splitter puts into the locked table.
     */
    private final int numLockedColumns;
    /**
     * Applied to both inner tables only in guiInit. Changing it later does not change the tables'
     * selection mode.
     */
    protected int selectionModel;

    private CTableSorter sorter;
    protected TableFilterer filterer;
    protected TableSplitter splitter;
    private Label statusLabel;


    /**
     * guiInit reads name, model, numLockedColumns and selectionModel, so all four must be assigned
     * before it is called.
     */
    public StdShippingTable( final String aName, final Model m, final int aNumLockedColumns, int aSelectionModel) {
        this.name = aName;
        this.model = m;
        this.numLockedColumns = aNumLockedColumns;
        this.selectionModel = aSelectionModel;
        guiInit();
    }

    public Model getModel() {
        return model;
    }

    public CTableSorter getSorter(){
    	return sorter;
    }

	public TableFilterer getFilterer() {
		return filterer;
	}

	public TableSplitter getSplitter() {
		return splitter;
	}

	public final Label getStatusLabel() {
		return statusLabel;
	}

	public final void setStatusLabel(Label statusLabel) {
		this.statusLabel = statusLabel;
	}

	/**
	 * Replaces the filters of the given column with the given filter value
	 * @param filterColumnNo column to filter
	 * @param filterValue new filter; null leaves the column unfiltered
	 */
	public void applyFilter(int filterColumnNo, Filter filterValue){
		// The in-progress state is set even when filterer is null. In that case the method only
		// switches the state to in progress and then to complete.
		GuiState.setState(IShippingConstants.ETestStates.FILTERING_IN_PROGRESS);
		if (filterer != null){
			// existing filters of the column are always removed
			filterer.removeFilters(filterColumnNo);
			if (filterValue != null){
				filterer.addFilter(filterColumnNo, filterValue);
			}
		}
		GuiState.setState(IShippingConstants.ETestStates.FILTERING_COMPLETE);
	}

	/**
	 * The order of the wrapping matters: the filterer wraps the model, the sorter wraps the
	 * filterer, and the splitter shows the sorter. getModelRowIndex undoes the same chain in
	 * reverse.
	 */
	protected final void guiInit(){

    	// nested filterer
        filterer = new TableFilterer(model);
        // filterer does not use locking
        filterer.setLockingAllowed(false);
    	sorter = new CTableSorter();
    	sorter.setTableModel(filterer);
        // The columns listed by COverviewTableModel.getNonSortableColumns are handed to the sorter
        // as its locked columns.
        sorter.setLockedColumns(COverviewTableModel.getNonSortableColumns());

        // Integer cells sort in natural order, and compareTo throws if the first cell is null.
        sorter.setColumnComparator(
                Integer.class,
                new Comparator<Integer>()
                {
                	public int compare(Integer p_Object1, Integer p_Object2)
                    {
                        return p_Object1.compareTo(p_Object2);
                    }
                });

        // The comparator is registered for CCResultEntry cells but compares them as CResult
        // values, by the natural order of getResult.
        sorter.setColumnComparator(
        		CCResultEntry.class,
        		new Comparator<CResult<?>>()
               {
        			public int compare(CResult<?> p_Object1, CResult<?> p_Object2)
                   {
            			int l_Result = p_Object1.getResult().compareTo(p_Object2.getResult());
            			return l_Result;
                   }
               });

        // Only the first list element of each cell is compared, so a cell with an empty list fails
        // here. Different elements are ordered by their string representations.
        sorter.setColumnComparator(
        		CList.class,
        		new Comparator<CList<?>>()
               {
        			public int compare(CList<?> p_Object1, CList<?> p_Object2)
                   {
        				Object o1 = p_Object1.getListComponent().getModel().getElementAt(0);
                        Object o2 = p_Object2.getListComponent().getModel().getElementAt(0);
                        // Equal first elements return 0 at once, so the string comparison below
                        // runs only for elements that differ.
                        if (o1.equals(o2))
                        {
                            return 0;
                        }
                        else
                        {
                            // The comparison is character by character, so "A10" sorts before "B"
                            // and "10" sorts before "9".
                            return String.valueOf(o1).compareTo(String.valueOf(o2));
                        }
                   }
               });

        // initialize TableSplitter panel

        splitter = new TableSplitter(Table.class, sorter, numLockedColumns);
        splitter.setCellRenderer(new CTableRenderer());
        splitter.setBorderPainted(false);

        // The scrollable table. Its header is the one wired to the sorter at the end of guiInit.
        final Table l_Table = (Table)splitter.getScrollTable();
        // move focus to the splitter on click
        splitter.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent p_Ex)
                    {
                        splitter.requestFocusInWindow();
                    }
                });

        splitter.setShading(true);
        // initialize locked table in the splitter
        ((Table)splitter.getLockedTable()).setName(name + ID_LOCKED);
        ((Table)splitter.getLockedTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
        ((Table)splitter.getLockedTable()).setChangeTracking(false);
        ((Table)splitter.getLockedTable()).setSelectionMode(selectionModel);
        ((Table)splitter.getLockedTable()).setRowSelectionAllowed(true);
        ((Table)splitter.getLockedTable()).setOversizeable(false);
        ((Table)splitter.getLockedTable()).setColumnAdjustable(false);
        ((Table)splitter.getLockedTable()).setAutoResizeMode(Table.AUTO_RESIZE_OFF);
        ((Table)splitter.getLockedTable()).getColumnModel().getColumn(0).setPreferredWidth(22);
        ((Table)splitter.getLockedTable()).setPreferredScrollableViewportSize(splitter.getLockedTable().getPreferredSize());
        // initialize scrollable table in the splitter
        ((Table)splitter.getScrollTable()).setName(name + ID_SCROLLABLE);
        ((Table)splitter.getScrollTable()).setColumnAdjustable(true);
        ((Table)splitter.getScrollTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
        ((Table)splitter.getScrollTable()).setChangeTracking(false);
        ((Table)splitter.getScrollTable()).setSelectionMode(selectionModel);
        ((Table)splitter.getScrollTable()).setRowSelectionAllowed(true);
        ((Table)splitter.getScrollTable()).setOversizeable(true);
        ((Table)splitter.getScrollTable()).setAutoResizeMode(Table.AUTO_RESIZE_OFF);
        // Each scrollable column that exists at this point starts with a preferred width of 40
        // pixels. For example, 10 columns give 400 pixels.
        Enumeration<TableColumn> e = splitter.getScrollTable().getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			TableColumn column = e.nextElement();
			column.setPreferredWidth(40);
		}
        // sort via the header of the scrollable table
        sorter.setTableHeader(l_Table.getTableHeader());

	}

    /**
     * The caller must place the returned layered pane in the layout, not contentPanel. Each call
     * adds another running listener to the handler's thread manager.
     */
    public JComponent initFadePanel(JComponent contentPanel, final CheckTableProgressBarHandler<?,?> progressBarHandler)
    {
        // Wrap the content panel in a layered pane
        final LayeredPane m_LPane = new LayeredPane(contentPanel);
        // Create the fade pane
        final CTransparentPanel l_FadePanel = createFadePanel();
        // Change the size of the fade pane when the layered pane is resized.
        m_LPane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                // Keeps the overlay covering the whole pane, because its size is otherwise set
                // only when a job starts.
                l_FadePanel.setSize(m_LPane.getSize());
            }
        });
        // React to the start and stop of the check jobs.
        progressBarHandler.getThreadManager().addRunningListener(
            new IRunningListener()
            {
                public void handleJobStarted()
                {
                    // Display the fade pane.
                    new CSimpleUIAction<Void, Void>()
                    {
                        @Override
                        public void done()
                        {
                            // Stops the overlay from being added a second time if a job start is
                            // reported while it is already shown.
                            if (!m_LPane.isAncestorOf(l_FadePanel))
                            {
                                l_FadePanel.setVisible(true);
                                // The size is set here as well, because the resize listener fires
                                // only when the pane itself changes size.
                                l_FadePanel.setSize(m_LPane.getSize());
                                m_LPane.add(l_FadePanel, new Integer(1), true);
                                l_FadePanel.invalidate();
                            }
                        }
                    }.execute(this);
                }

                public void handleJobFinished()
                {
                    // Refresh the table, close the fade pane and signal completion
                    new CSimpleUIAction<Void, Void>()
                    {
                        @Override
                        public void done()
                        {
                        	// Notifies listeners of the base model, which the filterer wraps, that
                        	// the data may have changed after the checks. The completion state is
                        	// set after every finished job.
                        	model.fireTableDataChanged();
                            l_FadePanel.setVisible(false);
                            m_LPane.remove(l_FadePanel);
                            l_FadePanel.invalidate();
                            GuiState.setState(IShippingConstants.ETestStates.LOT_INFORMATION_FETCHING_COMPLETE);
                        }
                    }.execute(this);
                }
            });
        return m_LPane;
    }

    /**
     * Protected, so a subclass can supply a different overlay. A white panel with a wait cursor
     * shows the image centred by a MigLayout "fill" with one centred column and one centred row.
     */
    protected CTransparentPanel createFadePanel()
    {
        // Create the fade pane
        CTransparentPanel l_Panel = new CTransparentPanel(true, 0.65f);
        l_Panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        l_Panel.setBackground(Color.WHITE);
        l_Panel.setLayout(new MigLayout("fill", "[center]", "[center]"));
        // The image must be on the classpath. A missing resource yields a null URL, and new
        // ImageIcon(URL) then throws.
        URL theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/FabGUI.png");
        Label m_ImageLabel = new Label("");
        m_ImageLabel.setIcon(new ImageIcon(theURL));
        m_ImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        l_Panel.add(m_ImageLabel);
        return l_Panel;
    }


	/**
	 * For example, view row 0 might map through the sorter to filtered row 3, and the filterer
	 * then maps row 3 to model row 7.
	 */
	public int getModelRowIndex(int p_ViewRow)
	{
		// Holds an index into the filterer's rows, not a view row.
		int l_ViewRowIndex = sorter.getModelRowIndex(p_ViewRow);
		return filterer.getModelRowIndex(l_ViewRowIndex);
	}

    @SuppressWarnings("unchecked")
    public List<Entry> getSelectedEntries() {
        List<Entry> result = new LinkedList<Entry>();
        // Selection is read from the locked table only. The result follows the order of
        // getSelectedRows and is an empty list when nothing is selected.
        for (final int row : splitter.getLockedTable().getSelectedRows()) {
            // convert displayed row index to model index
            int selectedRow = getModelRowIndex(row);

            // Select the data object within the whole model
            result.add(model.getAt(selectedRow));
        }
        return result;
    }
}
