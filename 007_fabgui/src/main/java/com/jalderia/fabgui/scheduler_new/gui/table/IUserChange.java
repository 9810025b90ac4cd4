/*
 * Declares the set and clear operations that CUserChangeElement exposes through its tracking
 * proxy, and the Field enum that names each tracked field. Field constants are the keys of the
 * element's change map. Each constant carries a capitalised name and a lower-camel property name,
 * and findByPropertyName maps a property name back to its constant. In the implementation, a clear
 * call only drops a field's change mark.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;

import java.util.Date;

public interface IUserChange {

    /**
     * Declaration order is the iteration order of any EnumMap keyed by these constants, so
     * getChangeMap() lists its entries in this order.
     */
    public enum Field {
        
        CURRENT_OPERATION_ID("CurrentOperationID", "operationId"),
        CURRENT_OPERATION_NUMBER("CurrentOperationNumber", "operationNo"),
        CUSTOMER_CODE("CustomerCode", "customerCode"),        
        CUSTOMER_PRIORITY("CustomerPriority", "customerPriority"),
        ERP_ITEM("ERPItem", "erpItem"),
        EXTERNAL_PRIORITY("ExternalPriority", "externalPriority"),
        LOT_COMMENT("LotComment", "lotComment"),
        LOT_OWNER("LotOwner", "lotOwner"),
        MANUFACTURING_ORDER_NUMBER("ManufacturingOrderNumber", "manufacturingOrderNumber"),
        ORIGINAL_OPERATION_ID("OriginalOperationID", "originalOperationId"),
        ORIGINAL_OPERATION_NUMBER("OriginalOperationNumber", "originalOperationNumber"),
        ORIGINAL_PRODUCT_ID("OriginalProductID", "originalProductID"),
        ORIGINAL_ROUTE_ID("OriginalRouteID", "originalRouteId"),
        PLANNED_FINISH_TIME("PlannedFinishTime", "plannedFinishDate"),
        PLANNED_START_TIME("PlannedStartTime", "plannedStartDate"),
        PRIORITY_CLASS("PriorityClass", "priorityClass"),
        PRODUCT_ID("ProductID", "productId"),
        PRODUCT_QTY("ProductQTY", "productQTY"),
        PURPOSE("Purpose", "purpose"),
        ROUTE_ID("RouteID", "routeId"),
        ROUTE_STATE("RouteState", "routeState"),
        SCHEDULING_MODE("SchedulingMode", "schedulingMode"),
        SUB_LOT_TYPE("SubLotType", "subLotType"),
        TARGET("Target", "target"),
        TEST_PRIORITY_CLASS("TestPriorityClass", "testPriorityClass"),
        TURN_KEY_TYPE("TurnKeyType", "turnKeyType");

        private final String fieldName;
        /**
         * This is the only name that findByPropertyName compares.
         */
        private final String propertyName;

        private Field(String fieldName, String propertyName) {
            this.fieldName = fieldName;
            this.propertyName = propertyName;
        }

        /**
         * Performs a linear, case-sensitive scan over all constants, comparing against
         * propertyName only. Example: "operationNo" returns CURRENT_OPERATION_NUMBER, while
         * "CurrentOperationNumber" returns null because the other name is not compared.
         */
        public static Field findByPropertyName(String propertyName) {
            // Null is rejected up front instead of being treated as no match.
            if (propertyName == null) {
                throw new IllegalArgumentException("Parameter propertyName must not be null");
            }
            for (Field field : Field.values()) {
                if (propertyName.equals(field.propertyName)) {
                    return field;
                }
            }
            // An unknown name yields null, so callers must check for it before use.
            return null;
        }
    }
   
    /**
     * The shown implementation delegates these two setters without adding a change mark.
     */
    void setLotType(CLotData.ELotType p_lotType);

    void setLotId(String lotID);
    
    void clearSchedulingMode();

    void setSchedulingMode(String p_schedulingMode);
 
    /**
     * In the implementation, each set/clear pair below shares one Field key: set adds or
     * overwrites the mark, and clear removes it.
     */
    void setErpItem(String p_ERPItem);

    void clearERPItem();

    void clearCurrentOperationID();

    void setCurrentOperationId(String p_currentOperationID);

    void clearCurrentOperationNumber();

    void setCurrentOperationNumber(String p_currentOperationNumber);

    void clearCustomerCode();

    void setCustomerCode(String p_customerCode);

    void clearLotComment();

    void setLotComment(String p_lotComment);

    void clearTurnKeyType();

    void setTurnKeyType(String p_TurnKeyType);

    void clearLotOwner();

    void setLotOwner(String p_lotOwner);

    void clearManufacturingOrderNumber();

    void setManufacturingOrderNumber(String p_manufacturingOrderNumber);

    void clearOriginalOperationID();

    void setOriginalOperationId(String p_originalOperationID);

    void clearOriginalOperationNumber();

    void setOriginalOperationNumber(String p_originalOperationNumber);

    void clearOriginalProductId();

    void setOriginalProductId(String p_originalProductID);

    void clearOriginalRouteID();

    void setOriginalRouteId(String p_originalRouteID);

    void clearPlannedFinishTime();

    void setPlannedFinishDate(Date p_plannedFinishTime);

    void clearPlannedStartTime();

    void setPlannedStartDate(Date p_plannedStartTime); 

    void clearPriorityClass();

    void setPriorityClass(CPriorityClass p_priorityClass);

    void setTestPriorityClass(CPriorityClass p_priorityClass);

    void clearTestPriorityClass();

    void clearProductID();

    void setProductId(String p_productID);

    void clearRouteId();

    void setRouteId(String p_routeID);

    void clearSubLotType();

    void setSubLotType(String p_subLotType);

    void clearTarget();

    void setTarget(String p_target);

    void setProductQTY(Integer p_ProductQTY);

    void clearProductQTY();

    void setCustomerPriority(String p_CustomerPriority);

    void clearCustomerPriority();

    void setPurpose(String p_Purpose);

    void clearPurpose();

}
