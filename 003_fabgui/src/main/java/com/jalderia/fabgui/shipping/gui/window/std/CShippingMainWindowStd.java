/*
 * Runs the shipping module's main window. On the init update it checks the execute right and loads
 * language strings. It then builds the table models and three check handlers (overview lots,
 * orders, order lots), taking thread pool sizes from master data, and shows the order overview
 * inside a card layout. The navigation methods swap cards in the shared switch panel, uninstalling
 * the panel being left and installing the one being shown; data comes from the data manager
 * service, and per-row checks run through each handler's thread manager and progress dialog. The
 * init update must come first, because the models, handlers, switch panel and layered pane that
 * every other method uses are created there.
 */
package com.jalderia.fabgui.shipping.gui.window.std;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.events.IShippingControlUpdate;
import com.jalderia.fabgui.shipping.gui.table.COverviewTableModel;
import com.jalderia.fabgui.shipping.gui.table.CTaskTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CLotDetailsPanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.lots.LotCheckThreadManager;
import com.jalderia.fabgui.shipping.gui.window.std.lots.OrderLotsPanel;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderInfoModel;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderLotsTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderOverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckRequest;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckThreadManager;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderOverviewPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.IShippingMasterDataInterface;
import com.jalderia.fabgui.shipping.util.CAbstractThreadManager;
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

import java.awt.Cursor;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * This class is the entry point for the WebUI module SHIPPING.
 * 
 */
public class CShippingMainWindowStd extends UIWindow implements StdShipMainCtrlWindow
{

	/**
     * Needed logging tool
     */
    private static Logger               log                     = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
    /**
     * Set by the constructor, so it always refers to the most recently constructed window;
     * getInstance returns it and the details panel is built with it.
     */
    private static CShippingMainWindowStd sm_Instance;	
	
	
	 /**
	  * Public static starter progress panel created during the init update; createSwitchPanel adds
	  * a step to it, so it must exist before that method is called.
	  */
	 public static CSimpleProgressBarPanel l_Starter = null;

	// mainPanels	
    private LayeredPane m_LayeredPane;
	/**
	 * Card layout that holds every navigation panel; each panel is added once under its ID string
	 * and later shown by that ID, so only one card is visible at a time.
	 */
	private CCardLayoutPanel m_SwitchPanel;
	/**
	 * Created lazily by whichever comes first, showOverviewPanel or an OverView update event; both
	 * add it under m_ID_OVERVIEW, so it is only added once.
	 */
	private COverviewPanelStd m_OverviewPanel;
	
	// Order Panels
	private OrderOverviewPanel m_OrderOverviewPanel;
	/**
	 * Created lazily on the first showOrderLotsPanel call and reused afterwards.
	 */
	private OrderLotsPanel m_OrderLotsPanel;
	
	// Detail Panels	
	private CLotDetailsPanelStd m_DetailsPanel;

    // TableModels (used by several panels)
    private COverviewTableModel             m_TableModel;
    /**
     * Row model shared by the order overview panel and the order check thread manager;
     * showOrderOverviewPanel replaces its rows on each reload.
     */
    private OrderOverviewTableModel orderOverviewTableModel;
    /**
     * Row model for the lots of one order, shared with the lot check thread manager; its hold bank
     * set is assigned once during init.
     */
    private OrderLotsTableModel     orderLotsTableModel;
    /**
     * Holds the order whose lots were last shown; showOrderOverviewPanel prefers it when
     * reselecting and then resets it to null.
     */
    private OrderInfoModel			orderInfoModel;
     
    // check handlers
    private CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI>          overviewCheckHandler;
    /**
     * Used in two ways: showOrderOverviewPanel runs checks for every listed order, while
     * showOrderLotsPanel re-checks only the single order being opened.
     */
    private CheckTableProgressBarHandler<OrderCheckRequest, CheckedEntry<CShippingOrderData, OrderCheckData>> orderCheckHandler;
    private CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI>          lotCheckHandler;    
       
    // Dialogs    
	private CWaitingBarDialog m_WaitingBarDialog;                                                                                     

	
	/**
	 * Security interface assigned in the init update; getUser, getUserPassword and hasRight all
	 * read it, so they depend on init having run.
	 */
	protected UISecurityInterface secIfc;

	/**
     * The constants for the navigation panels
     */
	private String m_ID_OVERVIEW = "SHIPPING_OVERVIEW";
	/**
	 * Card IDs must differ from one another, because the switch panel looks each card up by this
	 * string.
	 */
	private String m_ID_DETAILS = "SHIPPING_DETAIL";
	private static final String ID_ORDEROVERVIEWPANEL = "SHIPPING_ORDEROVERVIEW";
	private static final String ID_ORDERLOTSPANEL = "SHIPPING_ORDERLOTS";
	
    
    protected int                       m_CheckCount            = 6;
	
    /**
     * Supplies the master data keys for the thread pool sizes and the days added to the CSD date.
     */
    private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();
    
    /**
     * Loaded from the data manager during init; getPropValue and getPropValues read from it.
     */
    private ShippingProperties         _properties = null;	
    
    /**
     * Rebuilt on every updateData call, but it is handed to the order lots model only once, during
     * init.
     */
    private Set<String> holdBanks;
	
	private static final long serialVersionUID = -7598626751503014552L;

    /**
     * Constructor.
     *
     * @param   p_theSelector       GUISelector object.
     */
    public CShippingMainWindowStd(Selector p_theSelector)
    {
        // The superclass receives the selector before any field here is set.
        super(p_theSelector);
        
        // Registers this window as the static instance before any update event can arrive.
        sm_Instance = this;
        
                 
        setName("ShippingUIWindow");
    }
    
	
    /* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.plugin.UIWindow#updateData(com.jalderia.fabgui.webgui.plugin.UIUpdateData)
	 */
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException
	{
		// The outer catch at the end takes every exception, including the UIException rethrown
		// below, and only prints its stack trace, so updateData does not pass errors on to its
		// caller.
		try
		{
			log.debug("updateData(" + theEvent + ")");
	
			// The superclass handles the event first, so the plug-in and configuration are current
			// before this method reads them.
			super.updateData(theEvent);
	        UIPlugInInterface thePlugIn = getUIPlugIn();
	        
	        // Without a plug-in there are no services, so the method stops before touching the
	        // data manager.
	        if (thePlugIn==null)
	            return;
	               
            // get list of hold banks
            String paramHold = "";
            // The value is a semicolon-separated list. For example, the default
            // "XY-PC-DISPO;XY-PPCD-HOLD" splits into two bank names.
            paramHold = getDataManager().getProperties().getProperty("1ERPSTD_HOLD_BANKS", "XY-PC-DISPO;XY-PPCD-HOLD");        
            // The HashSet drops duplicate names, so "A;B;A" gives two entries; entries are not
            // trimmed, so "A; B" keeps the leading space on " B".
            holdBanks = new HashSet<String>(Arrays.asList(paramHold.split(";")));
            
	        // Control updates are handled before the init branch, so on a non-init event they act
	        // on panels created by an earlier init.
	        if (theEvent instanceof IShippingControlUpdate)
	        	handleUpdateEvent((IShippingControlUpdate)theEvent);
	        	        
            if (theEvent instanceof InitUpdateData)
            {
	           
            	
            	// Must be set before hasRight and getUser are called below, since both read
            	// secIfc.
            	secIfc = getUIPlugIn().getSecurityManager();
                log.info("Logged in user: <" + getUser() + ">");
                
                boolean execute = false;
                
                // Grabs the data manager service for this window before the properties and
                // prefetch calls below use it.
                getUIPlugIn().getServiceManager().grabService(this, "SHIPP1ERP.Service.DataManager" );
                
                if( getUIPlugIn() != null )
                    _properties = getDataManager().getProperties();
                
                // A temporary ground panel becomes the workplace, so the starter progress dialog
                // has somewhere to be shown while the real layout is built.
                Panel l_GroundPanel = new Panel();
    			LayeredPane l_LPane = new LayeredPane(l_GroundPanel);
    			setWorkPlace(l_LPane ,false);
    			
                l_Starter = new CSimpleProgressBarPanel(l_LPane, false);
                l_Starter.setSize(400, 80);
                l_Starter.setMaximumSize(0);
                l_Starter.setMaximumSize(8);
                l_Starter.setDialogVisible(true);
  		      
    			try
                {
	  				// Fills CShippingStrings from the module resource bundle before the permission
	  				// check, so the error panel and later texts have their strings.
	  				l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_FETCHING_LANGUAGE"));
	                WebGUIResourceBundle l_ResourceBundle = new WebGUIResourceBundle(getUIPlugIn().getServiceManager(), "SHIPP1ERP");
	                CLanguageLoader.updateLanguageStrings(CShippingStrings.class, l_ResourceBundle);

	                // The execute right decides whether the whole UI below is built or only the
	                // error message.
	                execute = hasRight("Shipping.Right.Execute");
  			      
                }
                catch (UIException e)
				{
			        // Logged here and rethrown, after which the outer catch prints it and the rest
			        // of the init is skipped.
			        log.error("Could not get the PortalUser object!", e );
					throw e;
				}      	            	 	  				  			  			
            	 	  				  			  			
                // Without the right, only a message panel is shown, so models, handlers and the
                // switch panel stay null and later navigation calls cannot work.
                if( !execute )
          	  	{
                    MessagePanel l_ErrorPanel = new MessagePanel("Error", LanguageManager2.getString("fabgui.shipping.ERROR_NO_PERMISSION") );
                    setWorkPlace(l_ErrorPanel ,true);

          	  	}
                else
                {

     			
                    l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INSTALL_EVENT_LISTENERS"));	
                    installEventListeners(thePlugIn);	                
                   
                    setFocusCycleRoot(true);	                          	   
                    

                    
                    l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INSTALL_SERVICE_MONITORING"));	
                    // Passes the current credentials so that the data manager can fetch data
                    // before the panels ask for it.
                    getDataManager().prefetchData( getUser(), getUserPassword() );	                     
		   		          		   
	 				l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INIT_GUI_COMPONENTS"));	
	                
	                // Models are created before the handlers, because each thread manager and
	                // check table model below wraps one of them.
	                m_TableModel = new COverviewTableModel(this);
	                orderOverviewTableModel = new OrderOverviewTableModel();
	                orderLotsTableModel = new OrderLotsTableModel(this);
	                orderLotsTableModel.setHoldBanks(holdBanks);
	                orderInfoModel = new OrderInfoModel();
	                
	                UIServiceInterface serviceManager = thePlugIn.getServiceManager();
	                
	                // look up the current thread pool sizes of the various thread pools from the master data configuration
	                int lotCheckThreadPoolSize = CAbstractThreadManager.parseThreadPoolCount(getRuntimeParameterFromServer(configKeys.LOTCHECK_POOLSIZE));
	                int orderCheckThreadPoolSize = CAbstractThreadManager.parseThreadPoolCount(getRuntimeParameterFromServer(configKeys.ORDERCHECK_POOLSIZE));
	                
	                // The overview and order lots handlers both wrap their models in
	                // CCheckTableModel2, while the order handler uses OrderCheckTableModel
	                // instead.
	                CThreadManager overviewThreadManager = new CThreadManager(m_TableModel, serviceManager, this, lotCheckThreadPoolSize);
	                overviewCheckHandler = new CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI>( this, overviewThreadManager, new CCheckTableModel2(m_TableModel) );
	                
	            	// Unlike the other two thread managers, this one receives the user and
	            	// password once, at construction time, instead of this window.
	            	OrderCheckThreadManager orderCheckThreadManager = new OrderCheckThreadManager(orderOverviewTableModel, serviceManager, getUser(), getUserPassword(), orderCheckThreadPoolSize);
	                orderCheckHandler = new CheckTableProgressBarHandler<OrderCheckRequest, CheckedEntry<CShippingOrderData,OrderCheckData>>( this, orderCheckThreadManager, new OrderCheckTableModel(orderOverviewTableModel) );

	                LotCheckThreadManager lotCheckThreadManager = new LotCheckThreadManager(orderLotsTableModel, serviceManager, this, lotCheckThreadPoolSize);
	            	lotCheckHandler = new CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI>( this, lotCheckThreadManager, new CCheckTableModel2(orderLotsTableModel) );
	                
	                // Must run while l_Starter is set, because createSwitchPanel adds a step to
	                // it.
	                m_SwitchPanel = createSwitchPanel();	
	               
	                m_LayeredPane = new LayeredPane(m_SwitchPanel);
	                
	                // The waiting bar dialog is layered over m_LayeredPane, so it covers whichever
	                // card is shown.
	                m_WaitingBarDialog = new CWaitingBarDialog( getUIPlugIn(), m_LayeredPane);	  
	                

	                
	                m_LayeredPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	                
	                l_Starter.addStep("Starting...");
	                
	                // Replaces the temporary starter workplace with the real layered pane.
	                setWorkPlace(m_LayeredPane, false);
	                
	                try	               
	                {
			            // invokeAndWait blocks this thread until the EDT has loaded the order
			            // overview and copied the bounds, so the UI is laid out before the running
			            // state is set.
			            SwingUtilities.invokeAndWait(new Runnable() {
		                    public void run()
		                    {
			            		showOrderOverviewPanel();
			            		
	                            // Copies the layered pane bounds down to the switch panel and then
	                            // to the overview panel. m_OverviewPanel is non-null here only if
	                            // an OverView event created it earlier, and in that case its table
	                            // is resized.
	                            Rectangle bounds = m_LayeredPane.getBounds();
	                            
	                            if (m_SwitchPanel!=null && bounds!=null)
	                            {
	                                m_SwitchPanel.setBounds(bounds);
	                                
			            		    bounds = m_SwitchPanel.getBounds();
			            		    
		                            if (m_OverviewPanel!=null && bounds!=null)
		                            {
		                                m_OverviewPanel.setBounds(bounds);		                                
		                                m_OverviewPanel.refreshTableSize();
		                            }	
	                            	                                
	                            }
				            }
	                    }
	  			  	);
	                }
	  			  	catch (Exception p_Ex)
	  			  	{
	  			  		// Failures while building the first view are only logged, and the running
	  			  		// state below is still set.
	  			  		log.error("Error while creating the overview panel.", p_Ex);
	  			  		
	  			  	}
	  			  	
	                // Marks the application as running once all startup steps are done; the
	                // GuiState values appear to serve as checkpoints for testing.
	                GuiState.setState(IShippingConstants.ETestStates.APPLICATION_UPANDRUNNING);
	                
	            }
            }
            
            if (isConfigChanged(true))
            {
            	
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	
	@Override
    public ConfigEntry getConfig()
	{
		// Delegates to the superclass unchanged.
		return super.getConfig();
	}
	
	
    /**
     * Helper method, reads the property called <code>p_ParameterName</code>
     * from the window configuration and will return this value.
     * <p>If no configuration is available no exception will be thrown, just an empty string
     * will be used!</p>
     *
     * @param   p_ParameterName Name of the property from the configuration.
     * @return  The parameter value for the property <code>p_ParameterName</code>.
     */
    @Override
	public CDefaultAttributValues getParameter(String p_ParameterName)
    {
        // With a configuration present, a missing key yields null as the value, because the
        // default passed to getString is null; the empty string is used only when there is no
        // configuration at all.
        ConfigEntry theCfgEntry = getConfig();
		if (theCfgEntry!=null)
			return new CDefaultAttributValues(p_ParameterName, theCfgEntry.getString(p_ParameterName, null ) );
			
    	return new CDefaultAttributValues(p_ParameterName, "");
    }
    
    
    /**
     * Helper method, uses from the properties the property called <code>key</code>
     * and will return its values.
     * <p>If property is not set no exception will be thrown, just an empty array
     * will be returned!</p>
     * <b>Please note:</b> Several values are separated by ";"
     *
     * @param   key Name of the property.
     * @return  The parameter values for the property <code>key</code>.
     */
    @Override
	public String[] getPropValues(String key)
    {
        // Only the whole value is trimmed. For example, " a ; b " becomes ["a ", " b"], "a;;b"
        // gives three entries with an empty middle one, and "a;" gives ["a"] because split drops
        // trailing empty strings.
        String val = _properties.get(key);
        if( val == null )
            return new String[0];

        val = val.trim();
        if( val.indexOf(";") != -1  )
            return val.split(";");
        else
            return new String[]{val};
    }
    
    /**
     * @param   key Name of the property.
     * @return  The parameter value for the property <code>key</code>.
     */
    @Override
	public String getPropValue(String key)
    {
        // Returns the raw property, or null when it is not set; unlike getPropValues, the value is
        // not trimmed.
        return _properties.get(key);
    }    
    

    /**
     * This method will read the value for the given configuration key from the master data configuration
     * and will return it, if it is set.
     * 
     * @param	configKey	The configuration key.
     * @return			The configured value or null.
     */
    @Override
	public String getRuntimeParameterFromServer(final ConfigurationKey configKey)
    {
    	try
        {
    		// The master data service is looked up on each call, with nothing cached, so every
    		// lookup goes through the service manager.
    		IShippingMasterDataInterface l_MasterDataManager = (IShippingMasterDataInterface)getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.MasterDataManager");
    		// A missing value is logged and null is returned. Callers such as the pool size
    		// parsing and OrderOverviewPanel receive that null.
    		String l_SublotTypeVar = l_MasterDataManager.getConfiguration().getString(configKey);
    		if (l_SublotTypeVar!=null)
    			return l_SublotTypeVar;
    		else
    			log.error(MessageFormat.format("No Parameter {0} set!", configKey.getFullPropertyName()));
        	
        }
        catch (UIException p_Ex)
        {
        	// When the plug-in or service cannot be obtained, the error is logged, a dialog is
        	// shown over the layered pane, and null is returned.
        	log.error("Error while getting the UI Plugin", p_Ex);
            OptionPane.showMessageDialog(getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
        			LanguageManager2.getString("fabgui.shipping.ERROR_GETTING_SUBLOT_TYPE_URL"), OptionPane.OPTION_OK );        	
        }
    	return null;
    }    
    
    
    
    /**
     * This method will read the name of the environment variable from the properties and
     * will return its value from the WebGUI config service.
     * 
     * @param	p_ClientParameterName	The name of the property holding the environment variable name.
     * @return			The environment value or null.
     */
    @Override
	public String getEnvironmentParameterFromServer(final String p_ClientParameterName)
    {
    	try
        {
    		// A two-step lookup: the client property holds the name of an environment variable,
    		// and the config service resolves that name. For example, a property whose value is
    		// "VAR" returns the config service's value for VAR.
    		String l_SublotTypeVar = getPropValue(p_ClientParameterName);
    		if (l_SublotTypeVar==null)
    			log.error(MessageFormat.format("No Parameter {0} set!", p_ClientParameterName));
    		
    		// A failure to obtain the config service is logged by the inner catch and ends in
    		// null, without the dialog shown by the outer catch.
    		CfgDataInterface theCfgService = null;
    		try
    		{
    			theCfgService = (CfgDataInterface)getUIPlugIn().getServiceManager().getLocalService("GUI.Service.ConfigService");
    		}
    		catch (UIException e)
    		{
    			log.error("Error while getting the local WebGUI Config Manager Service", e);
    		}
    		
    		if (theCfgService==null)
    			return null;
    		
    		String theValue = theCfgService.getEnvironment(l_SublotTypeVar);
    		
    		return theValue;
        	
        }
        catch (UIException p_Ex)
        {
        	log.error("Error while getting the UI Plugin", p_Ex);
            OptionPane.showMessageDialog(getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
        			LanguageManager2.getString("fabgui.shipping.ERROR_GETTING_SUBLOT_TYPE_URL"), OptionPane.OPTION_OK );        	
        }
    	return null;
    }    
       
    
    
    /**
     * Hook to install event listeners for this module; does nothing by default.
     *
     */
    protected void installEventListeners(UIPlugInInterface thePlugIn) throws UIException
    {
    	
    }
    
    
    /**
     * Each call returns a new empty card panel; the navigation panels are added to it later,
     * lazily, by the show methods and the update handler.
     */
    public CCardLayoutPanel createSwitchPanel()
    {
    	// Depends on l_Starter already being set during the init update.
    	l_Starter.addStep(LanguageManager2.getString("fabgui.shipping.START_INIT_GUI_COMPONENTS"));	
	
		// create the card layout panel
		CCardLayoutPanel l_SwitchPanel = new CCardLayoutPanel();

		return l_SwitchPanel;
    }


    @Override
	public void showLotInfoPanel(final CShippingLotGUI p_Lot)
    {
    	// The action has three steps: doBefore shows the waiting bar, doInBackground fetches the
    	// ERP entries and builds the details card, and doAfter hides the bar and sets the lot
    	// detail state.
    	new CSimpleUIAction<Void, Void>()
    	{
    		// Shared between the background method and the EDT runnable. If the fetch fails it
    		// stays an empty list, and the details panel still opens without addresses.
    		List<CERPEntry> l_SAPEntries = new ArrayList<CERPEntry>();
    		
    		@Override
			public void doBefore()
    		{
            	CShippingMainWindowStd.this.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.PREPARE_LOTDETAILS_GUI"));    		    			
    		}
    		
			@Override
			public Void doInBackground() throws Exception
            {
            	try
                {

		        	// Runs off the EDT, so the remote fetch does not block the UI.
		        	l_SAPEntries = getSAPEntries();
                }
                catch (Exception p_Ex)
                {
			        log.error("Error while refreshing the SAP addresses.", p_Ex);
			        // After a fetch failure the bar is hidden and the error is shown, but
			        // processing continues and the details card is still opened with the empty
			        // list.
			        CShippingMainWindowStd.this.getWaitingBarDialog().hide();
	                OptionPane.showMessageDialog(m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
	            			CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), p_Ex.getMessage()), OptionPane.OPTION_OK );
                }
            	
		        try
		        {            	            	            	            	       
			        try
			        {    		    			
				        if (m_DetailsPanel==null)
				        {
				        	log.debug(">> Details Pane");	   		 

				            // Created only once, on the background thread, using the overview
				            // check handler; later calls reuse it and only refill its data.
				            m_DetailsPanel = new CLotDetailsPanelStd(sm_Instance, sm_Instance.getOverviewCheckHandler() );
				            m_SwitchPanel.add(m_DetailsPanel, m_ID_DETAILS);
				            
				        	log.debug("<< Details Pane");	   
				        }            
				        
				        // The panel updates and card switch run on the EDT, and invokeAndWait
				        // makes the background method wait until they have finished.
				        SwingUtilities.invokeAndWait(
				  			  	new Runnable() {
										public void run()
										{
											try
									        {
												m_DetailsPanel.setERPAddresses(l_SAPEntries);
									        	// Sets the addresses first, so the lot data set
									        	// afterwards can use them.
									        	m_DetailsPanel.setLotData(p_Lot, null, "");
									        	
									        	// set details borders
									        	m_DetailsPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.LOTID") + " " + p_Lot.getLotID()));
									        	
									        	// switch the cards after finishing the initialization
									        	m_OverviewPanel.uninstall(CShippingMainWindowStd.sm_Instance);
									        	
									        	// The overview is uninstalled before the details
									        	// panel is installed, so only one panel is installed
									        	// at a time. This expects m_OverviewPanel to exist;
									        	// if it does not, the exception goes to the catch
									        	// below, which shows the switch error.
									        	m_DetailsPanel.install(CShippingMainWindowStd.sm_Instance);
									        	
									        	// reset the go back button
									        	m_DetailsPanel.resetGoBackButton();
									        	
									            // The card is switched only after every field has
									            // been filled, so the details card is never shown
									            // half-initialised.
									            m_SwitchPanel.show(m_ID_DETAILS);
									            
									        }
									        catch (Exception p_Ex)
									        {
									        	// Errors from the EDT runnable are shown with their
									        	// deepest cause, while the outer catches only show
									        	// the generic text.
									        	log.error("Error while creating the details panel!", p_Ex);
									        	CShippingMainWindowStd.this.getWaitingBarDialog().hide();
											    OptionPane.showMessageDialog(getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
											    		LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_DETAIL_VIEW") + " " + CUtils.getDeepestCause(p_Ex).getMessage(), OptionPane.OPTION_OK );
									        }
									        
										}
				  			  		}
								);
			        }
			        catch (Exception p_Ex)
			        {
			        	// Catches failures of panel creation and of invokeAndWait itself, for
			        	// example an InvocationTargetException.
			        	log.error("Error while creating the details panel!", p_Ex);
			        	CShippingMainWindowStd.this.getWaitingBarDialog().hide();
			            OptionPane.showMessageDialog(getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
			            		LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_DETAIL_VIEW"), OptionPane.OPTION_OK );
			        }
		        }
		        catch (Exception p_Ex)
			    {
		        	log.error("Error while creating the details panel!", p_Ex);
		        	CShippingMainWindowStd.this.getWaitingBarDialog().hide();
		            OptionPane.showMessageDialog(getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
	            		LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_DETAIL_VIEW"), OptionPane.OPTION_OK );
			    }
		        
		        return null;
            }
    		
    		public void doAfter()
            {
    			// Hides the waiting bar again, so it is hidden even after the error paths above
    			// have already hidden it.
    			CShippingMainWindowStd.this.getWaitingBarDialog().hide();
  		        
    			GuiState.setState(IShippingConstants.ETestStates.LOT_DETAIL_INFORMATION_READY);             	
		        
            }
    	}.execute(this);
    	
    }


	@Override
	public void showOverviewPanel()
	{
		// When coming back from the details panel, it is uninstalled and the lot it showed is
		// reselected in the overview by matching the lot ID; the loop stops at the first match.
		if (m_DetailsPanel!=null)
		{
			m_DetailsPanel.uninstall(this);
			
			search:
				for (final CShippingLotGUI l_Lot : m_TableModel.getElements())
				{
					if (l_Lot.getLotID().equals(m_DetailsPanel.getLotID()))
					{
						List<CShippingLotGUI> l_SelectionList = new ArrayList<CShippingLotGUI>(1);
						l_SelectionList.add(l_Lot);
						m_OverviewPanel.setSelection(l_SelectionList);
						
						break search;
					}
				}
		}
		
		// Only the order overview panel is uninstalled here; the order lots panel is left as it
		// is.
		if( m_OrderOverviewPanel != null)
		{
			m_OrderOverviewPanel.uninstall(this);
		}
		
		if (m_OverviewPanel==null)
		{
			m_OverviewPanel = new COverviewPanelStd(this);
			m_OverviewPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.SHIPPING1ERPOVERVIEW")));
			m_SwitchPanel.add(m_OverviewPanel, m_ID_OVERVIEW);
	        
		}        	
		
		// Install runs on every call, including when the panel was just created.
		m_OverviewPanel.install(this);
		
		m_SwitchPanel.show(m_ID_OVERVIEW);
		
    	// Sets the same state value that showOrderOverviewPanel uses.
    	GuiState.setState(IShippingConstants.ETestStates.SWITCHED_TO_OVERVIEW_READY);
    	
	}
	
	
	@Override
	public void showOrderOverviewPanel()
	{
		if( m_OrderOverviewPanel == null )
		{
			// The CSD day offset is read only when the panel is first built.
			String csdAddDays = getRuntimeParameterFromServer(configKeys.ADD_DAYS_TO_CSD);
			m_OrderOverviewPanel = new OrderOverviewPanel(this, csdAddDays );
			m_OrderOverviewPanel.setBorder( new TitledBorder(LanguageManager2.getString("fabgui.shipping.ORDEROVERVIEWPANELTITLE")));
			m_SwitchPanel.add(m_OrderOverviewPanel, ID_ORDEROVERVIEWPANEL);
		}
		
		// The card is shown before data loads, and the overlay covers it until the check run
		// finishes.
		m_SwitchPanel.show(ID_ORDEROVERVIEWPANEL);
		
		//Display a overlay on the panel while loading data
		m_OrderOverviewPanel.showOverlay();
		
		// get previously selected or active order
		final CheckedEntry<CShippingOrderData,OrderCheckData> _modelOrder = orderInfoModel.getOrder();
		final CheckedEntry<CShippingOrderData,OrderCheckData> _selectedOrder = m_OrderOverviewPanel.getSingleSelection();
		
		try
		{
			Date toCsdDate = m_OrderOverviewPanel.getCsdToDate();
			// Fetched synchronously on the calling thread, using the CSD to-date from the panel's
			// input.
			CResult<List<CShippingOrderData>> result = getDataManager().getOrderList(getUser(), getUserPassword(), toCsdDate);
			// save the current user input (CSD to date)
			m_OrderOverviewPanel.setLastCsdLoaded(toCsdDate);
			// Each order is wrapped in a CheckedEntry with fresh, empty OrderCheckData, so earlier
			// check results are not carried over.
			List<CheckedEntry<CShippingOrderData,OrderCheckData>> list = new ArrayList<CheckedEntry<CShippingOrderData,OrderCheckData>>(result.getResultData().size());
			for( final CShippingOrderData order : result.getResultData() )
				list.add(new CheckedEntry<CShippingOrderData, OrderCheckData>(order, new OrderCheckData(), 1));
			// Clearing before adding replaces all rows, so no duplicates from the previous load
			// remain.
			orderOverviewTableModel.clear();
			orderOverviewTableModel.add(list);
			
			// The progress range is reset to the number of orders; for example, 25 orders give a
			// range of 0 to 25, starting at 0.
			CProgressBarDialog progressBarDlg = orderCheckHandler.getDialog();
			progressBarDlg.clearText();
			progressBarDlg.changeToCancelBehaviour();
			progressBarDlg.setMinimumValue(0);
			progressBarDlg.setMaximumValue(list.size());
			progressBarDlg.setCurrentValue(0);
			progressBarDlg.setLabelStartText("retrieving order details...");
			// Builds one request per order, each asking for all check types.
			LinkedList<OrderCheckRequest> checkList = new LinkedList<OrderCheckRequest>();
			for(CheckedEntry<CShippingOrderData, OrderCheckData> order : list)
				checkList.add(new OrderCheckRequest(order, Arrays.asList(new OrderCheckRequest.CheckRequestType[] {OrderCheckRequest.CheckRequestType.All})));
			
			// A one-shot listener: when the job finishes it removes itself on the EDT, hides the
			// overlay, restores the selection and clears the order info model, so the next reload
			// falls back to the table selection.
			IRunningListener runningListener = new IRunningListener() {
				
				@Override
				public void handleJobStarted() {}
				
				@Override
				public void handleJobFinished() {
					// runnables of this type work only for one run. So remove it after it has been called one time
					final IRunningListener self = this;
					
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
	
							orderCheckHandler.getThreadManager().removeRunningListener(self);
							//Remove the overlay
							m_OrderOverviewPanel.hideOverlay();
							//Reselect an order
							m_OrderOverviewPanel.setSelection(_modelOrder != null?_modelOrder:_selectedOrder);
							//Reset the order in the order info model
							orderInfoModel.setOrder(null);
							
						}
					});
				}
			};
			// The listener is registered before runChecks starts, so the finish event cannot be
			// missed.
			orderCheckHandler.getThreadManager().addRunningListener(runningListener);
			orderCheckHandler.runChecks(checkList);
		}
		catch(UIException e)
		{
			// No check run is started here, so the overlay is removed directly instead of by the
			// listener.
			log.error("error retrieving the order list", e);
			m_OrderOverviewPanel.hideOverlay();
			OptionPane.showMessageDialog(m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
					CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), e.getMessage()), OptionPane.OPTION_OK );
		}
		
		// The panel is installed even when the order list could not be fetched. In that case the
		// overlay shown above is removed in the catch block, because no check run was started.
		m_OrderOverviewPanel.install(this);

    	// Set whether or not loading succeeded.
    	GuiState.setState(IShippingConstants.ETestStates.SWITCHED_TO_OVERVIEW_READY);
	}
	
	
	@Override
	public void showOrderLotsPanel( final CheckedEntry<CShippingOrderData,OrderCheckData> anOrder )
	{
		if( m_OrderLotsPanel == null )
		{
			m_OrderLotsPanel = new OrderLotsPanel(this);
			m_OrderLotsPanel.setBorder( new TitledBorder(LanguageManager2.getString("fabgui.shipping.ORDERLOTSPANELTITLE")));
			m_SwitchPanel.add(m_OrderLotsPanel, ID_ORDERLOTSPANEL);
		}
		
		try
		{
			// Existing rows are marked not available before the fetch; if the fetch fails, the old
			// rows stay in the table with that state.
			orderLotsTableModel.setAllStates(CResult.ProcessingState.PROCESSING_NOTAVAILABLE);
			
			CShippingOrderData orderData = anOrder.getData();
			// Fetches the lots of the order using its order number and item ID, a fixed string
			// argument, and the current credentials.
			CResult<List<CShippingLotData>> result = getDataManager().getOrderLotList(orderData.getOrderNumber(), orderData.getItemId(), "LOTSHIPDESIG.01", getUser(), getUserPassword());
			List<CShippingLotGUI> list = new ArrayList<CShippingLotGUI>(); 
			for( final CShippingLotData lot : result.getResultData() )
			{
				CShippingLotGUI shippingLotGUI = new CShippingLotGUI(lot);
				list.add(shippingLotGUI);
			}
			orderLotsTableModel.clear();
			orderLotsTableModel.add(list);
			
			// The lot handler's progress dialog is reset to the lot count; its label text is
			// changed again after the order check.
			CProgressBarDialog progressBarDlg = lotCheckHandler.getDialog();
			progressBarDlg.clearText();
			progressBarDlg.changeToCancelBehaviour();
			progressBarDlg.setMinimumValue(0);
			progressBarDlg.setMaximumValue(list.size());
			progressBarDlg.setCurrentValue(0);
			progressBarDlg.setLabelStartText("refreshing order details...");

			LinkedList<OrderCheckRequest> orderCheckRequests = new LinkedList<OrderCheckRequest>();
			// Only the single order being opened is re-checked, through performChecks rather than
			// runChecks.
			orderCheckRequests.add(new OrderCheckRequest(anOrder, Arrays.asList(new OrderCheckRequest.CheckRequestType[] {OrderCheckRequest.CheckRequestType.All}), false));
			orderCheckHandler.performChecks(orderCheckRequests);
			
			progressBarDlg.setLabelStartText("retrieving lot details...");
			
			LinkedList<CCheckRequest> checkList = new LinkedList<CCheckRequest>();
			for(CShippingLotGUI l_Lot : list)
				checkList.add(new CCheckRequest(l_Lot, Arrays.asList(new CCheckRequest.ECheckRequest[] {CCheckRequest.ECheckRequest.All})));
			
			// Starts one request per lot, each asking for all lot checks.
			lotCheckHandler.runChecks(checkList);
		}
		catch(UIException e)
		{
			// Failures are only logged; the panel is still installed and shown, and the order is
			// still stored in the order info model below.
			log.error("error retrieving the lot list", e);
		}
		
		m_OrderLotsPanel.install(this);
		
		m_SwitchPanel.show(ID_ORDERLOTSPANEL);

    	GuiState.setState(IShippingConstants.ETestStates.LOT_DETAIL_INFORMATION_READY);
    	
    	// Stored after the switch, so that returning to the order overview reselects this order;
    	// fireDataChanged notifies the listeners of the model.
    	orderInfoModel.setOrder(anOrder);
    	orderInfoModel.fireDataChanged();
	}
	
    
    

	public List<CERPEntry> getSAPEntries() throws Exception
	{
		// Fetches the ERP entries for the current user through the data manager; exceptions go to
		// the caller, which in showLotInfoPanel is caught and shown.
		List<CERPEntry> p_Entries = getDataManager().getSAPEntries(getUser(), getUserPassword()).getResultData();
		return p_Entries;
	}    
    
	
	@Override
	public CWaitingBarDialog getWaitingBarDialog()
	{
		// Null until the init update has built the layered pane.
		return m_WaitingBarDialog;
	}
	
	@Override
	public LayeredPane getLayeredPane()
	{
		// Used as the parent of error dialogs; it is still null while the init runs, before
		// m_LayeredPane is assigned.
		return m_LayeredPane;
	}
	
	@Override
	public COverviewTableModel getTableModel()
	{
		return m_TableModel;
	}
	
    /**
     * return an instance of the order overview table model
     * @return
     */
    @Override
	public OrderOverviewTableModel getOrderOverviewTableModel()
    {
    	return orderOverviewTableModel;
    }


    /**
     * return an instance of the order lots table model
     * @return
     */
    @Override
	public OrderLotsTableModel getOrderLotsTableModel()
    {
    	return orderLotsTableModel;
    }
    
    /**
     * return the current order information state
     * @return
     */
    @Override
	public OrderInfoModel getOrderInfoModel()
    {
    	return orderInfoModel;
    }
    
	
    /**
     * Get the shipping data manager service.
     * @return        Instance of the shipping data manager.
     */
    private IShippingDataManager getDataManager() throws UIException
    {
    	// Looked up through the service manager on every call; nothing is cached.
    	IShippingDataManager l_DataManager = (IShippingDataManager) getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
    	
    	return l_DataManager;
    }
	
    
    /**
     * Method to handle a GUI update event.
     *
     * @param    p_Event        Needed event object to have all parameters set.
     */
	public void handleUpdateEvent(IShippingControlUpdate p_Event)
    {
    	// For OverView events, the overview panel is created lazily; this needs m_SwitchPanel from
    	// init. All of its lots are then replaced by the lots from the event.
    	switch (p_Event.getModule())
    	{
    		case OverView:
    			// add all lots to the overview panel
    			if (m_OverviewPanel==null)
    			{
    				m_OverviewPanel = new COverviewPanelStd(this);
    				m_OverviewPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.SHIPPING1ERPOVERVIEW")));
    				m_SwitchPanel.add(m_OverviewPanel, m_ID_OVERVIEW);
    			}
    			m_OverviewPanel.clearList();
    			m_OverviewPanel.addLots( p_Event.getLotList() );
    			break;
    			
    		case LotDetails:
    			if (p_Event.getLotList().size()>0)
    			{	
    				// Only the first lot of the event is shown. The go-back button is set only if
    				// the overview reports success and the event enables it; this expects the
    				// overview and details panels to already exist.
    				if (m_OverviewPanel.showLotInformation( p_Event.getLotList().get(0) ))
    				{
                        if( p_Event.isGoBackEnabled() )
        					m_DetailsPanel.setGoBackButton( p_Event.getGoBackText(), p_Event.getGoBackAction());    					
    				}
	    		}
    			else
    			{
    				// An empty lot list is only logged; no panel changes.
    				log.error("No lot was defined, which should be shown on lot information details page.");    		
    			}
    			break;
    			    			
    		default: break;
    	}
    }

    /**
     * Returns a reference to the current running instance of the window.
     * @return Reference to the current running instance of the window.
     */
    public static CShippingMainWindowStd getInstance()
    {
    	// Returns the most recently constructed window, or null if none has been created.
    	return sm_Instance;
    }

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow#getOverviewCheckHandler()
	 */
	@Override
	public CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> getOverviewCheckHandler()
	{
		// Null until an init update with the execute right has built the handlers; the details
		// panel receives this handler when it is created.
		return overviewCheckHandler;
	}
	
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow#getOrderCheckHandler()
	 */
	@Override
	public CheckTableProgressBarHandler<OrderCheckRequest, CheckedEntry<CShippingOrderData, OrderCheckData>> getOrderCheckHandler()
	{
		return orderCheckHandler;
	}	
	
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow#getLotCheckHandler()
	 */
	@Override
	public CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> getLotCheckHandler()
	{
		return lotCheckHandler;
	}
	
	
    /**
     * Method, which actually will trigger a number of tasks to be performed on lots.
     * <p>This method will start a background worker, which will show the progress
     * of the tasks; after a failed task the remaining tasks of the same lot are skipped.</p>
     *
     * @param   p_TaskList      List of tasks, which should be performed.
     * @param   p_FinalTask     Task, which will be run in an own thread after all tasks
     * 							have been processed.
     */
    @Override
	public void performLotAction(final List<TaskCallableMapping> p_TaskList, final Runnable p_FinalTask)
    {
    	// Each call creates its own progress dialog and task table, so several runs do not share
    	// any state.
    	final CProgressBarDialog l_ProgressDlg =   new CProgressBarDialog(LanguageManager2.getString("fabgui.shipping.TASK"), false);
    	final CTaskTableModel l_Model = new CTaskTableModel();
    	
    	for (TaskCallableMapping l_Task : p_TaskList)
        {
    		// Every task is reset to NOTDONE, so that the check after call() can tell whether the
    		// callable set a result of its own.
    		l_Task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_NOTDONE);
    		l_Model.add( l_Task.getTask() );
        }
       	
        l_ProgressDlg.setTableModel(l_Model);
        l_ProgressDlg.showDialog(getLayeredPane(), "Save Lot Data");
        l_ProgressDlg.setCancelButtonEnabled(true);
        l_ProgressDlg.setIntermediateMode(false);
        l_ProgressDlg.setMinimumValue(0);
        // The range equals the task count, and each started task adds 1. Skipped tasks add
        // nothing, so the bar can finish below its maximum.
        l_ProgressDlg.setMaximumValue(p_TaskList.size());
    	
        final SwingWorker<Void, CTask> l_ActionSwingWorker = new SwingWorker<Void, CTask>()
        {
            // Field of the worker, so the lot of the previous task persists across loop
            // iterations.
            private String lastLotId = null;
          
        	protected Void doInBackground() throws Exception
                {
        		boolean skipToNextLotId = false;
        		
        		for( final TaskCallableMapping task : p_TaskList )
                {
        			final String currentLotId = task.getTask().getLotId();
        			
        			// Tasks are grouped by adjacent lot ID. For example, with tasks for lots A, A,
        			// B, a failure of the first A task skips the second and B still runs. Cancel
        			// is checked only where the lot changes, so a cancel takes effect at the next
        			// lot.
        			if( lastLotId == null || lastLotId.equals(currentLotId) )
        			{
        				if( skipToNextLotId )
        					continue;
        			}
        			else
        			{
        				skipToNextLotId = false;
        				if( l_ProgressDlg.isCancelPressed() || isCancelled() )
        					break;
        			}
        			lastLotId = currentLotId;
        			
    				// The dialog is advanced and its label set on the EDT before the task runs, so
    				// the label names the task currently in progress.
    				CUtils.invokeAndWait(new Runnable() {
						@Override
    					public void run() {
    						l_ProgressDlg.increaseValue(1);
        					l_ProgressDlg.setLabelStartText(task.getTask().getTaskName());                			        				
    					}            					
    				});                			
       	        	
			        try
			        {
			        	// A callable may set its own result; if it leaves NOTDONE, the task counts
			        	// as a success.
			        	task.getCallable().call();
			        	
			            // Set result to success, if no result was set
			        	if (CResult.ProcessingState.PROCESSING_NOTDONE.equals(task.getTask().getTaskResult().getResult()))			        		
			        		task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
			        }
			        catch (Exception e)
			        {
			        	log.error("Error while performing task <" + task.getTask().getTaskName() + ">. ", e);
			        	
			        	// A thrown exception marks the task failed, and its description combines
			        	// the task name with the deepest cause.
			        	task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_FAILED);
			        	String l_ErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_PERFORMING_ACTION"), task.getTask().getTaskName(), CUtils.getDeepestCause(e));
				        task.getTask().getTaskResult().setResultDescription(l_ErrorText);			        	
			        }

			        // Push GUI update into event thread
			        publish(task.getTask());
        			
			        // Any result other than FAILED continues with the next task.
			        if( task.getTask().getTaskResult().getResult() != CResult.ProcessingState.PROCESSING_FAILED )
			        	continue;
			        
			        // on error either abort all processing or skip the remaining tasks of this lot
			        if( task.getTask().isAbortProcessingOnError() )
			        	break;
			        // Skips the remaining tasks of the same lot; skipping ends when a task for a
			        // different lot ID comes up.
			        skipToNextLotId = true;
                }	
                // Delays the end of the background work, so done runs at least one second after
                // the last task.
                Thread.sleep(1000);
                return null;
            }
            
            // Runs on the EDT. Every published task refreshes its row, and any result other than
            // SUCCESS adds its description to the dialog and sets the error flag.
            protected void process(List<CTask> p_Chunks)
            {
            	for (CTask l_Task : p_Chunks)
            	{
                	l_Model.fireCheckUpdate(l_Task);
                    
                    if (l_Task.getTaskResult().getResult()!=CResult.ProcessingState.PROCESSING_SUCCESS)
                    {	
                    	l_ProgressDlg.addTextLine(l_Task.getTaskResult().getResultDescription(), true);
                    	l_ProgressDlg.setErrorOccurred(true);
                    }                        
            	}
            }
            
            // On error the dialog stays open with close behaviour, so the messages remain
            // readable; otherwise it closes. The final task runs on a new thread in both cases,
            // and also after a cancel.
            protected void done() {
                l_Model.fireTableDataChanged();
                if (l_ProgressDlg.isErrorOccurred())
                {
                    l_ProgressDlg.changeToCloseBehaviour();
                    l_ProgressDlg.startLock();
                }
                else
                {
                	l_ProgressDlg.closeDialog();
                }
                
                // The end task is called in an own thread
                final Thread l_Thread = new Thread()
				{
                	public void run()
                	{
                		p_FinalTask.run();
                	}
				};
                l_Thread.start();
            }
        };

        // Starts the worker; the method returns at once while the tasks run in the background.
        l_ActionSwingWorker.execute();
    }	
	
	
    /**
     * Overridden only to make the inherited accessor part of this class's API; it delegates to the
     * superclass.
     */
    @Override
    public UIPlugInInterface getUIPlugIn() throws UIException
	{
		return super.getUIPlugIn();
	}

	@Override
	public String getUser()
	{
        // Returns the user name only when the security interface is a PortalUserObject; otherwise
        // it returns "ALL".
        if( (secIfc instanceof PortalUserObject) && secIfc != null)
            return secIfc.getUser();

        return "ALL";
	}

	@Override
	public String getUserPassword()
	{
		// The password is read from the PortalUserObject, and "ALL" is used for any other security
		// interface.
		if( (secIfc instanceof PortalUserObject) && secIfc != null)
		{         
	        PortalUserObject portUser = (PortalUserObject)secIfc;
	        return  portUser.getPassword();
		}
        return "ALL";
	}
	
	/**
	 * Check if a current user has sufficient rights for performing the operation given by the right "p_RightDefinitionID".
	 *
	 * @param	p_RightDefinitionID Name of the right as it was defined in the user role definition in the right manager.
	 *
	 * @return	TRUE in case the user has privileges, FALSE else.
	 */
	public boolean hasRight(String p_RightDefinitionID)
	{
		// Delegates to the security interface, so it may only be called after the init update has
		// assigned secIfc.
		return secIfc.hasRight(p_RightDefinitionID);
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.plugin.UIWindow#setDefaultCursor()
	 */
	@Override
	public final void setDefaultCursor()
	{
        // Declared final, so subclasses cannot change which cursor counts as the default.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.plugin.UIWindow#setWaitCursor()
	 */
	@Override
	public final void setWaitCursor()
	{
        // Declared final like setDefaultCursor; it sets the predefined wait cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	
	@Override
	public ConfigurationValues getConfigurationValues() throws UIException
	{
		// Looks up the data manager service on each call and returns its configuration values.
		return ((IShippingDataManager) getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager")).getConfigurationValues();
	}
}
