/*
 * Declares the Inhibit plugin's configuration keys under the INHIBIT category. createKey builds
 * each key from a property name and a value type, and some keys also get a default or an
 * encryption flag. The keys are public final instance fields, so code reads them through an
 * instance of this class rather than statically. Many defaults are written as $Var(...)
 * references, and defaults are given as strings even for Integer keys.
 */
package com.jalderia.fabgui.inhibit;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

/**
 * Available configuration keys for the Inhibit plugin.
 */
@ConfigurationProperties(category = "INHIBIT")
public final class InhibitConfigurationKeys extends ConfigurationKeys {

    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class)
            .withDefault("GUI.Inhibit");

    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class)
            .withDefault("$Var(Config.GUI.Path)/inhibit.cfg");

    public final ConfigurationKey SIVIEW_USER = createKey("User", String.class)
            .withDefault("X-FABGUI");

    /**
     * Has no default and is flagged with withEncryption.
     */
    public final ConfigurationKey SIVIEW_PASSWORD = createKey("Password", String.class)
            .withEncryption();

    public final ConfigurationKey MES_REGISTRY = createKey("MesRegistry", String.class)
            .withDefault("//$Var(Host):$Var(MES.Port)/jMESMgr");

    public final ConfigurationKey SECURITY_REGISTRY = createKey("SecurityRegistry", String.class)
            .withDefault("//$Var(Host):$Var(SECURITY.Port)/Security");

    public final ConfigurationKey PRIVATE_KEY = createKey("PrivateKey", String.class)
            .withDefault("<PRIVATE_KEY>");

    /**
     * This key and the two troubleshooting reason-code keys below are created without a default.
     */
    public final ConfigurationKey IGNORE_REASON_CODES = createKey("IgnoreReasonCodes", String.class);

    public final ConfigurationKey TROUBLESHOOTING_REASON_CODES = createKey("TroubleshootingReasonCodes", String.class);

    public final ConfigurationKey TROUBLESHOOTING_REASON_CODES_MANDATOR_FOR = createKey("TroubleshootingReasonCodes.MandatoryFor", String.class);

    public final ConfigurationKey REFRESH_SECONDS = createKey("RefreshSeconds", Integer.class)
            .withDefault("360");

    public final ConfigurationKey CHART_VIEW_URL = createKey("ChartViewURL", String.class)
            .withDefault("$Var(PORTAL.EXTAPP.CHARTVIEW.CHART)");

    /**
     * The pattern has two alternatives: "123(4);" sets group 1 to "123" and group 2 to "(4);",
     * while "ChartID: 42" leaves those null and sets groups 3 and 4 to "42".
     */
    public final ConfigurationKey CHART_SEARCH_PATTERN = createKey("ChartSearchPattern", String.class)
            .withDefault("([0-9]+)(\\([0-9]+\\);)|ChartID:[ ]?(([0-9]+))");

    public final ConfigurationKey SPACE_VIEWER_BASE_URL = createKey("SpaceViewerBaseURL", String.class)
            .withDefault("$Var(PORTAL.EXTAPP.SPACEVIEWER.BASEURL)");

    public final ConfigurationKey SPACE_VIEWER_CH_ID = createKey("SpaceViewerChId", String.class)
            .withDefault("$Var(PORTAL.EXTAPP.SPACEVIEWER.CH_ID)");

    public final ConfigurationKey SPACE_VIEWER_CKC_ID = createKey("SpaceViewerCkcId", String.class)
            .withDefault("$Var(PORTAL.EXTAPP.SPACEVIEWER.CKC_ID)");

    public final ConfigurationKey SPACE_VIEWER_SAMPLE_ID = createKey("SpaceViewerSampleId", String.class)
            .withDefault("$Var(PORTAL.EXTAPP.SPACEVIEWER.SAMPLE_ID)");

    /**
     * For "CH_ID->12, CKC_ID->34, SAMPLE_ID->56", groups 2, 4 and 6 hold "12", "34" and "56"; the
     * sample part is optional, so groups 5 and 6 can be null.
     */
    public final ConfigurationKey SPACE_VIEWER_SEARCH_PATTERN = createKey("SpaceViewerSearchPattern", String.class)
            .withDefault("(CH_ID->)([0-9]+)[, ]*(CKC_ID->)([0-9]+)[, ]*(SAMPLE_ID->)?([0-9]+)?");


    /**
     * Read together with END_DATE_INTERVAL_VALUE, the defaults are the unit "months" and the count
     * 15.
     */
    public final ConfigurationKey END_DATE_INTERVAL_TYPE = createKey("EndDateIntervalType", String.class)
            .withDefault("months");

    public final ConfigurationKey END_DATE_INTERVAL_VALUE = createKey("EndDateIntervalValue", Integer.class)
            .withDefault("15");

    public final ConfigurationKey MPC_LINK_GOTO_PARAM = createKey("spaceGotoparam", String.class)
                    .withDefault("$Var(PORTAL.EXTAPP.SPACEVIEWER.GOTO)");

    public final ConfigurationKey MPC_LINK_SHOWMPC_PARAM = createKey("mpcShowmpcparam", String.class)
                    .withDefault("$Var(PORTAL.EXTAPP.SPACEVIEWER.SHOW_MPC)");

    public final ConfigurationKey CHART_LINK_SHOWMPC_PARAM = createKey("chartShowmpcparam", String.class)
                    .withDefault("$Var(PORTAL.EXTAPP.SPACEVIEWER.CHART.SHOW_MPC)");

    /**
     * Like the reason-code keys, it is created without a default.
     */
    public final ConfigurationKey linkFabviewUrl = createKey("FabViewLink", String.class);
}
