/*
 * Groups three independent boolean flags, for a lot's comment, note and operation note, into one
 * serializable object.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotNoteFlagInfo implements Serializable
{
	/**
	 * All three flags are false after the no-argument constructor. The three-argument constructor
	 * takes them in the same order as these fields, so swapping two arguments still compiles.
	 */
	private boolean	lotCommentFlag;
	private boolean	lotNoteFlag;
	private boolean	lotOperationNoteFlag;
	

	public LotNoteFlagInfo()
	{
		super();
	}


	public LotNoteFlagInfo(boolean lotCommentFlag,
						   boolean lotNoteFlag,
						   boolean lotOperationNoteFlag) {
		super();
		this.lotCommentFlag = lotCommentFlag;
		this.lotNoteFlag = lotNoteFlag;
		this.lotOperationNoteFlag = lotOperationNoteFlag;
	}


	public boolean isLotCommentFlag() {
		return lotCommentFlag;
	}


	public void setLotCommentFlag(boolean lotCommentFlag) {
		this.lotCommentFlag = lotCommentFlag;
	}


	public boolean isLotNoteFlag() {
		return lotNoteFlag;
	}


	public void setLotNoteFlag(boolean lotNoteFlag) {
		this.lotNoteFlag = lotNoteFlag;
	}


	public boolean isLotOperationNoteFlag() {
		return lotOperationNoteFlag;
	}


	public void setLotOperationNoteFlag(boolean lotOperationNoteFlag) {
		this.lotOperationNoteFlag = lotOperationNoteFlag;
	}
}
