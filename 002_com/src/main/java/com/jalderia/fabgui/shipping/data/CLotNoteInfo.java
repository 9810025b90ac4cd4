/*
 * A note attached to a lot, holding a title, a description, a user and a timestamp kept as text.
 * Both timestamp methods trim the text to 23 characters and parse it with the pattern
 * yyyy-MM-dd-HH.mm.ss.SSS. On a parse failure, getDateTimeStamp returns the epoch and
 * getFormattedTimeStamp returns the raw text.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Note info entry
 */
public class CLotNoteInfo implements Serializable {
	/* Class variables */
	private static final long serialVersionUID = -7559728116298514952L;
	/* Instance variables */
	private String m_lotID;
	private String m_Title;
	private String m_Description;
	private String m_User;
	private String m_TimeStamp;

	public String getTitle () {
		return m_Title;
	}

	public void setTitle ( String p_title ) {
		m_Title = p_title;
	}

	public String getDescription () {
		return m_Description;
	}

	public void setDescription ( String p_description ) {
		m_Description = p_description;
	}

	public String getTimeStamp () {
		return m_TimeStamp;
	}

	public void setTimeStamp ( String p_timeStamp ) {
		m_TimeStamp = p_timeStamp;
	}

	public String getLotID () {
		return m_lotID;
	}

	public void setLotID( String p_lotID ) {
		m_lotID = p_lotID;
	}

	public String getUser () {
		return m_User;
	}

	public void setUser( String p_user ) {
		m_User = p_user;
	}

	public Date getDateTimeStamp () {
		// A new formatter is built on each call, so no formatter state is shared between calls.
		SimpleDateFormat l_DateFormatter = new SimpleDateFormat( "yyyy-MM-dd-HH.mm.ss.SSS" );
		// The epoch is what callers receive when the text cannot be parsed.
		Date l_ReturnDate = new Date( 0L );
		try {
			// A null timestamp throws NullPointerException inside shortenDateString, which is not
			// caught here.
			l_ReturnDate = l_DateFormatter.parse( shortenDateString( getTimeStamp() ) );
		} catch ( ParseException p_Ex ) {
			p_Ex.printStackTrace();
		}
		return l_ReturnDate;
	}
	
	public String getFormattedTimeStamp () {
		SimpleDateFormat l_DateFormatter = new SimpleDateFormat( "yyyy-MM-dd-HH.mm.ss.SSS" );
		String l_ReturnDate = "";
		
		try {
			Date l_ParsedDate = l_DateFormatter.parse( shortenDateString( getTimeStamp() ) );
			// The display form comes from the text that LanguageManager2 holds under the key
			// fabgui.GUI.DateTimeFormat.
			l_ReturnDate = LanguageManager2.getTimeFor( "fabgui.GUI.DateTimeFormat", l_ParsedDate.getTime() );
		} catch ( ParseException p_Ex ) {
			p_Ex.printStackTrace();
			// On a parse failure the stored text is returned unchanged.
			l_ReturnDate = getTimeStamp();
		}
		
		return l_ReturnDate;
	}
	
	/* Cuts the time stamp down to the 23 characters of the parse pattern */
	public String shortenDateString ( String p_DateString ) {
		StringBuffer l_Buf = new StringBuffer( p_DateString );
		// A 26-character timestamp loses its last three characters, leaving three fraction digits
		// to match SSS. Strings of 23 characters or fewer are returned as they are.
		while ( l_Buf.length() > 23 ) {
			l_Buf.deleteCharAt( l_Buf.length() - 1 );
		}
		return l_Buf.toString();
	}
	
}
