package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotSelectionAdapter;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotSelectionListener;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotSelector;
import com.jalderia.fabgui.xfactor.client.gui.util.MySwingUtilities;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.events.ExceptionEvent;
import com.jalderia.fabgui.xfactor.util.events.ExceptionListener;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.jalderia.fabgui.xfactor.util.events.ProgressListener;
import com.jalderia.fabgui.xfactor.util.events.StatusListener;
import com.jalderia.fabgui.xfactor.util.events.TaskEvent;
import com.jalderia.fabgui.xfactor.util.events.TaskListener;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;
import com.jalderia.fabgui.xfactor.util.task.ProgressReporter;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Class certain actions can be registered to. These actions support lot selection.
 */
public class ActionManager {

	private final Logger log = Logger.getLogger(ActionManager.class);

	private String lotActionInitError		 = "", lotActionExecutionError = "", lotActionErrorTitle		 = "", lotActionMessageTitle	= "";
	private String progressGeneral		 	 = "", progressWithoutPercentage = "", progressWithPercentage 	= "";
	private String actionFinished	 		 = "", actionFinishedFailure 	 = "", actionFinishedSuccess 	= "";
	private String actionFinishedOff		 = "", actionFinishedOn			 = "";

	/** gui service */
	private GUIServiceIF service;

	/** property manager */
	private PropertiesManagerBase propMan;

	/** dummy panel to help clean using of progress functionalities. */
	private XFPanel dummyPanel;

	/** listeners for the status bar or other */
	private Collection<StatusListener> statusListener = new HashSet<StatusListener>();

	/** actions associated to this manager instance */
	private Map<String, GeneralAction> actions = new HashMap<String, GeneralAction>();

	/** if LotActions appear, this may be not null */
	private LotSelector 	  lotSelector			 = null;

	/** selection listener necessary */
	private LotSelectionListener lotSelectionListener;

	/** necessary listeners.. */
	private ExceptionListener exceptionListener;    // on exceptions during start or runtime
	private TaskListener	  taskListener;			// on task events like finished etc.
	private ProgressListener  progressListener;		// on progression during run

	/** current progress message (used for whole progress text display) */
	String currentMessage = "";

	/** current progress percentage (used for whole progress text display; prepare without percentage if below 0) */
	double currentPercentage = -1d;

	/** ..just to count progression messages :-) */
	int messageCount = 0;

	/** specifies what action is currently running (null if idle) */
	private GeneralAction currentlyRunningAction = null;



    /**
     * Action manager for management of several
     * actions.
     * @param service gui service
     */
    public ActionManager(GUIServiceIF service) {
        super();

        // The service supplies the property manager and the parent pane for every dialog, so it
        // must be non-null.
        if (service == null) {
			throw new IllegalArgumentException("Valid service needed to create an action manager!");
        }

        this.service	= service;
        // The empty subclass only provides a panel whose progress methods can be used without
        // being placed in any window.
        this.dummyPanel = new XFPanel(service) { };
        this.propMan	= service.getPropertiesManager();

        initProperties();
        initListeners();
    }


    /**
     * Collects properties for GUI.
     */
    private void initProperties(){

		// Each text falls back to the given English default when the property is absent.
		lotActionInitError 			= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.InitError", 						 "Error while initializing action:");
		lotActionExecutionError		= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.ExecError",  						 "Error while executing lot action:");
		lotActionMessageTitle 		= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.LotActionMessageTitle",           "Action message");
		lotActionErrorTitle   		= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.ErrorMessageTitle",              "Action error");
		progressGeneral 			= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.ProgressMessage",                 "Please wait...");
		progressWithPercentage		= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.ProgressWithPercentage",          "{0} ({1,number,#.##%} done)");
		progressWithoutPercentage	= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.ProgressWithoutPercentage",       "{0}");
		actionFinished				= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.Finished.Message",                "Action finished: {0} -> {1}");
		actionFinishedFailure		= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.Finished.Failure",                "Failure");
		actionFinishedSuccess		= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.Finished.Success",                "Success");
		actionFinishedOff			= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.Finished.SwitchOff",				 "Off");
		actionFinishedOn			= propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Common.Finished.SwitchOn",				 "On");

	}


    /* basic listener */


    /**
     * Create the listeners forming those actions
     */
    private void initListeners() {

		this.lotSelectionListener = new LotSelectionAdapter() { };

		//if an action produces an exception..
		this.exceptionListener 	= new ExceptionListener() {
			public void exceptionThrown(ExceptionEvent e) {
				// The cause of the event is logged and shown, so an event without a cause would
				// fail here.
				log.error(lotActionErrorTitle + ": " + Helper.getStackTraceInformations(e.getCause()));
				suspendProgress();
				OptionPane.showMessageDialog(service.getLayeredPane(), lotActionErrorTitle, "Error", e.getCause().toString(), JOptionPane.INFORMATION_MESSAGE);
				resumeProgress();
			}
        };

        //action task event listener
        this.taskListener = new TaskListener() {
			public void taskEventOccurred(TaskEvent e) {
				switch (e.getEventKind()){
					case AFTER_EXECUTION: //Normal finish
						hideProgress();
						// Lots are refreshed only if a selector is set and the action reports that
						// an update is needed.
						if(lotSelector!=null && e.getSource() instanceof LotAction){
							if(((LotAction)e.getSource()).isLotUpdateNeeded())
								lotSelector.refreshData(((LotAction)e.getSource()).getUpdatedLots());
						}
						//and now GUI status aspects
						String srcActionName = ((GeneralAction)e.getSource()).getName();
						String result;
						// Switch actions report their new on/off state; all other actions report
						// success or failure.
						if(e.getSource() instanceof SwitchAction)
							result = ((SwitchAction)e.getSource()).getState() ? actionFinishedOn : actionFinishedOff;
						else result = ((GeneralAction)e.getSource()).isFailed() ? actionFinishedFailure : actionFinishedSuccess;
						fireStatusText(MessageFormat.format(actionFinished, srcActionName, result));
						// Clearing here lets the next performAction call proceed.
						currentlyRunningAction = null;
						break;
							//specifies that there is a message to display
					case INSTANT_MESSAGE:
						log.info(lotActionMessageTitle + ": " + e.getTag().toString());
						suspendProgress();
						MySwingUtilities.showLargeTextMessageDialog(service.getLayeredPane(), e.getTag().toString(), lotActionMessageTitle, JOptionPane.INFORMATION_MESSAGE, null);
						resumeProgress();
						break;
							//specifies that there is a exception message to display
					case INSTANT_ERROR:
						log.warn(lotActionErrorTitle + ": " + e.getTag().toString());
						suspendProgress();
						MySwingUtilities.showLargeTextMessageDialog(service.getLayeredPane(), e.getTag().toString(), lotActionErrorTitle, JOptionPane.ERROR_MESSAGE, null);
						resumeProgress();
						break;
							//a task relevant dialog will or is about to be opened
					case SUSPEND:
						suspendProgress();
						break;
							//ao. resume progress bar display AFTER user interaction
					case RESUME:
						resumeProgress();
						break;
				}
			}
        };

		this.progressListener = new ProgressListener() {

			public void setMessage(GenericEvent<String> e) {
				currentMessage = e.getValue();
			}

			public void addDetailedLine(GenericEvent<String> e) {
				String from= e.getSource() instanceof GeneralAction? ((GeneralAction)e.getSource()).getName() + ": ":"";
				log.info(from + e.getValue());
			}

			// Every percentage update redraws the combined text, using the latest message set by
			// setMessage; a message change alone does not redraw.
			public void setPercentage(GenericEvent<Double> e) {
				currentPercentage = e.getValue();
				showProgress(prepareProgress());
			}
		};
    }


	/* public methods */


	/**
	 * Retrieves the lot selector which represents the current LotActions context.
	 * @return the lotSelector
	 */
	public LotSelector getLotSelector() {
		return lotSelector;
	}


	/**
	 * Sets the lot selector which represents the current LotActions context.
	 * @param lotSelector the lotSelector to set
	 */
	public void setLotSelector(LotSelector lotSelector) {
		log.debug("setLotSelector: lotSelector=" + lotSelector);

		if(this.lotSelector!=null)
			this.lotSelector.removeLotSelectionListener(lotSelectionListener);

		this.lotSelector=lotSelector;
		// The new selector must not be null; the listener is only ever attached to one selector at
		// a time.
		this.lotSelector.addLotSelectionListener(lotSelectionListener);
	}


	/**
	 * Registers an action to this action manager.
	 * @param action action to be registered or if present, reset :-)
	 */
	public synchronized void registerAction(GeneralAction action){
		log.debug("registerAction: action=" + action);

		if(action == null) return;

		// Actions are keyed by name, so registering a second action with the same name replaces
		// the first; the old one is detached from all listeners so its events no longer reach this
		// manager.
		GeneralAction previous = actions.get(action.getName());
		if(previous!=null){ //clean old one
			previous.removeExceptionListener(exceptionListener);
			previous.removeTaskListener(taskListener);
			if(previous instanceof ProgressReporter)
				((ProgressReporter)previous).removeProgressListener(progressListener);
		}

		//add new

		action.addExceptionListener(this.exceptionListener);
		action.addTaskListener(taskListener);
		if(action instanceof ProgressReporter)
			((ProgressReporter)action).addProgressListener(progressListener);
		// put() overwrites any previous entry with the same name.
		actions.put(action.getName(), action);
	}



	/**
	 * Rescinds an action from this action manager.
	 * @param action action to be rescinded
	 */
	public synchronized void rescindAction(GeneralAction action){
		log.debug("rescindAction: action=" + action);

		if(action == null) return;

		action.removeExceptionListener(exceptionListener);
		action.removeTaskListener(taskListener);
		if(action instanceof ProgressReporter)
			((ProgressReporter)action).removeProgressListener(progressListener);
		// Removal is by name, so if a different action with the same name is registered, that
		// entry is removed while its listeners stay attached.
		actions.remove(action.getName());
	}


	/**
	 * Rescinds an action (described by its name) from this action manager.
	 * @param actionName name of action to be rescinded
	 */
	public synchronized void rescindAction(String actionName){
		log.debug("rescindAction: actionName=" + actionName);

		if(actionName == null) return;

		rescindAction(actions.get(actionName));
	}


	/**
	 * Retrieves a map of the currently registered actions (for editing use {@link #registerAction(GeneralAction)} and
	 * {@link #rescindAction(GeneralAction)} !).
	 * @return a map representing the action management of this instance
	 */
	public Map<String, GeneralAction> getActions(){
		return Collections.unmodifiableMap(actions);
	}


	/**
	 * Query if a given action fulfills all the compulsory requirements to be currently executed.
	 * @param actionName name of action to be queried
	 * @return true if the action can be executed, false otherwise
	 */
	public boolean isViableAction(String actionName){
		if(actionName == null) return false;

		return isViableAction(actions.get(actionName));
	}


	/**
	 * Query if a given action fulfills all the compulsory requirements to be currently executed.
	 * @param action action to be queried
	 * @return true if the action can be executed, false otherwise
	 */
	public boolean isViableAction(GeneralAction action){

		//test if the action is generally viable

		if(action == null || !action.isEnabled() ) return false; //do not execute

		//if class is LotAction, check remaining criteria

		if(action instanceof LotAction){
			LotAction lotAction = (LotAction)action;
			int count = 0;
			if(lotSelector!=null)
				count = lotSelector.getSelectedLotCount();
			//compare min lots .. to max lots..
			if(lotAction.getMinLotAmount() > count || count > lotAction.getMaxLotAmount())
				return false;
		}
		// A non-repeatable action may run only once, whether it succeeded or failed.
		if( !action.isRepeatable() && ( action.isFailed() || action.isFinished() ))
			return false; //no multiple run

		if(action.isRunning())
			return false; //just to be sure

		return true; //all fine.
	}


	/**
	 * Informs if an action is currently running (this action manager supports only one currently running action
	 * at a time).
	 * @return true if there is a running action, false otherwise.
	 */
	public boolean isActionRunning(){
		return currentlyRunningAction!=null;
	}


	/**
	 * Performs an action, described by a string which represents its name.
	 * @param actionName name of action to be run
	 * @throws IllegalArgumentException if the name is null or unknown
	 * @throws IllegalStateException if this manager cannot execute the action caused of a running process
	 */
	public void performAction(String actionName) throws IllegalArgumentException, IllegalStateException {
		log.debug("performAction: actionName=" + actionName);
		performAction(actions.get(actionName));
	}




	/**
	 * Performs an action.
	 * @param action action to be run
	 * @throws IllegalArgumentException if the action is null or if this action manager does not contain this action
	 * @throws IllegalStateException if this manager cannot execute the action caused of a running process
	 */
	public synchronized void performAction(GeneralAction action) throws IllegalArgumentException, IllegalStateException{
		log.debug("performAction: action=" + action);

		if(action == null)
			throw new IllegalArgumentException("Action argument must not be null!");
		// containsValue compares values, so an action object that is not the one registered under
		// its name is rejected even if the name matches.
		if(!actions.containsValue(action))
			throw new IllegalArgumentException("The given action is not registered to this action manager!");
		if(!isViableAction(action))
			throw new IllegalStateException("Only viable actions can be executed!");
		// Only one action may run at a time; parallel requests are refused rather than queued.
		if(currentlyRunningAction != null)
			throw new IllegalStateException("There is already an active action. This action manager doesn't support parallel action processing!");

		// A non-repeatable action that already failed or finished was rejected by isViableAction
		// above, so this reset only runs for repeatable actions.
		if ( action.isFinished() || action.isFailed())
			action.reset();

		try{

			// A LotAction gets the current selection; without a lot selector it falls back to the
			// plain init().
			if(lotSelector!=null && action instanceof LotAction)
				((LotAction)action).init(lotSelector.getSelectedLots());
			else
				action.init();

		}catch(Exception e) {
			if(e instanceof InitializationException)
				log.warn(lotActionInitError + " " + e.getMessage());
			else
				log.error(lotActionInitError + " " + Helper.getStackTraceInformations(e));
			// Each dialog is bracketed by suspend and resume so the progress display does not
			// cover or block the modal dialog. Both calls are queued on the Swing event thread, in
			// order.
			suspendProgress();
			OptionPane.showMessageDialog(service.getLayeredPane(), lotActionErrorTitle, "Error", lotActionInitError + Helper.LINEFEED + e.getMessage(), JOptionPane.INFORMATION_MESSAGE);
			resumeProgress();
			return;
		}

		//if there is an input param dialog,.. show now

		if(action.getInputParamProvider()!=null){
			// A cancelled parameter dialog ends the request silently; the action stays initialized
			// but is not marked running.
			if(!action.getInputParamProvider().doParamInput()){
				log.debug("performAction: action.getInputParamProvider().doParamInput()=false");
				return;//no execution
			}
		}

		// Set only after init and parameter input succeed, so a failed init or a cancelled dialog
		// leaves the manager idle. It is cleared by an AFTER_EXECUTION task event, or below if
		// execute() throws.
		currentlyRunningAction = action;

		//and now start! ... well, now it's time to start or to wait

		try {
			// execute() is expected to start background work and return; the progress text is
			// queued beforehand and hidden again by the AFTER_EXECUTION event. If execute() throws,
			// the progress is hidden again.
			showProgress(progressGeneral);
			action.execute();
		} catch (Exception e) {
			hideProgress();
			currentlyRunningAction = null;
			log.error(lotActionExecutionError + ": " + Helper.getStackTraceInformations(e));
			suspendProgress();
			OptionPane.showMessageDialog(service.getLayeredPane(), lotActionErrorTitle, "Error", lotActionExecutionError + Helper.LINEFEED + e, JOptionPane.INFORMATION_MESSAGE);
			resumeProgress();
		}
	}



	/**
	 * Prepares the whole progress messages for an update to current display.
	 * @return the message to display.
	 */
	private String prepareProgress(){
		// A negative percentage means none was reported, so the plain template is used. The
		// percent pattern multiplies by 100: a value of 0.4567 prints as "45.67%", so reporters
		// must send a fraction in 0..1, not 0..100.
		return currentPercentage >= 0 ?
				MessageFormat.format(progressWithPercentage, currentMessage, currentPercentage) :
				MessageFormat.format(progressWithoutPercentage, currentMessage)
	 ;}


	/**
     * For all events.. display now a progress message on screen.
     * @param text progress message.
     */
    protected void showProgress(final String text){
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				dummyPanel.displayProgress(text);
				// Counts displays since the last hide; the count is handed to hideProgress so the
				// panel can undo them all, then reset to 0. Both run on the Swing event thread, so
				// no locking is needed.
				messageCount++;
			}
        });
    }


    /**
     * Hides current progress for the whole mask.
     */
    protected void hideProgress(){
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				dummyPanel.hideProgress(messageCount);
				messageCount = 0;
			}
        });

    }

    /**
     * Suspends loading if it makes sense to do.
     */
    protected void suspendProgress(){
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				dummyPanel.suspendProgress();
			}
        });
    }
    
    /**
     * Resume loading if it makes sense to do (an other instance was suspended before).
     */
    protected void resumeProgress(){
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				dummyPanel.resumeProgress();
			}
        });
    }



	/* basic listeners to initialize */


	/**
	 * Adds a status listener.
	 * @param listener
	 */
	public void addStatusListener(StatusListener listener){
		statusListener.add(listener);
	}

	/**
	 * Removes a status listener.
	 * @param listener
	 */
	public void removeStatusListener(StatusListener listener){
		statusListener.remove(listener);
	}

	/** fires progress text to registered listeners (e.g. the StatusBar).
	 * @param text text to be displayed */
	protected void fireStatusText(String text){
		log.debug("fireStatusText: text=" + text);

		GenericEvent<String> event = new GenericEvent<String>(this, text);
		// Status listeners are called on the caller's thread in HashSet order, which is not fixed.
		for(StatusListener l : statusListener)
			l.statusText(event);
	}


}
