/*
 * Declares the shipping module's configuration keys as public final instance fields. Each one is
 * built by createKey from a property name and a value type, then refined by chained calls that set
 * a default text, a split regex or encryption. All of them share the category named in the class
 * annotation. Because the fields are instance initializers, each construction runs createKey once
 * per field, top to bottom, so code reads a key through an instance of this class. Every default
 * is written as a string, even for Integer and Boolean keys, and some defaults are $Var(...)
 * expressions rather than literals.
 */
package com.jalderia.fabgui.shipping;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * The category string is the only annotation attribute set here, and every key field below shares
 * it because they are all declared in this one class.
 */
@ConfigurationProperties(category="SHIPPING")
public final class ShippingConfigurationKeys extends ConfigurationKeys {

 /**
  * Name and file come as a pair; the file default takes its folder from a $Var(...) expression
  * instead of a fixed path.
  */
 public final ConfigurationKey PLUGIN_CONFIG_NAME             = createKey("PlugInCfgName", String.class).withDefault("GUI.Shipping1ERP");
 public final ConfigurationKey PLUGIN_CONFIG_FILE             = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/shipping1ERP.cfg");

 /**
  * User has a literal default, while Password below has no default and is marked for encryption,
  * so its value has to come from configuration.
  */
 public final ConfigurationKey SIVIEW_USER                    = createKey("User", String.class).withDefault("X-FABGUI");
 public final ConfigurationKey SIVIEW_PASSWORD                = createKey("Password", String.class).withEncryption();

 /**
  * Boolean keys still take their default as text, here "false", so both transfer switches start
  * off unless set.
  */
 public final ConfigurationKey YMS_TRIGGER_ENABLED_NONSTD     = createKey("YmsDataTransfer.NonStd.Enabled", Boolean.class).withDefault("false");
 public final ConfigurationKey YMS_TRIGGER_ENABLED_SUBCON     = createKey("YmsDataTransfer.SubCon.Enabled", Boolean.class).withDefault("false");
 /**
  * The regex " *; *" matches a semicolon with any spaces on either side, so a value "A ; B;C"
  * splits into the three items A, B and C; this key has no default.
  */
 public final ConfigurationKey YMS_TRIGGER_SUBCON_LIST        = createKey("YmsDataTransfer.SubConList", String.class).withSplitRegEx(" *; *");
 public final ConfigurationKey YMS_TRIGGER_FOLDER             = createKey("YmsDataTransfer.Folder", String.class);
 /**
  * Integer key with its default given as the text "2".
  */
 public final ConfigurationKey YMS_TRIGGER_FORMAT_VERSION     = createKey("YmsDataTransfer.FormatVersion", Integer.class).withDefault("2");
 public final ConfigurationKey OPERATION_SP_MAPPING           = createKey("YmsDataTransfer.PDList", String.class).withSplitRegEx(" *; *");
 public final ConfigurationKey LOT_TYPE_RAW_WAFER             = createKey("LotType.RawWafer", String.class).withSplitRegEx(" *; *");
 public final ConfigurationKey LOT_TYPE_TEST_WAFER            = createKey("LotType.TestWafer", String.class).withSplitRegEx(" *; *");
 /**
  * The four NSW keys each default to their own fixed label text.
  */
 public final ConfigurationKey ERP_NSW_RAW_WAFER              = createKey("LotType.ERP.NSW.Raw", String.class).withDefault("NSW_RAW_WAFER");
 public final ConfigurationKey ERP_NSW_TEST_WAFER             = createKey("LotType.ERP.NSW.Test", String.class).withDefault("NSW_TEST_WAFER");
 public final ConfigurationKey ERP_NSW_NLR_WAFER              = createKey("LotType.ERP.NSW.NLR", String.class).withDefault("NSW_NLR_WAFER");
 public final ConfigurationKey ERP_NSW_CL_NEEDED_WAFER        = createKey("LotType.ERP.NSW.ClNeeded", String.class).withDefault("NSW_CL_NEEDED_WAFER");
 public final ConfigurationKey ERP_RAW_WAFER_TYPE_TEST        = createKey("RawWaferType.Test", String.class).withDefault("300MM_TESTWAFER");
 /**
  * The default carries a {0} placeholder, so this value is a pattern to be filled in rather than a
  * finished wafer type.
  */
 public final ConfigurationKey ERP_RAW_WAFER_TYPE_FORMAT      = createKey("RawWaferType.Product.Format", String.class).withDefault("300MM_{0}");
 /**
  * Six default entries; the last one equals the default of ERP_RAW_WAFER_TYPE_TEST.
  */
 public final ConfigurationKey ERP_RAW_WAFER_TYPE_LIST        = createKey("RawWaferType.Product.Prefix", String.class).withDefault("300MM_PRIME_SOI;300MM_PRIME_BULK;300MM_NONPRIME_SOI;300MM_NONPRIME_BULK;300MM_OTHER;300MM_TESTWAFER").withSplitRegEx(" *; *");
 public final ConfigurationKey ROUTE_TYPE_SHORT_LOOP          = createKey("RouteType.ShortLoop", String.class).withDefault("SL");
 public final ConfigurationKey LOT_NOTE_USER_FILTER           = createKey("LotNote.UserFilter", String.class).withDefault("").withSplitRegEx(" *; *");
 public final ConfigurationKey LOT_NOTE_LOCAL_FAB_CODE        = createKey("LotNote.LocalFabCode", String.class);
 public final ConfigurationKey LOT_NOTE_TITLE_RAW_WAFER_TYPE  = createKey("LotNote.Title.RawWaferType", String.class).withDefault("FabGUI.Shipping.RawWaferType");
 public final ConfigurationKey LOT_NOTE_TITLE_FAB_PROCESSED_MASK_LAYERS = createKey("LotNote.Title.FabProcessedMaskLayers", String.class).withDefault("FabGUI.Shipping.ProcessedML");
 public final ConfigurationKey LOT_NOTE_TITLE_EXTERNAL_MASK_LAYERS      = createKey("LotNote.Title.ExternalMaskLayers", String.class).withDefault("FabGUI.Shipping.ExternalML");
 /**
  * Title has no default, while the matching content key defaults to an empty string.
  */
 public final ConfigurationKey LOT_NOTE_TITLE_FINAL_SHIPMENT             = createKey("LotNote.Title.FinalShipment", String.class);
 public final ConfigurationKey LOT_NOTE_CONTENT_FINAL_SHIPMENT           = createKey("LotNote.Content.FinalShipment", String.class).withDefault("");
 /**
  * A split list whose default holds the single entry "F8"; the two country keys that follow
  * default to "US" and "DE".
  */
 public final ConfigurationKey SOURCE_FAB_CODES_US            = createKey("SourceFabCode.US", String.class).withDefault("F8").withSplitRegEx(" *; *");
 public final ConfigurationKey CURRENT_FAB_CODE               = createKey("CurrentFabCode", String.class);
 public final ConfigurationKey COUNTRY_OF_ORIGIN_US           = createKey("CountryOfOrigin.US", String.class).withDefault("US");
 public final ConfigurationKey COUNTRY_OF_ORIGIN_DEFAULT      = createKey("CountryOfOrigin.Default", String.class).withDefault("DE");
 /**
  * Name and value have no defaults, so a product-group match needs both to be configured; the
  * layer count falls back to 20.
  */
 public final ConfigurationKey EXTERNAL_MASK_LAYERS_PRODUCTGROUP_UDATA_NAME  = createKey("ExternalMaskLayers.ProductGroupUData.Name", String.class);
 public final ConfigurationKey EXTERNAL_MASK_LAYERS_PRODUCTGROUP_UDATA_VALUE = createKey("ExternalMaskLayers.ProductGroupUData.Value", String.class);
 public final ConfigurationKey EXTERNAL_MASK_LAYERS_VALUE                    = createKey("ExternalMaskLayers.Value", Integer.class).withDefault("20");
 /**
  * Typed String although it holds "true", unlike the Boolean-typed switches, so the text is not
  * converted to a boolean by its key type.
  */
 public final ConfigurationKey INTERNAL_SUBCON_SHIPMENT_NONPROBANK_ENABLED   = createKey("InternalSubConShipment.NonProBank.Enabled", String.class).withDefault("true");
 public final ConfigurationKey INTERNAL_SUBCON_SHIPMENT_NONPROBANK           = createKey("InternalSubConShipment.NonProBank", String.class);
 /**
  * Both interface switches are String keys that default to the text "true".
  */
 public final ConfigurationKey ENABLE_ERP_INTERFACE_V_13_4    = createKey("EnableErpInterfaceV13_4", String.class).withDefault("true");
 public final ConfigurationKey ENABLE_ERP_INTERFACE_TKY       = createKey("EnableErpInterfaceTKey", String.class).withDefault("true");
 /**
  * The split regex only removes spaces next to semicolons, so entries such as "Equipment Monitor"
  * keep their inner space and the default yields five items.
  */
 public final ConfigurationKey OLD_ERP_LOT_TYPE_TEST_WAFER    = createKey("OldErpInterfaceTestWafer.LotType", String.class).withDefault("Equipment Monitor;Process Monitor;Dummy;Vendor;Recycle").withSplitRegEx(" *; *");
 public final ConfigurationKey OLD_ERP_TEST_WAFER_VOPN        = createKey("OldErpInterfaceTestWafer.VOPN", String.class).withDefault("300MM_TW_OTHER_GF_NLR");
 /**
  * Integer key; default 200.
  */
 public final ConfigurationKey QG_COUNT_OF_OPE_ON_ROUTE       = createKey("QualityGate.countOfOpeOnRoute", Integer.class).withDefault("200");
 /**
  * Another String-typed switch, defaulting to the text "false".
  */
 public final ConfigurationKey ERP_RESPONSE_VALIDATION_CHECK  = createKey("ERPResponseValidation.Enabled", String.class).withDefault("false");
 /**
  * The three registry defaults share the form //host:port/name, with host and port given as
  * $Var(...) expressions and only the name fixed.
  */
 public final ConfigurationKey EVENT_REGISTRY                 = createKey("EventRegistry", String.class).withDefault("//$Var(Host):$Var(EVENT.Port)/EventManager");
 public final ConfigurationKey MES_REGISTRY                   = createKey("MesRegistry", String.class).withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");
 public final ConfigurationKey SHIPPING_REGISTRY              = createKey("ShippingRegistry", String.class).withDefault("//$Var(Host):$Var(PROCCTRL.Port)/ShippingRemote");
 public final ConfigurationKey SHIPPING_FACILITY              = createKey("ShipFacility", String.class);
 public final ConfigurationKey NONPROBANK_STATE_ID            = createKey("NonProBankStateId", String.class).withDefault("NonProBank");
 public final ConfigurationKey DYNAMIC_BRANCH_ROUTE           = createKey("DynamicBranchRoute", String.class);
 /**
  * Defaults for the three script parameter names used in shipping scripts.
  */
 public final ConfigurationKey SCRIPT_SHIPPING_PARAMNAME_DIECOUNT             = createKey("ScriptParamNameDieCount", String.class).withDefault("DieCountGood");
 public final ConfigurationKey SCRIPT_SHIPPING_PARAMNAME_OQADIECOUNT          = createKey("ScriptParamNameOqaDieCount", String.class).withDefault("OQAGoodDie");
 public final ConfigurationKey SCRIPT_SHIPPING_PARAMNAME_CUSTWAFERID          = createKey("ScriptParamNameCustWaferID", String.class).withDefault("CustomerWaferID");
 /**
  * Default queue "JCP.TKEY_REQUEST02"; the BtfTurnkey sort-update queue further down defaults to a
  * different one.
  */
 public final ConfigurationKey TKEY_MQ_QUEUE                  = createKey("TKEYMQQueue", String.class).withDefault("JCP.TKEY_REQUEST02");
 public final ConfigurationKey MQ_REGISTRY                    = createKey("MQRMIService", String.class).withDefault("//$Var(Host):$Var(MQ.Port)/MQRMIService");
 /**
  * No unit is in the name; the default is 120000, while keys ending in TimeoutSeconds use far
  * smaller numbers such as 300.
  */
 public final ConfigurationKey MQ_TIMEOUT                     = createKey("MQTimeout", Integer.class).withDefault("120000");
 public final ConfigurationKey SORTPOSTPROCESSOR_EI_ENABLED   = createKey("SortPostProcessorEI.Enabled", Boolean.class).withDefault("false");
 public final ConfigurationKey SORTPOSTPROCESSOR_EI_QUEUE     = createKey("SortPostProcessorEI.Queue", String.class).withDefault("");
 public final ConfigurationKey SORTPOSTPROCESSOR_EI_TIMEOUT_SECONDS = createKey("SortPostProcessorEI.TimeoutSeconds", Integer.class).withDefault("300");
 /**
  * Typed Boolean, yet the default is a $Var(...) expression rather than "true" or "false", so the
  * effective value depends on the variable it names.
  */
 public final ConfigurationKey EDR_ENABLED                    = createKey("eDREnabled", Boolean.class).withDefault("$Var(EDR.EDREnabled)");
 public final ConfigurationKey MRB_CALL                       = createKey("mrbCall", Boolean.class).withDefault("$Var(MRB.MRB_CALL)");
 public final ConfigurationKey MRB_ENABLED                    = createKey("mrbEnabled", Boolean.class).withDefault("$Var(MRB.MRBEnabled)");
 /**
  * Unlike the other MRB switches, this one has a literal default of "false".
  */
 public final ConfigurationKey MRB_ENABLED_HTTP               = createKey("mrbEnabledHttp", Boolean.class).withDefault("false");
 /**
  * No default queue is set; the timeout that follows defaults to 30000.
  */
 public final ConfigurationKey MRB_MQ_QUEUE                   = createKey("MRBMQQueue", String.class);
 public final ConfigurationKey MRB_MQ_TIMEOUT                 = createKey("MRBMQTimeout", Integer.class).withDefault("30000");
 public final ConfigurationKey MRB_MQ_SOAP_SERVICE            = createKey("MRBSoapService", String.class).withDefault("$Var(MRB.MRBSoapService)");
 public final ConfigurationKey EDR_CALL                       = createKey("edrCall", Boolean.class).withDefault("$Var(EDR.DR_CALL)");
 /**
  * Each EDR connection setting defaults to its own $Var(...) expression, including the password,
  * which is not marked for encryption.
  */
 public final ConfigurationKey EDR_WEBSERVICE                 = createKey("EDR_WEBSERVICE", String.class).withDefault("$Var(EDR.EDRWebService)");
 public final ConfigurationKey EDR_SOAPSERVICE                = createKey("EDR_SOAPSERVICE", String.class).withDefault("$Var(EDR.EDRSoapService)");
 public final ConfigurationKey EDR_USERNAME                   = createKey("EDR_USERNAME", String.class).withDefault("$Var(EDR.EDRUsername)");
 public final ConfigurationKey EDR_PASSWORD                   = createKey("EDR_PASSWORD", String.class).withDefault("$Var(EDR.EDRPassword)");
 public final ConfigurationKey EDR_LOCATION                   = createKey("EDR_LOCATION", String.class).withDefault("$Var(EDR.EDRLocation)");
 public final ConfigurationKey DISPATCH_MES_USER              = createKey("DispatchMesUser", String.class).withDefault("$Var(DISPATCH.User)");
 /**
  * Has both a $Var(...) default and encryption, unlike Password near the top, which has encryption
  * but no default.
  */
 public final ConfigurationKey DISPATCH_MES_PASSWORD          = createKey("DispatchMesPassword", String.class).withDefault("$Var(DISPATCH.Password)").withEncryption();
 public final ConfigurationKey NONSTD_SHIPPING_B2B_EDITABLE              = createKey("NonStdShipping.B2B.Editable", Boolean.class).withDefault("true");
 /**
  * The chain sets the split regex before the default; the default "mtk" is a one-entry list.
  */
 public final ConfigurationKey NONSTD_SHIPPING_B2B_CustomerCodes         = createKey("NonStdShipping.B2B.CustomerCodes", String.class).withSplitRegEx(" *; *").withDefault("mtk");
 public final ConfigurationKey NONSTD_SHIPPING_B2B_ShipToExceptionList   = createKey("NonStdShipping.B2B.ShipToExceptionList", String.class).withSplitRegEx(" *; *").withDefault("FAB8-EPI");
 public final ConfigurationKey NONSTD_SHIPPING_ERPITEM_EDITABLE        = createKey("NonStdShipping.ERPItem.Editable", Boolean.class).withDefault("true");
 public final ConfigurationKey NONSTD_SHIPPING_DEFAULT_CUST_NAME          = createKey("NonStdShipping.CustName.Default", String.class).withDefault("gf");
 public final ConfigurationKey NONSTD_SHIPPING_SHOW_CUSTITEM              = createKey("NonStdShipping.CustItem.Visible", String.class).withDefault("false");
 /**
  * The default regex requires a token of letters, digits or slashes, a colon, then digits, with
  * nothing else: "AB12/3:45" matches, while "AB12:" and "AB 12:45" do not.
  */
 public final ConfigurationKey NONSTD_SHIPPING_PURCHASE_ORDER_VALIDATION  = createKey("NonStdShipping.PurchaseOrder.ValidateRegExp", String.class).withDefault("^[a-zA-Z0-9/]+:[0-9]+$");
 public final ConfigurationKey NONSTD_SHIPPING_XREF_KEY                   = createKey("NonStdShipping.ERPItem.MesProductKey", String.class).withDefault("MES Product");
 /**
  * List key whose default has the single entry "ENGINEERING-U00".
  */
 public final ConfigurationKey NONSTD_SHIPPING_LOOKUP_ERP_ITEMS           = createKey("NonStdShipping.ERPItem.LookupList", String.class).withSplitRegEx(" *; *").withDefault("ENGINEERING-U00");
 public final ConfigurationKey BTFTURNKEY_SORTUPDATE_ENABLED              = createKey("BtfTurnkey.SortUpdate.Enabled", Boolean.class).withDefault("false");
 public final ConfigurationKey BTFTURNKEY_SORTUPDATE_QUEUE                = createKey("BtfTurnkey.SortUpdate.Queue", String.class).withDefault("JCP.TKEY_REQUEST03");
 public final ConfigurationKey BTFTURNKEY_SORTUPDATE_TIMEOUT_SECONDS      = createKey("BtfTurnkey.SortUpdate.TimeoutSeconds", Integer.class).withDefault("300");
 /**
  * Unlike the skip-types key below, no split regex is set here, so the value stays one string; the
  * default is "GG".
  */
 public final ConfigurationKey BTFTURNKEY_SORTUPDATE_SUBCON_IDS           = createKey("BtfTurnkey.SortUpdate.SubconIDs", String.class).withDefault("GG");
 public final ConfigurationKey BTFTURNKEY_SORTUPDATE_SKIP_TURNKEY_TYPES   = createKey("BtfTurnkey.SortUpdate.SkipForTurnKeyTypes", String.class).withSplitRegEx(" *; *").withDefault("L");
 /**
  * The quoted 'T' and 'Z' are literal characters, so the trailing Z is printed as text and is not
  * derived from the zone in LotComplete.TimeZone.
  */
 public final ConfigurationKey SHIPPING_LOTCOMPLETE_DATEFORMAT            = createKey("LotComplete.DateFormat", String.class).withDefault("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
 public final ConfigurationKey SHIPPING_LOTCOMPLETE_TIMEZONE              = createKey("LotComplete.TimeZone", String.class).withDefault("UTC");
 /**
  * Enabled and pilot-mode flags are String keys, defaulting to "false" and "true".
  */
 public final ConfigurationKey ASMVIEW_LOTCOMPLETE_ENABLED                = createKey("AsmView.LotComplete.Enabled", String.class).withDefault("false");
 public final ConfigurationKey ASMVIEW_LOTCOMPLETE_QUEUE                  = createKey("AsmView.LotComplete.Queue", String.class).withDefault("ASM.JCP_LOTCMPL_REQUEST01");
 public final ConfigurationKey ASMVIEW_PILOT_MODE                         = createKey("AsmView.PilotMode", String.class).withDefault("true");
 /**
  * The default is an empty string, and no split regex is attached.
  */
 public final ConfigurationKey ASMVIEW_PILOT_PRODUCTS                     = createKey("AsmView.PilotProducts", String.class).withDefault("");
 /**
  * The three ERP text defaults are a no-change marker, a standard completion queue and a separate
  * non-standard queue ending in 02.
  */
 public final ConfigurationKey ERP_NOCHANGE_VALUE             = createKey("ERP_NOCHANGE_VALUE", String.class).withDefault("NOCHANGE");
 public final ConfigurationKey ERP_MQ_QUEUE                   = createKey("ERP_MQQueue", String.class).withDefault("ERP.LOTCMPL_REQUEST01");
 public final ConfigurationKey ERP_MQ_QUEUE_NONSTD            = createKey("ERP_MQQueueNonStd", String.class).withDefault("ERP.LOTCMPL_REQUEST02");
 /**
  * No default value.
  */
 public final ConfigurationKey SHIPPING_PROPERTIES            = createKey("ERP_PROPERTIES", String.class);
 public final ConfigurationKey MASTER_DATA_CACHE_TIMEOUT_SECONDS = createKey("MasterDataCacheTimeoutSeconds", Integer.class).withDefault("600");
 /**
  * No split regex is attached, so the default is one string; the doubled comma puts an empty entry
  * between None and N/A if it is split on commas.
  */
 public final ConfigurationKey PPCDID_IGNORED                 = createKey("PPCDIgnored", String.class).withDefault("No,None,,N/A");
 /**
  * Both pool sizes are Integer keys, defaulting to 10 for lot checks and 5 for order checks.
  */
 public final ConfigurationKey LOTCHECK_POOLSIZE              = createKey("LotCheckPoolSize", Integer.class).withDefault("10");
 public final ConfigurationKey ORDERCHECK_POOLSIZE            = createKey("OrderCheckPoolSize", Integer.class).withDefault("5");
 /**
  * Integer key; default 7.
  */
 public final ConfigurationKey ADD_DAYS_TO_CSD                = createKey("AddDaysToCsd", Integer.class).withDefault("7");

 /**
  * The body is empty because every key is created in the field initializers, which Java runs after
  * the superclass constructor and before this body.
  */
 public ShippingConfigurationKeys() {
 }
}
