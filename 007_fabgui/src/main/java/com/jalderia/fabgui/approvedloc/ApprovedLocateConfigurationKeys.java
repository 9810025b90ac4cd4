/*
 * Declares the typed configuration keys that the ApprovedLocate plug-in reads from its
 * APPROVEDLOCATE category. Each key is made by the inherited createKey from a key name and a value
 * type, then refined by chained builder calls. Defaults are written as strings even for Integer
 * and Boolean keys; for example, Boolean.toString(true) gives "true", the same text that other
 * keys write as a literal. Several defaults contain $Var(...) references, which this class leaves
 * untouched. The MesRegistry key takes its name from ApprovedLocateConstants.MES_REGISTRY rather
 * than a literal, so code using that constant and this key agree on the name.
 */
package com.jalderia.fabgui.approvedloc;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * The category attribute groups every key below under APPROVEDLOCATE. The keys are public final
 * instance fields, so each instance builds its own key objects in declaration order as it is
 * constructed. SIVIEW_PASSWORD is the only key without withDefault and is marked withEncryption
 * instead. ACCEPT_LOT_HOLD_RELEASE_RETURN_CODES carries the split pattern " *; *". Read as a
 * regular expression, it divides a value such as "936; 1213 ;1417" at each semicolon and drops the
 * spaces around it, giving the three items 936, 1213 and 1417.
 */
@ConfigurationProperties(category = "APPROVEDLOCATE")
public final class ApprovedLocateConfigurationKeys extends ConfigurationKeys {
    // CFG: PlugInCfgName
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
                                                                .withDefault("GUI.ApprovedLocate");
    // CFG: PlugInCfgFile
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
                                                                .withDefault("$Var(Config.GUI.Path)/approvedloc.cfg");
    
    // CFG: User
    public final ConfigurationKey SIVIEW_USER = createKey("User", String.class)
                                                         .withDefault("X-FABGUI");

    // CFG: Password
    public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class)
                                                             .withEncryption();

    // CFG: MesRegistry
    public final ConfigurationKey MES_REGISTRY = createKey(ApprovedLocateConstants.MES_REGISTRY, String.class)
                                                           .withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    // CFG: HoldReasonCode
    public final ConfigurationKey HOLD_REASON_CODE = createKey("HoldReasonCode", String.class)
                                                               .withDefault("XLOC");

    // CFG: ReleaseReasonCode
    public final ConfigurationKey HOLD_RELEASE_REASON_CODE = createKey("ReleaseReasonCode", String.class)
                                                                       .withDefault("ALL");

    // CFG: OperationListLimit
    public final ConfigurationKey OPERATION_LIST_LIMIT = createKey("OperationListLimit", Integer.class)
                                                                   .withDefault("10");

    // CFG: AllowAllOperations
    public final ConfigurationKey ALLOW_ALL_OPERATIONS = createKey("AllowAllOperations", Boolean.class)
                                                                   .withDefault(Boolean.toString(true));

    // CFG: MandatoryTargetHold
    public final ConfigurationKey MANDATORY_TARGET_HOLD = createKey("MandatoryTargetHold", Boolean.class)
                                                                    .withDefault(Boolean.toString(false));

    // CFG: AcceptLotHoldReleaseReturnCodes
    public final ConfigurationKey ACCEPT_LOT_HOLD_RELEASE_RETURN_CODES = createKey("AcceptLotHoldReleaseReturnCodes", String.class)
                                                                                    .withSplitRegEx(" *; *")
                                                                                    .withDefault("936;1213;1417;1450");

    // CFG: ClaimMemoReasonCode.Enabled
    public final ConfigurationKey CLAIM_MEMO_REASON_CODE_ENABLED = createKey("ClaimMemoReasonCode.Enabled", Boolean.class)
                                                                             .withDefault("true");

    // CFG: ClaimMemoReasonCode.Category
    public final ConfigurationKey CLAIM_MEMO_REASON_CODE_CATEGORY = createKey("ClaimMemoReasonCode.Category", String.class)
                                                                              .withDefault("OperationLocate");

    // CFG: UseSingleClaimMemoDefault
    public final ConfigurationKey USE_SINGLE_CLAIM_MEMO_DEFAULT = createKey("UseSingleClaimMemoDefault", Boolean.class)
                                                                            .withDefault("false");

    // CFG: MultiLocateWarningLotCount
    public final ConfigurationKey MULTI_LOCATE_WARNING_LOT_COUNT = createKey("MultiLocateWarningLotCount", Integer.class)
                                                                             .withDefault("50");

    // CFG: FabViewIconURL
    public final ConfigurationKey FABVIEW_ICON_URL = createKey("FabViewIconURL", String.class)
                                                               .withDefault("$Var(Config.Images.Path)/fabview3.png");

    // CFG: FabViewURL
    public final ConfigurationKey FABVIEW_URL = createKey("FabViewURL", String.class)
                                                          .withDefault("C:\\\\Program Files\\\\INTERN~1\\\\IEXPLORE.EXE;http://<fabviewserver>:<port>/fabview/fastbal/jsp/com/telnotix/fabview/FabViewFacade.jsp?&portalLoginId=[user]&portalLoginPassword=[password-chartview-rotated]&lotNumber=[lotId]&[dateRange]");

    // CFG: FabViewDateRangeDays
    public final ConfigurationKey FABVIEW_DATE_RANGE = createKey("FabViewDateRangeDays", Integer.class)
                                                                   .withDefault("1");
}
