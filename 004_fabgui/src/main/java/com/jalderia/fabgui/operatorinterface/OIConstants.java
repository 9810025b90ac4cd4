/*
 * Shared names for the Operator Interface plugin: its identity and banner, and the selector
 * strings for its service, actions, windows, rights and style keys. Most of these are built by
 * prefixing OI_PLUGIN_ID, so changing that one value moves every such name at once. It also
 * defines integer codes for connection state and tab IDs, plus the default values that
 * OperatorInterfaceConfigurationKeys uses for its two chart keys. Because it extends
 * ToolConstants, implementers see those constants as well.
 */
package com.jalderia.fabgui.operatorinterface;

import com.jalderia.fabgui.toollist.ToolConstants;

/*****************************************************************
** The OIConstants.                                             **
******************************************************************/
public interface OIConstants extends ToolConstants {
    //Plugin ToolKit ...
    /* Normal PlugIn Identifier */
    public static final String OI_PLUGIN_VERSION = "V3.6 [02/26/2008]";
    /**
     * The prefix for the derived names below; for example, SERVICE_EI becomes
     * "OI.Service.Equipment" and OI_RIGHT_ADMIN becomes "OI.Right.Admin".
     */
    public static final String OI_PLUGIN_ID      = "OI";
    public static final String OI_PLUGIN_NAME    = "Operator Interface";
    /**
     * The package name matches this interface's own package.
     */
    public static final String OI_PACKAGE        = "com.jalderia.fabgui.operatorinterface";

    /* PlugIn (with version numbers) */
    public static final String OI_BANNER = "  "+
                                           "OperatorInterface"+
                                           "-PlugIn: "+
                                           OI_PLUGIN_VERSION;

    //WebGui.Service.* (Selector) ...
    public static final String SERVICE_EI             = OI_PLUGIN_ID+".Service.Equipment";

    //WebGui.Key.*/WebData.* ...
    public static final String OI_KEY_BASE              = OI_PLUGIN_ID+".Key.";
    /**
     * These two values are not prefixed with OI_KEY_BASE. They equal the key names
     * "ChartDirectorOrder" and "EIStatusCount" that OperatorInterfaceConfigurationKeys declares
     * for CHARTDIRECTOR_ORDER and STATUS_COUNT.
     */
    public static final String OI_SRP_CHARTDIRECTOR_ORDER      = "ChartDirectorOrder";
    public static final String OI_SRP_EISTATUS_COUNT    = "EIStatusCount";

    //WebGui.*  ...
    public static final String OI_INIT_LOGLEVEL       = OI_PLUGIN_ID+".LogLevel";

    //WebGui.UIEvent.{Class} ...
    /* Class */
    public static final String OI_EVENTCLASS_ENTITY    ="ENTITY";
    /* Code */
    public static final String OI_EVENTCODE_STATUS       ="STATE_CHANGED";
    /**
     * Event codes are plain strings without the plugin prefix, used together with the event class
     * OI_EVENTCLASS_ENTITY.
     */
    public static final String OI_EVENTCODE_QUERY        ="QUERY_CHANGED";
    public static final String OI_EVENTCODE_TOOLLOG      ="TOOLLOG_CHANGED";

    //WebGui.UIAction.* ...
    //START AN ACTION (WITH OR WITHOUT PARAMS) ...
    public static final String OI_ACTION_START_QUERY_POPUP    = OI_PLUGIN_ID+".Action.StartQueryPopup";

    //WebGui.UIWindow.* (Selector) ...
    //WINDOWS ...
    public static final String OI_WINDOW_ACTIVE_TOOL_TREE           = OI_PLUGIN_ID+".Window.ActiveToolTree";
    /**
     * Window selectors follow the pattern "OI.Window.<Name>"; for example, OI_WINDOW_ENTITY is
     * "OI.Window.Entity". OI_DIALOG_TOOLMESSAGE differs because it uses a "GUI." prefix instead of
     * the plugin prefix.
     */
    public static final String OI_WINDOW_ENTITY                     = OI_PLUGIN_ID+".Window.Entity";
    public static final String OI_WINDOW_FAVORITE_TAB               = OI_PLUGIN_ID+".Window.FavoriteTab";
    public static final String OI_WINDOW_SYSTEM_TAB                 = OI_PLUGIN_ID+".Window.SystemTab";
    public static final String OI_WINDOW_STATUS_TOOL_TAB            = OI_PLUGIN_ID+".Window.StatusToolTab";

    //WebGui.UIDialog.* (Selector) ...
    public static final String OI_DIALOG_TOOLMESSAGE                 = "GUI.Dialog.ToolMessage";

    //WebGui.Style.* [PART] ...
    //ICONS ...
    public static final String STYLE_ICON_CONNECT                = OI_PLUGIN_ID+".Style.Icon.Connect";
    /**
     * Style keys follow "OI.Style.<Component>.<Property>"; for example,
     * STYLE_CNTLABEL_COLOR_ALL_BG resolves to "OI.Style.CountLabel.Color.All.Bg".
     */
    public static final String STYLE_ICON_DISCONNECT             = OI_PLUGIN_ID+".Style.Icon.Disconnect";
    public static final String STYLE_ICON_UNKNOWN                = OI_PLUGIN_ID+".Style.Icon.Unknown";

    //COUNTLABEL ...
    public static final String STYLE_CNTLABEL_COLOR_NULL_BG      = OI_PLUGIN_ID+".Style.CountLabel.Color.Null.Bg";
    public static final String STYLE_CNTLABEL_COLOR_ALL_BG       = OI_PLUGIN_ID+".Style.CountLabel.Color.All.Bg";
    public static final String STYLE_CNTLABEL_COLOR_INDEX_BG     = OI_PLUGIN_ID+".Style.CountLabel.Color.Index.Bg";

    //BOLDLABEL ...
    public static final String STYLE_BOLDLABEL_COLOR_BG          = OI_PLUGIN_ID+".Style.BoldLabel.Color.Bg";
    public static final String STYLE_BOLDLABEL_FONT              = OI_PLUGIN_ID+".Style.BoldLabel.Font";
    /**
     * Horizontal and vertical insets are separate keys, and the TabbedPane group below uses the
     * same pair plus a vertical gap.
     */
    public static final String STYLE_BOLDLABEL_HINSET            = OI_PLUGIN_ID+".Style.BoldLabel.HInset";
    public static final String STYLE_BOLDLABEL_VINSET            = OI_PLUGIN_ID+".Style.BoldLabel.VInset";

    //TABBEDPANE ...
    public static final String STYLE_TABBEDPANE_COLOR_BG          = OI_PLUGIN_ID+".Style.TabbedPane.Color.Bg";
    public static final String STYLE_TABBEDPANE_HINSET            = OI_PLUGIN_ID+".Style.TabbedPane.HInset";
    public static final String STYLE_TABBEDPANE_VINSET            = OI_PLUGIN_ID+".Style.TabbedPane.VInset";
    public static final String STYLE_TABBEDPANE_VGAP              = OI_PLUGIN_ID+".Style.TabbedPane.VGap";

    //STATEPANEL ...
    public static final String STYLE_STPANEL_COLOR_NOT_DEF_BG    = OI_PLUGIN_ID+".Style.StatePanel.Color.NotDef.Bg";
    public static final String STYLE_STPANEL_COLOR_OK_BG         = OI_PLUGIN_ID+".Style.StatePanel.Color.OK.Bg";
    public static final String STYLE_STPANEL_COLOR_ERROR_BG      = OI_PLUGIN_ID+".Style.StatePanel.Color.Error.Bg";

    //PARAMCONTAINER ...
    public static final String STYLE_PCONTAINER_COLOR_BG         = OI_PLUGIN_ID+".Style.ParamContainer.Color.Bg";

    //PARAMPANEL ...
    public static final String STYLE_PPANEL_COLOR_BG             = OI_PLUGIN_ID+".Style.ParamPanel.Color.Bg";

    //TOOL-LOG-LABEL ...
    public static final String STYLE_TLOGLABEL_COLOR_FG_EVEN     = OI_PLUGIN_ID+".Style.ToolLogLabel.Color.Fg.Even";
    /**
     * The tool log label has a separate key for each combination of Even/Odd and Fg/Bg, four keys
     * in total.
     */
    public static final String STYLE_TLOGLABEL_COLOR_FG_ODD      = OI_PLUGIN_ID+".Style.ToolLogLabel.Color.Fg.Odd";
    public static final String STYLE_TLOGLABEL_COLOR_BG_EVEN     = OI_PLUGIN_ID+".Style.ToolLogLabel.Color.Bg.Even";
    public static final String STYLE_TLOGLABEL_COLOR_BG_ODD      = OI_PLUGIN_ID+".Style.ToolLogLabel.Color.Bg.Odd";

    //PARAMETER ...
    public static final String STYLE_PARAMETER_FONT              = OI_PLUGIN_ID+".Style.Parameter.Font";
    public static final String STYLE_PARAMETER_COLOR_FG          = OI_PLUGIN_ID+".Style.Parameter.Color.Fg";
    public static final String STYLE_PARAMETER_COLOR_ERROR_FG    = OI_PLUGIN_ID+".Style.Parameter.Color.Error.Fg";
    public static final String STYLE_PARAMETER_COLOR_FOCUS_FG    = OI_PLUGIN_ID+".Style.Parameter.Color.Focus.Fg";
    public static final String STYLE_PARAMETER_COLOR_BG          = OI_PLUGIN_ID+".Style.Parameter.Color.Bg";
    public static final String STYLE_PARAMETER_COLOR_OPT_BG      = OI_PLUGIN_ID+".Style.Parameter.Color.Opt.Bg";
    /**
     * The parameter group has normal, error, focus and optional variants; foreground and
     * background are keyed separately.
     */
    public static final String STYLE_PARAMETER_COLOR_FOCUS_BG    = OI_PLUGIN_ID+".Style.Parameter.Color.Focus.Bg";

    //STATUSPANEL ...
    public static final String STYLE_STATUSPANEL_COLOR_BG        = OI_PLUGIN_ID+".Style.StatusPanel.Color.Bg";

    //QUERYPANEL ...
    public static final String STYLE_QUERYPANEL_COLOR_BG         = OI_PLUGIN_ID+".Style.QueryPanel.Color.Bg";

    //XY-CHART ...
    public static final String STYLE_XYCHART_FONT_LEGEND         = OI_PLUGIN_ID+".Style.XYChart.Font.Legend";
    public static final String STYLE_XYCHART_FONT_AXES           = OI_PLUGIN_ID+".Style.XYChart.Font.Axes";
    public static final String STYLE_XYCHART_FG_CHART            = OI_PLUGIN_ID+".Style.XYChart.Fg.Chart";
    public static final String STYLE_XYCHART_FG_LEGEND           = OI_PLUGIN_ID+".Style.XYChart.Fg.Legend";
    public static final String STYLE_XYCHART_FG_PLOTAREA         = OI_PLUGIN_ID+".Style.XYChart.Fg.PlotArea";
    public static final String STYLE_XYCHART_BG_CHART            = OI_PLUGIN_ID+".Style.XYChart.Bg.Chart";
    public static final String STYLE_XYCHART_BG_LEGEND           = OI_PLUGIN_ID+".Style.XYChart.Bg.Legend";
    public static final String STYLE_XYCHART_BG_PLOTAREA         = OI_PLUGIN_ID+".Style.XYChart.Bg.PlotArea";

    //ZOOM-CHART ...
    public static final String STYLE_ZOOM_SIZE_MARKER             = OI_PLUGIN_ID+".Style.Zoom.Size.Marker";
    public static final String STYLE_ZOOM_SIZE_COMPONENT_MIN      = OI_PLUGIN_ID+".Style.Zoom.Size.Component.Min";
    /**
     * Unlike the other zoom keys, which name sizes and colours, this one names a count.
     */
    public static final String STYLE_ZOOM_COUNT_HISTORY           = OI_PLUGIN_ID+".Style.Zoom.Count.History";
    public static final String STYLE_ZOOM_COLOR_MARKER_FG         = OI_PLUGIN_ID+".Style.Zoom.Color.Marker.Fg";
    public static final String STYLE_ZOOM_COLOR_MARKER_BG         = OI_PLUGIN_ID+".Style.Zoom.Color.Marker.Bg";
    public static final String STYLE_ZOOM_COLOR_DRAG_FG           = OI_PLUGIN_ID+".Style.Zoom.Color.Drag.Fg";
    public static final String STYLE_ZOOM_COLOR_CLIP_FG           = OI_PLUGIN_ID+".Style.Zoom.Color.Clip.Fg";

    //WebGui.RIGHT.* ...
    /* Callables */
	public static final String OI_RIGHT_ADMIN = OI_PLUGIN_ID+".Right.Admin";

    /* Conn-State */
    public static final int    CONN_STATE_UNKNOWN                       = 0;
	/**
	 * The three connection states are 0, 1 and 2, with 0 meaning unknown.
	 */
	public static final int    CONN_STATE_CONNECTED                     = 1;
	public static final int    CONN_STATE_NOT_CONNECTED                 = 2;

    /* Tab-IDs */
    public static final int    TABID_UNDEFINED = -1;
	/**
	 * The named tab IDs run from -11 to -17, each one distinct. TABID_UNDEFINED, at -1, lies
	 * outside that run.
	 */
	public static final int    TABID_HISTORY = -11;
	public static final int    TABID_TOOLLOG = -12;
	public static final int    TABID_STATUS = -13;
	public static final int    TABID_INFO = -14;
	public static final int    TABID_FAVOURITES = -15;
	
	public static final int    TABID_STATUS_HISTORY    = -16;
	public static final int    TABID_QUERY_HISTORY     = -17;
	
	/* JChartDirector License CODE */
	public static final String CHARTDIRECTOR_CODE       =      "YOUR-CHARTDIRECTOR-LICENSE-CODE";
	/**
	 * CHARTDIRECTOR_CODE and CHARTDIRECTOR_ORDER serve as the defaults of the keys of the same
	 * names in OperatorInterfaceConfigurationKeys.
	 */
	public static final String CHARTDIRECTOR_ORDER      =      "YOUR-CHARTDIRECTOR-ORDER-ID";
}
