/*
 * Checks a batch of lot changes for consistency. Lots moved to the same target operation ID, or to
 * the same target operation number, must all start from one current operation. addLots and
 * addLotData file each changed lot under its target in two hash maps, one keyed by ID only and one
 * by number only. isValid rebuilds failedData from both maps and returns true when no group mixes
 * current operations. getMessage formats whatever failedData holds, so it reflects the last
 * isValid call. All entry points synchronize on the instance because they share these maps, and
 * added lots are never removed.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CGroupElement;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.gui.table.CUserChangeElement;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.Logger;

final class BulkOperationChangeValidator {

    private final static Logger log = Logger.getLogger(BulkOperationChangeValidator.class);

    /**
     * The operation a lot is on now. Equality and hash use both id and number, and either may be
     * null.
     */
    private static class Op {

        protected final String id;

        protected final String number;

        public Op(String id, String number) {
            this.id = id;
            this.number = number;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Op other = (Op) obj;
            if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
                return false;
            }
            if ((this.number == null) ? (other.number != null) : !this.number.equals(other.number)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 3;
            hash = 71 * hash + (this.id != null ? this.id.hashCode() : 0);
            hash = 71 * hash + (this.number != null ? this.number.hashCode() : 0);
            return hash;
        }

        @Override
        public String toString() {
            return "Op{id=" + this.id + ", number=" + this.number + '}';
        }
    }

    /**
     * A target operation that includes its route. It is the key of failedData, and because of the
     * getClass check it is never equal to a plain Op.
     */
    private static class RouteOp extends Op {

        private final String routeId;

        public RouteOp(String routeId, String id, String number) {
            super(id, number);
            this.routeId = routeId;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final RouteOp other = (RouteOp) obj;
            if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
                return false;
            }
            if ((this.number == null) ? (other.number != null) : !this.number.equals(other.number)) {
                return false;
            }
            if ((this.routeId == null) ? (other.routeId != null) : !this.routeId.equals(other.routeId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 3;
            hash = 71 * hash + (this.id != null ? this.id.hashCode() : 0);
            hash = 71 * hash + (this.number != null ? this.number.hashCode() : 0);
            hash = 71 * hash + (this.routeId != null ? this.routeId.hashCode() : 0);
            return hash;
        }

        @Override
        public String toString() {
            return "RouteOp{" + "routeId=" + this.routeId + ", id=" + this.id + ", number=" + this.number + '}';
        }
    }

    /**
     * Orders RouteOps by their toString text, which begins with routeId. failedData therefore
     * iterates by route, then id, then number, all compared as strings.
     */
    private static class RouteOpComparator implements Comparator<RouteOp> {

        @Override
        public int compare(RouteOp r1, RouteOp r2) {
            return r1.toString().compareTo(r2.toString());
        }
    }

    /**
     * Equality and hash use the id alone, so as a map key all targets with the same operation ID
     * share one lot set whatever their numbers are.
     */
    private static class OpWithIdCompare extends Op {

        public OpWithIdCompare(String id, String number) {
            super(id, number);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Op other = (Op) obj;
            if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 5;
            hash = 67 * hash + (this.id != null ? this.id.hashCode() : 0);
            return hash;
        }
    }

    /**
     * The mirror of OpWithIdCompare: the number alone decides equality and hash, grouping lots by
     * target operation number.
     */
    private static class OpWithNumberCompare extends Op {

        public OpWithNumberCompare(String id, String number) {
            super(id, number);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Op other = (Op) obj;
            if ((this.number == null) ? (other.number != null) : !this.number.equals(other.number)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 97 * hash + (this.number != null ? this.number.hashCode() : 0);
            return hash;
        }
    }

    /**
     * toString returns only the lot ID, so Arrays.toString over a set of Lots prints a list of
     * IDs.
     */
    private static class Lot {

        private final String lot;

        private final Op currentOp;

        private final RouteOp targetOp;

        public Lot(String lot, Op currentOp, RouteOp targetOp) {
            this.lot = lot;
            this.currentOp = currentOp;
            this.targetOp = targetOp;
        }

        @Override
        public String toString() {
            return lot;
        }
    }

    /**
     * Compares lot IDs, so lot IDs must not be null. A TreeSet built on this comparator keeps only
     * the first Lot for a given ID.
     */
    private static class LotComparator implements Comparator<Lot> {

        @Override
        public int compare(Lot lot1, Lot lot2) {
            return lot1.lot.compareTo(lot2.lot);
        }
    }

    private final Map<OpWithIdCompare, Set<Lot>> dataOpId = new HashMap<>();

    private final Map<OpWithNumberCompare, Set<Lot>> dataOpNumber = new HashMap<>();

    private final Map<RouteOp, Set<Lot>> failedData = new TreeMap<>(new RouteOpComparator());

    /**
     * This getter and the two below take the user's value when its changed flag is set, and
     * otherwise the lot's original value.
     */
    private String getTargetRouteId(CGroupElement<CLotInformationChangeData, CUserChangeElement> lotData) {
        final CUserChangeElement userChange = lotData.getUserChangedElement();
        if (userChange.isRouteIdChanged()) {
            return userChange.getRouteId();
        }
        return lotData.getOriginalElement().getRouteId();
    }

    private String getTargetOperationId(CGroupElement<CLotInformationChangeData, CUserChangeElement> lotData) {
        final CUserChangeElement userChange = lotData.getUserChangedElement();
        if (userChange.isCurrentOperationIDChanged()) {
            return userChange.getOperationId();
        }
        return lotData.getOriginalElement().getOperationId();
    }

    private String getTargetOperationNumber(CGroupElement<CLotInformationChangeData, CUserChangeElement> lotData) {
        final CUserChangeElement userChange = lotData.getUserChangedElement();
        if (userChange.isCurrentOperationNumberChanged()) {
            return userChange.getOperationNo();
        }
        return lotData.getOriginalElement().getOperationNo();
    }

    synchronized void addLots(List<CGroupElement<CLotInformationChangeData, CUserChangeElement>> lots) {
        for (CGroupElement<CLotInformationChangeData, CUserChangeElement> lot : lots) {
            addLotData(lot);
        }
    }

    /**
     * Builds the current operation from the original element and the target from user changes or
     * originals. The lot is filed in dataOpId only when its operation ID changed, and in
     * dataOpNumber only when its number changed. A lot whose route alone changed is not grouped at
     * all.
     */
    synchronized void addLotData(CGroupElement<CLotInformationChangeData, CUserChangeElement> lotData) {
        final CLotInformationChangeData currentValue = lotData.getCurrentElement();
        // use getOriginalElement here, because this one has the current
        // lot's values, the getCurrentElement has the new values in case
        // the user has changed them, ie. overall it has the target operation
        // of the lot!
        final CLotInformationChangeData originalValue = lotData.getOriginalElement();
        final CUserChangeElement userChange = lotData.getUserChangedElement();

        final Op currentOp = new Op(originalValue.getOperationId(), originalValue.getOperationNo());
        final RouteOp targetOp = new RouteOp(getTargetRouteId(lotData), getTargetOperationId(lotData), getTargetOperationNumber(lotData));
        final Lot lot = new Lot(currentValue.getLotId(), currentOp, targetOp);

        if (userChange.isCurrentOperationIDChanged()) {
            OpWithIdCompare targetOpId = new OpWithIdCompare(getTargetOperationId(lotData), getTargetOperationNumber(lotData));
            Set<Lot> lots = dataOpId.get(targetOpId);
            if (lots == null) {
                lots = new TreeSet<>(new LotComparator());
                dataOpId.put(targetOpId, lots);
            }
            lots.add(lot);
        }
        if (userChange.isCurrentOperationNumberChanged()) {
            OpWithNumberCompare targetOpNumber = new OpWithNumberCompare(getTargetOperationId(lotData), getTargetOperationNumber(lotData));
            Set<Lot> lots = dataOpNumber.get(targetOpNumber);
            if (lots == null) {
                lots = new TreeSet<>(new LotComparator());
                dataOpNumber.put(targetOpNumber, lots);
            }
            lots.add(lot);
        }
    }

    private void validate() {
        // Cleared first so repeated isValid calls do not pile up failures. A lot failing in both
        // maps lands in the same TreeSet under its target and appears once.
        failedData.clear();

        validateList(dataOpId);
        validateList(dataOpNumber);
    }

    /**
     * Per group, the first lot in ID order sets the reference current operation. Example: A and B
     * are on X/100 and C is on Y/200, all with target ID Z. A sets X/100, B matches, and C
     * differs. A, B and C are then each recorded under their own target RouteOp, and the group
     * scan stops.
     */
    private void validateList(Map<? extends Op, Set<Lot>> validationData) {

        for (Map.Entry<? extends Op, Set<Lot>> entry : validationData.entrySet()) {
            Op checkOp = null;
            for (Lot lot : entry.getValue()) {
                if (checkOp == null) {
                    checkOp = lot.currentOp;
                } else if (checkOp.equals(lot.currentOp)) {
                    continue;
                } else {
                    for (Lot failedLot : entry.getValue()) {
                        Set<Lot> lots = failedData.get(failedLot.targetOp);
                        if (lots == null) {
                            lots = new TreeSet<>(new LotComparator());
                            failedData.put(failedLot.targetOp, lots);
                        }
                        lots.add(failedLot);
                    }
                    break;
                }
            }
        }
    }

    synchronized boolean isValid() {
        validate();
        return failedData.isEmpty();
    }

    /**
     * Adds one 0047 fragment per failed target, with route, id, number and the lot list. It wraps
     * them in 0046 and logs the result as a warning. With nothing failed, the inner text is empty.
     */
    synchronized String getMessage() {

        final StringBuilder buf = new StringBuilder();

        for (Map.Entry<RouteOp, Set<Lot>> entry : failedData.entrySet()) {
            final RouteOp op = entry.getKey();
            final String lots = Arrays.toString(entry.getValue().toArray());
            buf.append(LanguageManager2.getParamString("fabgui.SCHED.Error.0047", new Object[]{op.routeId, op.id, op.number, lots}));
        }
        final String message = LanguageManager2.getParamString("fabgui.SCHED.Error.0046", new Object[]{buf.toString()});
        log.warn(message);
        return message;
    }
}
