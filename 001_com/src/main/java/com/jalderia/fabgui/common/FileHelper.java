package com.jalderia.fabgui.common;

import java.io.File;

/**
 * Name parts of a file.
 */
public class FileHelper
{
	private final File m_theFile;

	public FileHelper(File theFile)
	{
		m_theFile = theFile;
	}

	/**
	 * @return the file name without its last extension, e.g. "limits" for "rules/limits.csv".
	 */
	public String getBasename()
	{
		String theName = m_theFile.getName();
		int theDot = theName.lastIndexOf('.');
		// A leading dot is not an extension: ".profile" stays ".profile", and "a.tar.gz" gives
		// "a.tar".
		return theDot > 0 ? theName.substring(0, theDot) : theName;
	}
}
