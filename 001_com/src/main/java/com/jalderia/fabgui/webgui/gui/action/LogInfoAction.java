package com.jalderia.fabgui.webgui.gui.action;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LogDataInterface;

import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The action for log/info mode. <br>
 * <br>
 * Arguments: <br>
 *  arg0: Service (optional, Default: "All") = information of service <br>
 *  arg1: Option (optional, MEVTCL*) = mEmory flag, = Events flag, = Time flag,<br>
 *                        = Version flag, = Connection flag, = seLected service flag.<br>
 *  arg2: Log flag (optional, Remote*,Local) <br>
 */
public class LogInfoAction extends UIAction
{

	/**
	 * Log4j logger.
	 */
	private static final Logger log = Logger.getLogger(LogInfoAction.class);

	private String m_theService = "";
	private String m_theOption  = "All";
	private boolean m_theFlag   = true;

	/**
	 * Creates the LogInfoAction.
	 *
	 * @param thePlugIn the plugin-interface.
	 */
	public LogInfoAction(UIPlugInInterface thePlugIn)
	{
		this(thePlugIn,"","All",true);
	}

	/**
	 * Creates the LogInfoAction.
	 *
	 * @param theArguments the argument Selector array.<br>
	 *  arg0: Service (optional, Default: "All") = information of service <br>
	 *  arg1: Option (optional, MEVTCL*) = mEmory flag, = Events flag, = Time flag,<br>
	 *                        = Version flag, = Connection flag, = seLected service flag.<br>
	 *  arg2: Log flag (optional, Remote*,Local) <br>
	 */
	public LogInfoAction(Selector theArguments)
	{
		m_theService = theArguments.getArgument(0,"");
		m_theOption = theArguments.getArgument(1,"All");
		// Only the exact value "Remote" sends output to the logger service; any other value writes
		// to this class's log.
		m_theFlag = theArguments.getArgument(2,"Remote").equals("Remote");
	}

	/**
	 * Creates the LogInfoAction.
	 *
	 * @param thePlugIn the plugin-interface.
	 * @param theService the service to show info. (Default is "" or "All")
	 * @param theOption  the options (optional, MEVTCL*) = mEmory flag, = Events flag, = Time flag,<br>
	 *                        = Version flag, = Connection flag, = seLected services flag.<br>
	 * @param theFlag the log flag (Remote* or Local)
	 */
	public LogInfoAction(UIPlugInInterface thePlugIn, String theService, String theOption, boolean theFlag)
	{
		super(thePlugIn);
		m_theService = theService;
		m_theOption = theOption;
		m_theFlag = theFlag;
	}

	/**
	 * Listener method called if the event has been fired. <br>
	 * <br>
	 * The EventEvent data must contain: <br>
	 *  Service: service to show info. (Default is "" or "All")
	 *  Option:  control options (MEVTCL*) = mEmory, = Events, = Time,<br>
	 *           = Version, = Connection, = seLected services.<br>
	 *  Flag:    Log flag (optional, Remote*,Local)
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

		// Unlike the other actions, missing event entries fall back to the values this action was
		// configured with.
		String theService = theData.getEvtData("Service",m_theService);
		String theOption = theData.getEvtData("Option",m_theOption);
		// The stored boolean is turned back into "Remote"/"Local" so it can serve as the default
		// string.
		boolean theFlag = theData.getEvtData("Flag",m_theFlag?"Remote":"Local").equals("Remote");
		this.doAction(this.getUIPlugIn(),theService,theOption,theFlag);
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
		this.doAction(this.getUIPlugIn(),m_theService,m_theOption,m_theFlag);
	}

	/**
	 * The doAction call-out.
	 *
	 * @param thePlugIn the plugin-interface.
	 * @param theService the service to show info. (Default is "" or "All")
	 * @param theOption  the options (optional, MEVTCL*) = mEmory flag, = Events flag, = Time flag,<br>
	 *                        = Version flag, = Connection flag, = seLected services flag.<br>
	 * @param theFlag the log flag (Remote* or Local)
	 *
	 * @throws com.jalderia.fabgui.webgui.plugin.UIException for UI related problems.
	 */
	protected void doAction(UIPlugInInterface thePlugIn, String theService, String theOption, boolean theFlag) throws UIException
	{
		if (thePlugIn != null)
		{
			// Framework?
			if (!theService.equals("All") && !theService.equals(""))
			{
				// No, then is Service?
				if (!thePlugIn.getServiceManager().isService(theService))
				{
					// No, then return...
					return;
				}
			}

			// Option default:
			if (theOption.equals("")) { theOption = "METVCL"; }
			// Options are single letters matched anywhere in the string, case-sensitive, so "ML"
			// gives memory and services only.
			if (theOption.equals("All")) { theOption = "METVCL"; }

			// Options:
			boolean theMemoryDump = theOption.indexOf("M") != -1;
			boolean theEventDump = theOption.indexOf("E") != -1;
			boolean theTimeDump = theOption.indexOf("T") != -1;
			boolean theVersionDump = theOption.indexOf("V") != -1;
			boolean theConnDump = theOption.indexOf("C") != -1;
			boolean theServiceDump = theOption.indexOf("L") != -1;

			Vector theBuffer = new Vector();

			// Memory dump ?
			if (theMemoryDump)
			{
				// Collecting garbage first makes the free and used figures reflect live objects
				// rather than uncollected garbage.
				System.gc();
				long theTotalMemory = Runtime.getRuntime().totalMemory();
				long theFreeMemory = Runtime.getRuntime().freeMemory();
				theBuffer.add("MEMORY: ..........[ Total <"+theTotalMemory+"> - Free <"+theFreeMemory+"> = Used <"+(theTotalMemory-theFreeMemory)+"> ]");
			}

			// Event dump ?
			if (theEventDump)
			{
				// In debug mode the full list is requested, otherwise the filtered one.
				String[] theList = thePlugIn.getEventManager().listEvents(!thePlugIn.isDebug());
				if (theList.length == 0) { theBuffer.add("EVENT: ...........[ ]"); }
				else if (theList.length == 1) { theBuffer.add("EVENT: ...........[ "+theList[0]+" ]"); }
				else
				{
					// With several entries the first line opens the bracket, the middle lines are
					// indented, and the last closes it; e.g. three events give three lines.
					theBuffer.add("EVENT: ...........[ "+theList[0]);
					for (int i=1; i<theList.length-1; i++)
					{
						theBuffer.add("                    "+theList[i]);
					}
					theBuffer.add("                    "+theList[theList.length-1]+" ]");
				}
			}

			// Time dump ?
			if (theTimeDump)
			{
				// The launch time is formatted as in "05. Mar 2020, 14:07:09".
				Date theDate = thePlugIn.getLaunchTime();
				SimpleDateFormat theFormatter = new SimpleDateFormat("dd. MMM yyyy, HH:mm:ss");
				theBuffer.add("TIME: ............[ "+theFormatter.format(theDate)+" ]");
			}

			// Version dump ?
			if (theVersionDump)
			{
				theBuffer.add("VERSION: .........[ "+(String)thePlugIn.getData("EM.ListenerID","WebUI V3.8")+" ]");
			}

			// Connection dump ?
			if (theConnDump)
			{
				theBuffer.add("CONNECTION-EM:  ..[ "+(String)thePlugIn.getData("GUI.Init.EventRegistry","<undefined>")+" ]");
				theBuffer.add("CONNECTION-GUI: ..[ "+(String)thePlugIn.getData("GUI.Init.UIRegistry","<undefined>")+" ]");
			}

			// Services dump ?
			if (theServiceDump)
			{
				String[] theList = thePlugIn.getServiceManager().listServices(true);
				if (theList.length == 0) { theBuffer.add("SERVICE: .........[ ]"); }
				else if (theList.length == 1) { theBuffer.add("SERVICE: .........[ "+theList[0]+" ]"); }
				else
				{
					theBuffer.add("SERVICE: .........[ "+theList[0]);
					for (int i=1; i<theList.length-1; i++)
					{
						theBuffer.add("                    "+theList[i]);
					}
					theBuffer.add("                    "+theList[theList.length-1]+" ]");
				}
			}

			// Log or show ?
			if (theFlag)
			{
				// Remote logging requires the logger service to be registered as a local service
				// implementing LogDataInterface.
				LogDataInterface theLogService = (LogDataInterface)thePlugIn.getServiceManager().getLocalService("GUI.Service.LoggerService");
				for (int i=0; i<theBuffer.size(); i++)
				{
					theLogService.log(theBuffer.get(i).toString());
				}
			}
			else
			{
				for (int i=0; i<theBuffer.size(); i++)
				{
					log.info(theBuffer.get(i).toString());
				}

			}
		}
	}

}
