/*
 * Static helpers used around the MQ interface: timestamp formatting with the patterns from
 * MQConstants, a blank-string test, random name generation, framed text for listener log entries
 * and stripping of an RFH header from message text. Every date method builds its own
 * SimpleDateFormat per call, so no formatter instance is shared between threads.
 */
package com.jalderia.fabgui.mq;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * Helper methods for the MQ interface
 */

public class MQUtils
{

  public static String toDateTimeString(GregorianCalendar cal){
     DateFormat df = new SimpleDateFormat( MQConstants.DATE_FORMAT_LONG );
     return df.format( cal.getTime() );
  }

  /**
   * Returns true for null, "" or text made only of whitespace, such as "  ".
   */
  public static boolean isEmpty( String str ) {
     if( str == null || str.trim().equals("") )
        return true;
     else
        return false;
  }

  /**
   * Treats the elapsed milliseconds as a time in the default zone and prints only its minute and
   * second fields, so hours are dropped. For example, 125,300 ms prints as "02 minutes and 05,300
   * seconds".
   */
  public static String timeDiff( long startTime ) {
     long          diff     = System.currentTimeMillis()-startTime;
     Calendar      cal      = Calendar.getInstance();


     cal.setTimeInMillis( diff );
     SimpleDateFormat sdf = new SimpleDateFormat( MQConstants.DATE_FORMAT_DIFF );
     return sdf.format( cal.getTime() );
  }

  /**
   * Gives the same text as toDateTimeString(getNow()).
   */
  public static String getTodayFormated() {
    long now = System.currentTimeMillis();
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(now);
    SimpleDateFormat sdf = new SimpleDateFormat( MQConstants.DATE_FORMAT_LONG );
    return sdf.format(cal.getTime());
  }

  /** return now as gregorian-calendar */
  public static GregorianCalendar getNow() {
     long now = System.currentTimeMillis();
     GregorianCalendar cal = new GregorianCalendar();
     cal.setTimeInMillis(now);
     return cal;
  }

  /** generate an random string with given values as prefix */
  public static String generateString(String prefix,int number){
      // A null prefix becomes empty, and a count above 10 or below 0 is replaced by 10. So
      // generateString("id", 15) returns "id" plus 10 random characters from a-z and 0-9, and a
      // count of 0 returns just the prefix.
      if(prefix==null)prefix="";

      String chars= "abcdefghijklmnopqrstuvwxyz0123456789";
      if(number>10||number<0)number=10;
      Random random= new Random();

      for(int i=0;i<number;i++){
          int rndInt=random.nextInt(chars.length());
          prefix=prefix+chars.charAt(rndInt);
      }

      return prefix;
  }

  /**
   * Returns a block framed by rule lines for a log entry naming the listener together with its
   * queue manager and queue.
   */
  public static String getLogListenerRegisteredOut( String lsnr, String queue, String qmgr ) {
     StringBuffer logstr = new StringBuffer();
     logstr.append( "\n" );
     logstr.append( "============================================================" );
     logstr.append( "\n" );
     logstr.append( "  MQ Listener ["+lsnr+"] is now installed on " );
     logstr.append( "\n" );
     logstr.append( "  QueueManager ["+qmgr+"] and Queue ["+queue+"]" );
     logstr.append( "\n" );
     logstr.append( "============================================================" );
     logstr.append( "\n" );
     return logstr.toString();
  }

  public static String getLogListenerUnRegisteredOut( String lsnr ) {
     StringBuffer logstr = new StringBuffer();
     logstr.append( "\n" );
     logstr.append( "============================================================" );
     logstr.append( "\n" );
     logstr.append( "  MQ Listener ["+lsnr+"] is now uninstalled." );
     logstr.append( "\n" );
     logstr.append( "============================================================" );
     logstr.append( "\n" );
     return logstr.toString();
  }

  /** removes RFH Headertag from a String-Message */
  public static String removeRFHHeader( String msg ) {
     // Keeps only the text after the first "</jms>" and trims it, so "<jms>a</jms> body " becomes
     // "body". Text without the tag comes back unchanged and untrimmed, and a null message throws
     // NullPointerException.
     String rfhEndtag = "</jms>";
     if( msg.indexOf( rfhEndtag ) != -1 )
        msg = msg.substring( msg.indexOf( rfhEndtag ) + rfhEndtag.length(), msg.length() ).trim();
     return msg;
  }

}
