/*
 * Persists one due-date row per lot operation in T_XF_LOT_TRACK, keyed through OperationDueDateId
 * by lot id, main route id, operation number and process id. seqNo is not part of the key, but it
 * orders a lot's rows. The named queries use it both to read a lot's rows in sequence and to
 * bulk-delete everything from a given position onward. Each row carries an estimated and an
 * initial target end time, a store timestamp, a free-text comment, a mask layer and a sample
 * value, held as a short string and exposed as SMPLValue.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import com.jalderia.fabgui.xfactor.data.SMPLValue;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@IdClass(OperationDueDateId.class)
@Table(name = "T_XF_LOT_TRACK")
@NamedQueries(
	{ 
		// The delete queries below are bulk JPQL statements run through executeUpdate; they act on
		// the table directly and do not change OperationDueDate instances already loaded in the
		// persistence context. findByLotIdAndSeqNo sorts by updatedAt descending because several
		// rows of one lot can share a seqNo, so the newest comes first.
		@NamedQuery(name = "OperationDueDate.findByLotId", query = "select odd from OperationDueDate odd where odd.lotId = :lotId order by odd.seqNo"),
		@NamedQuery(name = "OperationDueDate.findByLotIdAndMainPdIdAndSeqNo", query = "select odd from OperationDueDate odd where odd.lotId = :lotId and odd.mainPdId = :mainPdId and odd.seqNo = :seqNo"),	
		@NamedQuery(name = "OperationDueDate.findByLotIdAndSeqNo", query = "select odd from OperationDueDate odd where odd.lotId = :lotId and odd.seqNo = :seqNo order by odd.updatedAt desc"),
		@NamedQuery(name = "OperationDueDate.findByLotIdFromSeqNo", query = "select odd from OperationDueDate odd where odd.lotId = :lotId and odd.seqNo >= :seqNo order by odd.seqNo"),
		@NamedQuery(name = "OperationDueDate.findSingle", query = "select odd from OperationDueDate odd where odd.lotId = :lotId and odd.mainPdId = :mainPdId and odd.opeNo = :opeNo and odd.pdId = :pdId"),
		@NamedQuery(name = "OperationDueDate.deleteByLotIdFromSeqNo", query = "delete OperationDueDate odd where odd.lotId = :lotId and odd.seqNo >= :seqNo"),
		@NamedQuery(name = "OperationDueDate.deleteByLotIdAndMainPdIdFromSeqNo", query = "delete OperationDueDate odd where odd.lotId = :lotId and odd.mainPdId = :mainPdId and odd.seqNo >= :seqNo"),
		@NamedQuery(name = "OperationDueDate.deleteByLotIdAndUntrackedRoutes", query = "delete OperationDueDate odd where odd.lotId = :lotId and odd.mainPdId in (:mainPdIds)"),
		@NamedQuery(name = "OperationDueDate.getCountByLotIdAndMainPdId", query = "select count(odd) from OperationDueDate odd where odd.lotId = :lotId and odd.mainPdId = :mainPdId") 
	}
)
public class OperationDueDate {
	
	// The four @Id fields must keep the same names and types as in OperationDueDateId, which the
	// provider uses as the key class.
	@Id
	@Column(name = "LOT_ID", length = 64, nullable = false)
	private String lotId;
	@Id
	@Column(name = "MAINPD_ID", length = 64, nullable = false)
	private String mainPdId;
	@Id
	@Column(name = "OPE_NO", length = 64, nullable = false)
	private String opeNo;
	@Id
	@Column(name = "PD_ID", length = 64, nullable = false)
	private String pdId;
	// Not unique per lot on its own; only the four id fields form the key.
	@Column(name = "SEQ_NO", nullable = false)
	private long seqNo;
	@Column(name = "OPE_END_TIME_PLAN")
	@Temporal(TemporalType.TIMESTAMP)
	private Date estimateOdd;
	@Column(name = "OPE_END_TIME_PLAN_INIT")
	@Temporal(TemporalType.TIMESTAMP)
	private Date targetOdd;
	@Column(name = "STORE_TIME")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedAt;	
	@Column(name = "CLAIM_MEMO", length = 1024)
	private String comment;
	@Column(name = "MASK_LAYER", length = 64)
	private String maskLayer;
	@Column(name = "SMPL_VALUE", length = 4)
	private String sampleValue;
	
	public OperationDueDate() {
	}
	
	// A null flowParam leaves mainPdId, pdId and opeNo null; these columns are declared
	// non-nullable, so set them through the setters before saving.
	public OperationDueDate(String lotId, FlowParam flowParam) {
		this.lotId = lotId;
		if (flowParam != null) {
			this.mainPdId = flowParam.getMainPdId();
			this.pdId = flowParam.getPdId();
			this.opeNo = flowParam.getOpeNo();
		}
	}
	
	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	public String getMainPdId() {
		return mainPdId;
	}

	public void setMainPdId(String mainPdId) {
		this.mainPdId = mainPdId;
	}

	public String getOpeNo() {
		return opeNo;
	}

	public void setOpeNo(String opeNo) {
		this.opeNo = opeNo;
	}

	public String getPdId() {
		return pdId;
	}

	public void setPdId(String pdId) {
		this.pdId = pdId;
	}	

	public long getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(long seqNo) {
		this.seqNo = seqNo;
	}

	public Date getEstimateOdd() {
		return estimateOdd;
	}

	public void setEstimateOdd(Date estimateOdd) {
		this.estimateOdd = estimateOdd;
	}

	public Date getTargetOdd() {
		return targetOdd;
	}

	public void setTargetOdd(Date targetOdd) {
		this.targetOdd = targetOdd;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getMaskLayer() {
		return maskLayer;
	}

	public void setMaskLayer(String maskLayer) {
		this.maskLayer = maskLayer;
	}

	public SMPLValue getSampleValue() {
		// Converts the stored string through SMPLValue.valueOfOrDefault on each read, so callers
		// get an SMPLValue even though the column holds text.
		return SMPLValue.valueOfOrDefault(sampleValue);
	}

	public void setSampleValue(SMPLValue sampleValue) {
		// Stores the enum's toString text, which has to fit the 4-character column; a null
		// argument throws NullPointerException.
		this.sampleValue = sampleValue.toString();
	}

	public OperationDueDateId getId() {
		// Builds a new key object from the current four key fields on each call, so compare
		// results with equals, not ==.
		return OperationDueDateId.extractId(this);
	}

	@Override
	public String toString() {
		// targetOdd is printed under the label initialOdd, matching its OPE_END_TIME_PLAN_INIT
		// column, and sampleValue appears as the raw stored string.
		return String
				.format("OperationDueDate [lotId=%s, mainPdId=%s, opeNo=%s, pdId=%s, seqNo=%s, initialOdd=%s, estimateOdd=%s, updatedAt=%s, comment=%s, maskLayer=%s, sampleValue=%s]",
						lotId, mainPdId, opeNo, pdId, seqNo, targetOdd, estimateOdd, updatedAt, comment, maskLayer, sampleValue);
	}

}
