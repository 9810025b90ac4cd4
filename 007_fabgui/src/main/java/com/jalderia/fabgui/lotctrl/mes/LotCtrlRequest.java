package com.jalderia.fabgui.lotctrl.mes;

import com.jalderia.fabgui.mes.siview.transaction.RMTSiView;
import com.jalderia.fabgui.mes.siview.transaction.TxLotHoldListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotListInCassetteInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxReasonListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReasonCodeAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SiView transactions of the lot control plug-ins (lot holds, bank holds, future holds, process
 * holds, lot lists, reason codes), run through the MES manager at the MesRegistry setting.
 */
public class LotCtrlRequest extends MESRequestBase {

	/**
	 * The user and password are wrapped into the SiView user that every transaction built through
	 * this request carries.
	 */
	public LotCtrlRequest(RuntimeParameter runtime, String user, String password) {
		super(runtime, new SiViewUser(user, password));
	}

	/**
	 * Runs the transaction; its return code is left for the caller to judge.
	 *
	 * @throws ServiceExecutionException if the MES manager can't be reached or refuses the call
	 */
	@SuppressWarnings("unchecked")
	public <T extends RMTSiView> T run(T tx) throws ServiceExecutionException {
		try {
			return (T) getRemoteInterface().runMES(tx);
		} catch (ServiceExecutionException e) {
			// A ServiceExecutionException passes through unchanged so its reason is not wrapped
			// twice. Any other failure is wrapped, with the transaction's simple class name in the
			// message.
			throw e;
		} catch (Exception e) {
			throw new ServiceExecutionException(getClass().getName(), tx.getClass().getSimpleName() + " failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Runs the transaction and checks its return code.
	 *
	 * @throws MesCallFailedException if SiView answers with another code than 0
	 */
	public <T extends RMTSiView> T runChecked(T tx, String objectId) throws ServiceExecutionException {
		T result = run(tx);
		checkErrorCode(result, "{0}" + ERROR_INFO_TEXT_FORMAT, objectId);
		return result;
	}

	/**
	 * @return the reason codes of the category: code -> { description, object reference }, sorted
	 *         by code.
	 */
	public Map<String, String[]> getReasonCodes(String codeCategory) throws ServiceExecutionException {
		TxReasonListInq tx = runChecked(new TxReasonListInq(getUser(), codeCategory), codeCategory);
		// The TreeMap orders the codes, and a code that comes twice keeps its later entry. Copying
		// into a LinkedHashMap keeps that order for callers that iterate the result.
		Map<String, String[]> codes = new java.util.TreeMap<String, String[]>();
		if (tx.getReasonCodeAttributes() != null) {
			for (ReasonCodeAttributes attr : tx.getReasonCodeAttributes()) {
				codes.put(attr.getReasonCodeID().getIdentifier(),
						new String[] { attr.getCodeDescription(), attr.getReasonCodeID().getStringifiedObjectReference() });
			}
		}
		return new LinkedHashMap<String, String[]>(codes);
	}

	/** @return the lots in the carrier; none if SiView does not know the carrier. */
	public String[] getLotsInCarrier(String carrierId) throws ServiceExecutionException {
		// This uses run, not runChecked, so an unknown carrier or any other return code than "0"
		// gives an empty array instead of an exception.
		TxLotListInCassetteInq tx = run(new TxLotListInCassetteInq(getUser(), new ObjectIdentifier(carrierId, "")));
		if (!"0".equals(tx.getReturnCode()) || tx.getLotListInCassetteInfo() == null
				|| tx.getLotListInCassetteInfo().getLotID() == null) {
			return new String[0];
		}
		ObjectIdentifier[] lots = tx.getLotListInCassetteInfo().getLotID();
		String[] lotIds = new String[lots.length];
		for (int i = 0; i < lots.length; i++) {
			lotIds[i] = lots[i].getIdentifier();
		}
		return lotIds;
	}

	/** @return the holds of the lot. */
	public LotHoldListAttributes[] getLotHolds(String lotId) throws ServiceExecutionException {
		TxLotHoldListInq tx = runChecked(new TxLotHoldListInq(getUser(), new ObjectIdentifier(lotId, "")), lotId);
		return tx.getLotHoldListAttributes() == null ? new LotHoldListAttributes[0] : tx.getLotHoldListAttributes();
	}

	/**
	 * @return the lots that match every given criterion (null or "" matches all).
	 */
	public LotListAttributes[] getLotList(String lotId, String bankId, String routeId, String operationNumber)
			throws ServiceExecutionException {
		// Null criteria become "" through oid and the operation number check, so an unset
		// criterion matches all lots. The remaining fields are always blank or false.
		TxLotListInq tx = runChecked(new TxLotListInq(getUser(), oid(bankId), "", "", oid(""), "", "", oid(""), oid(routeId),
				operationNumber == null ? "" : operationNumber, false, oid(lotId), "", false, "", false), "lot list");
		return tx.getLotListAttributes() == null ? new LotListAttributes[0] : tx.getLotListAttributes();
	}

	public static ObjectIdentifier oid(String identifier) {
		// A null identifier becomes "", so no transaction is built with a null identifier. The
		// object reference is always left blank.
		return new ObjectIdentifier(identifier == null ? "" : identifier, "");
	}
}
