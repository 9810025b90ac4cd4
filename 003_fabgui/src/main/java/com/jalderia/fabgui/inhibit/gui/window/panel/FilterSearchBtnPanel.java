package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import net.miginfocom.swing.MigLayout;

/**
 * This panel contains the search filter with search button and sometimes
 * other data they wnat to show end-user
 * 
 */
public class FilterSearchBtnPanel extends Panel implements InhibitConstants {
	/** Panel holding the search button and optional additional components **/
	Panel pbuttonPanel = new Panel(false);

	/**
	 * The class Constructor
	 *
	 * @param pfilter
	 *            - ListFilterPanel - panel containing the filter
	 * @param searchbtn
	 *            - Button - search button - used in most cases
	 */
	public FilterSearchBtnPanel(Panel pfilter, Button searchbtn) {
		// Search button goes beside the filter, with no extra component below it.
		super(false);
		createPanel(searchbtn, pfilter);
	}

	/**
	 * The class Constructor
	 *
	 * @param pfilter
	 *            - ListFilterPanel - panel containing the filter
	 * @param searchbtn
	 *            - Button - search button - used in most cases
	 * @param lastRefresh
	 *            - lable lastRefresh
	 */
	public FilterSearchBtnPanel(Panel pfilter, Button searchbtn, Component lastRefresh) {
		super(false);
		// One column with wrapping stacks the search button above the refresh label.
		MigLayout ml = new MigLayout("wrap", "[]", "");
		pbuttonPanel.setLayout(ml);
		createPanel(searchbtn, pfilter);
		// Added after createPanel has placed the button, so the label sits beneath it.
		pbuttonPanel.add(lastRefresh);
	}

	/**
	 * The class Constructor
	 *
	 * @param pfilter
	 *            - ListFilterPanel - panel containing the filter
	 */
	public FilterSearchBtnPanel(Panel pfilter) {
		// Filter only, with no search button column.
		super(false);

		Panel psearchfilterbtn = new Panel(false);
		MigLayout ml = new MigLayout("wrap", "[][]", "");
		psearchfilterbtn.setLayout(ml);
		psearchfilterbtn.add(pfilter);
		add(psearchfilterbtn, BorderLayout.CENTER);
	}

	/**
	 * The button column is offset 50 pixels to the right of the filter, and the button is fixed at
	 * 120 by 25.
	 */
	private void createPanel(Button searchbtn, Panel pfilter) {
		searchbtn.setPreferredSize(new Dimension(120, 25));
		pbuttonPanel.add(searchbtn);

		Panel psearchfilterbtn = new Panel(false);
		MigLayout ml = new MigLayout("wrap", "[][]", "");
		psearchfilterbtn.setLayout(ml);
		psearchfilterbtn.add(pfilter);
		psearchfilterbtn.add(pbuttonPanel, "gapleft 50");

		add(psearchfilterbtn, BorderLayout.CENTER);
	}
}
