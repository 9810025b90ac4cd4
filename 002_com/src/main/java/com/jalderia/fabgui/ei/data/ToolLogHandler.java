/*
 * Records tool log entries for one EI instance. Each incoming parameter set becomes a ToolLogData
 * wrapped in a TransactionObject, is added to the in-memory history and is queued for asynchronous
 * insertion into the EI_TOOLLOG table, and then a local update event is fired. init loads this
 * entity's stored entries once, through the database service, and m_theInitFlag guards it; reset
 * clears that flag so a later init loads again. The request/reply dispatch methods give fixed
 * answers: shouldBlock is false, message handling and reply return null, and confirm answers
 * "PROT.ERROR".
 */
package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.protocol.Message;

import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class ToolLogHandler
       extends HandlerBase
    implements DispatchHandlerInterface
{

  // ---------- private static final variables ----------

  private static final Logger LOG             = Logger.getLogger(ToolLogHandler.class);

  // ---------- private variables ----------

  private boolean        m_theInitFlag     = false;
  
  /**
   * Shared holder of the configuration key names that dbAddToolLog reads for the schema and the
   * maximum text length.
   */
  private static final MachineConfigurationKeys CONFIG_KEYS = new MachineConfigurationKeys();
  
/**
 * Constructor.
 *
 * @param theName - EI instance name
 */
public ToolLogHandler(String theName)
{

  super(theName);

}

// ----------------------------------------------------------
// HISTORY FUNCTIONS
// ----------------------------------------------------------

protected synchronized void init()
{

  // The load happens once per reset cycle, and synchronized keeps two concurrent callers from both
  // loading.
  if (m_theInitFlag) return;

  LOG.debug("Init.");

  ToolLogData theDBHistory[];
  int         theCount;
  int         i;

  // The entries are filtered by this handler's name. A lookup or SQL failure surfaces here as a
  // RuntimeException before the flag is set, so a later init can retry.
  theDBHistory = dbGetToolLog(getMaxHistoryQueueID());

  m_theInitFlag = true;

  theCount = theDBHistory.length;

  for (i = 0; i < theCount; i++)
  {
    // The TAID is -1 and there is no handler. The constructor draws a new queue ID from the
    // database only when an entry's queue ID is -1, so entries that already have one keep it.
    TransactionObject theTAObject = new TransactionObject(-1L,null,theDBHistory[i]);

    addHistory(theTAObject);
  }

}

/**
 * Reset the state of this handler.
 *
 * @param theClusterFlag - true -> reset remote nodes, too
 */
public void reset(boolean theClusterFlag)
{

  LOG.debug("reset("+theClusterFlag+")");

  m_theInitFlag = false;

  // Listeners are notified only after the flag is cleared, so a refresh they trigger sees the
  // reload state.
  updateLocal();
  if (theClusterFlag) updateCluster();

}

// ----------------------------------------------------------
// DISPATCH FUNCTIONS
// ----------------------------------------------------------

public boolean shouldBlock(boolean theBlockFlag)
{

  // never block on tool logs

  return false;

}

public TextData getData()
{

  // Gives a fresh ToolLogData with "N/A" in all four fields rather than any stored entry.
  return new ToolLogData("N/A","N/A","N/A","N/A");

}

public String confirm(long theTAID, String theResult)
{

  // Tool log entries take no confirmation, so every call gets PROT.ERROR whatever the TAID.
  return "PROT.ERROR";

}

public Message handle(Message theRequest)
{

  return null;

}

public String handle(TransactionObject theTAObject)
{

  LOG.info("handle("+getName()+",<TAObject>)");
  LOG.debug("TAObject="+theTAObject);

  try
  {
    // History comes first, then the database queue, then the event. If the object is not a
    // ToolLogData, the cast below throws after the history was already updated, and the caller
    // gets ZONE.ERROR.
    addHistory(theTAObject);

    // This only queues the insert, because the writer works asynchronously.
    dbAddToolLog((ToolLogData) theTAObject.getObject());

    updateLocal();

    return "OK";
  } catch (Exception e)
  {
    return "ZONE.ERROR";
  }
}

public String handle(MessageHandler theHandler, Properties theParams)
{

  LOG.debug("handle("+getName()+",<Handler>,<Params>)");
  LOG.debug("Params="+theParams);

  try
  {
    // retrieve the parameters from the events and write them in to the database

    String theSource    = theParams.getProperty("Source","Unknown");
    // Missing keys fall back to defaults: Source becomes "Unknown" and the other three become
    // "N/A".
    String theTimestamp = theParams.getProperty("Timestamp","N/A");
    String theCategory  = theParams.getProperty("Category","N/A");
    String theText      = theParams.getProperty("Text","N/A");

    ToolLogData        theData     = new ToolLogData(theSource,theTimestamp,theCategory,theText);
    TransactionObject theTAObject = new TransactionObject(-1L,theHandler,theData);

    // The OK or ZONE.ERROR result of the inner handle is dropped, and the caller is told not to
    // wait.
    handle(theTAObject);

    return "NOWAIT";
  } catch (Exception e)
  {
    return "ZONE.ERROR";
  }
}

public Message reply(boolean theSyncMode, long theTAID, String theResult, Vector theParams)
{

  return null;

}

public String getEventCode()
{

  return "TOOLLOG_CHANGED";

}

private boolean dbAddToolLog(ToolLogData theToolLog)
{

  LOG.debug("dbAddToolLog(<TAObject>)");
  LOG.debug("TAObject=["+theToolLog+"]");

  boolean theTAState = false;

  try
  { 
    // Both settings are mandatory keys.
    String theDBSchema = WebEIProperties.getMandatoryString(CONFIG_KEYS.DB_SCHEMA);
    int theMaxLength = WebEIProperties.getMandatoryInteger(CONFIG_KEYS.MAX_TEXT_LENGTH);

    if (theDBSchema == null) 
      theDBSchema = "";
    
    // For example, schema "FAB" gives "FAB.EI_TOOLLOG", while a null or empty schema gives plain
    // "EI_TOOLLOG".
    String theTable = ((theDBSchema.equals(""))? "EI_TOOLLOG" : theDBSchema + ".EI_TOOLLOG");
    
    String theText = theToolLog.getLog();
    String maskedText = DatabaseWriter.maskSQLItem(theText);
    // The length is measured on the masked text, and the TEXT column takes that same form. With a
    // limit of 100 and 150 masked characters, isLarge is true.
    boolean isLarge = (maskedText.length() > theMaxLength);

    // TRUETIME and QUEUEID go in unquoted as numbers. The string fields pass through maskSQLItem
    // with widths 16, 32, 16 and theMaxLength. The single ? placeholder is the LARGE column, which
    // is filled from the blob array.
    String theSQLString = "INSERT INTO "+theTable+
	" (TRUETIME,ENTITY,QUEUEID,SOURCE,TIMESTAMP,CATEGORY,TEXT,LARGE)"+
	" VALUES ("+theToolLog.getTrueTime()+
		           ",'"+getName()+"',"+
		            theToolLog.getQueueID()+",'"+
		            DatabaseWriter.maskSQLItem(theToolLog.getSource(),16)+"','"+
		            DatabaseWriter.maskSQLItem(theToolLog.getTimestamp(),32)+"','"+
		            DatabaseWriter.maskSQLItem(theToolLog.getCategory(),16)+"','"+
		            DatabaseWriter.maskSQLItem(theText,theMaxLength)+
		            "',?)";

    LOG.debug("SQL-String: ["+theSQLString+"]");

    // the full text goes into the LARGE blob only if it exceeds the TEXT column length
    DatabaseBlob theTextBlob = new DatabaseBlob("LARGE",((isLarge) ? theText : null));
    DatabaseBlob theDBBlobs[] = {theTextBlob};
    DatabaseStatement theDBStatement;

    theDBStatement = new DatabaseStatement(theSQLString,theDBBlobs);

    // write to database

    DatabaseTransaction theDBTransaction;

    theDBTransaction = new DatabaseTransaction(
    		getName(),"dbAddToolLog",this,true,theDBStatement);

    // A true result only means the transaction was handed to the shared writer, not that the row
    // exists.
    ToolLogDatabaseWriter.getInstance().asyncWriteToDB(theDBTransaction);

    theTAState = true;
  }
  catch (Exception ex)
  {
   // Any failure while building the statement is logged, and the method returns false.
   LOG.error("Error ODBC: ",ex);
  }

    return theTAState;

  }
  
  // ---------------------------------------------------------------------------------------------
  
  private ToolLogData[] dbGetToolLog(long theStartQueueID)
  {
      EiDbService eiDbService;
      try {
              // The service is looked up again through JNDI on every call, and nothing is cached.
              eiDbService = (EiDbService) new InitialContext().lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");
              return eiDbService.dbGetToolLog(theStartQueueID, getName());
      } catch (SQLException e) {
              // Both checked exceptions are wrapped unchecked, so they propagate out of init.
              throw new RuntimeException("dbGetToolLog() failed", e);
      } catch (NamingException e) {
              throw new RuntimeException("dbGetToolLog() failed", e);
      }
  }


  // ---------------------------------------------------------------------------------------------

  public String toString()
  {

    StringBuilder theBuffer = new StringBuilder("ToolLogHandler=[");

    theBuffer.append("Context=");theBuffer.append(super.toString());
    theBuffer.append("]");

    return theBuffer.toString();

  }
}
