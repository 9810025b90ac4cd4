package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * The action for information dialog. <br>
 * <br>
 * Hint: This action has no arguments.
 */
public class InfoDialogAction extends UIAction
{

	/**
	 * Log4j logger.
	 */
	private static final Logger log = Logger.getLogger(InfoDialogAction.class);

	/**
	 * Static, so the busy flag is shared by every instance and only one info dialog is open at a
	 * time.
	 */
	private static Object       m_theSyncObject  = null;
	private static boolean      m_theExecState   = false;

	/**
	 * Creates the InfoDialogAction.
	 *
	 * @param thePlugIn the plugin-interface.
	 */
	public InfoDialogAction(UIPlugInInterface thePlugIn)
	{
		super(thePlugIn);
		// Each constructor replaces the shared lock object, so instances created later no longer
		// lock on the object an earlier call used.
		m_theSyncObject = new Object();
	}

	/**
	 * Creates the InfoDialogAction.
	 *
	 * @param theArguments the argument Selector array.
	 */
	public InfoDialogAction(Selector theArguments)
	{
		m_theSyncObject = new Object();
	}

	/**
	 * Listener method called if the event has been fired. <br>
	 * <br>
	 *
	 * @param theData Data with event specific information needed to perform the reaction.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void onEvent(EventEvent theData) throws UIException
	{
		log.debug("onEvent(<Data>)");
		log.debug("Data=<"+theData+">");
		if (theData.getEvtType() != EVENT_RECEIVED) { return; }

		this.doAction(this.getUIPlugIn());
	}

	/**
	 * Listener method called if the action has been fired. <br>
	 *
	 * @param theData Data with action specific information needed to perform the reaction.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void onAction(ActionEvent theData) throws UIException
	{
		log.debug("onAction(<Data>)");
		log.debug("Data=<"+theData+">");
		this.doAction(this.getUIPlugIn());
	}

	/**
	 * The doAction call-out.
	 *
	 * @param thePlugIn the plugin-interface.
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void doAction(UIPlugInInterface thePlugIn) throws UIException
	{
		// Test and set happen under one lock, so a second trigger while the dialog is open returns
		// at once instead of opening another.
		synchronized (m_theSyncObject)
		{
			if (m_theExecState)
			{
				return;
			}
			m_theExecState = true;
		}

		StringBuffer theText = new StringBuffer();
		// Any failure while collecting data is only logged; the dialog still shows the text
		// gathered up to that point.
		try
		{
			// Framework version:
			theText.append(" WebGUI framework:  ");
			theText.append(thePlugIn.getData("GUI.Param.EM.ListenerID","WebUI V3.8"));
			theText.append("\n");

			// Properties:
			theText.append("\n Properties:");
			theText.append("\n - Java version:    ");
			theText.append(this.getProperty("java.version"));
			theText.append("\n - Windows-User:    ");
			theText.append(this.getProperty("user.name"));
			theText.append("\n - WebGUI-User:     ");
			theText.append(thePlugIn.getSecurityManager().getUser());
			theText.append("\n - WebGUI-Session:  ");
			theText.append(thePlugIn.getData("GUI.Param.Display",""));
			theText.append("\n");

			// Connection:
			theText.append("\n Connection:");
			theText.append("\n - Zone             ");
			theText.append(thePlugIn.getData("GUI.Init.Zone","default"));
			theText.append("\n - WebGUI-Server:   ");
			theText.append(thePlugIn.getData("GUI.Init.UIRegistry",""));
			theText.append("\n - Event-Server:    ");
			theText.append(thePlugIn.getData("GUI.Init.EventRegistry",""));
			theText.append("\n - Download-Base:   ");
			theText.append(thePlugIn.getData("GUI.Init.CodeBase",""));
			theText.append("\n");

			// Memory:
			theText.append("\n Memory:");
			long theTotalMemory = Runtime.getRuntime().totalMemory();
			long theFreeMemory = Runtime.getRuntime().freeMemory();
			theText.append("\n - Total:           ");
			theText.append(theTotalMemory);
			theText.append("\n - Free:            ");
			theText.append(theFreeMemory);
			theText.append("\n - In use:          ");
			// In-use memory is total minus free, e.g. 64000000 - 24000000 = 40000000 bytes.
			theText.append(theTotalMemory - theFreeMemory);
			theText.append("\n");

			// Services:
			theText.append("\n Services:");
			String[] theServiceNames = thePlugIn.getServiceManager().listServices(false);
			for (int i=0; i<theServiceNames.length; i++)
			{
				theText.append("\n - ");
				theText.append(theServiceNames[i]);
			}
		}
		catch (Exception ex)
		{
			log.warn("Error generating info: ",ex);
		}

		// Without a JComponent parent no dialog is shown, but the busy flag below is still
		// cleared.
		if (thePlugIn instanceof JComponent)
		{
			JComponent theComponent = (JComponent)thePlugIn;
			// Info-Panel:
			TextPane theInfoPanel = new TextPane(theText.toString());
			ScrollPane theScrollPane = new ScrollPane(theInfoPanel);

			// Width:
			int theWidth = StyleManager.getInteger("GUI.Style.Dlg.Info.Width",400);
			// Height:
			int theHeight = StyleManager.getInteger("GUI.Style.Dlg.Info.Height",400);

			// Title:
			String theTitle = StyleManager.getString("GUI.Style.Dlg.Info.Title","  Info dialog  ");

			// Show Dialog:
			theScrollPane.setPreferredSize(new Dimension(theWidth,theHeight));
			OptionPane.showDialog(theComponent,theTitle,theScrollPane,
			                      OptionPane.OPTION_CLOSE);
		}

		// Clearing must follow the dialog; an exception thrown from the dialog would skip this and
		// leave the flag set.
		synchronized (m_theSyncObject)
		{
			m_theExecState = false;
		}
	}

	/**
	 * Returns java system-property.
	 */
	private String getProperty(String theKey)
	{
		try
		{
			// A restricted environment may refuse property access, so the fallback text is shown
			// instead of aborting the dialog.
			return System.getProperty(theKey);
		}
		catch (Exception ex)
		{
			return "<no right>";
		}
	}

}
