package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.xfactor.data.dto.FatLot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lots a lot chart shows and, per lot, the indices of its series in the chart's data set:
 * history (actual ODDs), forecast (estimate ODDs), target (target ODDs) and intermediate targets
 * (-1 where the lot has none).
 */
public class ChartData {

	/** Series indices of one lot. */
	public static class SeriesIndices {
		private final int historyIndex;
		private final int forecastIndex;
		private final int targetIndex;
		private final int iTargetIndex;

		SeriesIndices(int historyIndex, int forecastIndex, int targetIndex, int iTargetIndex) {
			this.historyIndex = historyIndex;
			this.forecastIndex = forecastIndex;
			this.targetIndex = targetIndex;
			this.iTargetIndex = iTargetIndex;
		}

		public int getHistoryIndex() {
			return historyIndex;
		}

		public int getForecastIndex() {
			return forecastIndex;
		}

		public int getTargetIndex() {
			return targetIndex;
		}

		public int getITargetIndex() {
			return iTargetIndex;
		}
	}

	private final List<FatLot> lots;
	/**
	 * Keyed by lot id, in lot order. If a lot id repeats, the later lot's indices replace the
	 * earlier ones while the counter still moves on.
	 */
	private final Map<String, SeriesIndices> lotSeriesIndices = new LinkedHashMap<>();

	/**
	 * Assigns the series indices in lot order: three series per lot, a fourth when the lot has
	 * intermediate targets.
	 */
	public ChartData(List<FatLot> lots) {
		// Copied, so changes the caller makes later cannot shift the lots away from their indices.
		this.lots = new ArrayList<>(lots);
		int idx = 0;
		for (FatLot lot : this.lots) {
			boolean hasTargets = lot.getTargets() != null && !lot.getTargets().isEmpty();
			// E.g. a first lot with targets gets 0, 1, 2, 3, and a second one without gets 4, 5,
			// 6, -1.
			lotSeriesIndices.put(lot.getLotId(), new SeriesIndices(idx, idx + 1, idx + 2, hasTargets ? idx + 3 : -1));
			idx += hasTargets ? 4 : 3;
		}
	}

	public List<FatLot> getLots() {
		return lots;
	}

	public Map<String, SeriesIndices> getLotSeriesIndices() {
		return lotSeriesIndices;
	}
}
