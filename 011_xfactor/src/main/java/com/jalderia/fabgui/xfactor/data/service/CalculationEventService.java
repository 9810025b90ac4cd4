/*
 * Hands out pending calculation events one lot at a time and maintains their lock stamps. Each
 * transactional method runs its own resource-local transaction on the shared EntityManager. An
 * event counts as locked while its startedAt lies within the calculation timeout.
 * findNextLotCalculation picks a lot whose events are free or orphaned, locks those rows
 * pessimistically and stamps them with the current time, while the other two methods run named
 * bulk updates to release old locks or delete a lot's events.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.dto.LotCalculationDto;
import com.jalderia.fabgui.xfactor.data.orm.CalculationEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

/**
 * Provides services for retrieving and releasing calculation events.
 * 
 */

public class CalculationEventService
{

    /** default time in minutes a event is assumed to stay locked while being processed */
    private static final long CALCULATION_LOCK_TIME_IN_MIN = 10;

    /**
     * Shared by all methods; each begins and ends its own transaction on it, and JPA refuses begin
     * while a transaction is already active on the same manager.
     */
    private EntityManager entityManager;

    public CalculationEventService(EntityManager entityManager)
    {
        this.entityManager = entityManager;
    }

    /**
     * Returns all unlocked calculation events for the next lot to be calculated and marks them as locked.
     * 
     * @return a <code>{@link LotCalculationDto}</code> object
     */
    public LotCalculationDto findNextLotCalculation()
    {
        List<CalculationEvent> events = findEventsForNextLot();
        // When no event is pending, the method returns null rather than an empty DTO.
        if (events.isEmpty()) return null;

        // Lot id and an initial reason come from the first event; all fetched events belong to
        // that lot, and the loop adds each one's reason.
        LotCalculationDto result = new LotCalculationDto(events.get(0).getLotId(), events.get(0).getCalculationReason());
        for (CalculationEvent event : events)
        {
            result.addReason(event.getCalculationReason());
        }
        return result;
    }

    /**
     * Deletes all calculation events for lot with given lotId without joining outer transactions.
     * 
     * @param lotId
     */
    public long unscheduleEventsForLotId(String lotId)
    {
        // A null id returns 0 without opening a transaction.
        if (lotId == null) return 0;
        long eventCount = 0;
        EntityTransaction trans = entityManager.getTransaction();
        try
        {
            trans.begin();
            Query deleteQuery = entityManager.createNamedQuery("CalculationEvent.deleteCalculatedByLotId");
            deleteQuery.setParameter("lotId", lotId);
            eventCount = deleteQuery.executeUpdate();
            trans.commit();
        }
        catch (RuntimeException runtimeException)
        {

            // Failures are not rethrown. The transaction is rolled back, the context is cleared to
            // drop half-applied state, and eventCount is returned as it stood, which is 0 if the
            // delete never ran.
            if (trans.isActive())
            {
                trans.rollback();
            }
            entityManager.clear();
        }
        return eventCount;
    }

    // @formatter:off
    /**
     * Releases known orphaned locked events which were locked more than ageInMinutes minutes ago.
     *      
     * @param ageInMinutes
     * @return the number of unlocked events
     */
    // @formatter:on
    public long releaseOrphanedLocksAfterMinutes(long ageInMinutes)
    {
        // Example: 10 minutes gives 600000 ms, so events started more than ten minutes before now
        // are released.
        long ageInMillis = ageInMinutes * 60 * 1000;
        Date outDated = new Date(System.currentTimeMillis() - ageInMillis);
        long eventCount = 0;
        EntityTransaction trans = entityManager.getTransaction();
        try
        {
            trans.begin();
            Query updateQuery = entityManager.createNamedQuery("CalculationEvent.updateOrphanedEvents");
            updateQuery.setParameter("startedAt", outDated);
            eventCount = updateQuery.executeUpdate();
            trans.commit();
        }
        catch (RuntimeException runtimeException)
        {

            // As in unscheduleEventsForLotId, the error is swallowed after rollback and clear.
            if (trans.isActive())
            {
                trans.rollback();
            }
            entityManager.clear();

        }
        return eventCount;
    }

    /**
     * Clears the entity manager.
     */
    public void clear()
    {
        entityManager.clear();
    }

    private List<CalculationEvent> findEventsForNextLot()
    {
        List<CalculationEvent> eventsByLotId = new ArrayList<CalculationEvent>();
        EntityTransaction trans = entityManager.getTransaction();
        // Commit flush mode keeps the queries below from flushing pending changes first; the
        // startedAt stamps reach the database at commit.
        entityManager.setFlushMode(FlushModeType.COMMIT);
        try
        {
            trans.begin();
            // Only one event is fetched, and it serves solely to choose the lot. The startedAt
            // parameter lets events stamped before the timeout count as available again.
            TypedQuery<CalculationEvent> nextEventQuery = entityManager.createNamedQuery("CalculationEvent.findNextEventIncludingOrphans", CalculationEvent.class).setMaxResults(1);

            Date lockPeriod = getCalculationTimeout();
            nextEventQuery.setParameter("startedAt", lockPeriod);
            CalculationEvent nextEvent = null;
            try
            {
                nextEvent = nextEventQuery.getSingleResult();
            }
            catch (NoResultException noResult)
            {
                // With no event, the empty transaction is committed and the empty list is
                // returned, which findNextLotCalculation turns into null.
                if (trans.isActive())
                {
                    trans.commit();
                }
                return eventsByLotId;
            }

            TypedQuery<CalculationEvent> eventsByLotIdQuery = entityManager.createNamedQuery("CalculationEvent.findUnlockedEventsByLotId", CalculationEvent.class);
            eventsByLotIdQuery.setParameter("lotId", nextEvent.getLotId());
            eventsByLotIdQuery.setParameter("startedAt", lockPeriod);
            // PESSIMISTIC_WRITE holds the selected rows against other locking readers until this
            // transaction ends, so concurrent callers do not stamp the same events at the same
            // time.
            eventsByLotIdQuery.setLockMode(LockModeType.PESSIMISTIC_WRITE);

            eventsByLotId = eventsByLotIdQuery.getResultList();

            // One shared timestamp marks all events of the lot; after commit it acts as their lock
            // until the timeout has passed.
            Date startedAt = new Date(System.currentTimeMillis());
            for (CalculationEvent event : eventsByLotId)
            {
                event.setStartedAt(startedAt);
            }
            trans.commit();
        }
        catch (RuntimeException runtimeException)
        {
            if (trans.isActive())
            {
                trans.rollback();
            }
            entityManager.clear();
            // Unlike the other methods, this one rethrows after rollback and clear.
            throw runtimeException;
        }
        return eventsByLotId;
    }

    private Date getCalculationTimeout()
    {
        // Timeout minutes come from the system property
        // fabgui.fodms.service.odd.calculationTimeout, defaulting to 10, which gives now minus
        // 600000 ms. A non-numeric value throws NumberFormatException inside the caller's try
        // block, so it is rolled back and rethrown.
        return new Date(System.currentTimeMillis()
                - TimeUnit.MINUTES.toMillis(Long.parseLong(System.getProperty("fabgui.fodms.service.odd.calculationTimeout", Long.toString(CALCULATION_LOCK_TIME_IN_MIN)))));
    }
}
