/*
 * Base for MES requests. It holds the SiView user and a ConfigDelegate that supplies the RMI
 * registry address, looks up the IMESResource on every request, runs SiView transactions through
 * runMES and checks each result's return code. The public methods read a lot's logical recipe, a
 * route's operations, and a lot's operations around its current step. They turn transaction
 * attributes into Operation objects through createOperation. Failures reach callers as
 * ServiceExecutionException, except in the lot operation list, which signals a failed MES call by
 * returning null.
 */
package com.jalderia.fabgui.lotctrl.mes;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mes.mgr.MESCallException;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.RMTSiView;
import com.jalderia.fabgui.mes.siview.transaction.TxLotInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotOperationListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxRouteOperationListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotRecipeInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.OperationNameAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessRef;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class MESRequestBase {

	private static final Logger log = Logger.getLogger(MESRequestBase.class);

	public static final String MES_REGISTRY = "MesRegistry";

	/**
	 * This is a shared suffix, so its placeholders start at {1}; each derived format adds {0} in
	 * its prefix. The doubled quotes are MessageFormat's escape for one literal quote. For
	 * example, object L1 with return code 0 renders as lotId L1: returnCode = '0', and so on.
	 */
	protected static final String ERROR_INFO_TEXT_FORMAT = ": returnCode = ''{1}'', msgCode = ''{2}'', msgLine = ''{3}'', reasonText = ''{4}''";

	protected static final String LOT_ERROR_INFO_TEXT_FORMAT = "lotId {0}"
			+ ERROR_INFO_TEXT_FORMAT;

	protected static final String CARRIER_ERROR_INFO_TEXT_FORMAT = "carrierId {0}"
			+ ERROR_INFO_TEXT_FORMAT;

	protected static final String OPERATION_ERROR_INFO_TEXT_FORMAT = "operation {0}"
			+ ERROR_INFO_TEXT_FORMAT;

	protected static final String CODE_CATEGORY_ERROR_INFO_TEXT_FORMAT = "code category {0}"
			+ ERROR_INFO_TEXT_FORMAT;

	private final SiViewUser user;

	private final ConfigDelegate configDelegate;

	public MESRequestBase(final RuntimeParameter runtimeParameters,
			final UserInfo userInfo) {
		this(runtimeParameters, new SiViewUser(userInfo.getSiViewUsername(),
				userInfo.getSiViewPassword()));
	}

	public MESRequestBase(final RuntimeParameter runtimeParameters,
			final SiViewUser user) {
		// The anonymous delegate reads the MesRegistry runtime parameter on each getMesRegistry
		// call, not once at construction.
		this(user, new ConfigDelegate() {

			@Override
			public String getMesRegistry() {
				return runtimeParameters.getRuntimeString(MES_REGISTRY);
			}

		});
	}

	public MESRequestBase(final SiViewUser user,
			final ConfigDelegate configDelegate) {
		this.configDelegate = configDelegate;
		this.user = user;
	}

	public MESRequestBase(final UserInfo userInfo,
			final ConfigDelegate configDelegate) {
		this(new SiViewUser(userInfo.getSiViewUsername(), userInfo
				.getSiViewPassword()), configDelegate);
	}

	public SiViewUser getUser() {
		return user;
	}

	public String getLogicalRecipe(String lotId)
			throws ServiceExecutionException {
		IMESResource mesSiView = getRemoteInterface();
		TxLotInfoInq tx = new TxLotInfoInq(user, new String[] { lotId }, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false);
		try {
			TxLotInfoInq result = (TxLotInfoInq) mesSiView.runMES(tx);
			// A non-zero return code raises MesCallFailedException, and the catch below wraps it
			// in a further ServiceExecutionException.
			checkErrorCode(result, LOT_ERROR_INFO_TEXT_FORMAT, lotId);
			// Only the first lot info entry is read. An empty result array throws here and is
			// wrapped like any other failure.
			LotRecipeInfo recipeInfo = result.getLotInfo()[0].getStrLotRecipeInfo();
			return recipeInfo.getLogicalRecipeID().getIdentifier();
		} catch (Exception e) {
			log.error(e);
			throw new ServiceExecutionException(
					this.getClass().getName(), "getLogicalRecipe", e);
		}
	}

	/**
	 * Return the operation identified by the supplied route, operation id and
	 * operation number.
	 *
	 * @param routeId
	 *            MainProcess of the lot
	 * @param operationId
	 *            Name of the selected operation
	 * @param operationNumber
	 *            Number of the selected operation
	 * @return Operation found or null if not found or not unique.
	 * @throws ServiceExecutionException
	 */
	public Operation getOperation(String routeId, String operationId,
			String operationNumber) throws ServiceExecutionException {

		// Zero matches and more than one match both give null, so callers cannot tell those cases
		// apart from the result.
		List<Operation> operationList = getOperationList(routeId, operationId, operationNumber, 1);

		// No Operation Found
		if (operationList.isEmpty()) {
			log.warn("Operation not found for routeId = '" + routeId + "', operationId = '" + operationId + "', operationNumber = '" + operationNumber + "'.");
			return null;
		}

		if (operationList.size() != 1) {
			log.warn("Multiple operations found for routeId = '" + routeId + "', operationId = '"
					+ operationId + "', operationNumber = '" + operationNumber + "'.");
			return null;
		}

		return operationList.get(0);

	}

	public List<Operation> getOperationList(String routeId)
			throws ServiceExecutionException {
		// Passes empty operation ID and number and Integer.MAX_VALUE as the result limit.
		return getOperationList(routeId, "", "", Integer.MAX_VALUE);
	}

	private List<Operation> getOperationList(String routeId,
			String operationId, String operationNumber, int maxResults)
			throws ServiceExecutionException {
		log.debug("getOperationList(): routeId = '" + routeId
				+ "', operationId = '" + operationId + "', operationNumber = '"
				+ operationNumber + "'.");

		IMESResource mesSiView = getRemoteInterface();

		ObjectIdentifier routeOid = new ObjectIdentifier(routeId, "");
		ObjectIdentifier operationOid = new ObjectIdentifier(operationId, "");
		TxRouteOperationListInq tx = new TxRouteOperationListInq(user,
				routeOid, operationOid, operationNumber, maxResults);

		try {
			TxRouteOperationListInq result = (TxRouteOperationListInq) mesSiView
					.runMES(tx);
			// For example, route R1, operation O1 and number 10 give the error ID "R1 / O1 (10)".
			String errorId = routeId + " / " + operationId + " ("
					+ operationNumber + ")";
			checkErrorCode(result, OPERATION_ERROR_INFO_TEXT_FORMAT, errorId);

			List<Operation> operations = new LinkedList<Operation>();
			// A missing attribute array yields an empty list, not null.
			if (result.getOperationNameAttributes() == null) {
				return operations;
			}

			for (OperationNameAttributes attr : result
					.getOperationNameAttributes()) {
				// Route operations are never flagged as current and are always marked forward.
				Operation op = createOperation(attr, false, true);

				operations.add(op);
			}
			return operations;
		} catch (Exception e) {
			log.error(e);
			throw new ServiceExecutionException(
					this.getClass().getName(), "getOperation", e);
		}
	}

	/**
	 * Call SiView MES to evaluate the operations before and after the current
	 * operation of the given lot. The backward operations come first, in
	 * process order, followed by the current operation and the forward
	 * operations.
	 *
	 * @param lotId
	 *            Id of the lot whose operations are being requested
	 * @param backCount
	 *            The maximum number of backward operations to be returned
	 * @param forwardCount
	 *            The maximum number of forward operations to be returned
	 * @return The list of operations as described above, or null if a MES
	 *         call failed
	 * @throws ServiceExecutionException
	 */
	public List<Operation> getOperationList(String lotId, int backCount,
			int forwardCount) throws ServiceExecutionException {

		IMESResource mesSiView = getRemoteInterface();
		ObjectIdentifier oid = new ObjectIdentifier(lotId, "");
		List<Operation> result = new LinkedList<Operation>();

		// The backward fetch runs first; if it fails, null is returned without any forward call.
		List<Operation> backward = fetchOperationList(mesSiView, oid, backCount,
				false);
		if (backward == null) {
			return null;
		}

		List<Operation> forward = fetchOperationList(mesSiView, oid,
				forwardCount, true);
		if (forward == null) {
			return null;
		}

		// Example with backCount 2 and forwardCount 3: the backward search asks for 2 operations,
		// and the forward search asks for 4 with the current operation first. The result then
		// holds up to six entries: the reversed backward ones, the current operation, and up to
		// three forward ones.
		Collections.reverse(backward);
		result.addAll(backward);
		result.addAll(forward);

		return result;
	}

	/**
	 * check the return code of the MES-RMT object supplied.
	 *
	 * @param rmt
	 * @param infoTextFormat
	 *            {@link MessageFormat} string with the following placeholders:
	 *            <ol>
	 *            <li>Object-ID</li>
	 *            <li>Return-Code</li>
	 *            <li>Message Code</li>
	 *            <li>Message Line</li>
	 *            <li>Reason Text</li>
	 *            </ol>
	 * @param objectId
	 * @throws MesCallFailedException
	 */
	protected final void checkErrorCode(RMTSiView rmt, String infoTextFormat,
			String objectId) throws ServiceExecutionException {

		String returnCode = rmt.getReturnCode();
		String msgCode = rmt.getMsgCode();
		String msgLine = rmt.getMsgLine();
		String reason = rmt.getReasonText();
		String className = rmt.getClass().getSimpleName();
		// Every result is logged at info level before the check, whether it succeeded or not.
		String infoText = MessageFormat.format(infoTextFormat, objectId,
				returnCode, msgCode, msgLine, reason);

		log.info("Result of tx '" + className + "': " + infoText);

		int code;
		try {
			// A null or non-numeric return code makes parseInt throw NumberFormatException, so it
			// counts as a failed call.
			code = Integer.parseInt(returnCode);
		} catch (NumberFormatException e) {
			String errorText = "Execution of tx '" + className
					+ "' failed (can't parse return code): " + infoText;
			log.error(errorText, e);
			throw new MesCallFailedException(this.getClass().getName(), returnCode, errorText);
		}

		// Only a return code that parses to exactly 0 passes.
		if (code != 0) {
			String errorText = "Execution of tx '" + className + "' failed " + infoText;
			log.error(errorText);
			throw new MesCallFailedException(this.getClass().getName(), returnCode, errorText);
		}

	}

	protected final List<Operation> fetchOperationList(IMESResource mesSiView, ObjectIdentifier lotOid,
			int count, boolean forward) {
		// This check runs before the try block, so the IllegalArgumentException propagates to the
		// caller instead of becoming a null result.
		if (count < 0) {
			throw new IllegalArgumentException("parameter count must not be negative");
		}

		// the forward search also returns the current operation
		boolean searchDirection = forward;
		boolean includeCurrentOp = forward;
		// The current operation adds one to the count, except at Integer.MAX_VALUE, where adding
		// one would wrap to a negative number.
		int searchCount = count + (includeCurrentOp && count < Integer.MAX_VALUE ? 1 : 0);
		// Only a backward search with count 0 reaches this point. It returns an immutable empty
		// list, which Collections.reverse and addAll handle without error.
		if (searchCount == 0) {
			// nothing to fetch
			return Collections.emptyList();
		}

		TxLotOperationListInq tx = new TxLotOperationListInq(user,
				searchDirection,
				true,
				searchCount,
				includeCurrentOp,
				lotOid);
		try {
			TxLotOperationListInq result = (TxLotOperationListInq) mesSiView.runMES(tx);
			checkErrorCode(result, LOT_ERROR_INFO_TEXT_FORMAT, lotOid.getIdentifier());
			List<Operation> opList = new LinkedList<Operation>();

			OperationNameAttributes[] operationNameAttributes = result.getOperationNameAttributes();
			if (operationNameAttributes == null) {
				return opList;
			}

			for (OperationNameAttributes attribute : operationNameAttributes) {
				// In a forward search the first returned entry is flagged as the current
				// operation, and all later entries are not.
				boolean isCurrentOp = includeCurrentOp && opList.isEmpty();
				Operation op = createOperation(attribute, isCurrentOp, forward);
				opList.add(op);
			}
			return opList;
		} catch (RemoteException e) {
			log.error("Remote Exception:" + e);
		} catch (MESCallException e) {
			log.error("MESCallException:" + e);
		} catch (Exception e) {
			log.error("Exception:" + e);
		}
		// Any failure ends here as null. That includes MesCallFailedException from checkErrorCode
		// and runtime exceptions from createOperation.
		return null;
	}

	protected final IMESResource getRemoteInterface() throws ServiceExecutionException {

		// The address is fetched again for each request, so each lookup uses the delegate's
		// current value.
		String rmiAddress = configDelegate.getMesRegistry();

		if (rmiAddress == null) {
			throw new ServiceExecutionException(
					this.getClass().getName(), "MES RMI address not configured in parameter 'MesRegistry'");
		}

		try {
			// No reference is kept, so every transaction pays for its own registry lookup.
			IMESResource remoteInterface = (IMESResource) RMIBinding
					.lookup(rmiAddress);
			return remoteInterface;
		} catch (Exception e) {
			String errorText = "failed to lookup RMI service ("
					+ rmiAddress + ")";
			log.error(errorText, e);
			throw new ServiceExecutionException(this.getClass().getName(), errorText, e);
		}
	}

	private Operation createOperation(OperationNameAttributes attribute,
			boolean isCurrentOp, boolean isForward) {

		String pd = attribute.getOperationID().getIdentifier();
		// The module is always set to an empty string here.
		String module = "";
		String operationName = attribute.getOperationName();
		String operationNumber = attribute.getOperationNumber();
		String routeId = attribute.getRouteID().getIdentifier();
		long seqNo = attribute.getSeqno();
		String maskLevel = attribute.getMaskLevel();
		String departmentNumber = attribute.getDepartmentNumber();
		boolean mandatoryOperationFlag = attribute.isMandatoryOperationFlag();
		// A null process reference makes the setters below throw NullPointerException. The
		// callers' catch blocks turn this into a ServiceExecutionException or a null list.
		ProcessRef processRef = attribute.getProcessRef();

		Operation op = new Operation(pd, module, operationName, operationNumber, routeId, seqNo, maskLevel, departmentNumber, mandatoryOperationFlag,
				isCurrentOp, isForward);

		// process flow details of the route
		op.setMainProcessFlow(processRef.getMainProcessFlow());
		op.setModuleNumber(processRef.getModuleNumber());
		op.setModulePOS(processRef.getModulePOS());
		op.setModuleProcessFlow(processRef.getModuleProcessFlow());
		op.setProcessFlow(processRef.getProcessFlow());
		op.setProcessOperationSpecification(processRef.getProcessOperationSpecification());

		return op;
	}

	/**
	 * Supplies the RMI address used by getRemoteInterface. A null return makes every request fail
	 * with ServiceExecutionException before any lookup.
	 */
	public interface ConfigDelegate {

		String getMesRegistry();
	}
}
