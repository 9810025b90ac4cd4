package com.jalderia.fabgui.ei.data;

/**
 * Interface for queued Objects
 *
 * This interface is used to pull together all the objects
 * that the Queue implementations operate on.
 */

public interface QueueInterface {

	/***************************************************************************
          ** Set the ID of this request
          **
          *** @param	theQueueID			(IN) New ID for this request
          **************************************************************************/

	public void setQueueID(long theQueueID);

	/***************************************************************************
          ** Get the ID of this request.
          ** @return	ID of the Object.
          **************************************************************************/

	public long getQueueID();
}
