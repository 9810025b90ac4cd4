/*
 * Turns a queue of lot check requests into check tasks submitted to the executor from
 * CAbstractThreadManager. runChecks first resets the check state of flagged requests and refreshes
 * the table. It then drains the queue head by head, adjusts each lot's check count and submits one
 * task per requested check kind. Every task shares the table model, the service manager and the
 * dialog held in m_ProgressDlg, so setProgressDlg should run before runChecks; otherwise the tasks
 * receive null.
 */
package com.jalderia.fabgui.shipping.gui.window.std.lots;

import com.jalderia.fabgui.shipping.gui.action.checks.CCheckActiveChilds;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckDRs;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckDieCount;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckErfs;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckLotInformation;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckLotNotes;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderLotsTableModel;
import com.jalderia.fabgui.shipping.util.CAbstractThreadManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CCheckRequest.ECheckRequest;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.util.LinkedList;

import org.apache.log4j.Logger;

public class LotCheckThreadManager extends CAbstractThreadManager<CCheckRequest> {
	/**
	 * Logger named after this class, resolved from the current stack frame when the class loads.
	 */
	private static Logger							log									= Logger.getLogger(new Throwable()
																								.getStackTrace()[0].getClassName());
	private final OrderLotsTableModel				m_TableModel;
	private final UIServiceInterface				m_ServiceManager;
	/**
	 * Not final and not set by the constructor; it stays null until setProgressDlg is called.
	 */
	private CProgressBarDialog						m_ProgressDlg;

	// the frame for this actions
	private final StdShipMainCtrlWindow				ctrlWindow;

	/**
	 * 
	 * @param p_TableModel
	 * @param p_ServiceManager
	 * @param aCtrlWindow
	 * @param threadPoolSize
	 */
	public LotCheckThreadManager(
			final OrderLotsTableModel							p_TableModel,
			final UIServiceInterface							p_ServiceManager,
			final StdShipMainCtrlWindow							aCtrlWindow,
			final int											threadPoolSize) {
		super(threadPoolSize);
		m_TableModel = p_TableModel;
		m_ServiceManager = p_ServiceManager;
		ctrlWindow = aCtrlWindow;
	}

	@Override
	public void runChecks(final LinkedList<CCheckRequest> p_LotQueue) {
		// This first pass resets every flagged lot before any task is submitted, and fires a full
		// table refresh per reset so the cleared states show at once.
		for (final CCheckRequest l_Lot : p_LotQueue) {
			// reset old check states if requested
			if (l_Lot.isResetOldCheckStates()) {
				l_Lot.getLot().getCheck().reset();
				m_TableModel.fireTableDataChanged();
			}
		}

		// Credentials are read once from the window and passed to every task except
		// CCheckLotInformation, which gets the window itself.
		String user = ctrlWindow.getUser();
		String passwd = ctrlWindow.getUserPassword();
				
		// Consumes the caller's list: each pass takes the head, submits its tasks and removes it,
		// so the list is empty on return.
		while (p_LotQueue.size() != 0) {
			final CCheckRequest l_LotChecks = p_LotQueue.getFirst();

			// A reset request also marks the lot as a valid SiView lot and restarts its check
			// count at zero, skipping the per-request count adjustment.
			if (l_LotChecks.isResetOldCheckStates()) {
				l_LotChecks.getLot().setValidSiViewLot(true);
				l_LotChecks.getLot().setCheckCount(0);
				l_LotChecks.getLot().getCheck().reset();
			}

			else {
				// Here All sets the count to zero and each other request lowers it by one, never
				// below zero; e.g. count 3 with DRCheck then ERFCheck ends at 1, while DRCheck
				// then All ends at 0.
				for (final ECheckRequest l_CheckRequest : l_LotChecks.getCheckRequests()) {
					if (l_CheckRequest == ECheckRequest.All) {
						l_LotChecks.getLot().setCheckCount(0);
					}

					else {
						final int l_CurrentCheckRequest = l_LotChecks.getLot().getCheckCount();

						if (l_CurrentCheckRequest > 0) {
							l_LotChecks.getLot().setCheckCount(l_CurrentCheckRequest - 1);
						}
					}
				}
			}
			// Each following block submits its check task when the request holds All or that
			// specific kind, so All queues all six checks for the lot.
			log.debug("---------========== Adding Checks for Lot <" + l_LotChecks.getLot().getLotID()
					+ "> to the thread queue =============--------");
			// check lot information 
			if (l_LotChecks.getCheckRequests().contains(ECheckRequest.All)
					|| l_LotChecks.getCheckRequests().contains(ECheckRequest.LotInformation)) {
				getExecutor().submit(
						new CCheckLotInformation(m_TableModel, m_ServiceManager, l_LotChecks.getLot(), m_ProgressDlg
								, ctrlWindow));
			}
			// check active child states
			if (l_LotChecks.getCheckRequests().contains(ECheckRequest.All)
					|| l_LotChecks.getCheckRequests().contains(ECheckRequest.ActiveChilds)) {
				getExecutor().submit(
						new CCheckActiveChilds(m_TableModel, m_ServiceManager, l_LotChecks.getLot(), m_ProgressDlg, user, passwd));
			}
			// check DRs
			if (l_LotChecks.getCheckRequests().contains(ECheckRequest.All)
					|| l_LotChecks.getCheckRequests().contains(ECheckRequest.DRCheck)) {
				getExecutor().submit(
						new CCheckDRs(m_TableModel, m_ServiceManager, l_LotChecks.getLot(), m_ProgressDlg, user, passwd));
			}
			// check ERFs
			if (l_LotChecks.getCheckRequests().contains(ECheckRequest.All)
					|| l_LotChecks.getCheckRequests().contains(ECheckRequest.ERFCheck)) {
				getExecutor().submit(
						new CCheckErfs(m_TableModel, m_ServiceManager, l_LotChecks.getLot(), m_ProgressDlg, user, passwd));
			}
			// check lot notes
			if (l_LotChecks.getCheckRequests().contains(ECheckRequest.All)
					|| l_LotChecks.getCheckRequests().contains(ECheckRequest.LotNotes)) {
				getExecutor().submit(
						new CCheckLotNotes(m_TableModel, m_ServiceManager, l_LotChecks.getLot(), m_ProgressDlg, user, passwd));
			}
			// check die count
			if (l_LotChecks.getCheckRequests().contains(ECheckRequest.All)
					|| l_LotChecks.getCheckRequests().contains(ECheckRequest.DieCount)) {
				getExecutor().submit(
						new CCheckDieCount(m_TableModel, m_ServiceManager, l_LotChecks.getLot(), m_ProgressDlg, user, passwd));
			}

			// Removes the processed head, which was taken with getFirst, so the next pass sees the
			// following request.
			p_LotQueue.remove(l_LotChecks);
		}
	}

	/**
	 * 
	 * @param p_ProgressDlg
	 */
	@Override
	public void setProgressDlg(final CProgressBarDialog p_ProgressDlg) {
		// Applies only to tasks created by later runChecks calls; tasks already submitted keep the
		// dialog they were given.
		m_ProgressDlg = p_ProgressDlg;
	}
}
