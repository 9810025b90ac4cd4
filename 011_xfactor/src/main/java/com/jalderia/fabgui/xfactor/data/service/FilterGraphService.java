/*
 * Reads and writes a tree of filter folders and lot filters through JPA, all on one shared
 * EntityManager. The root lookup runs a Criteria query for a FilterFolder with no parent whose
 * user id matches, or is null for the shared tree. Saving merges the start node through a generic
 * service; for an already stored LotFilter it first merges and detaches its expressions, then
 * deletes expressions the merged node still holds but the caller's list no longer does. Deleting
 * unlinks the node from its parent's child list before removing it.
 */
package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;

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

public class FilterGraphService {
    
	/**
	 * Both generic services below are built on this same manager, so they share its persistence
	 * context and its single resource-local transaction.
	 */
	private EntityManager entityManager;
    private GenericService<FilterTreeNode> genericFilterService;
    private GenericService<LotFilterExpression> genericExpressionService;
    
    public FilterGraphService(EntityManager entityManager) {
    	this.entityManager = entityManager;
    	genericFilterService = new GenericServiceImpl<FilterTreeNode>(entityManager);
    	genericExpressionService = new GenericServiceImpl<LotFilterExpression>(entityManager);
    }
    
    public FilterFolder getSharedRootNode() {
    	return getRootNodeForUser(null);
    }
    
    /**
     * Returns null when no root matches; if several match, setMaxResults(1) keeps only the first
     * one returned.
     */
    public FilterFolder getRootNodeForUser(String userId) {
    	FilterFolder result = null;
    	
    	EntityTransaction trans = entityManager.getTransaction();
        
        try {
        	// get root node query
			CriteriaBuilder cb = this.entityManager.getCriteriaBuilder();
	        CriteriaQuery<FilterFolder> cq = cb.createQuery(FilterFolder.class);
	        Root<FilterFolder> ffRoot = cq.from(FilterFolder.class);
	        cq.select(ffRoot);
	        
	        Expression<Object> parentExpr = ffRoot.get("parent");
	        Predicate rootNodePredicate = cb.isNull(parentExpr);
	        
	        Expression<String> userExpr = ffRoot.get("userId");
	        Predicate userPredicate = null;
	        // SQL equality with NULL never matches a row, so the shared-tree case needs an IS NULL
	        // test rather than equal.
	        if (userId == null) {
	        	userPredicate = cb.isNull(userExpr);
	        } else {
	        	userPredicate = cb.equal(userExpr, userId);
	        }
	        // The two predicates are combined with AND: the folder must have no parent and must
	        // belong to the user.
	        cq.where(rootNodePredicate, userPredicate);
	        
	        TypedQuery<FilterFolder> rootNodeQuery = this.entityManager.createQuery(cq);
	        rootNodeQuery.setMaxResults(1);
	        
	        trans.begin();
	        
	        // get and return the result
	        List<FilterFolder> roots = rootNodeQuery.getResultList();
	        
	        trans.commit();
	        
	        if(!roots.isEmpty()) result = roots.get(0);
            
        } catch (RuntimeException rtex) {
            if (trans.isActive()) {
                trans.rollback();
            }
            // Clearing detaches every managed entity, so a failed read leaves no partly loaded
            // state behind before the exception is rethrown.
            this.entityManager.clear();
            throw rtex;
        }
        
        return result;
    }
    
    /**
     * Returns the merged copy of startNode, or null if the merge produced nothing; callers should
     * keep using the returned node, not the argument.
     */
    public FilterTreeNode saveOrUpdateFilterGraph(FilterTreeNode startNode)
    {
    	// if starting from existing LotFilter we need to also update filter expression lazy load
    	LotFilter leaf = null;
		// An id of 0L is treated as not yet saved, so only a stored LotFilter has its expressions
		// merged separately here.
		if ((startNode instanceof LotFilter) && (startNode.getId() != 0L)){
			leaf = (LotFilter) startNode;
			leaf.setFilterExpressions(this.genericExpressionService.saveOrUpdate(leaf.getFilterExpressions()));
			
			// detach if save/update successful
			for (LotFilterExpression expr : leaf.getFilterExpressions()) {
				// The leaf now holds the merged expression copies; detaching them leaves them
				// unmanaged before the node itself is merged.
				this.entityManager.detach(expr);
			}
		}
		
		// update the rest of the filter graph
		List<FilterTreeNode> resultList = this.genericFilterService.saveOrUpdate(new ArrayList<>(Arrays.asList(startNode)));
		if((resultList!=null)&&(!resultList.isEmpty())) {
			FilterTreeNode result = resultList.get(0);
			
			// if the result is LotFilter determine which LotFilterExpressions need to be remove and delete them
			if (leaf != null) {
				// Expressions present on the merged node but missing from the caller's list are
				// orphans. For example, merged A, B, C against leaf A, C leaves B, which is
				// dropped from the node and deleted.
				List<LotFilterExpression> deletedExpressions = new ArrayList<>(((LotFilter) result).getFilterExpressions());
				deletedExpressions.removeAll(leaf.getFilterExpressions());
				if(!deletedExpressions.isEmpty()) {
					((LotFilter) result).getFilterExpressions().removeAll(deletedExpressions);
					// This delete runs in its own transaction after the node merge has already
					// committed.
					this.genericExpressionService.delete(new ArrayList<LotFilterExpression>(deletedExpressions));
				}
			}
			
			return result;
		}
		
		return null;
    }
    
    public FilterTreeNode deleteFilterGraph(FilterTreeNode startNode)
    {
    	// Remove the startNode from the parent's list of childNodes
    	if((startNode != null) && (startNode.getParentNode() != null)) startNode.getParentNode().getChildNodes().remove(startNode);
    	
    	List<FilterTreeNode> resultList = this.genericFilterService.delete(new ArrayList<FilterTreeNode>(Arrays.asList(startNode)));
    	if((resultList!=null)&&(!resultList.isEmpty())) {
			FilterTreeNode result = resultList.get(0);
			
			// remove parent node and return the result
			result.setParentNode(null);
			return result;
		}
		
    	return null;
    }

}
