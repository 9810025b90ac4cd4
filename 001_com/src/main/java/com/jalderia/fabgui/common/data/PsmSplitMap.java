/*
 * Holds a fixed list of PsmSplitData and an index from each route/operation pair to the records
 * splitting there. The index is built once, in the constructor. Callers use it to ask whether a
 * given operation, or any operation, has splits.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class PsmSplitMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<PsmSplitData> psmSplitDatas;

	private final Map<RouteOperation, List<PsmSplitData>> psmSplitDataMap;

	public PsmSplitMap() {
		this(Collections.<PsmSplitData>emptyList());
	}

	public PsmSplitMap(List<PsmSplitData> psmSplitDatas) {
		// Passing null throws NullPointerException here. The no-argument constructor uses an empty
		// list instead, which gives an empty index and hasSplits false.
		this.psmSplitDatas = Collections.unmodifiableList(psmSplitDatas);
		this.psmSplitDataMap = this.mapPsmData(psmSplitDatas);
	}

	public List<PsmSplitData> getPsmSplitDatas() {
		return this.psmSplitDatas;
	}

	public Map<RouteOperation, List<PsmSplitData>> getMap() {
		return this.psmSplitDataMap;
	}

	private Map<RouteOperation, List<PsmSplitData>> mapPsmData(List<PsmSplitData> psmSplitDatas) {
		final Map<RouteOperation, List<PsmSplitData>> map = new HashMap<>();

		for(PsmSplitData psmSplitData : psmSplitDatas) {
			// Records sharing a route and operation number land in one list in input order. For
			// example, two lots split at the same step give one key with two entries.
			final RouteOperation routeOp = new RouteOperation(psmSplitData.getSplitMainPd(), psmSplitData.getSplitOpeNo());
			final List<PsmSplitData> mapValue = map.get(routeOp);
			final List<PsmSplitData> list = (mapValue == null) ? new LinkedList<PsmSplitData>() : mapValue;
			list.add(psmSplitData);
			map.put(routeOp, list);
		}

		return map;
	}

	public boolean hasSplitFor(RouteOperation routeOperation) {
		return this.psmSplitDataMap.containsKey(routeOperation);
	}

	public boolean hasSplits() {
		return !this.psmSplitDatas.isEmpty();
	}
}
