/*
 * Sets up the plugin's runtime parameters with default values, logs build and version information,
 * and then builds its services. init must run first: it creates the entity manager factories, a
 * local/remote pair for each service area (most remote ones sharing one MDS entity manager), the
 * skip list service and the ODD calculation dispatcher with its workers, and then calls start().
 * getServices hands these pairs to the framework, and destroy interrupts the dispatcher and closes
 * both factories. Parameters set here, such as the PCMS InfoPath expressions and SiView
 * credentials, are read by XFPCMSService and RuntimeParameterUtil through getRuntimeString.
 */
package com.jalderia.fabgui.xfactor.servlet;

import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ParamEntry;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;
import com.jalderia.fabgui.xfactor.XFConstants;
import com.jalderia.fabgui.xfactor.data.service.CalculationEventService;
import com.jalderia.fabgui.xfactor.service.XFLocalServiceIF;
import com.jalderia.fabgui.xfactor.service.XFLocalServiceMgr;
import com.jalderia.fabgui.xfactor.service.XFRemoteServiceIF;
import com.jalderia.fabgui.xfactor.service.XFRemoteServiceMgr;
import com.jalderia.fabgui.xfactor.service.db.JPAUtil;
import com.jalderia.fabgui.xfactor.service.odd.DefaultODDCalculationWorker;
import com.jalderia.fabgui.xfactor.service.odd.ODDCalculationDispatcher;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManager;
import com.jalderia.fabgui.xfactor.service.rmi.calculationhint.CalculationHintLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.calculationhint.CalculationHintLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.calculationhint.CalculationHintRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.calculationhint.CalculationHintRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.cycletime.CycleTimeLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.cycletime.CycleTimeRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.cycletime.CycleTimeRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.erf.ErfLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.erf.ErfRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.erf.ErfRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.filter.FilterLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.filter.FilterRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.filter.FilterRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.flowparam.FlowParamLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.flowparam.FlowParamRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.flowparam.FlowParamRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.hold.HoldLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.hold.HoldRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.hold.HoldRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.pdudata.ProcessDefinitionUdataLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.pdudata.ProcessDefinitionUdataLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.pdudata.ProcessDefinitionUdataRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.pdudata.ProcessDefinitionUdataRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.product.ProductLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.product.ProductLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.product.ProductRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.product.ProductRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.skiplist.SkipListLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.skiplist.SkipListRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.skiplist.SkipListRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.virtual.VirtualLotLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.virtual.VirtualLotRemoteService;
import com.jalderia.fabgui.xfactor.service.rmi.virtual.VirtualLotRemoteServiceImpl;
import com.jalderia.fabgui.xfactor.service.skiplist.SkipListService;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.PropertyUtil;

import javax.persistence.EntityManager;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * <b>Purpose</b><br>
 * main servlet functionality to handle plugin interfaces etc. Contains a repository for further plugin specific details
 * 
 */
public class XFactorPlugInServlet extends AbstractPlugInServlet {

    private static final long serialVersionUID = 1L;

    // LOGGER
    private static final Logger Log = Logger.getLogger(XFactorPlugInServlet.class);

    /**
     * The main service pair is assigned at the very end of init, so if any earlier step throws,
     * both stay null.
     */
    private XFLocalServiceIF m_theLocalService = null;
    private XFRemoteServiceIF m_theRemoteService = null;
    /**
     * Each local/remote pair below is assigned in init and read only by getServices; if init fails
     * partway, the pairs after the failing step keep their null values.
     */
    private CycleTimeRemoteService cycleTimeRemoteService;
    private CycleTimeLocalService cycleTimeLocalService;
    private LotStatusRemoteService lotStatusRemoteService;
    private LotStatusLocalService lotStatusLocalService;
    private FilterRemoteService filterRemoteService;
    private FilterLocalService filterLocalService;
    private UserSettingRemoteService userSettingRemoteService;
    private UserSettingLocalService userSettingLocalService;
    /**
     * Assigned in init only after the entity manager factories exist, which is why destroy uses a
     * non-null value as the sign that the factories are open.
     */
    private ODDCalculationDispatcher oddCalculationDispatcher;
    private CalculationEventService calculationEventService;
    private IntermediateTargetRemoteService iTargetRemoteService;
    private IntermediateTargetLocalServiceImpl iTargetLocalService;
    private FlowParamRemoteService flowParamRemoteService;
    private FlowParamLocalService flowParamLocalService;
    private HoldRemoteService holdRemoteService;
    private HoldLocalService holdLocalService;
    private ErfRemoteService erfRemoteService;
    private ErfLocalService erfLocalService;
    private LottrackerRemoteService lottrackerRemoteService;
    private LottrackerLocalService lottrackerLocalService;
    private VirtualLotRemoteService vLottrackerRemoteService;
    private VirtualLotLocalService vLottrackerLocalService;
    private SkipListRemoteService skipListRemoteService;
    private SkipListLocalService skipListLocalService;
    private ProductRemoteService productRemoteService;
    private ProductLocalService productLocalService;
    private ProcessDefinitionUdataRemoteService processDefinitionUdataRemoteService;
    private ProcessDefinitionUdataLocalService processDefinitionUdataLocalService;
    private CalculationHintRemoteService calculationHintRemoteService;
    private CalculationHintLocalService calculationHintLocalService;

    /**
     * The display name goes to the superclass; the plugin ID comes separately from getPlugInID.
     */
    public XFactorPlugInServlet() {
        super("FOD-MS PlugIn");
    }

    /**
     * Return the plugin ID
     */
    @Override
    protected String getPlugInID() {
        // The single parameter published by getParameters uses this same "XF." prefix in its key.
        return "XF";
    }

    /**
     * Return the plugin parameter.
     */

    @Override
    public ParamEntry[] getParameters() {
        Log.info("getParameters()");
        // getRuntimeNumber reads EnableOddCalculation, whose default of "1" is set in init, so the
        // published value reflects any runtime change made later.
        return new ParamEntry[] { new ParamEntry("XF.EnableOddCalculation", getRuntimeNumber("EnableOddCalculation")) };
    }

    /**
     * Called when the plugin instance is unloaded; stops the ODD calculation dispatcher, closes the
     * entity manager factories (and with them every entity manager init opened) and delegates to the
     * superclass.
     */
    @Override
    public void destroy() {

        // The guard skips building the debug string when debug logging is off.
        if (Log.isDebugEnabled())
            Log.debug("destroy" + this);
        // The dispatcher is set only once init got past the entity manager factories.
        if (oddCalculationDispatcher != null) {
            // interrupt is called before the factories are closed, so the dispatcher is told to
            // stop before the factories behind its workers' entity managers go away.
            oddCalculationDispatcher.interrupt();
            JPAUtil.getMdsEntityManagerFactory().close();
            JPAUtil.getEmsEntityManagerFactory().close();
        }
        // The superclass runs last, after this plugin has released its own resources.
        super.destroy();
    }

    @Override
    public ServiceEntry[] getServices() {
        try {
            // Builds fifteen entries, one per local/remote pair, each with the local service
            // first; the order here sets the order the framework receives.
            return new ServiceEntry[] { new ServiceEntry(m_theLocalService, m_theRemoteService), new ServiceEntry(cycleTimeLocalService, cycleTimeRemoteService),
                    new ServiceEntry(lotStatusLocalService, lotStatusRemoteService), new ServiceEntry(filterLocalService, filterRemoteService),
                    new ServiceEntry(userSettingLocalService, userSettingRemoteService), new ServiceEntry(iTargetLocalService, iTargetRemoteService),
                    new ServiceEntry(flowParamLocalService, flowParamRemoteService), new ServiceEntry(holdLocalService, holdRemoteService),
                    new ServiceEntry(erfLocalService, erfRemoteService), new ServiceEntry(lottrackerLocalService, lottrackerRemoteService),
                    new ServiceEntry(vLottrackerLocalService, vLottrackerRemoteService), new ServiceEntry(skipListLocalService, skipListRemoteService),
                    new ServiceEntry(productLocalService, productRemoteService), new ServiceEntry(processDefinitionUdataLocalService, processDefinitionUdataRemoteService),
                    new ServiceEntry(calculationHintLocalService, calculationHintRemoteService) };
        } catch (Exception ex) {
            // Only the message is logged at error level; the full stack trace goes to debug.
            Log.error("Error creating services: " + ex.getMessage());
            Log.debug(Helper.getStackTraceInformations(ex));
        }
        // On failure, an empty array is returned instead of a partial list of services.
        return new ServiceEntry[0];
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        // The superclass is initialised before any runtime value or parameter is set.
        super.init(config);
        // Loading Property Files
        PropertyUtil.loadProperties();

        // Set PlugIn Version
        setRuntimeValue("PlugInVersion", PropertyUtil.getVersion());

        // RunTime Params
        setRuntimeParameter("LogLevel", "0");

        // Server Runtime Values
        setRuntimeParameter("MesRegistry", "");
        // XFPCMSService.getSkipList reads SiViewUser and SiViewPwd to fetch the PCMS document;
        // with these empty defaults, that fetch runs with empty credentials until the values are
        // configured.
        setRuntimeParameter("SiViewUser", "");
        setRuntimeParameter("SiViewPwd", "");
        setRuntimeParameter("XFactorDefault", "");
        setRuntimeParameter("XFactorMin", "");
        // Default target process definition, used when none is configured.
        setRuntimeParameter("DefaultTargetPD", "BANKIN.01");
        // folder of local properties, defintions: skiplist
        setRuntimeParameter("LocalPropertiesRoot", "/amdapps/fabgui/CURRENT/config/");
        // 3600 seconds is one hour; the next value, 300 seconds, is five minutes.
        setRuntimeParameter("SkipListMaxAgeInSeconds", "3600");
        setRuntimeParameter("SkipListAfterErrorWaitTimeInSeconds", "300");
        // The PCMS connection and authentication settings start out empty and must be configured
        // before PCMS calls can succeed.
        setRuntimeParameter("PCMS_SOAP_SERVICE", "");
        setRuntimeParameter("PCMS_AUTH_MODE", "");
        setRuntimeParameter("PCMS_AUTH_ID", "");

        // PCMS InfoPath parsing params
        setRuntimeParameter("PCMS_INFOPATH_XMLNS",
                "xmlns:my=http://schemas.microsoft.com/office/infopath/2003/myXSD/2005-11-03T09-00-35");
        // The doubled quotes and {0} follow java.text.MessageFormat syntax, where '' stands for
        // one quote. XFPCMSService passes this expression, together with a table ID, to
        // PcmsHelper.parseTable.
        setRuntimeParameter("PCMS_INFOPATH_TABLE_XPATH", "//my:Table[my:TableID=''{0}'']");
        // XFPCMSService passes this expression, the rows expression and the namespace unchanged to
        // parseTable, for both the relation table and the skip list table, so a change here
        // affects both lookups.
        setRuntimeParameter("PCMS_INFOPATH_COLDEF_XPATH", "../../my:Columns/my:Column/my:ID");
        setRuntimeParameter("PCMS_INFOPATH_ROWS_XPATH", "my:Rows/my:Row");

        // Read in init as numOfWorkers; with the default of 3, the loop further down registers
        // three DefaultODDCalculationWorker instances.
        setRuntimeParameter("OddCalculationThreads", "3");
        setRuntimeParameter("EnableOddCalculation", "1");
        // RuntimeParameterUtil.getFabOutPdIds parses this value as a JSON string list with Gson;
        // the default "[]" gives an empty list.
        setRuntimeParameter("FodTargetPdIds", "[]");
        // database of the persistence units fodms and ems
        setRuntimeParameter("JdbcUrl", "");
        setRuntimeParameter("JdbcUser", "");
        setRuntimeParameter("JdbcPassword", "");

        // Write Version Information to Log as INFO
        Log.info(XFConstants.LOG_SEPARATOR_DBLLINE);
        Log.info("FOD-MS PlugIn INFORMATION:");
        Log.info("\tVERSION:\t" + PropertyUtil.getVersion());
        // The build time, user and host come from PropertyUtil, which loadProperties filled at the
        // start of init.
        Log.info("\tBUILD INFO:\tbuild at " + PropertyUtil.getBuildTime() + " by " + PropertyUtil.getBuildUser() + "@" + PropertyUtil.getBuildHost());

        Log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
        Log.info(XFConstants.LOG_SEPARATOR_LINE);
        // Runs after every default above has been set, so the log shows the complete set of
        // values.
        logRuntimeValues();
        Log.info(XFConstants.LOG_SEPARATOR_DBLLINE);

        // Any exception from here on is only logged; init still returns normally, later fields
        // stay null and start() is never called, so the plugin is left unstarted.
        try {
            // Initialize Entity Manager Factories and setup Data Base Connections
            PropertiesManager.getInstance().init(this);
            // Must precede every createEntityManager call below, because those calls read the
            // factories this step creates.
            JPAUtil.initializeEntityManagerFactories(this);
            this.cycleTimeRemoteService = new CycleTimeRemoteServiceImpl(this);
            this.cycleTimeLocalService = new CycleTimeLocalService();

            // This MDS entity manager is shared by the lot status, filter, user setting,
            // intermediate target, flow param, hold, product, process definition udata and
            // calculation hint remote services.
            EntityManager lcGuiEntityManager = JPAUtil.getMdsEntityManagerFactory().createEntityManager();
            // Only the ERF remote service uses this EMS entity manager.
            EntityManager lcGuiEmsEntityManager = JPAUtil.getEmsEntityManagerFactory().createEntityManager();

            this.lotStatusRemoteService = new LotStatusRemoteServiceImpl(this, lcGuiEntityManager);
            this.lotStatusLocalService = new LotStatusLocalService();

            this.filterRemoteService = new FilterRemoteServiceImpl(this, lcGuiEntityManager);
            this.filterLocalService = new FilterLocalService();

            this.userSettingRemoteService = new UserSettingRemoteServiceImpl(this, lcGuiEntityManager);
            this.userSettingLocalService = new UserSettingLocalService();

            this.iTargetRemoteService = new IntermediateTargetRemoteServiceImpl(this, lcGuiEntityManager);
            this.iTargetLocalService = new IntermediateTargetLocalServiceImpl();

            this.flowParamRemoteService = new FlowParamRemoteServiceImpl(this, lcGuiEntityManager);
            this.flowParamLocalService = new FlowParamLocalService();

            this.holdRemoteService = new HoldRemoteServiceImpl(lcGuiEntityManager);
            this.holdLocalService = new HoldLocalService();

            this.erfRemoteService = new ErfRemoteServiceImpl(this, lcGuiEmsEntityManager);
            this.erfLocalService = new ErfLocalService();

            // The lot tracker, virtual lot tracker and calculation event service each get their
            // own MDS entity manager instead of the shared one.
            this.lottrackerRemoteService = new LottrackerRemoteServiceImpl(this, JPAUtil.getMdsEntityManagerFactory().createEntityManager());
            this.lottrackerLocalService = new LottrackerLocalService();

            this.vLottrackerRemoteService = new VirtualLotRemoteServiceImpl(this, JPAUtil.getMdsEntityManagerFactory().createEntityManager());
            this.vLottrackerLocalService = new VirtualLotLocalService();

            // needed for oddcalculation
            // start odd calculation workers
            this.calculationEventService = new CalculationEventService(JPAUtil.getMdsEntityManagerFactory().createEntityManager());
            // The dispatcher is created here but started only after its workers are registered
            // further down.
            this.oddCalculationDispatcher = new ODDCalculationDispatcher(this.calculationEventService, this);
            // Read now but used only after the skip list service is ready, because each worker
            // needs that service.
            int numOfWorkers = this.getRuntimeNumber("OddCalculationThreads");

            SkipListService skipListService = SkipListService.getInstance();
            // The skip list service is a singleton and is initialised with this servlet before any
            // worker receives it.
            skipListService.init(this);
            this.skipListRemoteService = new SkipListRemoteServiceImpl();
            this.skipListLocalService = new SkipListLocalService();

            this.productRemoteService = new ProductRemoteServiceImpl(lcGuiEntityManager);
            this.productLocalService = new ProductLocalServiceImpl();

            this.processDefinitionUdataRemoteService = new ProcessDefinitionUdataRemoteServiceImpl(lcGuiEntityManager);
            this.processDefinitionUdataLocalService = new ProcessDefinitionUdataLocalServiceImpl();

            this.calculationHintRemoteService = new CalculationHintRemoteServiceImpl(lcGuiEntityManager);
            this.calculationHintLocalService = new CalculationHintLocalServiceImpl();

            // Every worker gets the same servlet and skip list service instances.
            for (int idx = 0; idx < numOfWorkers; idx++) {
                DefaultODDCalculationWorker worker = new DefaultODDCalculationWorker(this, skipListService);
                oddCalculationDispatcher.register(worker);
            }
            // Starting after the loop means all workers are registered before the dispatcher runs.
            oddCalculationDispatcher.start();
            // The main service pair is built only once everything else has succeeded.
            this.m_theRemoteService = new XFRemoteServiceMgr(this);
            this.m_theLocalService = new XFLocalServiceMgr();

            // start the plug-in.
            start();
        } catch (Exception ex) {
            // Only the message is logged at error level; the stack trace goes to debug, so a
            // failed start can look brief in the normal logs.
            Log.error("Error: " + ex.getMessage());
            Log.debug(Helper.getStackTraceInformations(ex));
        }
    }
}
