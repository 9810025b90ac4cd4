/*
 * Value object for an ERP item's route, product group, target, turnkey type and customer list.
 * Equality and hashing cover all six fields, so equal attribute sets collapse to one entry in
 * hash-based collections. Every String starts as the empty string and the customer list as an
 * empty ArrayList, so a fresh instance has no nulls until a setter passes one in.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ErpItemAttributeDto implements Serializable {
	
	private static final long serialVersionUID = -7390053216377993363L;
	private String mERPItem = "";
	private String mRoute = "";
	private String mProductGroup = "";
	private String mTarget = "";
	private String mTurnkeyType = "";
	
	public String getTurnkeyType() {
		return mTurnkeyType;
	}
	public void setTurnkeyType(String mTurnkeyType) {
		this.mTurnkeyType = mTurnkeyType;
	}
	public String getTarget() {
		return mTarget;
	}
	public void setTarget(String mTarget) {
		this.mTarget = mTarget;
	}
	/**
	 * Compared by List equality, so order matters: customers [A, B] and [B, A] make two unequal
	 * items.
	 */
	private List<String> mCustomerList = new ArrayList<String>();
	public String getERPItem() {
		return mERPItem;
	}
	public void setERPItem(String pERPItem) {
		this.mERPItem = pERPItem;
	}
	public String getRoute() {
		return mRoute;
	}
	public void setRoute(String proute) {
		this.mRoute = proute;
	}
	public String getProductGroup() {
		return mProductGroup;
	}
	public void setProductGroup(String pproductGroup) {
		this.mProductGroup = pproductGroup;
	}
	/**
	 * Returns the list held by this object, not a copy, so editing it changes equals and hashCode.
	 */
	public List<String> getCustomerList() {
		return mCustomerList;
	}
	public void setCustomerList(List<String> customerList) {
		this.mCustomerList = customerList;
	}
	
    @Override
    public int hashCode(){
           // Hashes the same six fields that equals compares, which keeps the two consistent.
           // Changing any field after using the object as a HashSet element or HashMap key makes
           // it unfindable there.
           return new HashCodeBuilder().append(this.mCustomerList).append(this.mERPItem).append(this.mProductGroup).append(this.mRoute).append(this.mTarget).append(this.mTurnkeyType).toHashCode();
    }
    
    @Override
    public boolean equals(Object obj){
           // instanceof rejects null and other types, but a subclass instance can still compare
           // equal.
           if (obj instanceof ErpItemAttributeDto) {
        	   ErpItemAttributeDto pcItem = (ErpItemAttributeDto) obj;
                  return new EqualsBuilder()
                  .append(this.mCustomerList, pcItem.mCustomerList)
                  .append(this.mERPItem, pcItem.mERPItem)
                  .append(this.mProductGroup, pcItem.mProductGroup)
                  .append(this.mRoute, pcItem.mRoute)
                  .append(this.mTarget, pcItem.mTarget)
                  .append(this.mTurnkeyType, pcItem.mTurnkeyType)
                  .isEquals();
           } else {
                  return false;
           }
    }
    @Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ErpItemAttributeDto [mERPItem=");
		builder.append(mERPItem);
		builder.append(", mRoute=");
		builder.append(mRoute);
		builder.append(", mProductGroup=");
		builder.append(mProductGroup);
		builder.append(", mCustomerList=");
		builder.append(mCustomerList);
		builder.append(", mTarget=");
		builder.append(mTarget);
		builder.append(", mTurnkeyType=");
		builder.append(mTurnkeyType);
		builder.append("]");
		return builder.toString();
	}
    
}
