/*
 * Refreshes a list of lots by running the same check requests on each one through the main window
 * while a waiting bar is shown. Any exception produces a localized error dialog showing the
 * message of the deepest cause. doAdditionalTasks is a hook for subclasses. It runs only after the
 * checks succeed, and its failures are reported in the same way.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RefreshRunnable implements Runnable, IShippingConstants{


	private final CShippingMainWindow m_ControlWindow;
	private final CCheckRequest.ECheckRequest[] m_CheckRequests;
	private final List<CShippingLotGUI> m_LotList;

	public RefreshRunnable(CShippingMainWindow p_controlWindow, List<CShippingLotGUI> p_lotList, 
			CCheckRequest.ECheckRequest[] p_checkRequests) {
		m_CheckRequests = p_checkRequests;
		m_ControlWindow = p_controlWindow;
		m_LotList = p_lotList;
	}

	@Override
	public void run() {		
		try {
			// Uses a priority one below the detail progress dialog's priority.
			m_ControlWindow.getWaitingBarDialog().display(LanguageManager2.getString ( "fabgui.shipping.REFRESH_LOT_DATA"), 
					m_ControlWindow.m_DetailProgressbarDlg.getDlgPriority()-1);
			ArrayList <CCheckRequest> l_CheckList = new ArrayList<CCheckRequest>(m_LotList.size());
			for  ( CShippingLotGUI m_CurrentLot:m_LotList ) {
				// The same request array is wrapped as a list for each lot, so every lot gets the
				// identical set of checks.
				l_CheckList.add(new CCheckRequest ( m_CurrentLot, Arrays.asList(m_CheckRequests), false ));
			}
			// All lots are passed to the main window in a single call rather than checked one at a
			// time.
			m_ControlWindow.performChecks ( l_CheckList );

			doAdditionalTasks();
		}
		catch (Exception p_Ex) {
			// The bar is hidden before the error dialog appears, and finally hides it again on
			// every path.
			m_ControlWindow.getWaitingBarDialog().hide();
			OptionPane.showMessageDialog (
					m_ControlWindow.m_LayeredPane,
					LanguageManager2.getString ( "fabgui.shipping.ERROR" ),
					"Error",
					CLanguageLoader.getParamString(LanguageManager2.getString ( "fabgui.shipping.ERROR_REFRESH_DATA" ), CUtils.getDeepestCause(p_Ex).getMessage()),
					OptionPane.OPTION_OK);
		}
		finally {
			m_ControlWindow.getWaitingBarDialog().hide();
		}
	}

	/**
	 * Does nothing by default and runs only after performChecks returns normally.
	 */
	public void doAdditionalTasks() throws Exception {
		// Template method - for additional Tasks overwrite it in a subclass
	}
}
