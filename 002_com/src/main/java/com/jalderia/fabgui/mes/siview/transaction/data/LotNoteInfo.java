/*
 * Holds one lot note entry: the reporting user's identifier, the report time stamp, a title and a
 * description. They are set through the four-argument constructor or the setters.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotNoteInfo implements Serializable
{
	private ObjectIdentifier	reportUserID;
	/**
	 * The time stamp is kept as an uninterpreted String, so no format or time zone is enforced
	 * here.
	 */
	private String				reportTimeStamp;
	private String				lotNoteTitle;
	private String				lotNoteDescription;

	/**
	 * Unlike most sibling data classes, every field here starts as null rather than an empty
	 * string. Callers must check before calling a String method on them.
	 */
	public LotNoteInfo()
	{
		super();
	}

	public LotNoteInfo(	ObjectIdentifier p_reportUserID,
						String p_reportTimeStamp,
						String p_lotNoteTitle,
						String p_lotNoteDescription)
	{
		super();
		reportUserID = p_reportUserID;
		reportTimeStamp = p_reportTimeStamp;
		lotNoteTitle = p_lotNoteTitle;
		lotNoteDescription = p_lotNoteDescription;

	}

	public ObjectIdentifier getReportUserID()
	{
		return reportUserID;
	}

	public void setReportUserID(ObjectIdentifier p_reportUserID)
	{
		this.reportUserID = p_reportUserID;
	}

	public String getReportTimeStamp()
	{
		return reportTimeStamp;
	}

	public void setReportTimeStamp(String p_reportTimeStamp)
	{
		this.reportTimeStamp = p_reportTimeStamp;
	}

	public String getLotNoteTitle()
	{
		return lotNoteTitle;
	}

	public void setLotNoteTitle(String p_lotNoteTitle)
	{
		this.lotNoteTitle = p_lotNoteTitle;
	}

	public String getLotNoteDescription()
	{
		return lotNoteDescription;
	}

	public void setLotNoteDescription(String p_lotNoteDescription)
	{
		this.lotNoteDescription = p_lotNoteDescription;
	}

}
