package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <pre>
 * This class contains the product request product ID detail information
 * </pre>
 */
public class ProductIDListAttributes implements Serializable {
    // product ID
    private ObjectIdentifier productID;
    // product ID description
    private String productIDDescription;
    // product type
    private String productType;
    // product owner ID
    private ObjectIdentifier productOwnerID;
    // manufacturing layer ID
    private ObjectIdentifier manufacturingLayerID;
    // manufacturing layer ID description
    private String manufacturingLayerIDDescription;
    // product group ID
    private ObjectIdentifier productGroupID;
    // product group ID description
    private String productGroupIDDescription;
    // technology ID
    private ObjectIdentifier technologyID;
    // technology ID description
    private String technologyIDDescription;
    // lot type
    private ObjectIdentifier lotType;
    // candidate sub lot type
    private String[] candidateSubLotTypes;
    // route ID
    private ObjectIdentifier routeID;
    // route ID description
    private String routeIDDescription;
    // source product ID
    private ObjectIdentifier[] sourceProductID;
    // start bank ID
    private ObjectIdentifier startBankID;
    // state
    private String state;

    /**
     * All fields start null, including both arrays, and toString dereferences most of them, so an
     * object built this way cannot be printed until those fields are set.
     */
    public ProductIDListAttributes() {
    }

    /**
     * Constructor with parameters
     * 
     *@param p_productID product ID
     *@param p_productIDDescription product ID description
     *@param p_productType product type
     *@param p_productOwnerID product owner ID
     *@param p_manufacturingLayerID manufacturing layer ID
     *@param p_manufacturingLayerIDDescription manufacturing layer ID
     *                                         description
     *@param p_productGroupID product group ID
     *@param p_productGroupIDDescription product group ID description
     *@param p_technologyID technology ID
     *@param p_technologyIDDescription technology ID description
     *@param p_lotType lot type
     *@param p_candidateSubLotTypes candidate sub lot type
     *@param p_routeID route ID
     *@param p_routeIDDescription route ID description
     *@param p_sourceProductID source product ID
     *@param p_startBankID start bank ID
     *@param p_state state
     * 
     */
    public ProductIDListAttributes(ObjectIdentifier p_productID, String p_productIDDescription, String p_productType, ObjectIdentifier p_productOwnerID, ObjectIdentifier p_manufacturingLayerID, String p_manufacturingLayerIDDescription, ObjectIdentifier p_productGroupID, String p_productGroupIDDescription, ObjectIdentifier p_technologyID, String p_technologyIDDescription, ObjectIdentifier p_lotType, String[] p_candidateSubLotTypes, ObjectIdentifier p_routeID, String p_routeIDDescription, ObjectIdentifier[] p_sourceProductID, ObjectIdentifier p_startBankID,
            String p_state) {
        super();
        this.productID = p_productID;
        this.productIDDescription = p_productIDDescription;
        this.productType = p_productType;
        this.productOwnerID = p_productOwnerID;
        this.manufacturingLayerID = p_manufacturingLayerID;
        this.manufacturingLayerIDDescription = p_manufacturingLayerIDDescription;
        this.productGroupID = p_productGroupID;
        this.productGroupIDDescription = p_productGroupIDDescription;
        this.technologyID = p_technologyID;
        this.technologyIDDescription = p_technologyIDDescription;
        this.lotType = p_lotType;
        // The arrays are kept by reference, not copied, so a later change by the caller to its
        // array is seen through this object.
        this.candidateSubLotTypes = p_candidateSubLotTypes;
        this.routeID = p_routeID;
        this.routeIDDescription = p_routeIDDescription;
        this.sourceProductID = p_sourceProductID;
        this.startBankID = p_startBankID;
        this.state = p_state;
    }

    /**
     *@return the productID
     */
    public ObjectIdentifier getProductID() {
        return productID;
    }

    /**
     *@param p_productID set p_productID.
     */
    public void setProductID(ObjectIdentifier p_productID) {
        this.productID = p_productID;
    }

    /**
     *@return the productIDDescription
     */
    public String getProductIDDescription() {
        return productIDDescription;
    }

    /**
     *@param p_productIDDescription set productIDDescription.
     */
    public void setProductIDDescription(String p_productIDDescription) {
        this.productIDDescription = p_productIDDescription;
    }

    /**
     *@return the productType
     */
    public String getProductType() {
        return productType;
    }

    /**
     *@param p_productType the productType value to set.
     */
    public void setProductType(String p_productType) {
        this.productType = p_productType;
    }

    /**
     *@return the productOwnerID
     */
    public ObjectIdentifier getProductOwnerID() {
        return productOwnerID;
    }

    /**
     *@param p_productOwnerID Set p_productOwnerID.
     */
    public void setProductOwnerID(ObjectIdentifier p_productOwnerID) {
        this.productOwnerID = p_productOwnerID;
    }

    /**
     *@return the manufacturingLayerID
     */
    public ObjectIdentifier getManufacturingLayerID() {
        return manufacturingLayerID;
    }

    /**
     *@param p_manufacturingLayerID Set p_manufacturingLayerID.
     */
    public void setManufacturingLayerID(ObjectIdentifier p_manufacturingLayerID) {
        this.manufacturingLayerID = p_manufacturingLayerID;
    }

    /**
     *@return the manufacturingLayerIDDescription
     */
    public String getManufacturingLayerIDDescription() {
        return manufacturingLayerIDDescription;
    }

    /**
     *@param p_manufacturingLayerIDDescription Set
     *p_manufacturingLayerIDDescription.
     */
    public void setManufacturingLayerIDDescription(String p_manufacturingLayerIDDescription) {
        this.manufacturingLayerIDDescription = p_manufacturingLayerIDDescription;
    }

    /**
     *@return the productGroupID
     */
    public ObjectIdentifier getProductGroupID() {
        return productGroupID;
    }

    /**
     *@param p_productGroupID Set p_productGroupID.
     */
    public void setProductGroupID(ObjectIdentifier p_productGroupID) {
        this.productGroupID = p_productGroupID;
    }

    /**
     *@return the productGroupIDDescription
     */
    public String getProductGroupIDDescription() {
        return productGroupIDDescription;
    }

    /**
     *@param p_productGroupIDDescription Set p_productGroupIDDescription.
     */
    public void setProductGroupIDDescription(String p_productGroupIDDescription) {
        this.productGroupIDDescription = p_productGroupIDDescription;
    }

    /**
     *@return the technologyID
     */
    public ObjectIdentifier getTechnologyID() {
        return technologyID;
    }

    /**
     *@param p_technologyID set p_technologyID.
     */
    public void setTechnologyID(ObjectIdentifier p_technologyID) {
        this.technologyID = p_technologyID;
    }

    /**
     *@return the technologyIDDescription
     */
    public String getTechnologyIDDescription() {
        return technologyIDDescription;
    }

    /**
     *@param p_technologyIDDescription Set p_technologyIDDescription.
     */
    public void setTechnologyIDDescription(String p_technologyIDDescription) {
        this.technologyIDDescription = p_technologyIDDescription;
    }

    /**
     *@return the lotType
     */
    public ObjectIdentifier getLotType() {
        return lotType;
    }

    /**
     *@param p_lotType set p_lotType.
     */
    public void setLotType(ObjectIdentifier p_lotType) {
        this.lotType = p_lotType;
    }

    /**
     *@return the candidateSubLotTypes
     */
    public String[] getCandidateSubLotTypes() {
        // Returns the stored array itself, so a caller who writes into it changes this object's
        // state.
        return candidateSubLotTypes;
    }

    /**
     *@param p_candidateSubLotTypes set p_candidateSubLotTypes.
     */
    public void setCandidateSubLotTypes(String[] p_candidateSubLotTypes) {
        this.candidateSubLotTypes = p_candidateSubLotTypes;
    }

    /**
     *@return the routeID
     */
    public ObjectIdentifier getRouteID() {
        return routeID;
    }

    /**
     *@param p_routeID set p_routeID.
     */
    public void setRouteID(ObjectIdentifier p_routeID) {
        this.routeID = p_routeID;
    }

    /**
     *@return the routeIDDescription
     */
    public String getRouteIDDescription() {
        return routeIDDescription;
    }

    /**
     *@param p_routeIDDescription Set p_routeIDDescription.
     */
    public void setRouteIDDescription(String p_routeIDDescription) {
        this.routeIDDescription = p_routeIDDescription;
    }

    /**
     *@return the sourceProductID
     */
    public ObjectIdentifier[] getSourceProductID() {
        // The same array that getSourceProductIDString walks; a null here makes toString fail.
        return sourceProductID;
    }

    /**
     *@param p_sourceProductID set p_sourceProductID.
     */
    public void setSourceProductID(ObjectIdentifier[] p_sourceProductID) {
        this.sourceProductID = p_sourceProductID;
    }

    /**
     *@return the startBankID
     */
    public ObjectIdentifier getStartBankID() {
        return startBankID;
    }

    /**
     *@param p_startBankID set p_startBankID.
     */
    public void setStartBankID(ObjectIdentifier p_startBankID) {
        this.startBankID = p_startBankID;
    }

    /**
     *@return the state
     */
    public String getState() {
        return state;
    }

    /**
     *@param p_state set p_state.
     */
    public void setState(String p_state) {
        this.state = p_state;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Each field is separated by a tab and a pipe, e.g. "productID = A\t|productType = B".
        String TAB = "\t|";
        String retValue = "";
        // Calls getIdentifier on productID, productOwnerID, manufacturingLayerID, productGroupID,
        // technologyID, lotType, routeID and startBankID, so a null in any of them throws
        // NullPointerException. The description strings and candidateSubLotTypes may be null;
        // Arrays.toString prints "null" for a null array.
        retValue = "ProductIDListAttributes ( " + super.toString() + TAB + "productID = " + this.productID.getIdentifier() + TAB + "productIDDescription = " + this.productIDDescription + TAB + "productType = " + this.productType + TAB + "productOwnerID = " + this.productOwnerID.getIdentifier() + TAB + "manufacturingLayerID = " + this.manufacturingLayerID.getIdentifier() + TAB
                + "manufacturingLayerIDDescription = " + this.manufacturingLayerIDDescription + TAB + "productGroupID = " + this.productGroupID.getIdentifier() + TAB + "productGroupIDDescription = " + this.productGroupIDDescription + TAB + "technologyID = " + this.technologyID.getIdentifier() + TAB + "technologyIDDescription = " + this.technologyIDDescription + TAB + "lotType = "
                + this.lotType.getIdentifier() + TAB + "candidateSubLotTypes = " + Arrays.toString(this.candidateSubLotTypes) + TAB + "routeID = " + this.routeID.getIdentifier() + TAB + "routeIDDescription = " + this.routeIDDescription + TAB + "sourceProductIDs = " + getSourceProductIDString() + TAB + "startBankID = " + this.startBankID.getIdentifier() + TAB + "state = " + this.state + TAB + " )";
        return retValue;
    }

    /**
     * get source product ID to string format
     * 
     * @return String source product ID.
     */
    protected String getSourceProductIDString() {
        // Each identifier is wrapped in brackets with no separator, e.g. two entries give
        // "[A][B]"; an empty array gives "".
        StringBuffer l_Buf = new StringBuffer();
        // A null array throws NullPointerException here, and so does a null element at the
        // getIdentifier call.
        for (int i = 0; i < this.getSourceProductID().length; i++) {
            l_Buf.append("[" + this.getSourceProductID()[i].getIdentifier() + "]");
        }
        return l_Buf.toString();
    }
}
