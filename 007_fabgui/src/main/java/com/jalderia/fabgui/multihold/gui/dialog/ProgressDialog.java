package com.jalderia.fabgui.multihold.gui.dialog;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ProgressPanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Overlay wait dialog shared by nested callers. The first display creates it; later calls only
 * replace the label text. Each display also stacks its label in m_theLabelVector.
 */
public class ProgressDialog {
    
    /** 
     * Declaration of a log4j Logger Object.
     */
    private static Logger log = Logger.getLogger(ProgressDialog.class);
    /**
     * OverlayDialog with the progress bar.
     */
    private OverlayDialog m_theWaitDialog = null;

    /**
     * ProgressPanel contains the progress bar and the label.
     */
    private ProgressPanel m_theProgressPanel = null;
    /**
     * LayeredPane the dialog is shown on.
     */
    private LayeredPane m_theLayeredPane = null;
    /**
     * Application Plugin Interface.
     */
	private UIPlugInInterface m_PlugInIfc = null;

    private Vector<String> m_theLabelVector = null;
    /**
     * Title string static member.
     */
    final static String TITEL = "InhibitProgress";

    /**
     * Default Constructor.
     *
     * @param plugInIfc the Application Plugin Interface
     * @param layeredPane the LayeredPane the dialog is shown on
     */
    public ProgressDialog(UIPlugInInterface plugInIfc, LayeredPane layeredPane) {
        m_PlugInIfc = plugInIfc;
        m_theLayeredPane = layeredPane;
    }

    /**
     * Displays this dialog with the given label.
     */
    public synchronized void display(String label) {
        try {
            // The plugin is marked active on every display, including nested ones, while hide
            // clears it once.
            m_PlugInIfc.setActive(true, TITEL);

            if (m_theProgressPanel == null) {
				m_theProgressPanel = new ProgressPanel(label);
				m_theLabelVector = new Vector<String>();
				m_theLabelVector.add(label);
				m_theWaitDialog = OverlayDialog.createDialog(m_theLayeredPane, OverlayDialog.decorateProgressDialog(m_theProgressPanel), new String[0]);
				m_theWaitDialog.show("", null);
			} else {
				m_theLabelVector.add(label);
				m_theProgressPanel.getProgressLabel().setText(label);
			}
        } catch (UIException e) {
        	log.error("UIException calling display MyProgressDialog", e);
        }
    }

    /**
     * Undoes the latest display; once no nested display remains, hides this dialog
     * whether the dialog exists or not, calls dispose on the dialog and sets the Waitdialog to null.
     */
    public synchronized void hide() {
        // Each hide pops the label of its own display. While earlier labels remain, the previous
        // one is shown again and the dialog stays open.
        try {
            if(m_theLabelVector != null && m_theLabelVector.size() > 0) {
                m_theLabelVector.remove(m_theLabelVector.size() - 1);
            }
            if (m_theLabelVector != null && m_theLabelVector.size() > 0 && m_theProgressPanel != null) {
                m_theProgressPanel.getProgressLabel().setText(m_theLabelVector.lastElement());
                return;
            }
            m_PlugInIfc.setActive(false, TITEL);
            if (m_theWaitDialog != null) {
                m_theWaitDialog.dispose();
            }
            m_theLabelVector = null;
            m_theWaitDialog = null;
            m_theProgressPanel = null;
        } catch (UIException e) {
        	log.error("UIException calling hide MyProgressDialog", e);
        }
    }
    public void setProgressLabel(String text) {
        if (m_theProgressPanel != null) {
            m_theProgressPanel.getProgressLabel().setText(text);
        }
    }

}
