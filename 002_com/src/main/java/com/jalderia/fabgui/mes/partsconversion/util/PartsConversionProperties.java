/*
 * Loads a properties file and rewrites each value that contains ${name} references, filling them
 * in from other properties, then offers lookups that include a case-insensitive membership test on
 * ::-separated lists. readProperties must run first. It loads the file, walks the loaded entries
 * and passes any value containing ${ to specialReplace, which reads other entries through
 * getProperty. containsInArrayWithCaseIgnore builds a fresh lowercase set from one property's
 * value on each call and checks the given value against it.
 */
package com.jalderia.fabgui.mes.partsconversion.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Reads properties from a file and resolves ${name} references in the values
 * with the values of the referenced properties.
 *
 */
public class PartsConversionProperties extends Properties implements Serializable
{
  private static final long serialVersionUID = 1L;
  private static final Logger LOGGER = Logger.getLogger( PartsConversionProperties.class );


  public PartsConversionProperties()
  {
    super();
  }
  
  /**
   * Calls with a String argument resolve to this overload rather than Hashtable.get(Object), so
   * they go through getProperty and return a String.
   */
  public String get( String p_property )
  {
    return getProperty( p_property );
  }
  
  /**
   * Returns true once the file is loaded and its references resolved. Returns false if the file
   * does not exist or an IOException occurs. Whenever the stream was opened, the finally block
   * closes it.
   */
  public boolean readProperties( String p_path )
  {
    // open file and read properties
 	  File file = new File( p_path );

 	  FileInputStream filein = null;

 	  if(file.exists())
 	  {
 		  try
 		  {
 			filein = new FileInputStream( file );
 			load( filein );
 			
 			// resolve ${...} references in the loaded values
 			Set<Map.Entry<Object,Object>> entrySet = entrySet();			
			// Values are rewritten in place through the entry, and only those containing ${ are
			// touched.
			for( Map.Entry<Object, Object> entry : entrySet )
			{
         String value = entry.getValue().toString();
         
         if(value.contains("${"))
         {
         	value = specialReplace(value);
         	entry.setValue(value);
         }
			}
 		  }
 		  catch(IOException ioe)
 		  {
 		    LOGGER.error("Exception reading file from Path : " + p_path,ioe);
 			  return false;			
 		  }
 		  finally
 		  {
 		    try
 		    {
 		      if(null != filein) filein.close();
 		    }
 		    catch(IOException ioe)
 		    {
 		      LOGGER.error("Exception While closing Stream ",ioe);
 		    }
 		  } 
 		  
 		  return true;
 	  }
	  else
	  {
	    LOGGER.error("File: " + p_path + " does not exist.");
	    return false;
	  }
    
  }
  
  
  /**
   * Parses the given item and replaces the texts after ${ and up to } with the matching value from the Properties itself
   * 
   * @param p_Item
   * @return
   */
  public String specialReplace(String p_Item)
  {
    // Each pass replaces the first ${name} with that property's value and then rescans the whole
    // string, so references brought in by the substitution are resolved too. Example: with a=x and
    // b=${a}/y, the start index is 0, the end index is 3, the name is a, and the result is x/y. If
    // a ${ has no closing brace, the loop stops and the string is returned as it stands.
    String theRetVal = p_Item;
    int theStartIndex;
    int theEndIndex;
    StringBuilder str = new StringBuilder();
    
    while(theRetVal.indexOf("${") != -1)
    {
      int theLength = theRetVal.length();
      theStartIndex = theRetVal.indexOf("${");
      theEndIndex = theRetVal.indexOf('}',theStartIndex);
      
      if(theEndIndex != -1)
      {
      	String theName  = theRetVal.substring(theStartIndex+2 , theEndIndex);
      	
      	String theText  = getProperty(theName);
      	
      	String theStart = (theStartIndex   == 0)        ? ""       : theRetVal.substring(0,theStartIndex);
        String theEnd   = (theEndIndex     == theLength-1) ? ""       : theRetVal.substring(theEndIndex+1);
        
        str.setLength(0);
        str.append(theStart).append(theText).append(theEnd);
        theRetVal = str.toString();
      }
      else
      {
        break;
      }
    }
    return theRetVal;
  }
  

  public boolean containsInArrayWithCaseIgnore(String p_key,String p_value)
  {
    Set<String> lowerCaseValues = getLowerCaseArrayProperty(p_key);

    return ((p_value != null) && lowerCaseValues.contains(p_value.toLowerCase()));    
  }


  private Set<String>  getLowerCaseArrayProperty(String p_key)
  {
    // With a String argument this resolves to the get overload above, so it is getProperty(p_key).
    Object value = get(p_key);    
    String[] array = null;
    
    // Splits on ::, then each element is trimmed and lowercased; for example "Foo :: BAR" yields
    // foo and bar, so a p_value of Bar matches.
    array = value.toString().split("::");
                
    Set<String> valueSet = new HashSet<String>();
    if (array != null)
    {
      for(String elem : array)
      {
        if (elem != null)
        {
          valueSet.add(elem.trim().toLowerCase());
        }
      }
    }     
    return valueSet;
  }
}
