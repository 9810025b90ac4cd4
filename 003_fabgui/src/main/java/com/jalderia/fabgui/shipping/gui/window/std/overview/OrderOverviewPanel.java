package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.OverlayPanel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderOverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractStdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Rectangle;
import java.util.Date;
import java.util.List;

import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel in {@link StdShipMainCtrlWindow} main window to display the Order Overview with associated order commands buttons.
 */
public class OrderOverviewPanel extends AbstractStdShippingPanel<StdShipMainCtrlWindow>
	implements StdShippingPanel {
	// ##############################################################################################################################################
	// VARIABLES ####################################################################################################################################
	// ##############################################################################################################################################

	public static final String PANELID = "OrderOverviewPanel:";

	/**
	 * {@link OrderFilterPanel} at top of panel
	 */
	private OrderFilterPanel orderFilterPanel;

	/**
	 * {@link OrderControlPanel} with the order commands buttons
	 */
	private OrderControlPanel orderControlPanel;

	/**
	 * Overlay panel displayed for order data changes check while loading orders.
	 */
	private OverlayPanel overlayPanel;

	/**
	 * Display table for the retrieved data.
	 */
	private StdShippingTable<OrderOverviewTableModel,
		CheckedEntry<CShippingOrderData, OrderCheckData>> orderTable;

	// ##############################################################################################################################################
	// SERIALISATION ################################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 4202462438180913776L;

	// ##############################################################################################################################################
	// LOGGING ######################################################################################################################################
	// ##############################################################################################################################################

	private static final Logger LOG = Logger.getLogger(OrderOverviewPanel.class);

	// ##############################################################################################################################################
	// INITIALISATION ###############################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Constructs the {@link OrderOverviewPanel}.
	 * @param aControlWindow The main window of this panel
	 * @param csdAddDays "To" date CSD is incremented by that many days compared to the "from" date when clicking on new filter button.
	 */
	@SuppressWarnings("unchecked")
	public OrderOverviewPanel(final StdShipMainCtrlWindow aControlWindow, final String csdAddDays)
	{
		super(aControlWindow);

		// The two trailing integers are passed through to StdShippingTable as they stand; the
		// table must exist before the filter and control panels, which both receive it.
		orderTable = new StdShippingTable<> (
			PANELID + "TABLE", aControlWindow.getOrderOverviewTableModel(),
			1, 0);
		
		orderFilterPanel = new OrderFilterPanel(aControlWindow, orderTable, csdAddDays);
		orderControlPanel = new OrderControlPanel(aControlWindow, orderTable);
		
		// Initial sort is by order number; column index comes from the enum ordinal, so reordering
		// TableColumn changes which column this sorts.
		orderTable.getSorter().setSortingStatus(OrderOverviewTableModel.TableColumn.ORDERNUM.ordinal(), 1);

		// Layout needs the filter and control panels already built, because guiInit adds them
		// directly.
		guiInit();
		
		// The status label belongs to the control panel, so this only works after that panel is
		// constructed.
		orderTable.setStatusLabel(orderControlPanel.getStatusLabel());

		// Sets button states once for the empty selection; afterwards the selection listener keeps
		// them current.
		validateButtonStates();
		addTableEventListeners();
	}
	
	//---------------------------------------------------------------------------------------------------------
	// Exchange helpers to other filter for CSD pre-filling
	//---------------------------------------------------------------------------------------------------------

	/**
	 * @return Latest CSD filter (TO-Date) entered by the user.
	 */
	public Date getCsdToDate() {
		return orderFilterPanel.getCsdToDate();
	}
	
	/**
	 * Sets the initial {@link OrderFilterPanel} TO-date CSD filter for this panel.
	 * @param toCsdDate  Latest CSD filter entered by the user
	 */
	public void setLastCsdLoaded(final Date toCsdDate) {
		orderFilterPanel.setLastCsdLoaded(toCsdDate);
	}

	// ##############################################################################################################################################
	// GUI INITIALIZATION ###########################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Initializes GUI
	 */
	@Override
	protected final void guiInit()
	{
		// Four row constraints for two added children; the second child takes the growing row via
		// "growy".
		MigLayout layout = new MigLayout(
			"fill, wrap", // Outer Panel
			"[fill, grow]", // column constraints
			"[pref][fill, grow][pref][pref]"); // row constraints

		setLayout(layout);

		add(orderFilterPanel);
		add(createContentPanel(), "growy");

	}


	//---------------------------------------------------------------------------------------------------------
	// GUI initialization
	//---------------------------------------------------------------------------------------------------------

	/**
	 * @return main content panel of order overview with the order table {@link #orderTable} and the control buttons {@link #orderControlPanel}
	 */
	private Panel createContentPanel() {
		
		Panel p = new Panel();
		
		p.setLayout(new MigLayout(
			"fill, wrap, insets 0 0 0 0",
			"[fill, grow]",
			"[fill, grow][pref][pref]"));
		
		// The overlay wraps the table splitter, so the table is added to the panel through the
		// overlay's layered pane, not directly.
		overlayPanel = new OverlayPanel(orderTable.getSplitter());
		p.add(overlayPanel.getJLayeredPane(), "grow");
		p.add(new JSeparator(), "growx");
		p.add(orderControlPanel, "center");
		
		return p;
	}

	//---------------------------------------------------------------------------------------------------------
	// Externally accessible helpers
	//---------------------------------------------------------------------------------------------------------

	/**
	 * @return Single selected order if there is one, null otherwise.
	 */
	public CheckedEntry<CShippingOrderData, OrderCheckData> getSingleSelection() {
	
		List<CheckedEntry<CShippingOrderData, OrderCheckData>> selectedEntries = orderTable.getSelectedEntries();

		// Zero or several selected rows both yield null, so callers cannot tell an empty selection
		// from a multiple one.
		if (selectedEntries.size() == 1) {
			return selectedEntries.iterator().next();
		}
		
		return null;
	}
	
	/**
	 * Updates the table selection according to the orderNumber found in the provided CShippingOrderData
	 * @param order
	 */
	public void setSelection(final CheckedEntry<CShippingOrderData, OrderCheckData> order)
	{
		// A null entry or an entry without data leaves the current selection unchanged.
		if (order == null || order.getData() == null)
			return;
		
		try 
		{
			// Maps model row to filtered row to sorted view row; a negative index at any step
			// means the order is absent or filtered out, and the selection is left alone.
			int rowNo = orderTable.getModel().findRowByValue(OrderOverviewTableModel.TableColumn.ORDERNUM, order.getData().getOrderNumber());
			
			if (rowNo >= 0) 
			{
				int filterIndex = orderTable.getFilterer().getViewRowIndex(rowNo);

				if (filterIndex >= 0) 
				{
					int viewRowIndex = orderTable.getSorter().getViewRowIndex(filterIndex);

					if (viewRowIndex >= 0) 
					{
						// update table
						JTable scrollTable = orderTable.getSplitter().getScrollTable();
						scrollTable.getSelectionModel().setSelectionInterval(viewRowIndex, viewRowIndex);
						
						// scroll to displayed row (otherwise row selection changes are not reflected in the table as long as the user
						// does not scroll the selected row into the display area by himself)
						Rectangle r = scrollTable.getCellRect(viewRowIndex + 1, 0, true);
						scrollTable.scrollRectToVisible(r);
					}
				}
			}
		} 
		catch (Exception e)
		{
			// Any failure while mapping or selecting is only logged; the exception itself is not
			// passed to the logger.
			LOG.warn("error updating selection to order " + order.getData().getOrderNumber());
		}
	}

	// ##############################################################################################################################################
	// TABLE EVENT LISTENERS ########################################################################################################################
	// ##############################################################################################################################################

	/**
	 * Add the needed listener for button enabling
	 */
	private void addTableEventListeners()
	{
		LOG.debug(">> addTableEventListeners()");

		// when the user selects a line, the button states have to be changed
		orderTable.getSplitter().getLockedTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			/** Handle list selection changes: enable or disable buttons according to
			 * the permission rights and the selected records amount and state.
			 *
			 * @param p_e Event with all specific data for action.
			 */
			@Override
			public void valueChanged(final ListSelectionEvent p_e) {
				validateButtonStates();
			}
		});

		LOG.debug("<< addTableEventListeners()");
	} // addTableEventListeners()

	// ##############################################################################################################################################
	// MANAGE BUTTON CONDITIONS #####################################################################################################################
	// ##############################################################################################################################################
	
	/**
	 * Updates the enabled state depending to the state of the selected records and permissions.
	 */
	@Override
	public final void validateButtonStates()
	{
		orderControlPanel.validateButtonStates();
	}

	// ##############################################################################################################################################
	// INSTALL/UNINSTALL ############################################################################################################################
	// ##############################################################################################################################################
	
	/**
	 * Registers runnables for controls
	 * @param mainWindowCtrl the Main Window Controller of this panel
	 */
	@Override
	public void install(final StdShipMainCtrlWindow mainWindowCtrl) {
	
		// Filter panel is installed before the control panel, and uninstall runs in the reverse
		// order.
		if (orderFilterPanel != null) {
			orderFilterPanel.install(mainWindowCtrl);
		}
		if (orderControlPanel != null) {
			orderControlPanel.install(mainWindowCtrl);
		}
	}


	/**
	 * Unregisters runnables for controls
	 * @param mainWindowCtrl the Main Window Controller of this panel
	 */
	@Override
	public void uninstall(final StdShipMainCtrlWindow mainWindowCtrl) {
		
		if (orderControlPanel != null) {
			orderControlPanel.uninstall(mainWindowCtrl);
		}
		if (orderFilterPanel != null) {
			orderFilterPanel.uninstall(mainWindowCtrl);
		}
	}

	// ##############################################################################################################################################
	// IN PROGRESS DATA CHANGE CHECK OVERLAY ########################################################################################################
	// ##############################################################################################################################################

	/**
	 * Display a message overlay on demand.
	 */
	public void showOverlay() {
		// Requires guiInit to have run, since overlayPanel is created there.
		overlayPanel.showOverlay();
	}
	
	/**
	 * Hide the message overlay again.
	 */
	public void hideOverlay() {
		overlayPanel.hideOverlay();
	}
}
