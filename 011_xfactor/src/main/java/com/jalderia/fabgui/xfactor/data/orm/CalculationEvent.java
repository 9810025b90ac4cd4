package com.jalderia.fabgui.xfactor.data.orm;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.LockModeType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "T_XF_LOT_CALC_SCHED")
@NamedQueries({
      // Picks by priority, then by age, the earliest event of any lot that has no claim newer than
      // :startedAt; older claims count as orphaned and the lot is eligible again.
      @NamedQuery(name = "CalculationEvent.findNextEventIncludingOrphans",
            query = "select ce from CalculationEvent ce"
                  + " where ce.lotId not in"
                  + " (select distinct ce.lotId from CalculationEvent ce where ce.startedAt is not null and ce.startedAt > :startedAt)"
                  + " order by ce.priority asc, ce.scheduledAt asc",
            lockMode = LockModeType.PESSIMISTIC_WRITE),
      @NamedQuery(name = "CalculationEvent.findUnlockedEventsByLotId",
            query = "select ce from CalculationEvent ce where ce.lotId = :lotId and (ce.startedAt is null or ce.startedAt <= :startedAt)"
                  + " and (not exists (select ce.lotId from CalculationEvent ce where ce.lotId = :lotId and ce.startedAt > :startedAt))"
                  + " order by ce.priority asc, ce.scheduledAt asc",
            lockMode = LockModeType.PESSIMISTIC_WRITE),
      @NamedQuery(name = "CalculationEvent.deleteCalculatedByLotId",
            query = "delete from CalculationEvent ce where ce.startedAt is not null and ce.lotId = :lotId"),
      @NamedQuery(name = "CalculationEvent.updateOrphanedEvents",
            query = "update CalculationEvent ce set ce.startedAt = null"
                  + " where ce.startedAt < :startedAt") })
public class CalculationEvent {

   @Id
   @Column(name = "SEQ_NO", updatable = false, nullable = false)
   private long id;

   @Column(name = "LOT_ID", length = 64, nullable = false, updatable = false)
   private String lotId;

   @Column(name = "CALC_PRIORITY", updatable = false)
   private long priority;

   @Column(name = "CALC_REASON_CODE", length = 64, nullable = false, updatable = false)
   private String calculationReason;

   @Temporal(TemporalType.TIMESTAMP)
   @Column(name = "CLAIM_TIME", updatable = false, nullable = false)
   private Date scheduledAt;

   @Temporal(TemporalType.TIMESTAMP)
   @Column(name = "CALC_START_TIME")
   private Date startedAt;

   /**
    * Returns the date this event was claimed, or null if it hasn't been started for calculation, yet.
    *
    * @return The start date of the calculation, or null.
    */
   public Date getStartedAt() {
      return startedAt;
   }

   /**
    * Tells this event to mark itself as claimed at the given date. If the date is null, the event
    * will appear as if it has just been created.
    *
    * @param startedAt The date to claim the event at.
    */
   public void setStartedAt(Date startedAt) {
      this.startedAt = startedAt;
   }

   public long getId() {
      return id;
   }

   public String getLotId() {
      return lotId;
   }

   public long getPriority() {
      return priority;
   }

   public CalculationReason getCalculationReason() {
      // An identifier not known to the enum reads back as UNSPECIFIED.
      return CalculationReason.parse(calculationReason);
   }

   public void setCalcReason(CalculationReason calculationReason) {
      // A null reason throws here; the column is not nullable.
      this.calculationReason = calculationReason.getIdentifier();
   }
}
