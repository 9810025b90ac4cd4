/*
 * Immutable snapshot of where a lot stands: its id, mask level, department, a mandatory-operation
 * flag, and the route and operation it is at. equals and hashCode compare all eight fields and
 * allow nulls. isDifferentRoute and isDifferentOperation compare two snapshots of one lot, and
 * both first pass through checkLotId, which rejects snapshots of different lots. Those two methods
 * call equals on this object's own fields, so the receiver needs non-null lot, route and operation
 * values.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import java.io.Serializable;

public class LotInfo implements Serializable {

    private final String lotId;

    private final String maskLevel;

    private final String department;

    private final boolean mandatoryOperation;

    private final String routeId;

    private final String operationId;

    private final String operationNumber;

    private final String operationName;

    public LotInfo(final String lotId, final String maskLevel, final String department,
            final boolean mandatoryOperation, final String routeId, final String operationId,
            final String operationNumber, final String operationName) {

        this.lotId = lotId;
        this.maskLevel = maskLevel;
        this.department = department;
        this.mandatoryOperation = mandatoryOperation;

        this.routeId = routeId;
        this.operationId = operationId;
        this.operationNumber = operationNumber;
        this.operationName = operationName;
    }

    public String getLotId() {
        return lotId;
    }

    public String getMaskLevel() {
        return maskLevel;
    }

    public String getDepartment() {
        return department;
    }

    public boolean isMandatoryOperation() {
        return mandatoryOperation;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public String getOperationName() {
        return operationName;
    }

    @Override
    public int hashCode() {
        // Starts from 5, then folds in each field in declaration order as hash = 59 * hash +
        // fieldHash. A null field counts as 0 and the flag as 1 or 0. Overflow wraps silently in
        // int arithmetic. Fields that compare equal yield equal hashes, which keeps this
        // consistent with equals.
        int hash = 5;
        hash = 59 * hash + (this.lotId != null ? this.lotId.hashCode() : 0);
        hash = 59 * hash + (this.maskLevel != null ? this.maskLevel.hashCode() : 0);
        hash = 59 * hash + (this.department != null ? this.department.hashCode() : 0);
        hash = 59 * hash + (this.mandatoryOperation ? 1 : 0);
        hash = 59 * hash + (this.routeId != null ? this.routeId.hashCode() : 0);
        hash = 59 * hash + (this.operationId != null ? this.operationId.hashCode() : 0);
        hash = 59 * hash + (this.operationNumber != null ? this.operationNumber.hashCode() : 0);
        hash = 59 * hash + (this.operationName != null ? this.operationName.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {

        if (obj == null) {
            return false;
        }

        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain LotInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final LotInfo other = (LotInfo) obj;

        // Each reference field uses the same test: two nulls match, exactly one null does not, and
        // otherwise String.equals decides.
        if ((this.lotId == null) ? (other.lotId != null) : !this.lotId.equals(other.lotId)) {
            return false;
        }

        if ((this.maskLevel == null) ? (other.maskLevel != null) : !this.maskLevel.equals(other.maskLevel)) {
            return false;
        }

        if ((this.department == null) ? (other.department != null) : !this.department.equals(other.department)) {
            return false;
        }

        if (this.mandatoryOperation != other.mandatoryOperation) {
            return false;
        }

        if ((this.routeId == null) ? (other.routeId != null) : !this.routeId.equals(other.routeId)) {
            return false;
        }

        if ((this.operationId == null) ? (other.operationId != null) : !this.operationId.equals(other.operationId)) {
            return false;
        }

        if ((this.operationNumber == null) ? (other.operationNumber != null) : !this.operationNumber.equals(other.operationNumber)) {
            return false;
        }

        if ((this.operationName == null) ? (other.operationName != null) : !this.operationName.equals(other.operationName)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, without quotes, so a null prints as "null".
        return getClass().getSimpleName() + "[lotId=" + lotId + ", maskLevel=" + maskLevel + ", department=" + department + ", mandatoryOperation=" + mandatoryOperation + ", routeId=" + routeId + ", operationId=" + operationId + ", operationNumber=" + operationNumber + ", operationName=" + operationName + ']';
    }

    /**
     * Compares only the route ids, after checkLotId confirms both snapshots are for the same lot.
     * For example, one lot read before and after a route change gives true.
     */
    public boolean isDifferentRoute(final LotInfo lotInfo) {

        checkLotId(lotInfo);

        // A null route id on this snapshot throws NullPointerException, while a null route id on
        // the argument just compares as different.
        return !getRouteId().equals(lotInfo.getRouteId());
    }

    /**
     * Reports a change if any of operation id, number or name differs. The route is not compared,
     * so two snapshots on different routes with identical operation fields give false.
     */
    public boolean isDifferentOperation(LotInfo lotInfo) {

        checkLotId(lotInfo);

        // The || chain stops at the first difference: equal ids with numbers "10" and "20" return
        // true without comparing names.
        return !getOperationId().equals(lotInfo.getOperationId())
                || !getOperationNumber().equals(lotInfo.getOperationNumber())
                || !getOperationName().equals(lotInfo.getOperationName());
    }

    /**
     * Guards both comparison methods. A null argument or a null lot id on this snapshot ends in
     * NullPointerException. Differing lot ids end in IllegalArgumentException.
     */
    private void checkLotId(final LotInfo lotInfo) throws IllegalArgumentException {

        if (!getLotId().equals(lotInfo.getLotId())) {
            throw new IllegalArgumentException("method must not be called with LotInfo objects for different lots.");
        }
    }

}
