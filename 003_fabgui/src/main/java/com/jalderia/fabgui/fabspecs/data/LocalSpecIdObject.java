package com.jalderia.fabgui.fabspecs.data;

import java.io.Serializable;

/**
 * One specification id ("C02-ME-E": location "C", class code "02", name "ME", version "E") with the
 * document properties shown in the spec table, or one ERF of a lot (ERF id, lowest split and highest
 * merge operation, status). Ordered by display name.
 */
public class LocalSpecIdObject implements Serializable, Comparable<LocalSpecIdObject> {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields start empty, but a setter given null stores null, which then appears as "null" in the
	 * display name.
	 */
	private String location = "";
	private String classCode = "";
	private String name = "";
	private String version = "";
	private String category = "";
	private String titleShort = "";
	private String module = "";
	private String author = "";
	private String approvalDate = "";

	private String erfid = "";
	private String lowSplitOp = "";
	private String higMergeOp = "";
	private String status = "";

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * A whitespace-only version counts as none, so getDisplayName leaves it out.
	 */
	public boolean hasVersion() {
		return version != null && version.trim().length() > 0;
	}

	/** Location, class code and name, e.g. "C02-ME". */
	public String getDisplayNameWithoutVersion() {
		// Location and class code are joined with no separator: "C" and "02" give "C02".
		return location + classCode + "-" + name;
	}

	/** The full spec id, e.g. "C02-ME-E"; without a version "C02-ME". */
	public String getDisplayName() {
		return hasVersion() ? getDisplayNameWithoutVersion() + "-" + version : getDisplayNameWithoutVersion();
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitleShort() {
		return titleShort;
	}

	public void setTitleShort(String titleShort) {
		this.titleShort = titleShort;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getErfid() {
		return erfid;
	}

	public void setErfid(String erfid) {
		this.erfid = erfid;
	}

	public String getLowSplitOp() {
		return lowSplitOp;
	}

	public void setLowSplitOp(String lowSplitOp) {
		this.lowSplitOp = lowSplitOp;
	}

	public String getHigMergeOp() {
		return higMergeOp;
	}

	public void setHigMergeOp(String higMergeOp) {
		this.higMergeOp = higMergeOp;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public int compareTo(LocalSpecIdObject other) {
		// Ordering is by the display-name string, so "C02-ME" sorts before "C02-ME-E". ERF entries
		// leave the spec fields empty, so every one displays as "-" and they compare as equal.
		return getDisplayName().compareTo(other.getDisplayName());
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
