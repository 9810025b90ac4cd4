/*
 * Contract for the standard shipping main windows. Besides the IShippingMainWindow members it
 * exposes configuration parameters, a lot-action runner, navigation between the overview, lot
 * info, order overview and order lots panels, the check handlers and table models those panels
 * share, a waiting-bar dialog and cursor switching. Actions such as CNonProBankInActionStd reach
 * the window only through this type, so an implementing window must supply everything they call.
 */
package com.jalderia.fabgui.shipping.gui.window.std;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.table.COverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderInfoModel;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderLotsTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderOverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckRequest;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CDefaultAttributValues;
import com.jalderia.fabgui.shipping.util.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;

import java.util.List;

/**
 * This interface is used to only cast the main windows of the Shipping Client when there are
 * access methods like getParameter() needed.
 */
public interface StdShipMainCtrlWindow extends IShippingMainWindow {
	
	public final static String SHIP_OPERATION_ID = "LOTSHIPDESIG.01";
	
	public CDefaultAttributValues getParameter(String p_ParameterName);

	/**
	 * Takes a list of task-to-callable mappings plus a Runnable named to run after them.
	 * CNonProBankInActionStd passes its lot and order rechecks as that Runnable.
	 */
	public void performLotAction(final List<TaskCallableMapping> p_Tasks,
			final Runnable p_RunAfter);

	public void showOverviewPanel();

	public void showLotInfoPanel(CShippingLotGUI p_Lot);

	public void showOrderOverviewPanel();

	public void showOrderLotsPanel(CheckedEntry<CShippingOrderData, OrderCheckData> p_Data);

	public CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> getOverviewCheckHandler();

	public CheckTableProgressBarHandler<OrderCheckRequest, CheckedEntry<CShippingOrderData, OrderCheckData>> getOrderCheckHandler();

	public CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> getLotCheckHandler();

	public LayeredPane getLayeredPane();

	public COverviewTableModel getTableModel();

	public OrderOverviewTableModel getOrderOverviewTableModel();

	public OrderLotsTableModel getOrderLotsTableModel();

	/**
	 * CNonProBankInActionStd treats a null model as absent and skips the order recheck and the
	 * model refresh in that case.
	 */
	public OrderInfoModel getOrderInfoModel();

	public CWaitingBarDialog getWaitingBarDialog();

	public void setDefaultCursor();

	public void setWaitCursor();

}
