/*
 * Static helpers that prepare a lot information change. prepareLotData copies a lot's original
 * identity and scheduling fields into a new change object, and mergeLotInfo then overwrites a lot
 * with the values the user edited. The three prepare*Transaction predicates compare the current
 * and merged LotInfo. Each one reports whether its kind of transaction is needed: script
 * parameters, manufacturing data or scheduling.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.common.SyncStringComparator;
import com.jalderia.fabgui.scheduler.LotInfo;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;

class ChangePreparationHelper {

  /**
   * Used only for the null-tolerant comparisons in prepareMfgTransaction.
   */
  private static final SyncStringComparator comp = new SyncStringComparator();

  /**
   * Only the original route, operation and product fields are copied, plus the planned dates,
   * type, external priority, scheduling mode and priority class. The current and customer fields
   * are left for mergeLotInfo to fill.
   */
  static CLotInformationChangeData prepareLotData(CLotData baseData) {

    CLotInformationChangeData preparedLot = new CLotInformationChangeData(baseData.getLotId());
    preparedLot.setLotType(baseData.getLotType());
    preparedLot.setExternalPriority(baseData.getExternalPriority());
    preparedLot.setPlannedFinishDate(baseData.getPlannedFinishDate());
    preparedLot.setPlannedStartDate(baseData.getPlannedStartDate());
    preparedLot.setSchedulingMode(baseData.getSchedulingMode());
    preparedLot.setOriginalOperationId(baseData.getOriginalOperationId());
    preparedLot.setOriginalOperationNumber(baseData.getOriginalOperationNumber());
    preparedLot.setOriginalRouteId(baseData.getOriginalRouteId());
    preparedLot.setOriginalRouteState(baseData.getOriginalRouteState());
    preparedLot.setOriginalProductId(baseData.getOriginalProductID());

    preparedLot.setPriorityClass(baseData.getPriorityClass());

    return preparedLot;
  }

  /**
   * The edited values replace what is in preparedLot, including both planned dates. The priority
   * class is rebuilt from the bare priority with an empty second argument, and the wafer quantity
   * is cast to int.
   */
  static void mergeLotInfo(CLotData preparedLot, LotInfo targetData) {
    /* merge new lot info */
    preparedLot.setCustomerCode(targetData.getCustomerCode());
    preparedLot.setErpItem(targetData.getErpItem());
    preparedLot.setPlannedFinishDate(targetData.getPlannedFinishDate());
    preparedLot.setLotComment(targetData.getLotComment());
    preparedLot.setLotOwner(targetData.getLotOwner());
    preparedLot.setManufacturingOrderNumber(targetData.getManufacturingOrderNumber());
    preparedLot.setCurrentOperationId(targetData.getOperationId());
    preparedLot.setCurrentOperationNumber(targetData.getOperationNo());
    preparedLot.setPriorityClass(new CPriorityClass(targetData.getPriority(), ""));
    preparedLot.setProductId(targetData.getProductId());
    preparedLot.setRouteId(targetData.getRouteId());
    preparedLot.setPlannedStartDate(targetData.getPlannedStartDate());
    preparedLot.setSubLotType(targetData.getSubLotType());
    preparedLot.setTarget(targetData.getTarget());
    preparedLot.setTurnKeyType(targetData.getTurnKeyType());
    preparedLot.setProductQTY((int) targetData.getWaferQuantity());

  }

  /**
   * The current ERP item and the merged sub lot type must not be null, because both are
   * dereferenced. For example, an unchanged ERP item with the sub lot type "scrap" still returns
   * true, because the SCRAP check ignores case.
   */
  static boolean prepareScriptParameterChangeTransaction(LotInfo currentData, LotInfo mergedData) {
    boolean isAffected = false;

    if (!currentData.getErpItem().equals(mergedData.getErpItem())) {
      isAffected = true;
    }
    else if (mergedData.getSubLotType().equalsIgnoreCase("SCRAP")) {
      isAffected = true;
    }
    return isAffected;
  }

  /**
   * All five fields are always checked, with no early exit, and any single difference gives true.
   * The comparisons go through the shared comparator rather than equals, so these five fields may
   * be null.
   */
  static boolean prepareMfgTransaction(LotInfo currentData, LotInfo mergedData) {
    boolean isAffected = false;

    if (comp.notEquals(mergedData.getCustomerCode(), currentData.getCustomerCode())) {
      isAffected = true;
    }

    if (comp.notEquals(mergedData.getLotComment(), currentData.getLotComment())) {
      isAffected = true;
    }

    if (comp.notEquals(mergedData.getLotOwner(), currentData.getLotOwner())) {
      isAffected = true;
    }

    if (comp.notEquals(mergedData.getManufacturingOrderNumber(), currentData.getManufacturingOrderNumber())) {
      isAffected = true;
    }

    if (comp.notEquals(mergedData.getSubLotType(), currentData.getSubLotType())) {
      isAffected = true;
    }

    return isAffected;
  }

  /**
   * Six fields are compared with equals on the current values, so none of them may be null in
   * currentData. For example, if only the planned finish date moved, the result is true.
   */
  static boolean prepareSchedlTransaction(LotInfo currentData, LotInfo mergedData) {
    boolean isAffected = false;
    if (!currentData.getOperationNo().equals(mergedData.getOperationNo())) {
      isAffected = true;
    }
    if (!currentData.getOperationId().equals(mergedData.getOperationId())) {
      isAffected = true;
    }
    if (!currentData.getRouteId().equals(mergedData.getRouteId())) {
      isAffected = true;
    }
    if (!currentData.getProductId().equals(mergedData.getProductId())) {
      isAffected = true;
    }
    if (!currentData.getPlannedFinishDate().equals(mergedData.getPlannedFinishDate())) {
      isAffected = true;
    }
    if (!currentData.getPriority().equals(mergedData.getPriority())) {
      isAffected = true;
    }
    return isAffected;
  }
}
