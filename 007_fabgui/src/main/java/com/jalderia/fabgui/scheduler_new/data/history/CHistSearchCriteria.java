/*
 * Collects history query filters as a map from criterion kind to value, holding one value per
 * kind, so setting a kind again replaces the earlier value. Values are plain Objects, so each
 * reader must know the type stored for its kind.
 */
package com.jalderia.fabgui.scheduler_new.data.history;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

public class CHistSearchCriteria implements Serializable {

  public static enum ESearchCriteria {
    ALL, EVENT_ID, STATE, FROM_DATE, TO_DATE, LOT_ID, ONLY_SUCCESS, LIMIT;
  }
  
  public Hashtable<ESearchCriteria, Object> m_Criterias = new Hashtable<ESearchCriteria, Object>();
  
  private static final long serialVersionUID = 1541413289339371599L;

  /**
   * Hashtable throws NullPointerException on a null key or value, so clear a criterion with
   * removeSearchCriteria instead.
   */
  public void setSearchCriteria(ESearchCriteria p_Criteria, Object p_Value) {
    m_Criterias.put(p_Criteria, p_Value);
  }
  
  public Object getSearchCriteria(ESearchCriteria p_Criteria) {
    return m_Criterias.get(p_Criteria);
  }
  
  /**
   * Returns the live key view, so removing from it removes entries from the table.
   */
  public Set<ESearchCriteria> getCriterias() {
    return m_Criterias.keySet();
  }
  
  public void removeSearchCriteria(ESearchCriteria p_Criteria) {
    m_Criterias.remove(p_Criteria);
  }


  /**
   * For LIMIT=10 alone this gives "LIMIT - <10> | "; with more keys the order follows Hashtable
   * enumeration.
   */
  @Override
  public String toString() {
    StringWriter l_Writer = new StringWriter();
    Enumeration<ESearchCriteria> l_Enum = m_Criterias.keys();
    ESearchCriteria l_Criteria;
    while(l_Enum.hasMoreElements()) {
      l_Criteria = l_Enum.nextElement();
      l_Writer.append(l_Criteria.name());
      l_Writer.append(" - <");
      l_Writer.append(m_Criterias.get(l_Criteria).toString());
      l_Writer.append("> | ");
    }

    return l_Writer.toString();
  }
  
  

}
