package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageFactory;
import com.jalderia.fabgui.ei.protocol.MessageParser;

import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Class to handle status notification.
 */
public class StatusHandler extends HandlerBase
implements DispatchHandlerInterface
{
  //==========
  //Constants
  //==========
  /**
   * Debug logger.
   */
  private static final Logger LOG = Logger.getLogger (StatusHandler.class);

  //==========
  //Members
  //==========
  /**
   * Status.
   */
  private StatusData m_theStatus = null;
  /**
   * Initial flag.
   */
  private boolean m_theInitFlag = false;
  
  /**
   * Helper object to access EI configuration keys.
   */
  private static final MachineConfigurationKeys CONFIG_KEYS = new MachineConfigurationKeys();

  //==========
  //CREATION
  //==========
  /**
   * Creates a new handler with the given handler name.
   *
   * @param     theName             The handler name.
   */
  public StatusHandler
    (String       theName)
  {
    super(theName);
  }

  /**
    * Initializes the handler.
    */
  @Override
  synchronized protected void init()
  {
    //-----
    //Get the status history from the database, once
    //-----
    if (m_theInitFlag)
    {
      // The database history is read only once; reset() clears the flag so the next getData()
      // reads it again.
      return;
    }
    LOG.debug ("Init.");

    StatusData[] theDBHistory = dbGetStatus (getMaxHistoryQueueID());
    // Set only after the read succeeds. If dbGetStatus() throws, the flag stays false and the next
    // call retries.
    m_theInitFlag = true;
    int theCount = theDBHistory.length;

    if (theCount == 0)
    {
      if (m_theStatus == null)
      {
        // Placeholder used only when neither the database nor a received message supplied a
        // status, so getData() does not return null.
        m_theStatus = new StatusData ("FAKED", "N/A", "N/A");
      }
    }
    else
    {
      //-----
      //Check if new status has higher queue ID, to handle cluster mode
      //-----
      StatusData theNewStatus = theDBHistory[theCount-1];

      // The last history entry counts as newest. It replaces the held status only when its queue
      // ID is higher, so a status already received here is not overwritten by older stored data.
      if ((m_theStatus == null) || (theNewStatus.getQueueID() > m_theStatus.getQueueID()))
      {
        if (null != theNewStatus)
        {
          LOG.info ("init(" + getName() + "): Status from [" + theNewStatus.getTimestamp() + "] stored.");
        }
        if (null != m_theStatus)
        {
          LOG.info ("init(" + getName() + "): old was from [" + m_theStatus.getTimestamp() + "]");
        }
        m_theStatus = theNewStatus;
      }
    }

    //-----
    //Insert all status handlers in the shared queue, but don't add an
    //interrupt to not confuse dispatcher thread
    //-----
    for (int i=0; i<theCount; i++)
    {
      // Transaction ID -1 and a null handler mark entries rebuilt from history rather than
      // received.
      TransactionObject theTAObject = new TransactionObject (-1, null, theDBHistory[i]);
      addHistory(theTAObject);
    }
  }
  
  /**
   * Resets the driver.
   *
   * @param    theClusterFlag   If true the reset is send to the cluster.
   */
  public void reset(boolean theClusterFlag)
  {
    LOG.debug("reset("+theClusterFlag+")");
    // Forces the history to be read again on the next getData().
    m_theInitFlag = false;
    updateLocal();
    if (theClusterFlag)
    {
      updateCluster();
    }
  }

  /**
   * Signals the handler should block the remote procedure call.
   *
   * @param    theSyncMode      Set to true to block or false to no block the call.
   *
   * @return                    Always false.
   */
   public boolean shouldBlock(boolean theSyncMode)
   {
    //-----
    //Omit
    //-----
    return false;
  }

  /**
   * Gets the received data.
   *
   * @return            Data object or nulls.
   */
  public TextData getData()
  {
    if (null != m_theStatus)
    {
      LOG.info ("getData(" + getName() +") called with Status from [" + m_theStatus.getTimestamp() + "] stored.");
    }
    // Loads the history lazily on first access.
    init();
    return m_theStatus;
  }
  
  /**
   * Confirm method required by interface DispatchHandlerInterface.
   *
   * @param    theTAID        The transaction ID.
   * @param    theResult      Result of the asynch transaction.
   *
   * @return                  Return code for confirmation.
   */
  public String confirm(long theTAID, String theResult)
  {
    //-----
    //Omit. Not implemented.
    //-----
    String theCode = "PROT.ERROR";
    // Always the same code; confirmations are not handled by this handler.
    return theCode;
  } 
  
  /**
   * Handles request from the factory.
   *
   * @param    theRequest            The current request.
   *
   * @return                         The reply to the current request.
   */
  public Message handle (Message theRequest)
  {
    LOG.debug ("handle("+getName()+",<Message>)");
    try
    {
      //-----
      //Get message, data and status
      //-----
      String theMessage = theRequest.getBody().getBodyAsString();
      // Timestamp and text come from the message body; the source is fixed to "EI".
      String theTimestamp = MessageParser.parse ("WebUITSP=", theMessage);
      String theText = MessageParser.parse ("WebUIMSG=", theMessage);
      StatusData theData = new StatusData ("EI", theTimestamp, theText);

      LOG.debug ("Data="+theData);

      //-----
      //Submit transaction object to handle
      //-----
      TransactionObject theTAObject = new TransactionObject
        (theRequest.getHeader().getTransactionID(), this, theData);
      String theResult = this.handle (theTAObject);
      // Always replies in sync mode, carrying the request's transaction ID and the handle()
      // result.
      Message theReply = this.reply (true, theTAObject.getTransactionID(), theResult, null);


      LOG.debug ("Message="+theReply);
      return theReply;
    } 
    catch (Exception e)
    {
      // Any failure, including a missing body or header, yields no reply.
      return null;
    } 
  }
  
  /**
   * Handles an event using transaction data.
   *
   * @param    theTAObject            The transaction object.
   *
   * @return                          Empty string or a standard return
   *                                  code to complete the remote procedure call.
   */
  public String handle (TransactionObject theTAObject)
  {
    LOG.info ("handle("+getName()+",<TAObject>)");
    LOG.debug ("TAObject="+theTAObject);
    try
    {
      //-----
      //Save data and create a data object
      //-----
      m_theStatus = (StatusData)theTAObject.getObject();

      if (null != m_theStatus)
      {
        LOG.info ("handle("+getName()+"): Status from [" + m_theStatus.getTimestamp() + "] stored.");
      }
      addHistory(theTAObject);
      // dbAddStatus() logs its own failures and returns false, so a failed write still ends in
      // "NOWAIT".
      dbAddStatus ((StatusData)theTAObject.getObject());
      updateLocal();
      return "NOWAIT";
    } 
    catch (Exception e)
    {
      return "ZONE.ERROR";
    } 
  }
    
  /**
   * Handle for the handler script.
   *
   * @param    theHandler            Script handler.
   * @param    theParams             Parameter list.
   *
   * @return                         Empty string.
   */
  public String handle
    (MessageHandler theHandler,
     Properties     theParams)
  {
    LOG.debug ("handle("+getName()+",<Handler>,<Params>)");
    LOG.debug ("Params="+theParams);
    try
    {
      //-----
      //Get params, data and send to handle
      //-----
      String theSource = theParams.getProperty ("Source", "Unknown");
      String theTimestamp = theParams.getProperty ("Timestamp", "N/A");
      String theText = theParams.getProperty ("Text", "N/A");

      String theSubject = theParams.getProperty ("Subject", "N/A");
      StatusData theData = new StatusData (theSource, theTimestamp, theText);
      theData.setSubject (theSubject);

      LOG.debug ("Data="+theData);

      //-----
      //Submit transaction object to handle
      //-----
      TransactionObject theTAObject = new TransactionObject
        (-1, theHandler, theData);
      // The result is ignored; the script handler always gets "NOWAIT" unless building the data
      // throws.
      this.handle (theTAObject);
      return "NOWAIT";
    } 
    catch (Exception e)
    {
      return "ZONE.ERROR";
    } 
  }

  /**
   * Reply to the device.
   *
   * @param    theSyncMode          When true reply is done synchron, else aysnchron.
   * @param    theTAID              Transaction ID.
   * @param    theResult            The result to reply.
   * @param    theParams            The optional list of output parameter.
   *
   * @return                        The message.
   */
  public Message reply
    (boolean      theSyncMode,
     long         theTAID,
     String       theResult,
     Vector       theParams)
  {
    LOG.debug ("reply("+getName()+","+theSyncMode+","+theTAID+","+theResult+",<Params>)");
    LOG.debug ("Params="+theParams);
    try
    {
      if (!theSyncMode)
      {
        // Asynchronous mode sends no message.
        return null;
      }

      //-----
      //Send message, the first parameter is the command
      //-----
      LOG.debug( "Send message.");
      Message theResponse = MessageFactory.newStatusMessage(2,theResult );

      //-----
      //Need to update the TAID of the request to get this in the response message
      //-----
      theResponse.getHeader().setTransactionID((int)theTAID);
      return theResponse;
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  /**
   * Returns the name of the handler's event, which will be written
   * to the event log database.
   *
   * @return                     The event code.
   */
  public String getEventCode ()
  {
    return "STATE_CHANGED";
  }

  /**
   * Appends a new equipment status to the database.
   *
   * @param  theStatus         The equipment status.
   *
   * @return                   True if append will succeed.
   */
  private boolean dbAddStatus
    (StatusData theStatus)
  {
    LOG.debug("dbAddStatus(<TAObject>)");
    LOG.debug("TAObject=["+theStatus+"]");

    //-----
    //Get status and insert to data base
    //-----
    boolean theTAState = false;

    try
    {
      String theDBSchema = WebEIProperties.getMandatoryString(CONFIG_KEYS.DB_SCHEMA);
      int theMaxLength = WebEIProperties.getMandatoryInteger(CONFIG_KEYS.MAX_TEXT_LENGTH);
      int statusMessageThreshold = WebEIProperties.getMandatoryInteger(CONFIG_KEYS.STATUS_MESSAGE_THRESHOLD);

      if(theDBSchema == null)
      {
        // A null schema is treated like an empty one, so the table name stays unqualified.
        theDBSchema = "";
      }
      
      String theTable = theDBSchema.equals("") ? "EI_STATUS" : theDBSchema + ".EI_STATUS";
      
      //-----
      //Get data from status data object
      //-----
      String theText = theStatus.getStatus();
      String maskedText = DatabaseWriter.maskSQLItem(theText);
      // Decided on the masked length, which is what goes into the TEXT column. For example, with a
      // maximum of 100, masked text of 120 characters sets the LARGE blob.
      boolean isLarge = maskedText.length() > theMaxLength;
      
      //-----
      //Create SQL string
      //-----
      String theSQLString
        = "INSERT INTO " + theTable + " (TRUETIME,ENTITY,QUEUEID,SOURCE,TIMESTAMP,SUBJECT,TEXT,LARGE)"
          + " VALUES ("
          + theStatus.getTrueTime() + ","
          + "'" + getName() + "',"
          + theStatus.getQueueID() + ","
          + "'" + DatabaseWriter.maskSQLItem(theStatus.getSource(), 16) + "',"
          + "'" + DatabaseWriter.maskSQLItem(theStatus.getTimestamp(), 32) + "',"
          + "'" + DatabaseWriter.maskSQLItem(theStatus.getSubject(), 64) + "',"
          + "'" + DatabaseWriter.maskSQLItem(theText, theMaxLength) + "',?)";

      if ( LOG.isDebugEnabled() )
      {
        LOG.debug ("SQL-String: [" + theSQLString + "]");
      }
      
      //-----
      //Prepare blob
      //-----
      DatabaseBlob theTextBlob = new DatabaseBlob( "LARGE", (isLarge ? theText : null) ); //null if the text fits into the TEXT column
      DatabaseBlob[] theDBBlobs = { theTextBlob };
      
      //-----
      //Prepare statement
      //-----
      DatabaseStatement theDBStatement = new DatabaseStatement( theSQLString, theDBBlobs );
      
      //-----
      //Prepare transaction
      //-----
      DatabaseTransaction theDBTransaction = new DatabaseTransaction( getName(), "dbAddStatus", this, true, theDBStatement );
      
      //-----
      //Do asynchronous write
      //-----
      StatusDatabaseWriter.getInstance( statusMessageThreshold ).asyncWriteToDB( theDBTransaction );
      
      //-----
      //Return and state
      //-----
      theTAState = true;
    }
    catch (Exception ex)
    {
      // The error is logged and false is returned; nothing is thrown to the caller.
      LOG.error ("Error ODBC: ", ex);
    }
    return theTAState;
  }

  /**
   * Gets the list of equipment status, starting with the specified
   * queue ID and for the handler entity.
   *
   * @param    theStartQueueID    The start queue ID of list.
   *
   * @return                      The handler status.
   */
  private StatusData[] dbGetStatus
    (long theStartQueueID)
  {
    try
    {
      InitialContext context = new InitialContext();
      EiDbService eiDbService = (EiDbService) context
          .lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");
      // Returns this handler's statuses from the given queue ID on. init() treats the last one as
      // the newest.
      return eiDbService.dbGetStatus(theStartQueueID, getName());
    }
    catch (SQLException e)
    {
      // Checked failures are rethrown unchecked, so init() stops before setting its flag.
      throw new RuntimeException( "dbGetStatus() failed", e );
    }
    catch (NamingException e)
    {
      throw new RuntimeException( "dbGetStatus() failed", e );
    }
  }
  
  /**
   * Finalizes the handler resources.
   */
  protected void finalize ()
   throws Throwable
  {
     LOG.debug ("NotifyHandler("+getName()+") finalize()");
     //-----
    //Call parent
    //-----
    super.finalize();
  }   
  
  /**
   * String represantation of this object.
   *
   * @return                 A content description.
   */ 
  public String toString ()
  {
    StringBuffer theBuffer = new StringBuffer ("StatusBase=[");
    theBuffer.append ("Status=");
    theBuffer.append (m_theStatus);
    theBuffer.append ("; Context=");
    theBuffer.append (super.toString());
    theBuffer.append ("]");
    return theBuffer.toString ();
  } 
}
