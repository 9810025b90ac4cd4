/*
 * Bundles an equipment information inquiry answer built from EqpBRInfo100 and EqpStatusInfo090
 * parts, together with the PM, chamber, port, in-process and reserved control job, and inhibition
 * parts. It also carries three separate EqpStockerInfo parts (stocker, UTS and SLM UTS), an
 * additional reticle attribute and a sequence of equipment containers. The class is a plain
 * serializable holder: fields are only assigned and returned, nothing is validated or copied, and
 * under the no-argument constructor every part reads back as null until set.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpInfoInqResult100 implements Serializable {
    private ObjectIdentifier equipmentID;
    private EqpBRInfo100 equipmentBRInfo;
    private EqpStatusInfo090 equipmentStatusInfo;
    private EqpPMInfo equipmentPMInfo;
    private EqpChamberInfo equipmentChamberInfo;
    private EqpPortInfo equipmentPortInfo;
    private EqpInprocessingControlJob[] equipmentInprocessingControlJobs;
    private EqpReservedControlJobInfo equipmentReservedControlJobInfo;
    private EqpStockerInfo equipmentStockerInfo;
    /**
     * The UTS and SLM UTS parts reuse the EqpStockerInfo type used for the stocker part, so the
     * three are told apart only by which field and accessor a caller uses. Swapping the arguments
     * at the constructor would go unnoticed at compile time.
     */
    private EqpStockerInfo equipmentUTSInfo;
    private EqpStockerInfo equipmentSLMUTSInfo;
    private EntityInhibitAttributes[] entityInhibitions;
	/**
	 * A single reticle attribute object, not an array. It stays null unless supplied.
	 */
	private EquipmentAdditionalReticleAttribute equipmentAdditionalReticleAttribute;
	/**
	 * Container sequence kept as an array reference. Null and an empty array remain distinct, so
	 * readers should check for both before iterating.
	 */
	private EqpContainer[] eqpContainerSeq;

    /**
     * Creates an object with every part null, for code that fills it through setters.
     */
    public EqpInfoInqResult100() {
    }

    /**
     * Stores each part argument in its field. The assignment order differs from the parameter
     * order, with the container sequence and the two extra stocker parts set last, but each
     * assignment is independent, so the order has no effect on the result.
     */
    public EqpInfoInqResult100(String RetCode,
                            ObjectIdentifier equipmentID,
                            EqpBRInfo100 equipmentBRInfo,
                            EqpStatusInfo090 equipmentStatusInfo,
                            EqpPMInfo equipmentPMInfo,
                            EqpChamberInfo equipmentChamberInfo,
                            EqpPortInfo equipmentPortInfo,
                            EqpInprocessingControlJob[] equipmentInprocessingControlJobs,
                            EqpReservedControlJobInfo equipmentReservedControlJobInfo,
                            EqpStockerInfo equipmentStockerInfo,
                            EqpStockerInfo equipmentUTSInfo,
                            EqpStockerInfo equipmentSLMUTSInfo,
                            EntityInhibitAttributes[] entityInhibitions,
                            EquipmentAdditionalReticleAttribute equipmentAdditionalReticleAttribute,
                            EqpContainer[] eqpContainerSeq) {
        this.equipmentID = equipmentID;
        this.equipmentBRInfo = equipmentBRInfo;
        this.equipmentStatusInfo = equipmentStatusInfo;

        this.equipmentPMInfo = equipmentPMInfo;
        this.equipmentBRInfo = equipmentBRInfo;
        this.equipmentChamberInfo = equipmentChamberInfo;
        this.equipmentPortInfo = equipmentPortInfo;
        this.equipmentInprocessingControlJobs = equipmentInprocessingControlJobs;
        this.equipmentReservedControlJobInfo = equipmentReservedControlJobInfo;
        this.equipmentStockerInfo = equipmentStockerInfo;
        this.entityInhibitions = entityInhibitions;
        this.equipmentAdditionalReticleAttribute = equipmentAdditionalReticleAttribute;
        this.eqpContainerSeq = eqpContainerSeq;
        this.equipmentUTSInfo = equipmentUTSInfo;
        this.equipmentSLMUTSInfo = equipmentSLMUTSInfo;
    }

    public EntityInhibitAttributes[] getEntityInhibitions() {
        return entityInhibitions;
    }

    public void setEntityInhibitions(EntityInhibitAttributes[] entityInhibitions) {
        this.entityInhibitions = entityInhibitions;
    }

    public EqpBRInfo100 getEquipmentBRInfo() {
        return equipmentBRInfo;
    }

    public void setEquipmentBRInfo(EqpBRInfo100 equipmentBRInfo) {
        this.equipmentBRInfo = equipmentBRInfo;
    }

    public EqpChamberInfo getEquipmentChamberInfo() {
        return equipmentChamberInfo;
    }

    public void setEquipmentChamberInfo(EqpChamberInfo equipmentChamberInfo) {
        this.equipmentChamberInfo = equipmentChamberInfo;
    }

    public ObjectIdentifier getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(ObjectIdentifier equipmentID) {
        this.equipmentID = equipmentID;
    }

    public EqpInprocessingControlJob[] getEquipmentInprocessingControlJobs() {
        return equipmentInprocessingControlJobs;
    }

    public void setEquipmentInprocessingControlJobs(EqpInprocessingControlJob[] equipmentInprocessingControlJobs) {
        this.equipmentInprocessingControlJobs = equipmentInprocessingControlJobs;
    }

    public EqpPMInfo getEquipmentPMInfo() {
        return equipmentPMInfo;
    }

    public void setEquipmentPMInfo(EqpPMInfo equipmentPMInfo) {
        this.equipmentPMInfo = equipmentPMInfo;
    }

    public EqpPortInfo getEquipmentPortInfo() {
        return equipmentPortInfo;
    }

    public void setEquipmentPortInfo(EqpPortInfo equipmentPortInfo) {
        this.equipmentPortInfo = equipmentPortInfo;
    }

    public EqpReservedControlJobInfo getEquipmentReservedControlJobInfo() {
        return equipmentReservedControlJobInfo;
    }

    public void setEquipmentReservedControlJobInfo(EqpReservedControlJobInfo equipmentReservedControlJobInfo) {
        this.equipmentReservedControlJobInfo = equipmentReservedControlJobInfo;
    }

    public EqpStatusInfo090 getEquipmentStatusInfo() {
        return equipmentStatusInfo;
    }

    public void setEquipmentStatusInfo(EqpStatusInfo090 equipmentStatusInfo) {
        this.equipmentStatusInfo = equipmentStatusInfo;
    }

    public EqpStockerInfo getEquipmentStockerInfo() {
        return equipmentStockerInfo;
    }

    public void setEquipmentStockerInfo(EqpStockerInfo equipmentStockerInfo) {
        this.equipmentStockerInfo = equipmentStockerInfo;
    }

	/**
	 * Returns the reticle attribute as stored, possibly null.
	 */
	public EquipmentAdditionalReticleAttribute getEquipmentAdditionalReticleAttribute() {
		return equipmentAdditionalReticleAttribute;
	}

	public void setEquipmentAdditionalReticleAttribute(EquipmentAdditionalReticleAttribute equipmentAdditionalReticleAttribute) {
		this.equipmentAdditionalReticleAttribute = equipmentAdditionalReticleAttribute;
	}

	/**
	 * Returns the stored container array itself, so changes a caller makes to its elements affect
	 * this object too.
	 */
	public EqpContainer[] getEqpContainerSeq() {
		return eqpContainerSeq;
	}

	public void setEqpContainerSeq(EqpContainer[] eqpContainerSeq) {
		this.eqpContainerSeq = eqpContainerSeq;
	}

	/**
	 * Returns the UTS stocker part. It is a different field from both getEquipmentStockerInfo and
	 * getEquipmentSLMUTSInfo even though all three share one type.
	 */
	public EqpStockerInfo getEquipmentUTSInfo() {
		return equipmentUTSInfo;
	}

	public void setEquipmentUTSInfo(EqpStockerInfo equipmentUTSInfo) {
		this.equipmentUTSInfo = equipmentUTSInfo;
	}

	/**
	 * Returns the SLM UTS stocker part, which is null unless it was passed to the constructor or
	 * set.
	 */
	public EqpStockerInfo getEquipmentSLMUTSInfo() {
		return equipmentSLMUTSInfo;
	}

	public void setEquipmentSLMUTSInfo(EqpStockerInfo equipmentSLMUTSInfo) {
		this.equipmentSLMUTSInfo = equipmentSLMUTSInfo;
	}
}
