package com.jalderia.fabgui.ei.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * One SQL statement with optional blob bindings and an expected row-count check.
 */
public class DatabaseStatement implements Serializable
{
    private static final Logger LOG = Logger.getLogger(DatabaseStatement.class);

    private String m_theSQLString = null;

    private DatabaseBlob[] m_theBlobArgs = null;

    private boolean m_theCheck = false;

    private final int expectedUpdateCount;

    /**
     * Constructor of a SQL statement without blob arguments.
     *
     * @param theSQLString Any SQL statement.
     * @param theCheck {@code true} to perform single row check, {@code false} otherwise.
     */
    public DatabaseStatement(String theSQLString, boolean theCheck) {
        // This constructor uses an expected count of 0, which means no row-count verification.
        this(theSQLString, new DatabaseBlob[0], theCheck, 0);
    }

    /**
     * Constructor of statement that will expect exactly one row updated.
     *
     * @param theSQLString Any SQL statement.
     * @param theBlobArgs Array of {@link DatabaseBlob} values.
     */
    public DatabaseStatement(String theSQLString, DatabaseBlob[] theBlobArgs)
    {
        // theCheck is forced true, while the expected update count is 0.
        this(theSQLString, theBlobArgs, true, 0);
    }

    /**
     * Constructor that rely that after running this statement, the specified number of rows will be updated.
     * For making sure this is not verified thus use 0 for this parameter.
     *
     * @param theSQLString Any SQL statement.
     * @param theBlobArgs Array of {@link DatabaseBlob} values.
     * @param anExpectedUpdateCount Expected number of rows updated by this statement.
     */
    public DatabaseStatement(String theSQLString, DatabaseBlob[] theBlobArgs, int anExpectedUpdateCount)
    {
        this(theSQLString, theBlobArgs, true, anExpectedUpdateCount);
    }

    /**
     * Internal constructor.
     *
     * @param theSQLString Any SQL statement.
     * @param theBlobArgs Array of {@link DatabaseBlob} values.
     * @param theCheck {@code true} to perform single row check, {@code false} otherwise.
     * @param anExpectedUpdateCount Expected number of rows updated by this statement.
     */
    private DatabaseStatement(String theSQLString, DatabaseBlob[] theBlobArgs, boolean theCheck, int anExpectedUpdateCount)
    {
        m_theSQLString = theSQLString;
        m_theCheck = theCheck;
        m_theBlobArgs = theBlobArgs;
        this.expectedUpdateCount = anExpectedUpdateCount;
    }

    public String getSQLString()
    {
        return m_theSQLString;
    }

    public DatabaseBlob[] getBlobArgs()
    {
        // The internal array is returned as is, not copied.
        return m_theBlobArgs;
    }

    public int getBlobCount()
    {
        // A null blob array counts as zero blobs.
        return (m_theBlobArgs == null ? 0 : m_theBlobArgs.length);
    }

    public boolean doSingleRowCheck()
    {
        return m_theCheck;
    }

    /**
     * Return the expected number of rows updated by this statement.
     * @return 0 if no verification.
     */
    public int getExpectedUpdateCount() {
        return expectedUpdateCount;
    }

    @Override
    public String toString()
    {
    	return toString(false);
    }

    public String toString(boolean doComplete)
    {
    	StringBuilder theBuffer = new StringBuilder();
        theBuffer.append("DatabaseStatement=[");
        String theSQLString = getSQLString();
        // The size is measured before truncation, so the full length is logged even when the SQL
        // is cut to 256 characters.
        int theSQLSize = theSQLString.length();
        if (!doComplete && theSQLSize > 256)
        {
        	theSQLString = theSQLString.substring(0, 256) + "<<[Cut]";
        }
        theBuffer.append(theSQLString);
    	theBuffer.append(" [");
        theBuffer.append(theSQLSize);
    	theBuffer.append("] bytes, ");
        theBuffer.append(", ");
        int theCount = getBlobCount();
        theBuffer.append(theCount);
        if (theCount > 0)
        {
            for (int theIndex = 0; theIndex < theCount; theIndex++)
            {
                theBuffer.append(", ");
                theBuffer.append(m_theBlobArgs[theIndex]);
            }
        }
        theBuffer.append("]");
        return theBuffer.toString();
    }
}
