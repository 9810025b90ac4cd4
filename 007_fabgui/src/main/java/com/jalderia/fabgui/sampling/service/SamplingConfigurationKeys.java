package com.jalderia.fabgui.sampling.service;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * A list of the configuration keys of the 'Sampling' category.<br>
 *
 */
@ConfigurationProperties(category = "Sampling")
public final class SamplingConfigurationKeys extends ConfigurationKeys {

	/**
	 * UIPlugin configuration name.<br>
	 * Default is 'SMPL.Sampling'.
	 */
	public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
		.withDefault("SMPL.Sampling");

	/**
	 * UIPlugin configuration file.<br>
	 * Default is '$Var(Config.GUI.Path)/sampling.cfg'.
	 */
	public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
		.withDefault("$Var(Config.GUI.Path)/sampling.cfg");

	/**
	 * When set use AMMO for wafer selection.<br>
	 * Default is 'NO'.
	 */
	public final ConfigurationKey USE_AMMO = createKey("UseAmmo", String.class)
		.withDefault("NO");

	/**
	 * Sampling SOAP security token.<br>
	 */
	public final ConfigurationKey SECURITY_TOKEN = createKey("SOAP.SecurityToken", String.class);

	/**
	 * Sampling SiView user.<br>
	 * Default is 'X-FABGUI'.
	 */
	public final ConfigurationKey SIVIEW_USER = createKey("User", String.class)
		.withDefault("X-FABGUI");

	/**
	 * Sampling SiView password.<br>
	 * This setting is encrypted.
	 */
	public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class)
		.withEncryption();

	/**
	 * Sampling SiView SOAP read role.<br>
	 * Multiple roles are separated by ';'.
	 */
	public final ConfigurationKey PRIVILEGE_READ = createKey("Privilege.Read", String.class)
			.withSplitRegEx(" *; *");

	/**
	 * Sampling SiView SOAP write role.<br>
	 * Multiple roles are separated by ';'.
	 */
	public final ConfigurationKey PRIVILEGE_WRITE = createKey("Privilege.Write", String.class)
			.withSplitRegEx(" *; *");

	/**
	 * MES RMI registry URL.<br>
	 * Default is '//$Var(Host):$Var(MES.Port)/jMESMgr'.
	 */
	public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class)
		.withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

	/**
	 * Declared without defaults, unlike most keys above.
	 */
	public final ConfigurationKey RMI_REGISTRY_SAMPLING = createKey("RmiRegistry.Sampling", String.class);
	public final ConfigurationKey APPROVALRULES_CONFIGFILEPATH = createKey("ApprovalRules.ConfigFilePath", String.class);
	/**
	 * The key is typed Boolean, but its default is passed as text, as every default in this class
	 * is.
	 */
	public final ConfigurationKey APPROVAL_ON = createKey("ApprovalOn", Boolean.class).withDefault("false");
	public final ConfigurationKey APPROVAL_WITH_WARP_ON = createKey("ApprovalWithWARPOn", Boolean.class).withDefault("YES");

	/**
	 * All mail settings, including the port and timeouts, are declared as String. Readers convert
	 * numbers and flags themselves.
	 */
	public final ConfigurationKey MAIL_SMPT_HOST = createKey("Mail.Smtp.Host", String.class);
	public final ConfigurationKey MAIL_POP3_HOST = createKey("Mail.Pop3.Host", String.class);
	public final ConfigurationKey MAIL_SMPT_PORT = createKey("Mail.Smtp.Port", String.class);
	public final ConfigurationKey MAIL_SMPT_TIMEOUT = createKey("Mail.Smtp.Timeout", String.class);
	public final ConfigurationKey MAIL_SMPT_FROM = createKey("Mail.Smtp.From", String.class);
	public final ConfigurationKey MAIL_SMPT_CONNECTIONTIMEOUT = createKey("Mail.Smtp.Connectiontimeout", String.class);
	public final ConfigurationKey MAIL_SMPT_AUTH = createKey("Mail.Smtp.Auth", String.class);
	public final ConfigurationKey MAIL_SMPT_STARTTLS_ENABLE = createKey("Mail.Smtp.Starttls.Enable", String.class);
	public final ConfigurationKey MAIL_SMPT_DEBUG = createKey("Mail.Smtp.Debug", String.class);
	public final ConfigurationKey MAIL_SUBJECT = createKey("Mail.Subject", String.class);
	/**
	 * Kept as a String, so a numeric threshold has to be parsed by whoever reads it.
	 */
	public final ConfigurationKey DISAPPROVED_REQUEST_THRESHOLD = createKey("Disapproved.Request.Threshold", String.class);
	public final ConfigurationKey LOT_REPORT_URL = createKey("LotReportUrl", String.class);

	/**
	 * A String switch with the text default "false", not a Boolean key like APPROVAL_ON. Readers
	 * compare the text.
	 */
	public final ConfigurationKey NOTIFY_LOT_OWNER_ON = createKey("SendEmailToLotOwner.On", String.class).withDefault("false");

	public final ConfigurationKey SUB_LOT_TYPE_FOR_NOTIFICATION = createKey("SendEmailToLotOwner.LotSubTypes", String.class).withDefault("false");

	public final ConfigurationKey EMAIL_NOTIFICATION_TO_LOTOWNER = createKey("SubmitSmplRequest.NotifyLotOwner", String.class);

	/**
	 * The value has the shape that SamplingApproverGroupsImpl parses from its dlToFabOUMappingCfg
	 * argument: '|'-separated prefix=OU pairs such as "AB=Fab1|CD=Fab2". Each prefix is a group
	 * name up to its first dot.
	 */
	public final ConfigurationKey DL_TO_FABOU_MAPPING_CONF = createKey("DlToFabOUMappingCfg",String.class);

	// config key for AMMO request queue
	public final ConfigurationKey SAMPLING_AMMO_REQUEST_QUEUE = createKey("AmmoRequestQueue", String.class)
			.withDefault("$Var(MQ.AMMORequestQueue)");

	// config key for Catalyst request queue
	public final ConfigurationKey SAMPLING_CAT_REQUEST_QUEUE = createKey("CatalystRequestQueue", String.class)
			.withDefault("$Var(MQ.CatRequestQueue)");

	// config key for MQRMI service
	public final ConfigurationKey SAMPLING_MQRMI_SERVICE = createKey("MQRMIService", String.class)
					.withDefault("//$Var(Host):$Var(MQ.Port)/MQRMIService");

	// config key to define the timeout for sending a message to MQ
	public final ConfigurationKey SAMPLING_MQ_TIMEOUT = createKey("MQTimeout", Integer.class)
					.withDefault("50000");

	// config key to define the request queue manager
	public final ConfigurationKey SAMPLING_REQUEST_QUEUEMGR = createKey("RequestQueueMgr", String.class)
					.withDefault("$Var(MQ.QueueMananger)");

	// config key to filter out processOperations names
	public final ConfigurationKey SAMPLING_PDFILTER = createKey("PDFilter", String.class)
			.withDefault("WET.01|TST.01|SORT");

	// config key for the AMMO MQ Sender registry
	public final ConfigurationKey SAMPLING_MQRMI_SENDER = createKey("MqSenderRegistry", String.class)
			.withDefault("//$Var(Host):$Var(MQ.Port)/MqSenderRegistry");
}
