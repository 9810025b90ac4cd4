/*
 * Holds the target route, operation and operation name shown in the target column of the overview
 * table. Equality and hash code are built from all three strings, so two separate instances with
 * the same route and operation values compare equal.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * POJO for the target column of the overview table.
 */
public class OverViewTargetCol implements Serializable {

	private static final long serialVersionUID = -3406603573220510715L;

	private String targetRoute;
	private String targetOp;
	private String targetOpName;

	public OverViewTargetCol(String targetRoute, String targetOp,
			String targetOpName) {
		super();
		this.targetRoute = targetRoute;
		this.targetOp = targetOp;
		this.targetOpName = targetOpName;
	}

	public String getTargetRoute() {
		return targetRoute;
	}

	public void setTargetRoute(String targetRoute) {
		this.targetRoute = targetRoute;
	}

	public String getTargetOp() {
		return targetOp;
	}

	public void setTargetOp(String targetOp) {
		this.targetOp = targetOp;
	}

	public String getTargetOpName() {
		return targetOpName;
	}

	public void setTargetOpName(String targetOpName) {
		this.targetOpName = targetOpName;
	}

	@Override
	public String toString() {
		// The printed prefix reads OverviewTargetColRenderer rather than this class's name, so log
		// output of this object carries that name.
		return "OverviewTargetColRenderer [targetRoute=" + targetRoute
				+ ", targetOp=" + targetOp + ", targetOpName=" + targetOpName
				+ "]";
	}

	/**
	 * Uses the same three fields as equals, which keeps equal instances at equal hash codes.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder hb = new HashCodeBuilder();
        hb.append(targetOp).append(targetOpName).append(targetRoute);
        return hb.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Anything that is not an OverViewTargetCol, null included, is unequal. Null fields match
		// other null fields.
		if (obj instanceof OverViewTargetCol) {
			OverViewTargetCol other = (OverViewTargetCol) obj;
			return new EqualsBuilder()
					.append(targetOp, other.targetOp)
					.append(targetOpName, other.targetOpName)
					.append(targetRoute, other.targetRoute)
					.isEquals();
		}
		return false;
	}

}
