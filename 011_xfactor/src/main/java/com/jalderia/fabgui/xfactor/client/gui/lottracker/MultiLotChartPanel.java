/*
 * Shows either a centered placeholder label or one JFreeChart ChartPanel drawing a LotChart built
 * from ChartData. As a ChartControlListener, it resizes the embedded panel on size events and, on
 * visibility events, toggles one kind of series (history, forecast, target or ITarget) for every
 * lot. lotChart and chartPanel are set together and cleared together. Every handler checks them
 * for null, so events that arrive before setData, or after setData(null), change nothing beyond
 * the updateUI call in the size handlers.
 */
package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.PropertyUtil;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jfree.chart.ChartPanel;

public class MultiLotChartPanel extends XFPanel implements ChartControlListener {
    private static final long serialVersionUID = 1L;

    private ChartPanel chartPanel = null;
    private LotChart lotChart = null;

    public MultiLotChartPanel(final GUIServiceIF service) {
        super(service);
        init();
    }

    private void init() {
        String defaultLabel;
        String versionedName;

        // Properties are loaded before they are read; the system name, falling back to "FOD-MS",
        // and the version are joined with one space and passed as {0} into the label 0024 pattern.
        PropertyUtil.loadProperties();
        versionedName = MessageFormat.format("{0} {1}",
                         PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.System.Name", "FOD-MS"),
                         PropertyUtil.getVersion());
        defaultLabel = MessageFormat.format(PropertiesManagerClient.getInstance().getProperty("ELM_EN", "fabgui.XF.Ltr.Label.0024"), versionedName);

        JLabel lbl = new JLabel(defaultLabel);
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setHorizontalTextPosition(SwingConstants.CENTER);
        
        // removeAll clears the old chart when setData(null) calls init again, so only the
        // placeholder remains.
        removeAll();
        setLayout(new MigLayout("fill", "[grow, center]", "[grow, center]"));
        add(lbl, "growx, center");
    }

    public void setData(final ChartData data) {
    	// Null data resets the panel to the placeholder label and drops the references to the old
    	// chart.
    	if (data==null) {
    		chartPanel = null;
    		lotChart = null;
    		init();
    		return;
    	}
        // Each call builds a new chart and panel, replacing any previous ones. The draw limits
        // come from ChartControlPanel, so a component larger than those limits shows the chart
        // scaled instead of drawn at full size.
        lotChart = new LotChart(data);
        chartPanel = new ChartPanel(lotChart.getChart());
        chartPanel.setMaximumDrawWidth(ChartControlPanel.getMaxChartWidth());
        chartPanel.setMaximumDrawHeight(ChartControlPanel.getMaxChartHeight());
        chartPanel.setDisplayToolTips(true);
        chartPanel.setDomainZoomable(true);
        // Tooltips appear at once and stay visible for 10000 ms.
        chartPanel.setInitialDelay(0);
        chartPanel.setDismissDelay(10000);
        // The chart starts at 2000 x 1000 preferred size until a size event from the control panel
        // changes it.
        chartPanel.setPreferredSize(new Dimension(2000, 1000));

        removeAll();
        setLayout(new MigLayout("fill", "[grow, center]", "[grow, center]"));
        add(chartPanel, "growx, center");
    }

    @Override
    public void chartWidthChanged(GenericEvent<Integer> e) {
        if (chartPanel != null) {
            // Only the width is replaced; the current preferred height is kept, so 800 on a 2000 x
            // 1000 panel gives 800 x 1000.
            chartPanel.setPreferredSize(new Dimension(e.getValue(), (int)chartPanel.getPreferredSize().getHeight()));
        }
        updateUI();
    }

    @Override
    public void chartHeightChanged(GenericEvent<Integer> e) {
        if (chartPanel != null) {
            chartPanel.setPreferredSize(new Dimension((int)chartPanel.getPreferredSize().getWidth(), e.getValue()));
        }
        updateUI();
    }

    @Override
    public void chartSizeChanged(GenericEvent<Dimension> e) {
        // A null dimension is ignored, so the panel keeps its current size.
        if (chartPanel != null && e.getValue() != null) {
            chartPanel.setPreferredSize(e.getValue());
        }
        updateUI();
    }

    @Override
    public void seriesHistoryVisibleChanged(GenericEvent<Boolean> e) {
    	if (lotChart != null) {
	        for (FatLot lot : lotChart.getData().getLots()) {
	            // The series index is looked up by lot ID, and the lookup expects an entry for
	            // every lot in the data.
	            int idx = lotChart.getData().getLotSeriesIndices().get(lot.getLotId()).getHistoryIndex();
	            lotChart.setSeriesVisible(idx, e.getValue());
	        }
    	}
    }

    @Override
    public void seriesForecastVisibleChanged(GenericEvent<Boolean> e) {
    	if (lotChart != null) {
	        for (FatLot lot : lotChart.getData().getLots()) {
	            int idx = lotChart.getData().getLotSeriesIndices().get(lot.getLotId()).getForecastIndex();
	            lotChart.setSeriesVisible(idx, e.getValue());
	        }
    	}
    }

    @Override
    public void seriesTargetVisibleChanged(GenericEvent<Boolean> e) {
    	if (lotChart != null) {
	        for (FatLot lot : lotChart.getData().getLots()) {
	            int idx = lotChart.getData().getLotSeriesIndices().get(lot.getLotId()).getTargetIndex();
	            lotChart.setSeriesVisible(idx, e.getValue());
	        }
    	}
    }

    @Override
    public void seriesITargetVisibleChanged(GenericEvent<Boolean> e) {
    	if (lotChart != null) {
	        for (FatLot lot : lotChart.getData().getLots()) {
	            int idx = lotChart.getData().getLotSeriesIndices().get(lot.getLotId()).getITargetIndex();
	            // A negative ITarget index is skipped, so lots without such a series are left
	            // alone while the rest are toggled.
	            if (idx >= 0) {
	                lotChart.setSeriesVisible(idx, e.getValue());
	            }
	        }
    	}
    }
}
