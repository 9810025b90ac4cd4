/*
 * Carries the scheduling attributes ERP item, route, product group, target, turnkey type and a
 * list of customers, and compares and hashes over all six fields. The single-customer accessors
 * sit on top of the list: getCustomer reads its first entry and setCustomer appends to it. Because
 * the list is handed out and taken in by reference, changing it after the object is placed in a
 * hash-based collection changes its hash code.
 */
package com.jalderia.fabgui.scheduler_new.data.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sched Attributes DTO.
 */
public class SchedAttributesDto implements Serializable {

	private static final long serialVersionUID = -7390053216377993363L;
	private String m_ERPItem = "";
	private String m_Route = "";
	private String m_ProductGroup = "";
	private String m_Target = "";
	private String m_TurnkeyType = "";
	/**
	 * Starts as an empty list; setCustomerList can replace it with any list, including null.
	 */
	private List<String> m_CustomerList = new ArrayList<String>();

	public String getERPItem() {
		return m_ERPItem;
	}

	public void setERPItem(String p_ERPItem) {
		this.m_ERPItem = p_ERPItem;
	}

	public String getRoute() {
		return m_Route;
	}

	public void setRoute(String p_route) {
		this.m_Route = p_route;
	}

	public String getProductGroup() {
		return m_ProductGroup;
	}

	public void setProductGroup(String p_productGroup) {
		this.m_ProductGroup = p_productGroup;
	}

	@Deprecated
	public String getCustomer() {
		// Returns an empty string when the list is null or empty, otherwise its first entry; after
		// setCustomer("A") then setCustomer("B") this still returns "A".
		String customer = "";
		if (null != m_CustomerList && !m_CustomerList.isEmpty()) {
			customer = m_CustomerList.get(0);
		}
		return customer;
	}

	@Deprecated
	public void setCustomer(String p_customer) {
		// Appends rather than replaces, so repeated calls grow the list; it throws
		// NullPointerException if setCustomerList(null) was called earlier.
		m_CustomerList.add(p_customer);
	}

	/**
	 * Returns the stored list itself, so changes a caller makes show up here and in equals and
	 * hashCode.
	 */
	public List<String> getCustomerList() {
		return m_CustomerList;
	}

	public void setCustomerList(List<String> p_customerList) {
		m_CustomerList = p_customerList;
	}

	public String getTarget() {
		return m_Target;
	}

	public void setTarget(String p_target) {
		this.m_Target = p_target;
	}

	public String getTurnkeyType() {
		return m_TurnkeyType;
	}

	public void setTurnkeyType(String p_turnkeyType) {
		this.m_TurnkeyType = p_turnkeyType;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the list's ordered hash, so [A, B] and [B, A] give different results; each null
		// field adds 0 before the next multiplication by 31.
		result = prime * result + ((m_CustomerList == null) ? 0 : m_CustomerList.hashCode());
		result = prime * result + ((m_ERPItem == null) ? 0 : m_ERPItem.hashCode());
		result = prime * result + ((m_ProductGroup == null) ? 0 : m_ProductGroup.hashCode());
		result = prime * result + ((m_Route == null) ? 0 : m_Route.hashCode());
		result = prime * result + ((m_Target == null) ? 0 : m_Target.hashCode());
		result = prime * result + ((m_TurnkeyType == null) ? 0 : m_TurnkeyType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
		// SchedAttributesDto.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SchedAttributesDto other = (SchedAttributesDto) obj;
		// Each field pair counts as equal when both are null or when equals holds; List.equals
		// compares elements in order, which keeps this consistent with hashCode.
		if (m_CustomerList == null) {
			if (other.m_CustomerList != null) {
				return false;
			}
		} else if (!m_CustomerList.equals(other.m_CustomerList)) {
			return false;
		}
		if (m_ERPItem == null) {
			if (other.m_ERPItem != null) {
				return false;
			}
		} else if (!m_ERPItem.equals(other.m_ERPItem)) {
			return false;
		}
		if (m_ProductGroup == null) {
			if (other.m_ProductGroup != null) {
				return false;
			}
		} else if (!m_ProductGroup.equals(other.m_ProductGroup)) {
			return false;
		}
		if (m_Route == null) {
			if (other.m_Route != null) {
				return false;
			}
		} else if (!m_Route.equals(other.m_Route)) {
			return false;
		}
		if (m_Target == null) {
			if (other.m_Target != null) {
				return false;
			}
		} else if (!m_Target.equals(other.m_Target)) {
			return false;
		}
		if (m_TurnkeyType == null) {
			if (other.m_TurnkeyType != null) {
				return false;
			}
		} else if (!m_TurnkeyType.equals(other.m_TurnkeyType)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SchedAttributesDto [m_ERPItem=").append(m_ERPItem).append(", m_Route=").append(m_Route)
				.append(", m_ProductGroup=").append(m_ProductGroup).append(", m_CustomerList=").append(m_CustomerList)
				.append(", m_Target=").append(m_Target).append(", m_TurnkeyType=").append(m_TurnkeyType).append("]");
		return builder.toString();
	}

}
