/*
 * Holds the values that describe one lot release: the lot and product identifiers, order and owner
 * data, lot and sub lot types, the route, several mode settings, priorities, planned start and
 * finish times, a comment and a product quantity. It also carries an array of directed source lots
 * and an array of ReleaseLotSchedule entries, each naming an operation with its equipment and
 * planned times. Values come in either through the constructor that takes every field or through
 * the setters one by one, and the getters hand them back unchanged. Being Serializable, an
 * instance can be passed or stored as a whole.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * This class used for definning the release lot attribute information
 * 
 */
public class ReleaseLotAttributes implements Serializable{
	// lot ID
    private ObjectIdentifier lotID;
	// product ID
    private ObjectIdentifier productID;
	// customer code
    private String customerCode;
	//manufacturing order number.
    private String manufacturingOrderNumber;
	// lot owner.
    private String lotOwner;
	// lot type
    private String lotType;
	//sub lot type
    private String subLotType;
	// route ID
    private ObjectIdentifier routeID;
	// lotGenerationType
    private String lotGenerationType;
	// schedulingMode
    private String schedulingMode;
	// lotIDGenerationMode .
    private String lotIDGenerationMode;
	// productDefinitionMode
    private String productDefinitionMode;
	//priority class
    private String priorityClass;
	//external priority
    private String externalPriority;
	//planned start time
    private String plannedStartTime;
	//planned finish time
    private String plannedFinishTime;
	//lot comment
    private String lotComment;
	//product quantity
    private Long productQuantity;
	// directed source lots
    private DirectedSourceLot[] strDirectedSourceLot;
	
	// release lot schedules
    private ReleaseLotSchedule[] strReleaseLotSchedule;

    /**
     * Leaves every field null, including productQuantity and both arrays, so code reading an
     * object built this way must check for null before unboxing the quantity or reading an array
     * length.
     */
    public ReleaseLotAttributes() {
    }

    /**
     * Copies each argument straight into the field of the same name with no checks, so nulls are
     * kept as given. Many String parameters sit next to each other, so a swapped pair still
     * compiles; callers must keep the order shown here.
     */
    public ReleaseLotAttributes(ObjectIdentifier lotID, ObjectIdentifier productID, String customerCode, String manufacturingOrderNumber, String lotOwner, String lotType, String subLotType, ObjectIdentifier routeID, String lotGenerationType, String schedulingMode, String lotIDGenerationMode, String productDefinitionMode, String priorityClass, String externalPriority, String plannedStartTime, String plannedFinishTime, String lotComment, Long productQuantity, DirectedSourceLot[] strDirectedSourceLot, ReleaseLotSchedule[] strReleaseLotSchedule) {
        super();
        
        this.lotID = lotID;
        this.productID = productID;
        this.customerCode = customerCode;
        this.manufacturingOrderNumber = manufacturingOrderNumber;
        this.lotOwner = lotOwner;
        this.lotType = lotType;
        this.subLotType = subLotType;
        this.routeID = routeID;
        this.lotGenerationType = lotGenerationType;
        this.schedulingMode = schedulingMode;
        this.lotIDGenerationMode = lotIDGenerationMode;
        this.productDefinitionMode = productDefinitionMode;
        this.priorityClass = priorityClass;
        this.externalPriority = externalPriority;
        this.plannedStartTime = plannedStartTime;
        this.plannedFinishTime = plannedFinishTime;
        this.lotComment = lotComment;
        // The quantity is a boxed Long, so null is a valid stored value; unboxing it to a long
        // later throws NullPointerException when it is null.
        this.productQuantity = productQuantity;
        // Both arrays are kept by reference, not copied, so changes the caller later makes to
        // their elements show through this object.
        this.strDirectedSourceLot = strDirectedSourceLot;
        this.strReleaseLotSchedule = strReleaseLotSchedule;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getExternalPriority() {
        return externalPriority;
    }

    public void setExternalPriority(String externalPriority) {
        this.externalPriority = externalPriority;
    }

    public String getLotComment() {
        return lotComment;
    }

    public void setLotComment(String lotComment) {
        this.lotComment = lotComment;
    }

    public String getLotGenerationType() {
        return lotGenerationType;
    }

    public void setLotGenerationType(String lotGenerationType) {
        this.lotGenerationType = lotGenerationType;
    }

    public ObjectIdentifier getLotID() {
        return lotID;
    }

    public void setLotID(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }

    public String getLotIDGenerationMode() {
        return lotIDGenerationMode;
    }

    public void setLotIDGenerationMode(String lotIDGenerationMode) {
        this.lotIDGenerationMode = lotIDGenerationMode;
    }

    public String getLotOwner() {
        return lotOwner;
    }

    public void setLotOwner(String lotOwner) {
        this.lotOwner = lotOwner;
    }

    public String getLotType() {
        return lotType;
    }

    public void setLotType(String lotType) {
        this.lotType = lotType;
    }

    public String getManufacturingOrderNumber() {
        return manufacturingOrderNumber;
    }

    public void setManufacturingOrderNumber(String manufacturingOrderNumber) {
        this.manufacturingOrderNumber = manufacturingOrderNumber;
    }

    /**
     * Planned start and finish times are plain strings; nothing here parses or checks their
     * format, so they stay exactly as the caller gave them.
     */
    public String getPlannedFinishTime() {
        return plannedFinishTime;
    }

    public void setPlannedFinishTime(String plannedFinishTime) {
        this.plannedFinishTime = plannedFinishTime;
    }

    public String getPlannedStartTime() {
        return plannedStartTime;
    }

    public void setPlannedStartTime(String plannedStartTime) {
        this.plannedStartTime = plannedStartTime;
    }

    public String getPriorityClass() {
        return priorityClass;
    }

    public void setPriorityClass(String priorityClass) {
        this.priorityClass = priorityClass;
    }

    public String getProductDefinitionMode() {
        return productDefinitionMode;
    }

    public void setProductDefinitionMode(String productDefinitionMode) {
        this.productDefinitionMode = productDefinitionMode;
    }

    public ObjectIdentifier getProductID() {
        return productID;
    }

    public void setProductID(ObjectIdentifier productID) {
        this.productID = productID;
    }

    /**
     * Returns the boxed value, which may be null; compare two quantities with equals or after
     * unboxing, since == on Long objects compares references.
     */
    public Long getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(Long productQuantity) {
        this.productQuantity = productQuantity;
    }

    public ObjectIdentifier getRouteID() {
        return routeID;
    }

    public void setRouteID(ObjectIdentifier routeID) {
        this.routeID = routeID;
    }

    public String getSchedulingMode() {
        return schedulingMode;
    }

    public void setSchedulingMode(String schedulingMode) {
        this.schedulingMode = schedulingMode;
    }

    /**
     * Returns the array held in the field itself, so writing to its elements changes this object;
     * null comes back when none was set.
     */
    public DirectedSourceLot[] getStrDirectedSourceLot() {
        return strDirectedSourceLot;
    }

    public void setStrDirectedSourceLot(DirectedSourceLot[] strDirectedSourceLot) {
        this.strDirectedSourceLot = strDirectedSourceLot;
    }

    /**
     * Same sharing as the directed source lots: the caller gets the stored schedule array, not a
     * copy.
     */
    public ReleaseLotSchedule[] getStrReleaseLotSchedule() {
        return strReleaseLotSchedule;
    }

    /**
     * Replaces the whole schedule array with the given reference; entries are not merged with the
     * previous ones.
     */
    public void setStrReleaseLotSchedule(ReleaseLotSchedule[] strReleaseLotSchedule) {
        this.strReleaseLotSchedule = strReleaseLotSchedule;
    }

    public String getSubLotType() {
        return subLotType;
    }

    public void setSubLotType(String subLotType) {
        this.subLotType = subLotType;
    }

}
