/*
 * Shows a progress overlay above a layered pane while GUI work runs, counting nested display calls
 * in a shared atomic counter so the overlay closes only once the hides catch up. The constructor
 * builds a single overlay dialog around a progress panel and reuses it for every showing. display
 * raises the counter, marks the plug-in active under a fixed identifier, sets the label and shows
 * the dialog. hide lowers the counter and, at zero or below, marks the plug-in inactive and
 * disposes the dialog. Text and progress-bar methods act on the same panel between display and
 * hide.
 */
package com.jalderia.fabgui.stb.util.gui.layer;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ProgressPanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

public class CWaitingBarDialog {
	/**
	 * The first stack frame of a Throwable created here belongs to this class, so the logger is
	 * named after it.
	 */
	private static Logger m_Log = Logger.getLogger( new Throwable().getStackTrace()[ 0 ].getClassName() );

	private OverlayDialog m_WaitDialog = null;
	private ProgressPanel m_ProgressPanel = null;
	private LayeredPane m_LayeredPane = null;
	private UIPlugInInterface m_PlugInIfc;
	private final String m_Identifier = "GUI is working now";
	private AtomicInteger m_ShowHideCount = new AtomicInteger( 0 );

	public CWaitingBarDialog(UIPlugInInterface p_PlugInIfc, LayeredPane p_LayeredPane) {
		m_PlugInIfc = p_PlugInIfc;
		m_LayeredPane = p_LayeredPane;
		m_ProgressPanel = new ProgressPanel( "" );
		m_WaitDialog = OverlayDialog.createDialog( m_LayeredPane,
				OverlayDialog.decorateProgressDialog( m_ProgressPanel ), new String[0] );
	}

	public void display(String p_Title, int p_Priority) {
		// The priority is set before the dialog is shown, so it applies to this showing.
		m_WaitDialog.setPriority( p_Priority );
		display( p_Title );
	}

	public void display(String p_Title) {
		m_ShowHideCount.incrementAndGet();
		try {
			m_PlugInIfc.setActive( true, m_Identifier );
		} catch (UIException p_Ex) {
			m_Log.error( "Error while setting the activity active. ", p_Ex );
		}
		m_ProgressPanel.getProgressLabel().setText( p_Title );
		m_WaitDialog.fitAndCenter();
		m_WaitDialog.show( "", null );
	}

	public void hide() {
		// Example: two display calls leave the count at 2; the first hide drops it to 1 and is
		// ignored, and the second reaches 0 and closes the dialog.
		if (m_ShowHideCount.decrementAndGet() <= 0) {
			m_Log.error( "Closing Waitingbar Dialog." );
			try {
				m_PlugInIfc.setActive( false, m_Identifier );
			} catch (UIException p_Ex) {
				m_Log.error( "Error while setting the activity inactive. ", p_Ex );
			}
			m_WaitDialog.dispose();
		} else {
			m_Log.debug( "Ignoring HideEvent, because another thread is showing the waiting bar..." );
		}
	}

	public void hideForced() {
		// With the count zeroed, the decrement inside hide yields -1, so the closing branch always
		// runs.
		m_ShowHideCount.set( 0 );
		hide();
	}

	public void setText(String p_Text) {
		m_ProgressPanel.getProgressLabel().setText( p_Text );
		m_WaitDialog.fitAndCenter();
	}

	public void enableDeterminateMode(int p_MinimumValue, int p_MaximumValue) {
		// Minimum and maximum are set before indeterminate mode is switched off, so the bar shows
		// the new range at once.
		m_ProgressPanel.getProgressBar().setMinimum( p_MinimumValue );
		m_ProgressPanel.getProgressBar().setMaximum( p_MaximumValue );
		m_ProgressPanel.getProgressBar().setIndeterminate( false );
	}

	public void enableIndeterminateMode() {
		m_ProgressPanel.getProgressBar().setIndeterminate( true );
	}

	public void setValue(int p_Value) {
		m_ProgressPanel.getProgressBar().setValue( p_Value );
	}
}
