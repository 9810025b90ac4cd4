package com.jalderia.fabgui.webgui;

/**
 * The interface defines static UI constants.
 */
public interface UIConstants {
  /** The GUI Web UI identification. */
  public static final String  WEBGUI_ID                       = "(c) GUI Framework 3.8 plug-in";
  
  /** The default UI version. */
  public static final String  UI_VERSION                      = "WebUI V3.8";
  
  /** The default EM version. */
  public static final String  EM_VERSION                      = "WebUI V3.8";
  
  
  /** The plug-in ID. */
  public static final String  GUI_PLUGIN_ID                   = "GUI";
  /** The plug-in name. */
  public static final String  GUI_PLUGIN_NAME                 = "GUI Framework";
  
  /** The plug-in version. */
  public static final String  GUI_PLUGIN_VERSION              = "V3.8 [05/06/2009]";
  /** The plug-in compatibility. */
  public static final String  GUI_PLUGIN_CMP_VERSION          = "V3.8 [05/06/2009]";
  /** The GUI plug-in package. */
  public static final String  GUI_PACKAGE                     = "com.jalderia.fabgui.webgui";
  /** The GUI banner. */
  public static final String  GUI_BANNER                      =
      "  Web GUI Framework:        " + GUI_PLUGIN_VERSION;
  
  /** The default name of the applet adapter. */
  public static final String  GUI_APPLET_ADAPTER_NAME         = "GUI Applet Adapter";
  /** The default name of the remote adapter. */
  public static final String  GUI_REMOTE_ADAPTER_NAME         = "GUI Remote Adapter";
  /** The default name of the config adapter. */
  public static final String  GUI_CONFIG_ADAPTER_NAME         = "GUI Config Adapter";
  /** The default name of the archive adapter. */
  public static final String  GUI_ARCHIVE_ADAPTER_NAME        = "GUI Archive Adapter";
  /** The default name of the remote plug-in. */
  public static final String  GUI_REMOTE_PLUGIN_NAME          = "GUI Remote Plug-In";
  
  
  /** The ID of the ConfigService. */
  public static final String  SERVICE_CFG                     = GUI_PLUGIN_ID + ".Service.ConfigService";
  /** The ID of the ClassService. */
  public static final String  SERVICE_CLS                     = GUI_PLUGIN_ID + ".Service.ClassService";
  /** The ID of the LoggerService. */
  public static final String  SERVICE_LOG                     = GUI_PLUGIN_ID + ".Service.LoggerService";
  /** The ID of the ClientInfo. */
  public static final String  SERVICE_INF                     = GUI_PLUGIN_ID + ".Service.ClientInfo";
  /** The ID of the WebGUI service. */
  public static final String  SERVICE_WEBGUI                  = GUI_PLUGIN_ID + ".Service.WebGUI";
  
  /** The ID of the ComponentFactory. */
  public static final String  CLASS_COMPONENT_FACTORY         = ".Class.ComponentFactory";
  /** The ID of the Initializer. */
  public static final String  CLASS_INITIALIZER               = ".Class.Initializer";
  /** The ID of the GUI Applet. */
  public static final String  CLASS_APPLET                    = ".Class.Applet";
  /** The ID of the Default Logger. */
  public static final String  CLASS_LOGGER                    = ".Class.Logger";
  
  /** The ID of the language settings. */
  public static final String  CONFIG_LANGUAGE                 = ".Data.Language";
  /** The ID of the style settings. */
  public static final String  CONFIG_STYLE                    = ".Data.Style";
  
  /** The language constant of English. */
  public static final String  LANGUAGE_EN                     = "en";
  /** The language constant of German. */
  public static final String  LANGUAGE_DE                     = "de";
  
  /** The default user. */
  public static final String  DEFAULT_USER                    = "";
  /** The default language. */
  public static final String  DEFAULT_LANGUAGE                = "en";
  /** The default type. */
  public static final String  DEFAULT_TYPE                    = "GUI.Dialog.Default";
  /** The default zone. */
  public static final String  DEFAULT_ZONE                    = "default";
  /** The default version. */
  public static final int     DEFAULT_VERSION                 = 0;
  /** The default parent. */
  public static final String  DEFAULT_PARENT                  = "$Parent";
  /** The default context. */
  public static final String  DEFAULT_CONTEXT                 = "$Default";
  
  
  /** The basis of the initialize parameters. */
  public static final String  GUI_INIT_BASE                   = "GUI.Init.";
  /** The basis of the session parameters. */
  public static final String  GUI_PARAM_BASE                  = "GUI.Param.";
  /** The basis of the key values. */
  public static final String  GUI_KEY_BASE                    = "GUI.Key.";
  
  
  /** The GUI system params. */
  public static final String  GUI_SYS_PARAM                   = "GUI.System.Params";
  /** The id of the UIRegistry. */
  public static final String  GUI_PARAM_UI_REGISTRY           = "GUI.Init.UIRegistry";
  /** The id of the GUI event resistry. */
  public static final String  GUI_PARAM_EVENT_REGISTRY        = "GUI.Init.EventRegistry";
  /** The id of the GUI event host list. */
  public static final String  GUI_PARAM_EVENT_HOST_LIST       = "GUI.Init.EventHostList";
  /** The UI interval. */
  public static final String  GUI_PARAM_UI_INTERVAL           = "GUI.Init.UIInterval";
  /** The id of the GUI zone. */
  public static final String  GUI_PARAM_ZONE                  = "GUI.Init.Zone";
  /** The archive codebase. */
  public static final String  GUI_PARAM_CODEBASE              = "GUI.Init.CodeBase";
  /** The id of the GUI language file. */
  public static final String  GUI_PARAM_LANGUAGEFILE          = "GUI.Init.LanguageFile";
  /** The GUI URL. */
  public static final String  GUI_PARAM_URL_BASE              = "GUI.Init.URLBase";
  /** The GUI server base. */
  public static final String  GUI_PARAM_SERVER_BASE           = "GUI.Init.ServerBase";
  /** The loglevel during session. */
  public static final String  GUI_PARAM_LOGLEVEL              = "GUI.Param.LogLevel";
  /** The language during session. */
  public static final String  GUI_PARAM_LANGUAGE              = "GUI.Param.Language";
  /** The user during session. */
  public static final String  GUI_PARAM_USER                  = "GUI.Param.User";
  /** The GUI type. */
  public static final String  GUI_PARAM_TYPE                  = "GUI.Param.Type";
  /** The page to display. */
  public static final String  GUI_PARAM_DISPLAY               = "GUI.Param.Display";
  /** The debug mode. */
  public static final String  GUI_PARAM_DEBUG_MODE            = "GUI.Param.DebugMode";
  /** The security mode. */
  public static final String  GUI_PARAM_SECURITY              = "GUI.Param.Security";
  /** The page title. */
  public static final String  GUI_PARAM_TITLE                 = "GUI.Param.Title";
  /** The archive parameter name. */
  public static final String  GUI_PARAM_ARCHIVE               = "ARCHIVE";
  /** The display style. */
  public static final String  GUI_PARAM_STYLE                 = "GUI.Param.Style";
  /** The authentication token. */
  public static final String  GUI_PARAM_TOKEN                 = "GUI.Param.Token";
  /** The screen to display. */
  public static final String  GUI_PARAM_SCREEN                = "GUI.Param.Screen";
  /** The toolgroup to display. */
  public static final String  GUI_PARAM_TOOLGROUP             = "GUI.Param.Toolgroup";
  /** The OGUI screen. */
  public static final String  GUI_PARAM_OGUISCREEN            = "GUI.Param.OGUI";
  /** The value of the screen parameter if InitScreenPage should be called. */
  public static final String  INIT_SCREEN_PAGE                = "INITSCREENPAGE";
  
  /** The loglevel used during session. */
  public static final String  GUI_KEY_LOGLEVEL                = "GUI.Key.LogLevel";
  /** The language used during session. */
  public static final String  GUI_KEY_LANGUAGE                = "GUI.Key.Language";
  /** The user used during session. */
  public static final String  GUI_KEY_USER                    = "GUI.Key.User";
  /** The GUI type. */
  public static final String  GUI_KEY_TYPE                    = "GUI.Key.Type";
  /** The page to display. */
  public static final String  GUI_KEY_DISPLAY                 = "GUI.Key.Display";
  /** The initial URL. */
  public static final String  GUI_KEY_URL                     = "GUI.Key.URL";
  /** The window information. */
  public static final String  GUI_KEY_INFORMATION             = "GUI.Key.Information";
  /** The dynamic archives. */
  public static final String  GUI_KEY_DYN_ARCHIVE             = "GUI.Key.DynamicArchives";
  /** The parent key value. */
  public static final String  GUI_KEY_PARENT                  = "GUI.Key.Parent";
  /** The window key value. */
  public static final String  GUI_KEY_WINDOW                  = "GUI.Key.Window";
  /** The Key value of the login window. */
  public static final String  GUI_KEY_LOGIN_WND               = "GUI.Key.Login";
  /** The Key value of the lock window. */
  public static final String  GUI_KEY_LOCK_WND                = "GUI.Key.Lock";
  /** The Key value of the invalidate window. */
  public static final String  GUI_KEY_INVALIDATE_WND          = "GUI.Key.Invalidate";
  /** The Key value of the noRights window. */
  public static final String  GUI_KEY_NORIGHTS_WND            = "GUI.Key.NoRights";
  
  
  /** The plug-in ID. */
  public static final String  GUI_SRP_PLUGIN_ID               = "PlugInID";
  /** The plug-in version. */
  public static final String  GUI_SRP_PLUGIN_VERSION          = "PlugInVersion";
  /** The GUI plug-in package. */
  public static final String  GUI_SRP_PLUGIN_PACKAGE          = "PlugInPackage";
  /** The plug-in archive. */
  public static final String  GUI_SRP_PLUGIN_ARCHIVE          = "PlugInArchive";
  /** The plug-in archive mode. */
  public static final String  GUI_SRP_PLUGIN_ARCHIVE_MODE     = "PlugInArchiveMode";
  /** The plug-in archive priority. */
  public static final String  GUI_SRP_PLUGIN_ARCHIVE_PRIORITY = "PlugInArchivePriority";
  /** The plug-in config name. */
  public static final String  GUI_SRP_PLUGIN_CFG_NAME         = "PlugInCfgName";
  /** The plug-in config file. */
  public static final String  GUI_SRP_PLUGIN_CFG_FILE         = "PlugInCfgFile";
  /** The plug-in config interval. */
  public static final String  GUI_SRP_PLUGIN_CFG_INTERVAL     = "PlugInCfgInterval";
  /** The plug-in config priority. */
  public static final String  GUI_SRP_PLUGIN_CFG_PRIORITY     = "PlugInCfgPriority";
  /** The plug-in audit registry. */
  public static final String  GUI_SRP_PLUGIN_AUDIT_REGISTRY   = "PlugInAuditRegistry";
  
  
  /** The reconnecting interval. */
  public static final String GUI_SRP_RECONNECT_INTERVAL       = "ReconnectInterval";
  /** The id of the GUI audit registry. */
  public static final String GUI_SRP_AUDIT_REGISTRY           = "AuditRegistry";
  /** The ID of the EventListener. */
  public static final String GUI_SRP_EVENT_LISTENER_ID        = "EventListenerID";
  /** The id of the GUI web UI registry. */
  public static final String GUI_SRP_WEBGUI_REGISTRY          = "WebGUIRegistry";
  /** The id of the GUI event resistry. */
  public static final String GUI_SRP_EVENT_REGISTRY           = "EventRegistry";
  /** The id of the GUI event host list. */
  public static final String GUI_SRP_EVENT_HOST_LIST          = "EventHostList";
  /** The WebGUI archive. */
  public static final String GUI_SRP_WEBGUI_ARCHIVE           = "WebGUIArchive";
  /** The event archive. */
  public static final String GUI_SRP_EVENT_ARCHIVE            = "EventArchive";
  /** The logger archive. */
  public static final String GUI_SRP_LOGGER_ARCHIVE           = "LoggerArchive";
  /** The ArchiveMode. */
  public static final String GUI_SRP_ARCHIVE_MODE             = "ArchiveMode";
  /** The ObjectID. */
  public static final String GUI_SRP_OBJECT_ID                = "ObjectID";
  /** The ObjectHomePage. */
  public static final String GUI_SRP_OBJECT_HOMEPAGE          = "ObjectHomePage";
  /** The ObjectType. */
  public static final String GUI_SRP_OBJECT_TYPE              = "ObjectType";
  /** The ObjectErrorURL. */
  public static final String GUI_SRP_OBJECT_ERROR_URL         = "ObjectErrorURL";
  /** The id of the GUI loglevel. */
  public static final String GUI_SRP_LOGLEVEL                 = "LogLevel";
  /** The id of the GUI zone. */
  public static final String GUI_SRP_ZONE                     = "Zone";
  /** The id of the GUI debug mode. */
  public static final String GUI_SRP_DEBUG_MODE               = "DebugMode";
  /** The version of the adapter. */
  public static final String GUI_SRP_ADAPTER_VERSION          = "AdapterVersion";
  /** The id of the GUI adapter registry. */
  public static final String GUI_SRP_ADAPTER_REGISTRY         = "AdapterRegistry";
  /** The adapter start delay. */
  public static final String GUI_SRP_ADAPTER_DELAY            = "AdapterDelay";
  /** The adapter start. */
  public static final String GUI_SRP_ADAPTER_START            = "AdapterStart";
  
  
  /** The AppletCodebase. */
  public static final String GUI_SRP_APPLET_CODEBASE          = "AppletCodebase";
  /** The AppletClass. */
  public static final String GUI_SRP_APPLET_CLASS             = "AppletClass";
  /** The AppletParams. */
  public static final String GUI_SRP_APPLET_PARAMS            = "AppletParams";
  
  
  /** The URLBase. */
  public static final String GUI_SRP_HTMLLINK_URL_BASE        = "URLBase";
  /** The EventClass. */
  public static final String GUI_SRP_HTMLLINK_EVENT_CLASS     = "EventClass";
  /** The Title. */
  public static final String GUI_SRP_HTMLLINK_TITLE           = "Title";
  /** The LoadText. */
  public static final String GUI_SRP_HTMLLINK_TEXT_LOAD       = "LoadText";
  /** The EventText. */
  public static final String GUI_SRP_HTMLLINK_TEXT_EVENT      = "EventText";
  
  
  /** The JNLPCodebase. */
  public static final String GUI_SRP_JNLP_CODEBASE            = "JNLPCodebase";
  /** The JNLPSpecVersion. */
  public static final String GUI_SRP_JNLP_SPEC_VERSION        = "JNLPSpecVersion";
  /** The JNLPJavaVersion. */
  public static final String GUI_SRP_JNLP_JAVA_VERSION        = "JNLPJavaVersion";
  /** The JNLPAppTitle. */
  public static final String GUI_SRP_JNLP_APP_TITLE           = "JNLPAppTitle";
  /** The JNLPAppVendor. */
  public static final String GUI_SRP_JNLP_APP_VENDOR          = "JNLPAppVendor";
  /** The JNLPAppDesc. */
  public static final String GUI_SRP_JNLP_APP_DESC            = "JNLPAppDesc";
  /** The JNLPAppIcon. */
  public static final String GUI_SRP_JNLP_APP_ICON            = "JNLPAppIcon";
  /** The JNLPMaxHeap. */
  public static final String GUI_SRP_JNLP_JAVA_MAX_HEAP       = "JNLPMaxHeap";
  /** The JNLPSignedJars. */
  public static final String GUI_SRP_JNLP_SIGNED_JARS         = "JNLPSignedJars";
  
  
  /** The id of the splash image. */
  public static final String GUI_SRP_SPLASH_IMAGE             = "SplashImage";
  /** The ParamTracking. */
  public static final String GUI_SRP_PARAM_TRACKING           = "ParamTracking";
  /** The Main Class. */
  public static final String GUI_SRP_PARAM_MAINCLASS          = "MainClass";
  /** The Language File. */
  public static final String GUI_SRP_PARAM_LANGUAGEFILE       = "GUILanguageFile";
  
  
  /** The loglevel. */
  public static final String GUI_INIT_LOGLEVEL                = "LogLevel";
  /** The StackTrace. */
  public static final String GUI_INIT_STACKTRACE              = "StackTrace";
  /** The DebugMode parmeter. */
  public static final String GUI_INIT_DEBUGMODE               = "DebugMode";
  /** The path to the splash image. */
  public static final String GUI_INIT_SPLASH_IMAGE            = "SplashImage";
  
  
  /** The EM loglevel. */
  public static final String GUI_EM_LOGLEVEL                  = "EM.LogLevel";
  /** The id of the EM listener to interact with. */
  public static final String GUI_EM_LISTENER_ID               = "EM.ListenerID";
  
  /** The config file ID. */
  public static final String GUI_CFG_FILE_ID                  = "UI.ConfigFile";
  
  
  /** The default UI event groupe. */
  public static final String GUI_EVENTGROUP_UIDEFAULT         = "UIDEFAULT";
  /** The UI event class of a WebUI client. */
  public static final String GUI_EVENTCLASS_WEBGUI_CLIENT     = "WEBGUI_CLIENT";
  /** The UI event class of a context object. */
  public static final String GUI_EVENTCLASS_WEBGUI_CONTEXT    = "WEBGUI_CONTEXT";
  /** The UI event class of a user object. */
  public static final String GUI_EVENTCLASS_WEBGUI_USER       = "WEBGUI_USER";
  /** All UI event codes. */
  public static final String GUI_EVENTCODE_ALL                = "$Ever";
  /** The default UI event code. */
  public static final String GUI_EVENTCODE_DEFAULT            = "N/A";
  /** The UI event code for information. */
  public static final String GUI_EVENTCODE_INFO               = "INFO";
  /** The UI event code for lock. */
  public static final String GUI_EVENTCODE_LOCK               = "LOCK";
  /** The UI event code for invalidate. */
  public static final String GUI_EVENTCODE_INVALIDATE         = "INVALIDATE";
  /** The UI event code for a config update. */
  public static final String GUI_EVENTCODE_CFGUPDATE          = "CFG_UPDATE";
  /** The UI event code for reset. */
  public static final String GUI_EVENTCODE_RESET              = "RESET";
  /** The UI event code for the browser. */
  public static final String GUI_EVENTCODE_BROWSER            = "BROWSER";
  /** The UI event code for a message. */
  public static final String GUI_EVENTCODE_MESSAGE            = "MESSAGE";
  /** The UI event code for the loglevel. */
  public static final String GUI_EVENTCODE_LOGLEVEL           = "LOGLEVEL";
  /** The UI event code for the debug mode. */
  public static final String GUI_EVENTCODE_DEBUG              = "DEBUG";
  /** The UI event code for the starter. */
  public static final String GUI_EVENTCODE_STARTER            = "STARTER";
  
  
  /** The style cfg ID marker. */
  public static final String CFGMARKER_STYLE                  = ".Style.";
  /** The language cfg ID marker. */
  public static final String CFGMARKER_LANGUAGE               = ".Lan.";
  /** The dialog cfg ID marker. */
  public static final String CFGMARKER_DIALOG                 = ".Dlg.";
  
  
  /** The GUI message window. */
  public static final String GUI_WINDOW_MESSAGE               = "GUI.Window.Message";
  /** The GUI message window for login. */
  public static final String GUI_WINDOW_LOGIN                 = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "Login" + ")";
  /** The GUI message window for lock. */
  public static final String GUI_WINDOW_LOCK                  = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "Lock" + ")";
  /** The GUI message window for no connection. */
  public static final String GUI_WINDOW_NO_CONNECTION         = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "NoConnection" +
                                                                  ")";
  /** The GUI message window for invalidate. */
  public static final String GUI_WINDOW_INVALIDATE            = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "Invalidate" +
                                                                  ")";
  /** The GUI message window for a component error. */
  public static final String GUI_WINDOW_COMPONENT_ERROR       = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "ComponentError" +
                                                                  ")";
  /** The GUI message window for a ClassLoader error. */
  public static final String GUI_WINDOW_CLASSLOADER_ERROR     = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "ClassLoaderError" +
                                                                  ")";
  /** The GUI message window for a Factory error. */
  public static final String GUI_WINDOW_FACTORY_ERROR         = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "FactoryError" +
                                                                  ")";
  /** The GUI message window for a creation error. */
  public static final String GUI_WINDOW_CREATION_ERROR        = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "CreationError" +
                                                                  ")";
  /** The GUI message window for a Adapter error. */
  public static final String GUI_WINDOW_ADAPTER_ERROR         = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "AdapterError" +
                                                                  ")";
  /** The GUI message window for a default component. */
  public static final String GUI_WINDOW_COMPONENT_DEFAULT     = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "ComponentDefault" +
                                                                  ")";
  /** The GUI message window for an undefined component. */
  public static final String GUI_WINDOW_COMPONENT_UNDEFINED   = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "ComponentUndefined" +
                                                                  ")";
  /** The GUI message window for the start phase. */
  public static final String GUI_WINDOW_STARTER               = GUI_WINDOW_MESSAGE + "(" +
                                                                  "GUI.Window." + "Starter" + ")";
  /** The GUI browser window. */
  public static final String GUI_WINDOW_BROWSER               = "GUI.Window.Browser";
  /** The GUI applet window. */
  public static final String GUI_WINDOW_APPLET                = "GUI.Window.Applet";
  /** The GUI noRights window. */
  public static final String GUI_WINDOW_NO_RIGHTS             = "GUI.Window.NoRights";
  /** The GUI Link window. */
  public static final String GUI_WINDOW_LINK                  = "GUI.Window.Link";
  /** The GUI Menu window. */
  public static final String GUI_WINDOW_MENU                  = "GUI.Window.Menu";
  /** The GUI Test window. */
  public static final String GUI_WINDOW_TEST                  = "GUI.Window.Test";
  
  /** The configuilder for switch. */
  public static final String GUI_LAYOUT_CFGSWITCH             = "GUI.Layout.Switch";
  /** The configuilder for splitpane. */
  public static final String GUI_LAYOUT_CFGSPLIT              = "GUI.Layout.Split";
  /** The configuilder for border. */
  public static final String GUI_LAYOUT_CFGBORDER             = "GUI.Layout.Border";
  /** The configuilder for border layout. */
  public static final String GUI_LAYOUT_CFGBORDERLAYOUT       = "GUI.Layout.BorderLayout";
  /** The configuilder for rule holder. */
  public static final String GUI_LAYOUT_CFGRULEHOLDER         = "GUI.Layout.RuleHolder";
  /** The configuilder for tab. */
  public static final String GUI_LAYOUT_CFGTAB                = "GUI.Layout.Tab";
  
  
  /** The default rule to apply. */
  public static final String GUI_RULE_DEFAULT                 = "GUI.Rule.Default";
  /** The data to key rule. */
  public static final String GUI_RULE_DATA_KEY                = "GUI.Rule.DataKey";
  /** The event rule. */
  public static final String GUI_RULE_EVENT                   = "GUI.Rule.Event";
  /** The key rule. */
  public static final String GUI_RULE_KEY                     = "GUI.Rule.Key";
  
  
  /** The activity action. */
  public static final String GUI_ACTION_ACTIVITY              = "GUI.Action.Activity";
  /** The browser action. */
  public static final String GUI_ACTION_BROWSER               = "GUI.Action.Browser";
  /** The close dialog action. */
  public static final String GUI_ACTION_CLOSE_DIALOG          = "GUI.Action.CloseDialog";
  /** The compound action. */
  public static final String GUI_ACTION_COMPOUND              = "GUI.Action.Compound";
  /** The debug mode action. */
  public static final String GUI_ACTION_DEBUG_MODE            = "GUI.Action.DebugMode";
  /** The info dialog action. */
  public static final String GUI_ACTION_INFO_DIALOG           = "GUI.Action.InfoDialog";
  /** The invalidate action. */
  public static final String GUI_ACTION_INVALIDATE            = "GUI.Action.Invalidate";
  /** The lock action. */
  public static final String GUI_ACTION_LOCK                  = "GUI.Action.Lock";
  /** The log info action. */
  public static final String GUI_ACTION_LOG_INFO              = "GUI.Action.LogInfo";
  /** The loglevel action. */
  public static final String GUI_ACTION_LOGLEVEL              = "GUI.Action.LogLevel";
  /** The logout action. */
  public static final String GUI_ACTION_LOGOUT                = "GUI.Action.Logout";
  /** The message action. */
  public static final String GUI_ACTION_MESSAGE               = "GUI.Action.Message";
  /** The modify data action. */
  public static final String GUI_ACTION_MODIFY_DATA           = "GUI.Action.ModifyData";
  /** The no action action. */
  public static final String GUI_ACTION_NO_ACTION             = "GUI.Action.NoAction";
  /** The refresh action. */
  public static final String GUI_ACTION_REFRESH               = "GUI.Action.Refresh";
  /** The reset action. */
  public static final String GUI_ACTION_RESET_SERVICE         = "GUI.Action.ResetService";
  /** The security action. */
  public static final String GUI_ACTION_SECURITY              = "GUI.Action.Security";
  /** The start action. */
  public static final String GUI_ACTION_START_DIALOG          = "GUI.Action.StartDialog";
  /** The window action. */
  public static final String GUI_ACTION_WINDOW                = "GUI.Action.Window";
  
  
  /** The base of the resources. */
  public static final String RESOURCE_BASE                    = "/com/jalderia/fabgui/webgui/gui/";
  /** The WebGUI icon. */
  public static final String RESOURCE_ICON_WEBGUI             = RESOURCE_BASE +
                                                                  "webgui.gif";
  /** The message icon error. */
  public static final String RESOURCE_ICON_MSG_ICON_ERROR     = RESOURCE_BASE +
                                                                  "iconerror.gif";
  /** The hider icon more. */
  public static final String RESOURCE_ICON_HIDER_MORE         = RESOURCE_BASE +
                                                                  "more.gif";
  /** The hider icon less. */
  public static final String RESOURCE_ICON_HIDER_LESS         = RESOURCE_BASE +
                                                                  "less.gif";
  /** The hider icon to show including label. */
  public static final String RESOURCE_ICON_HIDER_SHOW_WITH_LABEL = RESOURCE_BASE +
                                                                  "showLabel.gif";
  /** The hider icon to hide including label. */
  public static final String RESOURCE_ICON_HIDER_HIDE_WITH_LABEL = RESOURCE_BASE +
                                                                  "hideLabel.gif";
  
  
  /** The symbol of the webGUI. */
  public static final String STYLE_ICON_WEBGUI                = "GUI.Style.Icon.WebGUI";
  /** The icon error icon. */
  public static final String STYLE_ICON_MSG_ICON_ERROR        = "GUI.Style.Icon.Msg.IconError";
  /** The error icon. */
  public static final String STYLE_ICON_MSG_ERROR             = "GUI.Style.Icon.Msg.Error";
  /** The info icon. */
  public static final String STYLE_ICON_MSG_INFO              = "GUI.Style.Icon.Msg.Info";
  /** The warning icon. */
  public static final String STYLE_ICON_MSG_WARNING           = "GUI.Style.Icon.Msg.Warning";
  /** The question icon. */
  public static final String STYLE_ICON_MSG_QUESTION          = "GUI.Style.Icon.Msg.Question";
  /** The hide icon more. */
  public static final String STYLE_ICON_HIDE_MORE             = "GUI.Style.Icon.Hide.More";
  /** The hide icon less. */
  public static final String STYLE_ICON_HIDE_LESS             = "GUI.Style.Icon.Hide.Less";
  
  /** The cursor for the wait mode. */
  public static final String STYLE_CURSOR_WAIT                = "GUI.Style.Cursor.Wait";
  
  
  /** The style component names. */
  public static final String STYLEID_BUTTON                   = "Button";
  /**
   * Every STYLEID value is a bare component name with no "GUI.Style." prefix and no dots. Unlike
   * the STYLE_* and STYLEDEF_* keys, these are not full lookup keys.
   */
  public static final String STYLEID_BUTTONPANEL              = "ButtonPanel";
  public static final String STYLEID_CELLPANEL                = "CellPanel";
  public static final String STYLEID_CENTERPANE               = "CenterPane";
  public static final String STYLEID_CHECKBOX                 = "CheckBox";
  public static final String STYLEID_CODELABEL                = "CodeLabel";
  public static final String STYLEID_CODETEXTAREA             = "CodeTextArea";
  public static final String STYLEID_COMBOBOX                 = "ComboBox";
  public static final String STYLEID_DIALOG                   = "Dialog";
  public static final String STYLEID_DRAGSIZEPANE             = "DragSizePane";
  public static final String STYLEID_FLOWPANEL                = "FlowPanel";
  public static final String STYLEID_FORMATTEXTFIELD          = "FormatTextField";
  public static final String STYLEID_FORMPANEL                = "FormPanel";
  public static final String STYLEID_FRAME                    = "Frame";
  public static final String STYLEID_GRIDPANEL                = "GridPanel";
  public static final String STYLEID_HIDEPANE                 = "HidePane";
  public static final String STYLEID_HTMLPANEL                = "HTMLPanel";
  /**
   * The value spells out "InternalDialog". The STYLE_INTDIALOG_* keys use the shorter segment
   * "IntDialog", so the two strings are not interchangeable.
   */
  public static final String STYLEID_INTDIALOG                = "InternalDialog";
  public static final String STYLEID_LABEL                    = "Label";
  public static final String STYLEID_LABELEDINPUT             = "LabeledInput";
  public static final String STYLEID_LAYEREDPANE              = "LayeredPane";
  public static final String STYLEID_LINKBUTTON               = "LinkButton";
  public static final String STYLEID_LINKPANEL                = "LinkPanel";
  public static final String STYLEID_LIST                     = "List";
  public static final String STYLEID_MENUITEM                 = "MenuItem";
  /**
   * The value is "MsgPanel", not the constant's name, and it matches the segment used in the
   * STYLE_MSGPANEL_* keys such as "GUI.Style.MsgPanel.HInset". Both sides must change together if
   * it is renamed.
   */
  public static final String STYLEID_MESSAGEPANEL             = "MsgPanel";
  /**
   * The value spells out "OverlayDialog", the same segment used in the STYLE_OVLDIALOG_* keys such
   * as "GUI.Style.OverlayDialog.Width.Min".
   */
  public static final String STYLEID_OVLDIALOG                = "OverlayDialog";
  public static final String STYLEID_PANEL                    = "Panel";
  public static final String STYLEID_PASSWORDFIELD            = "PasswordField";
  public static final String STYLEID_POPUPMENU                = "PopupMenu";
  /**
   * The value is "Progress", not "ProgressBar". It is the same segment that appears in the
   * STYLE_PROGRESS_* keys, such as "GUI.Style.Progress.Font".
   */
  public static final String STYLEID_PROGRESSBAR              = "Progress";
  /**
   * This name differs from the one above by the "Panel" suffix, giving two distinct identifiers.
   */
  public static final String STYLEID_PROGRESSPANEL            = "ProgressPanel";
  public static final String STYLEID_RADIOBUTTON              = "RadioButton";
  public static final String STYLEID_SCROLLPANE               = "ScrollPane";
  public static final String STYLEID_SEPARATOR                = "Separator";
  public static final String STYLEID_SIZEPANEL                = "SizePanel";
  /**
   * The value is "SubTitle", the segment used by the STYLE_SUBTITLE_* keys. The "BAR" in the
   * constant name is not part of the string.
   */
  public static final String STYLEID_SUBTITLEBAR              = "SubTitle";
  public static final String STYLEID_SPINNER                  = "Spinner";
  public static final String STYLEID_SPLITPANE                = "SplitPane";
  /**
   * "SplitPanel" and "SplitPane" above differ only by a trailing "l", so both are distinct
   * identifiers.
   */
  public static final String STYLEID_SPLITPANEL               = "SplitPanel";
  /**
   * The value is "TabbedPane", the same segment used in the STYLE_TABPANE_* keys, while the
   * STYLEDEF_TABPANEL key uses "TabPanel".
   */
  public static final String STYLEID_TABBEDPANE               = "TabbedPane";
  public static final String STYLEID_TABLE                    = "Table";
  public static final String STYLEID_TABLEHEADER              = "TableHeader";
  public static final String STYLEID_TABLEGROUPHEADER         = "TableGroupHeader";
  public static final String STYLEID_TEXTAREA                 = "TextArea";
  public static final String STYLEID_TEXTFIELD                = "TextField";
  public static final String STYLEID_TEXTPANE                 = "TextPane";
  public static final String STYLEID_TITLELABEL               = "TitleLabel";
  public static final String STYLEID_TITLEDBORDER             = "TitledBorder";
  public static final String STYLEID_TOOLTIP                  = "ToolTip";
  public static final String STYLEID_TREE                     = "Tree";
  
  
  /** The definition for WebUI application panels. */
  public static final String STYLEDEF_APPPANEL                = "GUI.Style.AppPanel";
  
  /** The definition for WebUI area panels. */
  public static final String STYLEDEF_AREAPANEL               = "GUI.Style.AreaPanel";
  
  /** The definition for WebUI input label panels. */
  public static final String STYLEDEF_INPUTLABEL              = "GUI.Style.InputLabel";
  
  /** The definition for WebUI tabbed panes. */
  public static final String STYLEDEF_TABPANEL                = "GUI.Style.TabPanel";
  
  /** The definition for WebUI message dialogs. */
  public static final String STYLEDEF_DIALOG_MESSAGE          = "GUI.Style.MsgDialog";
  
  /** The definition for WebUI message contents. */
  public static final String STYLEDEF_CONTENT_MESSAGE         = "GUI.Style.MsgContent";
  
  /** The definition for WebUI progress dialogs. */
  public static final String STYLEDEF_DIALOG_PROGRESS         = "GUI.Style.PrgDialog";
  
  /** The definition for WebUI progress contents. */
  public static final String STYLEDEF_CONTENT_PROGRESS        = "GUI.Style.PrgContent";
  
  
  /** The border property. */
  public static final String STYLEPROP_BORDER                 = "Border";
  /** The border.disable property. */
  public static final String STYLEPROP_BORDER_DISABLE         = "Border.Disable";
  /** The border.focus property. */
  public static final String STYLEPROP_BORDER_FOCUS           = "Border.Focus";
  /** The border.light property. */
  public static final String STYLEPROP_BORDER_LIGHT           = "Border.Light";
  /** The border.passive property. */
  public static final String STYLEPROP_BORDER_PASSIVE         = "Border.Passive";
  /** The border.pressed property. */
  public static final String STYLEPROP_BORDER_PRESSED         = "Border.Pressed";
  /** The border.rollover property. */
  public static final String STYLEPROP_BORDER_ROLLOVER        = "Border.Rollover";
  /** The border.viewport property. */
  public static final String STYLEPROP_BORDER_VPORT           = "Border.VPort";
  /** The color.bg property. */
  public static final String STYLEPROP_COLOR_BG               = "Color.Bg";
  /** The color.cell.bg property. */
  public static final String STYLEPROP_COLOR_CELL_BG          = "Color.Cell.Bg";
  /** The color.change.bg property. */
  public static final String STYLEPROP_COLOR_CHANGE_BG        = "Color.Change.Bg";
  /** The color.change.fg property. */
  public static final String STYLEPROP_COLOR_CHANGE_FG        = "Color.Change.Fg";
  /** The color.drag.fg property. */
  public static final String STYLEPROP_COLOR_DRAG_FG          = "Color.Drag.Fg";
  /** The color.disable.bg property. */
  public static final String STYLEPROP_COLOR_DISABLE_BG       = "Color.Disable.Bg";
  /** The color.disable.fg property. */
  public static final String STYLEPROP_COLOR_DISABLE_FG       = "Color.Disable.Fg";
  /** The color.edit.bg property. */
  public static final String STYLEPROP_COLOR_EDIT_BG          = "Color.Edit.Bg";
  /** The color.edit.fg property. */
  public static final String STYLEPROP_COLOR_EDIT_FG          = "Color.Edit.Fg";
  /** The color.fg property. */
  public static final String STYLEPROP_COLOR_FG               = "Color.Fg";
  /** The color.focus.bg property. */
  public static final String STYLEPROP_COLOR_FOCUS_BG         = "Color.Focus.Bg";
  /** The color.focus.fg property. */
  public static final String STYLEPROP_COLOR_FOCUS_FG         = "Color.Focus.Fg";
  /** The color.grid property. */
  public static final String STYLEPROP_COLOR_GRID_FG          = "Color.Grid.Fg";
  /** The color.icon.bg property. */
  public static final String STYLEPROP_COLOR_ICON_BG          = "Color.Icon.Bg";
  /** The color.icon.fg property. */
  public static final String STYLEPROP_COLOR_ICON_FG          = "Color.Icon.Fg";
  /** The color.light.bg property. */
  public static final String STYLEPROP_COLOR_LIGHT_BG         = "Color.Light.Bg";
  /** The color.light.fg property. */
  public static final String STYLEPROP_COLOR_LIGHT_FG         = "Color.Light.Fg";
  /** The color.marker.fg property. */
  public static final String STYLEPROP_COLOR_MARKER_FG        = "Color.Marker.Fg";
  /** The color.marker.bg property. */
  public static final String STYLEPROP_COLOR_MARKER_BG        = "Color.Marker.Bg";
  /** The color.error.fg property. */
  public static final String STYLEPROP_COLOR_MSG_ERROR_FG         = "Color.Error.Fg";
  /** The color.info.fg property. */
  public static final String STYLEPROP_COLOR_MSG_INFO_FG          = "Color.Info.Fg";
  /** The color.warning.fg property. */
  public static final String STYLEPROP_COLOR_MSG_WARNING_FG       = "Color.Warning.Fg";
  /** The color.query.fg property. */
  public static final String STYLEPROP_COLOR_MSG_QUESTION_FG      = "Color.Query.Fg";
  /** The color.plain.fg property. */
  public static final String STYLEPROP_COLOR_MSG_PLAIN_FG         = "Color.Plain.Fg";
  /** The color.passive.bg property. */
  public static final String STYLEPROP_COLOR_PASSIVE_BG       = "Color.Passive.Bg";
  /** The color.passive.fg property. */
  public static final String STYLEPROP_COLOR_PASSIVE_FG       = "Color.Passive.Fg";
  /** The color.pressed.bg property. */
  public static final String STYLEPROP_COLOR_PRESSED_BG       = "Color.Pressed.Bg";
  /** The color.pressed.fg property. */
  public static final String STYLEPROP_COLOR_PRESSED_FG       = "Color.Pressed.Fg";
  /** The color.rollover.bg property. */
  public static final String STYLEPROP_COLOR_ROLLOVER_BG      = "Color.Rollover.Bg";
  /** The color.rollover.fg property. */
  public static final String STYLEPROP_COLOR_ROLLOVER_FG      = "Color.Rollover.Fg";
  /** The color.select.bg property. */
  public static final String STYLEPROP_COLOR_SELECT_BG        = "Color.Select.Bg";
  /** The color.select.fg property. */
  public static final String STYLEPROP_COLOR_SELECT_FG        = "Color.Select.Fg";
  /** The color.text.bg property. */
  public static final String STYLEPROP_COLOR_TEXT_BG          = "Color.Text.Bg";
  /** The color.vport.bg property. */
  public static final String STYLEPROP_COLOR_VPORT_BG         = "Color.VPort.Bg";
  /** The dimension gap property. */
  public static final String STYLEPROP_DIMENSION_GAP          = "Dimension.Gap";
  /** The dimension indent property. */
  public static final String STYLEPROP_DIMENSION_INDENT       = "Dimension.Indent";
  /** The dimension size.min property. */
  public static final String STYLEPROP_DIMENSION_SIZE_MIN     = "Dimension.Size.Min";
  /** The divider location property. */
  public static final String STYLEPROP_DIVIDER_LOCATION       = "Divider.Location";
  /** The divider size property. */
  public static final String STYLEPROP_DIVIDER_SIZE           = "Divider.Size";
  /** The font property. */
  public static final String STYLEPROP_FONT                   = "Font";
  /** The height property. */
  public static final String STYLEPROP_HEIGHT                 = "Height";
  /** The height.min property. */
  public static final String STYLEPROP_HEIGHT_MIN             = "Height.Min";
  /** The horizontal gap. */
  public static final String STYLEPROP_HGAP                   = "HGap";
  /** The horizontal inset. */
  public static final String STYLEPROP_HINSET                 = "HInset";
  /** The ratio wrap property. */
  public static final String STYLEPROP_RATIO_WRAP             = "Ratio.Wrap";
  /** The shaper property. */
  public static final String STYLEPROP_SHAPER                 = "Shaper";
  /** The size.marker property. */
  public static final String STYLEPROP_SIZE_MARKER            = "Size.Marker";
  /** The style.content property. */
  public static final String STYLEPROP_STYLE_CONTENT          = "Style.Content";
  /** The thickness. */
  public static final String STYLEPROP_THICKNESS              = "Thickness";
  /** The vertical gap. */
  public static final String STYLEPROP_VGAP                   = "VGap";
  /** The vertical inset. */
  public static final String STYLEPROP_VINSET                 = "VInset";
  /** The width extension. */
  public static final String STYLEPROP_WIDTH_EXT              = "Width.Ext";
  /** The width minimum. */
  public static final String STYLEPROP_WIDTH_MIN              = "Width.Min";
  /** The ICON_MORE property. */
  public static final String STYLEPROP_ICON_MORE              = "Icon.More";
  /** The ICON_LESS property. */
  public static final String STYLEPROP_ICON_LESS              = "Icon.Less";
  /** The ICON_MSG_ICON_ERROR property. */
  public static final String STYLEPROP_ICON_MSG_ICON_ERROR    = "Icon.Msg.IconError";
  /** The ICON_MSG_ERROR property. */
  public static final String STYLEPROP_ICON_MSG_ERROR         = "Icon.Msg.Error";
  /** The ICON_MSG_INFO property. */
  public static final String STYLEPROP_ICON_MSG_INFO          = "Icon.Msg.Info";
  /** The ICON_MSG_WARNING property. */
  public static final String STYLEPROP_ICON_MSG_WARNING       = "Icon.Msg.Warning";
  /** The ICON_MSG_QUESTION property. */
  public static final String STYLEPROP_ICON_MSG_QUESTION      = "Icon.Msg.Question";
  /** The ICON_SHOW_LABEL property. */
  public static final String STYLEPROP_ICON_SHOW_LABEL        = "Icon.ShowLabel";
  /** The ICON_HIDE_LABEL property. */
  public static final String STYLEPROP_ICON_HIDE_LABEL        = "Icon.HideLabel";
  
  
  /** The style default for label color. */
  public static final String STYLE_LABEL_COLOR_FG             = "GUI.Style.Label.Color.Fg";
  /** The style default for label font. */
  public static final String STYLE_LABEL_FONT                 = "GUI.Style.Label.Font";
  /** The style default for textarea border. */
  public static final String STYLE_TEXTAREA_BORDER            = "GUI.Style.TextArea.Border";
  /** The style default for textarea color. */
  public static final String STYLE_TEXTAREA_COLOR_FG          = "GUI.Style.TextArea.Color.Fg";
  /** The style default for textarea color. */
  public static final String STYLE_TEXTAREA_COLOR_BG          = "GUI.Style.TextArea.Color.Bg";
  /** The style default for textarea font. */
  public static final String STYLE_TEXTAREA_FONT              = "GUI.Style.TextArea.Font";
  /** The style default for MessagePanel hinset. */
  public static final String STYLE_MSGPANEL_HINSET    = "GUI.Style.MsgPanel.HInset";
  /** The style default for MessagePanel vinset. */
  public static final String STYLE_MSGPANEL_VINSET    = "GUI.Style.MsgPanel.VInset";
  /** The style default for MessagePanel hgap. */
  public static final String STYLE_MSGPANEL_HGAP      = "GUI.Style.MsgPanel.HGap";
  /** The style default for MessagePanel vgap. */
  public static final String STYLE_MSGPANEL_VGAP      = "GUI.Style.MsgPanel.VGap";
  /** The style default for MessagePanel minimum width. */
  public static final String STYLE_MSGPANEL_WIDTH_MIN = "GUI.Style.MsgPanel.Width.Min";
  /** The style default for MessagePanel minimum height. */
  public static final String STYLE_MSGPANEL_HEIGHT_MIN = "GUI.Style.MsgPanel.Height.Min";
  /** The style default for textfield color. */
  public static final String STYLE_TFIELD_COLOR_FG            = "GUI.Style.TextField.Color.Fg";
  /** The style default for textfield color. */
  public static final String STYLE_TFIELD_COLOR_BG            = "GUI.Style.TextField.Color.Bg";
  /** The style default for textfield font. */
  public static final String STYLE_TFIELD_FONT                = "GUI.Style.TextField.Font";
  /** The style default for textfield border. */
  public static final String STYLE_TFIELD_BORDER              = "GUI.Style.TextField.Border";
  /** The style default for passwordfield color. */
  public static final String STYLE_PFIELD_COLOR_FG            = "GUI.Style.PasswordField.Color.Fg";
  /** The style default for passwordfield color. */
  public static final String STYLE_PFIELD_COLOR_BG            = "GUI.Style.PasswordField.Color.Bg";
  /** The style default for passwordfield font. */
  public static final String STYLE_PFIELD_FONT                = "GUI.Style.PasswordField.Font";
  /** The style default for passwordfield border. */
  public static final String STYLE_PFIELD_BORDER              = "GUI.Style.PasswordField.Border";
  /** The style default for combobox color. */
  public static final String STYLE_COMBOBOX_COLOR_FG          = "GUI.Style.ComboBox.Color.Fg";
  /** The style default for combobox selection color. */
  public static final String STYLE_COMBOBOX_COLOR_SELECT_FG   = "GUI.Style.ComboBox.Color.Select.Fg";
  /** The style default for combobox color. */
  public static final String STYLE_COMBOBOX_COLOR_BG          = "GUI.Style.ComboBox.Color.Bg";
  /** The style default for combobox selection color. */
  public static final String STYLE_COMBOBOX_COLOR_SELECT_BG   = "GUI.Style.ComboBox.Color.Select.Bg";
  /** The style default for combobox font. */
  public static final String STYLE_COMBOBOX_FONT              = "GUI.Style.ComboBox.Font";
  /** The style default for combobox border. */
  public static final String STYLE_COMBOBOX_BORDER            = "GUI.Style.ComboBox.Border";
  /** The style default for title color. */
  public static final String STYLE_TITLE_COLOR_FG             = "GUI.Style.Title.Color.Fg";
  /** The style default for title color. */
  public static final String STYLE_TITLE_COLOR_BG             = "GUI.Style.Title.Color.Bg";
  /** The style default for title font. */
  public static final String STYLE_TITLE_FONT                 = "GUI.Style.Title.Font";
  /** The style default for title height. */
  public static final String STYLE_TITLE_HEIGHT               = "GUI.Style.Title.Height";
  /** The style default for title inset. */
  public static final String STYLE_TITLE_INSET                = "GUI.Style.Title.Inset";
  /** The style default for subtitle color. */
  public static final String STYLE_SUBTITLE_COLOR_FG             = "GUI.Style.SubTitle.Color.Fg";
  /** The style default for subtitle color. */
  public static final String STYLE_SUBTITLE_COLOR_BG             = "GUI.Style.SubTitle.Color.Bg";
  /** The style default for subtitle font. */
  public static final String STYLE_SUBTITLE_FONT                 = "GUI.Style.SubTitle.Font";
  /** The style default for subtitle height. */
  public static final String STYLE_SUBTITLE_HEIGHT               = "GUI.Style.SubTitle.Height";
  /** The style default for subtitle inset. */
  public static final String STYLE_SUBTITLE_INSET                = "GUI.Style.SubTitle.Inset";
  /** The style default for codelabel font. */
  public static final String STYLE_CODELABEL_FONT             = "GUI.Style.CodeLabel.Font";
  /** The style default for codetextarea font. */
  public static final String STYLE_CODETEXTAREA_FONT          = "GUI.Style.CodeTextArea.Font";
  /** The style default for titlelabel color. */
  public static final String STYLE_TLABEL_COLOR_ERROR_FG      = "GUI.Style.TitleLabel.Color.Error.Fg";
  /** The style default for titlelabel color. */
  public static final String STYLE_TLABEL_COLOR_INFO_FG       = "GUI.Style.TitleLabel.Color.Info.Fg";
  /** The style default for titlelabel color. */
  public static final String STYLE_TLABEL_COLOR_WARNING_FG    = "GUI.Style.TitleLabel.Color.Warning.Fg";
  /** The style default for titlelabel color. */
  public static final String STYLE_TLABEL_COLOR_QUESTION_FG   = "GUI.Style.TitleLabel.Color.Query.Fg";
  /** The style default for titlelabel color. */
  public static final String STYLE_TLABEL_COLOR_PLAIN_FG      = "GUI.Style.TitleLabel.Color.Plain.Fg";
  /** The style default for titlelabel font. */
  public static final String STYLE_TLABEL_FONT                = "GUI.Style.TitleLabel.Font";
  /** The style default for checkbox color. */
  public static final String STYLE_CHECKBOX_COLOR_FG          = "GUI.Style.CheckBox.Color.Fg";
  /** The style default for checkbox font. */
  public static final String STYLE_CHECKBOX_FONT              = "GUI.Style.CheckBox.Font";
  /** The style default for checkbox border. */
  public static final String STYLE_CHECKBOX_BORDER            = "GUI.Style.CheckBox.Border";
  /** The style default for radiobutton color. */
  public static final String STYLE_RADIOBUTTON_COLOR_FG       = "GUI.Style.RadioButton.Color.Fg";
  /** The style default for radiobutton font. */
  public static final String STYLE_RADIOBUTTON_FONT           = "GUI.Style.RadioButton.Font";
  /** The style default for radiobutton border. */
  public static final String STYLE_RADIOBUTTON_BORDER         = "GUI.Style.RadioButton.Border";
  /** The style default for button color. */
  public static final String STYLE_BUTTON_COLOR_FG            = "GUI.Style.Button.Color.Fg";
  /** The style default for button color. */
  public static final String STYLE_BUTTON_COLOR_BG            = "GUI.Style.Button.Color.Bg";
  /** The style default for button focus color. */
  public static final String STYLE_BUTTON_COLOR_FOCUS_FG      = "GUI.Style.Button.Color.Focus.Fg";
  /** The style default for button light color. */
  public static final String STYLE_BUTTON_COLOR_LIGHT_FG      = "GUI.Style.Button.Color.Light.Fg";
  /** The style default for button passive color. */
  public static final String STYLE_BUTTON_COLOR_PASSIVE_FG    = "GUI.Style.Button.Color.Passive.Fg";
  /** The style default for button font. */
  public static final String STYLE_BUTTON_FONT                = "GUI.Style.Button.Font";
  /** The style default for button size extension. */
  public static final String STYLE_BUTTON_WIDTH_EXT           = "GUI.Style.Button.Width.Ext";
  /** The style default for button height. */
  public static final String STYLE_BUTTON_HEIGHT              = "GUI.Style.Button.Height";
  /** The style default for menubutton color. */
  public static final String STYLE_MBUTTON_COLOR_FG           = "GUI.Style.MenuButton.Color.Fg";
  /** The style default for menubutton color. */
  public static final String STYLE_MBUTTON_COLOR_BG           = "GUI.Style.MenuButton.Color.Bg";
  /** The style default for menubutton border color. */
  public static final String STYLE_MBUTTON_COLOR_BORDER_FG    = "GUI.Style.MenuButton.Color.Border.Fg";
  /** The style default for menubutton focus color. */
  public static final String STYLE_MBUTTON_COLOR_FOCUS_BG     = "GUI.Style.MenuButton.Color.Focus.Bg";
  /** The style default for menubutton light color. */
  public static final String STYLE_MBUTTON_COLOR_LIGHT_FG     = "GUI.Style.MenuButton.Color.Light.Fg";
  /** The style default for menubutton passive color. */
  public static final String STYLE_MBUTTON_COLOR_PASSIVE_FG   = "GUI.Style.MenuButton.Color.Passive.Fg";
  /** The style default for menubutton font. */
  public static final String STYLE_MBUTTON_FONT               = "GUI.Style.MenuButton.Font";
  /** The style default for menubutton height. */
  public static final String STYLE_MBUTTON_HEIGHT             = "GUI.Style.MenuButton.Height";
  /** The style default for link button color. */
  public static final String STYLE_LBUTTON_COLOR_FG           = "GUI.Style.LinkButton.Color.Fg";
  /** The style default for link button focus color. */
  public static final String STYLE_LBUTTON_COLOR_FOCUS_FG     = "GUI.Style.LinkButton.Color.Focus.Fg";
  /** The style default for link button light color. */
  public static final String STYLE_LBUTTON_COLOR_LIGHT_FG     = "GUI.Style.LinkButton.Color.Light.Fg";
  /** The style default for link button passive color. */
  public static final String STYLE_LBUTTON_COLOR_PASSIVE_FG   = "GUI.Style.LinkButton.Color.Passive.Fg";
  /** The style default for link button border color. */
  public static final String STYLE_LBUTTON_COLOR_BORDER_FG    = "GUI.Style.LinkButton.Color.Border.Fg";
  /** The style default for link button font. */
  public static final String STYLE_LBUTTON_FONT               = "GUI.Style.LinkButton.Font";
  /** The style default for scrollpane border. */
  public static final String STYLE_SCRPANE_BORDER             = "GUI.Style.ScrollPane.Border";
  /** The style default for scrollpane color. */
  public static final String STYLE_SCRPANE_COLOR_VPORT_BG     = "GUI.Style.ScrollPane.Color.VPort.Bg";
  /** The style default for scrollpane color. */
  public static final String STYLE_SCRPANE_COLOR_CORNER_BG    = "GUI.Style.ScrollPane.Color.Corner.Bg";
  /** The style default for link panel color. */
  public static final String STYLE_LPANEL_COLOR_BG            = "GUI.Style.LinkPanel.Color.Bg";
  /** The style default for link panel hgap. */
  public static final String STYLE_LPANEL_HGAP                = "GUI.Style.LinkPanel.HGap";
  /** The style default for link panel vgap. */
  public static final String STYLE_LPANEL_VGAP                = "GUI.Style.LinkPanel.VGap";
  /** The style default for link panel border. */
  public static final String STYLE_LPANEL_BORDER              = "GUI.Style.LinkPanel.Border";
  
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_BG              = "GUI.Style.Tree.Color.Bg";
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_SELECTION_FG    = "GUI.Style.Tree.Color.Selection.Fg";
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_SELECTION_BG    = "GUI.Style.Tree.Color.Selection.Bg";
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_CHANGE_FG       = "GUI.Style.Tree.Color.Change.Fg";
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_CHANGE_BG       = "GUI.Style.Tree.Color.Change.Bg";
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_EDIT_FG         = "GUI.Style.Tree.Color.Edit.Fg";
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_EDIT_BG         = "GUI.Style.Tree.Color.Edit.Bg";
  /** The style default for tree color. */
  public static final String STYLE_TREE_COLOR_FOCUS_FG        = "GUI.Style.Tree.Color.Focus.Fg";
  /** The style default for tree border. */
  public static final String STYLE_TREE_BORDER                = "GUI.Style.Tree.Border";
  /** The style default for tree font. */
  public static final String STYLE_TREE_FONT                  = "GUI.Style.Tree.Font";
  /** The style default for menu panel color. */
  public static final String STYLE_MPANEL_COLOR_BG            = "GUI.Style.MenuPanel.Color.Bg";
  /** The style default for menu panel width. */
  public static final String STYLE_MPANEL_WIDTH               = "GUI.Style.MenuPanel.Width";
  /** The style default for menu panel gap. */
  public static final String STYLE_MPANEL_GAP                 = "GUI.Style.MenuPanel.Gap";
  /** The style default for menu panel border. */
  public static final String STYLE_MPANEL_BORDER              = "GUI.Style.MenuPanel.Border";
  /** The style default for button panel color. */
  public static final String STYLE_BPANEL_COLOR_BG            = "GUI.Style.ButtonPanel.Color.Bg";
  /** The style default for button panel hgap. */
  public static final String STYLE_BPANEL_HGAP                = "GUI.Style.ButtonPanel.HGap";
  /** The style default for button panel vgap. */
  public static final String STYLE_BPANEL_VGAP                = "GUI.Style.ButtonPanel.VGap";
  /** The style default for button panel border. */
  public static final String STYLE_BPANEL_BORDER              = "GUI.Style.ButtonPanel.Border";
  /** The style default for split pane divider size. */
  public static final String STYLE_SPLIT_DIVIDER_SIZE         = "GUI.Style.Split.Divider.Size";
  /** The style default for HTML panel color. */
  public static final String STYLE_HTML_COLOR_FG              = "GUI.Style.HTMLPanel.Color.Fg";
  /** The style default for HTML panel color. */
  public static final String STYLE_HTML_COLOR_AREA_BG         = "GUI.Style.HTMLPanel.Color.Area.Bg";
  /** The style default for HTML panel color. */
  public static final String STYLE_HTML_COLOR_TEXT_BG         = "GUI.Style.HTMLPanel.Color.Text.Bg";
  /** The style default for HTML panel font. */
  public static final String STYLE_HTML_FONT                  = "GUI.Style.HTMLPanel.Font";
  /** The style default for grid panel color. */
  public static final String STYLE_GPANEL_COLOR_AREA_BG   = "GUI.Style.GridPanel.Color.Area.Bg";
  /** The style default for grid panel color. */
  public static final String STYLE_GPANEL_COLOR_COMP_BG   = "GUI.Style.GridPanel.Color.Comp.Bg";
  /** The style default for grid panel hinset. */
  public static final String STYLE_GPANEL_HINSET          = "GUI.Style.GridPanel.HInset";
  /** The style default for grid panel vinset. */
  public static final String STYLE_GPANEL_VINSET          = "GUI.Style.GridPanel.VInset";
  /** The style default for form panel hinset. */
  public static final String STYLE_FORMPANEL_HINSET = "GUI.Style.FormPanel.HInset";
  /** The style default for form panel vinset. */
  public static final String STYLE_FORMPANEL_VINSET = "GUI.Style.FormPanel.VInset";
  /** The style default for form panel hgap. */
  public static final String STYLE_FORMPANEL_HGAP   = "GUI.Style.FormPanel.HGap";
  /** The style default for form panel vgap. */
  public static final String STYLE_FORMPANEL_VGAP   = "GUI.Style.FormPanel.VGap";
  /** The style default for size panel size marker. */
  public static final String STYLE_SZPANEL_SIZE_MARKER        = "GUI.Style.SizePanel.Size.Marker";
  /** The style default for size panel history count. */
  public static final String STYLE_SZPANEL_COUNT_HISTORY      = "GUI.Style.SizePanel.Count.History";
  /** The style default for size panel color. */
  public static final String STYLE_SZPANEL_COLOR_MARKER_FG    = "GUI.Style.SizePanel.Color.Marker.Fg";
  /** The style default for size panel color. */
  public static final String STYLE_SZPANEL_COLOR_MARKER_BG    = "GUI.Style.SizePanel.Color.Marker.Bg";
  /** The style default for size panel color. */
  public static final String STYLE_SZPANEL_COLOR_DRAG_FG      = "GUI.Style.SizePanel.Color.Drag.Fg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_COMP_ODD_BG    = "GUI.Style.Table.Color.Comp.Odd.Bg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_SELECTION_FG   = "GUI.Style.Table.Color.Selection.Fg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_SELECTION_BG   = "GUI.Style.Table.Color.Selection.Bg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_CHANGE_FG      = "GUI.Style.Table.Color.Change.Fg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_CHANGE_BG      = "GUI.Style.Table.Color.Change.Bg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_EDIT_FG        = "GUI.Style.Table.Color.Edit.Fg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_EDIT_BG        = "GUI.Style.Table.Color.Edit.Bg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_FOCUS_FG       = "GUI.Style.Table.Color.Focus.Fg";
  /** The style default for table gap. */
  public static final String STYLE_TABLE_GAP                  = "GUI.Style.Table.Gap";
  /** The style default for table font. */
  public static final String STYLE_TABLE_FONT                 = "GUI.Style.Table.Font";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_GRID_BG        = "GUI.Style.Table.Color.Grid.Bg";
  /** The style default for table color. */
  public static final String STYLE_TABLE_COLOR_COMP_BG        = "GUI.Style.Table.Color.Comp.Bg";
  /** The style default for tabbedpane color. */
  public static final String STYLE_TABPANE_COLOR_BG           = "GUI.Style.TabbedPane.Color.Bg";
  /** The style default for tabbedpane color. */
  public static final String STYLE_TABPANE_COLOR_NORMAL_FG    = "GUI.Style.TabbedPane.Color.Normal.Fg";
  /** The style default for tabbedpane color. */
  public static final String STYLE_TABPANE_COLOR_NORMAL_BG    = "GUI.Style.TabbedPane.Color.Normal.Bg";
  /** The style default for tabbedpane color. */
  public static final String STYLE_TABPANE_COLOR_SELECT_FG    = "GUI.Style.TabbedPane.Color.Select.Fg";
  /** The style default for tabbedpane color. */
  public static final String STYLE_TABPANE_COLOR_SELECT_BG    = "GUI.Style.TabbedPane.Color.Select.Bg";
  /** The style default for tabbedpane font. */
  public static final String STYLE_TABPANE_FONT               = "GUI.Style.TabbedPane.Font";
  /** The style default for list color. */
  public static final String STYLE_LIST_COLOR_BG              = "GUI.Style.List.Color.Bg";
  /** The style default for list color. */
  public static final String STYLE_LIST_COLOR_SELECTION_FG    = "GUI.Style.List.Color.Selection.Fg";
  /** The style default for list color. */
  public static final String STYLE_LIST_COLOR_SELECTION_BG    = "GUI.Style.List.Color.Selection.Bg";
  /** The style default for list color. */
  public static final String STYLE_LIST_COLOR_FOCUS_FG        = "GUI.Style.List.Color.Focus.Fg";
  /** The style default for list border. */
  public static final String STYLE_LIST_BORDER                = "GUI.Style.List.Border";
  /** The style default for list font. */
  public static final String STYLE_LIST_FONT                  = "GUI.Style.List.Font";
  /** The style default for progress font. */
  public static final String STYLE_PROGRESS_FONT              = "GUI.Style.Progress.Font";
  /** The style default for progress color. */
  public static final String STYLE_PROGRESS_COLOR_FG          = "GUI.Style.Progress.Color.Fg";
  /** The style default for progress color. */
  public static final String STYLE_PROGRESS_COLOR_BG          = "GUI.Style.Progress.Color.Bg";
  /** The style default for progress border. */
  public static final String STYLE_PROGRESS_BORDER            = "GUI.Style.Progress.Border";
  /** The style default for UIWindow color. */
  public static final String STYLE_UIWINDOW_COLOR_BG          = "GUI.Style.UIWindow.Color.Bg";
  /** The style default for UIWindow gap. */
  public static final String STYLE_UIWINDOW_GAP               = "GUI.Style.UIWindow.Gap";
  /** The style default for titled border title color. */
  public static final String STYLE_TBORDER_COLOR_TITLE_FG     = "GUI.Style.TitledBorder.Color.Title.Fg";
  /** The style default for titled border title font. */
  public static final String STYLE_TBORDER_FONT_TITLE         = "GUI.Style.TitledBorder.Font.Title";
  /** The style default for titled border border. */
  public static final String STYLE_TBORDER_BORDER             = "GUI.Style.TitledBorder.Border";
  /** The style default for dialog width. */
  public static final String STYLE_DIALOG_WIDTH_MIN           = "GUI.Style.Dialog.Width.Min";
  /** The style default for dialog height. */
  public static final String STYLE_DIALOG_HEIGHT_MIN          = "GUI.Style.Dialog.Height.Min";
  /** The style default for dialog message hinset. */
  public static final String STYLE_DIALOG_MSG_HINSET          = "GUI.Style.Dialog.Msg.HInset";
  /** The style default for dialog message vinset. */
  public static final String STYLE_DIALOG_MSG_VINSET          = "GUI.Style.Dialog.Msg.VInset";
  /** The style default for dialog size ratio. */
  public static final String STYLE_DIALOG_MSG_RATIO           = "GUI.Style.Dialog.Msg.Ratio";
  /** The style default for internal dialog width. */
  public static final String STYLE_INTDIALOG_WIDTH_MIN        = "GUI.Style.IntDialog.Width.Min";
  /** The style default for internal dialog height. */
  public static final String STYLE_INTDIALOG_HEIGHT_MIN       = "GUI.Style.IntDialog.Height.Min";
  /** The style default for internal dialog message hinset. */
  public static final String STYLE_INTDIALOG_MSG_HINSET       = "GUI.Style.IntDialog.Msg.HInset";
  /** The style default for internal dialog message vinset. */
  public static final String STYLE_INTDIALOG_MSG_VINSET       = "GUI.Style.IntDialog.Msg.VInset";
  /** The style default for internal dialog size ratio. */
  public static final String STYLE_INTDIALOG_MSG_RATIO        = "GUI.Style.IntDialog.Msg.Ratio";
  /** The style default for overlay dialog width. */
  public static final String STYLE_OVLDIALOG_WIDTH_MIN        = "GUI.Style.OverlayDialog.Width.Min";
  /** The style default for overlay dialog height. */
  public static final String STYLE_OVLDIALOG_HEIGHT_MIN       = "GUI.Style.OverlayDialog.Height.Min";
  /** The style default for overlay dialog progress hinset. */
  public static final String STYLE_OVLDIALOG_PRG_HINSET       = "GUI.Style.OverlayDialog.Prg.HInset";
  /** The style default for overlay dialog progress vinset. */
  public static final String STYLE_OVLDIALOG_PRG_VINSET       = "GUI.Style.OverlayDialog.Prg.VInset";
  
  /** The GUI config key for setup width of the info dialog. */
  public static final String STYLE_DLG_INFO_WIDTH             = "GUI.Style.Dlg.Info.Width";
  /** The GUI config key for setup height of the info dialog. */
  public static final String STYLE_DLG_INFO_HEIGHT            = "GUI.Style.Dlg.Info.Height";
  /** The GUI config key for setup title of the info dialog. */
  public static final String STYLE_DLG_INFO_TITLE             = "GUI.Style.Dlg.Info.Title";
  
  /** The GUI config key for setup the loglevel dialog. */
  public static final String STYLE_DLG_LOGLEVEL_WIDTH         = "GUI.Style.Dlg.LogLevel.Width";
  /** The GUI config key for setup the loglevel dialog. */
  public static final String STYLE_DLG_LOGLEVEL_HEIGHT        = "GUI.Style.Dlg.LogLevel.Height";
  /** The GUI config key for setup the loglevel dialog title. */
  public static final String STYLE_DLG_LOGLEVEL_TITLE         = "GUI.Style.Dlg.LogLevel.Title";
  /** The GUI config key for setup the loglevel dialog relation. */
  public static final String STYLE_DLG_LOGLEVEL_RELATION      = "GUI.Style.Dlg.LogLevel.Relation";
  /** The GUI config key for setup the loglevel dialog hInset. */
  public static final String STYLE_DLG_LOGLEVEL_HINSET        = "GUI.Style.Dlg.LogLevel.HInset";
  
  /** The GUI config key for setup the debug mode dialog. */
  public static final String STYLE_DLG_DEBUG_WIDTH            = "GUI.Style.Dlg.Debug.Width";
  /** The GUI config key for setup the debug mode dialog. */
  public static final String STYLE_DLG_DEBUG_HEIGHT           = "GUI.Style.Dlg.Debug.Height";
  /** The GUI config key for setup the debug mode dialog title. */
  public static final String STYLE_DLG_DEBUG_TITLE            = "GUI.Style.Dlg.Debug.Title";
  /** The GUI config key for setup the debug mode dialog relation. */
  public static final String STYLE_DLG_DEBUG_RELATION         = "GUI.Style.Dlg.Debug.Relation";
  /** The GUI config key for setup the debug mode dialog hInset. */
  public static final String STYLE_DLG_DEBUG_HINSET           = "GUI.Style.Dlg.Debug.HInset";
  
  /** The GUI config key for setup the message dialog. */
  public static final String STYLE_DLG_MESSAGE_WIDTH          = "GUI.Style.Dlg.Message.Width";
  /** The GUI config key for setup the message dialog. */
  public static final String STYLE_DLG_MESSAGE_HEIGHT         = "GUI.Style.Dlg.Message.Height";
  
  
  /** The style default for normal foreground. */
  public static final String STYLE_COLOR_NORMAL_FG            = "GUI.Style.Color.Normal.Fg";
  /** The style default for darkerbg foreground. */
  public static final String STYLE_COLOR_DARKERBG_FG          = "GUI.Style.Color.DarkerBg.Fg";
  /** The style default for text foreground. */
  public static final String STYLE_COLOR_TEXT_FG              = "GUI.Style.Color.Text.Fg";
  /** The style default for line foreground. */
  public static final String STYLE_COLOR_LINE_FG              = "GUI.Style.Color.Line.Fg";
  /** The style default for normal link foreground. */
  public static final String STYLE_COLOR_LINK_NORMAL_FG       = "GUI.Style.Color.Link.Normal.Fg";
  /** The style default for focus link foreground. */
  public static final String STYLE_COLOR_LINK_FOCUS_FG        = "GUI.Style.Color.Link.Focus.Fg";
  /** The style default for disabled link foreground. */
  public static final String STYLE_COLOR_LINK_DISABLED_FG     = "GUI.Style.Color.Link.Disabled.Fg";
  /** The style default for highlight link foreground. */
  public static final String STYLE_COLOR_LINK_HIGHLIGHT_FG    = "GUI.Style.Color.Link.Highlight.Fg";
  /** The style default for normal background. */
  public static final String STYLE_COLOR_NORMAL_BG            = "GUI.Style.Color.Normal.Bg";
  /** The style default for darkerbg background. */
  public static final String STYLE_COLOR_DARKERBG_BG          = "GUI.Style.Color.DarkerBg.Bg";
  /** The style default for lighterbg background. */
  public static final String STYLE_COLOR_LIGHTERBG_BG         = "GUI.Style.Color.LighterBg.Bg";
  /** The style default for input background. */
  public static final String STYLE_COLOR_INPUT_BG             = "GUI.Style.Color.Input.Bg";
  /** The style default for contrast background. */
  public static final String STYLE_COLOR_CONTRAST_BG          = "GUI.Style.Color.Contrast.Bg";
  /** The style default for high input background. */
  public static final String STYLE_COLOR_HIGH_INPUT_BG        = "GUI.Style.Color.HighInput.Bg";
  /** The style default for selection foreground. */
  public static final String STYLE_COLOR_SELECTION_FG         = "GUI.Style.Color.Selection.Fg";
  /** The style default for selection background. */
  public static final String STYLE_COLOR_SELECTION_BG         = "GUI.Style.Color.Selection.Bg";
  /** The style default for area background. */
  public static final String STYLE_COLOR_AREA_BG              = "GUI.Style.Color.Area.Bg";
  /** The style default for grid background. */
  public static final String STYLE_COLOR_GRID_BG              = "GUI.Style.Color.Grid.Bg";
  /** The style default for text component background. */
  public static final String STYLE_COLOR_TEXT_COMP_BG         = "GUI.Style.Color.Text.Comp.Bg";
  /** The style default for text area background. */
  public static final String STYLE_COLOR_TEXT_AREA_BG         = "GUI.Style.Color.Text.Area.Bg";
  
  /** The style default for normal fonts. */
  public static final String STYLE_FONT_TEXT_NORMAL           = "GUI.Style.Font.Text.Normal";
  /** The style default for small fonts. */
  public static final String STYLE_FONT_TEXT_SMALL            = "GUI.Style.Font.Text.Small";
  /** The style default for code fonts. */
  public static final String STYLE_FONT_TEXT_CODE             = "GUI.Style.Font.Text.Code";
  
  /** The style default for normal focus border. */
  public static final String STYLE_BORDER_FOCUS               = "GUI.Style.Border.Focus";
  /** The style default for input text border. */
  public static final String STYLE_BORDER_INPUT               = "GUI.Style.Border.Input";
  /** The style default for invisible border. */
  public static final String STYLE_BORDER_INVISIBLE           = "GUI.Style.Border.Invisible";
  /** The style default for application border. */
  public static final String STYLE_BORDER_APPLICATION         = "GUI.Style.Border.Application";
  /** The style default for area border. */
  public static final String STYLE_BORDER_AREA                = "GUI.Style.Border.Area";
  /** The style default for overlay border. */
  public static final String STYLE_BORDER_OVERLAY             = "GUI.Style.Border.Overlay";
  
  
  /** The pastel white definition. */
  public static final String STYLE_COLOR_PASTEL_WHITE         = "GUI.Style.Color.Pastel.White";
  /** The pastel red definition. */
  public static final String STYLE_COLOR_PASTEL_RED           = "GUI.Style.Color.Pastel.Red";
  /** The pastel green definition. */
  public static final String STYLE_COLOR_PASTEL_GREEN         = "GUI.Style.Color.Pastel.Green";
  /** The pastel blue definition. */
  public static final String STYLE_COLOR_PASTEL_BLUE          = "GUI.Style.Color.Pastel.Blue";
  /** The pastel yellow definition. */
  public static final String STYLE_COLOR_PASTEL_YELLOW        = "GUI.Style.Color.Pastel.Yellow";
  /** The pastel magenta definition. */
  public static final String STYLE_COLOR_PASTEL_MAGENTA       = "GUI.Style.Color.Pastel.Magenta";
  /** The pastel cyan definition. */
  public static final String STYLE_COLOR_PASTEL_CYAN          = "GUI.Style.Color.Pastel.Cyan";
  /** The pastel gray definition. */
  public static final String STYLE_COLOR_PASTEL_GRAY          = "GUI.Style.Color.Pastel.Gray";
  /** The light white definition. */
  public static final String STYLE_COLOR_LIGHT_WHITE          = "GUI.Style.Color.Light.White";
  /** The light red definition. */
  public static final String STYLE_COLOR_LIGHT_RED            = "GUI.Style.Color.Light.Red";
  /** The light green definition. */
  public static final String STYLE_COLOR_LIGHT_GREEN          = "GUI.Style.Color.Light.Green";
  /** The light blue definition. */
  public static final String STYLE_COLOR_LIGHT_BLUE           = "GUI.Style.Color.Light.Blue";
  /** The light yellow definition. */
  public static final String STYLE_COLOR_LIGHT_YELLOW         = "GUI.Style.Color.Light.Yellow";
  /** The light magenta definition. */
  public static final String STYLE_COLOR_LIGHT_MAGENTA        = "GUI.Style.Color.Light.Magenta";
  /** The light cyan definition. */
  public static final String STYLE_COLOR_LIGHT_CYAN           = "GUI.Style.Color.Light.Cyan";
  /** The light gray definition. */
  public static final String STYLE_COLOR_LIGHT_GRAY           = "GUI.Style.Color.Light.Gray";
  
  
  /** The WebGUI language key. */
  public static final String GUI_LAN_WEBGUI                   = "GUI.Lan.WebGUI";
  
  /** The out of version message title dialog. */
  public static final String GUI_DLG_OUT_OF_VERSION           = "GUI.Dlg.OutOfVersion";
  /** The no rights message title dialog. */
  public static final String GUI_DLG_NO_RIGHTS                = "GUI.Dlg.NoRights";
  /** The general error message title dialog. */
  public static final String GUI_DLG_GENERAL_ERROR            = "GUI.Dlg.GeneralError";
  /** The global error message title. */
  public static final String GUI_LAN_ERROR                    = "GUI.Lan.Error";
  
  /** The HTTP not supported dialog. */
  public static final String GUI_DLG_HTTP_NOT_SUPPORTED       = "GUI.Dlg.HTTPNotSupported";
  
  /** The date and time format. */
  public static final String GUI_LAN_DATETIME_FORMAT          = "GUI.Lan.DateTimeFormat";
  /** The date format. */
  public static final String GUI_LAN_DATE_FORMAT              = "GUI.Lan.DateFormat";
  /** The time format. */
  public static final String GUI_LAN_TIME_FORMAT              = "GUI.Lan.TimeFormat";
  
  
  /** The encoding type ISO 8859-1. */
  public static final String GUI_ENCODING_ISO_8859_1          = "ISO-8859-1";
  /** The default encoding type. */
  public static final String GUI_ENCODING_DEFAULT             = GUI_ENCODING_ISO_8859_1;
  
  
  /** The constant if the document can be shown with a browser. */
  public static final String SHOWDOCUMENT_BROWSER             = "Browser";
  /** The constant if the document can be shown within a dialog. */
  public static final String SHOWDOCUMENT_DIALOG              = "Dialog";
  /** The constant if the document can be shown within an application. */
  public static final String SHOWDOCUMENT_APPLICATION         = "Application";
  
  
  /** The error message tag. */
  public static final String MESSAGE_ERROR                    = "Error";
  /** The info message tag. */
  public static final String MESSAGE_INFO                     = "Info";
  /** The warning message tag. */
  public static final String MESSAGE_WARNING                  = "Warning";
  /** The question message tag. */
  public static final String MESSAGE_QUESTION                 = "Question";
  /** The plain message tag. */
  public static final String MESSAGE_PLAIN                    = "Plain";
  
  
  /** The default group for configuration values. */
  public static final String CFG_GROUP_DEFAULT                = "DEFAULT";
  
  /** The default value for configuration values. */
  public static final String CFG_VALUE_DEFAULT                = "DEFAULT";
}
