/*
 * Implements GenericService on one EntityManager, with each method opening its own transaction
 * from getTransaction. That requires a resource-local manager with no transaction already active,
 * since begin on an active one throws IllegalStateException. Every failure rolls back when a
 * transaction is active and rethrows. Save and delete also clear the context, which detaches every
 * entity managed by that manager, including those of other services sharing it.
 */
package com.jalderia.fabgui.xfactor.data.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

public class GenericServiceImpl<T> implements GenericService<T> {

    private EntityManager entityManager;
    
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }
    
    protected EntityManager getEntityManager() {
    	return this.entityManager;
    }
    
    public GenericServiceImpl(EntityManager entityManager) {
        this.setEntityManager(entityManager);
    }    
     
    @Override
    public List<T> findByNamedQuery(String queryName) {
        EntityTransaction trans = entityManager.getTransaction();
        List<T> result = new ArrayList<>();
        try {
            trans.begin();
            Query query = entityManager.createNamedQuery(queryName);
            // The untyped Query yields a raw list; the element type depends entirely on the named
            // query's select.
            result = query.getResultList();
            trans.commit();
        } catch (RuntimeException runtimeException) {
            if (trans.isActive()) {
                trans.rollback();
            }
            throw runtimeException;
        }
        return result;
    }
    
    @Override
    public List<T> findByNamedQueryAndParameters(String queryName, Map<String, Object> parameters) {
        EntityTransaction trans = entityManager.getTransaction();
        List<T> result = new ArrayList<>();
        try {
            trans.begin();
            Query query = entityManager.createNamedQuery(queryName);
            // Each map entry is bound by parameter name, so parameters must not be null and every
            // key must exist in the query.
            for(String key: parameters.keySet()) {
            	query.setParameter(key, parameters.get(key));
            }            
            result = query.getResultList();
            trans.commit();
        } catch (RuntimeException runtimeException) {
            if (trans.isActive()) {
                trans.rollback();
            }
            throw runtimeException;
        }
        return result;
    }    
    
    @Override
    public List<T> saveOrUpdate(List<T> entities){
        EntityTransaction trans = entityManager.getTransaction();
        List<T> result = new ArrayList<>();
        try {
            trans.begin();
            // The whole list is merged in one transaction, so a failure on any entity rolls back
            // them all.
            for (T entity : entities) {
                // merge returns a managed copy and leaves the argument unchanged; the result list
                // holds these copies in input order.
                result.add(this.entityManager.merge(entity));
            }
            trans.commit();
        } catch (RuntimeException runtimeException) {
            if (trans.isActive()) {
                trans.rollback();
            }   
            // Clearing after a rollback drops entities that may have been merged before the
            // failure, so no stale managed state remains.
            this.entityManager.clear();
            throw runtimeException;
        }
        return result;
    }

    @Override
    public List<T> delete(List<T> entities) {
        EntityTransaction trans = entityManager.getTransaction();
        List<T> result = new ArrayList<>();
        try {
            trans.begin();
            for (T entity : entities) {
                // merge the possibly detached entity first, since a detached entity cannot be removed directly
                T mergedEntity = this.entityManager.merge(entity);
                this.entityManager.remove(mergedEntity);
                
                // The result holds the merged instances that were removed, in input order.
                result.add(mergedEntity);
            }
            trans.commit();
        } catch (RuntimeException runtimeException) {
            if (trans.isActive()) {
                trans.rollback();
            }
            this.entityManager.clear();
            throw runtimeException;
        }
        return result;
    }
}
