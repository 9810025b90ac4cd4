/*
 * Carries a tabular result: row and column counts, the rows as a two-dimensional string array, and
 * per-column headers, widths and types. Alongside these it holds system, user and dispatch error
 * codes and messages. Counts start at 0, the error strings start empty and the arrays start null.
 * The counts are stored separately from the arrays and are never checked against their lengths. A
 * consumer that loops up to numberRows or numberCols must make sure the arrays are at least that
 * long.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class DispatchResultRet implements Serializable
{
	/**
	 * Kept apart from dispatchRows.length; with numberRows 3 and a two-row array, reading index 2
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private int numberRows;
	private int numberCols;
	private String systemErrorCode = "";
    private String systemErrorMessage = "";
    private String userErrorCode = "";
    private String userErrorMessage = "";
    private String dispatchErrorMessage = "";
    /**
     * Null until set; the constructor and setter keep the caller's array by reference.
     */
    private String [][] dispatchRows;
    /**
     * The column arrays match each other only by convention; nothing here checks that their
     * lengths equal numberCols.
     */
    private String [] columnHeaders ; 
    private int [] columnWidths ; 
    private String [] columnTypes ;
    
	public DispatchResultRet()
	{
		super();
	}

	public DispatchResultRet(int p_numberRows, int p_numberCols,
			String p_systemErrorCode, String p_systemErrorMessage,
			String p_userErrorCode, String p_userErrorMessage,
			String p_dispatchErrorMessage, String[][] p_dispatchRows,
			String[] p_columnHeaders, int[] p_columnWidths,
			String[] p_columnTypes) 
	{
		// Every argument is stored as given, so passing null for an error string overrides its
		// empty-string default.
		super();
		numberRows = p_numberRows;
		numberCols = p_numberCols;
		systemErrorCode = p_systemErrorCode;
		systemErrorMessage = p_systemErrorMessage;
		userErrorCode = p_userErrorCode;
		userErrorMessage = p_userErrorMessage;
		dispatchErrorMessage = p_dispatchErrorMessage;
		dispatchRows = p_dispatchRows;
		columnHeaders = p_columnHeaders;
		columnWidths = p_columnWidths;
		columnTypes = p_columnTypes;
	}

	public String[] getColumnHeaders() {
		return columnHeaders;
	}

	public void setColumnHeaders(String[] p_columnHeaders) {
		columnHeaders = p_columnHeaders;
	}

	public String[] getColumnTypes() {
		return columnTypes;
	}

	public void setColumnTypes(String[] p_columnTypes) {
		columnTypes = p_columnTypes;
	}

	public int[] getColumnWidths() {
		return columnWidths;
	}

	public void setColumnWidths(int[] p_columnWidths) {
		columnWidths = p_columnWidths;
	}

	public String getDispatchErrorMessage() {
		return dispatchErrorMessage;
	}

	public void setDispatchErrorMessage(String p_dispatchErrorMessage) {
		dispatchErrorMessage = p_dispatchErrorMessage;
	}

	public String[][] getDispatchRows() {
		return dispatchRows;
	}

	public void setDispatchRows(String[][] p_dispatchRows) {
		dispatchRows = p_dispatchRows;
	}

	public int getNumberCols() {
		return numberCols;
	}

	public void setNumberCols(int p_numberCols) {
		numberCols = p_numberCols;
	}

	public int getNumberRows() {
		return numberRows;
	}

	public void setNumberRows(int p_numberRows) {
		numberRows = p_numberRows;
	}

	public String getSystemErrorCode() {
		return systemErrorCode;
	}

	public void setSystemErrorCode(String p_systemErrorCode) {
		systemErrorCode = p_systemErrorCode;
	}

	public String getSystemErrorMessage() {
		return systemErrorMessage;
	}

	public void setSystemErrorMessage(String p_systemErrorMessage) {
		systemErrorMessage = p_systemErrorMessage;
	}

	public String getUserErrorCode() {
		return userErrorCode;
	}

	public void setUserErrorCode(String p_userErrorCode) {
		userErrorCode = p_userErrorCode;
	}

	public String getUserErrorMessage() {
		return userErrorMessage;
	}

	public void setUserErrorMessage(String p_userErrorMessage) {
		userErrorMessage = p_userErrorMessage;
	}
	
 
}
