/*
 * Holds string constants for the quality gate screens: a config item name, component names of the
 * filter boxes, the rights names of three user roles, approval status texts with a tooltip, and
 * two message keys. As an interface extending UIConstants, any implementing class sees both sets
 * of names unqualified.
 */
package com.jalderia.fabgui.qualitygate;

import com.jalderia.fabgui.webgui.UIConstants;

public interface QualityGateConstants extends UIConstants{

	// config item names
	public static final String QGATE_LOTCHECK_POOLSIZE = "lotCheckPoolSize";
	
	// Filter / selection boxes
	public static final String QUALITYGATE_VALUE_INPUT_FIELD = "TF:ComboboxValue"; 
	public static final String QUALITYGATE_SUBLOTTYPE_FILTER = "TF:ComboboxSubLotTypeFilter";
	public static final String QUALITYGATE_CUSTOMER_FILTER = "TF:ComboboxCustomerFilter";
	public static final String QUALITYGATE_PRODUCT_FILTER = "TF:ComboboxProductFilter";
	public static final String QUALITYGATE_STATE_FILTER = "TF:ComboboxLotStateFilter";
	public static final String QUALITYGATE_PCRBTYPE_FILTER = "ComboboxTF:PCRBFilter"; 
	public static final String QUALITYGATE_MRBTYPE_FILTER = "ComboboxTF:MRBFilter"; 
  public static final String QUALITYGATE_ERF_STATE_FILTER = "ComboboxTFStateFilter";
  
  // Quality Gate User roles
  public static final String STANDARD_USER_RIGHTS = "Shipping.QGStandardUser.Rights";
  public static final String SUPER_USER_RIGHTS = "Shipping.QGSuperUser.Rights";
  public static final String VIEWER_RIGHTS = "Shipping.QGViewer.Rights";
  
  
  
	// Status checks
  public static final String QUALITYGATE_CHECK_APPROVED = "Approved";
  public static final String QUALITYGATE_CHECK_NOTAVAILABLE = "Not Available"; 
	public  static final String QUALITYGATE_CHECK_NA_TOOLTIP = "Quality Gate Approval Status Not Available";
	
	/**
	 * These are lookup keys in the same dotted form as those the table models pass to
	 * LanguageManager2.getString.
	 */
	public static final String QUALITYGATE_POPUP_ERROR_LABEL = "fabgui.qualitygate.Label.ERROR";
	public static final String QUALITYGATE_ENTER_COMMENT_LABEL = "fabgui.qualitygate.claimmemo.MESSAGE";
	
}
