package com.jalderia.fabgui.ei.data;

/**
 * Interface for reply handlers.
 */

public interface ReplyHandler {

	/**
          * Receive the reply for a Message this handler returned on handle().
          * @param theResult (IN) Details about the status.
          * @param theTAID (IN) ID of transaction
          * @param theResponse (IN) Reply that was retrieved from the user (client).
          */

	public void reply(String theResult,long theTAID,ConfirmableTextData theResponse);
}
