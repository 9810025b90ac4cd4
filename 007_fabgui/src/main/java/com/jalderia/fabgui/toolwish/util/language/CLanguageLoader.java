package com.jalderia.fabgui.toolwish.util.language;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 *
 * This abstract class is doing the magic to assign the static value in the
 * java class with the values out of the ResourceBundle file of the FABOperator GUI.
 *
 */
public abstract class CLanguageLoader {
    
    /**
     * The logger name comes from the first stack frame, which is this class, so it logs under
     * CLanguageLoader even when called through a subclass.
     */
    private static Logger log = Logger.getLogger("" + new Throwable().getStackTrace()[0].getClassName());
    
    /**
     * Updates all localizable String fields of the given class with the values of the ResourceBundle.
     *
     * @param    p_StringStore       class holding the localizable fields.
     * @param    p_ResourceBundle    ResourceBundle for internationalisation.
     */
    public static void updateLanguageStrings(Class p_StringStore, ResourceBundle p_ResourceBundle) {
        Field[] l_Fields = getFields(p_StringStore);
        replaceFields(l_Fields, p_ResourceBundle);
    }
    
    /**
     * Assigns new Values to all fields given out of a corresponding key in a ResourceBundle.
     * @param p_StringFields
     * @param p_ResourceBundle
     */
    public static void replaceFields(Field[] p_StringFields, ResourceBundle p_ResourceBundle) {
        for (int i = 0; i < p_StringFields.length; i++) {
            String l_FieldName = p_StringFields[i].getName();
            String l_FieldValue = "";
            try {
                // Reading with a null target works only for static fields; a failure leaves the
                // old value as an empty string, which is used just for the log message.
                l_FieldValue = (String) p_StringFields[i].get(null);
            } catch (Exception p_Ex) {
                System.out.println("Something goes wrong! " + p_Ex);
            }
            try {
                // With a null bundle every field keeps its current value and nothing is logged.
                if (p_ResourceBundle != null) {
                    String l_NewValue = p_ResourceBundle.getString(l_FieldName);
                    // The target argument is ignored for static fields, so this overwrites the
                    // class-wide value. A key missing from the bundle leaves the field unchanged.
                    p_StringFields[i].set(p_StringFields[i], l_NewValue);
                    log.debug("Key found for value <" + l_FieldName + ">, using new value <"  + l_NewValue + ">!");
                }
            } catch (MissingResourceException p_Ex) {
                log.error("No key found for value <" + l_FieldName + ">, using old value <" + l_FieldValue + ">!");
            } catch (Exception p_Ex) {
                log.error("Something goes wrong!");
            }
        }
    }
    
    /**
     * Considers all fields with Name starting LOC_ as localizeable by this method.
     * @param p_Class
     * @return
     */
    public static Field[] getFields(java.lang.Class p_Class) {
        LinkedList<Field> l_List = new LinkedList<Field>();
        // getFields returns public fields only, including inherited ones, so private or protected
        // LOC_ strings are never localized.
        Field[] l_Fields = p_Class.getFields();
        for (int i = 0; i < l_Fields.length; i++) {
            // Only String-typed fields whose name starts with LOC_ qualify; any other public
            // static field is skipped.
            if ((l_Fields[i].getType() == String.class) && (l_Fields[i].getName().startsWith("LOC_"))) {
                l_List.add(l_Fields[i]);
            }
        }
        return l_List.toArray(new Field[0]);
    }
    
    /**
     * Returns the current value of the String field with the given name.
     * @param p_StringStore
     * @param p_StringToTranslate
     * @return
     */
    public static String translate(java.lang.Class p_StringStore, String p_StringToTranslate) {
        String l_Result = "";
        try {
            // Calling on the base class is only logged; the lookup still runs and usually fails,
            // giving an empty string.
            if (p_StringStore.equals(CLanguageLoader.class)) {
                log.error("Only call this method from a derrived class!");
            }
            // A missing field, a non-String field or any reflection error leaves the result as an
            // empty string instead of throwing.
            Field l_Field = p_StringStore.getField(p_StringToTranslate);
            if (l_Field.getType() == String.class) {
                l_Result = (String) l_Field.get(null);
            }
            
        } catch (Exception p_Ex) {
            log.error("Something goes wrong!", p_Ex);
        }
        return l_Result;
        
    }
    
    /**
     * Adds some paramter to a string at the paces wher {x} was noticed.
     *
     * @param p_String
     * @param p_Params
     * @return
     */
    
    public static String getParamString(String p_String, Object... p_Params) throws IllegalArgumentException {
        // Placeholders are {0}, {1} and so on in the MessageFormat sense, so format("{0} of {1}",
        // 3, 5) gives "3 of 5". A single quote in the pattern escapes text.
        return java.text.MessageFormat.format(p_String, p_Params);
    }
}
