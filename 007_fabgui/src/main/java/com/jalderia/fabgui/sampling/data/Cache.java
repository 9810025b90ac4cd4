/*
 * Holds one shared copy of the sampling state loaded for a set of lots: the current operation and
 * module, the forward and backward operation lists, each lot's wafer data with its selection
 * records, and the resolved process layer and type. createCache must run first. It clears the
 * previous state and loads the operation lists on a pool of three threads while fetching wafer
 * data lot by lot. It then resolves layer and type and fills the wafer selection records through
 * loadAllSelectedWafers. The errors it catches are shown on the SelectionPanel and signalled by
 * returning 1. updateSelectionData later reloads only the selection records and calls every
 * registered ReceiverIfc.
 */
package com.jalderia.fabgui.sampling.data;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.gui.window.SelectionPanel;
import com.jalderia.fabgui.sampling.service.SamplingDataInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class Cache implements SamplingConstants {

	/**
	 * Created lazily by getInstance and never replaced, so all callers share the state left by the
	 * last createCache.
	 */
	private static Cache m_Instance = null;

	private final Object lock = new Object();

	private String m_LotID;
	private String m_CurrentOperation;
	private String m_CurrentModule;
	private ArrayList<String[]> m_OperationsFor;
	private ArrayList<String[]> m_OperationsBack;
	private Map<String, WaferData[]> waferDataMap;

	private String m_EnteredPD;
	private String m_EnteredPL;
	private String m_EnteredPT;
	private String m_ProcessLayer;
	private String m_ProcessType;

	private Hashtable m_ActiveSelectionData;
	private Hashtable m_APCUserSelectionData;
	private Hashtable m_GUIUserSelectionData;
	private Hashtable m_SuperUserSelectionData;

	private SamplingDataInterface m_SamplingDataIfc;
	private Vector m_AllReceiver;
	private SelectionPanel m_SelectionPanel;

	private HistoryPDDataObject[] historyPDDataObjects;

	/**
	 * The operation lists and waferDataMap stay null until createCache calls resetCache, so
	 * getWaferData, getAllWaferData and getWaferIDs need createCache to have run first.
	 */
	private Cache() {
		m_EnteredPD = "";
		m_EnteredPL = "";
		m_EnteredPT = "";
		m_ActiveSelectionData = new Hashtable();
		m_APCUserSelectionData = new Hashtable();
		m_GUIUserSelectionData = new Hashtable();
		m_SuperUserSelectionData = new Hashtable();
		m_AllReceiver = new Vector();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later one.
	 */
	public static Cache getInstance() {
		if (m_Instance == null) {
			m_Instance = new Cache();
		}
		return m_Instance;		
	}

	/**
	 * Returns 0 when everything loaded and 1 when a caught error was shown on the selection panel.
	 * lotDatas must hold at least one lot, because the lot ID used for the operation and
	 * process-data lookups comes from its iterator's first element; an empty set throws
	 * NoSuchElementException. The finally block switches off the panel's working state in every
	 * outcome.
	 */
	public int createCache(Set<LotData> lotDatas, final String procDefID, final String procLayer, final String procType, final SelectionPanel selectionPanel, final SamplingDataInterface intf) {
		if (intf == null) {
			throw new IllegalArgumentException("Parameter intf must not be null");
		}
		m_SamplingDataIfc = intf;
		m_SelectionPanel = selectionPanel;
		// Reset runs after the interface and panel are stored, since it leaves them alone, and
		// before the entered values are set, since it blanks them. It also drops every registered
		// receiver.
		resetCache();
		m_EnteredPD = procDefID;
		m_EnteredPL = procLayer;
		m_EnteredPT = procType;
		m_LotID = lotDatas.iterator().next().getLotId();

		// Only the two operation tasks go to this pool; the wafer data below is fetched on the
		// calling thread while they run.
		ExecutorService pool = Executors.newFixedThreadPool(3);

		try {
			final Future<ArrayList<String[]>> forwardOperationsFuture = pool.submit(new LoadForwardOperationsTask(intf, m_LotID));
			final Future<ArrayList<String[]>> backwardOperationsFuture = pool.submit(new LoadBackwardOperationsTask(intf, m_LotID));

			// Each lot's wafers are stored under its lot ID; LotData equality by lot ID means the
			// set yields each ID once.
			for (final LotData lotData : lotDatas) {
				final String lotId = lotData.getLotId();
				final WaferData[] waferData = m_SamplingDataIfc.getWaferDataFromDB(lotId);
				waferDataMap.put(lotId, waferData);
			}

			// Shutdown lets the two submitted tasks finish. If they are not done within 5 minutes,
			// a DatabaseException is raised, caught below, and 1 is returned.
			pool.shutdown();
			if (pool.awaitTermination(5, TimeUnit.MINUTES) == false) {
				throw new DatabaseException("Can't load data");
			}

			// The first forward entry is the lot's current step: element 0 is the operation and
			// element 1 the module. It is removed so m_OperationsFor keeps only later steps; for
			// example [[A, M1], [B, M2]] gives current A, module M1 and forward list [[B, M2]]. An
			// empty list leaves the current operation and module blank from the reset.
			ArrayList<String[]> operationsForWithCurrent = forwardOperationsFuture.get();
			m_OperationsFor = new ArrayList<String[]>();
			if (operationsForWithCurrent.size() > 0) {
				m_CurrentOperation = operationsForWithCurrent.get(0)[0];
				m_CurrentModule = operationsForWithCurrent.get(0)[1];
				m_OperationsFor = operationsForWithCurrent;
				m_OperationsFor.remove(0);
			}

			// A failure inside either operation task surfaces from get as ExecutionException,
			// handled below.
			m_OperationsBack = backwardOperationsFuture.get();

			// An entered PD that is null or empty falls back to the current operation for the
			// process data lookup.
			final String pd = (m_EnteredPD == null || m_EnteredPD.equals("")) ? m_CurrentOperation : m_EnteredPD;

			// If either the entered layer or the entered type is null or whitespace, both are
			// looked up. A key missing from the result leaves that value blank from the reset.
			if (safeIsEmpty(m_EnteredPL) || safeIsEmpty(m_EnteredPT)) {
				final Hashtable processData = m_SamplingDataIfc.getProcessData2(m_LotID, pd);

				if (processData.containsKey("ProcessLayer")) {
					m_ProcessLayer = (String) processData.get("ProcessLayer");
				}

				if (processData.containsKey("ProcessTypeWfrSelection")) {
					m_ProcessType = (String) processData.get("ProcessTypeWfrSelection");
				}

			} else {
				// given layer and type are used as they are, no lookup needed
				m_ProcessLayer = m_EnteredPL;
				m_ProcessType = m_EnteredPT;
			}

			// Must follow the layer and type resolution, because the selection tasks are built
			// from m_ProcessType and m_ProcessLayer.
			loadAllSelectedWafers();
			m_SelectionPanel.setMessage("");

		} catch (SiViewException e) {
			// Clearing the entered PD makes getEnteredPD return an empty string afterwards.
			m_EnteredPD = null;

			String message = "";
			// The cause's message is preferred over the wrapper's own. Messages containing
			// SMPL.Error are treated as keys and translated through LanguageManager2.
			if (e.getCause() != null) {
				message = e.getCause().getMessage();
			} else {
				message = e.getMessage();
			}

			if (message != null && message.contains("SMPL.Error")) {
				message = LanguageManager2.getString(message);
			}  
			m_SelectionPanel.setMessage(message);
			return 1;
		} catch (ExecutionException e) {
			m_SelectionPanel.setMessage(e.getMessage());
			return 1;
		} catch (InterruptedException e) {
			m_SelectionPanel.setMessage(e.getMessage());
			return 1;
		} catch (UIException e) {
			m_SelectionPanel.setMessage(e.getMessage());
			return 1;
		}  catch (DatabaseException e) {
			m_SelectionPanel.setMessage(e.getMessage());
			return 1;
		} finally {
			// Runs on every exit, success included. shutdownNow cancels any operation task still
			// running after an early failure.
			m_SelectionPanel.setApplicationWorking(false, "");
			pool.shutdownNow();
		}     

		return 0;	
	}

	/**
	 * Treats null and whitespace-only strings alike as empty.
	 */
	private boolean safeIsEmpty(String string) {
		return string == null || string.trim().isEmpty();
	}

	/**
	 * One task per lot, at most 3 at once. A failure inside a task is reported as a
	 * DatabaseException, as is a timeout beyond 5 minutes.
	 */
	private void loadAllSelectedWafers() throws UIException, DatabaseException, InterruptedException {		
		ExecutorService pool = Executors.newFixedThreadPool(3);
		List<Future<Void>> futures = new ArrayList<Future<Void>>();
		// One task per lot, each using the current m_ProcessType and m_ProcessLayer. Results are
		// written into the WaferData arrays held in waferDataMap, so later getWaferData calls see
		// them.
		for (WaferData[] waferDatas : waferDataMap.values()) {
			futures.add(pool.submit(new LoadWaferSelectionDataTask(m_SamplingDataIfc, waferDatas, m_ProcessType, m_ProcessLayer)));
		}
		pool.shutdown();
		if (pool.awaitTermination(5, TimeUnit.MINUTES) == false) {
			throw new DatabaseException("Can't load data");
		}
		// Futures are checked only after all tasks ended. The first failed one in list order stops
		// the loop, and the thrown exception does not keep the task's cause.
		for (Future<Void> future : futures) {
			try {
				future.get();
			} catch (ExecutionException e) {
				throw new DatabaseException("Can't load data");
			}
		}
	}

	/**
	 * Every collection is replaced rather than cleared, so lists or tables a caller obtained
	 * earlier keep their old contents. The interface, panel and history objects are kept.
	 */
	private void resetCache() {
		m_LotID = "";
		m_CurrentOperation = "";
		m_CurrentModule = "";
		m_OperationsFor = new ArrayList<String[]>();
		m_OperationsBack = new ArrayList<String[]>();
		waferDataMap = new HashMap<String, WaferData[]>();
		m_EnteredPD = "";
		m_EnteredPL = "";
		m_EnteredPT = "";
		m_ProcessLayer = "";
		m_ProcessType = "";
		m_ActiveSelectionData = new Hashtable();
		m_APCUserSelectionData = new Hashtable();
		m_GUIUserSelectionData = new Hashtable();
		m_SuperUserSelectionData = new Hashtable();
		m_AllReceiver = new Vector();
	}

	public SelectionPanel getSelectionPanel() {
		return m_SelectionPanel;
	}

	public SamplingDataInterface getSamplingDataIfc() {
		return m_SamplingDataIfc;
	}

	/**
	 * Returns the stored list itself, turning null into an empty list, so a caller's changes alter
	 * the cache.
	 */
	public ArrayList<String[]> getOperationsBack() {
		if (m_OperationsBack == null) {
			m_OperationsBack = new ArrayList<String[]>();
		}
		return m_OperationsBack;
	}

	public ArrayList<String[]> getOperationsFor() {
		if (m_OperationsFor == null) {
			m_OperationsFor = new ArrayList<String[]>();
		}
		return m_OperationsFor;
	}

	public Hashtable getActiveSelectionData() {		
		return m_ActiveSelectionData;
	}  

	public Hashtable getAPCUserSelectionData() {		
		return m_APCUserSelectionData;
	} 

	public Hashtable getGUIUserSelectionData() {        
		return m_GUIUserSelectionData;
	}

	public Hashtable getSuperUserSelectionData() {        
		return m_SuperUserSelectionData;
	}

	/**
	 * Turns null into an empty string and stores it, whereas getLotID, getProcessLayer and
	 * getProcessType return an empty string without changing the field.
	 */
	public String getCurrentOperation() {
		if (m_CurrentOperation == null) {
			m_CurrentOperation = "";
		}

		return m_CurrentOperation;
	}

	public String getCurrentModule() {    
		if (m_CurrentModule == null) {
			m_CurrentModule = "";
		}

		return m_CurrentModule;
	}

	public String getEnteredPD() {    
		if (m_EnteredPD == null) {
			m_EnteredPD = "";
		}
		return m_EnteredPD;
	}

	public String getLotID() {
		if (m_LotID == null) {
			return "";
		}		
		return m_LotID;
	}

	public String getProcessLayer() {
		if (m_ProcessLayer == null) {
			return "";
		}
		return m_ProcessLayer;
	}

	public String getProcessType() {
		if (m_ProcessType == null) {
			return "";
		}      
		return m_ProcessType;
	}

	/**
	 * Returns null for a lot that was not loaded.
	 */
	public WaferData[] getWaferData(String lotID) {
		return waferDataMap.get(lotID);
	}

	/**
	 * Flattens every lot's wafers into one array in HashMap iteration order, so lots are not
	 * sorted; lots of 2 and 3 wafers give 5 elements.
	 */
	public WaferData[] getAllWaferData() {
		List<WaferData> waferDataList = new ArrayList<WaferData>();
		for (WaferData[] data : waferDataMap.values()) {
			waferDataList.addAll(Arrays.asList(data));
		}

		return waferDataList.toArray(new WaferData[0]);
	}

	/**
	 * Reads only the first entry the HashMap yields, so with several lots the result covers a
	 * single lot. An empty map throws NoSuchElementException.
	 */
	public String[] getWaferIDs() {
		WaferData[] waferData = waferDataMap.values().iterator().next();
		String[] waferIds = new String[waferData.length];
		for (int i = 0; i < waferData.length; i++) {
			waferIds[i] = waferData[i].getWaferScribe();
		} 
		return waferIds;
	}

	/**
	 * Receivers are notified only if the reload succeeds, since any exception leaves before
	 * notifyAllReceiver.
	 */
	public void updateSelectionData() throws UIException, DatabaseException, InterruptedException {
		loadAllSelectedWafers();
		notifyAllReceiver();		
	}

	public void addReceiver(ReceiverIfc receiver) {
		m_AllReceiver.add(receiver);
	}

	public void removeReceiver(ReceiverIfc receiver) {
		m_AllReceiver.removeElement(receiver);
	}

	/**
	 * Calls perform on each receiver in registration order, on the caller's thread.
	 */
	private void notifyAllReceiver() {
		for (int i = 0; i < m_AllReceiver.size(); i++) {
			((ReceiverIfc)m_AllReceiver.get(i)).perform();
		}
	}

	public HistoryPDDataObject[] getHistoryPDDataObjects() {
		return historyPDDataObjects;
	}

	public void setHistoryPDDataObjects(HistoryPDDataObject[] historyPDDataObjects) {
		this.historyPDDataObjects = historyPDDataObjects;
	}

	private static final class LoadForwardOperationsTask implements Callable<ArrayList<String[]>> {

		private final SamplingDataInterface intf;
		private final String lotId;

		public LoadForwardOperationsTask(final SamplingDataInterface intf, final String lotId) {
			this.intf = intf;
			this.lotId = lotId;
		}
		
		@Override
		public ArrayList<String[]> call() throws Exception {
			// createCache takes the first entry of this result as the current operation. This task
			// differs from the backward task only in the first and fourth arguments.
			final ArrayList<String[]> operationsForWithCurrent = intf.getOperations(true, true, 15, true, lotId);
			return operationsForWithCurrent;
		}		
	}

	private static final class LoadBackwardOperationsTask implements Callable<ArrayList<String[]>> {

		private final SamplingDataInterface intf;
		private final String lotId;

		public LoadBackwardOperationsTask(final SamplingDataInterface intf, final String lotId) {
			this.intf = intf;
			this.lotId = lotId;
		}
		
		@Override
		public ArrayList<String[]> call() throws Exception {
			final ArrayList<String[]> operations = intf.getOperations(false, true, 15, false, lotId);
			return operations;
		}		
	}

	/**
	 * Loads all selection records for one lot's wafers in a single call and stores each wafer's
	 * records on its WaferData.
	 */
	private static final class LoadWaferSelectionDataTask implements Callable<Void> {

		private final SamplingDataInterface intf;
		private final WaferData[] waferDatas;
		private final String processType;
		private final String processLayer;

		public LoadWaferSelectionDataTask(final SamplingDataInterface intf, final WaferData[] waferDatas, final String processType, final String processLayer) {
			this.intf = intf;
			this.waferDatas = waferDatas;
			this.processType = processType;
			this.processLayer = processLayer;
		}
		
		@Override
		public Void call() throws Exception {
			final String[] waferIds = new String[waferDatas.length];
			for (int idx = 0; idx < waferDatas.length; idx++) {
				waferIds[idx] = waferDatas[idx].getWaferScribe();
			}
			// The lot ID comes from the first wafer, so the array must not be empty. An empty one
			// fails the task, which loadAllSelectedWafers reports as DatabaseException.
			final Hashtable allSelectedWafers = intf.getWafersSelection(waferIds, processType, processLayer, waferDatas[0].getLotId());

			// The ACTIVE table is read without a check, so it must be present. APCUSER, GUIUSER
			// and SUPERUSER are optional, and a wafer absent from a table gets null for that
			// record.
			final Hashtable activeSelectionData = (Hashtable) allSelectedWafers.get("ACTIVE");	
			for (final WaferData waferData : waferDatas) {
				waferData.setActiveSelectionData((WaferSelectionData) activeSelectionData.get(waferData.getWaferScribe()));

				if (allSelectedWafers.containsKey("APCUSER")) {
					final Hashtable apcUserSelectionData = (Hashtable) allSelectedWafers.get("APCUSER");
					waferData.setApcUserSelectionData((WaferSelectionData) apcUserSelectionData.get(waferData.getWaferScribe()));
				}
				if (allSelectedWafers.containsKey("GUIUSER")) {
					final Hashtable guiUserSelectionData = (Hashtable) allSelectedWafers.get("GUIUSER");
					waferData.setGuiUserSelectionData((WaferSelectionData) guiUserSelectionData.get(waferData.getWaferScribe()));
				}
				if (allSelectedWafers.containsKey("SUPERUSER")) {
					final Hashtable superUserSelectionData = (Hashtable) allSelectedWafers.get("SUPERUSER");
					waferData.setSuperUserSelectionData((WaferSelectionData) superUserSelectionData.get(waferData.getWaferScribe()));
				}
			}

			return null;
		}	
	}
}
