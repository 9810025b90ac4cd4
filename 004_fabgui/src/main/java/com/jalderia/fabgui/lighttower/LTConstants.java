/*
 * Shared string and int constants for the LightTower plug-in: identity and version text, service
 * and key names, event names, window and style keys, and tab ids. Because this is an interface
 * extending ToolConstants, any class implementing it sees these and the tool constants by bare
 * name.
 */
package com.jalderia.fabgui.lighttower;

import com.jalderia.fabgui.toollist.ToolConstants;

/**
 *
 * <p>Title: LightTowerConstants</p>
 *
 * <p>Description: Some LightTower constants</p>
 * 
 */

public interface LTConstants extends ToolConstants
  {
  /** LightTower version */
  public static final String LT_PLUGIN_VERSION  = "V3.0 [11/02/2006]";
  public static final String LT_PLUGIN_ID       = "LT";
  public static final String LT_PLUGIN_NAME     = "LightTower";
  public static final String LT_PACKAGE         = "com.jalderia.fabgui.lighttower";
  /**
   * Built from the version constant when the interface is initialised, so the banner always shows
   * the same version text as LT_PLUGIN_VERSION.
   */
  public static final String LT_BANNER          = "  LightTower-PlugIn:        " + LT_PLUGIN_VERSION;

  /** Keys */
  public static final String SERVICE_LT         = "LT.Service.LightTower";
  /**
   * Prefix for LightTower keys. It is kept apart from the full key names here, none of which
   * include it.
   */
  public static final String LT_KEY_BASE        = "LT.Key.";
  public static final String LT_SRP_LT_DBSERVICE = "DBService";
  public static final String LT_SRP_LT_REFRESH = "DBRefresh";
  public static final String LT_SRP_DB_SCHEMA   = "DBSchema";
  public static final String LT_SRP_DB_TIMEOUT  = "DBTimeout";
  /**
   * Event group and class names. The two class names separate entity events from area events.
   */
  public static final String LT_EVENTGROUP_FAVORITE   = "FAVORITE";
  public static final String LT_EVENTCLASS_ENTITY= "ENTITY";
  public static final String LT_EVENTCLASS_AREA= "AREA";
  public static final String LT_EVENTCODE_LIGHTTOWER = "LT_CHANGED";
  public static final String LT_EVENTDATA_ENTITYLIST = "LT.EntityList";

  /** Window keys */
  public static final String LT_WINDOW_E10STATE = "LT.Window.E10State";
  public static final String LT_WINDOW_WORKAREA_TAB = "LT.Window.WorkAreaTab";
  public static final String LT_WINDOW_FAVORITE_TAB = "LT.Window.FavoriteTab";

  /** Window tabs */
  public static final int TABID_UNDEFINED       = -1;
  public static final int TABID_WORKAREA        = -16;

  /** Style keys */
  public static final String STYLE_E10SHORT_FONT = "LT.Style.E10Short.Font";
  public static final String STYLE_BOLDLABEL_FONT = "LT.Style.BoldLabel.Font";
  public static final String STYLE_TABBEDPANE_COLOR_BG = "LT.Style.TabbedPane.Color.Bg";
  /**
   * The tabbed-pane style keys share the LT.Style.TabbedPane prefix and differ only in their last
   * part.
   */
  public static final String STYLE_TABBEDPANE_HINSET = "LT.Style.TabbedPane.HInset";
  public static final String STYLE_TABBEDPANE_VINSET = "LT.Style.TabbedPane.VInset";
  public static final String STYLE_TABBEDPANE_VGAP = "LT.Style.TabbedPane.VGap";
  }
