/*
 * Shows message and component dialogs whose buttons are chosen by an int bit mask, and reports the
 * pressed button as one bit of that mask. Each show method turns the mask into localized labels
 * with getButtonIDs, picks the default label with getButtonID, hands both to a Dialog,
 * InternalDialog or OverlayDialog, and maps the label returned by showAndWait back to a bit with
 * getOption. The low nine bits select buttons, while the higher DEFAULT_* bits only steer which
 * label getButtonID picks. All three mapping methods use the same LanguageManager2 keys, so a new
 * button needs a bit and a matching branch in each of them.
 */
package com.jalderia.fabgui.webgui.gui.dialog;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Vector;

import javax.swing.JComponent;

public class OptionPane implements UIConstants
 {

	/**
	 * Button bits are distinct powers of two from 1 to 256, so any set of them can be ORed into
	 * one mask; BUTTON_NOBUTTON is 0 and sets no bit.
	 */
	public static final int		BUTTON_NOBUTTON	= 0;	/** no button */

	public static final int		BUTTON_OK 		= 1;	/** ok button */

	public static final int		BUTTON_YES		= 2;	/** yes button */

	public static final int		BUTTON_NO 		= 4;	/** no button */

	public static final int		BUTTON_CANCEL	= 8;	/** cancel button */

	public static final int		BUTTON_CLOSE	= 16;	/** close button */

	public static final int		BUTTON_APPROVE	= 32;	/* Approve Button */

	public static final int		BUTTON_DISAPPROVE	= 64;	/* DisApprove Button */
	
	public static final int		BUTTON_CONFIRM	= 128;	/* Confirm Button */

	public static final int		BUTTON_RETURN	= 256;	/* Return Button */
	
	/**
	 * OPTION_* masks are what callers pass in; the single-button ones alias BUTTON_* values, so a
	 * result of OPTION_OK from getOption is the same 1 as BUTTON_OK.
	 */
	public static final int		OPTION_NOBUTTON 	=
		BUTTON_NOBUTTON;

	public static final int		OPTION_OK 			=
		BUTTON_OK;

	public static final int		OPTION_CANCEL 		=
		BUTTON_CANCEL;

	/**
	 * 1 | 8 = 9, which getButtonIDs turns into the OK and Cancel labels in that order.
	 */
	public static final int		OPTION_OK_CANCEL	=
		BUTTON_OK | BUTTON_CANCEL;

	public static final int		OPTION_YES_NO 		=
		BUTTON_YES | BUTTON_NO;

	public static final int		OPTION_YES_NO_CANCEL =
		BUTTON_YES | BUTTON_NO | BUTTON_CANCEL;

	public static final int		OPTION_CLOSE 		=
		BUTTON_CLOSE;

	public static final int 	OPTION_APPROVE_DISAPPROVE =
		BUTTON_APPROVE | BUTTON_DISAPPROVE;

	public static final int 	OPTION_RETURN =
		BUTTON_RETURN;
	
	public static final int 	OPTION_RETURN_CONFIRMPROCEED =
		BUTTON_RETURN | BUTTON_CONFIRM;

	/**
	 * Each DEFAULT_* flag except DEFAULT_OK is a button bit shifted left by 8, so it can be ORed
	 * with an OPTION_* value. DEFAULT_OK uses its own bit, because OK shifted by 8 equals
	 * BUTTON_RETURN. For example, OPTION_YES_NO | DEFAULT_NO is 6 | 1024.
	 */
	public static final int		DEFAULT_OK				= 1 << 8+7;
	/**
	 * Because + binds tighter than <<, DEFAULT_OK above is 1 << 15 = 32768; these shifted flags
	 * are 512, 1024, 2048 and 4096, all above the button bits, so getButtonIDs never turns them
	 * into buttons.
	 */
	public static final int		DEFAULT_YES 			= BUTTON_YES << 8;
	public static final int		DEFAULT_NO 				= BUTTON_NO << 8;
	public static final int		DEFAULT_CANCEL 			= OPTION_CANCEL << 8;
	public static final int		DEFAULT_CLOSE 			= OPTION_CLOSE << 8;
	/**
	 * DEFAULT_POSITIVE is 0, so ORing it changes nothing and the positive order in getButtonID
	 * applies; DEFAULT_NEGATIVE is 1 << 13 = 8192 and DEFAULT_CONTENT below is 1 << 14 = 16384.
	 */
	public static final int 	DEFAULT_POSITIVE		= 0 << 8;
	public static final int 	DEFAULT_NEGATIVE		= 1 << 8+5;
	/**
	 * Makes the dialog content panel the default focus component
	 * */
	public static final int 	DEFAULT_CONTENT			= 1 << 8+6;
	
	/**
	 * Sentinel ID that getButtonID returns for DEFAULT_CONTENT or when no button label applies;
	 * getOption maps it back to OPTION_NOBUTTON.
	 */
	private static final String BUTTONID_DEFAULT = "$Default";

	/**
	 * The returned int is a single button bit, or OPTION_NOBUTTON when the dialog returns the
	 * sentinel or an unknown label.
	 */
	public static int showMessageDialog(JComponent theOwner, String theTitle,
			String theType, String theText, int theOption) 
	{
		Dialog theDialog = Dialog.createMessageDialog(theOwner, theTitle,
				 	theType, theText, getButtonIDs(theOption));

		String theResult = theDialog.showAndWait(getButtonID(theOption));
		return getOption(theResult);
	}
	
	/**
	 * Uses the literal "OK" as both the only button and its default instead of a LanguageManager2
	 * label, and ignores the result; once showAndWait returns, System.exit(1) ends the JVM with
	 * status 1, so the caller never resumes.
	 */
	public static void showMessageDialogAndClose(JComponent theOwner, String theTitle,
			String theType, String theText) 
	{
		Dialog theDialog = Dialog.createMessageDialog(theOwner, theTitle,
				 	theType, theText, new String[]{"OK"});

		theDialog.showAndWait("OK");
		System.exit(1);
	}

	/**
	 * Same flow as the three-text overload, with the headline passed through to the Dialog.
	 */
	public static int showMessageDialog(JComponent theOwner, String theTitle, 
			String theType, String theHeadline, String theText, int theOption) 
	{
		Dialog theDialog = Dialog.createMessageDialog(theOwner, theTitle,
				 		theType, theHeadline, theText, getButtonIDs(theOption));
		String theResult = theDialog.showAndWait(getButtonID(theOption));

		return getOption(theResult);
	}

	/**
	 * Wraps an arbitrary component instead of a text message; the option mask and result mapping
	 * work as in the message variants.
	 */
	public static int showDialog(JComponent theOwner, String theTitle,
			JComponent theComponent, int theOption) 
	{
		Dialog theDialog = new Dialog(theOwner, theTitle, theComponent,
				getButtonIDs(theOption));

		String theResult = theDialog.showAndWait(getButtonID(theOption));
		return getOption(theResult);
	}

	/**
	 * The LayeredPane overloads build an InternalDialog instead of a Dialog but use the same
	 * mask-to-label and label-to-bit mapping.
	 */
	public static int showMessageDialog(LayeredPane theOwner, String theTitle,
			String theType, String theText, int theOption) 
	{
		InternalDialog theDialog = InternalDialog.createMessageDialog(theOwner,
				theTitle, theType, theText, getButtonIDs(theOption));

		String theResult = theDialog.showAndWait(getButtonID(theOption));
		return getOption(theResult);
	}
	
	public static int showMessageDialog(LayeredPane theOwner, String theTitle,
			MessagePanel panel, int theOption) 
	{
		InternalDialog theDialog = InternalDialog.createMessageDialog(theOwner,
				theTitle, panel, getButtonIDs(theOption));

		String theResult = theDialog.showAndWait(getButtonID(theOption));
		return getOption(theResult);
	}

	public static int showMessageDialog(LayeredPane theOwner, String theTitle,
			String theType, String theHeadline, String theText, int theOption) 
	{
		InternalDialog theDialog = InternalDialog.createMessageDialog(theOwner,
				theTitle, theType, theHeadline, theText, getButtonIDs(theOption));

		String theResult = theDialog.showAndWait(getButtonID(theOption));
		return getOption(theResult);
	}

	public static int showDialog(LayeredPane theOwner, String theTitle,
			JComponent theComponent, int theOption) 
	{
		InternalDialog theDialog = new InternalDialog(theOwner,
				theTitle, theComponent, getButtonIDs(theOption));

		String theResult = theDialog.showAndWait(getButtonID(theOption));
		return getOption(theResult);
	}

	/**
	 * OverlayDialog gets no title; otherwise the button handling is identical.
	 */
	public static int showDialog(LayeredPane theOwner, 
			JComponent theComponent, int theOption) 
	{
		OverlayDialog theDialog = new OverlayDialog(theOwner,
				theComponent, getButtonIDs(theOption));

		String theResult = theDialog.showAndWait(getButtonID(theOption));
		return getOption(theResult);
	}

	// Localized labels of the buttons whose bits are set in theOption
	public static String[] getButtonIDs(int theOption) 
	{
		// Labels are added in fixed bit order (OK, Yes, No, Cancel, Close, Approve, Disapprove,
		// Confirm, Return), whatever order the caller ORed them in; for example
		// OPTION_YES_NO_CANCEL = 14 yields Yes, No, Cancel.
		Vector theButtons = new Vector();

		if ((theOption & BUTTON_OK) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.GUI.Button.0001"));
		}
		if ((theOption & BUTTON_YES) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.GUI.Button.0002"));
		}
		if ((theOption & BUTTON_NO) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.GUI.Button.0003"));
		}
		if ((theOption & BUTTON_CANCEL) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.GUI.Button.0004"));
		}
		if ((theOption & BUTTON_CLOSE) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.GUI.Button.0005"));
		}
		if ((theOption & BUTTON_APPROVE) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.GUI.Button.0009"));
		}
		if ((theOption & BUTTON_DISAPPROVE) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.GUI.Button.0010"));
		}
		if ((theOption & BUTTON_CONFIRM) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0005"));
		}
		if ((theOption & BUTTON_RETURN) != 0) 
		{
			theButtons.add(LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0006"));
		}

		// The array is sized to the Vector, so a mask of 0 or one holding only DEFAULT_* bits
		// yields an empty array.
		String[] theArray = new String[theButtons.size()];
		theButtons.toArray(theArray);

		return theArray;
	}

	// Label of the default button: an explicit DEFAULT_* bit wins, otherwise the
	// first negative (DEFAULT_NEGATIVE) or positive button present is used
	public static String getButtonID(int theOption) 
	{
		// Checks run top to bottom and the first hit wins: OPTION_YES_NO | DEFAULT_NO = 1030 skips
		// 32768 and 512 and matches 1024, giving the No label. The Approve, Disapprove, Confirm
		// and Return tests use the button bits themselves and come before DEFAULT_CONTENT and
		// DEFAULT_NEGATIVE, so OPTION_RETURN_CONFIRMPROCEED (384) always yields the Confirm label.
		if ((theOption & DEFAULT_OK) != 0 ) return LanguageManager2.getString("fabgui.GUI.Button.0001");
		else if ((theOption & DEFAULT_YES) != 0 ) return LanguageManager2.getString("fabgui.GUI.Button.0002");
		else if ((theOption & DEFAULT_NO) != 0 ) return LanguageManager2.getString("fabgui.GUI.Button.0003");
		else if ((theOption & DEFAULT_CANCEL) != 0 ) return LanguageManager2.getString("fabgui.GUI.Button.0004");
		else if ((theOption & DEFAULT_CLOSE) != 0 ) return LanguageManager2.getString("fabgui.GUI.Button.0005");
		else if ((theOption & BUTTON_APPROVE) != 0 ) return LanguageManager2.getString("fabgui.GUI.Button.0009");
		else if ((theOption & BUTTON_DISAPPROVE) != 0 ) return LanguageManager2.getString("fabgui.GUI.Button.0010");
		else if ((theOption & BUTTON_CONFIRM) != 0 ) return LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0005");
		else if ((theOption & BUTTON_RETURN) != 0 ) return LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0006");
		else if ((theOption & DEFAULT_CONTENT) != 0 ) return BUTTONID_DEFAULT;
		else if ((theOption & DEFAULT_NEGATIVE) != 0) 
		{
			// With DEFAULT_NEGATIVE set, the negative-first order is Cancel, No, Close, OK, Yes;
			// OPTION_OK_CANCEL | DEFAULT_NEGATIVE = 8201 reaches here and returns Cancel.
			if ((theOption & OPTION_CANCEL) != 0) return LanguageManager2.getString(
					"fabgui.GUI.Button.0004");
			else if ((theOption & BUTTON_NO) != 0)
					return LanguageManager2.getString("fabgui.GUI.Button.0003");
			else if ((theOption & OPTION_CLOSE) != 0)
				return LanguageManager2.getString("fabgui.GUI.Button.0005");
			else if ((theOption & OPTION_OK) != 0) return LanguageManager2.getString(
															"fabgui.GUI.Button.0001");
			else if ((theOption & BUTTON_YES) != 0) return LanguageManager2.getString(
					"fabgui.GUI.Button.0002");
			else if ((theOption & BUTTON_APPROVE) != 0) return LanguageManager2.getString(
					"fabgui.GUI.Button.0009");
			else if ((theOption & BUTTON_DISAPPROVE) != 0) return LanguageManager2.getString(
					"fabgui.GUI.Button.0010");
			else if ((theOption & BUTTON_CONFIRM) != 0) return LanguageManager2.getString(
					"fabgui.partsconversion.ccPanel.Message.0005");	
			else if ((theOption & BUTTON_RETURN) != 0) return LanguageManager2.getString(
					"fabgui.partsconversion.ccPanel.Message.0006");
		}
		else
		{
			// Without DEFAULT_NEGATIVE the order is Yes, OK, Close, Cancel, No; OPTION_OK_CANCEL =
			// 9 returns OK here.
			if ((theOption & BUTTON_YES) != 0) return LanguageManager2.getString(
														"fabgui.GUI.Button.0002");
			else if ((theOption & OPTION_OK) != 0) return LanguageManager2.getString(
															"fabgui.GUI.Button.0001");
			else if ((theOption & OPTION_CLOSE) != 0 )return LanguageManager2.getString(
																		"fabgui.GUI.Button.0005");
			else if ((theOption & OPTION_CANCEL) != 0) return LanguageManager2.getString(
															"fabgui.GUI.Button.0004");
			else if ((theOption & BUTTON_NO) != 0) return LanguageManager2.getString(
															"fabgui.GUI.Button.0003");
			else if ((theOption & BUTTON_APPROVE) != 0) return LanguageManager2.getString(
					"fabgui.GUI.Button.0009");
			else if ((theOption & BUTTON_DISAPPROVE) != 0) return LanguageManager2.getString(
					"fabgui.GUI.Button.0010");
			else if ((theOption & BUTTON_CONFIRM) != 0) return LanguageManager2.getString(
					"fabgui.partsconversion.ccPanel.Message.0005");	
			else if ((theOption & BUTTON_RETURN) != 0) return LanguageManager2.getString(
					"fabgui.partsconversion.ccPanel.Message.0006");
		}

		// Reached only when no button bit is set, for example with mask 0, so the dialog gets the
		// sentinel as its default ID.
		return BUTTONID_DEFAULT;
	}

	// Maps a pressed button label back to its button bit
	public static int getOption(String theID) 
	{
		// theID must not be null, because equals is called on it and a null would throw
		// NullPointerException; the sentinel is tested first so it never reaches the label
		// lookups.
		if (theID.equals(BUTTONID_DEFAULT)) 
		{
			return OPTION_NOBUTTON;
		} 
		else 
		{
			// Each label is fetched fresh from LanguageManager2 and compared in this order, so if
			// two keys resolved to the same text, the earlier branch would win.
			if (theID.equals(LanguageManager2.getString("fabgui.GUI.Button.0001"))) return OPTION_OK;
			else if (theID.equals(LanguageManager2.getString("fabgui.GUI.Button.0004"))) return OPTION_CANCEL;
			else if (theID.equals(LanguageManager2.getString("fabgui.GUI.Button.0002"))) return BUTTON_YES;
			else if (theID.equals(LanguageManager2.getString("fabgui.GUI.Button.0003"))) return BUTTON_NO;
			else if (theID.equals(LanguageManager2.getString("fabgui.GUI.Button.0005"))) return OPTION_CLOSE;
			else if (theID.equals(LanguageManager2.getString("fabgui.GUI.Button.0009"))) return BUTTON_APPROVE;
			else if (theID.equals(LanguageManager2.getString("fabgui.GUI.Button.0010"))) return BUTTON_DISAPPROVE;
			else if (theID.equals(LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0005"))) return BUTTON_CONFIRM;
			else if (theID.equals(LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0006"))) return BUTTON_RETURN;

		}

		// An unmatched label returns the same 0 as the sentinel, so callers cannot tell the two
		// cases apart.
		return OPTION_NOBUTTON;
	}
}
