/*
 * Holds the transfer route, operation and operation name shown in the transfer column of the
 * overview table. Equality and hash code use all three strings, so instances with the same
 * transfer values compare equal and hash alike.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * POJO for the transfer column of the overview table.
 */
public class OverviewTransferCol implements Serializable {
	private static final long serialVersionUID = -8334176986113901373L;
	private String transRoute;
	private String transOp;
	private String transOpName;

	public OverviewTransferCol(String transRoute, String transOp,
			String transOpName) {
		super();
		this.transRoute = transRoute;
		this.transOp = transOp;
		this.transOpName = transOpName;
	}

	public String getTransRoute() {
		return transRoute;
	}

	public void setTransRoute(String transRoute) {
		this.transRoute = transRoute;
	}

	public String getTransOp() {
		return transOp;
	}

	public void setTransOp(String transOp) {
		this.transOp = transOp;
	}

	public String getTransOpName() {
		return transOpName;
	}

	public void setTransOpName(String transOpName) {
		this.transOpName = transOpName;
	}

	@Override
	public String toString() {
		return "OverviewTransferCol [transRoute=" + transRoute + ", transOp="
				+ transOp + ", transOpName=" + transOpName + "]";
	}

	/**
	 * Hashes exactly the fields equals compares, so equal instances share a hash code. Mutating a
	 * field while the object sits in a hash set or map key changes its hash.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder hb = new HashCodeBuilder();
        hb.append(transOp).append(transOpName).append(transRoute);
        return hb.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Non-OverviewTransferCol objects and null are unequal. Each string pair is compared
		// null-safely, so two null operation names count as equal.
		if (obj instanceof OverviewTransferCol) {
			OverviewTransferCol other = (OverviewTransferCol) obj;
			return new EqualsBuilder()
					.append(transOp, other.transOp)
					.append(transOpName, other.transOpName)
					.append(transRoute, other.transRoute)
					.isEquals();
		}
		return false;
	}

}
