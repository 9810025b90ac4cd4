package com.jalderia.fabgui.xfactor.client.gui.lottracker;

import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.data.dto.FatLot;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * What the user sees on the "Chart" tab: the chart of the selected lots with the controls for its
 * size and its series.
 */
public class GraphView extends XFPanel {

	private static final long serialVersionUID = 1L;

	private final ChartControlPanel controlPanel;
	private final MultiLotChartPanel chartPanel;
	private final JScrollPane chartScroll;

	public GraphView(final GUIServiceIF service) {
		super(service);
		controlPanel = new ChartControlPanel(service);
		chartPanel = new MultiLotChartPanel(service);
		chartScroll = new JScrollPane(chartPanel);
		// The chart panel follows the size and series settings made in the control panel.
		controlPanel.addChartControlListener(chartPanel);
		// the chart fits the visible area until the user sizes it
		chartScroll.getViewport().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				controlPanel.setChartContentPanelSize(chartScroll.getViewport().getSize());
			}
		});

		setLayout(new BorderLayout());
		add(controlPanel, BorderLayout.NORTH);
		add(chartScroll, BorderLayout.CENTER);
	}

	/**
	 * Shows the given lots; no lots give the empty chart area.
	 */
	public void setData(final List<FatLot> selectedLots) {
		// A null or empty list gives null, which the chart panel shows as the empty area.
		chartPanel.setData(selectedLots == null || selectedLots.isEmpty() ? null : new ChartData(selectedLots));
		// a new chart draws all its series, so its boxes show them all
		controlPanel.setSelectedHistory(true);
		controlPanel.setSelectedForecast(true);
		controlPanel.setSelectedTarget(true);
		controlPanel.setSelectedITarget(true);
		// The size is fitted only after the new data is in. The revalidate lets the scroll pane
		// take up the new size.
		controlPanel.autoAdjustChartSize();
		chartScroll.revalidate();
		repaint();
	}
}
