/*
 * Bundles a workflow request with the lot's current data and the result of the out-of-sync check.
 * All three are required, and equality and hashing rest on the request alone.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.db.fabgui.entity.TWorkflowReq;
import com.jalderia.fabgui.scheduler_new.exception.CItemOutOfSyncContainer;

import java.io.Serializable;

public class WorkflowItem implements Serializable
{
	private final TWorkflowReq req;
	
	private final CLotData currentData;
	
	private final CItemOutOfSyncContainer checkResult;


	public WorkflowItem(TWorkflowReq req, CLotData currentData, CItemOutOfSyncContainer checkResult)
	{
		if (req == null)
		{
			throw new IllegalArgumentException("Parameter req must not be null");
		}
		if (currentData == null)
		{
			throw new IllegalArgumentException("Parameter currentData must not be null");
		}
		if (checkResult == null)
		{
			throw new IllegalArgumentException("Parameter checkResult must not be null");
		}
		
		// copy the workflow req, so later changes to the given object do not affect this item
		this.req = new TWorkflowReq(req);
		// Unlike the request, currentData and checkResult are kept by reference, so a caller's
		// later changes to those objects remain visible through this item.
		this.currentData = currentData;
		this.checkResult = checkResult;
	}


	public TWorkflowReq getRequest()
	{
		return req;
	}


	public CLotData getCurrentData()
	{
		return currentData;
	}


	public CItemOutOfSyncContainer getCheckResult()
	{
		return checkResult;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		int hash = 7;
		// Only the request feeds the hash, matching equals. Two items with equal requests but
		// different lot data therefore count as one element in a Set.
		hash = 83 * hash + (this.req != null ? this.req.hashCode() : 0);
		return hash;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final WorkflowItem other = (WorkflowItem) obj;
		if (this.req != other.req && (this.req == null || !this.req.equals(other.req)))
		{
			return false;
		}
		return true;
	}
}
