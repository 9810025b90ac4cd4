/*
 * Maps one T_LI_REQ_DATA row holding lot information: product, route, operation, sublot type,
 * planned start and finish dates, wafer quantity and owner, with several optional attributes. The
 * id comes from a database sequence, and getId and setId override the IdEntity methods. Three
 * one-to-many collections of workflow records are owned by the child entities through mappedBy,
 * and every entity operation cascades to them. The copy constructor copies every scalar field,
 * including the id, but gives the copy new empty collections. equals and hashCode depend only on
 * the id.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import com.jalderia.fabgui.scheduler.LotInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Represents a record entry in T_LI_REQ_DATA table in FABGUI schema
 */
@Entity
@Table(name = "T_LI_REQ_DATA")
public class TReqData implements Serializable, LotInfo, IdEntity
{

    private static final long serialVersionUID = 1L;
    /**
     * allocationSize 1 makes each insert draw one value from SEQ_FABGUI_LOTINFOCHANGE, with no
     * block reserved in memory. Because the field is a primitive long, an unsaved instance has id
     * 0.
     */
    @Id
    @Column(name = "ID", nullable = false, precision = 20)
    @SequenceGenerator(name = "T_LI_REQ_DATA_ID_GENERATOR", sequenceName = "SEQ_FABGUI_LOTINFOCHANGE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "T_LI_REQ_DATA_ID_GENERATOR")
    @Basic(optional = false)
    private long id;
    @Basic(optional = false)
    @Column(name = "PRODUCT_ID")
    private String productId;
    @Basic(optional = false)
    @Column(name = "ROUTE_ID")
    private String routeId;
    @Basic(optional = false)
    @Column(name = "OPERATION_ID")
    private String operationId;
    @Basic(optional = false)
    @Column(name = "OPERATION_NO")
    private String operationNo;
    @Basic(optional = false)
    @Column(name = "SUBLOT_TYPE")
    private String sublotType;
    /**
     * Fields without optional = false, from target through priority and the comment, may be null.
     */
    @Column(name = "TARGET")
    private String target;
    @Column(name = "TURNKEY_TYPE")
    private String turnkeyType;
    @Column(name = "ERP_ITEM")
    private String erpItem;
    @Column(name = "CUSTOMER_CODE")
    private String customerCode;
    @Column(name = "MFG")
    private String mfg;
    @Column(name = "PRIORITY")
    private String priority;
    @Basic(optional = false)
    @Column(name = "START_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;
    @Basic(optional = false)
    @Column(name = "FINISH_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date finishDate;
    @Column(name = "LOT_COMMENT")
    private String lotComment;
    @Basic(optional = false)
    @Column(name = "WAFER_QUANTITY", nullable = false, precision = 20)
    private long waferQuantity;
    @Basic(optional = false)
    @Column(name = "LOT_OWNER")
    private String lotOwner;
    /**
     * mappedBy puts the foreign key on TWorkflowHist.reqData, so the link is stored only when that
     * side is set. Adding to this set alone writes nothing to the link column, and cascade ALL
     * passes persist, merge, remove and refresh on to the members.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reqData")
    private Set<TWorkflowHist> workflowHistSet;
    /**
     * Here the owning side is TWorkflowReq.targetReqData, not a field named reqData.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "targetReqData")
    private Set<TWorkflowReq> workflowReqSet;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reqData")
    private Set<TWorkflow> workflowSet;

    /**
     * Default constructor for TReqData.
     */
    public TReqData()
    {

    }

    /**
     * Copy constructor for TReqData.
     *
     * @param reqData
     */
    public TReqData(TReqData reqData)
    {
        // The copy keeps the source's id, so under equals and hashCode it counts as the same
        // record as the source.
        this.id = reqData.getId();
        this.productId = reqData.getProductId();
        this.routeId = reqData.getRouteId();
        this.operationId = reqData.getOperationId();
        this.operationNo = reqData.getOperationNo();
        this.sublotType = reqData.getSubLotType();
        this.target = reqData.getTarget();
        this.turnkeyType = reqData.getTurnKeyType();
        this.erpItem = reqData.getErpItem();
        this.customerCode = reqData.getCustomerCode();
        this.mfg = reqData.getManufacturingOrderNumber();
        this.priority = reqData.getPriority();
        // The Date references are shared with the source, so changing one date object in place
        // also changes it in the other instance.
        this.startDate = reqData.getPlannedStartDate();
        this.finishDate = reqData.getPlannedFinishDate();
        this.lotComment = reqData.getLotComment();
        this.waferQuantity = reqData.getWaferQuantity();
        this.lotOwner = reqData.getLotOwner();
        // New empty sets mean the source's workflow children are not attached to the copy, and
        // cascades from the copy do not reach them.
        this.workflowHistSet = new HashSet<>();
        this.workflowReqSet = new HashSet<>();
        this.workflowSet = new HashSet<>();
    }

    /**
     * Getter for ID
     *
     * @return long
     */
    @Override
    public long getId()
    {
        return id;
    }

    /**
     * Setter for ID
     *
     * @param id
     */
    @Override
    public void setId(long id)
    {
        // Changing the id changes equals and hashCode, so an instance already held in a hash-based
        // collection will no longer be found there.
        this.id = id;
    }

    /**
     * Returns the product ID of the TReqData
     *
     * @return
     */
    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getRouteId()
    {
        return routeId;
    }

    public void setRouteId(String routeId)
    {
        this.routeId = routeId;
    }

    public String getOperationId()
    {
        return operationId;
    }

    public void setOperationId(String operationId)
    {
        this.operationId = operationId;
    }

    public String getOperationNo()
    {
        return operationNo;
    }

    public void setOperationNo(String operationNo)
    {
        this.operationNo = operationNo;
    }

    public String getSubLotType()
    {
        return sublotType;
    }

    public void setSublotType(String sublotType)
    {
        this.sublotType = sublotType;
    }

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }

    public String getTurnKeyType()
    {
        return turnkeyType;
    }

    public void setTurnkeyType(String turnkeyType)
    {
        this.turnkeyType = turnkeyType;
    }

    public String getErpItem()
    {
        return erpItem;
    }

    public void setErpItem(String erpItem)
    {
        this.erpItem = erpItem;
    }

    public String getCustomerCode()
    {
        return customerCode;
    }

    public void setCustomerCode(String customerCode)
    {
        this.customerCode = customerCode;
    }

    /**
     * The mfg column is exposed under the name manufacturing order number.
     */
    public String getManufacturingOrderNumber()
    {
        return mfg;
    }

    public void setManufacturingOrderNumber(String mfg)
    {
        this.mfg = mfg;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    /**
     * startDate and finishDate are exposed through the planned start and planned finish accessors.
     */
    public Date getPlannedStartDate()
    {
        return startDate;
    }

    public void setPlannedStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getPlannedFinishDate()
    {
        return finishDate;
    }

    public void setPlannedFinishDate(Date finishDate)
    {
        this.finishDate = finishDate;
    }

    public String getLotComment()
    {
        return lotComment;
    }

    public void setLotComment(String lotComment)
    {
        this.lotComment = lotComment;
    }

    public long getWaferQuantity()
    {
        return waferQuantity;
    }

    public void setWaferQuantity(long waferQuantity)
    {
        this.waferQuantity = waferQuantity;
    }

    public String getLotOwner()
    {
        return lotOwner;
    }

    public void setLotOwner(String lotOwner)
    {
        this.lotOwner = lotOwner;
    }

    /**
     * For an instance made with the no-argument constructor this returns null until a set is
     * assigned, while the copy constructor starts it as an empty set.
     */
    public Set<TWorkflowHist> getWorkflowHistSet()
    {
        return workflowHistSet;
    }

    /**
     * Setter for workflowHistSet
     *
     * @param workflowHistSet
     */
    public void setWorkflowHistSet(Set<TWorkflowHist> workflowHistSet)
    {
        this.workflowHistSet = workflowHistSet;
    }

    public Set<TWorkflowReq> getWorkflowReqSet()
    {
        return workflowReqSet;
    }

    /**
     * Setter for workflowReqSet
     *
     * @param workflowReqSet
     */
    public void setWorkflowReqSet(Set<TWorkflowReq> workflowReqSet)
    {
        this.workflowReqSet = workflowReqSet;
    }

    public Set<TWorkflow> getWorkflowSet()
    {
        return workflowSet;
    }

    /**
     * Setter for workflowSet
     *
     * @param workflowSet
     */
    public void setWorkflowSet(Set<TWorkflow> workflowSet)
    {
        this.workflowSet = workflowSet;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // The high and low 32 bits of the id are XORed to fit it into an int. For id 5: 7 × 59 + 5
        // = 418. For id 2^32 the halves give 1, so the hash is 413 + 1 = 414.
        hash = 59 * hash + (int) (this.id ^ (this.id >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Only an instance of exactly this class can match, not a subclass.
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        final TReqData other = (TReqData) obj;
        // Two unsaved instances both have id 0, so they compare equal until ids are assigned.
        return (this.id == other.id);
    }

    @Override
    public String toString()
    {
        // The output shows the runtime class name and the id only.
        return this.getClass().getName() + "[ id=" + id + " ]";
    }
}
