/*
 * Gathers the ERF records of one lot by spec id, in insertion order, and derives display results
 * and a per-wafer ship recommendation from them. createERFResult and createERFResultForQualityGate
 * read the same records and fetch state but weigh wafer categories differently. Each put calls
 * createERFResult and discards the result. getErfList builds a fresh result and keeps it.
 * getShipRecommendation merges all records by keeping the lowest category for each wafer.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CGUIResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * This class contains the "ERF" shipment record information for a lot.
 *
 */
public class ERFShipmentData implements Serializable, IShippingConstants {
  static final long serialVersionUID = 1L;
  private final String lotId;
  private final String lotFamily;
  // holds the information for all records for this lot (one lot <=> many records)
  // mapping parameter : specid
  private LinkedHashMap<String, ERFShipmentRecord> m_theRecords = null;
  private boolean m_bySpec = false;
  /**
   * Replaced through setERFDataFetchingResult. A PROCESSING_FAILED state here overrides any
   * records in both result builders.
   */
  CResult<String> m_ERFDataFetchingResult = new CResult<>();
  /**
   * Written only by getErfList, and holds the last list it built.
   */
  private CGUIResult<List<CListEntry>, ERFShipmentData> m_ERFResult;

  public ERFShipmentData() {
    this("", "");
  }

  public ERFShipmentData(final String lotId, final String lotFamily) {
    // remember the data
    this.lotId = lotId;
    this.lotFamily = lotFamily;

    // initialize the mapping
    m_theRecords = new LinkedHashMap<>();
  }

  public String getLotId() {
    return lotId;
  }

  public String getLotFamily() {
    return lotFamily;
  }

  /**
   * A repeated spec id replaces the earlier record but keeps its original position, as
   * LinkedHashMap does on re-insertion.
   */
  public void put(final String theSpecID, final ERFShipmentRecord theRecord) {
    m_theRecords.put(theSpecID, theRecord);
    createERFResult();
  }

  public CGUIResult<List<CListEntry>, ERFShipmentData> createERFResult() {
    CGUIResult<List<CListEntry>, ERFShipmentData> l_Result =
        new CGUIResult<>();
    l_Result.setReference(this);
    // NOSTATE remains when there are no records, so a lot without ERF is neither success nor
    // failure.
    l_Result.setResult(CResult.ProcessingState.PROCESSING_NOSTATE);
    if (getERFDataFetchingResult()
        .getResult() == CResult.ProcessingState.PROCESSING_FAILED) {
      l_Result.setResultData(Arrays.asList(
          new CListEntry(LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
              CListEntry.EEntryType.PlainEntry)));
      l_Result.setResult(CResult.ProcessingState.PROCESSING_FAILED);
    } else {
      if (m_theRecords.isEmpty()) {
        l_Result.setResultData(Arrays
            .asList(new CListEntry(LanguageManager2.getString("fabgui.shipping.NO_ERF_FOUND"),
                CListEntry.EEntryType.PlainEntry)));
      } else {
        // For example, one record with wafer 7 in category 3 ends as WARNING, while records
        // holding only categories 1, 2, 5 or 99 stay SUCCESS. One warning record is enough,
        // because later records never reset the state.
        l_Result.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
        ArrayList<CListEntry> l_ErfIDList = new ArrayList<>();
        for (String l_ErfID : m_theRecords.keySet()) {
          l_ErfIDList.add(new CListEntry(l_ErfID, CListEntry.EEntryType.ParagraphEntry));
          // categories 0 (do not ship), 4 (additional release) and 3 (hold) raise a warning
          if ((m_theRecords.get(l_ErfID).getWafersOfCategory(0).length() > 0)
              || (m_theRecords.get(l_ErfID)
                  .getWafersOfCategory(4)
                  .length() > 0)
              || (m_theRecords.get(l_ErfID)
                  .getWafersOfCategory(3).length() > 0)) {
            l_Result.setResult(CResult.ProcessingState.PROCESSING_WARNING);
          }
        }
        l_Result.setResultData(l_ErfIDList);
      }
    }
    return l_Result;
  }

  public CGUIResult<List<CListEntry>, ERFShipmentData> createERFResultForQualityGate() {
    CGUIResult<List<CListEntry>, ERFShipmentData> l_Result =
        new CGUIResult<>();
    l_Result.setReference(this);
    ArrayList<CListEntry> l_ErfIDList = new ArrayList<>();
    boolean isDoNotShip = false;
    boolean isShipAfterAddRel = false;
    boolean isError = false;

    // SUCCESS is the default, so an empty record map passes here with its placeholder entry,
    // unlike the NOSTATE of createERFResult.
    l_Result.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);

    if (getERFDataFetchingResult()
        .getResult() == CResult.ProcessingState.PROCESSING_FAILED) {
      l_Result.setResultData(Arrays.asList(
          new CListEntry(LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
              CListEntry.EEntryType.PlainEntry)));
      isError = true;
    } else {
      if (m_theRecords.isEmpty()) {
        l_Result.setResultData(Arrays
            .asList(new CListEntry(LanguageManager2.getString("fabgui.shipping.NO_ERF_FOUND"),
                CListEntry.EEntryType.PlainEntry)));
      } else {
        for (String l_ErfID : m_theRecords.keySet()) {
          l_ErfIDList.add(new CListEntry(l_ErfID, CListEntry.EEntryType.ParagraphEntry));
          // Here category 0 fails and category 4 warns. Category 3, which warns in
          // createERFResult, is ignored.
          if (m_theRecords.get(l_ErfID)
              .getWafersOfCategory(0).length() > 0) {
            isDoNotShip = true;
          }
          if (m_theRecords.get(l_ErfID)
              .getWafersOfCategory(4)
              .length() > 0) {
            isShipAfterAddRel = true;
          }
        }
        l_Result.setResultData(l_ErfIDList);
      }
    }

    if (isShipAfterAddRel) {
      l_Result.setResult(CResult.ProcessingState.PROCESSING_WARNING);
    }

    // This is applied after the warning, so a lot with wafers in both category 0 and category 4
    // ends as FAILED.
    if (isDoNotShip || isError) {
      l_Result.setResult(CResult.ProcessingState.PROCESSING_FAILED);
    }

    return l_Result;
  }

  public ERFShipmentRecord get(String theSpecID) {
    return m_theRecords.get(theSpecID);
  }

  /**
   * This method returns the lot id related to the ERF Shipment Data
   *
   * @return The <CODE>Lot ID</CODE>.
   */
  public String getLotID() {
    return lotId;
  }

  /**
   * The key set is the map's live view, so removing keys through it removes records.
   */
  public Set<String> getSpecIDs() {
    return m_theRecords.keySet();
  }

  public void setSpecState(boolean bySpec) {
    m_bySpec = bySpec;
  }

  public boolean getSpecState() {
    return m_bySpec;
  }

  public Collection<ERFShipmentRecord> getERFShipmentRecords() {
    return m_theRecords.values();
  }

  /**
   * The loop walks each record's array, which ERFShipmentRecord creates with 25 entries. The lower
   * number wins. For example, if wafer 3 is category 5 in one spec and 0 in another, the merged
   * value is 0. Wafers that no record sets stay at 99.
   */
  public int[] getShipRecommendation() {
    // initialize the ship recommendation of all 25 wafers with 99 (no recommendation)
    int[] theShipRecommendation =
        {99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
            99, 99, 99, 99, 99};
    // traverse the SpecID list
    for (String l_Key : getSpecIDs()) {
      // get the ShipRecommendation Record for current SpecID
      ERFShipmentRecord theRecord = get(l_Key);
      // get the ShipRecommendation Part for current SpecID
      int[] theShipRecommendationPart = theRecord.getShipRecommendation();
      // traverse the ShipRecommendation Part
      for (int i = 0; i < theShipRecommendationPart.length; i += 1) {
        // keep the lowest recommendation ID per wafer
        if (theShipRecommendationPart[i] < theShipRecommendation[i]) {
          // register new ID in answer
          theShipRecommendation[i] = theShipRecommendationPart[i];
        }
      }
    }

    // and return the answer
    return theShipRecommendation;
  }

  /**
   * The list is rebuilt on every call, so it reflects the current records and fetch state.
   */
  public CGUIResult<List<CListEntry>, ERFShipmentData> getErfList() {
    m_ERFResult = createERFResult();
    return m_ERFResult;
  }

  public CResult<String> getERFDataFetchingResult() {
    return m_ERFDataFetchingResult;
  }

  /**
   * The object passed in is stored as is; later changes made through that reference affect both
   * builders.
   */
  public void setERFDataFetchingResult(CResult<String> p_dataFetchingResult) {
    m_ERFDataFetchingResult = p_dataFetchingResult;
  }
}
