package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.OperationDueDate;
import com.jalderia.fabgui.xfactor.data.orm.OperationDueDateId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

/**
 * Service class for accessing persisted OperationDueDate record(s)
 */
public class OperationDueDateService {
	/**
	 * Both fields share the same EntityManager, so detach and transaction calls here act on the
	 * context that the generic service uses.
	 */
	private GenericServiceImpl<OperationDueDate> service;
	private EntityManager entityManager;
	
	public OperationDueDateService(EntityManager entityManager) {
		service = new GenericServiceImpl<OperationDueDate>(entityManager);
		this.entityManager = entityManager;
	}
	
	/**
	 * Return all ODDs which could be tracked for this LOT.
	 * @param lotId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<OperationDueDate> findByLotId(String lotId) {	
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lotId", lotId);		
		List<OperationDueDate> result = service.findByNamedQueryAndParameters("OperationDueDate.findByLotId", parameters);
	    return result;
	}
	
	/**
	 * Return a single ODD for this LOT.
	 * @param lotId
	 * @param mainPdId
	 * @param seqNo
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public OperationDueDate findByLotAndMainPdIdAndSeqNo(String lotId, String mainPdId, long seqNo) {	
		OperationDueDate result=null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lotId", lotId);		
		parameters.put("mainPdId", mainPdId);
		parameters.put("seqNo", seqNo);
		List<OperationDueDate> results = service.findByNamedQueryAndParameters("OperationDueDate.findByLotIdAndMainPdIdAndSeqNo", parameters);
		if (results.isEmpty()){
			return null;
		}
		for (OperationDueDate odd:results){
			if (odd!=null){
				entityManager.detach(odd);
			}
		}
		result=results.get(0);
		return result;
	}
	

	
	/**
	 * Return all ODDs which land on this lot and operation.
	 * @param lotId
	 * @param seqNo
	 * @return
	 */
	public List<OperationDueDate> findByLotIdAndSeqNo(String lotId, long seqNo) {	
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lotId", lotId);		
		parameters.put("seqNo", seqNo);
		List<OperationDueDate> results = service.findByNamedQueryAndParameters("OperationDueDate.findByLotIdAndSeqNo", parameters);
		for (OperationDueDate odd:results){
			if (odd!=null){
				entityManager.detach(odd);
			}
		}
		return results;
	}

	/**
	 * @param oddId
	 * @return
	 */
	public OperationDueDate findOddForCurrentOperation(OperationDueDateId oddId) {
		// The entity is detached after commit, so the caller gets an unmanaged copy, or null if no
		// record has this id.
		EntityTransaction trans = entityManager.getTransaction();
		OperationDueDate result=null;
		 try {
			 trans.begin();
			 result=entityManager.find(OperationDueDate.class, oddId);
			 trans.commit();
		 } catch (RuntimeException runtimeException) {
			 if (trans.isActive()) {
				trans.rollback(); 
			 }
			 entityManager.clear();
			 throw runtimeException;
		 }  
		 /*
		  * Detach the object from the transaction.
		  */
		 if (result!=null){
				entityManager.detach(result);
			}
		 return result;
	}

	/**
	 * This code takes a list of records and replaces all ODD records for a LOT at an operation, after and including that operation.
	 * @throws RuntimeException
	 */
	public List<OperationDueDate> updateOddsFromCurrentId(List<OperationDueDate> odds) {
		List<OperationDueDate> result = new ArrayList<OperationDueDate>();
		if (odds.isEmpty()){
			return result;
		}
		
		OperationDueDate firstEntry = odds.get(0);
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lotId", firstEntry.getLotId());		
		parameters.put("seqNo", firstEntry.getSeqNo());
		
		EntityTransaction trans = entityManager.getTransaction();
		
		try {
			 trans.begin();
			 
			 Query deleteQuery = entityManager.createNamedQuery(
						"OperationDueDate.deleteByLotIdFromSeqNo");
			 
			 for (String key : parameters.keySet()) {
				 deleteQuery.setParameter(key, parameters.get(key));
			 }
			 
			 // The bulk delete bypasses the persistence context. Merging afterwards re-inserts the
			 // rows as fresh state.
			 deleteQuery.executeUpdate();
			 
			 for (OperationDueDate odd:odds) {
				 // Every saved record gets the same timestamp source, the current time at the
				 // moment of merging.
				 odd.setUpdatedAt(new Date());
				 result.add(entityManager.merge(odd));
			 }
			 trans.commit();
		 } catch (RuntimeException runtimeException) {
			 if (trans.isActive()) {
				trans.rollback(); 
			 }
			 entityManager.clear();
			 throw runtimeException;
		 }  
		 return result;	
	}
	
	/**
	 * This function takes a list of operation due dates and ensures they are persisted.
	 * @param odds
	 * @return
	 */
	public List<OperationDueDate> saveOrUpdateOdds(List<OperationDueDate> odds) {
		return service.saveOrUpdate(odds);
	}
}
