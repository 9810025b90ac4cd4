/*
 * Turns a queue of per-lot check requests into background check tasks. runChecks first resets the
 * check state of lots whose request asks for it, then drains the queue. For each request it
 * adjusts the lot's check count and submits one task per requested check kind to the executor from
 * the base class. Each task shares the table model, the service manager and the progress dialog.
 * The caller's list is empty afterwards. setProgressDlg belongs before runChecks, since each task
 * receives whatever dialog is stored when it is built.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.qualitygate.gui.table.QualityGateTableModel;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckActiveChilds;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckDRs;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckDieCount;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckErfs;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckLotInformation;
import com.jalderia.fabgui.shipping.gui.action.checks.CCheckLotNotes;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.table.COverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;

import java.util.LinkedList;

import org.apache.log4j.Logger;

public class CThreadManager extends CAbstractThreadManager<CCheckRequest> {
	
	private static Logger log = Logger.getLogger(Thread.currentThread().getStackTrace()[1].getClassName());
	
	/*
	 * 
	 * MEMBERS
	 * 
	 */
	
	private final ATableModel<CShippingLotGUI> m_TableModel;
	
	private final UIServiceInterface m_ServiceManager;
	
	/**
	 * Not set by either constructor, so it stays null until setProgressDlg is called.
	 */
	private CProgressBarDialog m_ProgressDlg;
	
	private final IShippingMainWindow ctrlWindow;
	
	/*
	 * 
	 * CONSTRUCTION
	 * 
	 */
	
	public CThreadManager(	COverviewTableModel p_TableModel,
							UIServiceInterface p_ServiceManager,
							IShippingMainWindow aCtrlWindow,
							int threadPoolSize) {
		
		super(threadPoolSize);
		
		m_TableModel = p_TableModel;
		
		m_ServiceManager = p_ServiceManager;
		
		this.ctrlWindow = aCtrlWindow;
		
	}
	
	/**
	 * Identical to the other constructor except that it takes a quality-gate table model.
	 */
	public CThreadManager(	QualityGateTableModel q_TableModel,
			 				UIServiceInterface p_ServiceManager,
							IShippingMainWindow aCtrlWindow,
							int threadPoolSize) {
			
			super(threadPoolSize);
			
			m_TableModel = q_TableModel;
			
			m_ServiceManager = p_ServiceManager;
			
			this.ctrlWindow = aCtrlWindow;
}

	/*
	 * 
	 * MEMBER FUNCTIONS
	 * 
	 */

	public void runChecks(LinkedList<CCheckRequest> p_LotQueue) {
		
		// First, reset lot objects if flag is set.
		for (CCheckRequest l_Lot : p_LotQueue) {
			
			// A table refresh is fired for each reset lot, so the view shows the cleared states
			// before any task is queued.
			if (l_Lot.isResetOldCheckStates()) {
				
				l_Lot.getLot().getCheck().reset();
				m_TableModel.fireTableDataChanged();
			}
			
		}
		
		// Read once, so every task in this run uses the same credentials.
		String user = this.ctrlWindow.getUser();
		String passwd = this.ctrlWindow.getUserPassword();
		
		while (p_LotQueue.size() != 0) {
			
			CCheckRequest l_CheckRequestCurrentLot = p_LotQueue.getFirst();
			
			if (l_CheckRequestCurrentLot.isResetOldCheckStates()) {
				
				// A reset request marks the lot valid again and sets its count to zero, whatever
				// check kinds it names.
				l_CheckRequestCurrentLot.getLot().setValidSiViewLot(true);
				
				l_CheckRequestCurrentLot.getLot().setCheckCount(0);
				
				l_CheckRequestCurrentLot.getLot().getCheck().reset();
				
			} else {
				
				// Without a reset, All sets the count to zero and every other kind lowers it by
				// one, never below zero. For example, a count of 3 with DRCheck and ERFCheck ends
				// at 1.
				for (CCheckRequest.ECheckRequest l_CheckRequest : l_CheckRequestCurrentLot.getCheckRequests()) {
					if (l_CheckRequest == CCheckRequest.ECheckRequest.All) {
						l_CheckRequestCurrentLot.getLot().setCheckCount(0);
						
					} else {
						int l_CurrentCheckRequest = l_CheckRequestCurrentLot.getLot().getCheckCount();
					
						if (l_CurrentCheckRequest > 0)
							l_CheckRequestCurrentLot.getLot().setCheckCount(l_CurrentCheckRequest - 1);
					
					}

				}

			}
				
			log.debug("---------========== Adding Checks for Lot <" + l_CheckRequestCurrentLot.getLot().getLotID() + "> to the thread queue =============--------");
			// Each kind is submitted when it is named directly or through All, always in this
			// fixed order. Only the lot-information task gets the window itself; the other tasks
			// get the user and password instead.
			if (l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.All) || l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.LotInformation)) {
				getExecutor().submit(new CCheckLotInformation(	m_TableModel,
															m_ServiceManager,
															l_CheckRequestCurrentLot.getLot(),
															m_ProgressDlg,
															this.ctrlWindow));
			}
				
			if (l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.All) || l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.ActiveChilds)) {
				getExecutor().submit(new CCheckActiveChilds(	m_TableModel,
															m_ServiceManager,
															l_CheckRequestCurrentLot.getLot(),
															m_ProgressDlg,
															user,
															passwd));
			}
			
			if (l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.All) || l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.DRCheck)) {
				getExecutor().submit(new CCheckDRs(	m_TableModel,
													m_ServiceManager,
													l_CheckRequestCurrentLot.getLot(),
													m_ProgressDlg,
													user,
													passwd));
			}
			
			if (l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.All) || l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.ERFCheck)) {
				getExecutor().submit(new CCheckErfs(	m_TableModel,
														m_ServiceManager,
														l_CheckRequestCurrentLot.getLot(),
														m_ProgressDlg,
														user,
														passwd));
			}
			
			if (l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.All) || l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.LotNotes)) {
				getExecutor().submit(new CCheckLotNotes(	m_TableModel,
														m_ServiceManager,
														l_CheckRequestCurrentLot.getLot(),
														m_ProgressDlg,
														user,
														passwd));
			}
			
			if (l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.All) || l_CheckRequestCurrentLot.getCheckRequests().contains(CCheckRequest.ECheckRequest.DieCount)) {
				getExecutor().submit(new CCheckDieCount(	m_TableModel,
														m_ServiceManager,
														l_CheckRequestCurrentLot.getLot(),
														m_ProgressDlg,
														user,
														passwd));
			}
			
			// Removing the head request ends each pass, so the loop stops once every request has
			// been handled.
			p_LotQueue.remove(l_CheckRequestCurrentLot);
			
		}
		
	}
	
	public void setProgressDlg(CProgressBarDialog p_progressDlg) {
		m_ProgressDlg = p_progressDlg;
	}
	
}
