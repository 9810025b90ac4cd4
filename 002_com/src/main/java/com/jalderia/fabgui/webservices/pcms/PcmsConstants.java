package com.jalderia.fabgui.webservices.pcms;

/**
 * Holds configuration key names and the default values used when those keys are absent.
 */
public final class PcmsConstants {
	/** PCMS SOAP Service. */
	public static final String PCMS_SOAP_SERVICE = "PCMS_SOAP_SERVICE";
	/** Authentication mode. */
	public static final String PCMS_AUTH_MODE = "PCMS_AUTH_MODE";
	/** Authentication user. */
	public static final String PCMS_AUTH_ID = "PCMS_AUTH_ID";
	/** Infopath namespace. */
	public static final String PCMS_INFOPATH_XMLNS = "PCMS_INFOPATH_XMLNS";
	/** Infopath Table XPath. */
	public static final String PCMS_INFOPATH_TABLE_XPATH = "PCMS_INFOPATH_TABLE_XPATH";
	/** Infopath colDef XPath. */
	public static final String PCMS_INFOPATH_COLDEF_XPATH = "PCMS_INFOPATH_COLDEF_XPATH";
	/** Infopath rows XPath. */
	public static final String PCMS_INFOPATH_ROWS_XPATH = "PCMS_INFOPATH_ROWS_XPATH";

	/** XMLNS of Infopath applied to the documents by default. */
	public static final String DEFAULT_PMCS_INFOPATH_XMLNS = "xmlns:my=http://schemas.microsoft.com/office/infopath/2003/myXSD/2005-11-03T09-00-35";
	/** Default XPATH of a Table in the sctructure. */
	public static final String DEFAULT_PCMS_TABLE_XPATH = "//my:Table[my:TableID=''{0}'']";
	/** Default XPATH of the column definitions. */
	public static final String DEFAULT_PCMS_COLDEF_XPATH = "../../my:Columns/my:Column/my:ID";
	/** Default XPATH of the rows. */
	public static final String DEFAULT_PCMS_ROWS_XPATH = "my:Rows/my:Row";

	/**
	 * Private so the class cannot be instantiated.
	 */
	private PcmsConstants() {
		// nothing to do.
	}

}
