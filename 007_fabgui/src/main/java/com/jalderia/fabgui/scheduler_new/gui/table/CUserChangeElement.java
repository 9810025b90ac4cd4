/*
 * Wraps lot information change data and records, per field, whether it has been set since the last
 * reset and whether that set was a user change. Each overriding setter first writes an entry into
 * an EnumMap keyed by IUserChange.Field, then delegates to the inherited setter. The entry's value
 * is the current user-change flag, which the proxy handler sets to true only for the duration of a
 * call made through userChange(). The is...Changed methods test for the key, the clear... methods
 * remove it, and getMergedElement copies only the marked fields onto data built from a parent.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;

import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

public class CUserChangeElement extends CLotInformationChangeData implements IUserChange {

    /**
     * Every tracking setter reads this flag. It stays false except during a call routed through
     * the proxy, so direct calls on this object record false.
     */
    private boolean                             userChange = false;

    /**
     * A key means the field was set since the last reset, and its value says whether that latest
     * set was a user change. Entries iterate in Field declaration order because this is an
     * EnumMap.
     */
    private Map<Field, Boolean> l_Changes  = new EnumMap<>(Field.class);

    /**
     * Starts with an empty change map, so a freshly wrapped element reports isModified() false
     * whatever values the superclass constructor takes from the argument.
     */
    public CUserChangeElement(CLotInformationChangeData p_lotInformationChangeData) {
        super(p_lotInformationChangeData);
    }

    /**
     * Returns a snapshot wrapped read-only: callers cannot alter the tracking, and later sets are
     * not reflected. Copying works even when the map is empty because the source is itself an
     * EnumMap.
     */
    public Map<Field, Boolean> getChangeMap() {
        Map<Field, Boolean> copy = new EnumMap<>(this.l_Changes);
        return Collections.unmodifiableMap(copy);
    }

    /**
     * Each call builds a new proxy over this same instance. For example,
     * userChange().setLotOwner(x) stores LOT_OWNER=true, while setLotOwner(x) called directly
     * stores LOT_OWNER=false.
     */
    public IUserChange userChange() {
        return UserChangeTracking.newInstance(this);
    }

    /**
     * Package-private and not part of IUserChange, so only classes in this package, such as the
     * proxy handler, read or toggle the flag, and the proxy itself cannot reach it.
     */
    boolean isUserChange() {
        return userChange;
    }

    void setUserChange(boolean userChange) {
        this.userChange = userChange;
    }

    /**
     * True if any field is marked, whether by a user or not. A set that writes the same value as
     * before still counts, because setters never compare values.
     */
    public boolean isModified() {
        return !this.l_Changes.isEmpty();
    }

    /**
     * Removes change marks only; the field values set so far stay as they are.
     */
    public void resetModifiedStates() {
        clearCurrentOperationID();
        clearCurrentOperationNumber();
        clearCustomerCode();
        clearERPItem();
        clearLotComment();
        clearLotOwner();
        clearManufacturingOrderNumber();
        clearOriginalOperationID();
        clearOriginalOperationNumber();
        clearOriginalProductId();
        clearOriginalRouteID();
        clearPlannedFinishTime();
        clearPlannedStartTime();
        clearPriorityClass();
        clearTestPriorityClass();
        clearProductID();
        clearProductQTY();
        clearRouteId();
        clearRouteState();
        clearSubLotType();
        clearCustomerPriority();
        clearPurpose();
        clearTurnKeyType();
        // Also removes keys that none of the calls above cover, such as TARGET, so the map is
        // empty afterwards.
        l_Changes.clear();
    }

    /**
     * Lot type and lot id are passed straight through without a change mark, so they never affect
     * isModified(), isOnlyPriorityChanged() or the merge filter.
     */
    public void setLotType(CLotData.ELotType p_lotType) {
        super.setLotType(p_lotType);
    }

    public void setLotId(String lotID) {
        super.setLotId(lotID);
    }

    public void setErpItem(String p_ERPItem) {
        // Every tracking setter follows this pattern: mark the field first, then delegate. A later
        // call overwrites the mark, so a user set followed by a direct set leaves ERP_ITEM=false.
        l_Changes.put(Field.ERP_ITEM, isUserChange());
        super.setErpItem(p_ERPItem);
    }

    /**
     * Forgets the mark only; the ERP item value already stored is kept.
     */
    public void clearERPItem() {
        l_Changes.remove(Field.ERP_ITEM);
    }

    /**
     * Tests only whether the key is present, so it is true for both user and non-user sets.
     * getChangeMap() is needed to tell them apart.
     */
    public boolean isERPItemChanged() {
        return l_Changes.containsKey(Field.ERP_ITEM);
    }

    public void clearCurrentOperationID() {
        l_Changes.remove(Field.CURRENT_OPERATION_ID);
    }

    public void setCurrentOperationId(String p_currentOperationID) {
        l_Changes.put(Field.CURRENT_OPERATION_ID, isUserChange());
        super.setCurrentOperationId(p_currentOperationID);
    }

    public boolean isCurrentOperationIDChanged() {
        return (l_Changes.containsKey(Field.CURRENT_OPERATION_ID));
    }

    public void clearCurrentOperationNumber() {
        l_Changes.remove(Field.CURRENT_OPERATION_NUMBER);
    }

    public void setCurrentOperationNumber(String p_currentOperationNumber) {
        l_Changes.put(Field.CURRENT_OPERATION_NUMBER, isUserChange());
        super.setCurrentOperationNumber(p_currentOperationNumber);
    }

    public boolean isCurrentOperationNumberChanged() {
        return (l_Changes.containsKey(Field.CURRENT_OPERATION_NUMBER));
    }

    public void clearCustomerCode() {
        l_Changes.remove(Field.CUSTOMER_CODE);
    }

    public void setCustomerCode(String p_customerCode) {
        l_Changes.put(Field.CUSTOMER_CODE, isUserChange());
        super.setCustomerCode(p_customerCode);
    }

    public boolean isCustomerCodeChanged() {
        return (l_Changes.containsKey(Field.CUSTOMER_CODE));
    }

    public void clearLotComment() {
        l_Changes.remove(Field.LOT_COMMENT);
    }

    public void setLotComment(String p_lotComment) {
        l_Changes.put(Field.LOT_COMMENT, isUserChange());
        super.setLotComment(p_lotComment);
    }

    public boolean isLotCommenChanged() {
        return (l_Changes.containsKey(Field.LOT_COMMENT));
    }

    public void clearTurnKeyType() {
        l_Changes.remove(Field.TURN_KEY_TYPE);
    }

    public void setTurnKeyType(String p_TurnKeyType) {
        l_Changes.put(Field.TURN_KEY_TYPE, isUserChange());
        super.setTurnKeyType(p_TurnKeyType);
    }

    public boolean isTurnKeyTypeChanged() {
        return (l_Changes.containsKey(Field.TURN_KEY_TYPE));
    }

    public void clearLotOwner() {
        l_Changes.remove(Field.LOT_OWNER);
    }

    public void setLotOwner(String p_lotOwner) {
        l_Changes.put(Field.LOT_OWNER, isUserChange());
        super.setLotOwner(p_lotOwner);
    }

    public boolean isLotOwnerChanged() {
        return (l_Changes.containsKey(Field.LOT_OWNER));
    }

    public void clearManufacturingOrderNumber() {
        l_Changes.remove(Field.MANUFACTURING_ORDER_NUMBER);
    }

    public void setManufacturingOrderNumber(String p_manufacturingOrderNumber) {
        l_Changes.put(Field.MANUFACTURING_ORDER_NUMBER, isUserChange());
        super.setManufacturingOrderNumber(p_manufacturingOrderNumber);
    }

    public boolean isManufacturingOrderNumberChanged() {
        return (l_Changes.containsKey(Field.MANUFACTURING_ORDER_NUMBER));
    }

    public void clearOriginalOperationID() {
        l_Changes.remove(Field.ORIGINAL_OPERATION_ID);
    }

    public void setOriginalOperationId(String p_originalOperationID) {
        l_Changes.put(Field.ORIGINAL_OPERATION_ID, isUserChange());
        super.setOriginalOperationId(p_originalOperationID);
    }

    public boolean isOriginalOperationIDChanged() {
        return (l_Changes.containsKey(Field.ORIGINAL_OPERATION_ID));
    }

    public void clearOriginalOperationNumber() {
        l_Changes.remove(Field.ORIGINAL_OPERATION_NUMBER);
    }

    public void setOriginalOperationNumber(String p_originalOperationNumber) {
        l_Changes.put(Field.ORIGINAL_OPERATION_NUMBER, isUserChange());
        super.setOriginalOperationNumber(p_originalOperationNumber);
    }

    public boolean isOriginalOperationNumberChanged() {
        return (l_Changes.containsKey(Field.ORIGINAL_OPERATION_NUMBER));
    }

    public void clearOriginalProductId() {
        l_Changes.remove(Field.ORIGINAL_PRODUCT_ID);
    }

    public void setOriginalProductId(String p_originalProductID) {
        l_Changes.put(Field.ORIGINAL_PRODUCT_ID, isUserChange());
        super.setOriginalProductId(p_originalProductID);
    }

    public boolean isOriginalProductIDChanged() {
        return (l_Changes.containsKey(Field.ORIGINAL_PRODUCT_ID));
    }

    public void clearOriginalRouteID() {
        l_Changes.remove(Field.ORIGINAL_ROUTE_ID);
    }

    public void setOriginalRouteId(String p_originalRouteID) {
        l_Changes.put(Field.ORIGINAL_ROUTE_ID, isUserChange());
        super.setOriginalRouteId(p_originalRouteID);
    }

    public boolean isOriginalRouteIDChanged() {
        return (l_Changes.containsKey(Field.ORIGINAL_ROUTE_ID));
    }

    public void clearPlannedFinishTime() {
        l_Changes.remove(Field.PLANNED_FINISH_TIME);
    }

    /**
     * Both date setters key on the ...TIME constants, which are the same keys that
     * clearPlannedFinishTime/clearPlannedStartTime and the matching is...Changed checks use.
     */
    public void setPlannedFinishDate(Date p_plannedFinishTime) {
        l_Changes.put(Field.PLANNED_FINISH_TIME, isUserChange());
        super.setPlannedFinishDate(p_plannedFinishTime);
    }

    public boolean isPlannedFinishTimeChanged() {
        return (l_Changes.containsKey(Field.PLANNED_FINISH_TIME));
    }

    public void clearPlannedStartTime() {
        l_Changes.remove(Field.PLANNED_START_TIME);
    }

    public void setPlannedStartDate(Date p_plannedStartTime) {
        l_Changes.put(Field.PLANNED_START_TIME, isUserChange());
        super.setPlannedStartDate(p_plannedStartTime);
    }

    public boolean isPlannedStartTimeChanged() {
        return (l_Changes.containsKey(Field.PLANNED_START_TIME));
    }

    public void clearPriorityClass() {
        l_Changes.remove(Field.PRIORITY_CLASS);
    }

    public void setPriorityClass(CPriorityClass p_priorityClass) {
        l_Changes.put(Field.PRIORITY_CLASS, isUserChange());
        super.setPriorityClass(p_priorityClass);
    }

    public boolean isPriorityClassChanged() {
        return (l_Changes.containsKey(Field.PRIORITY_CLASS));
    }

    public void setTestPriorityClass(CPriorityClass p_priorityClass) {
        // Has a key separate from PRIORITY_CLASS, and isOnlyPriorityChanged does not look at it.
        l_Changes.put(Field.TEST_PRIORITY_CLASS, isUserChange());
        super.setTestPriorityClass(p_priorityClass);
    }

    public boolean isTestPriorityClassChanged() {
        return (l_Changes.containsKey(Field.TEST_PRIORITY_CLASS));
    }

    public void clearTestPriorityClass() {
        l_Changes.remove(Field.TEST_PRIORITY_CLASS);
    }

    public void clearProductID() {
        l_Changes.remove(Field.PRODUCT_ID);
    }

    public void setProductId(String p_productID) {
        l_Changes.put(Field.PRODUCT_ID, isUserChange());
        super.setProductId(p_productID);
    }

    public boolean isProductIDChanged() {
        return (l_Changes.containsKey(Field.PRODUCT_ID));
    }

    public void clearRouteId() {
        l_Changes.remove(Field.ROUTE_ID);
    }

    public void setRouteId(String p_routeID) {
        l_Changes.put(Field.ROUTE_ID, isUserChange());
        super.setRouteId(p_routeID);
    }

    public boolean isRouteIdChanged() {
        return (l_Changes.containsKey(Field.ROUTE_ID));
    }

    public void clearRouteState() {
        l_Changes.remove(Field.ROUTE_STATE);
    }

    public void setRouteState(String routeState) {
        l_Changes.put(Field.ROUTE_STATE, isUserChange());
        super.setRouteState(routeState);
    }

    public boolean isRouteStateChanged() {
        return (l_Changes.containsKey(Field.ROUTE_STATE));
    }

    public void clearSchedulingMode() {
        l_Changes.remove(Field.SCHEDULING_MODE);
    }

    public void clearSubLotType() {
        l_Changes.remove(Field.SUB_LOT_TYPE);
    }

    public void setSubLotType(String p_subLotType) {
        l_Changes.put(Field.SUB_LOT_TYPE, isUserChange());
        super.setSubLotType(p_subLotType);
    }

    public boolean isSubLotTypeChanged() {
        return (l_Changes.containsKey(Field.SUB_LOT_TYPE));
    }

    public void clearTarget() {
        l_Changes.remove(Field.TARGET);
    }

    /**
     * TARGET is copied by getMergedElement, but it is neither checked by isOnlyPriorityChanged nor
     * cleared by a dedicated call in resetModifiedStates.
     */
    public void setTarget(String p_target) {
        l_Changes.put(Field.TARGET, isUserChange());
        super.setTarget(p_target);
    }

    public boolean isTargetChanged() {
        return (l_Changes.containsKey(Field.TARGET));
    }

    public void setProductQTY(Integer p_ProductQTY) {
        // The mark is written before delegation, so even a null quantity marks PRODUCT_QTY as
        // changed.
        l_Changes.put(Field.PRODUCT_QTY, isUserChange());
        super.setProductQTY(p_ProductQTY);
    }

    public void clearProductQTY() {
        l_Changes.remove(Field.PRODUCT_QTY);
    }

    public boolean isProductQTYChanged() {
        return l_Changes.containsKey(Field.PRODUCT_QTY);
    }

    public void setCustomerPriority(String p_CustomerPriority) {
        l_Changes.put(Field.CUSTOMER_PRIORITY, isUserChange());
        super.setCustomerPriority(p_CustomerPriority);
    }

    public void clearCustomerPriority() {
        l_Changes.remove(Field.CUSTOMER_PRIORITY);
    }

    public boolean isCustomerPriorityChanged() {
        return l_Changes.containsKey(Field.CUSTOMER_PRIORITY);
    }

    public void setPurpose(String p_Purpose) {
        l_Changes.put(Field.PURPOSE, isUserChange());
        super.setPurpose(p_Purpose);
    }

    public void clearPurpose() {
        l_Changes.remove(Field.PURPOSE);
    }

    public boolean isPurposeChanged() {
        return l_Changes.containsKey(Field.PURPOSE);
    }

    /**
     * Merges this instance with the given parent lot data and returns a new instance.
     * 
     * @param p_ParentData the parent lot data
     * @return a new instance of {@link CLotInformationChangeData}
     */
    public CLotInformationChangeData getMergedElement(CLotInformationChangeData p_ParentData) {
        // Builds the result from the parent, so unmarked fields keep whatever that constructor
        // takes from it. This instance is left unchanged, and the result carries no change
        // tracking.
        CLotInformationChangeData l_NewEntry = new CLotInformationChangeData(p_ParentData);
        // The lot id is always taken from this element, even though it is never tracked.
        l_NewEntry.setLotId(getLotId());
        // Each block copies one field only when it is marked, whether or not the mark came from a
        // user. Example: with marks {PRIORITY_CLASS=true, LOT_COMMENT=false}, the result is the
        // parent data plus this lot id, priority class and lot comment. A marked field whose value
        // is null is copied as null.
        if (this.isCurrentOperationNumberChanged()) {
            l_NewEntry.setCurrentOperationNumber(this.getCurrentOperationNumber());
        }
        if (this.isCurrentOperationIDChanged()) {
            l_NewEntry.setCurrentOperationId(this.getCurrentOperationId());
        }
        if (this.isCustomerCodeChanged()) {
            l_NewEntry.setCustomerCode(this.getCustomerCode());
        }
        if (this.isLotCommenChanged()) {
            l_NewEntry.setLotComment(this.getLotComment());
        }
        if (this.isLotOwnerChanged()) {
            l_NewEntry.setLotOwner(this.getLotOwner());
        }
        if (this.isManufacturingOrderNumberChanged()) {
            l_NewEntry.setManufacturingOrderNumber(this.getManufacturingOrderNumber());
        }
        if (this.isOriginalOperationIDChanged()) {
            l_NewEntry.setOriginalOperationId(this.getOriginalOperationId());
        }
        if (this.isOriginalOperationNumberChanged()) {
            l_NewEntry.setOriginalOperationNumber(this.getOriginalOperationNumber());
        }
        if (this.isOriginalProductIDChanged()) {
            l_NewEntry.setOriginalProductId(this.getOriginalProductID());
        }
        if (this.isOriginalRouteIDChanged()) {
            l_NewEntry.setOriginalRouteId(this.getOriginalRouteId());
        }
        if (this.isPlannedFinishTimeChanged()) {
            l_NewEntry.setPlannedFinishDate(this.getPlannedFinishDate());
        }
        if (this.isPlannedStartTimeChanged()) {
            l_NewEntry.setPlannedStartDate(this.getPlannedStartDate());
        }
        if (this.isPriorityClassChanged()) {
            l_NewEntry.setPriorityClass(this.getPriorityClass());
        }
        if (this.isTestPriorityClassChanged()) {
            l_NewEntry.setTestPriorityClass(this.getTestPriorityClass());
        }
        if (this.isProductIDChanged()) {
            l_NewEntry.setProductId(this.getProductId());
        }
        if (this.isRouteIdChanged()) {
            l_NewEntry.setRouteId(this.getRouteId());
        }
        if (this.isRouteStateChanged()) {
            l_NewEntry.setRouteState(this.getRouteState());
        }
        if (this.isSubLotTypeChanged()) {
            l_NewEntry.setSubLotType(this.getSubLotType());
        }
        if (this.isERPItemChanged()) {
            l_NewEntry.setErpItem(this.getErpItem());
        }
        if (this.isTargetChanged()) {
            l_NewEntry.setTarget(this.getTarget());
        }
        if (this.isTurnKeyTypeChanged()) {
            l_NewEntry.setTurnKeyType(this.getTurnKeyType());
        }
        if (this.isProductQTYChanged()) {
            l_NewEntry.setProductQTY(this.getProductQTY());
        }
        if (this.isPurposeChanged()) {
            l_NewEntry.setPurpose(this.getPurpose());
        }
        if (this.isCustomerPriorityChanged()) {
            l_NewEntry.setCustomerPriority(this.getCustomerPriority());
        }
        return l_NewEntry;
    }

    /**
     * Checks if only the priority class was changed.
     * 
     * @return true or false
     */
	public boolean isOnlyPriorityChanged() {
		// Requires PRIORITY_CLASS to be marked and none of the eight route, operation, product and
		// schedule fields after it. Marks on other fields, such as LOT_COMMENT, CUSTOMER_CODE or
		// TEST_PRIORITY_CLASS, do not change the answer. Example: {PRIORITY_CLASS, LOT_OWNER}
		// gives true, while {PRIORITY_CLASS, ROUTE_ID} gives false.
		if (this.isPriorityClassChanged() && // check if priority changed
				!this.isOriginalOperationIDChanged() &&
				!this.isOriginalRouteIDChanged() &&
				!this.isPlannedStartTimeChanged() &&
				!this.isPlannedFinishTimeChanged() &&
				!this.isRouteIdChanged() &&
				!this.isRouteStateChanged() &&
				!this.isProductIDChanged() &&
				!this.isCurrentOperationIDChanged()
				) {
			return true;
		} else {
			return false;
		}
	} 
    
}
