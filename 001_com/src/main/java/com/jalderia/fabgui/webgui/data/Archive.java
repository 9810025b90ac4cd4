/*
 * Builds, parses and relocates the names of downloadable archives. Names follow a
 * "base_version.ending" pattern. The two-argument constructor joins a base and a version into that
 * pattern, and getNameNoVersion and getVersion split it apart again at the last underscore before
 * the last dot. redirectCodeBase rewrites the stored name against a new code base, so it should
 * run after construction and before the name is handed out.
 */
package com.jalderia.fabgui.webgui.data;

import java.net.URL;

import org.apache.log4j.Logger;

public class Archive
{
	private static final Logger log = Logger.getLogger(Archive.class);

	private String m_theName = "";

	public Archive(String theName)
	{
		this.setName(theName);
	}

	/**
	 * A null version keeps the name as given. Otherwise the version goes before the last dot:
	 * ("lib.jar", "1.2") gives "lib_1.2.jar", and a name without a dot gets ".jar" appended, so
	 * ("lib", "1.2") gives "lib_1.2.jar".
	 */
	public Archive(String theNameNoVersion, String theVersion)
	{
		if (theVersion==null)
			this.setName(theNameNoVersion);
		else
		{
			int theDotIndex = theNameNoVersion.lastIndexOf(".");
			String theEnding = theDotIndex == -1 ? ".jar" : theNameNoVersion.substring(theDotIndex);
			String theBase = theDotIndex == -1 ? theNameNoVersion : theNameNoVersion.substring(0, theDotIndex);
			String theArchive = theBase + (theVersion == null ? "" : "_" + theVersion) + theEnding;

			this.setName(theArchive);
		}
	}

	protected void setName(String theName)
	{
		m_theName = theName;
	}

	public String getName()
	{
		return m_theName;
	}

	/**
	 * Only the prefixes "http:" and "file:" count as absolute. Every other name, including one
	 * starting with "/", is treated as relative to the code base.
	 */
	public boolean isRelative()
	{
      	String theArchive = this.getName();
	      return !theArchive.startsWith("http:") && !theArchive.startsWith("file:");
	}

   /**
    * For "lib_1.2.jar" the underscore before the last dot is cut out together with the version,
    * giving "lib.jar". A name without a dot, or without an underscore before it, comes back
    * unchanged.
    */
   public String getNameNoVersion()
   {
      	String theArchive = this.getName();

      	int theDotIndex = theArchive.lastIndexOf(".");
      	if (theDotIndex == -1)
      		return theArchive;

      	int theUnderlineIndex = theArchive.lastIndexOf("_", theDotIndex);
      	if (theUnderlineIndex == -1)
      		return theArchive;

		String theEnding = theArchive.substring(theDotIndex);
		String theBase = theArchive.substring(0, theUnderlineIndex);
		return theBase + theEnding;
	}

   /**
    * Returns the text between the underscore and the last dot, for example "1.2" from
    * "lib_1.2.jar". It returns null under the same conditions in which getNameNoVersion returns
    * the name unchanged.
    */
   public String getVersion()
   {
      	String theArchive = this.getName();

      	int theDotIndex = theArchive.lastIndexOf(".");
      	if (theDotIndex == -1)
      		return null;

      	int theUnderlineIndex = theArchive.lastIndexOf("_", theDotIndex);
      	if (theUnderlineIndex == -1)
      		return null;

		String theVersion = theArchive.substring(theUnderlineIndex + 1, theDotIndex);
		return theVersion;
	}

	/**
	 * A trailing slash is removed from the code base first, so that joining with a path never
	 * produces "//". A null code base leaves the name untouched.
	 */
	public void redirectCodeBase(String theCodeBase)
	{
		if (theCodeBase == null)
			return;

      	if (theCodeBase.endsWith("/"))
           theCodeBase = theCodeBase.substring(0, theCodeBase.length() - 1);

		String theArchive = this.getName();

		// Archiv-Name muss durch CodeBase ersetzt werden.
		if (!this.isRelative())
		{
			try
			{
				URL theURL = new URL(theArchive);
				String thePort = Integer.toString(theURL.getPort());
				log.debug("Port=[" + thePort + "]");
				int theStart = theURL.getProtocol().length() + 1;
				if (theArchive.startsWith("//", theStart))
					theStart += 2;
				int theIndex = theArchive.indexOf("/", theStart);

				String thePath = theArchive.substring(theIndex);
				log.debug("CodeBase=[" + theCodeBase + "] Path=[" + thePath + "]");

				theArchive = theCodeBase + thePath;
				log.debug("http-Archive=[" + theArchive + "]");
			}
			catch (Exception ex)
			{
				// If the URL cannot be parsed, or there is no "/" after the host, the exception is
				// only logged and the original name is kept.
				log.debug("http-Archive-Exception=[" + theArchive + "] Exception: ", ex);
			}
		}
		// Setze das aktuelle Path an das Ende von CodeBase, falls CodeBase gesetzt.
		else
		{
         	if (theArchive.startsWith("/"))
           		theArchive = theArchive.substring(1, theArchive.length());

			log.debug("CodeBase=[" + theCodeBase + "] Path=[" + theArchive + "]");
			theArchive = theCodeBase + "/" + theArchive;
			log.debug("No-http-Archive=[" + theArchive + "]");
		}

		this.setName(theArchive);
	}
}
