/*
 * Read-only JPA mapping of the flow parameters for one operation of a product. Every column is
 * neither insertable nor updatable, so the entity is only loaded and never written through. Rows
 * are keyed by product spec, PD and operation number through FlowParamId. The named queries select
 * by product, optionally narrowed by main PD or by PD, and always sort by module sequence and then
 * PD sequence. getTct picks one of three TCT columns by wafer count, and equals/hashCode depend
 * only on the composite key.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Each query sorts by seqNoModule and then seqNoPd, so rows come back grouped by module and,
 * within a module, in PD order. findByProductAndPds binds a collection to :pdIds for its IN
 * clause.
 */
@Entity
@Table(name = "V_XF_FLOW_PARAM")
@IdClass(FlowParamId.class)
@NamedQueries(value = {
		@NamedQuery(name = "FlowParam.findByRouteAndProduct", query = "select fp from FlowParam fp where fp.mainPdId = :mainPdId and fp.prodSpecId = :prodSpecId order by fp.seqNoModule, fp.seqNoPd"),
		@NamedQuery(name = "FlowParam.findByRouteProductAndPd", query = "select fp from FlowParam fp where fp.mainPdId = :mainPdId and fp.prodSpecId = :prodSpecId and fp.pdId = :pdId order by fp.seqNoModule, fp.seqNoPd"),
		@NamedQuery(name = "FlowParam.findByProduct", query = "select fp from FlowParam fp where fp.prodSpecId = :prodSpecId order by fp.seqNoModule, fp.seqNoPd"),
		@NamedQuery(name = "FlowParam.findByProductAndPds", query = "select fp from FlowParam fp where fp.prodSpecId = :prodSpecId and fp.pdId in :pdIds order by fp.seqNoModule, fp.seqNoPd")})
public class FlowParam implements Serializable {
	private static final long serialVersionUID = -2268704801784399211L;

	// The three @Id fields must match FlowParamId's fields by name and type, which the @IdClass
	// mapping requires.
	@Id
	@Column(name = "PRODSPEC_ID", insertable = false, updatable = false, length = 64)
	private String prodSpecId;

	@Id
	@Column(name = "PD_ID", insertable = false, updatable = false, length = 64)
	private String pdId;

	@Id
	@Column(name = "OPE_NO", insertable = false, updatable = false, length = 129)
	private String opeNo;

	// mainPdId is not part of the key, so rows that differ only in this column would count as the
	// same entity.
	@Column(name = "MAINPD_ID", insertable = false, updatable = false, length = 64)
	private String mainPdId;

	@Column(name = "SEQNO_MODULE", insertable = false, updatable = false, nullable = false)
	private long seqNoModule;

	@Column(name = "SEQNO_PD", insertable = false, updatable = false, nullable = false)
	private long seqNoPd;

	@Column(name = "PHOTO_LAYER", insertable = false, updatable = false, length = 64)
	private String photoLayer;

	@Column(name = "MANDATORY_FLAG", insertable = false, updatable = false)
	private long mandatoryFlag;

	@Column(name = "LAG_TIME", insertable = false, updatable = false)
	private double lagTime;

	@Column(name = "TRANSPORT_TIME", insertable = false, updatable = false)
	private double transportTime;

	@Column(name = "PRE_PROCESS_TIME", insertable = false, updatable = false)
	private double preProcessTime;

	@Column(name = "PROCESS_TIME_6_WFR", insertable = false, updatable = false)
	private double processTime6Wfr;

	@Column(name = "PROCESS_TIME_12_WFR", insertable = false, updatable = false)
	private double processTime12Wfr;

	@Column(name = "PROCESS_TIME_25_WFR", insertable = false, updatable = false)
	private double processTime25Wfr;

	@Column(name = "POST_PROCESS_TIME", insertable = false, updatable = false)
	private double postPrcessTime;

	@Column(name = "WAFER_SAMPLE_RATE", insertable = false, updatable = false)
	private double waferSampleRate;

	@Column(name = "PD_SAMPLE_RATE", insertable = false, updatable = false)
	private double pdSampleRate;

	@Column(name = "TCT_6_WFR", insertable = false, updatable = false)
	private double tct6Wfr;

	@Column(name = "TCT_12_WFR", insertable = false, updatable = false)
	private double tct12Wfr;

	@Column(name = "TCT_25_WFR", insertable = false, updatable = false)
	private double tct25Wfr;

	public String getProdSpecId() {
		return prodSpecId;
	}

	public String getMainPdId() {
		return mainPdId;
	}

	public String getPdId() {
		return pdId;
	}

	public String getOpeNo() {
		return opeNo;
	}

	public long getSeqNoModule() {
		return seqNoModule;
	}

	public long getSeqNoPd() {
		return seqNoPd;
	}

	public String getPhotoLayer() {
		return photoLayer;
	}

	public long getMandatoryFlag() {
		return mandatoryFlag;
	}

	public double getLagTime() {
		return lagTime;
	}

	public double getTransportTime() {
		return transportTime;
	}

	public double getPreProcessTime() {
		return preProcessTime;
	}

	public double getProcessTime6Wfr() {
		return processTime6Wfr;
	}

	public double getProcessTime12Wfr() {
		return processTime12Wfr;
	}

	public double getProcessTime25Wfr() {
		return processTime25Wfr;
	}

	public double getPostPrcessTime() {
		return postPrcessTime;
	}

	public double getWaferSampleRate() {
		return waferSampleRate;
	}

	public double getPdSampleRate() {
		return pdSampleRate;
	}

	public double getTct6Wfr() {
		return tct6Wfr;
	}

	public double getTct12Wfr() {
		return tct12Wfr;
	}

	public double getTct25Wfr() {
		return tct25Wfr;
	}

	// Chooses the TCT column by wafer count. A count below 9 uses the 6-wafer value, 9 through 18
	// the 12-wafer value, and 19 or more the 25-wafer value. For example, quantity 12 returns
	// tct12Wfr and 19 returns tct25Wfr. Zero or a negative count falls into the first branch.
	public double getTct(long quantity) {
		if (quantity < 9) {
			return getTct6Wfr();
		}

		else if (quantity < 19) {
			return getTct12Wfr();
		}

		else {
			return getTct25Wfr();
		}
	}

	// Builds a new FlowParamId on every call, so the key always reflects the current field values
	// and is never cached.
	public FlowParamId getId() {
		return FlowParamId.extractId(this);
	}

	@Override
	public int hashCode() {
		// Hashes the same three key fields that equals compares, which keeps the two consistent;
		// non-key columns play no part.
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		// Requires an exact class match, so an instance never equals an instance of a subclass.
		if (getClass() != obj.getClass()) {
			return false;
		}

		FlowParamId otherId = FlowParamId.extractId((FlowParam) obj);

		return getId().equals(otherId);
	}

	@Override
	public String toString() {
		return String.format(
				"FlowParam [prodSpecId=%s, mainPdId=%s, pdId=%s, opeNo=%s, seqNoModule=%s, seqNoPd=%s, photoLayer=%s, mandatoryFlag=%s, lagTime=%s, transportTime=%s, preProcessTime=%s, processTime6Wfr=%s, processTime12Wfr=%s, processTime24Wfr=%s, postPrcessTime=%s, waferSampleRate=%s, pdSampleRate=%s, tct6Wfr=%s, tct12Wfr=%s, tct25Wfr=%s]",
				prodSpecId, mainPdId, pdId, opeNo, seqNoModule, seqNoPd, photoLayer, mandatoryFlag, lagTime,
				transportTime, preProcessTime, processTime6Wfr, processTime12Wfr, processTime25Wfr, postPrcessTime,
				waferSampleRate, pdSampleRate, tct6Wfr, tct12Wfr, tct25Wfr);
	}

}
