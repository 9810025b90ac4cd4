/*
 * Declares the parts-conversion configuration keys as public final instance fields. Each key is
 * built by the inherited createKey from a key name and a value type, and most get a default given
 * as text. Callers read settings through these field references instead of raw key strings. The
 * initializers run in declaration order once the ConfigurationKeys superclass is constructed, so
 * every instance builds its own full set of keys. Defaults containing $Var(...) references are
 * stored exactly as written; nothing in this class expands them.
 */
package com.jalderia.fabgui.partconversion;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Every key below sits under the PARTSCONVERSION category given here, and the key names themselves
 * carry no category prefix.
 */
@ConfigurationProperties(category = "PARTSCONVERSION")
public final class PartsConversionsConfigurationKeys extends ConfigurationKeys {

    private static final long serialVersionUID = -6370835579178242910L;
    
    /**
     * The first two keys name this plugin's configuration and its file; the file default points
     * into the directory given by $Var(Config.GUI.Path).
     */
    public final ConfigurationKey pluginConfigName = createKey("PlugInCfgName", String.class).withDefault("GUI.PartsConversion");
    public final ConfigurationKey pluginConfigFile = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/partsConversion.cfg");

    /**
     * Declared without withDefault, so unlike most keys here it has no built-in value to fall back
     * on.
     */
    public final ConfigurationKey mailSMPTfrom = createKey("Mail.Smtp.From", String.class);
    public final ConfigurationKey mesRegistry = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");
    /**
     * The default is passed as the text 1000 even though the key is typed Integer; every Integer
     * key here takes its default that way.
     */
    public final ConfigurationKey lotInfoChangeMaxResults = createKey("LotInfoChgMaxResults", Integer.class).withDefault("1000");
    public final ConfigurationKey schedulerCompletionCleanUpTime = createKey("SchedulerCompletionCleanupTime", Integer.class);
    public final ConfigurationKey procHoldRSC = createKey("SCHEDULE.PH_RSC", String.class).withDefault("X-PC");
    public final ConfigurationKey procHoldReleaseRSC = createKey("SCHEDULE.PH_CANCEL_RSC", String.class).withDefault("QCRL");
    public final ConfigurationKey futHOLDRSC = createKey("SCHEDULE.FH_RSC", String.class).withDefault("X-PC");
    public final ConfigurationKey futHoldCancelRSC = createKey("SCHEDULE.FH_CANCEL_RSC", String.class).withDefault("ALL");
    /**
     * Eight String-valued notification switches follow, one per mail event, and each defaults to
     * the text Yes rather than a Boolean.
     */
    public final ConfigurationKey submitNotification = createKey("SUBMIT.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey schedulingFailNotification = createKey("SchedulingFail.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey executionFailNotification = createKey("ExecutionFail.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey manualCompleteNotification = createKey("ManualComplete.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey weekelyCleanUpNotification = createKey("WeeklyCleanup.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey approvalNotification = createKey("Approval.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey disapprovalNotification = createKey("Disapproval.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey criteriaCheckNotification = createKey("CriteriaCheckFail.MailNotification", String.class).withDefault("Yes");
    public final ConfigurationKey lotHoldPollingInterval = createKey("LOTHOLD.POLLING", Integer.class).withDefault("5");
    public final ConfigurationKey pcListFetchSize = createKey("EXECUTION.PCLIST_FETCHSIZE", Integer.class);
    public final ConfigurationKey executionUser = createKey("EXECUTION.USER", String.class).withDefault("X-FABGUI");
    /**
     * Marked with withEncryption and given no default, unlike the user key above it, which
     * defaults to X-FABGUI.
     */
    public final ConfigurationKey executionPassword = createKey("EXECUTION.PASSWORD", String.class).withEncryption();
    public final ConfigurationKey errorHoldRSC = createKey("EXECUTION.ERROR_HOLD_RSC", String.class).withDefault("X-PF");
    public final ConfigurationKey criteriaCheckSProperties = createKey("CRIT_PROPERTIES", String.class);
    public final ConfigurationKey futureHoldPath = createKey("FUTHERHOLD_PATH", String.class).withDefault("$Var(FabGuiSiteConfig)");
    public final ConfigurationKey rulesEngineConfigPath = createKey("RulesEngineConfigPath", String.class).withDefault("$Var(Config.RulesEngineConfig.Path)");
    /**
     * A single comma-separated default listing six request statuses; the key is one String, so
     * splitting it into statuses happens wherever it is read.
     */
    public final ConfigurationKey pcCleanUpCriteria = createKey("CleanUp.Criteria", String.class).withDefault("DRAFT,SUBMITTED,DISAPPROVED,CANCELED,FAILED,COMPLETED");
    public final ConfigurationKey pcCleanupConfig = createKey("CleanUp.Config", String.class);
    public final ConfigurationKey pcMailNotificationList = createKey("MailNotificationList", String.class);
    public final ConfigurationKey searchBase = createKey("Email.Search.Base", String.class).withDefault("DC=corp,DC=example");
    public final ConfigurationKey scriptParamPCRequestId = createKey("Script.Parameter.PCRequestId", String.class).withDefault("PartsConversionRequestID");
    /**
     * Day, hour and minute are three separate String keys, so the hour and minute defaults keep
     * their leading zeros as 07 and 00.
     */
    public final ConfigurationKey daysOfWeek = createKey("Days_of_week", String.class).withDefault("Mon");
    public final ConfigurationKey hour = createKey("Hour", String.class).withDefault("07");
    public final ConfigurationKey minute = createKey("Minute", String.class).withDefault("00");
	
    /**
     * Both MDS replication keys are Integer-typed with the text defaults 2500 and 65000; no unit
     * is stated here.
     */
    public final ConfigurationKey MDS_REPLICATION_INTERVAL = createKey("MDSReplicationInterval", Integer.class).withDefault("2500");
    public final ConfigurationKey MDS_REPLICATION_TIMEOUT  = createKey("MDSReplicationTimeout", Integer.class).withDefault("65000");
}
