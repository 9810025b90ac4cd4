package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class RTDDispatchListInqResult
  implements Serializable
{
  // equipment category.
  private String equipmentCategory = "";
  // dispatchResultSet RET(List)
  private DispatchResultRet dispatchResultSet;

  /**
   * equipmentCategory starts as an empty string while dispatchResultSet stays null until set.
   */
  public RTDDispatchListInqResult() {
  }

  
  /**
   * Both values are stored as given; a null category replaces the empty-string default.
   */
  public RTDDispatchListInqResult(String p_equipmentCategory, DispatchResultRet p_dispatchResultSet) {
      equipmentCategory = p_equipmentCategory;
      dispatchResultSet = p_dispatchResultSet;
  }

  /**
   *@return the dispatchResultSet
   */
  public DispatchResultRet getDispatchResultSet() {
      return dispatchResultSet;
  }

  /**
   *@param dispatchResultSet the dispatchResultSet to set.
   */
  public void setDispatchResultSet(DispatchResultRet dispatchResultSet) {
      this.dispatchResultSet = dispatchResultSet;
  }

  /**
   *@return Returns the equipmentCategory.
   */
  public String getEquipmentCategory() {
      return equipmentCategory;
  }

  /**
   *@param p_equipmentCategory The equipmentCategory to set.
   */
  public void setEquipmentCategory(String p_equipmentCategory) {
      equipmentCategory = p_equipmentCategory;
  }
}
