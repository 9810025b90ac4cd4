/*
 * Declares the settings of the STB category as public final ConfigurationKey fields. Each field is
 * built by the inherited createKey(name, type) and then refined by chained calls. withDefault
 * supplies a fallback that is always written as a string, even for Integer and Boolean keys such
 * as the carrier capacity default "25". withSplitRegEx(" *; *") gives a pattern that matches a
 * semicolon together with any spaces around it, as in "a ; b". withEncryption is applied to
 * exactly the three password keys, and keys without withDefault get no fallback here. The fields
 * are instance fields, not static, so a caller needs an instance of this class to reach them.
 * ENABLE_CHECK_FOR_NON_RMA is declared twice under the same key name, once as String and once as
 * Boolean.
 */
package com.jalderia.fabgui.stb;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Configuration keys of lotstart.cfg
 */
@ConfigurationProperties(category = "STB")
public final class LotStartConfigurationKeys extends ConfigurationKeys
{

    /**
     * The key string differs from the field name: the field is PLUGIN_CONFIG_NAME, but the key
     * passed to createKey is "PlugInCfgName", in mixed case unlike the upper-case PCMS_ keys
     * further down. When the setting is absent, the default "GUI.STB" applies.
     */
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
            .withDefault("GUI.STB");

    /**
     * The default path is a $Var(Config.GUI.Path) reference followed by /lotstart.cfg. This class
     * keeps that text exactly as written and does not expand the reference itself, so the
     * directory is not fixed here. RULES_ENGINE_CONFIG_PATH and MES_REGISTRY use the same $Var
     * form in their defaults.
     */
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
            .withDefault("$Var(Config.GUI.Path)/lotstart.cfg");

    /**
     * Location of rules engine config
     */
    public final ConfigurationKey RULES_ENGINE_CONFIG_PATH = createKey("RulesEngineConfigPath",
            String.class)
                    .withDefault("$Var(Config.RulesEngineConfig.Path)");

    /**
     * PCMS Authorization Identification
     */
    public final ConfigurationKey PCMS_AUTH_ID = createKey("PCMS_AUTH_ID", String.class);

    /**
     * PCMS SOAP Service
     */
    public final ConfigurationKey PCMS_SOAP_SERVICE = createKey("PCMS_SOAP_SERVICE", String.class);

    /**
     * PCMS Authorization Mode
     */
    public final ConfigurationKey PCMS_AUTH_MODE = createKey("PCMS_AUTH_MODE", Integer.class)
            .withDefault("1");

    /**
     * PCMS InfoPath XMLNS
     */
    public final ConfigurationKey PCMS_INFOPATH_XMLNS = createKey("PCMS_INFOPATH_XMLNS",
            String.class)
                    .withDefault("xmlns:my=http://schemas.microsoft.com/office/infopath/2003/myXSD/2005-11-03T09-00-35");

    /**
     * PCMS InfoPath table template xpath
     */
    public final ConfigurationKey PCMS_INFOPATH_TABLE_XPATH = createKey("PCMS_INFOPATH_TABLE_XPATH",
            String.class)
                    .withDefault("//my:Table[my:TableID=''{0}'']");

    /**
     * PCMS InfoPath columns definition xpath
     */
    public final ConfigurationKey PCMS_INFOPATH_COLDEF_XPATH = createKey("PCMS_INFOPATH_COLDEF_XPATH",
            String.class)
                    .withDefault("../../my:Columns/my:Column/my:ID");

    /**
     * PCMS InfoPath rows xpath
     */
    public final ConfigurationKey PCMS_INFOPATH_ROWS_XPATH = createKey("PCMS_INFOPATH_ROWS_XPATH",
            String.class)
                    .withDefault("my:Rows/my:Row");

    /**
     * Raw Wafer Specification ID
     */
    public final ConfigurationKey RAW_WAFER_SPEC_ID = createKey("RAW_WAFER_SPEC_ID", String.class);

    /**
     * Raw Wafer Specification Table ID
     */
    public final ConfigurationKey RAW_WAFER_SPEC_TABLE_ID = createKey("RAW_WAFER_SPEC_TABLE_ID",
            String.class);

    /**
     * Raw Wafer Vendor List (separated by semicolon ';')
     */
    public final ConfigurationKey RAW_WAFER_VENDOR_LIST = createKey("RAW_WAFER_VENDOR_LIST",
            String.class)
                    .withSplitRegEx(" *; *");

    /**
     * Default Product Suffix
     */
    public final ConfigurationKey DEFAULT_PRODUCT_SUFFIX = createKey("DEFAULT_PRODUCT_SUFFIX",
            String.class)
                    .withDefault(".ALL");

    /**
     * Enabled to check NON RMA option
     */
    public final ConfigurationKey ENABLE_CHECK_FOR_NON_RMA = createKey("ENABLE_CHECK_FOR_NON_RMA",
            String.class)
                    .withDefault("true");

    /**
     * BackupOperation.ScriptParameter.List
     */
    public final ConfigurationKey BACKUP_OPERATION_SCRIPT_PARAMETER_LIST
            = createKey("BackupOperation.ScriptParameter.List", String.class)
                    .withSplitRegEx(" *; *");

    /**
     * BackupOperation.ScriptParameter.Defaults
     */
    public final ConfigurationKey BACKUP_OPERATION_SCRIPT_PARAMETER_DEFAULTS
            = createKey("BackupOperation.ScriptParameter.Defaults", String.class)
                    .withSplitRegEx(" *; *");

    /**
     * MesRegistry.
     */
    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class)
            .withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    /**
     * Enabled to check NON RMA option
     */
    public final ConfigurationKey STB_ENABLE_CHECK_FOR_NON_RMA = createKey("ENABLE_CHECK_FOR_NON_RMA",
            Boolean.class)
                    .withDefault("true");

    /**
     * Local SiView User
     */
    public final ConfigurationKey LOCAL_SIVIEW_USER = createKey("LocalMes.User", String.class)
            .withDefault("X-FABGUI");

    /**
     * Local SiView Password
     */
    public final ConfigurationKey LOCAL_SIVIEW_PASSWORD = createKey("LocalMes.Password", String.class)
            .withEncryption();

    /**
     * Local SiView system name
     */
    public final ConfigurationKey LOCAL_SIVIEW_SYSTEM_NAME = createKey("LocalMes.SystemName", String.class);

    /**
     * Remote SiView User
     */
    public final ConfigurationKey REMOTE_SIVIEW_USER = createKey("RemoteMes.User", String.class)
            .withDefault("X-FABGUI");

    /**
     * Remote SiView Password
     */
    public final ConfigurationKey REMOTE_SIVIEW_PASSWORD = createKey("RemoteMes.Password", String.class)
            .withEncryption();

    /**
     * Remote SiView system name
     */
    public final ConfigurationKey REMOTE_SIVIEW_SYSTEM_NAME = createKey("RemoteMes.SystemName", String.class);

    /**
     * Remote JCAP User
     */
    public final ConfigurationKey REMOTE_JCAP_USER = createKey("RemoteJCAP.User", String.class)
            .withDefault("X-FABGUI");

    /**
     * Remote JCAP Password
     */
    public final ConfigurationKey REMOTE_JCAP_PASSWORD = createKey("RemoteJCAP.Password", String.class)
            .withEncryption();

    /**
     * Remote JCAP Queue
     */
    public final ConfigurationKey REMOTE_JCAP_QUEUE = createKey("RemoteJCAP.Queue", String.class);

    /**
     * Remote JCAP enabled
     */
    public final ConfigurationKey REMOTE_JCAP_ENABLED = createKey("RemoteJCAP.Enabled", Boolean.class)
            .withDefault("true");

    /**
     * BackupOperation.Carrier.LotNote.Title
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_LOT_NOTE_TITLE
            = createKey("BackupOperation.Carrier.LotNote.Title", String.class);

    /**
     * Carrier Container Lottitle validation expression
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_LOTNOTE_VALIDATION_EXPRESSION
            = createKey("BackupOperation.Carrier.LotNote.ValidationExpression", String.class)
                    .withDefault("^....$");

    /**
     * Carrier Container GUI validation expression
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_GUI_VALIDATION_EXPRESSION
            = createKey("BackupOperation.Carrier.GUI.ValidationExpression", String.class)
                    .withDefault("^F.*$");

    /**
     * BackupOperation.Carrier.ClassName
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_CLASS_NAME
            = createKey("BackupOperation.Carrier.ClassName", String.class)
                    .withDefault("Cassette");

    /**
     * BackupOperation.Carrier.Description
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_DESCRIPTION
            = createKey("BackupOperation.Carrier.Description", String.class)
                    .withDefault("AD-FOSB");

    /**
     * BackupOperation.Carrier.Category
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_CATEGORY
            = createKey("BackupOperation.Carrier.Category", String.class)
                    .withDefault("FOSB");

    /**
     * BackupOperation.Carrier.UsageCheck
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_USAGE_CHECK
            = createKey("BackupOperation.Carrier.UsageCheck", Boolean.class)
                    .withDefault("false");

    /**
     * BackupOperation.Carrier.MaximumRuntime
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_MAXIMUM_RUNTIME
            = createKey("BackupOperation.Carrier.MaximumRuntime", String.class)
                    .withDefault("");

    /**
     * BackupOperation.Carrier.MaximumOperationStartCount
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_MAXIMUM_OPERATION_START_COUNT
            = createKey("BackupOperation.Carrier.MaximumOperationStartCount", Integer.class)
                    .withDefault("0");

    /**
     * BackupOperation.Carrier.IntervalBetweenPM
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_INTERVAL_BETWEEN_PM
            = createKey("BackupOperation.Carrier.IntervalBetweenPM", Integer.class)
                    .withDefault("0");

    /**
     * BackupOperation.Carrier.Capacity
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_CAPACITY
            = createKey("BackupOperation.Carrier.Capacity", Integer.class)
                    .withDefault("25");

    /**
     * BackupOperation.Carrier.NominalSize
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_NOMINAL_SIZE
            = createKey("BackupOperation.Carrier.NominalSize", Integer.class)
                    .withDefault("12");

    /**
     * BackupOperation.Carrier.Contents
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_CONTENTS
            = createKey("BackupOperation.Carrier.Contents", String.class)
                    .withDefault("Wafer");

    /**
     * BackupOperation.Carrier.InstanceName
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_INSTANCE_NAME
            = createKey("BackupOperation.Carrier.InstanceName", String.class)
                    .withDefault("");

    /**
     * Claim memo of the carrier
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_CLAIM_MEMO
            = createKey("BackupOperation.Carrier.ClaimMemo", String.class)
                    .withDefault("Created by ReceivingGUI");

    /**
     * BackupOperation.Carrier.AlwaysEditable
     */
    public final ConfigurationKey BACKUP_OPERATION_CARRIER_ALWAYS_EDITABLE
            = createKey("BackupOperation.Carrier.AlwaysEditable", Boolean.class)
                    .withDefault("false");

}
