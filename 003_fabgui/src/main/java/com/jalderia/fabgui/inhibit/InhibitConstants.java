/*
 * Gathers the Inhibit plug-in's shared constants into one interface that extends UIConstants, so
 * any class implementing it can use them without a prefix. The constants cover plug-in identity,
 * language-file keys, Frame.properties names, right and window ids, layout sizes, column headings
 * and widths, matrix signs and colors, inhibit type names, performance-log labels and names used
 * by test cases. Most members are compile-time String or int constants, so their values are copied
 * into the classes that use them, and changing one needs those classes recompiled. The Color
 * objects and heading arrays are built when the interface is initialized, which calls
 * LanguageManager2.getString once per heading entry, so whatever LanguageManager2 needs must be
 * ready before any class first reads these arrays. Heading and width arrays come in pairs of equal
 * length that line up by index.
 */
package com.jalderia.fabgui.inhibit;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;

/**
 * Inhibit Constants.
 * 
 */
public interface InhibitConstants extends UIConstants {

    // Inhibit Constants
    /**
     * in the box-title
     */
    public static final String INHB_PLUGIN_VERSION              = "V1.2 [08/10/2007]";
    /**
     * used for bundels,logger
     */
    public static final String INHB_PLUGIN_ID                   ="INHB";
    /**
     * Inhibit-PlugIn
     */
    public static final String INHB_PLUGIN_NAME                 = "Inhibit";
    /**
     * package for loggin . must be com.jalderia.fabgui.xxx+place
     */
    public static final String INHB_PACKAGE 					= "com.jalderia.fabgui.inhibit";
    /**
     * used in MainWindow startupbanner
     */
    public static final String INHB_BANNER                      = "  "+ INHB_PLUGIN_NAME +"-PlugIn: "+"        "+INHB_PLUGIN_VERSION;
    
    /**
     * Texts from the langugae-file
     */
    public static final String FABGUI_INHB_LABEL_0004           = "fabgui.INHB.Label.0004";
    /**
     * Each value is a key into the language file, not display text; it becomes text only through
     * LanguageManager2.getString, as the heading arrays further down do. All keys follow one
     * pattern: fabgui.INHB., then Label or Column, then a four-digit number.
     */
    public static final String FABGUI_INHB_LABEL_0005           = "fabgui.INHB.Label.0005";
    public static final String FABGUI_INHB_LABEL_0006           = "fabgui.INHB.Label.0006";
    public static final String FABGUI_INHB_LABEL_0013           = "fabgui.INHB.Label.0013";
    public static final String FABGUI_INHB_COLUMN_0001          = "fabgui.INHB.Column.0001";
    public static final String FABGUI_INHB_COLUMN_0003          = "fabgui.INHB.Column.0003";
    public static final String FABGUI_INHB_COLUMN_0004          = "fabgui.INHB.Column.0004"; 
    public static final String FABGUI_INHB_COLUMN_0005          = "fabgui.INHB.Column.0005";
    public static final String FABGUI_INHB_COLUMN_0006          = "fabgui.INHB.Column.0006";
    public static final String FABGUI_INHB_COLUMN_0007          = "fabgui.INHB.Column.0007";
    public static final String FABGUI_INHB_COLUMN_0008          = "fabgui.INHB.Column.0008";
    public static final String FABGUI_INHB_COLUMN_0009          = "fabgui.INHB.Column.0009";

    /**
     * Column keys 0002 and 0010 to 0014 and Label keys 0017 to 0023 have no constant here; they
     * appear only as literals inside the heading arrays below, so renaming keys means searching
     * those literals too.
     */
    public static final String FABGUI_INHB_COLUMN_0015          = "fabgui.INHB.Column.0015";
    public static final String FABGUI_INHB_COLUMN_0016          = "fabgui.INHB.Column.0016";
    public static final String FABGUI_INHB_COLUMN_0017          = "fabgui.INHB.Column.0017";
    public static final String FABGUI_INHB_COLUMN_0018          = "fabgui.INHB.Column.0018";

	
	/////////////////////////////////////////////////////////////////
	//the following properties are used in Frame.properties
    /*! used in Frame.properties */
	public static final String SERVICE_INHB        	= "INHB.Service.InhibitService";
    /**
     * These are property names looked up in Frame.properties, not the values. The INHB. prefix
     * here and in the right and window ids below is typed into each string, not built from
     * INHB_PLUGIN_ID, so changing the plug-in id leaves these keys unchanged.
     */
    public static final String INHB_INIT_LOGLEVEL	= "INHB.LogLevel";
	public static final String MES_SERVICE         	= "MESService";
	public static final String INHB_AUDIT_REGISTRY	= "PlugInAuditRegistry";
	public static final String POLLREFRESH         	= "PollRefresh";
	public static final String POLLDELAY           	= "PollDelay";
	public static final String IGNORE_REASON_CODES	= "IgnoreReasonCodes";
	/*! used for problem-reporting */
	public static final String TROUBLESHOOTING_REASONCODE  = "TroubleshootingReasoncodes";
	public static final String TROUBLESHOOTING_REASONCODE_MANDATORY  = "TroubleshootingReasoncodesMandatoryFor";

	public static final String SECURITY_SERVICE     = "SecurityService";
	public static final String PRIVATE_KEY          = "PrivateKey";
	
	public static final String CHARTVIEW_URL        = "ChartViewURL";
	/**
	 * Unlike its neighbours, this is a regular expression, not a property name: the doubled
	 * backslashes leave \[chartid\] in the string, which matches the literal text [chartid] in
	 * String.replaceAll or Pattern; unescaped brackets would form a character class.
	 */
	public static final String CHARTVIEW_URL_REPLACEM        = "\\[chartid\\]";
	public static final String CHART_SEARCH_PATTERN    = "ChartSearchPattern";
	/**
	 * Holds [ID] without escapes, so unlike CHARTVIEW_URL_REPLACEM it matches that text only as a
	 * literal, for example with String.replace; read as a regular expression the brackets would be
	 * a character class.
	 */
	public static final String REPLACE_ID_STRING    = "[ID]";
	
	public static final String SPACE_VIEWER_BASEURL    		= "SpaceViewerBaseURL";
	public static final String SPACE_VIEWER_CH_ID      		= "SpaceViewerChId";
	public static final String SPACE_VIEWER_CKC_ID     		= "SpaceViewerCkcId";
	public static final String SPACE_VIEWER_SAMPLE_ID  		= "SpaceViewerSampleId";
	public static final String SPACE_VIEWER_SEARCH_PATTERN  = "SpaceViewerSearchPattern";
	
	public static final String END_DATE_INTERVAL_TYPE       = "EndDateIntervalType";
	public static final String END_DATE_INTERVAL_VALUE      = "EndDateIntervalValue";
	/**
	 * Unlike the two property names above, these three are lower-case texts for the interval type
	 * itself, so matching them against a configured value depends on letter case unless the
	 * comparison ignores it.
	 */
	public static final String END_DATE_INTERVAL_TYPE_DAYS  = "days";
	public static final String END_DATE_INTERVAL_TYPE_MONTHS= "months";
	public static final String END_DATE_INTERVAL_TYPE_YEARS = "years";
	
	/**
	 * These are data keys, not Frame.properties names: two chart-type keys and three identifier
	 * field names. CHANNEL_ID holds CH_ID, so the constant name and its value differ.
	 */
	public static final String SPACE_CHART_KEY	    = "SPACE-Chart";
	public static final String SPACE_CHART_MPC_KEY	= "SPACE-MPC-Chart";
	public static final String CKC_ID	            = "CKC_ID";
	public static final String SAMPLE_ID	        = "SAMPLE_ID";
	public static final String CHANNEL_ID	        = "CH_ID";
	
	/*! rights*/
	public static final String INHIBIT_RIGHT_CANCEL_ALL            = "INHB.Right.CancelAll";
    /**
     * Each right id is INHB.Right. plus an action; cancelling all and cancelling a single inhibit
     * are separate rights with distinct strings.
     */
    public static final String INHIBIT_RIGHT_CANCEL_SINGLE          = "INHB.Right.CancelSingle";
    public static final String INHIBIT_RIGHT_CREATE                 = "INHB.Right.Create";
    
    /*! windows*/
    public static final String INHB_WINDOW_INHBLIST                = "INHB.Window.InhibitListWindow";
    /**
     * Each window id is INHB.Window. followed by a window class name as plain text; nothing here
     * links it to the class, so renaming a window class does not update these strings.
     */
    public static final String INHB_WINDOW_INHBRECMATRIX            = "INHB.Window.InhibitRecipeMatrixWindow";
    public static final String INHB_WINDOW_INHBHISTORY              = "INHB.Window.InhibitHistoryWindow";
    public static final String INHB_WINDOW_INHBOVERVIEW             = "INHB.Window.InhibitOverviewWindow";

	   
	/**milliseconds to wait for synchronization inhibit/mplan receiver*/
	public static final int MDS_WAIT_TIME 				= 4000;
	/**
	 * 20000 is five times MDS_WAIT_TIME; the javadoc above states milliseconds for the wait time
	 * only.
	 */
	public static final int MDS_SYNC_TIMEOUT 				= 20000;
	
	/////////////////////////////////////////////////////////////////
	////styling: have a look at Frame.properties, Values are overwritten in 
    //PlugInMgr, if style is found there
	/*! Color of querfields */
	public static final String FIELD_BACKGROUND_COLOR             = "GUI.Style.Field.Color.Bg";
	
	//  ERROR
	public static final String ERRORMSG_COLOR             = "GUI.Style.Message.Error.Color";

	/**
	 * Like FIELD_BACKGROUND_COLOR and ERRORMSG_COLOR, these are names of style entries, not the
	 * font values themselves.
	 */
	public static final String FONT             = "GUI.Style.General.Font";
	public static final String BORDER             = "GUI.Style.General.Font";
	public static final String TITLE_FONT       = "GUI.Style.General.TitleFont";
	
    //------------------------------------------------------------
	public static final int LL_WIDTH    = 15;
	/**
	 * Sizes come in width and height pairs per element kind (LI, BTN, TIME, RESO, DESC, MEMO); LL
	 * has a width only. DESC and MEMO share the width 300 and differ only in height, 20 against
	 * 70.
	 */
	public static final int LI_HEIGTH   = 35;
	public static final int LI_WIDTH    = 120; 
	public static final int BTN_HEIGTH  = 25; 
	public static final int BTN_WIDTH   = 120; 
	public static final int TIME_HEIGTH = 20;
	public static final int TIME_WIDTH  = 90;
	public static final int RESO_HEIGTH = 20;
	public static final int RESO_WIDTH  = 80; 
	public static final int DESC_HEIGTH = 20;
	public static final int DESC_WIDTH  = 300;
	public static final int MEMO_HEIGTH = 70;
	public static final int MEMO_WIDTH  = 300;
	
	/******************************************	
	*Constants for the lists 
	*******************************************/
	public static final int PANALL_HEIGTH 			 = 25; 
	/**
	 * TABLESUBL is the only pair in this group that is taller than wide, 100 against 50.
	 */
	public static final int PANALL_WIDTH  			 = 180; 
	public static final int PANALLSUBL_HEIGTH 		 = 20; 
	public static final int PANALLSUBL_WIDTH  		 = 90; 
	public static final int TABLESUBL_HEIGTH 		 = 100; 
	public static final int TABLESUBL_WIDTH  		 = 50; 
	public static final int PANELCREATE_HEIGTH       = 200; 
    public static final int PANELCREATE_WIDTH        = 1000; 
	
	//Messages with pluralS
	public static final String INH_FOUND	= " Inhibits found.";
	/**
	 * Each message starts with a space so a count can be put directly in front: 3 followed by
	 * RECIPES_FOUND reads 3 Recipes found.
	 */
	public static final String RECIPES_FOUND	= " Recipes found.";
	public static final String HISTINH_FOUND =" History Inhibits found.";
	
	/**
	 * A whole number of minutes; on the millisecond scale of MDS_WAIT_TIME, 4 minutes is 4 × 60000
	 * = 240000.
	 */
	public static final int REFRESH_DEFAULT_MINUTES = 4;

	/** Width of the checkbox Column */
	public static final int COLW_CANCEL  = 20;
	/**
	 * These widths are used by name in COLWIDTH, COLWIDTH_WITHOUTCANCEL, COLWIDTH_HISTORY and
	 * COLWIDTH_OVERVIEW, so changing one value here resizes that column in every array using it.
	 */
	public static final int COLW_EQP  = 50;
	public static final int COLW_OPERATION  = 100; 
	public static final int COLW_CLASSID  = 100; 
	public static final int COLW_CLASSVALUE  = 100;
	public static final int COLW_SUBEQP  = 30;  
	public static final int COLW_SUBLOT  = 100; 
	public static final int COLW_STARTTS = 50;
	public static final int COLW_ENDTS   = 50;
	public static final int COLW_OWNER    = 50; 
	public static final int COLW_REGISTERTS    = 100;
	public static final int COLW_REASONCODE    = 50;
	public static final int COLW_COMMENT    = 700;
	
	/**
	 * An index, not a width: column 0, where COLWIDTH puts COLW_CANCEL and COLHEADS puts the
	 * Column.0002 heading. Arrays without a cancel column start with COLW_EQP, so their index 0 is
	 * a different column.
	 */
	public static final int COLNUMBER_CANCEL  = 0;
	public static final int COLW_INHIBIT_OWNER  = 50; 
	public static final int COLW_ESTIMATED_RELEASE_TIME  = 75; 
	/**
	 * Set from COLW_COMMENT, so it is 700 now and follows any change to that constant.
	 */
	public static final int COLW_INHIBIT_UPDATED_RESGISTER_COMMENT = COLW_COMMENT; 
	/**
	 * A width of 0, used as the last entry of COLWIDTH_HISTORY, under the Column.0018 heading.
	 */
	public static final int COLW_INHIBIT_ID = 0;

	
	/**
	 * Equals the two entries of TITLE_COL_LOCKED, which COL_LRECIPE (0) and COL_MRECIPE (1) index;
	 * COL_RECIPEINH is 2, the first index after them.
	 */
	public static final int FIXED_COLS  = 2;
	
	/* constant signs in matrix */
	public static final String SIGN_X        = "X";
	/**
	 * SIGN_X and SIGN_x differ only in letter case, so code telling them apart must compare
	 * case-sensitively, with equals rather than equalsIgnoreCase.
	 */
	public static final String SIGN_x        = "x";
	public static final String SIGN_MINUS        = "-";
	public static final String SIGN_PLUS         = "+";
	
	/**
	 * These titles and the filter texts below are fixed English strings, not fetched through
	 * LanguageManager2 like the column headings, so they do not follow the language file.
	 */
	public static final String TITLE_ROW_TOOL    = "Inhibits for Tool/Chamber";
	public static final String TITLE_COL_TOOL    = "Tool";
	public static final String TITLE_COL_RECIPEINH  = "RecipeInhibit";
	public static final String[] TITLE_COL_LOCKED  = {"LOGICAL RECIPE", "MACHINE RECIPE"};
	public static final String CELL_EMPTY        = "";
	public static final String TOOL_DEFAULT		 = "<EqpId*>";
	
	/* constants for filter in Inhibit Matrix */
	public static final String[] FILTER  = {"View All", "View Inhibits Only"};
	/**
	 * Any code choosing a filter by index must note the order: here 0 is Actives Only and 1 is
	 * All, while in FILTER index 0 is View All.
	 */
	public static final String[] FILTER_RECIPES  = {"Actives Only", "All"};

	public static final int COL_LRECIPE      = 0;
	public static final int COL_MRECIPE      = 1;
	public static final int COL_RECIPEINH    = 2;
	
	public static final int ROW_TOOL        = 0;
	
	/* constants for recipe tables */
	public static final int COLWITH_MATRIX_SCROLL    = 30;
	public static final int COLWITH_MATRIX_LOCKED    = 200;
	
	public static final int COLNUMBER_CHECK  = 0;
	/**
	 * Column indexes 0 and 1; COLHEADS_SUBLOT and COLWIDTH_SUBLOT further down also hold exactly
	 * two entries each.
	 */
	public static final int COLNUMBER_SUBLOT = 1;

/* constants for coloring of cells */
	public static final Color COLOR_PLUS                   = new Color(204, 255, 204);
	/**
	 * Each Color is built by java.awt.Color from red, green and blue parts in the range 0 to 255;
	 * the objects are created once, at interface initialization, and shared by every user.
	 */
	public static final Color COLOR_MINUS                  = new Color(245, 100, 45);
	public static final Color COLOR_BG_ONE_SELECT          = new Color(0, 255, 255);
	
	public static final Color COLOR_BG_RECIPE                = new Color(235, 208, 133);
	public static final Color COLOR_BG_MAINTOOL_RECIPE       = new Color(255, 255, 0);
	public static final Color COLOR_BG_CHAMBER_RECIPE        = new Color(255, 255, 175);
	public static final Color COLOR_BG_MAINTOOL              = new Color(238, 156, 234);  //pink
	public static final Color COLOR_BG_CHAMBER               = new Color(248, 212, 246);
	/**
	 * Has the same parts as COLOR_BG_CHAMBER, and the two WITH_REC_INH colors below repeat
	 * COLOR_BG_MAINTOOL_RECIPE and COLOR_BG_CHAMBER_RECIPE, so those pairs give the same color;
	 * being separate constants, changing one does not change its twin.
	 */
	public static final Color COLOR_BG_CHAMBER_WITH_TOOL_INH = new Color(248, 212, 246);
	public static final Color COLOR_BG_MAINTOOL_REC_WITH_REC_INH = new Color(255, 255, 0);
	public static final Color COLOR_BG_CHAMBER_REC_WITH_REC_INH  = new Color(255, 255, 175);

	/** Size of active inhibit List: String-array of column headings */
	public static final String COLHEADS[] = { LanguageManager2.getString("fabgui.INHB.Column.0002") ,
			LanguageManager2.getString( FABGUI_INHB_LABEL_0004) ,
			LanguageManager2.getString(FABGUI_INHB_LABEL_0005) , 
			LanguageManager2.getString(FABGUI_INHB_LABEL_0013) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0003) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0004) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0006) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0001) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0005) ,
			LanguageManager2.getString(FABGUI_INHB_LABEL_0006) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0007) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0008) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0009) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0015) ,
			LanguageManager2.getString(FABGUI_INHB_COLUMN_0016) } ;

	/*constant for width of columns*/
	public static final int COLWIDTH[]  = { COLW_CANCEL, COLW_EQP, COLW_SUBEQP, 
		    COLW_OPERATION, COLW_CLASSID, 
		    COLW_CLASSVALUE, 
		    COLW_OWNER, 
		    COLW_COMMENT, 
		    COLW_REGISTERTS,
		    COLW_STARTTS, 
		    COLW_ENDTS, 
		    COLW_REASONCODE,  
		    COLW_SUBLOT,
			COLW_INHIBIT_OWNER,
			COLW_ESTIMATED_RELEASE_TIME	};
	
	
	/** Size of Recipe Matrisx and histore inhibit List: String-array of column headings */
	public static final String[] COLHEADS_WITHOUTCANCEL = {LanguageManager2.getString( FABGUI_INHB_LABEL_0004) ,
															   LanguageManager2.getString(FABGUI_INHB_LABEL_0005) , 
															   LanguageManager2.getString(FABGUI_INHB_LABEL_0013) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0003) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0004) , 
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0006) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0001) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0005) ,
															   LanguageManager2.getString(FABGUI_INHB_LABEL_0006) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0007) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0008) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0009) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0015) ,
															   LanguageManager2.getString(FABGUI_INHB_COLUMN_0016) };
	
		
	/** History inhibit List: String-array of column headings */
	public static final String[] COLHEADS_HISTORY = {LanguageManager2.getString( FABGUI_INHB_LABEL_0004) ,
			   LanguageManager2.getString(FABGUI_INHB_LABEL_0005) , 
			   LanguageManager2.getString(FABGUI_INHB_LABEL_0013) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0003) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0004) , 
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0006) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0001) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0005) ,
			   LanguageManager2.getString(FABGUI_INHB_LABEL_0006) ,
			   LanguageManager2.getString("fabgui.INHB.Column.0011") ,
			   LanguageManager2.getString("fabgui.INHB.Column.0012") ,
			   LanguageManager2.getString("fabgui.INHB.Column.0013") , 
			   LanguageManager2.getString("fabgui.INHB.Column.0014") , 
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0007) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0008) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0009) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0015) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0016) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0017) ,
			   LanguageManager2.getString(FABGUI_INHB_COLUMN_0018) };
	
	/**
	 * Both this array and COLHEADS_WITHOUTCANCEL equal COLWIDTH and COLHEADS without their first
	 * entry, 14 entries each, so index i of one lines up with index i of the other: index 6 pairs
	 * Column.0001 with COLW_COMMENT, 700. Adding a column to one array needs the matching entry in
	 * the other to keep the lengths equal.
	 */
	public static final int[] COLWIDTH_WITHOUTCANCEL  = {
								COLW_EQP, COLW_SUBEQP, 
							    COLW_OPERATION, COLW_CLASSID, 
							    COLW_CLASSVALUE, 
							    COLW_OWNER, 
							    COLW_COMMENT, 
							    COLW_REGISTERTS,
							    COLW_STARTTS, 
							    COLW_ENDTS, 
							    COLW_REASONCODE,
							    COLW_SUBLOT,
								COLW_INHIBIT_OWNER,
								COLW_ESTIMATED_RELEASE_TIME   	};
	
	/**
	 * Holds 20 widths for the 20 entries of COLHEADS_HISTORY. Widths are reused by value, so a
	 * constant's name need not match the column it sizes: index 9, under Column.0011, takes
	 * COLW_ENDTS, and index 10, under Column.0012, takes COLW_COMMENT, 700.
	 */
	public static final int[] COLWIDTH_HISTORY  = {
		COLW_EQP, COLW_SUBEQP, 
	    COLW_OPERATION, COLW_CLASSID, 
	    COLW_CLASSVALUE, 
	    COLW_OWNER, 
	    COLW_COMMENT, 
	    COLW_REGISTERTS,
	    COLW_STARTTS,
	    COLW_ENDTS,
	    COLW_COMMENT, 
	    COLW_OPERATION,
	    COLW_OWNER,
	    COLW_STARTTS,
	    COLW_ENDTS, 
	    COLW_SUBLOT,
		COLW_INHIBIT_OWNER,
		COLW_ESTIMATED_RELEASE_TIME,
		COLW_INHIBIT_UPDATED_RESGISTER_COMMENT,
		COLW_INHIBIT_ID   	};
	
	  /** Inhibit Overview: String-array of column headings */
	public static final String[] COLHEADS_OVERVIEW = {LanguageManager2.getString( "fabgui.INHB.Label.0017") ,
													  LanguageManager2.getString("fabgui.INHB.Label.0018") , 
													  LanguageManager2.getString(FABGUI_INHB_LABEL_0005) , 
													  LanguageManager2.getString("fabgui.INHB.Label.0019") ,
													  LanguageManager2.getString("fabgui.INHB.Label.0020") ,
													  LanguageManager2.getString("fabgui.INHB.Label.0021") ,
													  LanguageManager2.getString("fabgui.INHB.Label.0022") ,
													  LanguageManager2.getString("fabgui.INHB.Label.0023") ,
													  LanguageManager2.getString(FABGUI_INHB_COLUMN_0015) ,
													  LanguageManager2.getString(FABGUI_INHB_COLUMN_0016) };
/**
 * Ten widths for the ten entries of COLHEADS_OVERVIEW; indexes 3, 4 and 6 use the literal 150
 * instead of a named width, and index 1 takes COLW_CANCEL, 20, under the Label.0018 heading.
 */
public static final int[] COLWIDTH_OVERVIEW  = {COLW_EQP, COLW_CANCEL, COLW_SUBEQP, 
		    150, 150, 
		    COLW_OWNER, 
		    150, 
		    COLW_OPERATION, 
		    COLW_INHIBIT_OWNER,
		    COLW_ESTIMATED_RELEASE_TIME   	};	

    /**
     * Unlike the other heading arrays, these two entries are the language keys themselves, not
     * text fetched through LanguageManager2, and the first key has no constant of its own.
     */
    public static final String[] COLHEADS_SUBLOT  = {"fabgui.INHB.Column.0010",FABGUI_INHB_COLUMN_0009};
	
	/**
	 * One width per COLHEADS_SUBLOT entry: 10 for the first, 20 for the second.
	 */
	public static final int[] COLWIDTH_SUBLOT  = {10, 20};
	
	/**
	 * Array fields copy only the reference, so HCOLHEADS and HCOLWIDTH are the same array objects
	 * as COLHEADS_WITHOUTCANCEL and COLWIDTH_WITHOUTCANCEL; a change to an element through either
	 * name shows under both.
	 */
	public static final String[] HCOLHEADS = COLHEADS_WITHOUTCANCEL;
	public static final int[] HCOLWIDTH = COLWIDTH_WITHOUTCANCEL;

	
	
	/******************************************* 
	*Constants can be used as keys for inhibit icons
	*******************************************/
	public static final String INH_TYPE_EQP                 = "Equipment"; 
	/**
	 * Combined types join their parts with a space, a slash and a space, as in Equipment / Machine
	 * Recipe.
	 */
	public static final String INH_TYPE_EQP_REC             = "Equipment / Machine Recipe"; 

	public static final String INH_TYPE_EQP_CHAMB           = "Chamber"; 
	public static final String INH_TYPE_EQP_CHAMB_PRD	    = "Chamber / Product Specification"; 
	public static final String INH_TYPE_EQP_CHAMB_REC	    = "Chamber / Machine Recipe"; 
	
	public static final String INH_TYPE_PRD                 = "Product Specification"; 
	public static final String INH_TYPE_RT	                = "Route"; 
	public static final String INH_TYPE_RT_OP               = "Operation"; 
	public static final String INH_TYPE_RT_OP_PRD	        = "Operation / Product Specification"; 
	public static final String INH_TYPE_REC                 = "Machine Recipe"; 
	public static final String INH_TYPE_RET                 = "Reticle"; 
	public static final String INH_TYPE_RETGRP              = "Reticle Group"; 

	public static final String INH_TYPE_PD_EQP              = "Process Definition / Equipment"; 
	public static final String INH_TYPE_MPD                 = "Module Process Definition"; 
	
	/**
	 * Lists each of the fourteen INH_TYPE_ constants exactly once, in the order they are declared;
	 * a new type constant is not included unless it is also added here.
	 */
	public static final String[] INH_TYPES = {INH_TYPE_EQP, INH_TYPE_EQP_REC, 
											  INH_TYPE_EQP_CHAMB, INH_TYPE_EQP_CHAMB_PRD, INH_TYPE_EQP_CHAMB_REC, 
											  INH_TYPE_PRD,
											  INH_TYPE_RT, INH_TYPE_RT_OP, INH_TYPE_RT_OP_PRD, 
											  INH_TYPE_REC, 
											  INH_TYPE_RET, INH_TYPE_RETGRP, INH_TYPE_PD_EQP, 
											  INH_TYPE_MPD};

	/**
	 * Starts and ends with a slash: passed to Class.getResource, the leading one makes the path
	 * resolve from the classpath root rather than the calling class's package, and the trailing
	 * one lets a file name be appended directly.
	 */
	public static final String ICON_LOCATION = "/com/jalderia/fabgui/inhibit/gui/images/";

	/******************************************* 
	*Constants used in application performance logging
	*******************************************/
	public static final String PERF_APPLICATION = "Inhibit";
	/**
	 * PERF_APPLICATION has the same text as INHB_PLUGIN_NAME but is its own constant, so changing
	 * the plug-in name does not change the logged application name.
	 */
	public static final String PERF_ACTION_CANCEL = "Cancel Inhibits";
	public static final String PERF_ACTION_CREATE = "Create Inhibits";
	public static final String PERF_ACTION_UPDATE = "Update Inhibits";
	public static final String PERF_ACTION_SHOWHIST = "Show History List";
	public static final String PERF_ACTION_SHOWINHLIST = "Show Inhibit List";
	public static final String PERF_ACTION_SHOWINHMATR = "Show Inhibit Matrix";
	public static final String PERF_ACTION_QUERY_SINGLE = "Query Single Inhibit";
	public static final String PERF_ACTION_CANCEL_SINGLE = "Cancel Single Inhibit";

	/******************************************* 
	*Constants used for TestCases
	*******************************************/
	public static final String TEST_MATRIX_EQP = "POL700";
	public static final String TEST_HIST_EQP = "POL400";
	public static final String TEST_MATRIX_EQP_FAB = "SNK*";
	public static final String TEST_MATRIX_EQP_NA = "NA";

	public static final String TEST_LIST_EQPGRP  ="CVD6*";
	public static final String TEST_LIST_EQP_CVD600  ="CVD600";
	public static final String TEST_LIST_CHAMB_CANC_A    ="CHA";
	public static final String TEST_LIST_CHAMB_CANC_B    ="CHB";
	public static final String TEST_LIST_CHAMB_CANC_C    ="CHC";
	public static final String TEST_LIST_FOREIGNMODULE    ="ALL";
	public static final String TEST_LIST_OWNMODULE    ="TFM";

	public static final String TEST_LIST_RC = "APC1";

	public static final String TEST_RECIPE = "PC-Q-POL7XX.POL-MET5.01";
	public static final String TEST_MEMO = "JUNIT Test";
	public static final int TEST_TIME_DIFF = 1;
	
	public static final String TEST_STATE_SWITCHDLG = "SWITCHDLG";
	public static final String TEST_STATE_INITLIST = "INITLIST";
	public static final String TEST_STATE_INITMATRIX = "INITMATRIX";
	public static final String TEST_STATE_INITHISTORY = "INITHISTORY";
	public static final String TEST_STATE_SEARCHINHIBITS = "SEARCHINHIBITS";
	/**
	 * The value is SEARCHINHIBITHIST, which is longer than the constant's name, so searching for
	 * the string must use the value.
	 */
	public static final String TEST_STATE_SEARCHINHHIST = "SEARCHINHIBITHIST";
	public static final String TEST_STATE_CREATEINHIBIT = "CREATEINHIBIT";
	public static final String TEST_STATE_CANCELINHIBIT = "CANCELINHIBIT";

	public static final String TEST_NAME_CLAIMMEMO = "MemoTextArea";
	public static final String TEST_NAME_CHECKALL = "CheckAll";
	public static final String TEST_NAME_RECLOCKEDTABLE = "RecipeLockedTable";
	public static final String TEST_NAME_RECSCROLLTABLE = "RecipeScrollTable";
	public static final String TEST_NAME_INHIBITLIST = "InhibitList";
	public static final String TEST_NAME_HISTORYTABLE = "HistoryTable";
	public static final String TEST_NAME_SUBLOTTABLE = "SubLotTable";

	public static final String TEST_NAME_STARTTIMESPIN = "StartTimeSpin";
	public static final String TEST_NAME_STARTTIMESPINA = "StartTimeSpinActive";
	public static final String TEST_NAME_CHECKSTARTTIME = "CheckStartTime";
	public static final String TEST_NAME_CHECKSTARTTIMEA = "CheckStartTimeActive";
	public static final String TEST_NAME_BTNSEARCH = "SearchButton";
	public static final String TEST_NAME_BTNCANCEL = "CancelButton";
	public static final String TEST_NAME_BTNCREATE = "CreateButton";
	

	/**
	 * Each domain prefix ends in an underscore. MATRIX_ and INHLIST_ names share values such as
	 * TFEquipment, so joining a prefix and a name, for example MATRIX_ with MATRIX_TF_EQP into
	 * MATRIX_TFEquipment, gives different text from INHLIST_TFEquipment.
	 */
	public static final String MATRIX_DOMAIN = "MATRIX_";
	public static final String INHLIST_DOMAIN = "INHLIST_";
	public static final String INHHIST_DOMAIN = "INHHIST_";

	public static final String MATRIX_TF_EQP = "TFEquipment";
	public static final String MATRIX_TF_REC = "TFRecipe";
	public static final String MATRIX_CBO_FAC = "CBOFacility";
	public static final String MATRIX_CBO_MODULE = "CBOModule";
	public static final String MATRIX_CBO_LOC = "CBOLocation";
	public static final String MATRIX_CBO_VIEW = "CBOView";
	public static final String MATRIX_CBO_FILTERRECIPE = "CBORecipeFilter";

	/**
	 * INHLIST_TF_EQP, INHLIST_TF_REC, INHLIST_CBO_FAC and INHLIST_CBO_MODULE have exactly the
	 * values of their MATRIX_ counterparts.
	 */
	public static final String INHLIST_TF_EQP = "TFEquipment";
	public static final String INHLIST_TF_CHAMBER = "TFChamber";
	public static final String INHLIST_TF_RETICLE = "TFReticle";
	public static final String INHLIST_TF_PD = "TFProcessDef";
	public static final String INHLIST_TF_REC = "TFRecipe";
	public static final String INHLIST_TF_USER = "TFUser";
	public static final String INHLIST_CBO_FAC = "CBOFacility";
	public static final String INHLIST_CBO_MODULE = "CBOModule";
	public static final String INHLIST_CBO_REASCODE = "CBOReasonCode";
	public static final String INHLIST_CBO_HISTDAYS = "CBOHistoryDays";
	public static final String INHLIST_CBO_TIMEFILTER = "CBOTimeFilter";

	public static final String TEST_USER_ALL_RIGHT = "fabguiALLrig";
	public static final String TEST_USER_NO_RIGHT = "fabguiNOrigh";
	public static final String TEST_USER_PW = "fg";

	/**
	 * Three consecutive column indexes, 0 to 2.
	 */
	public static final int COL_DNHIBIT      = 0;
	public static final int COL_ICON         = 1;
	public static final int COL_RESULT       = 2;
	
	public static final String INHIBIT_RESULT = "Result";
	public static final String INHIBIT_DETAILS = "Details";
	public static final String INHIBIT_OK = "Ok";
	public static final String INHIBIT_ERROR = "Error";

	/**
	 * The digit 0 as a String, so it compares against text with equals; an int 0 would not match a
	 * String value.
	 */
	public static final String INHIBIT_ZERO = "0";
	
	
	
}

//eof InhibitConstants
