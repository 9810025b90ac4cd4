/*
 * Collects, as shared constants, the sequence name, the names of the config, column-order and
 * list-values tables, and the column names of the config table. Callers use these constants
 * instead of repeating the literals.
 */
package com.jalderia.fabgui.db.fabgui;

public interface Constants {
    public final static String SEQUENCE_NAME = "SEQ_T_EI_CONFIG";
    public final static String ColumnOrderTableName = "T_EI_COLUMNORDER";
    public final static String ListValuesTableName = "T_EI_LISTVALUES";
     public final  static String ConfigTableName = "T_EI_CONFIG";
    /**
     * The five Config* column names from here down belong to the table named by ConfigTableName.
     */
    public final  static String ConfigColumnId = "ID";
    public final  static String ConfigColumnEntity = "ENTITY";
    public final  static String ConfigColumnClaimUser = "CLAIM_USER";
    public final  static String ConfigColumnClaimTime = "CLAIM_TIME";
    public final  static String ConfigColumnClaimMemo = "CLAIM_MEMO";
}
