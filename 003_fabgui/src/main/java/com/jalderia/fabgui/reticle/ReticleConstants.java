package com.jalderia.fabgui.reticle;

import com.jalderia.fabgui.webgui.UIConstants;

import java.awt.Color;

/** 
 * This is an interface with static variables only. 
 */
public interface ReticleConstants extends UIConstants {

    /**
     * Plain RGB colour shared through the interface.
     */
    public static final Color LIGHT_BLUE = new Color(221, 235, 255);
    /** Version name and build date of the software module. */
    public static final String SM_VERSION = "V1.40 [02/15/2005]";
    /**
     * Prefix for every plugin-scoped key below; changing it renames all of them.
     */
    public static final String PLUGINID = "Reticle";
    // SERVICE names
    public static final String SERVICE_RETICLE = PLUGINID + ".Service.ReticleService";
    // SINGLETON names
    public static final String RETICLE_STOCKER = PLUGINID + ".Stocker";
    // MAIN WINDOW
    public static final String RETICLE_WINDOW_MAIN = PLUGINID + ".Window.MainWindow";
    /**
     * These names are the plugin id plus a dotted suffix, e.g. "Reticle.Window.MainWindow".
     */
    public static final String RETICLE_WINDOW_NODEF = PLUGINID + ".Window.NoDefWindow";    
    // FONT 
    public static final String RETICLE_FONT_TITLE = PLUGINID + ".Style.Title.Font";
    /**
     * Style keys are looked up in the configuration; the font value is not held here.
     */
    public static final String RETICLE_FONT_NORMAL = PLUGINID + ".Style.Label.Normal.Font";
    public static final String RETICLE_FONT_COMPONENTTITLE = PLUGINID + ".Style.ComponentTitle.Font";
    // TEXT COLOR
    public static final String RETICLE_COLOR_BG = PLUGINID + ".Style.Color.Bg";
    /**
     * Key of the error colour setting, not a Color value.
     */
    public static final String RETICLE_COLOR_ERROR = PLUGINID + ".Style.Color.Error";
    // FIELD COLOR
    public static final String RETICLE_FIELD_BG = PLUGINID + ".Style.Field.Color.Bg";
    // INITIAL LOGLEVEL
    public static final String RETICLE_INIT_LOGLEVEL = PLUGINID + ".LogLevel";
    // MQService
    // MQRMI service registry
    public static final String RETICLE_MQRMI_SERVICE = "MQRMIService";
    // MQ RMI service registry name for MQRMI configuration
    public static final String RETICLE_MQ_SERVICE = PLUGINID + ".MQService";
    // Queuemanager name for MQ queues
    public static final String RETICLE_REQUEST_QUEUEMGR = PLUGINID + ".RequestQueueMgr";
    // Queue where RobotMessages are to be placed (not FABGUI messages)
    public static final String RETICLE_REQUEST_QUEUES = PLUGINID + ".RequestQueues";
    // BRS Queue where RobotMessages are to be placed (not FABGUI messages)
    public static final String RETICLE_BRS_REQUEST_QUEUES = PLUGINID + ".BRSRequestQueues";
    // The ReticlePod default request queue
    public static final String RETICLE_DEF_REQUEST_QUEUE = PLUGINID + ".DefaultRequestQueues";
    // Queue with replys from the MQReturn Listener
    public static final String RETICLE_REPLY_QUEUE = PLUGINID + ".ReplyQueue";
    // MQ timeout
    public static final String RETICLE_MQ_TIMEOUT = PLUGINID + ".MQTimeout";

    // ReticleService
    public static final String SIVIEW_RETICLE_SERVICE = PLUGINID + ".SiViewReticleService";
    /**
     * Match the key names in ReticleConfigurationKeys prefixed with the plugin id, e.g.
     * "Reticle.UDATA_MCSZone".
     */
    public static final String SIVIEW_UDATA_MCSZone = PLUGINID + ".UDATA_MCSZone";
    public static final String SIVIEW_UDATA_STORAGETYPE = PLUGINID + ".UDATA_StorageType";
    public static final String SIVIEW_UDATA_STORAGETYPEBRS = PLUGINID + ".UDATA_StorageTypeValueBRS";
    
    // Eventcode used in EEvent
    public static final String EVENTCODE_RETICLE = "ReticleWnd";
   

}
