/*
 * Wraps an inhibit identifier, its EntityInhibitAttributes, an owner string and a release time
 * string. It can be filled field by field through setters or in one step through the nested
 * Builder. toString, hashCode and equals all cover the same four fields through the Commons Lang
 * builders. Two instances are therefore equal when all four fields match under their own equals.
 * Because EntityInhibitAttributes does not override equals, the attributes field matches only when
 * both sides refer to the same object.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class EntityInhibitInfo implements Serializable {
    /**
     * A fixed serialization version keeps the stream ID stable across recompiles; incompatible
     * field changes still break reading data written earlier.
     */
    private static final long serialVersionUID = 1089849026339010659L;

    private ObjectIdentifier inhibitID;
    private EntityInhibitAttributes attributes;
    private String inhibitOwner;
    private String releaseTime;

    /**
     * Leaves every field null; none of them has a default value.
     */
    public EntityInhibitInfo(){}

    /**
     * Copies the builder's current field values, so the new object shares the referenced objects
     * with the builder.
     */
    public EntityInhibitInfo(Builder builder) {
        this.inhibitID = builder.inhibitID;
        this.attributes = builder.attributes;
        this.inhibitOwner = builder.inhibitOwner;
        this.releaseTime = builder.releaseTime;
    }

    public EntityInhibitAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(EntityInhibitAttributes attributes) {
        this.attributes = attributes;
    }

    public ObjectIdentifier getInhibitID() {
        return inhibitID;
    }

    public void setInhibitID(ObjectIdentifier inhibitID) {
        this.inhibitID = inhibitID;
    }

    public String getInhibitOwner() {
        return inhibitOwner;
    }

    public void setInhibitOwner(String inhibitOwner) {
        this.inhibitOwner = inhibitOwner;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * Builder().setInhibitID(id).setInhibitOwner(owner).build(); any field never set stays null.
     */
    public static class Builder {
        private ObjectIdentifier inhibitID;
        private EntityInhibitAttributes attributes;
        private String inhibitOwner;
        private String releaseTime;
        
        public Builder setInhibitID(ObjectIdentifier inhibitID) {
            this.inhibitID = inhibitID;
            return this;
        }
        
        public Builder setAttributes(EntityInhibitAttributes attributes) {
            this.attributes = attributes;
            return this;
        }
        
        public Builder setInhibitOwner(String inhibitOwner) {
            this.inhibitOwner = inhibitOwner;
            return this;
        }
        
        public Builder setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
            return this;
        }
        
        /**
         * Can be called repeatedly; each call makes a new EntityInhibitInfo from the builder's
         * current values.
         */
        public EntityInhibitInfo build() {
            return new EntityInhibitInfo(this);
        }
    }
    
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                 .append("Inhibit Id", inhibitID)
                 .append("attributes", attributes)
                 .append("Inhibit Owner", inhibitOwner)
                 .append("Release Time", releaseTime)
                 .toString();
    }
    
    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects give equal hash
        // codes; because the setters are public, the hash changes after a setter runs, which
        // matters while the object is a HashSet member or HashMap key.
        return new HashCodeBuilder()
                .append(inhibitID)
                .append(attributes)
                .append(inhibitOwner)
                .append(releaseTime)
                .toHashCode();
    }
    
    @Override
    public boolean equals(final Object obj) {
        // instanceof is false for null, so equals(null) returns false before any cast is
        // attempted.
        if(!(obj instanceof EntityInhibitInfo)){
            return false;
        }
        // Identity shortcut that skips the field comparison; it runs only for arguments that
        // passed the type check.
        if(this == obj){
            return true;
        }
        EntityInhibitInfo otherObject = (EntityInhibitInfo) obj;
        return new EqualsBuilder()
                      .append(inhibitID, otherObject.inhibitID)
                      .append(attributes, otherObject.attributes)
                      .append(inhibitOwner, otherObject.inhibitOwner)
                      .append(releaseTime, otherObject.releaseTime)
                      .isEquals();
    }
}
