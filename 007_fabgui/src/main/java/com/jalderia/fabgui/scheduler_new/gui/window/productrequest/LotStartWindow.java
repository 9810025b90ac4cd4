/*
 * Hosts the lot-start screen as a card-layout switch panel that starts on the starts-plan
 * selection panel. guiInit grabs the lock and lot-start services, registers actions for plan
 * reload, lock and unlock events, creates the listener list and builds the switch panel, so it
 * must run before any other method here. setStartsEntries derives today's work-day index under a
 * dedicated lock, feeds the selection panel and notifies listeners. The development, production
 * and cancel panels are each created on first request and reused afterwards. The production path
 * locks the chosen entry through the lock callback before showing its panel, and showMainPanel
 * releases that lock on return.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanTransferObject;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockCallBack;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockEventAction;
import com.jalderia.fabgui.scheduler_new.gui.action.CUnLockEventAction;
import com.jalderia.fabgui.scheduler_new.gui.action.ReloadStartPlanStore;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.gui.window.prestbcancel.CProductRequestCancelPanel;
import com.jalderia.fabgui.scheduler_new.service.locking.ISchedulerLockInterface;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.IStartsplanUpdatedListener;
import com.jalderia.fabgui.scheduler_new.utility.gui.CCardLayoutPanel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class LotStartWindow extends ASchedulerApplicationWindow implements ILotStartWindow {

	/**
	 * The first stack frame of a Throwable created during static initialization belongs to this
	 * class, so the logger is named after it.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	private StartsPlanSelectionPanel m_StartsSelectionPanel;
	/**
	 * Each name below is the card key under which its panel is added to m_SwitchPanel and later
	 * selected with show.
	 */
	private final String m_STRStartsSelectionPanel = "StartsSelectionPanel";

	private ASchedulingPanel m_ExtendedSchedulingPanel;
	private final String m_STRExtendedSchedulingPanel = "ExtendedSchedulingPanel";

	private CProductRequestCancelPanel m_ProductRequestCancelPanel;
	private final String m_STRProductRequestCancelPanel = "ProductRequestCancelPanel";

	private ProductionLotSchedulingPanel m_ProdLotSchedulingPanel;
	private final String m_STRProdLotSchedulingPanel = "ProductLotSchedulingPanel";

	private CCardLayoutPanel m_SwitchPanel;

	/**
	 * Guards m_CurrentWorkDayIndex, which setStartsEntries writes and getCurrentWorkDayIndex
	 * reads, possibly from different threads.
	 */
	private final Object m_SyncCurrentIndex = new Object();

	/**
	 * Stays null until starts data arrives, and again whenever today's date is not a key of the
	 * entries table.
	 */
	private Integer m_CurrentWorkDayIndex = null;

	/**
	 * Converts between a date and its eight-digit year-month-day string; that string read as an
	 * Integer is the work index used as a key in the entries table.
	 */
	private final static SimpleDateFormat DAY_OF_WW_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Simple constructor.
	 *
	 * @param p_theSelector
	 *            The Application selector.
	 */
	public LotStartWindow(final Selector p_theSelector) {
		super(p_theSelector);
	}

	@Override
	public JComponent guiInit() throws UIException {

		log.debug("initGUI()");

		// 	Initialize the progress dialog.
		getStarter().setSize(400, 80);
		getStarter().setMaximumSize(0);
		getStarter().setMaximumSize(9);
		getStarter().setDialogVisible(true);

		// Getting the lock service
		getStarter().addStep("fabgui.SCHED.Message.0017");
		// Both services are grabbed under these names because showProductionSchedulingPanel later
		// fetches them with getLocalService using the same names.
		getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.LockMgr");
		// Getting the service Lot start
		getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.LotStart");
		getStarter().addStep("fabgui.SCHED.Message.0029");

		installEventListeners(this.getUIPlugIn());
		getStarter().addStep("fabgui.SCHED.Message.0029");
		// The listener list only exists from this point, so adding, removing or firing listeners
		// before guiInit throws NullPointerException.
		this.m_StartsPlanListeners = new LinkedList<IStartsplanUpdatedListener>();
		getStarter().addStep("fabgui.SCHED.Message.0029");
		// Must come last: setStartsEntries and every show method use m_SwitchPanel and
		// m_StartsSelectionPanel, which are created here.
		JComponent l_SwitchPanel = createSwitchPanel();
		log.debug("Finished processing Init Update Event");
		return l_SwitchPanel;
	}

	/**
	 * Adds the UI Event listeners to the application. The following events are currently implemented:
	 * <ul>
	 * <li>Starts plan file changed (reload).</li>
	 * <li>Lock IDV</li>
	 * <li>Unlock IDV</li>
	 * </ul>
	 *
	 * @param thePlugIn
	 *            The PlugIn
	 *
	 * @throws UIException
	 *             if something goes wrong
	 */
	protected void installEventListeners(final UIPlugInInterface thePlugIn) throws UIException {
		// Get the EventManager
		final UIEventInterface theEventManager = thePlugIn.getEventManager();
		// Each of the three events on this client channel is bound to an action that calls back
		// into this window: a changed starts-plan file reloads, and lock and unlock events update
		// the lock display.
		theEventManager.setEvent(this, "WEBGUI_SCHEDULER_CLIENT", "WEBGUI_CLIENT",
				"SCHEDULER_IDVFILE_CHANGED", new ReloadStartPlanStore(thePlugIn, this) );
		theEventManager.setEvent(this, "WEBGUI_SCHEDULER_CLIENT", "WEBGUI_CLIENT",
				"SCHEDULER_LOCK", new CLockEventAction(thePlugIn, this));
		theEventManager.setEvent(this, "WEBGUI_SCHEDULER_CLIENT", "WEBGUI_CLIENT",
				"SCHEDULER_UNLOCK", new CUnLockEventAction(thePlugIn, this));
	}

	@Override
	public void getInitialData() {
		try {
			// The switch panel is locked while the initial data loads and is unlocked in finally,
			// even when execute throws a UIException.
			lockSwitchPanel(true);
			ReloadStartPlanStore l_Action = new ReloadStartPlanStore(getUIPlugIn(), this);
	    	l_Action.execute(this);
		} catch (UIException p_Ex) {
			log.error("Error while getting the initial Starts Plan Data and Master Data!", p_Ex);
		} finally {
			lockSwitchPanel(false);
		}

	}

	@Override
	public void setStartsEntries(StartsPlanTransferObject p_StartsTransferObject) {
		Hashtable<Integer, LinkedList<StartsPlanEntry>> entries = p_StartsTransferObject.getEntries();
		synchronized (this.m_SyncCurrentIndex) {
			// Computed before the selection panel is fed, so a reader of getCurrentWorkDayIndex
			// during the update sees the new day.
			this.m_CurrentWorkDayIndex = extractCurrentWorkDayIndex(entries);
		}
		m_StartsSelectionPanel.setStartsData(p_StartsTransferObject.getEntries());
		m_StartsSelectionPanel.setReportRunDate(p_StartsTransferObject.getReportDate());
		m_StartsSelectionPanel.updateInformationField();
		// Listeners receive the flat array of all entries, not the per-day table.
		fireStartsplanUpdated(p_StartsTransferObject.getAllEntries());
	}

    /**
     * Formats today's date, reads it as an Integer and returns it only when the entries table has
     * that key; otherwise it returns null.
     */
    protected Integer extractCurrentWorkDayIndex(Hashtable<Integer, LinkedList<StartsPlanEntry>> p_Entries) {
    	Integer index = null;
    	String dateStr = DAY_OF_WW_DATE_FORMAT.format(new Date());
    	Integer dateInt = null;
    	try {
    		dateInt = Integer.parseInt(dateStr);
    	} catch (NumberFormatException e) {
    		log.error("could not convert " + dateStr, e);
    	}
    	if (p_Entries.containsKey(dateInt)) {
    		index = dateInt;
    	}
    	return index;
	}

	@Override
	public void setLockState(String p_lockId, String p_LockUser, String p_LockTime) {
		// The third argument is passed to the selection panel unchanged, with true marking the key
		// as locked.
		m_StartsSelectionPanel.setLockState(p_lockId, p_LockUser, p_LockTime, true);


	}

	@Override
	public void setUnlockState(String p_lockId) {
		// Clears the displayed user and time with empty strings and marks the key as unlocked.
		m_StartsSelectionPanel.setLockState(p_lockId, "", "", false);
	}

	@Override
	public Date getPlannedScheduleDate(Integer workIndex)
	{
		Date d = null;
		try {
			// The inverse of extractCurrentWorkDayIndex: the index's decimal digits are parsed as
			// year-month-day, and a parse failure is logged and yields null.
			d = DAY_OF_WW_DATE_FORMAT.parse(workIndex.toString());
		}
		catch (ParseException e) {
			log.error("error parsing day of week for work index " + workIndex, e);
		}
		return d;
	}

	/**
	 * Helper method to create switching panel for this window.
	 *
	 * @return The Panel
	 */
	public JComponent createSwitchPanel() {
		getStarter().addStep("fabgui.SCHED.Message.0029");
		m_SwitchPanel = new CCardLayoutPanel();
		m_StartsSelectionPanel = new StartsPlanSelectionPanel(this);
		m_SwitchPanel.add(m_StartsSelectionPanel,m_STRStartsSelectionPanel);
		return m_SwitchPanel;
	}

	@Override
	public void showDevelopmentSchedulingPanel() {
		getWaitingBarDialog().display("fabgui.SCHED.Message.0038");
		// The development panel holds no entry lock, so the flag is cleared and showMainPanel does
		// not try to unlock.
		if (getLockCallBack() != null) {
			getLockCallBack().setLocked(false);
		}
		try {
			// Created once and added to the card layout. Later calls reuse it and reset it with
			// setToDefaults.
			if (m_ExtendedSchedulingPanel == null) {
				m_ExtendedSchedulingPanel = new DevelopmentLotSchedulingPanel(this);
				m_SwitchPanel.add(m_ExtendedSchedulingPanel, m_STRExtendedSchedulingPanel);
			}
			m_ExtendedSchedulingPanel.setToDefaults();
			try {
				// Blocks until dataInit has run on the event thread, so the panel is filled before
				// its card is shown below.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						m_ExtendedSchedulingPanel.dataInit(ELotCategory.Production, null,
								null);
					}
				});
			}
			catch (Exception p_Ex) {
				log.error("Interruped Exception occured while waiting for data init on extended scheduling panel.",p_Ex);
			}
			this.m_SwitchPanel.show(this.m_STRExtendedSchedulingPanel);
			this.m_ExtendedSchedulingPanel.requestFocus();
		}
		finally {
			getWaitingBarDialog().hide();
		}
	}

	@Override
	public void showProductionSchedulingPanel(StartsPlanEntry startsPlanEntry) {
		try {
			// A UIException from this lookup, or from later service calls, reaches the catch
			// below, which shows an error dialog.
			ISchedulerLotStartInterface service = (ISchedulerLotStartInterface) getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotStart");
			getWaitingBarDialog().display("fabgui.SCHED.Message.0039");
			if (m_ProdLotSchedulingPanel == null) {
				m_ProdLotSchedulingPanel = new ProductionLotSchedulingPanel(this);
				m_SwitchPanel.add(m_ProdLotSchedulingPanel, m_STRProdLotSchedulingPanel);
			}
			CycleTime cycleTime;
			// When enabled, the customer and product cycle time is required. If it is missing, the
			// method stops with a message before any lock is taken.
			if (isFodCycleTimeEnabled()) {
				String customerId = startsPlanEntry.getCustomerID();
				String productId = startsPlanEntry.getProductID();
				cycleTime = service.getCycleTime(customerId, productId);
				if (cycleTime == null || cycleTime.getCycleTime() == null) {
					 getWaitingBarDialog().hide();
					 String msg = LanguageManager2.getParamString("fabgui.SCHED.Error.0049", new Object[]{customerId, productId});
					 OptionPane.showMessageDialog(this.getLayeredPane(), "Error", "Error",msg,OptionPane.OPTION_OK);
					 return;
				}

				Integer numMaskLayers = startsPlanEntry.getNumMaskLayers();
				// dpml is the cycle time divided by the mask layers, e.g. a cycle time of 30 over
				// 12 layers gives 2.5. Null or zero layers give 0.0 instead of dividing by zero.
				if (numMaskLayers == null || numMaskLayers.intValue() == 0) {
					startsPlanEntry.setDpml(0.0);
				}
				else {
					double dpml = (double) cycleTime.getCycleTime() / (double) numMaskLayers.longValue();

					startsPlanEntry.setDpml(dpml);
				}
			}
			else {
				cycleTime = null;
				// Without the cycle-time feature, dpml comes from the starts-plan value and
				// dataInit receives a null cycle time.
				startsPlanEntry.setDpml( startsPlanEntry.getStartsPlanDpml());
			}
			getWaitingBarDialog().setText("fabgui.SCHED.Message.0002");

			log.info("Try to lock entry <" + startsPlanEntry.getERPItem() +
					">");
			ISchedulerLockInterface l_LockService =
				(ISchedulerLockInterface) getUIPlugIn()
					.getServiceManager()
					.getLocalService("SCHEDNew.Service.LockMgr");

			String lockId = CUtils.getLockIdentifierOfStartsPlanEntry(startsPlanEntry);
			// Stays empty when there is no callback, so the panel is only shown when lockIDV
			// returns exactly SUCCESS. Any other result leaves the selection view in place.
			String l_LockResult = "";
			CLockCallBack l_CallBack = getLockCallBack();
			if (l_CallBack != null) {
				l_CallBack.setLockKey(lockId);
				l_CallBack.setLockType("StartsPlan");

				getWaitingBarDialog().setText("fabgui.SCHED.Progress.0004");
				l_LockResult = l_LockService.lockIDV(l_CallBack, lockId,"StartsPlan");
				// The flag is set whatever lockIDV returned, so a later showMainPanel will call
				// unlockCurrentIDVEntry.
				l_CallBack.setLocked(true);
			}

			if (l_LockResult.equals("SUCCESS")) {
				log.debug(">> Go for prepare lots...");
				getWaitingBarDialog().setText("fabgui.SCHED.Message.0039");
				log.debug("<< Go for prepare lots...");
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								m_ProdLotSchedulingPanel.dataInit(
									ELotCategory.Production, startsPlanEntry, cycleTime);
							}
						});
					}
					catch (Exception p_Ex) {
						log.error("Error while performing datainit() on production scheduling panel.");
					}
					m_SwitchPanel.show(m_STRProdLotSchedulingPanel);
					log.debug("<< show");
				}
		} catch (UIException p_Ex) {
			getWaitingBarDialog().hide();
			log.error("Error while getting the service SERVICE_SCHED_LOTSTART!",p_Ex);
			OptionPane.showMessageDialog(this.getLayeredPane(),"Error","Error",
					"fabgui.SCHED.Error.0041",OptionPane.OPTION_OK);
			return;
		} finally {
			// Runs on every exit, including the early return after a missing cycle time and the
			// catch branch, so hide may be called twice.
			getWaitingBarDialog().hide();
		}
	}

	@Override
	public void showProductRequestCancelPanel() {
		getWaitingBarDialog().display("fabgui.SCHED.Message.0040");
		try {
			if (m_ProductRequestCancelPanel == null) {
				m_ProductRequestCancelPanel = new CProductRequestCancelPanel(this);
				m_SwitchPanel.add(m_ProductRequestCancelPanel, m_STRProductRequestCancelPanel);
			}
			m_SwitchPanel.show(m_STRProductRequestCancelPanel);
			// The list is refreshed after its card is shown, so it reloads on every visit.
			m_ProductRequestCancelPanel.refreshList();

			GuiState.setState(ISchedulerConstants.ETestStates.SWITCHED_TO_LOTCANCEL_READY);
		} finally {
			getWaitingBarDialog().hide();
		}
	}

	@Override
	public void showMainPanel() {
		// Releases the entry lock taken by showProductionSchedulingPanel, passing false so no
		// unlock action is performed.
		if (getLockCallBack().isLocked()) {
			unlockCurrentIDVEntry(false);
		}
		// Only scheduling panels are cleaned up. The cancel panel is left as it is.
		if (m_SwitchPanel.getCurrentComponent() instanceof ASchedulingPanel) {
			((ASchedulingPanel) m_SwitchPanel.getCurrentComponent()).cleanUp();
		}
		m_SwitchPanel.show(m_STRStartsSelectionPanel);

		// Puts focus on the selection panel's default component so keyboard navigation resumes
		// there.
		m_StartsSelectionPanel.getFocusTraversalPolicy().getDefaultComponent(this).requestFocus();

		// Published only after the main card is shown and focused.
		GuiState.setState(ISchedulerConstants.ETestStates.SWITCHED_TO_MAIN_VIEW_READY);
	}

	/**
	 * Helper method to unlock and finally perform unlock action.
	 *
	 * @param p_PerformUnlockAction
	 *           	<code>true</code> if the user has right for the unlock action
	 */
	public void unlockCurrentIDVEntry(final boolean p_PerformUnlockAction) {
		if (getLockCallBack() != null) {
			getLockCallBack().unlockCurrentIDVEntry(p_PerformUnlockAction);
		}
	}

	@Override
	public CLockCallBack createLockCallBack() {
		CLockCallBack l_LockCallBack = null;
		try {
			// A failure is logged and null is returned; unlockCurrentIDVEntry and
			// showProductionSchedulingPanel check for null.
			l_LockCallBack = new CLockCallBack(this, getUser());
		} catch (Exception p_Ex) {
			log.error("Error while creating the lock object!",p_Ex);
		}
		return l_LockCallBack;
	}

	@Override
	public boolean hasUserSufficentRights() throws UIException {
	    return hasRight("SCHEDNew.Right.Usage");
	}

	@Override
	public Integer getCurrentWorkDayIndex() {
		synchronized (this.m_SyncCurrentIndex) {
			return this.m_CurrentWorkDayIndex;
		}
	}

	@Override
	public void handleUpdateEvent(ISchedulerControlUpdate p_UpdateEvent) {
		// not handled.

	}

	@Override
	public ASchedulingPanel getSummaryPanel() {
		// Returns the production panel, which is null until showProductionSchedulingPanel first
		// creates it.
		return this.m_ProdLotSchedulingPanel;
	}

	/**
	 * Local list to store registered <code>Starts plan</code> updated listeners.
	 */
	private LinkedList<IStartsplanUpdatedListener> m_StartsPlanListeners;

	@Override
	public void addStartsplanUpdatedListener(IStartsplanUpdatedListener p_Listener){
		this.m_StartsPlanListeners.add(p_Listener);
	}

	@Override
	public void removeStartsplanUpdateListener(IStartsplanUpdatedListener p_Listener){
		// LinkedList.remove drops only the first equal element. add accepts duplicates, so a
		// listener added twice stays registered once and is still notified.
		this.m_StartsPlanListeners.remove(p_Listener);
	}

	public void removeAllStartsplanUpdateListeners(){
		this.m_StartsPlanListeners.clear();
	}

	public void fireStartsplanUpdated(StartsPlanEntry p_Entries[]){
	    // Notifies listeners in registration order; setStartsEntries calls this after the
	    // selection panel has been updated.
	    Iterator l_Iter = m_StartsPlanListeners.iterator();
	    while (l_Iter.hasNext()) {
			((IStartsplanUpdatedListener)l_Iter.next()).handleUpdateEvent(p_Entries);
		}
	}
}
