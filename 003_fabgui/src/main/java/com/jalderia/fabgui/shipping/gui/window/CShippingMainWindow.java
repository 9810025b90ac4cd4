package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.events.IShippingControlUpdate;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.table.COverviewTableModel;
import com.jalderia.fabgui.shipping.gui.table.CTaskTableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.IShippingMasterDataInterface;
import com.jalderia.fabgui.shipping.util.CCardLayoutPanel;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CDefaultAttributValues;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CThreadManager;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.GuiState;
import com.jalderia.fabgui.shipping.util.IRunningListener;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.shipping.util.WebGUIResourceBundle;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.shipping.util.gui.layer.CCheckTableModel2;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.shipping.util.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * This class represents the GUI for the shipping automatization.
 * 
 * Contained components:
 * 		* OverviewPanel for Lots
 * 		* Detail Panel for Lot details and information.
 * 
 */
public class CShippingMainWindow extends UIWindow implements IShippingConstants, IShippingMainWindow {

	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	private static CShippingMainWindow sm_Instance;
	public static CSimpleProgressBarPanel l_Starter = null; 

	protected LayeredPane             m_LayeredPane;
	private CCardLayoutPanel          m_SwitchPanel;

	private COverviewPanel            m_OverviewPanel;
	private CLotDetailsPanel          m_DetailsPanel;

	protected CThreadManager 						m_ThreadManager;
	
	protected COverviewTableModel     m_TableModel;

	protected CCheckTableModel2				  m_CurrentCheckTableModel;
	 
	protected CProgressBarDialog      m_DetailProgressbarDlg;
	protected CWaitingBarDialog			  m_WaitingBarDialog;

	protected UISecurityInterface 		secIfc;
	
	// Panel IDs
	private String m_ID_OVERVIEW      = "SHIPPING_OVERVIEW";
	private String m_ID_DETAILS      = "SHIPPING_DETAIL";

	// Constants
	protected int				m_CheckCount = 6;
	
	private ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();
	
	private ShippingProperties _properties = null;
	
	// -------------------------------
	// Construction
	// -------------------------------

	public CShippingMainWindow(Selector p_theSelector) {
		super(p_theSelector);
		
		// The last window constructed becomes the shared instance returned by getInstance.
		sm_Instance = this;
		
		setName("ShippingUIWindow");
	}

	// -------------------------------
	// Class specific implementation.
	// -------------------------------

	/**
	 * Called if the UIWindow has some new data which should be analyzed.
	 * 
	 * This method initializes the basic GUI components.
	 * 
	 *  InitData
	 *  -> Will be called on startup.
	 *  -> The installed listeners at the plugin will be set up.
	 *  -> Then switch to overview
	 *  -> After than the progressbar will no longer be displayed and the main layout will be built to be able to act
	 *      like the main panel of the webgui
	 *  
	 */
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {
		
		// Any exception, including a UIException rethrown below, is caught here and printed.
		// UIExceptions and runtime exceptions are then passed on to the caller.
		try {
		log.debug("updateData(" + theEvent + ")");
		
		super.updateData(theEvent);

		UIPlugInInterface thePlugIn = getUIPlugIn();
		
		// Without a plugin nothing is processed, including internal events.
		if (thePlugIn == null)
			return;

		// Listen of interal application events!!!!
		if (theEvent instanceof IShippingControlUpdate) {
			handleUpdateEvent((IShippingControlUpdate)theEvent);
		}
			
		// Configuration data
	
		if (theEvent instanceof InitUpdateData) {

			secIfc = this.getUIPlugIn().getSecurityManager();

			log.info("Logged in user: <" + getUser() + ">");
			boolean execute = false;
			
			this.getUIPlugIn().getServiceManager().grabService(this, "SHIPP1ERP.Service.DataManager");

			if(this.getUIPlugIn() != null)
				_properties = ((IShippingDataManager)this.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager")).getProperties();

			// Install basic LayeredPane
			Panel l_GroundPanel = new Panel();
			LayeredPane l_LPane = new LayeredPane(l_GroundPanel);
			
			setWorkPlace(l_LPane, false);

			l_Starter = new CSimpleProgressBarPanel(l_LPane, false);
			l_Starter.setSize(400, 80);
			
			// The second call replaces the first, so the maximum is 8 steps.
			l_Starter.setMaximumSize(0);
			l_Starter.setMaximumSize(8);
			l_Starter.setDialogVisible(true);
			
			try {
				l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_FETCHING_LANGUAGE"));

				// Loading languages for both GUI and the system.
				WebGUIResourceBundle l_ResourceBundle = new WebGUIResourceBundle(this.getUIPlugIn().getServiceManager(), "SHIPP1ERP");
				CLanguageLoader.updateLanguageStrings(CShippingStrings.class, l_ResourceBundle);

				l_Starter.addStep("Verfifying Application Rights...");
				
				// Checking parent rights if any..
				execute = hasRight("Shipping.Right.Execute");
				
			}
			catch (UIException e) {
				log.error("Could not get the PortalUser object!", e);
				throw e;
			}
			
			// Without the execute right, only an error panel is shown. The GUI, the thread manager
			// and the dialogs are then never built, so the fields that depend on them stay null.
			if (!execute) {
				
				MessagePanel l_ErrorPanel = new MessagePanel("Error", LanguageManager2.getString("fabgui.shipping.ERROR_NO_PERMISSION"));
				setWorkPlace(l_ErrorPanel, true);
			}
			else {
				l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INSTALL_EVENT_LISTENERS"));
				
				installEventListeners(thePlugIn);

				setFocusCycleRoot(true);

				l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INSTALL_SERVICE_MONITORING"));
				
				((IShippingDataManager)this.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager")).prefetchData(getUser(), getUserPassword());
				
				l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INIT_GUI_COMPONENTS"));
				
				// Start initializing the GUI itself
				m_TableModel = new COverviewTableModel(this);
				// The table model must exist before this call, because the thread manager is built
				// with it. The thread manager in turn must exist before initProgressBarDialog.
				m_ThreadManager = initThreadManager();
				
				initProgressBarDialog();

				m_SwitchPanel = createSwitchPanel();
				
				m_LayeredPane = new LayeredPane(m_SwitchPanel);
				
				m_WaitingBarDialog = new CWaitingBarDialog(this.getUIPlugIn(), m_LayeredPane);
				
				m_SwitchPanel.setSize(m_LayeredPane.getSize());
				
				m_ThreadManager.setProgressDlg(m_DetailProgressbarDlg);
				
				m_LayeredPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

				l_Starter.addStep("Starting...");
				
				setWorkPlace(m_LayeredPane, false);

				// Activate the overview panel.
				try {
					// This runs on the event thread and waits for it. The bounds can only be
					// copied after setWorkPlace has placed the layered pane, so this order must
					// stay.
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							
							showOverviewPanel();
							
							m_SwitchPanel.setBounds(m_LayeredPane.getBounds());
							m_OverviewPanel.setBounds(m_SwitchPanel.getBounds());
							m_OverviewPanel.refreshTableSize();
						}
					});
				}
				catch (Exception p_Ex) {
					log.error("Error while creating the overview panel.", p_Ex);
				}
				
				GuiState.setState(ETestStates.APPLICATION_UPANDRUNNING);
				// All prepared can show the start Overview GUI
			}
		}

		// Check for modifications.
		if (isConfigChanged(true)) {
		}
	}
	catch (Exception e) {
		e.printStackTrace();
		if (e instanceof UIException)
			throw (UIException) e;
		if (e instanceof RuntimeException)
			throw (RuntimeException) e;
	}
	}
	
	/**
	 * @return Returns the Configuration of the current object. 
	 */
	@Override
	public ConfigEntry getConfig() {
		return super.getConfig();
	}
	 	
	/**
	 * This method has to be implemented to install your listeners for your GUI components.
	 * 
	 * @param thePlugIn
	 * 
	 * @throws UIException
	 */
	protected void installEventListeners(UIPlugInInterface thePlugIn) throws UIException {
	};
	
	/** 
	 * Small inline implementation which is capable for fetching the parameters.
	 * 
	 *  @param p_ParameterName
	 *  
	 *  @return Returns <code>CDefaultAttributValues</code> object with related values.
	 */
	public CDefaultAttributValues getParameter(String p_ParameterName) {
		
		ConfigEntry theCfgEntry = getConfig();

		// Without a configuration the value is empty. With a configuration, a missing key yields a
		// null value.
		if (theCfgEntry != null)
			return new CDefaultAttributValues(p_ParameterName, theCfgEntry.getString(p_ParameterName, null));

		return new CDefaultAttributValues(p_ParameterName,"");
	}
	
	
	@Override
	public String[] getPropValues(String key){
		// Throws a NullPointerException if the properties were never loaded, which happens when
		// the plugin had no data manager at init.
		String val = _properties.get(key);
		if(val == null)
			return new String[]{};

		val = val.trim();

		// A value separated by ';' is split into parts, so "A;B" gives {"A","B"}. An empty value
		// still gives one element, "".
		if(val.indexOf(";") != -1)
			return val.split(";");
		else
			return new String[]{val};
	}
	
	@Override
	public String getPropValue(String key){
		return _properties.get(key);
	}
	
	
	/**
	 * Small inline algorithm that simply gets the given parameter
	 * from the server.
	 * 
	 * @param configKey Key of the configuration parameter to get from server.
	 */
	@Override
	public String getRuntimeParameterFromServer(ConfigurationKey configKey) {
		try {
			IShippingMasterDataInterface l_MasterDataManager = 
					(IShippingMasterDataInterface)(this.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.MasterDataManager"));

			// Returns the value if one is set. When it is missing or the plugin fails, the error
			// is logged, a dialog appears in the plugin case, and null is returned.
			String l_SublotTypeVar = l_MasterDataManager.getConfiguration().getString(configKey);

			if (l_SublotTypeVar != null)
				return l_SublotTypeVar;
			else
				log.error(MessageFormat.format("No Parameter {0} set!", configKey.getFullPropertyName()));
		} catch (UIException p_Ex) {
			log.error("Error while getting the UI Plugin", p_Ex);
			
			OptionPane.showMessageDialog(this.getLayeredPane(), 
					LanguageManager2.getString("fabgui.shipping.ERROR"), 
					"Error", 
					LanguageManager2.getString("fabgui.shipping.ERROR_GETTING_SUBLOT_TYPE_URL"), 
					OptionPane.OPTION_OK);
			
		}
		return null;
	}
	/**
	 * Small inline algorithm that gets the configured environment from
	 * the client parameter - taking SubLotType and then fetching environment on base of that.
	 * 
	 * @param p_ClientParameterName Name of the client parameter to get from server.
	 */
	@Override
	public String getEnvironmentParameterFromServer(String p_ClientParameterName) {
		try {
			String l_SublotTypeVar = getPropValue(p_ClientParameterName);

			// A missing parameter is only logged. The environment lookup still runs, with a null
			// name.
			if (l_SublotTypeVar == null)
				log.error(MessageFormat.format("No Parameter {0} set!", p_ClientParameterName));
			
			CfgDataInterface theCfgService = null;
			
			try {
				theCfgService = (CfgDataInterface)(this.getUIPlugIn().getServiceManager().getLocalService("GUI.Service.ConfigService"));
			} catch (UIException e) {
				log.error("Error while getting the local WebGUI Config Manager Service", e);
			}
			
			if (theCfgService == null)
				return null;
			
			String theValue = theCfgService.getEnvironment(l_SublotTypeVar);

			return theValue;
			
		} catch (UIException p_Ex) {
			log.error("Error while getting the UI Plugin", p_Ex);
			
			OptionPane.showMessageDialog(this.getLayeredPane(), 
					LanguageManager2.getString("fabgui.shipping.ERROR"), 
					"Error", 
					LanguageManager2.getString("fabgui.shipping.ERROR_GETTING_SUBLOT_TYPE_URL"), 
					OptionPane.OPTION_OK);
			
		}
		return null;
	}
		
	/**
	 * Creates the switch panel to switch between overview panel and lot details panel.
	 *  
	 * @return The panel should always be shown. 
	 */
	public CCardLayoutPanel createSwitchPanel() {
		// Initialize "overall" panels
		
		l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INIT_GUI_COMPONENTS"));
		
		CCardLayoutPanel l_SwitchPanel = new CCardLayoutPanel();

		return l_SwitchPanel;
	}
	
	/**
	 * Lot Detail panels
	 * 
	 * Main method which creates the lot detail details panel inside the lower switch panel component.
	 * Furthermore the panel will be switch to, while the overview panel is getting deactivated!
	 * 
	 *  @param p_Lot Selected lot from for details display.
	 */
	public void showLotInfoPanel(CShippingLotGUI p_Lot) {
		
		new CSimpleUIAction<Void, Void>() {

			List<CERPEntry> l_SAPEntries = new ArrayList<CERPEntry>();
			
			@Override
			public void doBefore() {
				CShippingMainWindow.this.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.PREPARE_LOTDETAILS_GUI"));				
			}

			@Override
			public Void doInBackground() throws Exception {
				// If fetching the entries fails, the error is shown and the details are still
				// opened with an empty address list.
				try {
					l_SAPEntries = getSAPEntries();
				}
				catch (Exception p_Ex) {
					log.error("Error while refreshing the SAP addresses.", p_Ex);
					CShippingMainWindow.this.getWaitingBarDialog().hide();
					OptionPane.showMessageDialog(m_LayeredPane, 
							LanguageManager2.getString("fabgui.shipping.ERROR"), 
							"Error", 
							CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), p_Ex.getMessage()), 
							OptionPane.OPTION_OK);
				}

				try {
					try {
						// The details panel is created once, on first use, and reused for every
						// later lot.
						if (m_DetailsPanel == null) {
							log.debug(">> Details Pane");
							m_DetailsPanel = new CLotDetailsPanel(getInstance());
							m_SwitchPanel.add(m_DetailsPanel, m_ID_DETAILS);
							log.debug("<< Details Pane");
						}

						// Swing components are changed only on the event thread. invokeAndWait
						// keeps the background step waiting until the switch is done, so doAfter
						// runs after the details view is shown.
						SwingUtilities.invokeAndWait(new Runnable() {

							@Override
							public void run() {
								try {
									m_DetailsPanel.setLotData(p_Lot, null, "");
									m_DetailsPanel.setERPAddresses(l_SAPEntries);
									m_DetailsPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.LOTID") + " " + p_Lot.getLotID()));
									m_OverviewPanel.uninstall(getInstance());
									m_DetailsPanel.install(getInstance());
									m_DetailsPanel.resetGoBackButton();
									m_SwitchPanel.show(m_ID_DETAILS);
								}
								catch (Exception p_Ex) {
									log.error("Error while creating the details panel!", p_Ex);
									CShippingMainWindow.this.getWaitingBarDialog().hide();
									OptionPane.showMessageDialog(getLayeredPane(), 
											LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), 
											"Error", 
											LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_DETAIL_VIEW") + " " + CUtils.getDeepestCause(p_Ex).getMessage(), 
											OptionPane.OPTION_OK);
								}
							}
						});
					}
					catch (Exception p_Ex) {
						log.error("Error while creating the details panel!", p_Ex);
						CShippingMainWindow.this.getWaitingBarDialog().hide();
						OptionPane.showMessageDialog(getLayeredPane(), 
								LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), 
								"Error", 
								LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_DETAIL_VIEW"), 
								OptionPane.OPTION_OK);
					}
				}
				catch (Exception p_Ex) {
					log.error("Error while creating the details panel!", p_Ex);
					CShippingMainWindow.this.getWaitingBarDialog().hide();
					OptionPane.showMessageDialog(getLayeredPane(), 
							LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), 
							"Error", 
							LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_DETAIL_VIEW"), 
							OptionPane.OPTION_OK);
				}
				return null;
			}

			@Override
			public void doAfter() {
				CShippingMainWindow.this.getWaitingBarDialog().hide();
				GuiState.setState(ETestStates.LOT_DETAIL_INFORMATION_READY);				
			}
		}.execute(this);
	}
	
	/**
	 * Main method which creates the overview panel inside the lower switch panel component.
	 * Furthermore the panel will be switch to!
	 */
	public void showOverviewPanel() {

		// When coming back from the details view, the lot that was shown there is selected again
		// in the overview, matched by lot ID. The loop stops at the first match.
		if (m_DetailsPanel != null) {
			m_DetailsPanel.uninstall(this);
			
			for (CShippingLotGUI l_Lot : m_TableModel.getElements()) {
				if (l_Lot.getLotID().equals(m_DetailsPanel.getLotID())) {
					List<CShippingLotGUI> l_SelectionList = new ArrayList<CShippingLotGUI>(1);
					l_SelectionList.add(l_Lot);
					m_OverviewPanel.setSelection(l_SelectionList);
					break;
				}
			}
		}

		// The overview panel is created once and added to the card panel under its ID. Later calls
		// only install it and switch to it.
		if (m_OverviewPanel == null) {
			m_OverviewPanel = new COverviewPanel(this);
			m_OverviewPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.SHIPPING1ERPOVERVIEW")));
			m_SwitchPanel.add(m_OverviewPanel, m_ID_OVERVIEW);
		}
		
		m_OverviewPanel.install(this);
		m_SwitchPanel.show(m_ID_OVERVIEW);

		GuiState.setState(ETestStates.SWITCHED_TO_OVERVIEW_READY);
	}
	
	/**
	 * Initializes the thread manager.
	 * 
	 * @return Returns a object of type {@link CThreadManager}
	 * @throws UIException Exception if the UI plugin or its service manager is not available.
	 */
	public CThreadManager initThreadManager() throws UIException {

		UIServiceInterface l_ServiceManager = this.getUIPlugIn().getServiceManager();

		// The pool size comes from the server configuration and may be null. Parsing it is left to
		// CThreadManager.
		int threadPoolSize = CThreadManager.parseThreadPoolCount(getRuntimeParameterFromServer(configKeys.LOTCHECK_POOLSIZE));

		// Building thread manager.
		return new CThreadManager(m_TableModel, l_ServiceManager, this, threadPoolSize);
	}

	public void showDetailProgressBarDialog() {
		// Showing the dialog is guarded by the dialog's own lock, so concurrent error callbacks
		// cannot add it to the pane twice.
		synchronized (m_DetailProgressbarDlg) {
			if (!this.getLayeredPane().isAncestorOf(m_DetailProgressbarDlg))
				m_DetailProgressbarDlg.showDialog(this.getLayeredPane(), "");

		}
	}

	/**
	 * Internal method
	 */
	public void initProgressBarDialog() {

		// This dialog must exist before setCheckTableModel is called, because that method writes
		// to it.
		m_DetailProgressbarDlg = new CProgressBarDialog("", true);
		m_DetailProgressbarDlg.setSize(1024, 600);
		m_DetailProgressbarDlg.setIntermediateMode(false);
		m_DetailProgressbarDlg.setMinimumValue(0);
		// The maximum stays 0 until setCheckTableModel sets it to the row count.
		m_DetailProgressbarDlg.setMaximumValue(0);

		this.setCheckTableModel(new CCheckTableModel2(m_TableModel));
		// The cancel button is disabled first, so a second click cannot call stopExecution again
		// while the stop is under way.
		m_DetailProgressbarDlg.setCancelCallBack(new Runnable() {
			@Override
			public void run() {
				m_DetailProgressbarDlg.setCancelButtonEnabled(false);
				m_ThreadManager.stopExecution();
			}
		});
		m_DetailProgressbarDlg.setErrorOccuredCallback(new Runnable() {

			@Override
			public void run() {
				showDetailProgressBarDialog();
			}
		});

		// initThreadManager must already have run, because m_ThreadManager is used here.
		// updateData keeps that order.
		m_ThreadManager.addRunningListener(new IRunningListener() {
			public void handleJobStarted() {
			};

			public void handleJobFinished() {
				m_DetailProgressbarDlg.changeToCloseBehaviour();
			};
		});
	}

	/**
	 * Helper method to get the SAP addresses.
	 * @return List of the ERP entries.
	 */
	public List<CERPEntry> getSAPEntries() throws Exception {
		List<CERPEntry> p_Entries = new ArrayList<>();
		IShippingDataManager l_Mgr = (IShippingDataManager)getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
		p_Entries = l_Mgr.getSAPEntries(getUser(), getUserPassword()).getResultData();
		return p_Entries;
	}
	
	/**
	 * Performs all configured checks to the lot.
	 * 
	 * No status and no checking against status will be done!
	 * 
	 * @param p_Lot
	 */
	public void performChecks(CShippingLotGUI p_Lot) {
		
		LinkedList<CCheckRequest> l_LotList = new LinkedList<CCheckRequest>();
		l_LotList.add(
				new CCheckRequest(
					p_Lot, 
					Arrays.asList(new CCheckRequest.ECheckRequest[]{CCheckRequest.ECheckRequest.All})));
		
		this.performChecks(l_LotList);
	}
	
	/**
	 * Performs all configured checks to the lot.
	 * 
	 * No status and no checking against status will be done!
	 * 
	 * @param p_Lot
	 */
	public void performChecks(CCheckRequest p_Lot) {
		
		LinkedList<CCheckRequest> l_LotList = new LinkedList<CCheckRequest>();
		l_LotList.add(p_Lot);
		
		this.performChecks(l_LotList);
	}
	
	/**
	 * Performs all configured checks to the lot.
	 * 
	 * No status and no checking against status will be done!
	 * 
	 * This method is not new thread save. If a lot is currently processed the
	 * method will be called again from EDT and might cause a very long lock.
	 * 
	 * @param p_Lots
	 */
	public void performChecks(List<CCheckRequest> p_Lots) {
		
		try {
			// TODO: Create a handleChecks Interface!

			m_LayeredPane.lock();
			
			// This throwaway model only carries the lots, so the check dialog gets one row per
			// request. It has no columns and every cell is empty.
			ATableModel<CShippingLotGUI> l_LotTableModel = new ATableModel<CShippingLotGUI>() {

				@Override
				public String[] getColumnNames() {return new String[0];}

				@Override
				public Object getValueAt(int p_rowIndex, int p_columnIndex) {
					return "";
				}
			}; 
			
			for (CCheckRequest l_Lot : p_Lots)
				l_LotTableModel.add(l_Lot.getLot()); 
			
			CCheckTableModel2 l_Model = new CCheckTableModel2(l_LotTableModel);

			this.setCheckTableModel(l_Model);
			
			// The copy keeps the thread manager apart from the caller's list. The layered pane
			// stays locked until runChecks returns, and the finally block always unlocks it, even
			// when runChecks throws.
			m_ThreadManager.runChecks(new LinkedList<CCheckRequest>(p_Lots), true);
			
		} catch (Exception p_Ex) {
			log.error("Error while waiting for the end of checks!", p_Ex);
		}
		finally {
			m_LayeredPane.unlock();
		}
	}

	/**
	 * Internal method to prepare the progress dialog for the given check table model.
	 * @param p_TableModel
	 */
	public void setCheckTableModel(CCheckTableModel2 p_TableModel) {
		
		// The listener on the previous model is removed first, so an old model no longer feeds
		// events into the shared dialog.
		if (m_CurrentCheckTableModel != null)
			m_CurrentCheckTableModel.removeTableModelListener();
		
		m_CurrentCheckTableModel = p_TableModel;
		
		m_DetailProgressbarDlg.clearText();
		m_DetailProgressbarDlg.setMinimumValue(0);
		// The progress maximum equals the number of rows in the check model. This means one step
		// per lot.
		m_DetailProgressbarDlg.setMaximumValue(m_CurrentCheckTableModel.getRowCount());
		m_DetailProgressbarDlg.setCurrentValue(0);
		m_DetailProgressbarDlg.setTableModel(m_CurrentCheckTableModel);
	}

	/**
	 * Validates the state of the buttons/switches found on the user overview panel.
	 */
	public void validateButtonStates() {
		if (m_OverviewPanel != null)
			m_OverviewPanel.validateButtonStates();
	}

	/**
	 * @return Singleton instance of the waiting bar dialog.
	 */
	public CWaitingBarDialog getWaitingBarDialog() {
		return m_WaitingBarDialog;
	}
	
	public LayeredPane getLayeredPane() {
		return m_LayeredPane;
	}
	
	/**
	 * Handles events internal occuring events.
	 * 
	 * This method shall switch the visible GUI to the one needed.
	 * 
	 * @param p_Event The event to be handled.
	 */
	public void handleUpdateEvent(final IShippingControlUpdate p_Event) {
		
		switch (p_Event.getModule()) {
		case OverView:
			
			m_OverviewPanel.clearList();
			m_OverviewPanel.addLots(p_Event.getLotList());
			
			break;

		case LotDetails:
			
			// Only the first lot in the list is shown. The go-back button is set only when the
			// overview reports that the lot was shown.
			if (p_Event.getLotList().size() > 0) {
				
				if (m_OverviewPanel.showLotInformation(p_Event.getLotList().get(0))) {
					if (p_Event.isGoBackEnabled()) {
						m_DetailsPanel.setGoBackButton(p_Event.getGoBackText(), p_Event.getGoBackAction());
					}
				}
			}
			else
				log.error("No lot was defined, which should be shown on lot information details page.");
			
			break;

		default:
			break;
		}
	}
	
	public static CShippingMainWindow getInstance() {
		return sm_Instance;
	}
	
	public CProgressBarDialog getDetailProgressbarDlg() {
		return m_DetailProgressbarDlg;
	}
	
	/**
	 * Performs the given tasks one after another while showing their progress.
	 * @param p_TaskList Tasks to be performed.
	 * @param p_FinalTask Task which gets called after successful or unsuccessful processing.
	 */
	public void performLotAction(List<CTaskCallableMapping> p_TaskList, final Runnable p_FinalTask) {

		final CProgressBarDialog l_ProgressDlg = new CProgressBarDialog(LanguageManager2.getString("fabgui.shipping.TASK"), false);
		
		final CTaskTableModel l_Model = new CTaskTableModel();
		for (CTaskCallableMapping l_Task : p_TaskList) {
			// Every task is reset to not-done before the dialog shows, so results from an earlier
			// run of the same task objects are not shown.
			l_Task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_NOTDONE);
			l_Model.add(l_Task.getTask());
		}
		
		l_ProgressDlg.setTableModel(l_Model);
		l_ProgressDlg.showDialog(this.getLayeredPane(), "Save Lot Data");
		l_ProgressDlg.setCancelButtonEnabled(false);
		l_ProgressDlg.setIntermediateMode(false);
		l_ProgressDlg.setMinimumValue(0);
		l_ProgressDlg.setMaximumValue(p_TaskList.size());
		
		SwingWorker<Void, CTask> l_ActionSwingWorker = new SwingWorker<Void, CTask>() {

			@Override
			protected Void doInBackground() throws Exception {
				for (final CTaskCallableMapping l_Task : p_TaskList) {

					if (isCancelled())
						break;
					
					// The progress bar is moved forward before the task runs. With three tasks,
					// the bar shows 1, 2 and 3 of a maximum of 3 as each task starts.
					CUtils.invokeAndWait(new Runnable() {
						
						@Override
						public void run() {
							l_ProgressDlg.increaseValue(1);
							l_ProgressDlg.setLabelStartText(l_Task.getTask().getTaskName());
						}
					});
					
					try {
						// Real processing
						l_Task.getCallable().call();
						
						// Setting default result if not done
						if (CResult.ProcessingState.PROCESSING_NOTDONE.equals(l_Task.getTask().getTaskResult().getResult()))
							l_Task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
					}
					catch (Exception p_Ex) {
						log.error("Error while performing task <" + l_Task.getTask().getTaskName() + ">. ", p_Ex);
						l_Task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_FAILED);
						String l_ErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_PERFORMING_ACTION"), l_Task.getTask().getTaskName(), CUtils.getDeepestCause(p_Ex));
						l_Task.getTask().getTaskResult().setResultDescription(l_ErrorText);
					}
					
					publish(l_Task.getTask());

					if (l_Task.getTask().getTaskResult().getResult() == CResult.ProcessingState.PROCESSING_FAILED) 
						break;
				}
				// Waits one second after the last task before done() runs, so the final progress
				// state stays on screen before the dialog closes.
				Thread.sleep(1000);
				return null;
			}

			@Override
			protected void process(List<CTask> p_Chunks) {
				for (CTask l_Task : p_Chunks) {
					l_Model.fireCheckUpdate(l_Task);
					
					// Anything other than success is reported here, including a task that stayed
					// not-done. In practice only failed reaches this point, because the loop marks
					// not-done tasks as success.
					if (l_Task.getTaskResult().getResult() != CResult.ProcessingState.PROCESSING_SUCCESS) {
						l_ProgressDlg.addTextLine(l_Task.getTaskResult().getResultDescription(), true);
						l_ProgressDlg.setErrorOccurred(true);
					}
				}
			};
			
			@Override
			protected void done() {
				l_Model.fireTableDataChanged();
				
				// If any published task was not a success, the dialog stays open with close
				// behaviour so the user can read the error lines. Otherwise it closes by itself.
				if (l_ProgressDlg.isErrorOccurred()) {
					l_ProgressDlg.changeToCloseBehaviour();
					l_ProgressDlg.startLock();
				}
				else
					l_ProgressDlg.closeDialog();
				
				// The final task runs on a new plain thread, not on the event thread. It runs
				// whether the tasks succeeded or failed, so it must do its own Swing calls through
				// the event thread.
				new Thread() {
					
					@Override
					public void run() {
						p_FinalTask.run();
					}
					
				}.start();

			};
		};
			
		// Starts the worker. Tasks run one after another off the event thread. The first task that
		// ends as failed stops the loop, so the tasks after it are not run and stay in the
		// not-done state set above.
		l_ActionSwingWorker.execute();
	}
	
	/**
	 * Wrapper to get the UI plugin. 
	 */
	@Override
	public UIPlugInInterface getUIPlugIn() throws UIException {
		return super.getUIPlugIn();
	}

	/**
	 * Returns the UserName.
	 */
	@Override
	public String getUser() {

		// Only a PortalUserObject supplies a user. In every other case, including a null security
		// interface, the method returns "ALL".
		if ((secIfc instanceof PortalUserObject) && secIfc != null)
			return secIfc.getUser();

		return "ALL";
	}

	/**
	 * @return the user password
	 */
	@Override
	public String getUserPassword() {
		// Falls back to "ALL" in the same way as getUser when there is no PortalUserObject.
		if ((secIfc instanceof PortalUserObject) && secIfc != null) {
			return ((PortalUserObject) secIfc).getPassword();
		}
		return "ALL";
	}
	
	public boolean hasRight(String p_RightDefinitionID) {
		// Depends on secIfc being set by the init event. Before that event this call fails.
		return secIfc.hasRight(p_RightDefinitionID);
	}

	
	@Override
	public ConfigurationValues getConfigurationValues() throws UIException{
		return ((IShippingDataManager)this.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager")).getConfigurationValues();
	}
	
	/**
	 * Subclass which will be used in list for save actions and/or check actions.
	 */
	public static class CTaskCallableMapping {
		
		private CTask m_Task;
		private Callable<Void> m_Callable;
		
		public CTaskCallableMapping(CTask p_Task, Callable<Void> p_Callable) {
			m_Callable = p_Callable;
			m_Task = p_Task;
		}
		
		public CTask getTask() {
			return m_Task;
		}
		
		public void setTask(CTask p_task) {
			this.m_Task = p_task;
		}
		
		public Callable<Void> getCallable() {
			return m_Callable;
		}
		
		public void setRunnable(Callable<Void> p_Callable) {
			this.m_Callable = p_Callable;
		}
	}
	
}
