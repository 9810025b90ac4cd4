/*
 * Runs the lot information check for one shipping lot. The run method fetches the lot's master
 * data through the shipping data manager, copies it into the GUI lot, loads the lot's script
 * parameters, and then decides whether the lot is tracked in AsmView. These three steps share the
 * lot object and must run in that order, because checkAsmViewTracking reads the sublot type and
 * product set by fillLotInfo and the TurnkeyType parameter loaded by addScriptParams. Failed
 * results and exceptions mark the lot-info check cell as failed and flag the progress dialog.
 * Exceptions also mark the lot as not a valid SiView lot, which the ERF and lot notes checks treat
 * as a reason to return early.
 */
package com.jalderia.fabgui.shipping.gui.action.checks;

import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CCheck;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import org.apache.log4j.Logger;

public class CCheckLotInformation<Model extends ATableModel<CShippingLotGUI>>
		extends ACheckAction<Model, CShippingLotGUI> {
	/**
	 * Logger for this class
	 */
	private static Logger log = Logger.getLogger(new Throwable()
			.getStackTrace()[0].getClassName());

	/**
	 * Thread identifier
	 */
	final static String m_ThreadIdentifier = "CCheckLotInformation";

	/**
	 * Text base [Perform Lot Information check for lot ]
	 */
	final String m_TextBase = "Perform Lot Information check for lot ";

	/**
	 * Supplies the user credentials passed to the base class and the property and runtime
	 * parameter values read by checkAsmViewTracking.
	 */
	final IShippingMainWindow ctrlWindow;

	/**
	 * Holds the configuration key names for the AsmView pilot mode and the pilot product list.
	 */
	protected final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

	/**
	 * Constructor.
	 * 
	 * @param p_Model
	 *            Tablemodel
	 * @param p_LotList
	 *            Lot list to check
	 * @param p_ProgressDlg
	 *            Progress dialog
	 */
	public CCheckLotInformation(Model p_Model,
			UIServiceInterface p_ServiceManager, CShippingLotGUI p_LotList,
			CProgressBarDialog p_ProgressDlg,
			IShippingMainWindow aCtrlWindow) {
		super(p_Model, m_ThreadIdentifier, p_ServiceManager, p_LotList,
				p_ProgressDlg, aCtrlWindow.getUser(), aCtrlWindow. getUserPassword());
		ctrlWindow = aCtrlWindow;
	}

	/**
	 * Perform lot info check.<br>
	 */
	@Override
	public void run() {
		IShippingDataManager l_Mgr;

		CShippingLotGUI lotToCheck = getLotToCheck();
		try {
			// get the data manager from the service manager
			l_Mgr = (IShippingDataManager) getServiceManager().getLocalService(
					"SHIPP1ERP.Service.DataManager");
			CResult<List<CShippingLotData>> l_Result;

			// The backend is asked about a one-element lot array, and only the first entry of the
			// returned list is used.
			l_Result = l_Mgr.getLotInformation(new String[] { lotToCheck.getLotID() }, getUserName(), getPassword());
			if (l_Result != null && l_Result.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS) {
				fillLotInfo(l_Result.getResultData().get(0), lotToCheck);
				addScriptParams(lotToCheck);
				checkAsmViewTracking(lotToCheck);
			} else {
				// An unsuccessful result leaves the lot's SiView validity as it was, and it
				// refreshes the whole table rather than only this lot's check.
				m_ProgressDlg.setErrorOccurred(true);
				m_ProgressDlg.addTextLine(
						LanguageManager2
								.getString("fabgui.shipping.ERROR_LOTINFO_CHECK_FAILED"),
						true);
				CCheck l_CurrentChecks = lotToCheck.getCheck();
				if (l_CurrentChecks != null) {
					l_CurrentChecks.getLotInfo().setResult(
							CResult.ProcessingState.PROCESSING_FAILED);
					l_CurrentChecks.getLotInfo()
							.setResultDescription(
									getTextBasePerLot(getLotToCheck()
											.getLotID()) + " failed!");
					getTableModel().fireTableDataChanged();
				}
			}
		} catch (ServiceConnectionException p_Ex) {
			// Marking the lot invalid makes the ERF and lot notes checks return early for it.
			lotToCheck.setValidSiViewLot(false);
			m_ProgressDlg.setErrorOccurred(true);
			log.error("Error while performing lot information check!", p_Ex);
			CCheck l_CurrentChecks = lotToCheck.getCheck();

			// The detail text is the message of the cause of the exception wrapped in the
			// ServiceConnectionException.
			getLotToCheck()
					.addErrorTextLine(LanguageManager2
							.getString("fabgui.shipping.ERROR_LOTINFO_CHECK_FAILED")
							+ " Details: "
							+ p_Ex.getException().getCause().getMessage() + "");

			if (l_CurrentChecks != null) {
				// Unlike the generic handler below, this branch writes the progress dialog line
				// only when the lot has a check holder.
				m_ProgressDlg.addTextLine(
						LanguageManager2
								.getString("fabgui.shipping.ERROR_LOTINFO_CHECK_FAILED")
								+ " Details: <" + p_Ex.getException().getCause().getMessage()
								+ ">", true);
					
				l_CurrentChecks.getLotInfo().setResult(
						CResult.ProcessingState.PROCESSING_FAILED);
				l_CurrentChecks.getLotInfo()
						.setResultDescription(
								getTextBasePerLot(getLotToCheck()
										.getLotID())
										+ " failed! Details: <"
										+  p_Ex.getException().getCause().getMessage()
										+ ">");
				getTableModel().fireCheckUpdate(getLotToCheck());
			}
		} catch (Exception p_Ex) {
			log.error("Error while performing lot information check!", p_Ex);

			getLotToCheck().setValidSiViewLot(false);
			m_ProgressDlg.setErrorOccurred(true);
			CCheck l_CurrentChecks = lotToCheck.getCheck();

			// Here the detail is the exception's toString in the error list and its getMessage in
			// the check cell.
			lotToCheck.addErrorTextLine(LanguageManager2
					.getString("fabgui.shipping.ERROR_LOTINFO_CHECK_FAILED")
					+ " Details: " + p_Ex + "");

			m_ProgressDlg.addTextLine(
					LanguageManager2
							.getString("fabgui.shipping.ERROR_LOTINFO_CHECK_FAILED"),
					true);
			if (l_CurrentChecks != null) {
				l_CurrentChecks.getLotInfo().setResult(
						CResult.ProcessingState.PROCESSING_FAILED);
				l_CurrentChecks
						.getLotInfo()
						.setResultDescription(
								getTextBasePerLot(lotToCheck.getLotID())
										+ " failed! Details: <"
										+ p_Ex.getMessage() + ">");
				getTableModel().fireCheckUpdate(getLotToCheck());
			}
		}

		// Runs after success, failure or exception alike; only when the lot reports it is finished
		// does the progress bar advance by one and the lot update event fire.
		getLotToCheck().incCheckCount(1);
		if (getLotToCheck().isFinished()) {
			m_ProgressDlg.increaseValue(1);
			fireLotUpdateEvent();
		}
		getLotToCheck()
				.setCheckTimestamp(System.currentTimeMillis());
	}

	/**
	 * Fetches all script parameters for a current lot.
	 *
	 * @param lotToCheck lot whose script parameters are loaded
	 * @return result of the request, or null if the lot is no valid SiView lot
	 * @throws UIException
	 */
	protected CResult<List<CUserParameterValue>> addScriptParams(
			CShippingLotGUI lotToCheck) throws UIException {
		CResult<List<CUserParameterValue>> result = null;
		if (!lotToCheck.isValidSiViewLot()) {
			return null;
		}
		// The id comes from the action's own lot, which in run is the same object as lotToCheck.
		final String lotId = getLotToCheck().getLotID();
		// Old parameters are cleared before the request, so after a failed request the lot is left
		// with none.
		lotToCheck.clearScriptParameters();
		IShippingDataManager dataMgr = (IShippingDataManager) getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
		// Exceptions from the service lookup or the request are not caught here and reach the
		// handlers in run.
		result = dataMgr.getScriptParameters(lotId, getUserName(), getPassword());

		if (result != null
				&& result.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS) {
			final List<CUserParameterValue> data = result.getResultData();
			// Each value is stored under its parameter name, which is the key checkAsmViewTracking
			// uses to look up TurnkeyType.
			for (CUserParameterValue userParameterValue : data) {
				lotToCheck.putScriptParameter(userParameterValue.getParameterName(), userParameterValue);
			}
		} else { // Operation failed on the server side, show problem
					// description.
			getLotToCheck()
					.addErrorTextLine(LanguageManager2
							.getString("fabgui.shipping.ERROR_SCRIPTPARAM_CHECK_FAILED"));
			m_ProgressDlg			
					.addTextLine(
							LanguageManager2
									.getString("fabgui.shipping.ERROR_SCRIPTPARAM_CHECK_FAILED"),
							true);
			m_ProgressDlg.setErrorOccurred(true);
		}
		return result;
	}
	
	/**
	 * Recomputes the AsmView tracking flag, replacing the value fillLotInfo copied from the
	 * backend. Example: a production sublot type whose TurnkeyType value is not in UWINV_TKTYPE
	 * gives true; if pilot mode is "TRUE" and the pilot products are "P1 ; P2", product P3 turns
	 * the result to false, while P1 keeps it true.
	 */
	protected void checkAsmViewTracking(final CShippingLotGUI lotToCheck)  {
		if (!lotToCheck.isValidSiViewLot()) {
			return;
		}
		boolean isProduction;
		boolean isUnsorted;
		boolean isPilot;
		boolean isPilotProduct;
		boolean isAsmViewTracked;
		
		final String sublotType = lotToCheck.getSubLotType();
		isProduction = CUtils.contains(ctrlWindow.getPropValues("PRODUCTION_SUBLOTTYPES"), sublotType, true);
		
		final CUserParameterValue tkType = lotToCheck.getScriptParameter("TurnkeyType");
		// A missing TurnkeyType parameter, or one with a null value, counts as unsorted, which
		// makes the lot untracked.
		isUnsorted = (tkType == null 
					|| tkType.getValue() == null 
					|| CUtils.contains(ctrlWindow.getPropValues("UWINV_TKTYPE"), tkType.getValue(), true));
		
		final String pilotModeStr = ctrlWindow.getRuntimeParameterFromServer(configKeys.ASMVIEW_PILOT_MODE);
		// Pilot mode is on only for the value true in any letter case, with surrounding whitespace
		// ignored; a missing parameter means it is off.
		isPilot = (pilotModeStr!=null && "true".equalsIgnoreCase(pilotModeStr.trim()));
		final String productId = lotToCheck.getProductID();
		final String pilotProductStr = ctrlWindow.getRuntimeParameterFromServer(configKeys.ASMVIEW_PILOT_PRODUCTS);
		// The pilot products are a semicolon-separated list with optional spaces around each
		// semicolon, e.g. "P1 ; P2" matches products P1 and P2.
		isPilotProduct = isPilot && pilotProductStr != null && CUtils.contains(pilotProductStr.trim().split(" *; *"), productId, true);
		
		// Outside pilot mode the pilot product list has no effect.
		isAsmViewTracked = isProduction && !isUnsorted;
		if (isPilot) {
			 isAsmViewTracked = isAsmViewTracked && isPilotProduct; 
		}
		lotToCheck.setTrackedInAsmView(isAsmViewTracked);
	}

	/**
	 * Copies the backend lot fields onto the GUI lot, marks it as a valid SiView lot, then sets
	 * the lot-info check cell to completed.
	 */
	protected void fillLotInfo(final CShippingLotData p_SourceData, final CShippingLotGUI p_TargetData) {
		p_TargetData.setLotOnBank(p_SourceData.isLotOnBank());
		p_TargetData.setLotOnNonProBank(p_SourceData.isLotOnNonProBank());
		p_TargetData.setLotType(p_SourceData.getLotType());
		p_TargetData.setSubLotType(p_SourceData.getSubLotType());
		p_TargetData.setBankID(p_SourceData.getBankID());
		p_TargetData.setLotStatus(p_SourceData.getLotStatus());
		p_TargetData.setOperationName(p_SourceData.getOperationName());
		p_TargetData.setOperationID(p_SourceData.getOperationID());
		p_TargetData.setOperationNr(p_SourceData.getOperationNr());
		p_TargetData.setRoute(p_SourceData.getRoute());
		p_TargetData.setCarrier(p_SourceData.getCarrier());
		p_TargetData.setProductID(p_SourceData.getProductID());
		p_TargetData.setProductDescription(p_SourceData.getProductDescription());
		p_TargetData.setProductGroupID(p_SourceData.getProductGroupID());
		p_TargetData.setCurrentSubConId(p_SourceData.getCurrentSubConId());
		final String familyLotId = p_SourceData.getFamilyLotID();
		// A null or empty family lot id from the backend keeps whatever id the GUI lot already
		// had.
		if(familyLotId != null && !familyLotId.isEmpty()) {
			p_TargetData.setFamilyLotID(familyLotId);
		}
		p_TargetData.setTotalWaferCount(p_SourceData.getTotalWaferCount());
		p_TargetData.setHoldList(p_SourceData.getHoldList());
		// Setting validity here is what lets addScriptParams and checkAsmViewTracking proceed when
		// run calls them next.
		p_TargetData.setValidSiViewLot(true);
		p_TargetData.setShippingFac(p_SourceData.getShippingFac());
		p_TargetData.setCustomerCode(p_SourceData.getCustomerCode());
		// This value is overwritten when run calls checkAsmViewTracking afterwards.
		p_TargetData.setTrackedInAsmView(p_SourceData.isTrackedInAsmView());
		p_TargetData.setWaferData(p_SourceData.getWaferData());
		
		CCheck l_CurrentChecks = getLotToCheck()
				.getCheck();
		if (l_CurrentChecks != null) {
			l_CurrentChecks.getLotInfo().setResult(
					CResult.ProcessingState.PROCESSING_SUCCESS);
			l_CurrentChecks.getLotInfo().setResultDescription(
					getTextBasePerLot(p_TargetData.getLotID()) + " completed!");
			getTableModel().fireCheckUpdate(getLotToCheck());
		}
	}

	/**
	 * Return the Textbase.<br>
	 * 
	 * @return Textbase
	 */
	@Override
	public String getTextBase() {
		return (m_TextBase);
	} // getTextbase
} // CCheckLotInformation
