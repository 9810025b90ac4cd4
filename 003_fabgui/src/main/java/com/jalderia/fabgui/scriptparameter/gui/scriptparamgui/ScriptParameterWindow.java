/*
 * When the init update arrives, builds a main panel with a scrolling selection panel at the top, a
 * card stack of common, lot, wafer and admin parameter panels in the centre, and an upload and
 * save bar at the bottom, each wrapped in a layered pane. The four parameter panels share one
 * script parameter service, taken from the plug-in's service manager, and the same selection
 * panel. showPanel switches cards, records the visible panel as the window handle and remembers
 * the last card other than Admin, so showPreviousWindow can return there after the Admin card.
 * setApplicationWorking shows a waiting dialog and locks the main pane while work runs.
 */
package com.jalderia.fabgui.scriptparameter.gui.scriptparamgui;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.gui.WaitingBarDialog;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.ScrollPaneConstants;

import org.apache.log4j.Logger;

public class ScriptParameterWindow extends UIWindow implements ScriptParameterConstants
{
	private static final Logger LOG = Logger.getLogger(ScriptParameterWindow.class);

	private WaitingBarDialog m_waitingBarDialog;
	private LayeredPane m_LayeredParam;
	private LayeredPane m_LayeredSelection;
	private LayeredPane m_LayeredSave;
	public Button m_SaveButton;
	public Button m_UploadButton;
	private Panel m_MainPanel;
	public LayeredPane m_LayeredMain;

	private CommonParamPanel commonPanel = null;
	private WaferParamPanel waferPanel = null;
	private LotParamPanel lotPanel = null;
	private AdminPanel adminPanel = null;

	/**
	 * Panel behind the card last chosen by showPanel; it stays null until initialisation has run
	 * and is returned as is by getWindowHandle.
	 */
	private ParamPanelIfc m_window = null;

	private Panel m_wrapperPanel = new Panel();

	private SelectionPanel m_selectionPanel = null;

	/**
	 * Last card name shown other than Admin, used by showPreviousWindow to leave the Admin card;
	 * initialisation sets it to Common.
	 */
	private String m_oldPanel = "";

	public ScriptParameterWindow(Selector theSelector)
	{
		super(theSelector);
	}

	@Override
	public void updateData(UIUpdateData theEvent) throws UIException
	{
		LOG.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		//-------------------------------------
		// Check if UIPlugIn is still known
		//-------------------------------------
		UIPlugInInterface plugInIfc = getUIPlugIn();
		// Without a plug-in no layout is built, so every panel field stays null.
		if (plugInIfc == null)
		{
			return;
		}

		// Only the init event builds the layout; other events get nothing beyond the superclass
		// call above.
		if (theEvent instanceof InitUpdateData)
		{
			try
			{
				// Create Layout for the script parameter window
				
				// Main panel
				m_MainPanel = new Panel();
				m_MainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

				// Layered mainframe
				m_LayeredMain = new LayeredPane(m_MainPanel);
				m_waitingBarDialog = new WaitingBarDialog(m_LayeredMain);
				setWorkPlace(m_LayeredMain, false);
				// Must come after the waiting dialog and layered pane are created, because
				// setApplicationWorking uses both; the busy dialog stays up and the main pane
				// stays locked while the rest is built.
				setApplicationWorking(true);

				// Upload/Save
				Panel savePanel = new Panel(false);
				// Four columns (120 px, fill, 120 px, fill) and three rows (10, 25, 10): each 110
				// px button sits in a 120 px column of the 25 px middle row, Upload at cell 0,1
				// and Save at cell 2,1, with the fill columns taking the remaining width.
				double[][] size =
					new double[][] {
					    { 120, TableLayout.FILL, 120, TableLayout.FILL },
						{ 10, 25, 10 }
					};
				savePanel.setLayout(new TableLayout(size));
				m_UploadButton = new Button(LanguageManager2.getString("fabgui.global.0019"), 110);
				// The action commands Upload and Save let a shared listener tell the two buttons
				// apart.
				m_UploadButton.setActionCommand("Upload");
				savePanel.add(m_UploadButton, "0,1");
				m_SaveButton = new Button(LanguageManager2.getString("fabgui.global.0018"), 110);
				m_SaveButton.setActionCommand("Save");
				savePanel.add(m_SaveButton, "2,1");

				// Selection panel
				m_selectionPanel = new SelectionPanel(this);
				m_selectionPanel.setOpaque(false);
				m_LayeredSelection = new LayeredPane(m_selectionPanel);
				ScrollPane selectionScrollPane = new ScrollPane(m_LayeredSelection);
				selectionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				selectionScrollPane.getViewport().setOpaque(false);

				// Add Panels together:
				m_MainPanel.add( selectionScrollPane, BorderLayout.NORTH);

				// A failed cast of the looked-up service ends in the catch below, after the
				// selection panel has already been added.
				ScriptParameterDataInterface ifc = 
					(ScriptParameterDataInterface) getUIPlugIn().getServiceManager().getLocalService(
					"SCPA.Service.ScriptParameterService");

				commonPanel = new CommonParamPanel(ifc, plugInIfc, m_selectionPanel);
				waferPanel = new WaferParamPanel(ifc, plugInIfc, m_selectionPanel);
				lotPanel = new LotParamPanel(ifc, plugInIfc, m_selectionPanel);
				adminPanel = new AdminPanel(ifc, m_selectionPanel);

				m_wrapperPanel = new Panel();
				// The card names given here must match the names tested in showPanel.
				m_wrapperPanel.setLayout(new CardLayout());

				m_wrapperPanel.add(commonPanel, "Common");
				m_wrapperPanel.add(lotPanel, "Lot");
				m_wrapperPanel.add(waferPanel, "Wafer");
				m_wrapperPanel.add(adminPanel, "Admin");

				m_LayeredParam = new LayeredPane(m_wrapperPanel);

				m_MainPanel.add( m_LayeredParam, BorderLayout.CENTER);

				m_LayeredSave = new LayeredPane(savePanel);
				m_MainPanel.add( m_LayeredSave, BorderLayout.SOUTH);

				// Deactivate "Busy" Dialog
				setApplicationWorking(false);
				// Showing Common first also sets m_window and m_oldPanel.
				showPanel("Common");
			}
			catch (Exception e)
			{
				LOG.error("Exception: ", e);
			}
		}
	}

	/**
	 * Switches the card and returns the panel behind it; any name other than Admin, Lot or Wafer
	 * selects the common panel as the handle.
	 */
	public ParamPanelIfc showPanel(String name)
	{
		// save what was shown before Admin popup if the panel opened is not a popup
		if (!name.equals("Admin"))
			m_oldPanel = name;
		
		((CardLayout) m_wrapperPanel.getLayout()).show(m_wrapperPanel, name);
		
		if (name.equals("Admin"))
			m_window = adminPanel;
		else if	(name.equals("Lot"))
			m_window = lotPanel;
		else if	(name.equals("Wafer"))
			m_window = waferPanel;
		else
			m_window = commonPanel;
		
		return m_window;
	}
	
	public void showPreviousWindow()
	{
		showPanel(m_oldPanel);
	}
	
	//--------------------------------------------------
	// Show waiting dialog (for communication acts...)
	//--------------------------------------------------
	public void setApplicationWorking(boolean isWorking)
	{
		// Needs the dialog and m_LayeredMain from initialisation; true shows the waiting dialog
		// and locks the main pane, false hides it and unlocks.
		m_waitingBarDialog.setText(LanguageManager2.getString("fabgui.global.0010"));
		m_waitingBarDialog.setDialogVisible(isWorking);
		if (isWorking)
			m_LayeredMain.lock();
		else
			m_LayeredMain.unlock();
	}

	public ParamPanelIfc getWindowHandle()
	{
		return m_window;
	}
}
