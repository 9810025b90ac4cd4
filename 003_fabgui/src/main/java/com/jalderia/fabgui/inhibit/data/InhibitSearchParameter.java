/*
 * Carries the filter values for inhibit list queries and history queries in one serializable
 * object. It implements both parameter interfaces, which share a common base, so a single set of
 * fields answers both kinds of query. Instances are made through the nested Builder, which gathers
 * the filter fields and hands itself to the constructor. The data source, location service and
 * location map are not part of the Builder and must be set with setters after build(). equals,
 * hashCode and toString cover only the filter fields; these three query helpers are left out of
 * all of them.
 */
package com.jalderia.fabgui.inhibit.data;

import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.location.api.SerializableLocation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Search parameter for the inhibit work module.
 */
public class InhibitSearchParameter implements Serializable, LoadInhibitListWorkParameter, LoadHistoryInhibitListWorkParameter {

    /**
     * Java serialization checks this value when reading an instance back; changing it breaks
     * reading older serialized parameters.
     */
    private static final long serialVersionUID = 1L;

    private String module;
    /**
     * Copied with ArrayUtils.clone in the builder, in the setter and in the getter, so no caller
     * holds a reference to this array. A null array stays null, because clone returns null for
     * null.
     */
    private String[] equipments;
    private String pdId;
    private String reasonCode;
    private String reticle;
    private String workArea;
    /**
     * Boxed so that an unset time frame stays null instead of defaulting to zero.
     */
    private Long timeFrame;

    private String fixture;
    private String fixtureGroup;
    private String productGroup;
    private String product;
    private String route;
    private String operationNumber;
    private String reticleGroup;
    private String technology;
    private String logicalRecipe;

    private String chamber;
    private String recipe;
    private String user;
    /**
     * All timestamp fields and historyDays are kept as raw strings; nothing here parses or checks
     * their format or order.
     */
    private String startTimeStamp;
    private String endTimeStamp;
    private String activeStartTimeStamp;
    private String activeEndTimeStamp;
    private String historyDays;
    private String equipment;
    /**
     * Not serialized through any special handling and not included in equals, hashCode or
     * toString; it is set only through setDataSource.
     */
    private DataSource dataSource;
    /**
     * Set only through setLocationService; like dataSource it is ignored by equals and hashCode.
     */
    private LocationService locationService;
    /**
     * Starts as an empty HashMap, so getLocationList returns a map rather than null unless
     * setLocationList(null) is called.
     */
    private Map<String, List<SerializableLocation>> locationList = new HashMap<String, List<SerializableLocation>>();

    /**
     * Constructor which creates a new instance of InhibitSearchParameter class with the provided builder instance.
     * 
     * @param builder Builder class instance with the properties to use.
     */
    public InhibitSearchParameter(Builder builder) {
        // Copies each builder field one to one; fields never set on the builder stay null. A null
        // builder throws NullPointerException on this first read. The equipments array is assigned
        // directly because the builder already cloned it. Two objects built from the same builder
        // therefore share that array, but neither ever exposes it, since the getter and setter
        // clone it.
        this.module = builder.bModule;
        this.equipments = builder.bEquipments;
        this.pdId = builder.bPdId;
        this.reasonCode = builder.bReasonCode;
        this.reticle = builder.bReticle;
        this.workArea = builder.bWorkArea;
        this.timeFrame = builder.bTimeFrame;

        this.fixture = builder.bFixture;
        this.fixtureGroup = builder.bFixtureGroup;
        this.productGroup = builder.bProductGroup;
        this.product = builder.bProduct;
        this.route = builder.bRoute;
        this.operationNumber = builder.bOperationNumber;
        this.reticleGroup = builder.bReticleGroup;
        this.technology = builder.bTechnology;
        this.logicalRecipe = builder.bLogicalRecipe;

        this.chamber = builder.bChamber;
        this.recipe = builder.bRecipe;
        this.user = builder.bUser;
        this.startTimeStamp = builder.bStartTimeStamp;
        this.endTimeStamp = builder.bEndTimeStamp;
        this.activeStartTimeStamp = builder.bActiveStartTimeStamp;
        this.activeEndTimeStamp = builder.bActiveEndTimeStamp;
        this.historyDays = builder.bHistoryDays;
        this.equipment = builder.bEquipment;
    }

    @Override
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public String[] getEquipments() {
        // Returns a fresh copy on each call, so editing the result does not change this parameter
        // or its hashCode; null is returned when no equipments were set.
        return ArrayUtils.clone(this.equipments);
    }

    public void setEquipments(String[] equipments) {
        // Stores a copy, so later changes to the caller's array do not leak in.
        this.equipments = ArrayUtils.clone(equipments);
    }

    @Override
    public String getPdId() {
        return pdId;
    }

    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    @Override
    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public String getReticle() {
        return reticle;
    }

    public void setReticle(String reticle) {
        this.reticle = reticle;
    }

    @Override
    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    @Override
    public String getFixture() {
        return fixture;
    }

    public void setFixture(String fixture) {
        this.fixture = fixture;
    }

    @Override
    public String getFixtureGroup() {
        return fixtureGroup;
    }

    public void setFixtureGroup(String fixtureGroup) {
        this.fixtureGroup = fixtureGroup;
    }

    @Override
    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    @Override
    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    @Override
    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    @Override
    public String getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    @Override
    public String getReticleGroup() {
        return reticleGroup;
    }

    public void setReticleGroup(String reticleGroup) {
        this.reticleGroup = reticleGroup;
    }

    @Override
    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    @Override
    public String getLogicalRecipe() {
        return logicalRecipe;
    }

    public void setLogicalRecipe(String logicalRecipe) {
        this.logicalRecipe = logicalRecipe;
    }

    @Override
    public Long getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(Long timeFrame) {
        this.timeFrame = timeFrame;
    }

    @Override
    public String getChamber() {
        return chamber;
    }

    public void setChamber(String chamber) {
        this.chamber = chamber;
    }

    @Override
    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    @Override
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    @Override
    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    @Override
    public String getActiveStartTimeStamp() {
        return activeStartTimeStamp;
    }

    public void setActiveStartTimeStamp(String activeStartTimeStamp) {
        this.activeStartTimeStamp = activeStartTimeStamp;
    }

    @Override
    public String getActiveEndTimeStamp() {
        return activeEndTimeStamp;
    }

    public void setActiveEndTimeStamp(String activeEndTimeStamp) {
        this.activeEndTimeStamp = activeEndTimeStamp;
    }

    @Override
    public String getHistoryDays() {
        // Returned as the raw string that was set; no conversion to a number happens here.
        return historyDays;
    }

    public void setHistoryDays(String historyDays) {
        this.historyDays = historyDays;
    }

    @Override
    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    /**
     * Builder pattern class to handle the complex constructor of the InhibitSearchParameter class.
     */
    public static class Builder {
        private String bModule;
        private String[] bEquipments;
        private String bPdId;
        private String bReasonCode;
        private String bReticle;
        private String bWorkArea;
        private Long bTimeFrame;

        private String bFixture;
        private String bFixtureGroup;
        private String bProductGroup;
        private String bProduct;
        private String bRoute;
        private String bOperationNumber;
        private String bReticleGroup;
        private String bTechnology;
        private String bLogicalRecipe;
        private String bChamber;
        private String bRecipe;
        private String bUser;
        private String bStartTimeStamp;
        private String bEndTimeStamp;
        private String bActiveStartTimeStamp;
        private String bActiveEndTimeStamp;
        private String bHistoryDays;
        private String bEquipment;

        public Builder module(String aModule) {
            this.bModule = aModule;
            return this;
        }

        public Builder equipments(String[] aEquipments) {
            // Clones at entry, so changing the caller's array after this call does not affect the
            // built parameter.
            this.bEquipments = ArrayUtils.clone(aEquipments);
            return this;
        }

        public Builder pdId(String aPdId) {
            this.bPdId = aPdId;
            return this;
        }

        public Builder reasonCode(String aReasonCode) {
            this.bReasonCode = aReasonCode;
            return this;
        }

        public Builder reticle(String aReticle) {
            this.bReticle = aReticle;
            return this;
        }

        public Builder workArea(String aWorkArea) {
            this.bWorkArea = aWorkArea;
            return this;
        }

        public Builder timeFrame(Long aTimeFrame) {
            this.bTimeFrame = aTimeFrame;
            return this;
        }

        public Builder fixture(String aFixture) {
            this.bFixture = aFixture;
            return this;
        }

        public Builder fixtureGroup(String aFixtureGroup) {
            this.bFixtureGroup = aFixtureGroup;
            return this;
        }

        public Builder productGroup(String aProductGroup) {
            this.bProductGroup = aProductGroup;
            return this;
        }

        public Builder product(String aProduct) {
            this.bProduct = aProduct;
            return this;
        }

        public Builder route(String aRoute) {
            this.bRoute = aRoute;
            return this;
        }

        public Builder operationNumber(String aOperationNumber) {
            this.bOperationNumber = aOperationNumber;
            return this;
        }

        public Builder reticleGroup(String aReticleGroup) {
            this.bReticleGroup = aReticleGroup;
            return this;
        }

        public Builder technology(String aTechnology) {
            this.bTechnology = aTechnology;
            return this;
        }

        public Builder logicalRecipe(String aLogicalRecipe) {
            this.bLogicalRecipe = aLogicalRecipe;
            return this;
        }

        public Builder chamber(String aChamber) {
            this.bChamber = aChamber;
            return this;
        }

        public Builder recipe(String aRecipe) {
            this.bRecipe = aRecipe;
            return this;
        }

        public Builder user(String aUser) {
            this.bUser = aUser;
            return this;
        }

        public Builder startTimeStamp(String aStartTimeStamp) {
            this.bStartTimeStamp = aStartTimeStamp;
            return this;
        }

        public Builder endTimeStamp(String aEndTimeStamp) {
            this.bEndTimeStamp = aEndTimeStamp;
            return this;
        }

        public Builder activeStartTimeStamp(String aActiveStartTimeStamp) {
            this.bActiveStartTimeStamp = aActiveStartTimeStamp;
            return this;
        }

        public Builder activeEndTimeStamp(String aActiveEndTimeStamp) {
            this.bActiveEndTimeStamp = aActiveEndTimeStamp;
            return this;
        }

        public Builder historyDays(String aHistoryDays) {
            this.bHistoryDays = aHistoryDays;
            return this;
        }

        public Builder equipment(String aEquipment) {
            this.bEquipment = aEquipment;
            return this;
        }

        /**
         * Passes this builder to the public constructor, which reads the current field values at
         * that moment.
         */
        public InhibitSearchParameter build() {
            return new InhibitSearchParameter(this);
        }
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Map<String, List<SerializableLocation>> getLocationList() {
        // Returns the live map, not a copy, so changes made by the caller are seen by every later
        // reader of this parameter.
        return locationList;
    }

    public void setLocationList(Map<String, List<SerializableLocation>> locationList) {
        // Stores the reference without copying; passing null makes getLocationList return null.
        this.locationList = locationList;
    }

    @Override
    public LocationService getLocationService() {
        return locationService;
    }

    public void setLocationService(LocationService locationService) {
        this.locationService = locationService;
    }

    @Override
    public String toString() {
        // ToStringBuilder prints the contents of the equipments array rather than its identity.
        // The data source, location service and location map are omitted.
        return new ToStringBuilder(this).append("module", module).append("equipments", equipments).append("pdId", pdId)
                .append("reasonCode", reasonCode).append("reticle", reticle).append("workArea", workArea).append("timeFrame", timeFrame)
                .append("fixture", fixture).append("fixtureGroup", fixtureGroup).append("productGroup", productGroup).append("product", product)
                .append("route", route).append("operationNumber", operationNumber).append("reticleGroup", reticleGroup)
                .append("technology", technology).append("logicalRecipe", logicalRecipe).append("chamber", chamber).append("recipe", recipe)
                .append("user", user).append("startTimeStamp", startTimeStamp).append("endTimeStamp", endTimeStamp)
                .append("activeStartTimeStamp", activeStartTimeStamp).append("activeEndTimeStamp", activeEndTimeStamp)
                .append("historyDays", historyDays).append("equipment", equipment).toString();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder hashes the equipments array element by element, which keeps this
        // consistent with equals. That equals compares the array by content too, and uses the same
        // field set.
        return new HashCodeBuilder().append(module).append(equipments).append(pdId).append(reasonCode).append(reticle).append(workArea)
                .append(timeFrame).append(fixture).append(fixtureGroup).append(productGroup).append(product).append(route).append(operationNumber)
                .append(reticleGroup).append(technology).append(logicalRecipe).append(chamber).append(recipe).append(user).append(startTimeStamp)
                .append(endTimeStamp).append(activeStartTimeStamp).append(activeEndTimeStamp).append(historyDays).append(equipment).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null. It accepts subclass instances, which
        // are then compared on these same fields.
        if (!(obj instanceof InhibitSearchParameter)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        InhibitSearchParameter otherObject = (InhibitSearchParameter) obj;
        // Compares every filter field, arrays by content, and stops at the first difference. Two
        // parameters that differ only in data source, location service or location map are equal.
        return new EqualsBuilder().append(module, otherObject.module).append(equipments, otherObject.equipments).append(pdId, otherObject.pdId)
                .append(reasonCode, otherObject.reasonCode).append(reticle, otherObject.reticle).append(workArea, otherObject.workArea)
                .append(timeFrame, otherObject.timeFrame).append(fixture, otherObject.fixture).append(fixtureGroup, otherObject.fixtureGroup)
                .append(productGroup, otherObject.productGroup).append(product, otherObject.product).append(route, otherObject.route)
                .append(operationNumber, otherObject.operationNumber).append(reticleGroup, otherObject.reticleGroup)
                .append(technology, otherObject.technology).append(logicalRecipe, otherObject.logicalRecipe).append(chamber, otherObject.chamber)
                .append(recipe, otherObject.recipe).append(user, otherObject.user).append(startTimeStamp, otherObject.startTimeStamp)
                .append(endTimeStamp, otherObject.endTimeStamp).append(activeStartTimeStamp, otherObject.activeStartTimeStamp)
                .append(activeEndTimeStamp, otherObject.activeEndTimeStamp).append(historyDays, otherObject.historyDays)
                .append(equipment, otherObject.equipment).isEquals();
    }
}
