/*
 * Runs a batch of order check requests on the base class's executor. runChecks first resets the
 * requested entries. It then fetches the order avails list and the shipping properties once
 * through the data manager service, and hands both to a CheckOrderAvailCount worker for each
 * request that asks for all checks or for the available count. Workers receive whatever dialog
 * setProgressDlg last stored, so it has to be set before runChecks. The given queue is emptied as
 * requests are handed out.
 */
package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.data.AvailsData;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderOverviewTableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAbstractThreadManager;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrderCheckThreadManager extends CAbstractThreadManager<OrderCheckRequest> {
	private static Logger   log      = Logger.getLogger( new Throwable().getStackTrace()[0].getClassName());

	private final OrderOverviewTableModel   m_TableModel;
	private final UIServiceInterface m_ServiceManager;
	private CProgressBarDialog      m_ProgressDlg;
	/**
	 * User and password are passed unchanged to the avails list query.
	 */
	private final String            m_User;
	private final String            m_Passwd;

	public OrderCheckThreadManager(OrderOverviewTableModel p_TableModel,
								   UIServiceInterface p_ServiceManager,
								   String p_User, String p_Passwd, int threadPoolSize)
	{
		 super(threadPoolSize);
		m_TableModel = p_TableModel;
		m_ServiceManager = p_ServiceManager;
		m_User = p_User;
		m_Passwd = p_Passwd;
	}

	@Override
	public void runChecks(final LinkedList<OrderCheckRequest> p_checkQueue) {
		try {
			// reset check results
			for (OrderCheckRequest orderCheck : p_checkQueue) {
				if (orderCheck.isResetOldCheckStates())
					orderCheck.getOrder().reset();
			}
			// reload the currently displayed lots from the regular thread
			m_TableModel.fireTableDataChanged();
			final IShippingDataManager service = (IShippingDataManager)
           	 	m_ServiceManager.getLocalService("SHIPP1ERP.Service.DataManager");
			// One fetch serves the whole batch; every worker submitted below reads the same result
			// object.
			CResult<List<AvailsData>> availsDataResult = service.getOrderAvailsList("LOTSHIPDESIG.01", m_User, m_Passwd);
			ShippingProperties props = service.getProperties();
			while (p_checkQueue.size() != 0)
			{
				OrderCheckRequest l_CheckRequestCurrentOrder = p_checkQueue.getFirst();
				// With a reset requested, the check count restarts at zero. Otherwise each All
				// request sets it to zero and each other request lowers it by one, never below
				// zero; for example a count of 2 with [OrderAvailCount, OrderLotIds] becomes 0.
				if (l_CheckRequestCurrentOrder.isResetOldCheckStates())
				{
					l_CheckRequestCurrentOrder.getOrder().setCheckCount(0);
					l_CheckRequestCurrentOrder.getOrder().getCheckData().reset();
				}
				else
				{
					for (OrderCheckRequest.CheckRequestType l_CheckRequest : l_CheckRequestCurrentOrder.getCheckRequests())
					{
						if (l_CheckRequest == OrderCheckRequest.CheckRequestType.All)
							l_CheckRequestCurrentOrder.getOrder().setCheckCount(0);
						else
						{
							int l_CurrentCheckRequest = l_CheckRequestCurrentOrder.getOrder().getCheckCount();
							if (l_CurrentCheckRequest > 0)
								l_CheckRequestCurrentOrder.getOrder().setCheckCount(l_CurrentCheckRequest - 1);
						}
					}
				}

				String orderNumber = "";
				if (l_CheckRequestCurrentOrder.getOrder().getData() != null)
					orderNumber = l_CheckRequestCurrentOrder.getOrder().getData().getOrderNumber();
				log.debug("---------========== Adding Checks for Order <" + orderNumber + "> to the thread queue =============--------");
				/**
				 * Start the workers
				 */
				if (l_CheckRequestCurrentOrder.getCheckRequests().contains(OrderCheckRequest.CheckRequestType.All) ||
						 l_CheckRequestCurrentOrder.getCheckRequests().contains(OrderCheckRequest.CheckRequestType.OrderAvailCount))
				{
					// get available count
					this.getExecutor().submit(new CheckOrderAvailCount(m_TableModel, m_ServiceManager,
																	   l_CheckRequestCurrentOrder.getOrder(),
																	   m_ProgressDlg,
																	   availsDataResult,
																	   props));
				}

				// Removing the head after submitting shrinks the caller's list, which ends the
				// loop once every request has been handed out.
				p_checkQueue.remove(l_CheckRequestCurrentOrder);
			}
		} catch (UIException e1) {
			// A UIException stops the batch with only a log entry; requests not yet reached stay
			// in the caller's queue.
			log.error(e1);
		}
	}

	@Override
	public void setProgressDlg(CProgressBarDialog p_progressDlg) {
		m_ProgressDlg = p_progressDlg;
	}
}
