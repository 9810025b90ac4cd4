/*
 * Builds a fixed, ordered list of 39 widget definitions, one java.util.Properties object per
 * entry, all created inside the constructor, so a new instance is complete with no further calls
 * needed. Each definition first copies a shared two-key template and then adds its own keys, such
 * as Class, LabelAlign, Label, Value, Size, Right, Group, List, Default and InputAlign. Every
 * value is a plain String. Later entries repeat earlier definitions with identical content, each
 * as a separate object.
 */
package com.jalderia.fabgui.ei.test;

import java.util.Properties;
import java.util.Vector;

/**
 * Raw Vector whose elements are all Properties objects, so readers get Object back and have to
 * cast. Index order equals the order of the add calls below, so moving or removing a block shifts
 * the index of every entry after it.
 */
public class AllTypesVector extends Vector
{
    public AllTypesVector()
    {
        // Template whose keys every definition receives through putAll. It is never added to the
        // vector itself. Because putAll copies the mappings into the target, changing theColors
        // after a block has run does not reach definitions that were already built.
        Properties theColors = new Properties();
        theColors.put ("View", "true");
        theColors.put ("Type", "E");

        // Reused as the working variable for each entry. Every block reassigns it to a fresh
        // Properties before filling it, so no two vector elements share one object, and editing
        // one element later leaves the others unchanged.
        Properties theDefinition = null;

        theDefinition = new Properties();
        // The template keys are copied first and the specific keys are put afterwards. If a later
        // put used View or Type, it would override the template value for this entry only.
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "Label");
        theDefinition.put ("LabelAlign", "L");
        // Label text is stored verbatim, including the non-ASCII character. The source file's
        // encoding must match the compiler's setting, or this text is read in differently.
        theDefinition.put ("Label",      "Einfaches Label über die ganze Zeile");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "Separator");
        // LabelAlign values in this file combine a letter, an optional digit and an optional sign,
        // in varying order. Compare L2+ here with R+3 and R0- further down. They are stored
        // exactly as written, and nothing here checks them.
        theDefinition.put ("LabelAlign", "L2+");
        theDefinition.put ("Size",       "6");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "CheckBox");
        theDefinition.put ("LabelAlign", "L+");
        theDefinition.put ("Label",      "Checkbox hinten");
        // Checked state is kept as the strings "true" and "false", not as Boolean objects, which
        // keeps the whole definition String-only.
        theDefinition.put ("Value",      "true");
        // Right takes values such as EDIT, INSERT, "!" or an empty string in this file, each
        // stored as given.
        theDefinition.put ("Right",      "EDIT");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "CheckBox");
        theDefinition.put ("LabelAlign", "L+");
        theDefinition.put ("Label",      "Checkbox zwei");
        theDefinition.put ("Value",      "false");
        theDefinition.put ("Right",      "EDIT");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "LineSeparator");
        // Here the sign comes before the digit, the reverse of L2+ on the earlier Separator. Any
        // reader of these values has to accept both orders.
        theDefinition.put ("LabelAlign", "R+3");
        theDefinition.put ("Size",       "6");
        this.add (theDefinition);

        // no "Class" entry: plain text input
        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("LabelAlign", "L2+");
        theDefinition.put ("Label",      "Texteingabe");
        // Value is present with an empty string rather than omitted, so getProperty finds this key
        // on this entry.
        theDefinition.put ("Value",      "");
        theDefinition.put ("Size",       "20");
        theDefinition.put ("Right",      "!");
        theDefinition.put ("Description","Beschreibung");
        // This entry carries both a Value and a separate Default, with Unit and Description
        // alongside. It is the only entry in the file with Unit or Description.
        theDefinition.put ("Default",    "4");
        theDefinition.put ("Unit",       "U4");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "RadioButton");
        theDefinition.put ("LabelAlign", "L1");
        theDefinition.put ("Label",      "Radiobutton hinten");
        theDefinition.put ("Value",      "true");
        // Group links this RadioButton and the next one through the same string, "Eins". The first
        // carries Value "true", the second "false".
        theDefinition.put ("Group",      "Eins");
        theDefinition.put ("Right",      "INSERT");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "RadioButton");
        theDefinition.put ("LabelAlign", "L1");
        theDefinition.put ("Label",      "Radiobutton zwei");
        theDefinition.put ("Value",      "false");
        theDefinition.put ("Group",      "Eins");
        theDefinition.put ("Right",      "INSERT");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "ComboBox");
        theDefinition.put ("LabelAlign", "R");
        theDefinition.put ("Label",      "Combobox non-editable");
        // The choices are held as one pipe-separated string, three items here. Default "Chemnitz"
        // matches the third item. Changing List without updating Default can leave Default naming
        // an item that is no longer in the list.
        theDefinition.put ("List",       "Dresden|Leipzig|Chemnitz");
        theDefinition.put ("Default",    "Chemnitz");
        // Edit "N" appears only on this ComboBox. The EditComboBox entries further down leave the
        // key out, so a lookup returns null for them.
        theDefinition.put ("Edit",       "N");
        theDefinition.put ("Size",       "15");
        theDefinition.put ("Right",      "!");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "Separator");
        theDefinition.put ("LabelAlign", "L");
        theDefinition.put ("Size",       "6");
        // Second Separator with Size "6", now with plain L alignment and no digit or sign.
        this.add (theDefinition);


        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "CheckBoxLabel");
        theDefinition.put ("LabelAlign", "L+");
        // InputAlign is set on only some CheckBoxLabel and RadioButtonLabel entries. The rest
        // leave it absent, so getProperty returns null for those.
        theDefinition.put ("InputAlign", "L1");
        theDefinition.put ("Label",      "Checkbox vorne");
        theDefinition.put ("Value",      "true");
        // Right is stored with an empty value instead of being left out, so the key is present on
        // this entry, as on the second CheckBoxLabel below.
        theDefinition.put ("Right",      "");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "CheckBoxLabel");
        theDefinition.put ("LabelAlign", "L+");
        theDefinition.put ("Label",      "Checkbox zwei");
        theDefinition.put ("Value",      "false");
        theDefinition.put ("Right",      "");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "EditComboBox");
        theDefinition.put ("LabelAlign", "R");
        theDefinition.put ("Label",      "Combobox editable");
        theDefinition.put ("List",       "Sachsen|Bayern|Niedersachsen");
        // Default "Bayern" matches the second item of this three-item List.
        theDefinition.put ("Default",    "Bayern");
        theDefinition.put ("Size",       "15");
        theDefinition.put ("Right",      "!");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        // Every RadioButtonLabel entry in this file, twenty in all, uses Group "Zwei". Their Value
        // alternates "true", "false" from one entry to the next, and the "true" entries have Right
        // "EDIT" while the "false" entries have Right empty.
        theDefinition.put ("Class",      "RadioButtonLabel");
        theDefinition.put ("LabelAlign", "L");
        theDefinition.put ("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put ("Value",      "true");
        theDefinition.put ("Group",      "Zwei");
        theDefinition.put ("Right",      "EDIT");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "RadioButtonLabel");
        theDefinition.put ("LabelAlign", "L");
        theDefinition.put ("InputAlign", "L2");
        theDefinition.put ("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put ("Value",      "false");
        theDefinition.put ("Group",      "Zwei");
        theDefinition.put ("Right",      "");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "Separator");
        // This Separator has no Size key, unlike the other two Separator entries and the
        // LineSeparator, which all carry "6".
        theDefinition.put ("LabelAlign", "R0-");
        this.add (theDefinition);

        // Like the earlier text input, this entry has no Class key. LabelAlign consists of the
        // sign alone.
        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("LabelAlign", "+");
        theDefinition.put("Label",      "Text");
        // The Value string contains square brackets and a question mark and is stored unchanged.
        theDefinition.put("Value",      "Gib was ein [?].");
        theDefinition.put("Right",      "!");
        this.add(theDefinition);

        // From here on, the two RadioButtonLabel definitions above repeat as pairs with identical
        // content. Each pair is built from new Properties objects, so editing one pair's content
        // means editing every copy.
        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "RadioButtonLabel");
        theDefinition.put ("LabelAlign", "L");
        theDefinition.put ("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put ("Value",      "true");
        theDefinition.put ("Group",      "Zwei");
        theDefinition.put ("Right",      "EDIT");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll (theColors);
        theDefinition.put ("Class",      "RadioButtonLabel");
        theDefinition.put ("LabelAlign", "L");
        theDefinition.put ("InputAlign", "L2");
        theDefinition.put ("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put ("Value",      "false");
        theDefinition.put ("Group",      "Zwei");
        theDefinition.put ("Right",      "");
        this.add (theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("Label",      "RadioButton vorne (über ganze Zeile)");
        theDefinition.put("Value",      "true");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "EDIT");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "RadioButtonLabel");
        theDefinition.put("LabelAlign", "L");
        theDefinition.put("InputAlign", "L2");
        theDefinition.put("Label",      "RadioButton zwei (über ganze Zeile)");
        theDefinition.put("Value",      "false");
        theDefinition.put("Group",      "Zwei");
        theDefinition.put("Right",      "");
        this.add(theDefinition);

        // The remaining four entries are identical EditComboBox definitions, each a separate
        // object carrying the same three-item List and Default.
        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "EditComboBox");
        theDefinition.put("LabelAlign", "R");
        theDefinition.put("Label",      "Combobox editable");
        theDefinition.put("List",       "Sachsen|Bayern|Niedersachsen");
        theDefinition.put("Default",    "Bayern");
        theDefinition.put("Size",       "15");
        theDefinition.put("Right",      "!");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "EditComboBox");
        theDefinition.put("LabelAlign", "R");
        theDefinition.put("Label",      "Combobox editable");
        theDefinition.put("List",       "Sachsen|Bayern|Niedersachsen");
        theDefinition.put("Default",    "Bayern");
        theDefinition.put("Size",       "15");
        theDefinition.put("Right",      "!");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "EditComboBox");
        theDefinition.put("LabelAlign", "R");
        theDefinition.put("Label",      "Combobox editable");
        theDefinition.put("List",       "Sachsen|Bayern|Niedersachsen");
        theDefinition.put("Default",    "Bayern");
        theDefinition.put("Size",       "15");
        theDefinition.put("Right",      "!");
        this.add(theDefinition);

        theDefinition = new Properties();
        theDefinition.putAll(theColors);
        theDefinition.put("Class",      "EditComboBox");
        theDefinition.put("LabelAlign", "R");
        theDefinition.put("Label",      "Combobox editable");
        theDefinition.put("List",       "Sachsen|Bayern|Niedersachsen");
        theDefinition.put("Default",    "Bayern");
        theDefinition.put("Size",       "15");
        theDefinition.put("Right",      "!");
        // After this add the vector holds 39 entries. Index 0 is the first Label and index 38 is
        // this EditComboBox.
        this.add(theDefinition);
    }
}
