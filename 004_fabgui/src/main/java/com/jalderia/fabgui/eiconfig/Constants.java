package com.jalderia.fabgui.eiconfig;

/**
 * Character and String Constant definitions
 * 
 */
public interface Constants {
	
	/**
	 * Name of the database sequence, kept apart from the table names below so the two can change
	 * independently.
	 */
	final public static String SEQUENCE_NAME = "SEQ_T_EI_CONFIG";
	
	/**
	 * Table names used by the plug-in; each is spelled exactly as it stands in the database.
	 */
	final public static String ColumnOrderTableName = "T_EI_COLUMNORDER";
	final public static String ListValuesTableName = "T_EI_LISTVALUES";
	final public static String ConfigTableName = "T_EI_CONFIG";
	
	
	/** name of the column with the identifier. */
	final public static String ConfigColumnId = "ID";
	/** name of the column with list entity. */
	final public static String ConfigColumnEntity = "ENTITY";
	/** Claim user. */
	final public static String ConfigColumnClaimUser = "CLAIM_USER";
	/** Claim time. */
	final public static String ConfigColumnClaimTime = "CLAIM_TIME";
	/** Claim memo. */
	final public static String ConfigColumnClaimMemo = "CLAIM_MEMO";
	
	
	/** List of names for columns; only editable for new/copied rows */
	final public static String[] EditNewColumns = new String[]{ConfigColumnEntity};
	/**
	 * Columns listed here are not shown in the table; ID and CLAIM_MEMO are also left out of the
	 * export below.
	 */
	final public static String[] HiddenColumns = new String[]{ConfigColumnId, ConfigColumnClaimMemo};
	/**
	 * Claim user and time can be seen but never edited; they also appear in the tool tip columns.
	 */
	final public static String[] ReadOnlyColumns = new String[]{ConfigColumnClaimUser, ConfigColumnClaimTime};
	/**
	 * Export leaves out the identifier and every claim column, so an exported file holds only the
	 * entity and configuration data.
	 */
	final public static String[] NoExportColumns = new String[]{ConfigColumnId, ConfigColumnClaimUser, ConfigColumnClaimTime, ConfigColumnClaimMemo};
	final public static String[] ToolTipColumns = new String[]{ConfigColumnClaimUser, ConfigColumnClaimTime};
	
	
	/** Sort order value 'NOT_DEFINED'. */
	final public static long SORT_ORDER_NOT_DEFINED = 999999;
	
	/** 'Not Applicable' value */
	final public static String NA_VALUE = "NA";
	
	/** Spaces replacement string */
	final public static String SPACES_REPLACE_VALUE = "_";

}
