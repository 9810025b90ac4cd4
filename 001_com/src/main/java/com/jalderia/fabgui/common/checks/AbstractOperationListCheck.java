package com.jalderia.fabgui.common.checks;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * Checks a move of a lot from its current operation to a target operation of its operation list:
 * whether the mask level or the department changes, and whether a move forward skips a mandatory
 * operation or an operation with a PSM split. Subclasses turn the findings into their result.
 *
 * @param <T> the result type.
 */
public abstract class AbstractOperationListCheck<T> {

	private final List<Operation> operationList;
	private final Operation currentOperation;
	private final Operation targetOperation;
	private final PsmSplitMap psmSplitMap;

	protected AbstractOperationListCheck(final List<Operation> operationList, final Operation currentOperation,
			final Operation targetOperation, final PsmSplitMap psmSplitMap) {
		this.operationList = operationList;
		this.currentOperation = currentOperation;
		this.targetOperation = targetOperation;
		this.psmSplitMap = psmSplitMap;
	}

	/** @return the result when there is nothing to report. */
	protected abstract T emptyResult();

	/** @return the result for the findings, of which at least one may be set. */
	protected abstract T formatCheckResult(boolean maskLevelChange, boolean departmentChange,
			boolean mandatoryOperation, boolean psmSplitSkip);

	/**
	 * @return the empty result when the lot stays where it is or an operation is not in the list,
	 *         else the formatted findings.
	 */
	public T getCheckResult() {
		// indexOf goes by Operation.equals. An operation that is missing gives -1 and the empty
		// result.
		final int current = operationList.indexOf(currentOperation);
		final int target = operationList.indexOf(targetOperation);
		if (current < 0 || target < 0 || current == target) {
			return emptyResult();
		}

		// The same() check treats two null values as equal, so an operation missing both values
		// reports no change.
		final boolean maskLevelChange = !same(currentOperation.getMaskLevel(), targetOperation.getMaskLevel());
		final boolean departmentChange = !same(currentOperation.getDepartmentNumber(), targetOperation.getDepartmentNumber());

		// Moving forward skips the current operation and all up to the target.
		boolean mandatoryOperation = false;
		boolean psmSplitSkip = false;
		// This runs only when moving forward. It checks the current operation but not the target:
		// current 2 and target 5 check 2, 3 and 4. A move backward reports only mask level and
		// department changes.
		for (int i = current; i < target; i++) {
			final Operation skipped = operationList.get(i);
			mandatoryOperation |= skipped.isMandatoryOperationFlag();
			// With no split map, no PSM split is ever reported.
			psmSplitSkip |= psmSplitMap != null && psmSplitMap.hasSplitFor(skipped.getRouteOperation());
		}

		// The formatter is called only when at least one finding is true.
		if (!maskLevelChange && !departmentChange && !mandatoryOperation && !psmSplitSkip) {
			return emptyResult();
		}
		return formatCheckResult(maskLevelChange, departmentChange, mandatoryOperation, psmSplitSkip);
	}

	/**
	 * Appends the text of a language key, separated from earlier texts by a comma.
	 */
	protected void appendText(final StringBuilder buf, final String key) {
		// Texts are joined as "A, B, C", with no comma before the first.
		if (buf.length() > 0) {
			buf.append(", ");
		}
		buf.append(LanguageManager2.getString(key));
	}

	private static boolean same(final String first, final String second) {
		return first == null ? second == null : first.equals(second);
	}
}
