/*
 * For one order entry, counts the available lots in an avails list that was fetched earlier, and
 * stores the result in the entry's check data. run takes the order number and item id, sorts each
 * matching lot into shippable, staged or hold by its bank, and records the three counts plus the
 * ids of lots pegged to the order. It then marks the ORDER_AVAILABLE_COUNT result as succeeded or
 * failed, raises the entry's check count, and advances the progress dialog once the entry reports
 * it is finished.
 */
package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.data.AvailsData;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.action.checks.ACheckAction;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class CheckOrderAvailCount<Model extends ATableModel<CheckedEntry<CShippingOrderData, OrderCheckData>>>
		extends ACheckAction<Model, CheckedEntry<CShippingOrderData, OrderCheckData>> {
	private static final Logger LOG = Logger.getLogger( new Throwable().getStackTrace()[0].getClassName());

	final static String         THREAD_ID = CheckOrderAvailCount.class.getSimpleName();
	final static String         TEXT_BASE = "retrieving available counter ";
	/**
	 * The caller fetches this list once per batch and passes the same object to every worker in
	 * that batch; this class only reads it.
	 */
	private final CResult<List<AvailsData>> availsDataResult;
	private final ShippingProperties    props;

	public CheckOrderAvailCount(Model p_Model, UIServiceInterface p_ServiceManager,
				CheckedEntry<CShippingOrderData, OrderCheckData> order, CProgressBarDialog p_ProgressDlg, CResult<List<AvailsData>> availsDataResult, ShippingProperties props) {
		super(p_Model, THREAD_ID, p_ServiceManager, order, p_ProgressDlg, "", "");
		this.availsDataResult = availsDataResult;
		this.props = props;
	}
	
	@Override
	public void run() {
		CheckedEntry<CShippingOrderData, OrderCheckData> entry = getLotToCheck();
		CShippingOrderData orderData = null;
		OrderCheckData checkData = null;
		if (entry != null) {
			orderData = entry.getData();
			checkData = entry.getCheckData();
		}
		String orderNo = null;
		String itemId = null;
		if (orderData != null) {
			orderNo = orderData.getOrderNumber();
			itemId = orderData.getItemId();
		}
		
		CProgressBarDialog progressBarDlg = getProgressBarDlg();

		try {
			// Counts are zeroed first, so a failed or skipped run leaves 0/0/0 rather than figures
			// from an earlier check.
			if (checkData != null) {
				checkData.setShippableCount(0);
				checkData.setStagedCount(0);
				checkData.setHoldCount(0);
			}
			// Each property is a semicolon-separated list of banks; for example "A;B" becomes the
			// set {A, B}.
			String paramShippable = props.getProperty("1ERPSTD_SHIPPABLE_BANK", "");
			String paramStaged = props.getProperty("1ERPSTD_STAGED_BANKS", "OX-ENDSOR");
			String paramHold = props.getProperty("1ERPSTD_HOLD_BANKS", "XY-PC-DISPO;XY-PPCD-HOLD");
			Set<String> shippableBanks = new HashSet<String>(Arrays.asList(paramShippable.split(";")));
			Set<String> stagedBanks = new HashSet<String>(Arrays.asList(paramStaged.split(";")));
			Set<String> holdBanks = new HashSet<String>(Arrays.asList(paramHold.split(";")));
			// Counting happens only when the shared fetch succeeded; a null result or any other
			// state takes the failure branch.
			if ((availsDataResult != null) && (availsDataResult.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS)) {
				List<AvailsData> lotAvailsInfos = availsDataResult.getResultData();
				if ((checkData != null) && (lotAvailsInfos != null)) {
					int shippableCount = 0;
					int stagedCount = 0;
					int holdCount = 0;
					List<String> hardPeggedLotIds = new LinkedList<String>();
					for (AvailsData lotAvailsInfo : lotAvailsInfos) {
						String availsOrderNo = lotAvailsInfo.getOrderId();
						// A lot counts for this order when it is pegged to the order or has no
						// order id, and only if its ERP item equals the order's item.
						if ((availsOrderNo == null) || availsOrderNo.equals(orderNo)) {
							String availsErpItem = lotAvailsInfo.getErpItemId();
							if ((availsErpItem != null) && availsErpItem.equals(itemId)) {
								String bankId = "";
								if (lotAvailsInfo.getBankId() != null) {
									bankId = lotAvailsInfo.getBankId();
								}
								// The sets are tried in the order shippable, staged, hold, so a
								// bank listed in two sets counts once, in the first; a bank in
								// none is not counted.
								if (shippableBanks.contains(bankId)) {
									shippableCount++;
								} else if (stagedBanks.contains(bankId)) {
									stagedCount++;
								} else if (holdBanks.contains(bankId)) {
									holdCount++;
								}
								// Only lots pegged to this order are listed. For order O1, item
								// I1: (O1, I1) is counted and listed, (null, I1) is only counted,
								// and (O2, I1) is skipped.
								if ((orderNo != null) && orderNo.equals(lotAvailsInfo.getOrderId())) {
									hardPeggedLotIds.add(lotAvailsInfo.getLotId());
								}
							}
						}
					}
					checkData.setShippableCount(shippableCount);
					checkData.setStagedCount(stagedCount);
					checkData.setHoldCount(holdCount);
					checkData.setLotIds(hardPeggedLotIds);
				}
			} else {
				// The localized failure text goes to the entry's error list and to the progress
				// dialog, which is also flagged as having an error.
				String errText =
						LanguageManager2.getString(
						"fabgui.shipping.ERROR_ORDERAVAILCNT_CHECK_FAILED");
				CheckedEntry<CShippingOrderData, OrderCheckData> lotRef = getLotToCheck();
				lotRef.addError(errText);
				progressBarDlg.addTextLine(errText, true);
				progressBarDlg.setErrorOccurred(true);
				if (checkData != null) {
					CResult<String> result =
							checkData.getCheckResult(OrderCheckData.CheckType.ORDER_AVAILABLE_COUNT);
					if (result != null) {
						result.setResult(CResult.ProcessingState.PROCESSING_FAILED);
						result.setResultData(getTextBasePerLot(orderNo) + " failed!");
					}
				}
			}
			// Uses the success test of the first branch, so the result is marked succeeded even
			// when check data exists but the list was null and the counts stay 0.
			if ((checkData != null) && (availsDataResult != null)
					&& (availsDataResult.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS)) {
				CResult<String> result = checkData.getCheckResult(OrderCheckData.CheckType.ORDER_AVAILABLE_COUNT);
				if (result != null) {
					result.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
					result.setResultDescription(getTextBasePerLot(orderNo)
																			   + " completed!");
				}
			}
		} catch (Exception p_Ex) {
			// Any exception while counting is reported like a failed fetch, with the exception
			// text added to the entry's error.
			LOG.error("Error while retrieving the available counters!", p_Ex);
			String errText = LanguageManager2.getString(
						"fabgui.shipping.ERROR_ORDERAVAILCNT_CHECK_FAILED");
			entry.addError(errText + " Details: " + p_Ex);
			progressBarDlg.addTextLine( errText, true);
			progressBarDlg.setErrorOccurred(true);
			if (checkData != null) {
				CResult<String> result =
						checkData.getCheckResult(OrderCheckData.CheckType.ORDER_AVAILABLE_COUNT);
				if (result != null) {
					result.setResult(CResult.ProcessingState.PROCESSING_FAILED);
					result.setResultDescription(getTextBasePerLot(orderNo)
																			   + " failed!");
				}
			}
		}
		// Runs after success and failure alike; the progress bar moves and listeners are told only
		// once the entry reports it is finished.
		getLotToCheck().incCheckCount( 1);
		getLotToCheck().setCheckTimestamp(System.currentTimeMillis());
		if (getLotToCheck().isFinished()) {
			progressBarDlg.increaseValue(1);
			fireLotUpdateEvent();
		}
	}
	
	@Override
	public String getTextBase() {
		return TEXT_BASE;
	}

}
