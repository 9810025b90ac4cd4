/*
 * Builds one JFreeChart line chart for all lots of a ChartData, with dates on the x axis and flow
 * sequence numbers on the y axis. For each lot the constructor adds history, forecast, target and,
 * when present, intermediate target series to a single collection, in the same order ChartData
 * used to number them. This order matters because style and setSeriesVisible address the renderer
 * by those ChartData indices: a series added out of order would get another series' colour and
 * visibility. After all lots are added, the chart is created, given a date axis and formatted.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.xfactor.client.gui.util.ChartUtil;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.util.Date;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The lot tracker chart: for each lot its way through the flow over time, one point per operation
 * (y = sequence number of the operation in the lot flow, x = date): the history (actual ODDs), the
 * forecast (estimate ODDs), the targets (target ODDs) and the intermediate targets at their PDs.
 */
public class LotChart {

	/**
	 * Kept so callers can map a lot to its series indices through getData when they toggle series.
	 */
	private final ChartData data;
	private final JFreeChart chart;
	private final XYLineAndShapeRenderer renderer;

	public LotChart(ChartData data) {
		this.data = data;
		PropertiesManagerClient propMan = PropertiesManagerClient.getInstance();
		XYSeriesCollection dataset = new XYSeriesCollection();
		renderer = new XYLineAndShapeRenderer();

		List<Color> lotColors = ChartUtil.getLotColors();
		int lotIdx = 0;
		for (FatLot lot : data.getLots()) {
			ChartData.SeriesIndices indices = data.getLotSeriesIndices().get(lot.getLotId());
			// With configured lot colours, lots cycle through them: with 3 colours, the fifth lot
			// (lotIdx 4) gets colour 4 % 3 = 1. Without them, each lot's colour is shifted further
			// from blue by lotIdx * 47.
			Color lotColor = ChartUtil.getUseLotColors() && !lotColors.isEmpty()
					? lotColors.get(lotIdx % lotColors.size()) : ChartUtil.rotateColor(Color.BLUE, lotIdx * 47.0);

			// The false turns off auto-sorting, so points stay in the order of lot.getOdds() and
			// each line follows the flow order rather than the date order.
			XYSeries history = new XYSeries(lot.getLotId() + " " + propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Series.History", "history"), false);
			XYSeries forecast = new XYSeries(lot.getLotId() + " " + propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Series.Forecast", "forecast"), false);
			XYSeries target = new XYSeries(lot.getLotId() + " " + propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Series.Target", "target"), false);
			for (LotTrackEntry entry : lot.getOdds()) {
				// Entries without a date are skipped, so the history ends at the last operation
				// that has an actual ODD.
				add(history, entry.getActualOdd(), entry.getSeqNo());
				// the forecast starts where the history ends
				if (entry.getActualOdd() == null) {
					add(forecast, entry.getEstimateOdd(), entry.getSeqNo());
				}
				add(target, entry.getTargetOdd(), entry.getSeqNo());
			}
			dataset.addSeries(history);
			dataset.addSeries(forecast);
			dataset.addSeries(target);
			// Forecast and target are drawn dashed, in a brighter and a darker shade of the lot
			// colour. This keeps the three series of one lot apart.
			style(indices.getHistoryIndex(), lotColor, ChartUtil.getHistoryStrokeSize(), ChartUtil.getHistoryShapeSize(), false);
			style(indices.getForecastIndex(), lotColor.brighter(), ChartUtil.getForecastStrokeSize(), ChartUtil.getForecastShapeSize(), true);
			style(indices.getTargetIndex(), lotColor.darker(), ChartUtil.getTargetStrokeSize(), ChartUtil.getTargetShapeSize(), true);

			if (indices.getITargetIndex() >= 0) {
				XYSeries iTargets = new XYSeries(lot.getLotId() + " " + propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Series.ITarget", "intermediate targets"), false);
				for (IntermediateTarget iTarget : lot.getTargets()) {
					// An intermediate target at a PD that is not in the flow gets seqNo -1, and
					// add then drops that point.
					add(iTargets, iTarget.getOddCommitted(), seqNoOfPd(lot.getOdds(), iTarget.getPdId()));
				}
				dataset.addSeries(iTargets);
				// Stroke 0 and a doubled marker are used because line drawing is switched off on
				// the next line: the intermediate targets show as separate dots.
				style(indices.getITargetIndex(), lotColor, 0f, ChartUtil.getITargetShapeSize() * 2, false);
				renderer.setSeriesLinesVisible(indices.getITargetIndex(), false);
			}
			lotIdx++;
		}

		chart = ChartFactory.createXYLineChart(null,
				propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Axis.Date", "date"),
				propMan.getProperty("ELM_EN", "fabgui.XF.Ltr.Axis.Operation", "operation"),
				dataset, PlotOrientation.VERTICAL, true, true, false);
		XYPlot plot = chart.getXYPlot();
		// The default numeric domain axis is replaced by a DateAxis with the same label, because
		// the x values are epoch milliseconds from Date.getTime.
		plot.setDomainAxis(new DateAxis(plot.getDomainAxis().getLabel()));
		plot.setRenderer(renderer);
		plot.setBackgroundPaint(ChartUtil.getPlotBackgroundColor());
		chart.setBackgroundPaint(ChartUtil.getBackgroundColor());
		ChartUtil.formatAxis(plot.getDomainAxis());
		ChartUtil.formatAxis(plot.getRangeAxis());
		ChartUtil.formatChart(chart);
	}

	/**
	 * Adds a point only when it has a date and a non-negative sequence number; this drops missing
	 * ODDs and unplaced intermediate targets.
	 */
	private static void add(XYSeries series, Date date, long seqNo) {
		if (date != null && seqNo >= 0) {
			series.add(date.getTime(), seqNo);
		}
	}

	/** sequence number of the PD in the lot flow, -1 when the flow doesn't have it */
	private static long seqNoOfPd(List<LotTrackEntry> odds, String pdId) {
		// The first entry with that PD wins, so a PD that occurs twice in the flow maps to its
		// earlier sequence number.
		for (LotTrackEntry entry : odds) {
			if (entry.getPdId() != null && entry.getPdId().equals(pdId)) {
				return entry.getSeqNo();
			}
		}
		return -1;
	}

	private void style(int series, Color color, float stroke, float shape, boolean dashed) {
		renderer.setSeriesPaint(series, color);
		// The dashed stroke draws 4 units, then leaves a gap of 4, with round caps and joins.
		renderer.setSeriesStroke(series, dashed
				? new BasicStroke(stroke, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, new float[] { 4f, 4f }, 0f)
				: new BasicStroke(stroke));
		// The shape size is doubled to give the marker diameter, with 1 as the minimum: shape 3
		// gives a circle of 6 at (-3, -3), centred on the point, and shape 0 gives 1.
		double size = Math.max(1.0, shape * 2);
		renderer.setSeriesShape(series, new Ellipse2D.Double(-size / 2, -size / 2, size, size));
	}

	public JFreeChart getChart() {
		return chart;
	}

	public ChartData getData() {
		return data;
	}

	/**
	 * The series index must come from ChartData.SeriesIndices, because the dataset was filled in
	 * that order.
	 */
	public void setSeriesVisible(int series, Boolean visible) {
		renderer.setSeriesVisible(series, visible);
	}
}
