package com.jalderia.fabgui.xfactor.privileges;

/**
 * Privilege indices 0..RIGHTS_COUNT-1 address the boolean array in SessionUser, so each index must
 * stay unique and below RIGHTS_COUNT.
 */
public interface Privileges {

	// Privileges that can be set for the portal
	public static final int ACCESS             					 =  0;   // access the XFactor component
	public static final int EDIT_LAYER_ADDER              		 =  1;   // edit layer adder
	public static final int PRIORITIZE_LOTS             		 =  2;   // prioritize lots in the MEOL/Lottracker views
	public static final int ADD_REMOVE_LOTS               		 =  3;   // add and remove lots
	public static final int SEPARATE_CHILD            			 =  4;   // separate virtual lots in the MEOL/Lottracker views
	public static final int CREATE_EDIT_PROJECT				     =  5;	 // create and edit projects
	public static final int DPML_EDIT					         =  6;   // DPML-EDIT user role
	public static final int LOTTRACKER_VIEW						 =  7;	 // lottracker view
	public static final int SIM_LOT_VIEW					     =  8;	 // view sim lots
	public static final int SIM_LOT_EDIT					     =  9;	 // create and edit sim lots
	/**
	 * Sizes the rights array; adding a privilege index without raising this count makes hasRight
	 * and setRight throw ArrayIndexOutOfBoundsException.
	 */
	public static final int RIGHTS_COUNT                		  =   10;  // number of privileges

	// Privilege definitions
	public static final String RIGHTSTR_ACCESS                	  = "ACCESS";                 // access the XFactor component
	/**
	 * These strings pair with the int indices by name only; nothing here maps one to the other,
	 * and most use hyphens while ACCESS and EDIT_LAYER_ADDER use underscores.
	 */
	public static final String RIGHTSTR_EDIT_LAYER_ADDER        = "EDIT_LAYER_ADDER";       // edit layer adder
	public static final String RIGHTSTR_PRIORITIZE_LOTS         = "PRIORITIZE-LOTS";        // prioritize lots
	public static final String RIGHTSTR_ADD_REMOVE_LOTS         = "ADD-REMOVE-LOTS";		// add and remove lots
	public static final String RIGHTSTR_SEPARATE_CHILD          = "SEPARATE-CHILD";         // separate virtual lots
	public static final String RIGHTSTR_CREATE_EDIT_PROJECT	    = "CREATE-EDIT-PROJECT";    // create and edit projects
	public static final String RIGHTSTR_EDIT_DPML_TABLE 	    = "DPML-EDIT"; 
	public static final String RIGHTSTR_LOTTRACKER_VIEW 	    = "LOTTRACKER-VIEW"; 
	public static final String RIGHTSTR_SIM_LOT_VIEW            = "SIM-LOT-VIEW";			// view sim lots
	public static final String RIGHTSTR_SIM_LOT_EDIT            = "SIM-LOT-EDIT";			// create and edit sim lots 

	// XFactor component definition
	public static final String SUBSYSTEM_FABGUI = "FABGUI";

	// permission definition
	public static final String PERMISSION_YES = "YES";
	
	/**
	 * Privilege names passed to SessionUser.hasPermission and checked under the FABGUI subsystem,
	 * with VIEW or EDIT as the permission.
	 */
	public static final String VIRTUAL_LOT_PRIV = "FOD-MS-VIRTUAL-LOT";     // virtual lot transactions
	public static final String LOTTRACKER_PRIV  = "FOD-MS-LOTTRACKER";      // lottracker
	public static final String CYCLE_TIME_TARTGETS_PRIV  = "FOD-MS-CTT";    // cycle time target
	public static final String LC_GUI_PRIV  = "FOD-MS-LC-GUI";    // LC GUI
	public static final String WAFER_FC_PRIV = "FOD-MS-WAFER-FC"; // wafer level fc
	
	public static final String VIEW_PERMISSION = "VIEW";
	public static final String EDIT_PERMISSION = "EDIT";

	
}
