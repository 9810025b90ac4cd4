/*
 * Shows one shared overlay progress dialog for nested long-running steps. Each display pushes its
 * label onto a list, and the first one creates and shows the dialog; each hide pops the last
 * label, and the dialog is disposed once the list is empty. Both methods are synchronized on the
 * instance and both report the active flag to the plug-in interface under TITEL.
 */
package com.jalderia.fabgui.inhibit.util;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ProgressPanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class MyProgressDialog {

	private static final Logger LOG = Logger.getLogger(MyProgressDialog.class);

	private OverlayDialog m_theWaitDialog = null;
	private ProgressPanel m_theProgressPanel = null;
	private LayeredPane m_theLayeredPane = null;
	private UIPlugInInterface m_PlugInIfc = null;
	private List<String> m_theLabelList = null;

	static final String TITEL = "InhibitProgress";

	public MyProgressDialog(UIPlugInInterface plugInIfc, LayeredPane layeredPane) {
		m_PlugInIfc = plugInIfc;
		m_theLayeredPane = layeredPane;
	}

	synchronized public void display (String label) {
		try {
			m_PlugInIfc.setActive(true,TITEL);
			if (m_theProgressPanel == null) {
				m_theProgressPanel = new ProgressPanel(label);
				m_theLabelList = Collections.synchronizedList(new ArrayList<String>());
				m_theLabelList.add(label);
				m_theWaitDialog = OverlayDialog.createDialog(m_theLayeredPane, OverlayDialog.decorateProgressDialog(m_theProgressPanel), new String[0]);
				m_theWaitDialog.show("", null);
			}else {
				m_theLabelList.add(label);
				m_theProgressPanel.getProgressLabel().setText(label);
			}
		} catch (UIException e) {
			LOG.error("UIException calling display MyProgressDialog",e);			
		}
	}

	synchronized public void hide () {
		try {
			m_PlugInIfc.setActive(false,TITEL);
			// Precondition: a display call must come first, since the list is null otherwise.
			// Example: display("A"), display("B"), hide leaves [A] with "B" still shown; a second
			// hide disposes the dialog.
			m_theLabelList.remove(m_theLabelList.get(m_theLabelList.size()-1));
			if ((m_theLabelList.size() == 0) && (m_theWaitDialog != null)) {
				m_theLabelList = null;
				m_theWaitDialog.dispose();
				m_theWaitDialog = null;
				m_theProgressPanel = null;
			}
		} catch (UIException e) {
			LOG.error("UIException calling hide MyProgressDialog",e);			
		}
	}
}
