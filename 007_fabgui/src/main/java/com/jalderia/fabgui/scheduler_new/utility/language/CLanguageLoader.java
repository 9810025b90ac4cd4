/*
 * Replaces the values of public static String fields named "LOC_..." in a string-holder class with
 * ResourceBundle entries keyed by field name: getFields selects the fields, and replaceFields
 * looks each one up and assigns it. translate reads such a field back by name, so it returns
 * translated text only after an update has run. getParamString formats a looked-up text with
 * MessageFormat.
 */
package com.jalderia.fabgui.scheduler_new.utility.language;

import com.jalderia.fabgui.scheduler_new.CSchedulerStrings;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**********************************************************************
 * This class is can translate simple strings through out the scheduler
 *
 *
 *********************************************************************/
public abstract class CLanguageLoader
{
  /**
   * Logger named after this class, taken from the first stack frame of a new Throwable, which is
   * the frame of this static initializer.
   */
  private static Logger log =
      Logger.getLogger (new Throwable ().getStackTrace () [0].
                        getClassName ());


  /**
   * Update the language which is used in the StringStore
   */

  public static void updateLanguageStrings(Class p_StringStore, ResourceBundle p_ResourceBundle)
  {
    Field[] l_Fields = CLanguageLoader.getFields (p_StringStore);
    replaceFields (l_Fields, p_ResourceBundle);
  }


  /**
   * Looks whether the ResourceBundle has entries for the given fields and replaces their values.
   */

  public static void replaceFields (Field[] p_StringFields, ResourceBundle p_ResourceBundle)
  {

    for (int i = 0; i < p_StringFields.length; i++)
    {
      String l_FieldName = p_StringFields [i].getName ();

      String l_FieldValue = "";

      try
      {
        // get(null) works only for static fields; an instance field throws here, is printed, and
        // leaves the empty default for the log line below.
        l_FieldValue = (String) p_StringFields [i].get (null);
      }
      catch (Exception p_Ex)
      {
        System.out.println ("Something goes wrong! " + p_Ex);
      }

      try
      {
        if (p_ResourceBundle != null)
        {

          // getString throws MissingResourceException when the key is absent, which skips the
          // assignment so the field keeps its previous value; a null bundle leaves every field
          // unchanged.
          String l_NewValue = p_ResourceBundle.getString (l_FieldName);
          p_StringFields [i].set (p_StringFields [i], l_NewValue);
          log.debug("Key found for value <" + l_FieldName + ">, using new value <" +l_NewValue+ ">!");
        }
      }
      catch (MissingResourceException p_Ex)
      {
        log.debug("No key found for value <" + l_FieldName + ">, using old value <" + l_FieldValue + ">!" );
      }
      catch (Exception p_Ex)
      {
        log.error("Something goes wrong!");
      }
    }
  }

  public static Field[] getFields (Class p_Class)
  {
    LinkedList<Field> l_List = new LinkedList<Field> ();
    // Class.getFields returns only public fields, including inherited ones, so private or
    // protected LOC_ strings are never picked up.
    Field[] l_Fields = p_Class.getFields ();

    for (int i = 0; i < l_Fields.length; i++)
    {
      if (l_Fields [i].getType () == String.class)
      {
        String l_Name = l_Fields [i].getName();
        if (l_Name.startsWith ("LOC_"))
        {
          l_List.add (l_Fields [i]);
        }
      }
    }

    return l_List.toArray (new Field[0]);
  }


  public static String translate (Class p_StringStore, String p_StringToTranslate)
  {

    Field l_Field;
    String l_Result = "";

    try
    {
      if (p_StringStore.equals (CLanguageLoader.class))
      {
      	log.error("Only call this method from a derrived class!");
      }

      // The key must be the exact name of a public field; an unknown name throws
      // NoSuchFieldException, which is logged, and the empty string is returned.
      l_Field = p_StringStore.getField (p_StringToTranslate);
      if (l_Field.getType () == String.class)
      {
        l_Result = (String) l_Field.get (null);
      }
    }
    catch (Exception p_Ex)
    {
   	  log.error("Something goes wrong!", p_Ex);
    }

    return l_Result;
  }

  public static String getParamString(String p_String, Object... p_Params) throws IllegalArgumentException
  {
    // Example: if the text for the key is "{0} of {1}", params 3 and 5 give "3 of 5"; a malformed
    // pattern throws IllegalArgumentException.
    return MessageFormat.format (LanguageManager2.getString (p_String), p_Params);
  }

  public static void main (String[] args)
  {
    String l_PreFix = "SCHED.Lan.";
    for (Field l_Field : CLanguageLoader.getFields (CSchedulerStrings.class))
    {
      if (l_Field.getType () == String.class)
      {
        try
        {
          String l_Line = "<" + l_PreFix + l_Field.getName ()+"\t\t\t\t\t" + l_Field.get (null) +">";
          System.out.println (l_Line);
        }
        catch (IllegalArgumentException p_Ex)
        {
          p_Ex.printStackTrace ();
        }
        catch (IllegalAccessException p_Ex)
        {
          p_Ex.printStackTrace ();
        }

      }
    }
  }





}
