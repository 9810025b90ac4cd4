/*
 * Wraps an overlay dialog holding a progress panel, built once in the constructor over the given
 * layered pane. display flags the plug-in as active under a fixed identifier, sets the title and
 * shows the dialog centered; hide clears that flag and disposes the dialog. In between, the text,
 * value and mode of the bar can be changed.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui.layer;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ProgressPanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

/**
 * Overlay dialog with a progress panel which marks the plug-in as active while it is shown.
 */
public class CWaitingBarDialog 
{

    /**
     * The logger name comes from the top stack frame, which during static initialization belongs
     * to this class.
     */
    private static Logger log =
        Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());		

	private OverlayDialog m_WaitDialog = null;
	
	private ProgressPanel m_ProgressPanel = null;
	
	private LayeredPane m_LayeredPane = null;
	
	private UIPlugInInterface   m_PlugInIfc;
	
	/**
	 * The same identifier is passed on activation and deactivation, so both calls refer to one
	 * activity.
	 */
	private final String m_Identifier = "GUI is working now";
	
	
	public CWaitingBarDialog(final UIPlugInInterface p_PlugInIfc, final LayeredPane p_LayeredPane)
	{
		m_PlugInIfc = p_PlugInIfc;
		m_LayeredPane = p_LayeredPane;
		m_ProgressPanel = new ProgressPanel(""); 
		m_WaitDialog = OverlayDialog.createDialog(m_LayeredPane, OverlayDialog.decorateProgressDialog(m_ProgressPanel), new String[]{});
	}
		
	public void display(final String p_Title)
	{
        try {
            // A failure to mark the plug-in active is only logged; the dialog is still shown.
            m_PlugInIfc.setActive(true, m_Identifier);
        } catch (final UIException p_Ex) {
            log.error("Error while setting the activity active. ", p_Ex);
        }
		m_ProgressPanel.getProgressLabel().setText(p_Title);
		// Refits and centers after the text change so the dialog fits the new title.
		m_WaitDialog.fitAndCenter();
		m_WaitDialog.show("", null);
	}
	
	public void hide()
	{
		try {
			m_PlugInIfc.setActive(false, m_Identifier);
		} catch (final UIException p_Ex) {
			log.error("Error while setting the activity inactive. ", p_Ex);
		}
		m_WaitDialog.dispose();
	}
	
	public void setText(final String p_Text)
	{
		m_ProgressPanel.getProgressLabel().setText(p_Text);
		m_WaitDialog.fitAndCenter();
	}
	
	/**
	 * The range is set first, then the bar leaves indeterminate mode; later setValue calls are
	 * measured against this range.
	 */
	public void enableDeterminateMode(final int p_MinimumValue, final int p_MaximumValue)
	{
		m_ProgressPanel.getProgressBar().setMinimum(p_MinimumValue);
		m_ProgressPanel.getProgressBar().setMaximum(p_MaximumValue);
		m_ProgressPanel.getProgressBar().setIndeterminate(false);
	}
	
	public void enableIndeterminateMode()
	{
		m_ProgressPanel.getProgressBar().setIndeterminate(true);
	}
	
	public void setValue(final int p_Value)
	{
		m_ProgressPanel.getProgressBar().setValue(p_Value);
	}

}
