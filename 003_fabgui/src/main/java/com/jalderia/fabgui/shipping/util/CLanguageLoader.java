package com.jalderia.fabgui.shipping.util;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This classe implements tools to load and set the values of
 * the variables, that mus be translated. Each string value of
 * one class, that can be translated must have the prefix "LOC_".
 * 
 */
public abstract class CLanguageLoader
{

	/**
	 * This is the logger for the CLanguageLoader class
	 */
	private static Logger	log	= Logger.getLogger( new Throwable().getStackTrace()[ 0 ].getClassName() );

	/**
	 * This replaces the old values of the fields with the new values
	 * of the given resource bundle.
	 * 
	 * @param p_StringStore
	 *            This is the class, where all new values are stored
	 *            with the same name as the old values (all keys are the
	 *            same).
	 * @param p_ResourceBundle
	 *            If this value is not 'null' then the class will try to load
	 *            the new values for the old values.
	 */
	public static void updateLanguageStrings( Class p_StringStore, ResourceBundle p_ResourceBundle )
	{

		// Only public static String fields whose name starts with LOC_ are changed.
		Field[] l_Fields = getFields( p_StringStore );
		replaceFields( l_Fields, p_ResourceBundle );

	}

	/**
	 * This method will replace the value of the field
	 * with the value from p_ResourceBundle, if available.
	 * Otherwise the old value will be used.
	 * 
	 * @param p_StringFields
	 * @param p_ResourceBundle
	 */
	public static void replaceFields( Field[] p_StringFields, ResourceBundle p_ResourceBundle )
	{
		String l_FieldName;
		String l_FieldValue;
		String l_NewValue;

		for ( int i = 0; i < p_StringFields.length; i++ )
		{
			l_FieldName = p_StringFields[ i ].getName();
			l_FieldValue = "";
			
			try
			{
				// Static fields, so the object argument is ignored; the old value is kept only for
				// the log message.
				l_FieldValue = (String) p_StringFields[ i ].get( null );
			}
			catch ( Exception p_Ex )
			{
				log.error( "Something goes wrong! " + p_Ex );
			}

			// Try to replace the old value with the new value
			try
			{
				if ( p_ResourceBundle != null )
				{
					l_NewValue = p_ResourceBundle.getString( l_FieldName );
					// The field name itself is the bundle key; a missing key leaves the field's
					// current value.
					p_StringFields[ i ].set( p_StringFields[ i ], l_NewValue );
					log.debug( "Key found for value <" + l_FieldName + ">, using new value <" + l_NewValue + ">!" );
				}
			}
			catch ( MissingResourceException p_Ex )
			{
				// if no new value exist, than the old value will be used, this
				// is the default value
				log.debug( "No key found for value <" + l_FieldName + ">, using old value <" + l_FieldValue + ">!" );
			}
			catch ( Exception p_Ex )
			{
				log.error( "Something goes wrong!" );
			}
		}
	}

	/**
	 * Get all fields, that needed to be translated
	 * 
	 * @param p_Class
	 *            the class to check
	 * @return the list of fields, that needed to be translated
	 */
	public static Field[] getFields( Class p_Class )
	{
		LinkedList<Field> l_List = new LinkedList<Field>();
		Field[] l_Fields = p_Class.getFields();
		for ( int i = 0; i < l_Fields.length; i++ )
		{
			// Check the correct field type.
			if ( l_Fields[ i ].getType() != String.class )
				continue;

			// Check the name, must begin with LOC_
			if ( l_Fields[ i ].getName().startsWith( "LOC_" ) )
			{
				l_List.add( l_Fields[ i ] );
			}
		}

		// The order follows Class.getFields, which is not fixed.
		return l_List.toArray( new Field[ 0 ] );
	}

	/**
	 * Translate a the given value into the new language
	 * 
	 * @param p_StringStore
	 *            the store where all translations are kept
	 * @param p_StringToTranslate
	 *            the string that has to be translated
	 * @return the translatoin value of p_StringToTranslate
	 */
	public static String translate( Class p_StringStore, String p_StringToTranslate )
	{
		String l_Result = "";
		try
		{
			if ( p_StringStore.equals( CLanguageLoader.class ) )
			{
				log.error( "Only call this method from a derrived class!" );
			}
			// Any public field can be read here, not only LOC_ fields; a missing or unreadable one
			// gives an empty string.
			Field l_Field = p_StringStore.getField( p_StringToTranslate );
			if ( l_Field.getType() == String.class )
				l_Result = (String) l_Field.get( null );
		}
		catch ( Exception p_Ex )
		{
			log.error( "Something goes wrong!", p_Ex );
		}

		return l_Result;
	}

	/**
	 * Get the string that contains the given parameter after substitution of the
	 * parameter values.
	 * 
	 * @param p_String
	 *            the string where the parameter values got to be replaced
	 * @param p_Params
	 *            the parameter value
	 * @return the new string, that has replaced all parameter values
	 * @throws IllegalArgumentException
	 */
	public static String getParamString( String p_String, Object ... p_Params ) throws IllegalArgumentException
	{
		// The pattern uses MessageFormat syntax, so a single quote has to be doubled to appear in
		// the output.
		return MessageFormat.format( p_String, p_Params );
	}

	/**
	 * Show all not Translated elements
	 * @param p_Class
	 * @param p_ResourceBundle
	 */
	public static void showNotTranslatedElements( Class p_Class, ResourceBundle p_ResourceBundle )
	{
		Vector<String>l_NotTranslatedList = new Vector<String>();
		// Lines are printed with this prefix before the field name so they can be copied into a
		// bundle file.
		String l_PreFix = "SHIP.Lan.";
		String l_FieldName;
		String l_FieldValue;
		String l_NewValue;
		String l_Line;
		
		Field[] p_StringFields = CLanguageLoader.getFields( p_Class );
		for ( int i = 0; i < p_StringFields.length; i++ )
		{
			l_FieldName = p_StringFields[ i ].getName();
			l_FieldValue = "";
			try
			{
				l_FieldValue = (String) p_StringFields[ i ].get( null );
			}
			catch ( Exception p_Ex )
			{
				log.error( "Something goes wrong! " + p_Ex );
			}

			// Try to replace the old value with the new value
			try
			{
				if ( p_ResourceBundle != null )
				{
					l_NewValue = p_ResourceBundle.getString( l_FieldName );
					// This also changes matching fields, like replaceFields, so it is not a
					// read-only report.
					p_StringFields[ i ].set( p_StringFields[ i ], l_NewValue );
					log.debug( "Key found for value <" + l_FieldName + ">, using new value <" + l_NewValue + ">!" );
				}
			}
			catch ( MissingResourceException p_Ex )
			{
				// if no new value exist, than the old value will be used, this
				// is the default value
				l_Line = "<" + l_PreFix + l_FieldName + "\t\t\t\t\t=" + l_FieldValue + ">";
				l_NotTranslatedList.add( l_Line );
			}
			catch ( Exception p_Ex )
			{
				log.error( "Something goes wrong!" );
			}
		}
		
		for (String l_string:l_NotTranslatedList)
		{
			System.out.println( l_string );
		}
	}
}
