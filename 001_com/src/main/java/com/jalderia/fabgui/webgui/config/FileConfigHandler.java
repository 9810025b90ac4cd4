package com.jalderia.fabgui.webgui.config;

import com.jalderia.fabgui.webgui.exception.CfgHandlerFormatException;
import com.jalderia.fabgui.webgui.exception.CfgHandlerIOException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * The FileConfigHandler implements a config handler for text files.
 *
 */
public class FileConfigHandler
	extends ConfigHandlerBase
{
    /**
     * Log4j logger
     */
    private static final Logger log = Logger.getLogger(FileConfigHandler.class);

    /**
     * The buffered writer object.
     */
    private BufferedWriter m_theWriter = null;

    /**
     * The file name.
     */
    private String m_theFile = "";

    /**
     * Constructor for FileConfigHandler.
     * 
     * @param thePriority The priority of this config handler.
     * @param theName The name of this config handler.
     * @param theFile The file name of this config handler.
     */
    public FileConfigHandler(int thePriority, String theName, String theFile)
    {
		super(thePriority, theName);
		log.info("Create file config handler <" + theName + ">,<" + theFile + ">");
		m_theFile = theFile;
    }

    /**
     * Loads the configuration.
     *
     * @throws UIException if something went wrong.
     * @see com.jalderia.fabgui.webgui.config.ConfigHandlerBase#load()
     */
    public void load()
		throws UIException
    {
		if (m_theFile.isEmpty())
		{
			return;
		}
		log.debug("Load config file");
		StringBuffer theLineBuffer = new StringBuffer();
		File theFile = new File(m_theFile);
		BufferedReader theBufferReader = null;
		log.info("File: " + theFile);
		try
		{
			// The file is always read as ISO-8859-1, which matches the encoding used when saving.
			theBufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(theFile), "ISO-8859-1"));
			String theLine = "";
			ConfigEntry theEntry = null;
			String theName = "";
			String theGroup = "DEFAULT";
			String theValue = "DEFAULT";
			boolean theBufferFlag = false;
			while ((theLine = theBufferReader.readLine()) != null)
			{
				log.debug("Line: " + theLine);
				theLine = theLine.trim();
				if (theLine.equals("") || theLine.startsWith("#"))
				{
					continue;
				}
				// Only the text before the first '>' is checked for tags below. A line with no '>'
				// is kept whole, and an all-'>' line has no tokens, so nextToken throws.
				StringTokenizer theST = new StringTokenizer(theLine, ">");
				// The data flag is cleared before the buffering step, so the closing line is not
				// added to the buffer. The opening DATA line is also not buffered, because the
				// flag is set only after the buffering step.
				if (theLine.startsWith("</DATA"))
				{
					theBufferFlag = false;
				}
				if (theBufferFlag)
				{
					theLineBuffer.append(theLine);
				}
				theLine = theST.nextToken();
	 			if (theLine.startsWith("<SECTION "))
				{
					int theGroupIndex = theLine.indexOf("GROUP=");
					if (theGroupIndex == -1)
					{
						throw new CfgHandlerFormatException(m_theFile, "GROUP tag not found.");
					}
					// An offset of 6 skips "GROUP=". For "<SECTION GROUP=ui" the group is "ui".
					// Anything after the next space is dropped.
					theGroup = theLine.substring(theGroupIndex + 6);
					theGroupIndex = theGroup.indexOf(" ");
					if (theGroupIndex != -1)
					{
						theGroup = theGroup.substring(0, theGroupIndex);
					}
				}
				if (theLine.startsWith("</SECTION"))
				{
					theGroup = "DEFAULT";
					theValue = "DEFAULT";
					theName = "";
				}
	 			if (theLine.startsWith("<VALUE="))
				{
					int theValueIndex = theLine.indexOf("VALUE=");
					if (theValueIndex != -1)
					{
						theValue = theLine.substring(theValueIndex + 6);
						theValueIndex = theValue.indexOf(" ");
						if (theValueIndex != -1)
						{
							theValue = theValue.substring(0, theValueIndex);
						}
					}
				}
				if (theLine.startsWith("</VALUE"))
				{
					theValue = "DEFAULT";
					theName = "";
				}
				if (theLine.startsWith("<DATA "))
			{
					int theNameIndex = theLine.indexOf("ID=");
					if (theNameIndex == -1)
					{
						throw new CfgHandlerFormatException(m_theFile, "ID tag not found.");
					}
					// An offset of 3 skips "ID=". The ID ends at the first space.
					theName = theLine.substring(theNameIndex + 3);
					theNameIndex = theName.indexOf(" ");
					if (theNameIndex != -1)
					{
						theName = theName.substring(0, theNameIndex);
					}
					theBufferFlag = true;
				}
				if (theLine.startsWith("</DATA"))
				{
					// A leading '@' marks a preliminary entry
					boolean theFlag = true;
					if (theName.startsWith("@"))
					{
						theFlag = false;
						theName = theName.substring(1);
					}
					ConfigKey theKey = new ConfigKey(theGroup, theValue, theName);
					// The buffered lines are joined without separators into the config line, and
					// the buffer is reset so that each DATA block starts empty.
					theEntry = new DefaultConfigEntry(theKey, theFlag, theLineBuffer.toString());
					theLineBuffer = new StringBuffer();
					log.info("Saved ID: <" + theKey + ">");
					insertEntry(theKey, theEntry);
					log.debug("Extracted ID: " + theName);
				}
			}
			// This is closed again in the finally block. Calling close a second time has no effect
			// on a BufferedReader.
			theBufferReader.close();
		}
		catch (IOException ioex)
		{
			log.error("Error: " + ioex);
			throw new CfgHandlerIOException(m_theFile, ioex);
		}
		finally
		{
			try
			{
				if (theBufferReader != null)
				{
					theBufferReader.close();
				}
			}
			catch (Exception ex)
			{
				// ignore
			}
		}
    }

    /**
	 * Saves the beginning of the configuration.
     *
     * @throws UIException.
     * @see com.jalderia.fabgui.webgui.config.ConfigHandlerBase#saveStart()
     */
    protected void saveStart()
		throws UIException
    {
		log.debug("Save start for <" + m_theFile + ">");
		try
		{
			if (m_theWriter == null)
			{
				// The file is opened with append set to false, so any existing content is
				// truncated. The writer is created only once per save run, until saveEnd clears
				// it.
				m_theWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(m_theFile, false), "ISO-8859-1"));
			}
		}
		catch (IOException ioex)
		{
			throw new CfgHandlerIOException(m_theFile, ioex);
		}
    }

    /**
	 * Saves an entry.
     *
	 * @param theCfgKey The config key for the entry.
	 * @param theCfgEntry The entry to save.
     * @throws UIException.
     * @see com.jalderia.fabgui.webgui.config.ConfigHandlerBase#saveEntry(ConfigKey, ConfigEntry)
     */
    protected void saveEntry(ConfigKey theCfgKey, ConfigEntry theCfgEntry)
		throws UIException
    {
		try
		{
			// This needs saveStart to have run first, otherwise the writer is null. A preliminary
			// entry gets the leading '@' that load reads back, and its line goes into the DATA block.
			m_theWriter.write("<SECTION GROUP=" + theCfgKey.getGroup() + ">");
			m_theWriter.newLine();
	 		m_theWriter.write("  <VALUE=" + theCfgKey.getValue() + ">");
			m_theWriter.newLine();
			m_theWriter.write("    <DATA ID=" + (theCfgEntry.isDefinite() ? "" : "@") + theCfgKey.getCfgID() + ">");
			m_theWriter.newLine();
			m_theWriter.write("      " + ((DefaultConfigEntry) theCfgEntry).getCfgLine());
			m_theWriter.newLine();
	 		m_theWriter.write("    </DATA>");
			m_theWriter.newLine();
	 		m_theWriter.write("  </VALUE>");
			m_theWriter.newLine();
	 		m_theWriter.write("</SECTION>");
			m_theWriter.newLine();
			m_theWriter.flush();
		}
		catch (IOException ex)
		{
	 		throw new CfgHandlerIOException(m_theFile, ex);
		}
		
    }

    /**
	 * Saves the end of the configuration.
     *
     * @throws UIException
     * @see com.jalderia.fabgui.webgui.config.ConfigHandlerBase#saveEnd()
     */
    protected void saveEnd()
		throws UIException
    {
		log.debug("Save end for <" + m_theFile + ">");
		try
		{
			if (m_theWriter != null)
			{
				m_theWriter.close();
				// The writer is reset to null so that the next saveStart opens and truncates the
				// file again.
				m_theWriter = null;
			}
		}
		catch (IOException ex)
		{
			throw new CfgHandlerIOException(m_theFile, ex);
		}
    }

    /**
	 * Returns last modified time.
     *
     * @return The last modified time in milliseconds.
     * @see com.jalderia.fabgui.webgui.config.ConfigHandlerBase#getConfigTime()
     */
    protected long getConfigTime()
    {
		File theFile = new File(m_theFile);
		// This returns 0 when the file does not exist or cannot be read.
		return theFile.lastModified();
    }

   /**
     * Returns a string representation of the object. 
     *
     * @return A string representation of <this> object.
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
	   	StringBuilder theLine = new StringBuilder("FileConfigHandler=[");
	   	theLine.append("Base=" + super.toString());
	   	theLine.append("; File=" + m_theFile);
	   	theLine.append("]");
	   	return theLine.toString();
    }
}
