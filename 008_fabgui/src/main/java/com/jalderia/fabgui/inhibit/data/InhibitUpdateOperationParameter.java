/*
 * Carries the inputs for updating an inhibit: the inhibit id, start and end times, claim memo,
 * owner, estimated release time and an EntityInhibitInfo. It also carries the calling user's
 * UserInfo, which goes to the base class. Callers fill a Builder with fluent setters and call
 * build(), whose constructor copies every builder field. The result stays mutable through its own
 * setters. equals, hashCode and toString all use the same seven fields and leave out the user
 * info.
 */
package com.jalderia.fabgui.inhibit.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitInfo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class InhibitUpdateOperationParameter extends UserParameterBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inhibitId = null;

	private String starttime = null;

	private String endtime = null;

	private String claimmemo = null;

	/**
	 * The "" initializer is replaced in the constructor by the builder's inhibitOwner, so a built
	 * instance holds null here unless the builder set an owner.
	 */
	private String inhibitOwner = "";

	private String estimatedReleaseTime = null;

	private EntityInhibitInfo entityInhibitInfo;

	/**
	 * userInfo must go to super first; the remaining fields are copied straight from the builder,
	 * and nothing is checked or defaulted.
	 */
	public InhibitUpdateOperationParameter(final Builder builder) {
		super(builder.userInfo);
		inhibitId = builder.inhibitId;
		claimmemo = builder.claimmemo;
		starttime = builder.starttime;
		endtime = builder.endtime;
		inhibitOwner = builder.inhibitOwner;
		estimatedReleaseTime=builder.estimatedReleaseTime;
		entityInhibitInfo = builder.entityInhibitInfo;
		estimatedReleaseTime=builder.estimatedReleaseTime;
	}

	@Override
	public String getParameterInfo() {
		return null;
	}

	public EntityInhibitInfo getEntityInhibitInfo() {
		return entityInhibitInfo;
	}

	public void setEntityInhibitInfo(final EntityInhibitInfo entityInhibitInfo) {
		this.entityInhibitInfo = entityInhibitInfo;
	}


	public String getClaimmemo() {
		return claimmemo;
	}

	public void setClaimmemo(final String claimmemo) {
		this.claimmemo = claimmemo;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(final String endtime) {
		this.endtime = endtime;
	}

	public String getInhibitId() {
		return inhibitId;
	}

	public void setInhibitId(final String inhibitId) {
		this.inhibitId = inhibitId;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(final String starttime) {
		this.starttime = starttime;
	}

	public String getInhibitOwner() {
		return inhibitOwner;
	}

	public void setInhibitOwner(final String inhibitOwner) {
		this.inhibitOwner = inhibitOwner;
	}

	public String getEstimatedReleaseTime() {
		return estimatedReleaseTime;
	}

	public void setEstimatedReleaseTime(final String estimatedReleaseTime) {
		this.estimatedReleaseTime = estimatedReleaseTime;
	}

	/**
	 * Each setter stores its argument and returns this so calls can be chained. Any field never
	 * set stays null in the built object.
	 */
	public static class Builder {

		private String inhibitId;

		private String starttime;

		private String endtime;

		private String claimmemo;

		private String inhibitOwner;

		private String estimatedReleaseTime;

		private EntityInhibitInfo entityInhibitInfo;

		private UserInfo userInfo;

		public Builder setUserInfo(final UserInfo userInfo) {
			this.userInfo = userInfo;
			return this;
		}

		public Builder setInhibitId(final String inhibitId) {
			this.inhibitId = inhibitId;
			return this;
		}

		public Builder setStarttime(final String starttime) {
			this.starttime = starttime;
			return this;
		}

		public Builder setEndtime(final String endtime) {
			this.endtime = endtime;
			return this;
		}

		public Builder setClaimmemo(final String claimmemo) {
			this.claimmemo = claimmemo;
			return this;
		}

		public Builder setInhibitOwner(final String inhibitOwner) {
			this.inhibitOwner = inhibitOwner;
			return this;
		}

		public Builder setEstimatedReleaseTime(final String estimatedReleaseTime) {
			this.estimatedReleaseTime = estimatedReleaseTime;
			return this;
		}

		public Builder setEntityInhibitInfo(final EntityInhibitInfo entityInhibitInfo) {
			this.entityInhibitInfo = entityInhibitInfo;
			return this;
		}

		/**
		 * May be called more than once. Each call makes a new instance from the builder's current
		 * values, and all such instances hold the same EntityInhibitInfo reference.
		 */
		public InhibitUpdateOperationParameter build() {
			return new InhibitUpdateOperationParameter(this);
		}
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("Inhibit Id", inhibitId).append("EntityInhibitInfo", entityInhibitInfo)
				.append("Inhibit Owner", inhibitOwner).append("Start Time", starttime).append("End Time", endtime)
				.append("claim Memo", claimmemo).append("Release Time", estimatedReleaseTime).toString();
	}

	/**
	 * Hashes the same fields that equals compares, in the same order, so equal objects give equal
	 * hash codes.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(inhibitId).append(entityInhibitInfo).append(inhibitOwner)
				.append(starttime).append(endtime).append(claimmemo).append(estimatedReleaseTime).toHashCode();
	}

	/**
	 * The instanceof test comes first, so null gives false before the identity check. A subclass
	 * instance can compare equal if its seven fields match. The inherited user info is not
	 * compared.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof InhibitUpdateOperationParameter)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		final InhibitUpdateOperationParameter otherObject = (InhibitUpdateOperationParameter) obj;
		return new EqualsBuilder().append(inhibitId, otherObject.inhibitId)
				.append(entityInhibitInfo, otherObject.entityInhibitInfo).append(inhibitOwner, otherObject.inhibitOwner)
				.append(starttime, otherObject.starttime).append(endtime, otherObject.endtime)
				.append(claimmemo, otherObject.claimmemo)
				.append(estimatedReleaseTime, otherObject.estimatedReleaseTime).isEquals();
	}

}
