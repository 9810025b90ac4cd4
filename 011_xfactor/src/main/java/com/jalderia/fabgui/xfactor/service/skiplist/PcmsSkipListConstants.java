package com.jalderia.fabgui.xfactor.service.skiplist;

/**
 * Stores some constants used in accessing data from PCMS documents
 */
public final class PcmsSkipListConstants {
	// PCMS InfoPath constants

	public static final String PCMS_INFOPATH_SKIP_TABLE_RELATION = "References";
	/**
	 * Column names in the PCMS skip table; they must match the document spelling exactly, case
	 * included.
	 */
	public static final String PCMS_INFOPATH_SKIP_COL_ROUTEID = "RouteID";
	public static final String PCMS_INFOPATH_SKIP_COL_PROJECTID = "ProjectID";
	public static final String PCMS_INFOPATH_SKIP_COL_LISTID = "ListID";
	public static final String PCMS_INFOPATH_SKIP_COL_PD = "PD";
	public static final String PCMS_INFOPATH_SKIP_COL_SMPL = "Sampling";

	/**
	 * when a mipx file is examined in InfoPath it mirrors the structure of the
	 * XML when a ListSampling relationship table is added to a mipx file, a
	 * child node represents the table and has a TableTypeID element child that
	 * contains the type of the table (i.e., no special xml element is included
	 * to identifer a ListSampling relationship as distinct from any other kind
	 * of table)
	 */
	public static final String XPATH_TO_LIST_SAMPLING_RELATION_TABLE_NAME = "//my:TableType"
			+ "[my:TableTypeID='ListSamplingRelation']"
			+ "/my:Tables"
			+ "/my:Table"
			+ "/my:TableID" + "/text()";

	// constants holder, not meant to be instantiated
	private PcmsSkipListConstants() {
	}

}
