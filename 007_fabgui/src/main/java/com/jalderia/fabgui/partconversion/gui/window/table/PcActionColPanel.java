/*
 * A Swing panel for one row's action cell that holds six link buttons and one boolean enable flag
 * per button. Callers set the flags through the setters. handleButtonStatus copies the flags onto
 * the buttons, and createGui lays the buttons out in a two-column grid docked at the top of the
 * panel. Because the buttons are built when the panel is constructed, listeners can be attached
 * before createGui runs. createGui applies the flags again, so flags set before it take effect; a
 * flag changed afterwards shows only after another handleButtonStatus call.
 */
package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.partconversion.PartsConversionConstants;
import com.jalderia.fabgui.partconversion.gui.window.PcLinkButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Cursor;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * 
 * ActionColPanel models the view of the action panel in the pcOverviewTable
 * and specifies the appearance of its link buttons.
 * 
 * 
 */
public class PcActionColPanel extends JPanel {

	private static final long serialVersionUID = -4326271259968715367L;
	/**
	 * Stays null until setRequestID is called; getReqIdLabel then shows an empty id instead of a
	 * number.
	 */
	private Long requestID = null;
	// flags to control enable disable of buttons
	private boolean enableView = true;
	/**
	 * All flags start as true, so any button whose flag is never set stays enabled.
	 */
	private boolean enableEdit = true;
	private boolean enableApprove = true;
	private boolean enableManualComplete = true;
	private boolean enableRequestHist = true;
	private boolean enableExecutionHist = true;

	private JPanel buttonPanel;
	/**
	 * Each panel instance gets its own button objects. The setters below only replace the field,
	 * so a replacement made after createGui is not the button shown in the grid.
	 */
	private PcLinkButton viewButton = new PcLinkButton("View", 60);

	private PcLinkButton manComplButton = new PcLinkButton("Manual Complete", 100);
	private PcLinkButton reqHistButton = new PcLinkButton("Request History", 100);
	private PcLinkButton editButton = new PcLinkButton("Edit", 60);
	private PcLinkButton approveButton = new PcLinkButton("Approve / Disapprove", 100);
	private PcLinkButton exeHistButton = new PcLinkButton("Execution History", 100);

	/** Logger for this class */
	private final static Logger LOGGER = Logger.getLogger(PcActionColPanel.class);

	/**
	 * Builds nothing beyond the field initialisers; the panel has no layout or children until
	 * createGui is called.
	 */
	public PcActionColPanel() {

	}

	/**
	 * Initialize GUI.
	 * 
	 */
	public void createGui() {

		// some default style information
		viewButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		manComplButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		editButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		approveButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
		exeHistButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

		// this class itself
		MigLayout panelLayout = new MigLayout("wrap", // Layout Constraints
				"[grow]", // Column constraints
				"[]"); // Row constraints
		// The outer layout is a single growing column that wraps after each component.
		setLayout(panelLayout);

		// the container with the buttons
		MigLayout buttonLayout = new MigLayout("wrap", "[]15[]", "1[]1[]1[]");
		// The inner layout's two column constraints make "wrap" start a new row after every second
		// button. The six buttons therefore fill three rows, matching the three row constraints
		// with their 1-pixel gaps.
		buttonPanel = new Panel(buttonLayout);

		// The background is copied once, here, from the outer panel. setBackground must therefore
		// be called before createGui, as the renderer does, or the button panel keeps its default
		// color.
		buttonPanel.setBackground(getBackground());

		// process the disabling of the each button
		handleButtonStatus();

		// The add order fixes the grid: view and manual complete in row one, edit and request
		// history in row two, approve and execution history in row three.
		buttonPanel.add(viewButton);
		buttonPanel.add(manComplButton);
		buttonPanel.add(editButton);
		buttonPanel.add(reqHistButton);
		buttonPanel.add(approveButton);
		buttonPanel.add(exeHistButton);

		// Docking north keeps the button grid at the top when the cell is taller than the buttons.
		add(buttonPanel, "dock north");
	}

	/**
	 * set button enabled and repaint
	 */
	public void handleButtonStatus() {
		// Safe to call more than once; each call just reapplies the current flags, which is why
		// the editor can call it before createGui, which calls it again.
		viewButton.setEnabledAndRepaint(enableView);
		editButton.setEnabledAndRepaint(enableEdit);
		approveButton.setEnabledAndRepaint(enableApprove);
		manComplButton.setEnabledAndRepaint(enableManualComplete);
		reqHistButton.setEnabledAndRepaint(enableRequestHist);
		exeHistButton.setEnabledAndRepaint(enableExecutionHist);

		
	}

	public JPanel getButtonPanel() {
		return buttonPanel;
	}

	public Long getRequestID() {
		return requestID;
	}

	public void setRequestID(Long requestID) {
		this.requestID = requestID;
	}

	 

	public boolean isEnableView() {
		return enableView;
	}

	public void setEnableView(boolean enableView) {
		this.enableView = enableView;
	}

	public boolean isEnableEdit() {
		return enableEdit;
	}

	public void setEnableEdit(boolean enableEdit) {
		this.enableEdit = enableEdit;
	}

	public boolean isEnableApprove() {
		return enableApprove;
	}

	public void setEnableApprove(boolean enableApprove) {
		this.enableApprove = enableApprove;
	}

	public boolean isEnableManualComplete() {
		return enableManualComplete;
	}

	public void setEnableManualComplete(boolean enableManualComplete) {
		this.enableManualComplete = enableManualComplete;
	}

	 

	public boolean isEnableRequestHist() {
		return enableRequestHist;
	}

	public void setEnableRequestHist(boolean enableRequestHist) {
		this.enableRequestHist = enableRequestHist;
	}

	public boolean isEnableExecutionHist() {
		return enableExecutionHist;
	}

	public void setEnableExecutionHist(boolean enableExecutionHist) {
		this.enableExecutionHist = enableExecutionHist;
	}

	 

	public PcLinkButton getViewButton() {
		return viewButton;
	}

	public void setViewButton(PcLinkButton viewButton) {
		this.viewButton = viewButton;
	}

	public PcLinkButton getEditButton() {
		return editButton;
	}

	public void setEditButton(PcLinkButton editButton) {
		this.editButton = editButton;
	}

	public PcLinkButton getApproveButton() {
		return approveButton;
	}

	public void setApproveButton(PcLinkButton approveButton) {
		this.approveButton = approveButton;
	}

	public PcLinkButton getManComplButton() {
		return manComplButton;
	}

	public void setManComplButton(PcLinkButton manComplButton) {
		this.manComplButton = manComplButton;
	}

	 

	public PcLinkButton getReqHistButton() {
		return reqHistButton;
	}

	public void setReqHistButton(PcLinkButton reqHistButton) {
		this.reqHistButton = reqHistButton;
	}

	public PcLinkButton getExeHistButton() {
		return exeHistButton;
	}

	public void setExeHistButton(PcLinkButton exeHistButton) {
		this.exeHistButton = exeHistButton;
	}

	public static Logger getLog() {
		return LOGGER;
	}

	/**
	 * createGui assigns a new Panel to this field, so a value set here before createGui is
	 * replaced.
	 */
	public void setButtonPanel(Panel buttonPanel) {
		this.buttonPanel = buttonPanel;
	}

	/**
	 * Builds a new label on every call instead of caching one.
	 */
	public JLabel getReqIdLabel() {
		// set viewer title
		String id = "";
		if (requestID != null) {
			id = String.valueOf(getRequestID());
		}
		JLabel reqIdLabel = new JLabel("Request ID: " + id);
		reqIdLabel.setFont(PartsConversionConstants.OVERVIEW_PANEL_FONT);
		return reqIdLabel;
	}
}
