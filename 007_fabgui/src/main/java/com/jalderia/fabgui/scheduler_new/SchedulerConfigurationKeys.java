package com.jalderia.fabgui.scheduler_new;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Configuration keys for the Scheduler ("SCHEDULER.PlugInCfgName.").
 */
@ConfigurationProperties(category = "SCHEDULER")
public final class SchedulerConfigurationKeys extends ConfigurationKeys
{
    /**
     * Component parameter keys
     */
    /**
     * Configuration file scheduler resource
     */
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
            .withDefault("GUI.SchedulerNew");
    /**
     * Default Scheduler configuration file
     */
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
            .withDefault("$Var(Config.GUI.Path)/schedulerNew.cfg");

    //----------------------------------------------

    /**
     * The SiView user that is used to perform any changes via EJB call.
     */
    public final ConfigurationKey SIVIEW_USER = createKey("User", String.class)
            .withDefault("X-FABGUI");

    /**
     * The SiView password of the user that is used to perform any changes via EJB call.
     */
    public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class).withEncryption();

    /**
     * Registry address built from host and port variables, resolved by the configuration layer
     * before use; the default ends in the jMESMgr binding name.
     */
    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    /**
     * Dto EventRegistry
     */
    public final ConfigurationKey EVENT_REGISTRY = createKey("EventRegistry", String.class).withDefault("//$Var(Host):$Var(EVENT.Port)/EventManager");

    /**
     * RMI retry count for RMI client
     */
    public final ConfigurationKey RMI_RETRY_COUNT = createKey("RMIRetryCount", Integer.class).withDefault("3");

    /**
     * The lock retry count.
     */
    public final ConfigurationKey LOCK_RETRY_COUNT = createKey("LockRetryCount", Integer.class).withDefault("3");

    /**
     * The wait time in milliseconds between two attempts to create a lock.
     */
    public final ConfigurationKey LOCK_RETRY_WAIT_TIME = createKey("LockRetryWaitTime", Integer.class).withDefault("1000");

    /**
     * The lock retry count for the lock cleaner function. The lock cleaner function is called only if a old lock is found on
     * the resource that should be locked (first attempt to create a lock).
     */
    public final ConfigurationKey LOCK_CLEANER_RETRY_COUNT = createKey("LockCleanerRetryCount", Integer.class).withDefault("3");

    /**
     * The wait time in ms between two lock cleaner retries if the lock cleaner function failed or if an old lock was found
     * again.
     */
    public final ConfigurationKey LOCK_CLEANER_RETRY_WAIT_TIME = createKey("LockCleanerRetryWaitTime", Integer.class).withDefault("2000");

    /**
     * Interval for the lock cleaner, read as an integer; the default of 120000 is two minutes if
     * taken as milliseconds like the other lock wait times.
     */
    public final ConfigurationKey LOCK_CLEANER_INTERVAL = createKey("LockCleanerCleanInterval", Integer.class).withDefault("120000");

    //----------------------------------------------

    /**
     * Number of rows which will be buffered during query
     */
    public final ConfigurationKey BUFFERED_ROWS_COUNT = createKey("BufferedRowsCount", Integer.class).withDefault("500");

    //----------------------------------------------

    /**
     * RTD report file configuration
     */
    public final ConfigurationKey RTD_REPORT_HOST = createKey("RTDReportHost", String.class).withDefault("$Var(SCHEDULER.RTDServer-Host)");
    /**
     * User name for the RTD report host, taken by default from the SCHEDULER.RTDServer-User
     * variable, so overriding that variable changes this key too.
     */
    public final ConfigurationKey RTD_REPORT_USER = createKey("RTDReportUser", String.class).withDefault("$Var(SCHEDULER.RTDServer-User)");
    /**
     * Command run for the RTD report, defaulting to the SCHEDULER.RTDServer-CMD variable.
     */
    public final ConfigurationKey RTD_REPORT_COMMAND = createKey("RTDReportCmd", String.class).withDefault("$Var(SCHEDULER.RTDServer-CMD)");
    /**
     * Polling time for the RTD report as an integer; the default is 900, and the unit is not fixed
     * here.
     */
    public final ConfigurationKey RTD_REPORT_POLLING_TIME = createKey("RTDPollingTime", Integer.class).withDefault("900");
    /**
     * Boolean test switch for the RTD report; it stays off unless configured as true.
     */
    public final ConfigurationKey RTD_REPORT_TEST = createKey("RTDReportTest", Boolean.class).withDefault("false");

    //----------------------------------------------
    //----------------------------------------------

    /**
     * The MDS replication intervall.
     */
    public final ConfigurationKey MDS_REPLICATION_INTERVAL = createKey("MDSReplicationInterval", Integer.class).withDefault("2500");

    /**
     * The MDS replication timeout.
     */
    public final ConfigurationKey MDS_REPLICATION_TIMEOUT = createKey("MDSReplicationTimeout", Integer.class).withDefault("65000");

    /**
     * The MDS replication timeout below a mds error.
     */
    public final ConfigurationKey MDS_REPLICATION_TIMEOUT_ERROR = createKey("MDSReplicationTimeoutOnError", Integer.class).withDefault("15000");

    //----------------------------------------------

    /**
     * Enables the visibility of the mat nr input column in the schedule detail table. For entering mat nrs which are not in the
     * database.
     */
    public final ConfigurationKey ENABLE_CUSTOM_MATNR_INPUT = createKey("EnableCustomMatNrInput", Boolean.class).withDefault("$Var(ENABLE_CUSTOM_MATNR_INPUT)");

    /**
     * The short loop user data name and on value. Used to select the short loop schedule items from the sisched file
     */
    public final ConfigurationKey UDATA_SHORT_LOOP = createKey("UDATAShortLoop", String.class).withDefault("RouteType=SL");

    /**
     * The name of the mdm variable which stores the shortloop flag value
     */
    public final ConfigurationKey MDM_SHORT_LOOP = createKey("MDMShortLoop", String.class).withDefault("SL");

    /**
     * The short loop group ID
     */
    public final ConfigurationKey SH_LOOP_ID = createKey("ShortLoop", String.class).withDefault("SH-LOOP");

    /**
     * The subgroups which are relevant for short loop.
     */
    public final ConfigurationKey MDM_SHORT_LOOP_ITEMS = createKey("MDMShortLoopItems", String.class).withDefault("ENGINEERING-U00");

    /**
     * The allowed chars for generating a new lot id. These chars are checked while entering a lot prefix.
     */
    public final ConfigurationKey LOTID_GENERATION_ALLOWED_CHARS = createKey("AllowedLotIdChars", String.class)
            .withDefault(
                    "$Var(LOTCTRL.ALLOWED_LOTID_CHARS)");

    /**
     * Kept as a String rather than a Boolean, so the resolved variable text reaches callers
     * unparsed.
     */
    public final ConfigurationKey LOTID_TO_UPPER_CASE = createKey("LotIDToUpperCase", String.class)
            .withDefault(
                    "$Var(LOTCTRL.LOTID_TO_UPPERCASE)");

    /**
     * Test priorities come from the LOTCTRL section, so they match what lot control is configured
     * with.
     */
    public final ConfigurationKey TEST_PRIORITIES = createKey("TestPriorities", String.class)
            .withDefault(
                    "$Var(LOTCTRL.TEST_PRIORITIES)");

    /**
     * Customer priorities also come from the LOTCTRL section.
     */
    public final ConfigurationKey CUSTOMER_PRIORITIES = createKey("CustomerPriorities", String.class)
            .withDefault(
                    "$Var(LOTCTRL.CUST_PRIORITIES)");

    /**
     * Default lot owner, resolved from a SCHEDULER variable.
     */
    public final ConfigurationKey DEFAULT_LOT_OWNER = createKey("DefaultLotOwner", String.class)
            .withDefault(
                    "$Var(SCHEDULER.DEFAULT_LOTOWNER)");

    /**
     * Filter for manufacturing layer code IDs, taken from a SCHEDULER variable as plain text.
     */
    public final ConfigurationKey MFGLAYER_CODEID_FILTER = createKey("MfgLayerCodeIdFilter", String.class)
            .withDefault(
                    "$Var(SCHEDULER.MFGLAYER_CODEID_FILTER)");

    /**
     * Flag stored as a String, not a Boolean, so callers must parse the resolved text themselves.
     */
    public final ConfigurationKey ENABLE_FOD_CYCLE_TIME = createKey("EnableFodCycleTime", String.class)
            .withDefault(
                    "$Var(SCHEDULER.EnableFodCycleTime)");
    /**
     * MaxResult for searching lots during LotInfo Change via LotBankHold
     */
    public final ConfigurationKey LOT_INFO_CHANGE_MAX_RESULTS = createKey("LotInfoChgMaxResults", Integer.class)
            .withDefault(
                    "1000");

    /**
     * re-queue the BankHold-Lot on this code
     */
    public final ConfigurationKey LOT_INFO_CHANGE_REQUEUE_ON_BANK_HOLD_CODE = createKey("LotInfoChgRequeueOnBankHoldCode", String.class)
            .withDefault("$Var(SCHEDULER.LotInfoChgRequeueOnBankHoldCode)");

    /**
     * marker for BankReleased
     */
    public final ConfigurationKey LOT_INFO_CHANGE_REQUEUE_ON_BANK_RELEASE_CODE = createKey("LotInfoChgRequeueOnBankReleaseCode", String.class)
            .withDefault("$Var(SCHEDULER.LotInfoChgRequeueOnBankReleaseCode)");

    /**
     * custom configuration for SiView-EJB connector
     */
    public final ConfigurationKey LOT_INFO_CHANGE_USER = createKey("LotInfoChgUser", String.class)
            .withDefault("$Var(SCHEDULER.User)");
    /**
     * Defaults to the general SCHEDULER password variable and is marked for encryption like
     * SIVIEW_PASSWORD.
     */
    public final ConfigurationKey LOT_INFO_CHANGE_PASSWORD = createKey("LotInfoChgPassword", String.class).withDefault(
            "$Var(SCHEDULER.Password)")
            .withEncryption();
    /**
     * The hold switches below are Strings resolved from variables, not Booleans, so callers must
     * parse the text.
     */
    public final ConfigurationKey LOT_INFO_CHANGE_HOLD_ENABLED = createKey("LotInfoChgHoldEnabled", String.class)
            .withDefault(
                    "$Var(SCHEDULER.LotInfoChgHoldEnabled)");
    /**
     * Hold switch for priority changes, kept separate from the lot info change hold.
     */
    public final ConfigurationKey LOT_INFO_PRIO_CHANGE_HOLD_ENABLED = createKey("PrioChangeHoldEnabled", String.class)
            .withDefault(
                    "$Var(SCHEDULER.PrioChangeHoldEnabled)");
    /**
     * Hold switch for requeue operations.
     */
    public final ConfigurationKey LOT_INFO_REQUEUE_HOLD_ENABLED = createKey("RequeueHoldEnabled", String.class).withDefault(
            "$Var(SCHEDULER.RequeueHoldEnabled)");
    /**
     * Hold code used when a user changes lot info.
     */
    public final ConfigurationKey LOT_INFO_CHANGE_USER_HOLD_CODE = createKey("LotInfoChgUserHoldCode", String.class)
            .withDefault(
                    "$Var(SCHEDULER.LotInfoChgUserHoldCode)");
    /**
     * Release code paired with the user hold code above.
     */
    public final ConfigurationKey LOT_INFO_CHANGE_USER_RELEASE_CODE = createKey("LotInfoChgUserReleaseCode", String.class)
            .withDefault("$Var(SCHEDULER.LotInfoChgUserReleaseCode)");
    // constant values
    public final ConfigurationKey NONPRO_BANK_HOLD_CODE = createKey("NonProBankHoldCode", String.class).withDefault("NPBH");

    /**
     * Fixed claim memo text used when a lot is requeued on the non-pro bank.
     */
    public final ConfigurationKey LOT_INFO_REQUEUE_ON_BANK_CLAIM_MEMO = createKey("LotInfoChgRequeueOnBankClaimMemo", String.class)
            .withDefault(
                    "re-queue lot on NonProBank");
    /**
     * configuration for the Rules Engine
     */
    public final ConfigurationKey RULES_ENGINE_CONFIG_PATH = createKey("RulesEngineConfigPath", String.class)
            .withDefault(
                    "$Var(Config.RulesEngineConfig.Path)");
    // Flag if externalPriorityGeneration should be used. If not used, the priority has to be calculated in the old way (customer + testmode)
    public final ConfigurationKey EXTERNAL_PRIO_GENERATION = createKey("ExternalPriorityGeneration", Boolean.class).withDefault("true");

    /**
     * input verification
     */
    public final ConfigurationKey SCHEDULER_VERIFYINPUT_MFG = createKey("VerifyInputRegex", String.class).withDefault("[^\\|'\u00b0\\^\u00b4`~\u0100-\uffff]*");

    /**
     * input verification
     */
    public final ConfigurationKey SCHEDULER_VERIFYINPUT_LOTCOMMENT = createKey("VerifyLotCommentRegex", String.class).withDefault("[^\u0100-\uffff]*");

    /**
     * input verification
     */
    public final ConfigurationKey SCHEDULER_VERIFYINPUT_LOTOWNER = createKey("VerifyLotOwnerRegex", String.class).withDefault("[^\\|'\u00b0\\^\u00b4`~\u0100-\uffff]+");

    /**
     * Valid lot categories and their grouping
     */
    public final ConfigurationKey SCHEDULER_LOT_CATEGORIES = createKey("LotCategories", String.class).withDefault(
            "Production:Production,"
                    + "Engineering;"
                    + "TestWafer:Recycle,"
                    + "Equipment Monitor,"
                    + "Process Monitor,"
                    + "Dummy;"
                    + "Vendor:Vendor");

    /**
     * Valid product categories and their grouping
     */
    public final ConfigurationKey SCHEDULER_PRODUCT_CATEGORIES = createKey("ProductCategories", String.class).withDefault(
            "Production:Production;"
                    + "TestWafer:Recycle,"
                    + "Equipment Monitor,"
                    + "Process Monitor,"
                    + "Dummy;"
                    + "Vendor:Raw");

}
