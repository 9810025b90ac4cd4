/*
 * Reads, merges and deletes intermediate target entities of any subtype through one shared JPA
 * entity manager. Every public call runs its work in its own resource-local transaction, so no
 * other transaction may be active on that entity manager when a call is made. On a runtime failure
 * the transaction is rolled back and the exception is rethrown. The write methods also clear the
 * persistence context so that half-merged entities don't stay managed.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public class IntermediateTargetService {
    
    private EntityManager entityManager;
    
    public IntermediateTargetService(EntityManager entityManager) {
        this.entityManager = entityManager;
    }
    
    /**
     * Single-lot form of findByLotIds, so it also returns only active targets.
     */
    public <T extends IntermediateTarget> List<T> findByLotId(Class<T> type, String lotId) {
        return findByLotIds(type, new ArrayList<String>(Arrays.asList(lotId)));
    }
    
    /**
     * Returns the targets of the given type whose lot id is in lotIds and whose activeFlag equals
     * 1. A list of more than 1000 ids is rejected up front with IllegalStateException.
     */
    public <T extends IntermediateTarget> List<T> findByLotIds(Class<T> clazz, List<String> lotIds) {
        if (lotIds.size() > 1000) {
            throw new IllegalStateException("can't handle more batches > 1000. not implemented.");
        }
        
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<T> critQuery = cb.createQuery(clazz);
        Root<T> rootEntity = critQuery.from(clazz);
        critQuery.select(rootEntity);
        
        Expression<String> inExpr = rootEntity.get("lotId");
        Predicate lotIdsPredicate = inExpr.in(lotIds.toArray());
        Expression<String> activeExpr = rootEntity.get("activeFlag");
        Predicate activePredicate = cb.equal(activeExpr, 1);
        
        critQuery.where(cb.and(lotIdsPredicate, activePredicate));
        
        return executeCritQuery(critQuery);
    }

    /**
     * Unlike findByLotIds, this applies no activeFlag filter and no size limit, so inactive
     * targets at the PD are returned too.
     */
    public <T extends IntermediateTarget> List<T> findByLotIdsAndPdId(Class<T> type, List<String> lotIds, String pdId) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<T> critQuery = cb.createQuery(type);
        Root<T> rootEntity = critQuery.from(type);
        Expression<String> lotIdExpr = rootEntity.get("lotId");
        Expression<String> pdIdExpr = rootEntity.get("pdId");
        
        Predicate lotIdPredicate = lotIdExpr.in(lotIds.toArray());
        Predicate pdIdPredicate = cb.equal(pdIdExpr, pdId);
        
        critQuery.select(rootEntity);
        critQuery.where(cb.and(lotIdPredicate, pdIdPredicate));

        return executeCritQuery(critQuery);
    }
    
    /**
     * Merges every target in one transaction and returns the managed copies, which callers should
     * use instead of the objects they passed in. If any merge or the commit fails, nothing is
     * saved.
     */
    public <T extends IntermediateTarget> List<T> saveOrUpdate(List<T> targets) {
        List<T> result = new ArrayList<>();
        EntityTransaction trans = entityManager.getTransaction();
        try {
            trans.begin();
            
            for (T target: targets) {
                result.add(entityManager.merge(target));
            }
            trans.commit();
            return result;
        } catch(RuntimeException runtimeException) {
            if(trans.isActive()) {
                trans.rollback();
            }
            entityManager.clear();
            throw runtimeException;
        }
    }
    
    public <T extends IntermediateTarget> List<T> delete(List<T> targets) {
        EntityTransaction trans = entityManager.getTransaction();
        List<T> result = new ArrayList<>();
        try {
            trans.begin();
            
            for (T target: targets) {
            	// remove only accepts managed entities, so targets that may be detached are merged
            	// first.
            	T mergedEntity = entityManager.merge(target);
            	entityManager.remove(mergedEntity);
                result.add(mergedEntity);
            }
            trans.commit();
            return result;
            
        } catch(RuntimeException runtimeException) {
            if(trans.isActive()) {
                trans.rollback();
            }
            entityManager.clear();
            throw runtimeException;
        }
    }

    /**
     * Runs the query inside a transaction; unlike the write methods, it doesn't clear the
     * persistence context on failure.
     */
    private <T extends IntermediateTarget> List<T> executeCritQuery(CriteriaQuery<T> critQuery) {
        EntityTransaction trans = entityManager.getTransaction();
        List<T> result = new ArrayList<>();
        try {
            trans.begin();

            TypedQuery<T> typedQuery = entityManager.createQuery(critQuery);
            result = typedQuery.getResultList();

            trans.commit();
            return result;
        } catch (RuntimeException rtex) {
            if (trans.isActive()) {
                trans.rollback();
            }
            throw rtex;
        }
    }

}
