/*
 * Holds the outcome of the order checks for one order: one result object per check type, the
 * shippable, staged and hold lot counts, and the ids of lots pegged to the order. The constructor
 * creates a fresh result for every CheckType, so getCheckResult returns non-null for each type
 * unless setCheckResult replaces it. isDone, isFailed and reset look only at these results. The
 * count worker writes the counts and lot ids, and getQuantityStr and getQtyTooltipText read them
 * for display.
 */
package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.gui.window.std.model.CheckData;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public class OrderCheckData implements Serializable, CheckData {
	
	public enum CheckType {
		ORDER_AVAILABLE_COUNT((short) 1),
		ORDER_LOTID((short) 2);

		private final Short type;

		public Short type() {
			return type;
		}

		CheckType(Short aType) {
			type = aType;
		}
	}

	/**
	 * Hashtable rejects null keys and values, so setCheckResult with a null argument throws
	 * NullPointerException.
	 */
	private final Hashtable<CheckType, CResult<String>> resultData = new Hashtable<CheckType, CResult<String>>();
	private List<String> lotIds;
	private int shippableCount;
	private int stagedCount;
	private int holdCount;

	private static final long serialVersionUID = -6108053404615213900L;

	public OrderCheckData() {
		for (CheckType type : CheckType.values())
			resultData.put(type, new CResult<String>());
		lotIds = null;
		shippableCount = 0;
		stagedCount = 0;
		holdCount = 0; 
	}
	
	public CResult<String> getCheckResult(CheckType p_Type) {
		return resultData.get(p_Type);
	}
	
	public void setCheckResult(CheckType p_Type, CResult<String> p_Result) {
		resultData.put(p_Type, p_Result);
	}

	public final List<String> getLotIds() {
		return lotIds;
	}

	/**
	 * @param aLotIdList
	 *            the lotIds to set
	 */
	public final void setLotIds(List<String> aLotIdList) {
		lotIds = aLotIdList;
	}
	
	public void setShippableCount(int shippableCount) {
		this.shippableCount = shippableCount;
	}

	public int getShippableCount() {
		return shippableCount;
	}

	public void setStagedCount(int stagedCount) {
		this.stagedCount = stagedCount;
	}

	public int getStagedCount() {
		return stagedCount;
	}

	public void setHoldCount(int holdCount) {
		this.holdCount = holdCount;
	}

	public int getHoldCount() {
		return holdCount;
	}

	/**
	 * Joins the counts as shippable/staged/hold; for example 3 shippable, 1 staged and 0 hold give
	 * "3/1/0".
	 */
	public final String getQuantityStr() {
		StringBuilder b = new StringBuilder(String.valueOf(getShippableCount()));
		b.append("/").append(getStagedCount());
		b.append("/").append(getHoldCount());
		return b.toString();
	}

	/**
	 * Builds HTML so that a Swing tooltip shows the three counts on separate lines.
	 */
	public final String getQtyTooltipText() {
		StringBuilder b = new StringBuilder("<html>");
		b.append("shippable lot count: ").append(String.valueOf(getShippableCount()));
		b.append("<br/>").append("staged lot count: ").append(getStagedCount());
		b.append("<br/>").append("hold lot count: ").append(getHoldCount());
		b.append("</html>");
		return b.toString();
	}

	/**
	 * Done only when no result is still NOTDONE or NOTAVAILABLE; a FAILED result counts as done.
	 */
	@Override
	public boolean isDone() {
		boolean l_IsDone = true;
		for (CResult<String> l_CurrenResult : resultData.values())
		{
			if (l_CurrenResult.getResult().equals(CResult.ProcessingState.PROCESSING_NOTDONE) ||
					l_CurrenResult.getResult().equals(CResult.ProcessingState.PROCESSING_NOTAVAILABLE))
			{
				l_IsDone = false;
				break;
			}
		}
		return l_IsDone;
	}

	@Override
	public boolean isFailed() {
		boolean l_IsFailed = false;
		for (CResult<String> l_CurrenResult : resultData.values())
		{
			if (l_CurrenResult.getResult().equals(CResult.ProcessingState.PROCESSING_FAILED))
			{
				l_IsFailed = true;
				break;
			}
		}
		return l_IsFailed;
	}

	/**
	 * Resets only the check results; the counts and lot ids keep their values until the next count
	 * run overwrites them.
	 */
	@Override
	public void reset() {
		for (CResult<String> l_CurrenResult : resultData.values())
			l_CurrenResult.reset();
	}

}
