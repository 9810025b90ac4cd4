package com.jalderia.fabgui.ei.data;

/**
 * The ToolLogDatabaseWriter is a extension of the the DatabaseWriter class
 */
public class ToolLogDatabaseWriter extends DatabaseWriter
{
  private static DatabaseWriter instance = null;
  
  public ToolLogDatabaseWriter (EiMessageQueue<DatabaseTransaction> queue)
  {
    super( queue );
  }
  
  //-----
  // Create only one instance of ToolLogDatabaseWriter for EI tool log (TLG) messages of all TCFs
  //-----
  public static synchronized DatabaseWriter getInstance( )
  {
    if ( instance == null )
    {
      // One shared writer with a plain queue and no per-entity thinning. Later calls return this
      // same instance.
      instance = new ToolLogDatabaseWriter( new DefaultEiMessageQueue<>() );

      instance.startUp();
    }

    return instance;
  }
}
