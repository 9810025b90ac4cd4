/*
 * Constant keys and identification strings for the APC plug-in. Most keys are built by prefixing
 * APC_PLUGIN_ID, so changing that one value changes every style, service, window, log-level and
 * action key built from it. Classes that implement this interface inherit these constants together
 * with those of UIConstants.
 */
package com.jalderia.fabgui.apc;

import com.jalderia.fabgui.webgui.UIConstants;

/**
 * APC-Plugin constants (only keys, strings in ApcConfigurationKeys using Config-Framework)
 */
public interface APCConstants extends UIConstants {

    /* Identification */

    String APC_PLUGIN_VERSION = "V3.0 [11/02/2006]";

    String APC_PLUGIN_ID = "APC";

    /**
     * Evaluates to "GUIAPCCenter", because APC_PLUGIN_ID is "APC".
     */
    String APC_PLUGIN_NAME = "GUI" + APC_PLUGIN_ID + "Center";

    /* Package and Banner*/

    String APC_PACKAGE = "com.jalderia.fabgui.apc";

    /**
     * Two leading spaces, then "APCCenter-PlugIn:" padded with spaces, then the plug-in version.
     */
    String APC_BANNER = "  " + APC_PLUGIN_ID + "Center-PlugIn:         " + APC_PLUGIN_VERSION;

    /* Style-Keys*/

    String APC_FONT_TITLE = APC_PLUGIN_ID + ".Style.Title.Font";

    String APC_FONT_NORMAL = APC_PLUGIN_ID + ".Style.Label.Normal.Font";

    String APC_COLOR_BG = APC_PLUGIN_ID + ".Style.Color.Bg";

    /* Server/Service-Keys */

    String SERVICE_APC = APC_PLUGIN_ID + ".Service.APCService";

    String SERVICE_MQ = APC_PLUGIN_ID + ".MQService";

    /* Misc. Keys*/

    String APC_KEY_BASE = APC_PLUGIN_ID + ".Key.";

    /* Misc. Keys*/

    String APC_SRP_APC_SENDER = "APCSender";

    /**
     * These names are plain strings without the plug-in prefix, unlike the keys above.
     */
    String APC_SRP_APC_RECEIVER = "APCReceiver";

    String APC_SRP_MQ_REQUESTQUEUE = "MQRequestQueue";

    String APC_SRP_MQ_REQUESTQUEUE_MGR = "MQRequestQueueMgr";

    /* UI-Layout-Keys*/

    String APC_WINDOW_MAIN = APC_PLUGIN_ID + ".Window.MainWindow";

    String APC_WINDOW_TEST = APC_PLUGIN_ID + ".Window.TestWindow";

    String APC_INIT_LOGLEVEL = APC_PLUGIN_ID + ".LogLevel";

    /* UI-Actions */

    String APC_ACTION_SUBMIT_APC_JOB = APC_PLUGIN_ID + ".Action.SubmitAPCJob";

    String APC_ACTION_SUBMIT_TEST_APC_JOB = APC_PLUGIN_ID + ".Action.SubmitAPCTestJob";

    String APC_ACTION_LINK = APC_PLUGIN_ID + ".Action.Link";

    /**
     * Integer action codes, separate from the string action keys above: 0 stands for notify and 1
     * for query.
     */
    int APC_ACTION_MQ_NOTIFY = 0;

    int APC_ACTION_MQ_QUERY = 1;

    /* XML keys */

    String ORIGINATOR_ID = "FabGUI";
}
