package com.jalderia.fabgui.stb.service;

import java.rmi.RemoteException;

/**
 * Exception of the STB service, carrying a type and a description.
 */
public class StbServiceException extends RemoteException {

	private static final long serialVersionUID = 3121589673789095110L;
	/**
	 * Defaults to empty strings, but the constructor overwrites both with whatever it is given,
	 * including null.
	 */
	String m_Description = "";
	String m_Type = "" ;

	/**
	 * The remote cause and message are left empty; type and description are the only payload.
	 */
	public StbServiceException(String p_type , String p_description) {
		super();
		m_Description = p_description;
		m_Type = p_type ;
	}


	/**
	* Gets the Exception type
	* @return String
	*/
	public synchronized String getType(){
		return m_Type;
	}


	/**
	* Sets the Exception type
	* @param p_type
	*/
	public synchronized void setType(String p_type){
		m_Type=p_type;
	}




	/**
	 * Gets the exception description.
	 * @return String the description
	 */
	public synchronized String getDescription(){
		return m_Description;
	}


	/**
	 * Sets the exception description.
	 * @param p_description
	 */
	public synchronized void setDescription(String p_description){
		m_Description = p_description;
	}

	/**
	 * toString
	 *
	 * @return String
	 */
	@Override
	public String toString(){
		// Output looks like "Exceptiontype <T>, Description <D>"; a null field prints as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("Exceptiontype <"  ) ;
		sb.append( getType() ) ;
		sb.append(   ">, ");
		sb.append("Description <"  ) ;
		sb.append( getDescription() ) ;
		sb.append( ">" );
		return sb.toString();
	}

}
