/*
 * Holds one spec's ship category for each of 25 wafers, plus comments keyed by category, and
 * renders them as text. setShipWafers fills categories from comma-separated wafer numbers.
 * getWafersOfCategory lists the wafers of one category, and generateRecommendations turns those
 * lists into sentences. generateRecommendations also rebuilds the comment list that
 * getCommentString reads, so comment indexes match the last generated list.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.IShippingConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ERFShipmentRecord implements Serializable, IShippingConstants {
  private static final long serialVersionUID = -4671028995772243969L;
  /**
   * Index i holds the category of wafer i + 1, and 99 means none was set. ERFShipmentData ranks
   * lower values first when it merges specs.
   */
  int[] m_theShipRecommendation =
      {99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
          99, 99, 99, 99};

  String m_theSpecID = null;
  String m_thePCRBNo = null;
  private HashMap<String, String> m_comments = new HashMap<>();
  /**
   * Runs parallel to the list from generateRecommendations and stays empty until that method runs.
   */
  ArrayList<String> l_RecComments = new ArrayList<>();

  public ERFShipmentRecord() {
    m_thePCRBNo = "";
  }

  public String getPCRBNo() {
    return m_thePCRBNo;
  }

  public void setPCRBNo(String m_thepcrb) {
    m_thePCRBNo = m_thepcrb;
  }

  public int[] getShipRecommendation() {
    return m_theShipRecommendation;
  }

  /**
   * For example, ("4", "1,3") sets indexes 0 and 2 to category 4. Entries must be bare integers: "
   * 3" or an empty string makes parseInt throw NumberFormatException, and wafer numbers outside 1
   * to 25 throw ArrayIndexOutOfBoundsException. A later call overwrites earlier categories.
   */
  public void setShipWafers(final String theShipID, final String theShipWafers) {
    // split the wafer list
    String[] theWafers = theShipWafers.split(",");
    // traverse the ShipWafer List
    for (int i = 0; i < theWafers.length; i++) {
      // parse the Wafer ID
      int theWafer = Integer.parseInt(theWafers[i]);
      // arrange the ID index (wafer IDs are 1-based)
      m_theShipRecommendation[theWafer - 1] = Integer.parseInt(theShipID);
    }
  }

  /**
   * Lookups use String.valueOf(category), so the key "0" matches but "00" does not.
   */
  public void setRecommendationComment(final String theShipID, final String comment) {
    m_comments.put(theShipID, comment);
  }

  /**
   * An index out of range, including any call before generateRecommendations, returns NA. A
   * category that had no comment yields null, not NA.
   */
  public String getCommentString(final int id) {
    try {
      return l_RecComments.get(id);
    } catch (Exception e) {
      return "NA";
    }
  }

  /**
   * Categories are checked in the fixed order 0, 1, 2, 3, 4, 5, 99. Only non-empty categories
   * produce a line, and each line adds its comment at the same index.
   */
  public List<String> generateRecommendations() {
    ArrayList<String> l_Recommendations = new ArrayList<>();
    String l_CurrStr;

    l_CurrStr = getWafersOfCategory(0);
    // Clearing here keeps the comment indexes in step with this call's lines rather than appending
    // to a previous run.
    this.l_RecComments.clear();
    if (l_CurrStr.length() > 0) {
      l_Recommendations.add("Do not ship following wafers: " + l_CurrStr);
      l_RecComments.add(m_comments.get(String.valueOf(0)));
    }
    l_CurrStr = getWafersOfCategory(1);
    if (l_CurrStr.length() > 0) {
      l_Recommendations.add("The following standard split wafers are shippable: " + l_CurrStr);
      l_RecComments.add(m_comments.get(String.valueOf(1)));
    }
    l_CurrStr = getWafersOfCategory(2);
    if (l_CurrStr.length() > 0) {
      l_Recommendations
          .add("The following non-standard split wafers are shippable: " + l_CurrStr);
      l_RecComments.add(m_comments.get(String.valueOf(2)));
    }
    l_CurrStr = getWafersOfCategory(3);
    if (l_CurrStr.length() > 0) {
      l_Recommendations.add("Hold following wafers for: " + l_CurrStr);
      l_RecComments.add(m_comments.get(String.valueOf(3)));
    }
    l_CurrStr = getWafersOfCategory(4);
    if (l_CurrStr.length() > 0) {
      l_Recommendations.add("Ship only after additional release: " + l_CurrStr);
      l_RecComments.add(m_comments.get(String.valueOf(4)));
    }
    l_CurrStr = getWafersOfCategory(5);
    if (l_CurrStr.length() > 0) {
      l_Recommendations.add("Ship without any restrictions: " + l_CurrStr);
      l_RecComments.add(m_comments.get(String.valueOf(5)));
    }
    l_CurrStr = getWafersOfCategory(99);
    if (l_CurrStr.length() > 0) {
      l_Recommendations.add("No recommendations available: " + l_CurrStr);
      l_RecComments.add(m_comments.get(String.valueOf(99)));
    }
    return l_Recommendations;
  }

  public String getTheSpecID() {
    return m_theSpecID;
  }

  public void setTheSpecID(String p_theSpecID) {
    this.m_theSpecID = p_theSpecID;
  }

  /**
   * Returns all waferID's of p_Category as corresponding, seperated string. Index of wafer id is
   * incremented by one.
   *
   * @return Waferid's seperated by ", ".
   */
  public String getWafersOfCategory(int p_Category) {
    // For example, category 0 at indexes 1 and 4 gives "2, 5". A category with no wafers gives an
    // empty string, which callers test by length.
    StringBuffer l_Buf = new StringBuffer();
    boolean l_FirstEntry = true;
    for (int i = 0; i < m_theShipRecommendation.length; i++) {
      if (m_theShipRecommendation[i] == p_Category) {
        if (l_FirstEntry) {
          l_FirstEntry = false;
        } else {
          l_Buf.append(", ");
        }
        // increment wafer id by one
        l_Buf.append(i + 1);
      }
    }
    return l_Buf.toString();
  }
}
