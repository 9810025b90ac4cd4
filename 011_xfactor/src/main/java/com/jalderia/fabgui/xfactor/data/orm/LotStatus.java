/*
 * Maps one row of the lot status view to a JPA entity that also serves as the project's Lot type.
 * Every column is declared insertable = false and updatable = false, so the provider never writes
 * these fields back, including changes made through the few setters. Lots are fetched through the
 * three named queries. Each load also pulls the lot's script parameters eagerly, and
 * getScriptParam then searches them by name. Identity, equality and hashing rest on lotId alone,
 * and parent or child status comes from whether a parent lot id is present.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity over the V_XF_LOT_STATUS view; no mapped column appears in the provider's INSERT or
 * UPDATE statements, so persisting or merging a LotStatus does not change the view's data through
 * these mappings.
 */
@Entity
@Table(name = "V_XF_LOT_STATUS")
@NamedQueries({ 
	// findByLotId binds a single :lotId, findByLotIds expects a collection bound to :lotIds for
	// the IN clause, and findAll returns every row sorted by lotId ascending.
	@NamedQuery(name = "LotStatus.findByLotId", query = "select li from LotStatus li where li.lotId = :lotId"), 
	@NamedQuery(name = "LotStatus.findByLotIds", query = "select li from LotStatus li where li.lotId in (:lotIds)"),
	@NamedQuery(name = "LotStatus.findAll", query = "select li from LotStatus li order by li.lotId")
})
public class LotStatus implements Serializable, Lot {
	
	private static final long serialVersionUID = 2971268487497391908L;
	
	// Primary key and the sole input to equals, hashCode and toString; two LotStatus instances
	// with the same lotId are treated as the same lot.
	@Id
	@Column(name = "LOT_ID", length = 64, insertable = false, updatable = false)
	private String lotId;
	@Column(name = "LOT_FAMILY_ID", length = 64, insertable = false, updatable = false)
	private String lotFamilyId;
	@Column(name = "PARENT_LOT_ID", length = 64, insertable = false, updatable = false)
	private String parentLotId;
	@Column(name = "LOT_TYPE", length = 20, insertable = false, updatable = false)
	private String lotType;
	@Column(name = "SUB_LOT_TYPE", length = 20, insertable = false, updatable = false)
	private String subLotType;
	@Column(name = "SUB_LOT_TYPE_GROUP", length = 128, insertable = false, updatable = false)
	private String subLotTypeGroup;
	@Column(name = "PRIORITY_CLASS", insertable = false, updatable = false)
	private long prioClass;
	@Column(name = "PRODSPEC_ID", length = 64, insertable = false, updatable = false)
	private String product;
	@Column(name = "PROD_MAINPD_ID", length = 64, insertable = false, updatable = false)
	private String origRoute;
	@Column(name = "CUSTOMER_ID", length = 64, insertable = false, updatable = false)
	private String customer;
	@Column(name = "TECH_ID", length = 64, insertable = false, updatable = false)
	private String technology;
	@Column(name = "QTY", insertable = false, updatable = false)
	private long waferQuantity;
	@Column(name = "FSD", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date fabStartDate;
	@Column(name = "FOD_INIT", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date fodInit;
	@Column(name = "FOD_COMMIT", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date fodCommit;
	@Column(name = "FOD_MIN", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date fodMin;
	@Column(name = "FOD_CALC", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date fodCalc;
	@Column(name = "SOD_INIT", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date sodInit;
	@Column(name = "SOD_COMMIT", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date sodCommit;
	@Column(name = "SOD_MIN", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date sodMin;
	@Column(name = "SOD_CALC", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date sodCalc;
	@Column(name = "MAINPD_ID", length = 64, insertable = false, updatable = false)
	private String currentRoute;
	// Kept as raw column text; callers get it only in parsed form through getRouteType.
	@Column(name = "MAINPD_TYPE", length = 20, insertable = false, updatable = false)
	private String currentRouteType;
	@Column(name = "PD_ID", length = 64, insertable = false, updatable = false)
	private String currentPdId;
	@Column(name = "OPE_NO", length = 64, insertable = false, updatable = false)
	private String currentOpeNo;
	@Column(name = "OPE_ENTER_TIME", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date currentPdEnterTime;
	@Column(name = "OPE_PASS_COUNT", insertable = false, updatable = false)
	private long opePassCount;
	@Column(name = "BANK_ID", length = 64, insertable = false, updatable = false)
	private String bankId;
	@Column(name = "LOT_STATE", length = 20, insertable = false, updatable = false)
	private String lotState;
	@Column(name = "LOT_STATUS", length = 20, insertable = false, updatable = false)
	private String lotStatus;
	@Column(name = "LOT_PROCESS_STATE", length = 20, insertable = false, updatable = false)
	private String lotProcessState;
	@Column(name = "LOT_HOLD_STATE", length = 20, insertable = false, updatable = false)
	private String lotHoldState;
	@Column(name = "LOT_INV_STATE", length = 20, insertable = false, updatable = false)
	private String lotInvState;
	@Column(name = "LOT_FINISHED_STATE", length = 20, insertable = false, updatable = false)
	private String lotFinishedState;
	@Column(name = "LOT_OWNER_ID", length = 64, insertable = false, updatable = false)
	private String lotOwner;
	@Column(name = "CURRENT_LOC_FLAG", insertable = false, updatable = false)
	private long currentLocFlag;
	@Column(name = "CREATED_TIME", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdTime;
	@Column(name = "INSERT_TIME", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date insertTime;
	@Column(name = "ARCHIVE_TIME", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date archiveTime;
	@Column(name = "LAST_CALC_TIME", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastCalcTime;
	
	// Inverse side of the relation: LotScriptParam owns it through its lotId property, and the
	// list is loaded together with the lot. Only detach and refresh cascade, so persisting,
	// merging or removing a lot leaves its parameters untouched.
	@OneToMany(mappedBy = "lotId", fetch = FetchType.EAGER, cascade = { CascadeType.DETACH, CascadeType.REFRESH })
	private List<LotScriptParam> scriptParams;

	public List<LotScriptParam> getScriptParams() {
		return this.scriptParams;
	}
	
	// Walks the loaded list in order and returns the first parameter whose name equals paramName.
	// It returns null when nothing matches or the list was never set, so callers must check for
	// null.
	public LotScriptParam getScriptParam(String paramName) {
		if (this.scriptParams != null) {
			for (LotScriptParam sp : this.scriptParams) {
				if (sp.getScriptParamName().equals(paramName))
					return sp;
			}
		}
		return null;
	}

	public void setScriptParams(List<LotScriptParam> scriptParams) {
		// Stores a fresh ArrayList copy, so later additions or removals on the caller's list do
		// not reach this entity; passing null throws NullPointerException from the ArrayList
		// constructor.
		this.scriptParams = new ArrayList<LotScriptParam>(scriptParams);
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getLotId()
	 */
	@Override
	public String getLotId() {
		return lotId;
	}
	
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#setLotId(java.lang.String)
	 */
	@Override
    public void setLotId(String lotId) {
        // Changes the identity used by equals and hashCode, so altering it while the instance sits
        // in a hash-based set or map makes later lookups miss it. The column is neither insertable
        // nor updatable, so the provider does not write the new id.
        this.lotId = lotId;
    }
	
	/**
	 * @return the lotFamilyId
	 */
	public String getLotFamilyId() {
		return lotFamilyId;
	}

	/**
	 * @return the parentLotId
	 */
	public String getParentLotId() {
		return parentLotId;
	}

	/**
	 * @return the lotType
	 */
	public String getLotType() {
		return lotType;
	}

	/**
	 * @return the subLotType
	 */
	public String getSubLotType() {
		return subLotType;
	}
	
	public String getSubLotTypeGroup() {
		return this.subLotTypeGroup;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getPrioClass()
	 */
	@Override
	public long getPrioClass() {
		return prioClass;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getProduct()
	 */
	@Override
	public String getProduct() {
		return product;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getMainRoute()
	 */
	@Override
	public String getMainRoute() {
		// Returns origRoute, read from PROD_MAINPD_ID, not currentRoute from MAINPD_ID;
		// getCurrentRoute returns the latter.
		return origRoute;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getCustomer()
	 */
	@Override
	public String getCustomer() {
		return customer;
	}

	/**
	 * @return the technology
	 */
	public String getTechnology() {
		return technology;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getWaferQuantity()
	 */
	@Override
	public long getWaferQuantity() {
		return waferQuantity;
	}

	/**
	 * @return the fabStartDate
	 */
	public Date getFabStartDate() {
		return fabStartDate;
	}

	/**
	 * @return the fodInit
	 */
	public Date getFodInit() {
		return fodInit;
	}

	/**
	 * @return the fodCommit
	 */
	public Date getFodCommit() {
		return fodCommit;
	}

	/**
	 * @return the fodMin
	 */
	public Date getFodMin() {
		return fodMin;
	}

	/**
	 * @return the fodCalc
	 */
	public Date getFodCalc() {
		return fodCalc;
	}

	/**
	 * @return the sodInit
	 */
	public Date getSodInit() {
		return sodInit;
	}

	/**
	 * @return the sodCommit
	 */
	public Date getSodCommit() {
		return sodCommit;
	}

	/**
	 * @return the sodMin
	 */
	public Date getSodMin() {
		return sodMin;
	}

	/**
	 * @return the sodCalc
	 */
	public Date getSodCalc() {
		return sodCalc;
	}

	/**
	 * @return the currentRoute
	 */
	public String getCurrentRoute() {
		return currentRoute;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getCurrentPdId()
	 */
	@Override
	public String getCurrentPdId() {
		return currentPdId;
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.data.orm.Lot#getCurrentOpeNo()
	 */
	@Override
	public String getCurrentOpeNo() {
		return currentOpeNo;
	}

	/**
	 * @return the currentPdEnterTime
	 */
	public Date getCurrentPdEnterTime() {
		return currentPdEnterTime;
	}

	/**
	 * @return the opePassCount
	 */
	public long getOpePassCount() {
		return opePassCount;
	}
	
	/**
	 * @return the bankId
	 */
	public String getBankId() {
		return bankId;
	}
	
	/**
	 * @return the lotState
	 */
	public String getLotState() {
		return lotState;
	}

	/**
	 * @return the lotStatus
	 */
	public String getLotStatus() {
		return lotStatus;
	}

	/**
	 * @return the lotProcessState
	 */
	public String getLotProcessState() {
		return lotProcessState;
	}

	/**
	 * @return the lotHoldState
	 */
	public String getLotHoldState() {
		return lotHoldState;
	}

	/**
	 * @return the lotInvState
	 */
	public String getLotInvState() {
		return lotInvState;
	}

	/**
	 * @return the lotFinishedState
	 */
	public String getLotFinishedState() {
		return lotFinishedState;
	}

	/**
	 * @return the lotOwner
	 */
	public String getLotOwner() {
		return lotOwner;
	}

	/**
	 * @return the currentLocFlag
	 */
	public long getCurrentLocFlag() {
		return currentLocFlag;
	}

	/**
	 * @return the createdTime
	 */
	public Date getCreatedTime() {
		return createdTime;
	}

	/**
	 * @return the insertTime
	 */
	public Date getInsertTime() {
		return insertTime;
	}

	/**
	 * @return the archiveTime
	 */
	public Date getArchiveTime() {
		return archiveTime;
	}

	/**
	 * @return the lastCalcTime
	 */
	public Date getLastCalcTime() {
		return lastCalcTime;
	}

	public boolean isChild() {
		// A lot counts as a child exactly when PARENT_LOT_ID is non-null; an empty string would
		// still count as a child.
		return this.parentLotId != null;
	}

	public boolean isParent() {
		// Defined as the negation of isChild, so any lot without a parent id reports true here,
		// whether or not another lot names it as its parent.
		return !isChild();
	}
	
	public RouteType getRouteType() {
		// Converts the stored MAINPD_TYPE text through RouteType.parse on every call; nothing is
		// cached, so repeated calls parse again.
		return RouteType.parse(this.currentRouteType);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only lotId, matching equals. For lotId "A" the result is 31 + "A".hashCode() = 31 +
		// 65 = 96, and a null lotId gives 31.
		result = prime * result + ((lotId == null) ? 0 : lotId.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof rather than a class check, so a subclass or provider proxy of LotStatus
		// with the same lotId still compares equal.
		if (!(obj instanceof LotStatus))
			return false;
		LotStatus other = (LotStatus) obj;
		// Two instances that both lack a lotId count as equal, so such instances collapse into one
		// entry in a set.
		if (lotId == null) {
			if (other.lotId != null)
				return false;
		} else if (!lotId.equals(other.lotId))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints only the id, for example LotStatus [lotId=L123], which keeps log lines short even
		// though the entity has many fields.
		return String.format("LotStatus [lotId=%s]",
				lotId);
	}
	
	public void setFod(Date oddCommitted) {
		// Overwrites only fodCommit and leaves fodInit, fodMin and fodCalc unchanged; because
		// FOD_COMMIT is not updatable, the new date lives only in this object.
		this.fodCommit = oddCommitted;
	}
	
	public void setSod(Date oddCommitted) {
		// Works like setFod but on sodCommit; the other SOD dates stay as loaded, and the provider
		// does not write the change.
		this.sodCommit = oddCommitted;
	}
	
	
}
