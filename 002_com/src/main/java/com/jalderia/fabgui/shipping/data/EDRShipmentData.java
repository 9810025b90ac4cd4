/*
 * Keeps the DR and MRB records of one lot, two section flags and a ship status, and turns them
 * into a display list with a pass/fail state. Callers set the arrays, the ship status and the
 * fetch state, then call updateResult. updateResult refills the one CGUIResult that getResult
 * hands out, using isAllDRsApproved and isLotShippable to pick the state. The result is only as
 * current as the last updateResult call.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.common.data.DRObject;
import com.jalderia.fabgui.shipping.common.data.MRBObject;
import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CGUIResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/*
 * This class handles the EDR / MRB information for one lot.
 */
public class EDRShipmentData implements IShippingConstants, Serializable {
  private static final long serialVersionUID = -2848465755825246248L;

  /**
   * Both flags are fixed at construction. They decide whether each section is listed, and
   * edrEnabled also decides whether a ship status is required.
   */
  final boolean edrEnabled;
  final boolean mrbEnabled;

  private DRObject[] m_DRObject = null;
  private MRBObject[] m_MRBObject = new MRBObject[0];
  /**
   * getResult hands out this same object, and updateResult changes it in place, so anyone holding
   * it sees later updates.
   */
  private final CGUIResult<Vector<CListEntry>, EDRShipmentData> m_DRResult =
      new CGUIResult<>();

  /**
   * updateResult only checks for PROCESSING_FAILED; any other value lets it build the list.
   */
  private CResult.ProcessingState m_DataFetchingResult = CResult.ProcessingState.PROCESSING_NOTDONE;

  // variable to hold the lot shipping status information
  private String m_lotShipStatus = null;

  /**
   * With both sections disabled, updateResult lists nothing and reports PROCESSING_NOSTATE until
   * the arrays are filled.
   */
  public EDRShipmentData() {
    edrEnabled = false;
    mrbEnabled = false;

    m_DRObject = new DRObject[0];
    m_MRBObject = new MRBObject[0];

    m_DRResult.setResult(CResult.ProcessingState.PROCESSING_NOTDONE);
    m_DRResult.setReference(this);
  }

  public EDRShipmentData(boolean edrEnabled, boolean mrbEnabled) {
    // copy over the selection parameters
    this.edrEnabled = edrEnabled;
    this.mrbEnabled = mrbEnabled;

    // initialize defaults
    m_DRObject = new DRObject[0];
    m_MRBObject = new MRBObject[0];

    m_DRResult.setResult(CResult.ProcessingState.PROCESSING_NOTDONE);
    m_DRResult.setReference(this);
  }

  public void updateResult() {
    // The capacity covers only the DRs, and the Vector grows as MRB entries are added. m_DRObject
    // must be non-null here and in the length checks below.
    Vector<CListEntry> l_EDRList = new Vector<>(m_DRObject.length);

    // After a failed fetch no entries are built, so the result data becomes an empty list shown
    // with an error tooltip.
    if (m_DataFetchingResult == CResult.ProcessingState.PROCESSING_FAILED) {
      m_DRResult.setResult(CResult.ProcessingState.PROCESSING_FAILED);
      m_DRResult
          .setResultToolTip(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_EDR_STATE"));
    } else {
      if (edrEnabled) {
        // An enabled but empty section gets one plain placeholder entry, so the user sees that
        // nothing was found.
        if (m_DRObject.length == 0) {
          String l_EmptyString = new String(LanguageManager2.getString("fabgui.shipping.NO_DR_FOUND"));
          l_EDRList.add(new CListEntry(l_EmptyString, CListEntry.EEntryType.PlainEntry));
        } else {
          for (DRObject l_DRObject : m_DRObject) {
            l_EDRList.add(new CListEntry(l_DRObject.getName(), CListEntry.EEntryType.ParagraphEntry));
          }
        }
      }
      if (mrbEnabled) {
        if (m_MRBObject.length == 0) {
          String l_EmptyString =
              new String(LanguageManager2.getString("fabgui.shipping.NO_MRB_FOUND"));
          l_EDRList.add(new CListEntry(l_EmptyString, CListEntry.EEntryType.PlainEntry));
        } else {
          for (MRBObject l_MRBObject : m_MRBObject) {
            l_EDRList.add(new CListEntry(l_MRBObject.getName(), CListEntry.EEntryType.ParagraphEntry));
          }
        }
      }
      // The state looks at both arrays even when a section is disabled. For example, with EDR
      // disabled, no DRs and one MRB marked SHIPPABLE, the state is SUCCESS. With no DRs and no
      // MRBs it is NOSTATE.
      if ((m_DRObject.length == 0) && (m_MRBObject.length == 0)) {
        m_DRResult.setResult(CResult.ProcessingState.PROCESSING_NOSTATE);
      } else {
        if (isAllDRsApproved() && isLotShippable()) {
          m_DRResult.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
        } else {
          m_DRResult.setResult(CResult.ProcessingState.PROCESSING_FAILED);
        }
      }

    }
    // This runs after both branches, so every path replaces the previous list, including the
    // failed one.
    m_DRResult.setResultData(l_EDRList);
  }

  /**
   * @return Returns the eDRData property.
   */
  public DRObject[] getEDRData() {
    return m_DRObject;
  }

  /**
   * @param aDRObject The DR-Object to set.
   */
  public final void setDRObject(DRObject[] aDRObject) {
    m_DRObject = aDRObject;
  }

  /**
   * @return The MRBObject.
   */
  public final MRBObject[] getMRBObject() {
    return m_MRBObject;
  }

  /**
   * @param m_MRBObject The MRBObject to set.
   */
  public final void setMRBObject(MRBObject[] m_MRBObject) {
    this.m_MRBObject = m_MRBObject;
  }


  /**
   * DRs come first, then MRBs, and a null array is skipped. Adding MRB elements to a DRObject list
   * compiles only because MRBObject is assignable to DRObject.
   */
  public List<DRObject> getAllData() {

    int size = 0;
    if (m_DRObject != null) {
      size += m_DRObject.length;
    }

    if (m_MRBObject != null) {
      size += m_MRBObject.length;
    }

    List<DRObject> result = new ArrayList<>(size);

    if (m_DRObject != null) {
      result.addAll(Arrays.asList(m_DRObject));
    }

    if (m_MRBObject != null) {
      result.addAll(Arrays.asList(m_MRBObject));
    }

    return result;
  }


  public boolean isDRAvailable() {
    if ((m_DRObject != null) && (m_DRObject.length != 0)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isMRBAvailable() {
    if ((m_MRBObject != null) && (m_MRBObject.length != 0)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * This is used to determine if the EDR and MRB is shippable
   *
   * @return true if the lot is shippable.
   */
  public boolean isLotShippable() {
    // first condition - for EDR
    if (edrEnabled && (m_lotShipStatus == null || m_lotShipStatus.equalsIgnoreCase("NOT SHIPPABLE"))) {
      // This is reached when EDR is enabled and the status is missing or NOT SHIPPABLE (case
      // ignored), so a status that was never set blocks shipping.
      return false;
    }

    // second condition - for MRB
    if (m_MRBObject != null) {
      // A null MRB element or a null shippable value fails the lot. Any string other than NOT
      // SHIPPABLE passes, even an unrecognised one.
      for (int i = 0; i < m_MRBObject.length; i++) {
        MRBObject obj = m_MRBObject[i];
        if (obj == null || obj.getShippable() == null
            || obj.getShippable().equalsIgnoreCase("NOT SHIPPABLE")) {
          return false;
        }
      }
    }

    // With EDR disabled and no MRBs, the lot counts as shippable.
    return true;
  }

  /**
   * Updates the EDR / MRB shipping status of the lot.
   *
   * @param lotShipStatus
   */

  public final void setLotShipStatus(String lotShipStatus) {
    m_lotShipStatus = lotShipStatus;
  }

  /**
   * Checks the <CODE>DRObject</CODE> for status "approved", "canceled" or "closed".
   *
   * @return true if all Drs are approved, canceled or closed
   */
  public boolean isAllDRsApproved() {
    // The loop below reads m_DRObject.length, so it needs a non-null DR array even when MRBs are
    // present.
    if (m_DRObject == null && m_MRBObject == null) {
      return false;
    }

    boolean l_AllDRsApproved = true;

    // A DR blocks only if its status is non-null and is not Approved, Canceled or Closed. Null DRs
    // and null statuses count as approved, and an empty array gives true.
    for (int i = 0; i < m_DRObject.length; i++) {
      if (m_DRObject[i] != null && m_DRObject[i].getStatus() != null
          && !m_DRObject[i].getStatus().equalsIgnoreCase("Approved")
          && !m_DRObject[i].getStatus().equalsIgnoreCase("Canceled")
          && !m_DRObject[i].getStatus().equalsIgnoreCase("Closed")) {
        l_AllDRsApproved = false;
      }
    }
    return l_AllDRsApproved;
  }

  public CResult<Vector<CListEntry>> getResult() {
    return m_DRResult;
  }


  /**
   * Set this before updateResult, or a fetch failure will not show.
   */
  public void setDataFetchingResult(CResult.ProcessingState p_dataFetchingResult) {
    m_DataFetchingResult = p_dataFetchingResult;
  }

  public CResult.ProcessingState getDataFetchingResult() {
    return m_DataFetchingResult;
  }
}
