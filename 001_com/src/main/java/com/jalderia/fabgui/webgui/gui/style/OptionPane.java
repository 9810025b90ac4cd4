/*
 * Shows message or custom dialogs, configured by one int that combines button bits with
 * default-button bits. Each show method turns the option into an ordered list of button IDs and
 * picks the default button ID. It hands both to a Dialog for a JComponent owner, or to an
 * InternalDialog for a LayeredPane owner. It then maps the ID returned by showAndWait back to a
 * button constant. The button bits and the default bits do not overlap, so they can be OR-ed
 * together, as in OPTION_YES_NO|DEFAULT_NEGATIVE.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * This class provides static methods to popup dialog boxes similar to Swing's JOptionPane.
 *
 */

public class OptionPane implements UIConstants
{
 // Constants defining ID of button:
 public static final int BUTTON_NOBUTTON        =0x0000;
 /**
  * Each button has its own bit, so several can be OR-ed into one option.
  */
 public static final int BUTTON_OK              =0x0001;
 public static final int BUTTON_YES             =0x0002;
 public static final int BUTTON_NO              =0x0004;
 public static final int BUTTON_CANCEL          =0x0008;
 public static final int BUTTON_CLOSE           =0x0010;

 // Constants defining type of dialog:
 public static final int OPTION_NOBUTTON        =0x0000;
 /**
  * Dialog types are unions of button bits; OPTION_YES_NO_CANCEL is 0x0E.
  */
 public static final int OPTION_OK              =BUTTON_OK;
 public static final int OPTION_CANCEL          =BUTTON_CANCEL;
 public static final int OPTION_OK_CANCEL       =BUTTON_OK  |BUTTON_CANCEL;
 public static final int OPTION_YES_NO          =BUTTON_YES |BUTTON_NO;
 public static final int OPTION_YES_NO_CANCEL   =BUTTON_YES |BUTTON_NO|BUTTON_CANCEL;
 public static final int OPTION_CLOSE           =BUTTON_CLOSE;

 // Constants attributing additional properties:
 public static final int DEFAULT_OK             =1<<8;
 public static final int DEFAULT_YES            =1<<9;
 public static final int DEFAULT_NO             =1<<10;
 public static final int DEFAULT_CANCEL         =1<<11;
 public static final int DEFAULT_CLOSE          =1<<12;
 /**
  * Zero, so a positive default simply means DEFAULT_NEGATIVE is not set.
  */
 public static final int DEFAULT_POSITIVE       =0;
 public static final int DEFAULT_NEGATIVE       =1<<13;
 /**
  * Makes the dialog content, not any button, the default.
  */
 public static final int DEFAULT_CONTENT        =1<<14;

 // private- and protected members:
 private static final String BUTTONID_DEFAULT="$Default";

 // --- Constructors ---------------------------------------------------------
 // OptionPane has no instance, the class only contains
 // static show methods to create and popup dialog boxes
 // similar to the Swing JOptionPane.

 // --- Dialogs --------------------------------------------------------------

 public static int showMessageDialog(JComponent theOwner, String theTitle,
                                     String theType, String theText, int theOption)
 {
  // The button list and the default ID are both derived from the same option value.
  Dialog theDialog=Dialog.createMessageDialog(theOwner,theTitle,theType,theText,getButtonIDs(theOption));
  String theResult=theDialog.showAndWait(getButtonID(theOption));
  return(getOption(theResult));
 }

 public static int showMessageDialog(JComponent theOwner, String theTitle,
                                     String theType, String theHeadline, String theText, int theOption)
 {
  Dialog theDialog=Dialog.createMessageDialog(theOwner,theTitle,theType,theHeadline,theText,getButtonIDs(theOption));
  String theResult=theDialog.showAndWait(getButtonID(theOption));
  return(getOption(theResult));
 }

 public static int showDialog(JComponent theOwner, String theTitle,
                              JComponent theComponent, int theOption)
 {
  Dialog theDialog=new Dialog(theOwner,theTitle,theComponent,getButtonIDs(theOption));
  String theResult=theDialog.showAndWait(getButtonID(theOption));
  return(getOption(theResult));
 }

 // --- Internal dialogs -----------------------------------------------------

 public static int showMessageDialog(LayeredPane theOwner, String theTitle,
                                     String theType, String theText, int theOption)
 {
  // Same flow as the JComponent variants, but the dialog is an InternalDialog inside the layered
  // pane.
  InternalDialog theDialog=InternalDialog.createMessageDialog(theOwner,theTitle,theType,theText,getButtonIDs(theOption));
  String theResult=theDialog.showAndWait(getButtonID(theOption));
  return(getOption(theResult));
 }

 public static int showMessageDialog(LayeredPane theOwner, String theTitle,
                                     String theType, String theHeadline, String theText, int theOption)
 {
  InternalDialog theDialog=InternalDialog.createMessageDialog(theOwner,theTitle,theType,theHeadline,theText,getButtonIDs(theOption));
  String theResult=theDialog.showAndWait(getButtonID(theOption));
  return(getOption(theResult));
 }

 public static int showDialog(LayeredPane theOwner, String theTitle,
                              JComponent theComponent, int theOption)
 {
  InternalDialog theDialog=new InternalDialog(theOwner,theTitle,theComponent,getButtonIDs(theOption));
  String theResult=theDialog.showAndWait(getButtonID(theOption));
  return(getOption(theResult));
 }

 // --- Helper methods -------------------------------------------------------

 public static String[] getButtonIDs(int theOption)
 {
  // The order is always OK, Yes, No, Cancel, Close, whatever order the bits were combined in;
  // OPTION_YES_NO_CANCEL gives Yes, No, Cancel, and 0 gives an empty array.
  Vector theButtons=new Vector();
  if((theOption&BUTTON_OK    )!=0)theButtons.add("fabgui.GUI.Button.0001");
  if((theOption&BUTTON_YES   )!=0)theButtons.add("fabgui.GUI.Button.0002");
  if((theOption&BUTTON_NO    )!=0)theButtons.add("fabgui.GUI.Button.0003");
  if((theOption&BUTTON_CANCEL)!=0)theButtons.add("fabgui.GUI.Button.0004");
  if((theOption&BUTTON_CLOSE )!=0)theButtons.add("fabgui.GUI.Button.0005");
  String[] theArray=new String[theButtons.size()];
  theButtons.toArray(theArray);
  return(theArray);
 }

 public static String getButtonID(int theOption)
 {
  // check all buttons definitely identified as default:
  if((theOption&DEFAULT_OK    )!=0)return("fabgui.GUI.Button.0001");
  if((theOption&DEFAULT_YES   )!=0)return("fabgui.GUI.Button.0002");
  if((theOption&DEFAULT_NO    )!=0)return("fabgui.GUI.Button.0003");
  if((theOption&DEFAULT_CANCEL)!=0)return("fabgui.GUI.Button.0004");
  if((theOption&DEFAULT_CLOSE )!=0)return("fabgui.GUI.Button.0005");
  if((theOption&DEFAULT_CONTENT)!=0)return(BUTTONID_DEFAULT);
  // define default button according to the specification of the flag:
  if((theOption&DEFAULT_NEGATIVE)!=0)                           //  <---------- true specifies negative default
  {
   // default button is the first adequate button starting from the right:
   if((theOption&BUTTON_CANCEL)!=0)return("fabgui.GUI.Button.0004");
   // For OPTION_YES_NO_CANCEL|DEFAULT_NEGATIVE the Cancel check above already returns, so No is
   // reached only when Cancel is absent.
   if((theOption&BUTTON_NO    )!=0)return("fabgui.GUI.Button.0003");
   if((theOption&BUTTON_CLOSE )!=0)return("fabgui.GUI.Button.0005");
   if((theOption&BUTTON_OK    )!=0)return("fabgui.GUI.Button.0001");
   if((theOption&BUTTON_YES   )!=0)return("fabgui.GUI.Button.0002");
  }
  else                                                         //  <---------- false specifies positive default
  {
   // default button is the first adequate button starting from the left:
   if((theOption&BUTTON_YES   )!=0)return("fabgui.GUI.Button.0002");
   // With OPTION_OK_CANCEL and no flags, Yes is absent, so OK becomes the default.
   if((theOption&BUTTON_OK    )!=0)return("fabgui.GUI.Button.0001");
   if((theOption&BUTTON_CLOSE )!=0)return("fabgui.GUI.Button.0005");
   if((theOption&BUTTON_CANCEL)!=0)return("fabgui.GUI.Button.0004");
   if((theOption&BUTTON_NO    )!=0)return("fabgui.GUI.Button.0003");
  }
  // no default button (means in fact content is default):
  return(BUTTONID_DEFAULT);
 }

 public static int getOption(String theID)
 {
  // Reverses the ID mapping, and each result equals the bit of the pressed button; the content
  // default and any unknown ID both give 0, and a null ID throws.
  if(theID.equals(BUTTONID_DEFAULT        ))return(OPTION_NOBUTTON);
  if(theID.equals("fabgui.GUI.Button.0001"))return(OPTION_OK);
  if(theID.equals("fabgui.GUI.Button.0004"))return(OPTION_CANCEL);
  if(theID.equals("fabgui.GUI.Button.0002"))return(BUTTON_YES);
  if(theID.equals("fabgui.GUI.Button.0003"))return(BUTTON_NO);
  if(theID.equals("fabgui.GUI.Button.0005"))return(OPTION_CLOSE);
  return(OPTION_NOBUTTON);
 }
}
