/*
 * Holds the four-part key of VOperationDueDate (lot, main PD, operation number, PD) for its
 * @IdClass mapping. extractId copies those parts out of an entity. equals and hashCode compare the
 * parts by value, so JPA and hash-based collections treat two keys with equal parts as the same
 * row. Any part may be null.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

public class VOperationDueDateId implements Serializable {

    private static final long serialVersionUID = -5778397790258305662L;

    private String lotId;
    private String mainPdId;
    private String opeNo;
    private String pdId;

    /**
     * @return the lotId
     */
    public String getLotId() {
        return lotId;
    }

    /**
     * @param lotId
     *            the lotId to set
     */
    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    /**
     * @return the mainPdId
     */
    public String getMainPdId() {
        return mainPdId;
    }

    /**
     * @param mainPdId
     *            the mainPdId to set
     */
    public void setMainPdId(String mainPdId) {
        this.mainPdId = mainPdId;
    }

    /**
     * @return the opeNo
     */
    public String getOpeNo() {
        return opeNo;
    }

    /**
     * @param opeNo
     *            the opeNo to set
     */
    public void setOpeNo(String opeNo) {
        this.opeNo = opeNo;
    }

    /**
     * @return the pdId
     */
    public String getPdId() {
        return pdId;
    }

    /**
     * @param pdId
     *            the pdId to set
     */
    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0. With all four parts null the result goes 1, 31, 961, 29791,
        // 923521.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((lotId == null) ? 0 : lotId.hashCode());
        result = prime * result + ((mainPdId == null) ? 0 : mainPdId.hashCode());
        result = prime * result + ((opeNo == null) ? 0 : opeNo.hashCode());
        result = prime * result + ((pdId == null) ? 0 : pdId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // VOperationDueDateId.
        if (getClass() != obj.getClass())
            return false;
        VOperationDueDateId other = (VOperationDueDateId) obj;
        // Two null parts count as equal, which matches hashCode treating null as 0.
        if (lotId == null) {
            if (other.lotId != null)
                return false;
        } else if (!lotId.equals(other.lotId))
            return false;
        if (mainPdId == null) {
            if (other.mainPdId != null)
                return false;
        } else if (!mainPdId.equals(other.mainPdId))
            return false;
        if (opeNo == null) {
            if (other.opeNo != null)
                return false;
        } else if (!opeNo.equals(other.opeNo))
            return false;
        if (pdId == null) {
            if (other.pdId != null)
                return false;
        } else if (!pdId.equals(other.pdId))
            return false;
        return true;
    }

    /**
     * Reads only the four key getters; seqNo and the data fields do not take part. A null argument
     * throws NullPointerException at the first getter.
     */
    public static VOperationDueDateId extractId(VOperationDueDate vOperationDueDate) {
        VOperationDueDateId extractedId = new VOperationDueDateId();
        extractedId.setLotId(vOperationDueDate.getLotId());
        extractedId.setMainPdId(vOperationDueDate.getMainPdId());
        extractedId.setOpeNo(vOperationDueDate.getOpeNo());
        extractedId.setPdId(vOperationDueDate.getPdId());
        return extractedId;
    }

    @Override
    public String toString() {
        return String.format("VOperationDueDateId [lotId=%s, mainPdId=%s, opeNo=%s, pdId=%s]", this.lotId, this.mainPdId, this.opeNo, this.pdId);
    }

}
