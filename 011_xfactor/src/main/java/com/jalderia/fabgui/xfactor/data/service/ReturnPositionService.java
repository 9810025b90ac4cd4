/*
 * Loads a lot's return position with the highest seqNo and returns it only when that row is
 * flagged as main route; otherwise it returns null.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.ReturnPosition;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Service class to manage ReturnPositions in the database. 
 */
public class ReturnPositionService {
	
	private EntityManager entityManager;
	
	public ReturnPositionService(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	
	/**
	 * Only the newest row is checked: if it is not main route, null is returned even when an older
	 * row is. On a runtime failure it rolls back any active transaction and rethrows.
	 */
	public ReturnPosition findReturnPositionToMainRoute(String lotId) {
		 EntityTransaction trans = entityManager.getTransaction();

		 CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		 
		 CriteriaQuery<ReturnPosition> retPosQuery = cb.createQuery(ReturnPosition.class);
		 Root<ReturnPosition> retPosRoot = retPosQuery.from(ReturnPosition.class);
		 retPosQuery.select(retPosRoot);
		 Expression<String> lotIdAttribute = retPosRoot.get("lotId");
		 Predicate lotIdCondition = cb.equal(lotIdAttribute, lotId);		 
		 retPosQuery.where(lotIdCondition);
		 retPosQuery.orderBy(cb.desc(retPosRoot.get("seqNo")));

		 ReturnPosition result=null;
		 
		 try {
			 trans.begin();
			 TypedQuery<ReturnPosition> typedQuery = entityManager.createQuery(retPosQuery);
			 // Limiting to one row after the descending seqNo sort keeps just the highest sequence
			 // number.
			 typedQuery.setMaxResults(1);
			 List<ReturnPosition> resultList = typedQuery.getResultList(); 
			 trans.commit();
			 if (!resultList.isEmpty() && resultList.get(0).isMainRoute()){
				 result = resultList.get(0);
			 }
		 } catch (RuntimeException rtex) {
			 if (trans.isActive()) {
				trans.rollback(); 
			 }
			 throw rtex;
		 }  
		 return result;	
	}
}
