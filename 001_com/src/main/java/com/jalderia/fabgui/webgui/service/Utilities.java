/*
 * Static helpers for a Swing style system. They cover plain string edits (replace, pad, unescape)
 * and HTML wrapping and word-wrapping of label text driven by pseudo-tags such as HTMLPLUS and
 * BREAK. They also turn style strings into AWT colours, fonts, borders, shapers, images and
 * dimensions, and they darken or lighten colours and restyle component trees. Every xFromString
 * parser first passes its input through StyleManager.getString, then selectorFromStyle turns
 * either "Type(a,b)" or "a|b" into a Selector whose arguments are read by position with a
 * fallback. Parse failures are logged and answered with a default object instead of an exception.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.border.ColoredLineBorder;
import com.jalderia.fabgui.webgui.gui.border.CompoundBorder;
import com.jalderia.fabgui.webgui.gui.border.PatternedLineBorder;
import com.jalderia.fabgui.webgui.gui.border.ShapedLineBorder;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.image.ShapeImageFilter;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.shaper.Shaper;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

/**
 * Holds only static helpers plus one private instance check; the logger below is the sole shared
 * state.
 */
public class Utilities implements UIConstants
{

	/**
	 * Receives a warning whenever a style string cannot be turned into a colour, font, border,
	 * shaper, image or dimension, since those parsers fall back to defaults rather than throw.
	 */
	private static final Logger log = Logger.getLogger(Utilities.class);

	/**
	 * Replaces every non-overlapping occurrence, scanning left to right; inserted text is never
	 * rescanned, so replace("a<b<c","<","&lt;") yields "a&lt;b&lt;c" and replace("aaa","a","aa")
	 * yields "aaaaaa".
	 */
	public static String replace(String theText,String theScanTag,String theReplaceTag)
	{
		int theIndex;
		int theLength = theScanTag.length();
		StringBuilder theSB = new StringBuilder();
		while ((theIndex = theText.indexOf(theScanTag)) != -1)
		{
			// Keeps the text before the match and adds the replacement, then continues on the
			// remainder after the match.
			theSB.append(theText.substring(0,theIndex));
			theSB.append(theReplaceTag);
			theText = theText.substring(theIndex + theLength);
		}
		theSB.append(theText);
		return theSB.toString();
	}

	/**
	 * Pads with spaces up to theCount and cuts only when the flag is set: toSize("ab",4,false)
	 * gives "ab  ", toSize("abcdef",4,true) gives "abcd", and with the flag false a longer text
	 * comes back unchanged.
	 */
	public static String toSize(String theText,int theCount,boolean theCutFlag)
	{
		int theLength = theText.length();
		for (int i = theLength; i < theCount; i++)
		{
			theText = theText + " ";
		}
		// Tests the original length, so text that was just padded is never cut.
		if (theCutFlag && theLength > theCount)
		{
			theText = theText.substring(0,theCount);
		}
		return theText;
	}

	// Decodes \\uxxxx sequences and the \\t, \\r, \\n, \\f escapes
	public static String unicode(String theText)
	{
		int value;
		char theChar = 0;
		int theLength = theText.length();
		StringBuffer theBuffer = new StringBuffer(theLength);
		for (int theIndex = 0; theIndex < theLength;)
		{
			theChar = theText.charAt(theIndex++);
			if (theChar == '\\')
			{
				theChar = theText.charAt(theIndex++);
				if (theChar == 'u')
				{
					value = 0;
					for (int i = 0; i < 4; i++)
					{
						theChar = theText.charAt(theIndex++);
						switch (theChar)
						{
							case '0':
							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9':
								value = (value << 4) + theChar - '0';
								break;
							case 'a':
							case 'b':
							case 'c':
							case 'd':
							case 'e':
							case 'f':
								value = (value << 4) + 10 + theChar - 'a';
								break;
							case 'A':
							case 'B':
							case 'C':
							case 'D':
							case 'E':
							case 'F':
								value = (value << 4) + 10 + theChar - 'A';
								break;
							default:
								throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
						}
					}
					// Four hex digits fit exactly into one UTF-16 char.
					theBuffer.append((char) value);
				}
				else
				{
					if (theChar == 't')
					{
						theChar = '\t';
					}
					else if (theChar == 'r')
					{
						theChar = '\r';
					}
					else if (theChar == 'n')
					{
						theChar = '\n';
					}
					else if (theChar == 'f')
					{
						theChar = '\f';
					}
					// Any other escaped character is kept without its backslash, so "\\" becomes
					// "\" and "\q" becomes "q".
					theBuffer.append(theChar);
				}
			}
			else
			{
				theBuffer.append(theChar);
			}
		}
		return theBuffer.toString();
	}

	//======================================================================
	// HTML Methods
	//======================================================================

	public static String toHTML(String theText)
	{
		return toHTML(theText,Color.black);
	}

	public static String toHTML(String theText,Color theColor)
	{
		// Text already holding a matched HTML tag pair, in all upper or all lower case, is
		// returned as is and the colour is ignored.
		if (getHTMLContent(theText,"HTML") != null)
		{
			return theText;
		}
		// Angle brackets are escaped before newlines become <br>, so the inserted tags stay live;
		// "a<b\nc" becomes "<HTML><FONT color=#000000>a&lt;b<br>c</FONT></HTML>".
		theText = replace(theText,"<","&lt;");
		theText = replace(theText,">","&gt;");
		theText = replace(theText,"\n","<br>");
		return "<HTML><FONT color=" + htmlStringFromColor(theColor) + ">" + theText + "</FONT></HTML>";
	}

	/**
	 * Expands placeholder tags from the outside in: HTMLPLUS becomes HTML plus BODYPLUS, BODYPLUS
	 * a BODY with the outer colour plus PREPLUS, PREPLUS a one-cell table with the background
	 * colour and a PRE with font size and foreground plus FONTPLUS, and FONTPLUS a FONT face. Each
	 * step introduces the tag the next one replaces, so the order cannot change. The font must be
	 * non-null; replacements are case-sensitive, so only upper-case placeholders expand.
	 */
	public static String getHTMLText(String theText,Color theBgColor,Color theOutColor, Color theFgColor,Font theFont)
	{
		// Plain text gets escaped and wrapped in HTMLPLUS; text that is already HTML but has no
		// HTMLPLUS passes through the later replacements untouched.
		if (getHTMLContent(theText,"HTML") == null && getHTMLContent(theText,"HTMLPLUS") == null)
		{
			theText = replace(theText,"<","&lt;");
			theText = replace(theText,">","&gt;");
			theText = replace(theText,"\n","<br>");
			theText = "<HTMLPLUS>"+theText+"</HTMLPLUS>";
		}
		StringBuffer theHTMLText = null;
		theHTMLText = new StringBuffer();
		theHTMLText.append("<HTML>");
		theHTMLText.append("<BODYPLUS>");
		theText = replace(theText,"<HTMLPLUS>",theHTMLText.toString());
		theHTMLText = new StringBuffer();
		theHTMLText.append("</BODYPLUS>");
		theHTMLText.append("</HTML>");
		theText = replace(theText,"</HTMLPLUS>",theHTMLText.toString());
		theHTMLText = new StringBuffer();
		theHTMLText.append("<BODY bgcolor = "+ htmlStringFromColor(theOutColor)+" leftmargin = 0 topmargin = 0>");
		theHTMLText.append("<PREPLUS>");
		theText = replace(theText,"<BODYPLUS>",theHTMLText.toString());
		theHTMLText = new StringBuffer();
		theHTMLText.append("</PREPLUS>");
		theHTMLText.append("</BODY>");
		theText = replace(theText,"</BODYPLUS>",theHTMLText.toString());
		theHTMLText = new StringBuffer();
		theHTMLText.append("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"2\">");
		theHTMLText.append("<TR bgcolor=\""+ htmlStringFromColor(theBgColor)+"\">");
		theHTMLText.append("<TD>");
		theHTMLText.append("<PRE style=\"font-size: "+theFont.getSize()+"pt; color: "+htmlStringFromColor(theFgColor)+"\">");
		theHTMLText.append("<FONTPLUS>");
		theText = replace(theText,"<PREPLUS>",theHTMLText.toString());
		theHTMLText = new StringBuffer();
		theHTMLText.append("</FONTPLUS>");
		theHTMLText.append("</PRE>");
		theHTMLText.append("</TD>");
		theHTMLText.append("</TR>");
		theHTMLText.append("</TABLE>");
		theText = replace(theText,"</PREPLUS>",theHTMLText.toString());
		theHTMLText = new StringBuffer();
		theHTMLText.append("<FONT face=\"" + theFont.getName() + "\">");
		theText = replace(theText,"<FONTPLUS>",theHTMLText.toString());
		theHTMLText = new StringBuffer();
		theHTMLText.append("</FONT>");
		theText = replace(theText,"</FONTPLUS>",theHTMLText.toString());
		return theText;
	}

	/**
	 * Inserts a break at a space once a line has grown past theBreakCount visible characters.
	 * "<+HTML>" and "<-HTML>" are first turned into HTMLPLUS tags and "\r" into "\n". In HTMLPLUS
	 * mode "<-BREAK>" turns wrapping off and "<+BREAK>" forces it even when breaks already exist.
	 * Plain text already holding breaks, or real HTML, is returned without wrapping.
	 */
	public static String getWrappedText(String theText,int theBreakCount)
	{
		theText = replace(theText,"<+HTML>","<HTMLPLUS>");
		theText = replace(theText,"<-HTML>","</HTMLPLUS>");
		theText = replace(theText,"\r","\n");
		boolean isHTMLPlus = (getHTMLContent(theText,"HTMLPLUS") != null);
		if (!isHTMLPlus)
		{
			if (theText.indexOf("<br>") != -1)
			{
				return theText;
			}
			if (theText.indexOf("\n") != -1)
			{
				return theText;
			}
			// HTML that still contains BODYPLUS placeholders is wrapped; finished HTML is left
			// alone.
			if (getHTMLContent(theText,"HTML") != null && getHTMLContent(theText,"BODYPLUS") == null)
			{
				return theText;
			}
		}
		else
		{
			if (theText.indexOf("<-BREAK>") != -1)
			{
				// The marker is removed and the text returned without wrapping.
				return replace(theText,"<-BREAK>","");
			}
			if (theText.indexOf("<+BREAK>") == -1)
			{
				if (theText.indexOf("<br>") != -1)
				{
					return theText;
				}
				if (theText.indexOf("\n") != -1)
				{
					return theText;
				}
			}
			else
			{
				theText = replace(theText,"<+BREAK>","");
			}
		}
		// The trailing space lets the final word be flushed by the space branch like every other
		// word; it is trimmed at the end.
		theText = theText + " ";
		String theWrappedText = "";
		String theToken = "";
		String  theTag = "";
		boolean theTagMode = false;
		int theBreakPos = 0;
		int theTokenLength = 0;
		char theChar;
		// HTMLPLUS text breaks with <br> and treats tags as zero width; plain text breaks with
		// "\n" and treats '<' as an ordinary character.
		String theBreak = isHTMLPlus ? "<br>" : "\n";
		boolean theTokenCheck = isHTMLPlus;
		for (int i = 0; i < theText.length(); i++)
		{
			theChar = theText.charAt(i);
			// Inside a tag, characters go into the word but are not counted, and spaces do not
			// split it.
			if (theChar == '<' && theTokenCheck) theTagMode = true;
			if (theChar == ' ' && !theTagMode)
			{
				// The break goes before the word just finished, so a line can run past the limit
				// by one word. With a limit of 5, "aaaa bbbb cc" counts 4, then 9 > 5, then 7 > 5,
				// and gives "aaaa\nbbbb\ncc".
				if (theBreakPos > theBreakCount)
				{
					while (theWrappedText.endsWith(" "))
					{
						theWrappedText = theWrappedText.substring(0,theWrappedText.length() - 1);
					}
					// No break is put before the very first word.
					if (!theWrappedText.equals("")) theWrappedText = theWrappedText + theBreak;
					// The new line already holds the finished word and its space.
					theBreakPos = theTokenLength + 1;
				}
				else
				{
					theBreakPos++;
				}
				theWrappedText = theWrappedText + theToken;
				theWrappedText = theWrappedText + " ";
				theToken = "";
				theTokenLength = 0;
			}
			else
			{
				theToken = theToken + theChar;
				if (!theTagMode)
				{
					theBreakPos++;
					theTokenLength++;
				}
				else
				{
					theTag = theTag + theChar;
				}
			}
			// The tag name is compared upper-cased, so <br> and <BR> both reset the line count,
			// while <br/> or tags with attributes do not.
			if (theChar == '>' && theTagMode && theTokenCheck)
			{
				if (theTag.toUpperCase().equals("<BR>"))
				{
					// If the line was already over the limit, a break is inserted and the pending
					// word, which ends with the <br> tag, is written straight away.
					if (theBreakPos > theBreakCount)
					{
						while (theWrappedText.endsWith(" "))
						{
							theWrappedText = theWrappedText.substring(0,theWrappedText.length() - 1);
						}
						if (!theWrappedText.equals(""))
						{
							theWrappedText = theWrappedText + theBreak;
						}
						theWrappedText = theWrappedText + theToken;
						theToken = "";
						theTokenLength = 0;
					}
					theBreakPos = 0;
				}
				theTag = "";
				theTagMode = false;
			}
		}
		// Removes the padding space added before the loop and any space left after the last word.
		while (theWrappedText.endsWith(" "))
		{
			theWrappedText = theWrappedText.substring(0,theWrappedText.length() - 1);
		}
		return theWrappedText;
	}

	/**
	 * Returns the text between the first start tag and the first end tag; each tag is sought in
	 * lower case, then upper case, so mixed case like <Html> is not found.
	 * getHTMLContent("<b>x</b>","B") gives "x". The result is null when either tag is missing or
	 * the end tag comes first.
	 */
	public static String getHTMLContent(String theText,String theTag)
	{
		String theStartTag = "<" + theTag + ">";
		String theEndTag = "</" + theTag + ">";
		int theStartIndex = -1;
		theStartIndex = theText.indexOf(theStartTag.toLowerCase());
		if (theStartIndex == -1)
		{
			theStartIndex = theText.indexOf(theStartTag.toUpperCase());
		}
		if (theStartIndex == -1)
		{
			return null;
		}
		int theEndIndex = -1;
		theEndIndex = theText.indexOf(theEndTag.toLowerCase());
		if (theEndIndex == -1)
		{
			theEndIndex = theText.indexOf(theEndTag.toUpperCase());
		}
		if (theEndIndex == -1)
		{
			return null;
		}
		if (theStartIndex > theEndIndex)
		{
			return null;
		}
		return theText.substring(theStartIndex + theStartTag.length(),theEndIndex);
	}
	//======================================================================
	// AWT Methods
	//======================================================================

	public static Color colorFromString(String theColor)
	{
		// A null spec gives black. The thirteen AWT colour names match without regard to case, and
		// anything else goes through StyleManager.replaceEnvValue and must then be "#" plus hex.
		// Unknown names and unparsable hex are logged and give black.
		if (theColor == null)
		{
			return Color.black;
		}
		String styleColor = StyleManager.getString(theColor, theColor);
		// Accepts both "Color(red)" and the bare "red", which selectorFromStyle rewrites to
		// "Color(red)".
		Selector theColorSelector = selectorFromStyle("Color",styleColor);
		String color = theColorSelector.getArgument(0,"black");
		Color theColorObject = Color.black;
		if (color.equalsIgnoreCase("black"))
		{
			theColorObject = Color.black;
		}
		else if (color.equalsIgnoreCase("blue"))
		{
			theColorObject = Color.blue;
		}
		else if (color.equalsIgnoreCase("cyan"))
		{
			theColorObject = Color.cyan;
		}
		else if (color.equalsIgnoreCase("darkGray"))
		{
			theColorObject = Color.darkGray;
		}
		else if (color.equalsIgnoreCase("gray"))
		{
			theColorObject = Color.gray;
		}
		else if (color.equalsIgnoreCase("green"))
		{
			theColorObject = Color.green;
		}
		else if (color.equalsIgnoreCase("lightGray"))
		{
			theColorObject = Color.lightGray;
		}
		else if (color.equalsIgnoreCase("magenta"))
		{
			theColorObject = Color.magenta;
		}
		else if (color.equalsIgnoreCase("orange"))
		{
			theColorObject = Color.orange;
		}
		else if (color.equalsIgnoreCase("pink"))
		{
			theColorObject = Color.pink;
		}
		else if (color.equalsIgnoreCase("red"))
		{
			theColorObject = Color.red;
		}
		else if (color.equalsIgnoreCase("white"))
		{
			theColorObject = Color.white;
		}
		else if (color.equalsIgnoreCase("yellow"))
		{
			theColorObject = Color.yellow;
		}
		else
		{
			String c = StyleManager.replaceEnvValue(color);
			if (c.startsWith("#"))
			{
				String colorValues = c.substring(1);
				try
				{
					// "#FF8000" parses to 0xFF8000, giving Color(255,128,0); the Color(int)
					// constructor keeps only the low 24 bits, so the result is opaque.
					int intColor = Integer.parseInt(colorValues, 16);
					theColorObject = new Color(intColor);
				}
				catch (Exception ex)
				{
					log.warn("Exception creating the color [ '" + theColor + "' -> '" + styleColor + "' -> '" + color + "' -> '" + c + "' ] " + ex);
				}

			}
			else
			{
				log.warn("Error creating the color [ '" + theColor + "' -> '" + styleColor + "' -> '" + color + "' ]");
			}
		}
		return theColorObject;
	}

	/**
	 * Writes the colour as "Color(#RRGGBB)"; Color.orange gives "Color(#FFC800)".
	 */
	public static String stringFromColor(Color theColor)
	{
		return "Color(" + htmlStringFromColor(theColor) + ")";
	}

	/**
	 * Each channel becomes two upper-case hex digits and alpha is dropped, so (10,200,255) gives
	 * "#0AC8FF"; null gives "#000000".
	 */
	public static String htmlStringFromColor(Color theColor)
	{
		if (theColor == null)
		{
			return "#000000";
		}
		String theRed = (theColor.getRed() < 16 ? "0" : "") + Integer.toString(theColor.getRed(),16);
		String theGreen = (theColor.getGreen() < 16 ? "0" : "") + Integer.toString(theColor.getGreen(),16);
		String theBlue = (theColor.getBlue() < 16 ? "0" : "") + Integer.toString(theColor.getBlue(),16);
		return "#" + theRed.toUpperCase() + theGreen.toUpperCase() + theBlue.toUpperCase();
	}

	/**
	 * Arguments are name, style and size, which default to Arial, plain and 12, so "Serif|bold|14"
	 * and "Font(Serif,bold,14)" give the same font. Only "bold" or "italic" change the style, and
	 * there is no combined form. A size that is not an integer is logged and gives Arial plain 12.
	 */
	public static Font fontFromString(String theFont)
	{
		theFont = StyleManager.getString(theFont,theFont);
		Selector theFontSelector = selectorFromStyle("Font",theFont);
		String theName = theFontSelector.getArgument(0,"Arial");
		String theStyle = theFontSelector.getArgument(1,"plain");
		String theSize = theFontSelector.getArgument(2,"12");
		try
		{
			int theAttribute = Font.PLAIN;
			if (theStyle.equalsIgnoreCase("bold"))
			{
				theAttribute = Font.BOLD;
			}
			if (theStyle.equalsIgnoreCase("italic"))
			{
				theAttribute = Font.ITALIC;
			}
			return new Font(theName,theAttribute,Integer.parseInt(theSize));
		}
		catch (Exception ex)
		{
			log.warn("Exception creating the font from [" + theFont + "] " + ex);
			return new Font("Arial",Font.PLAIN,12);
		}
	}

	/**
	 * Uses the face name from getFontName and comma separators. A style of bold plus italic
	 * matches neither test and is written as Plain, and a null font gives the fixed pipe-separated
	 * string.
	 */
	public static String stringFromFont(Font theFont)
	{
		if (theFont == null)
		{
			return "Font(Arial|Plain|12)";
		}
		String theName = theFont.getFontName();
		int theSize = theFont.getSize();
		int theStyle = theFont.getStyle();
		String theAttribute = "Plain";
		if (theStyle == Font.BOLD)
		{
			theAttribute = "Bold";
		}
		if (theStyle == Font.ITALIC)
		{
			theAttribute = "Italic";
		}
		return "Font(" + theName + "," + theAttribute + "," + theSize + ")";
	}

	/**
	 * Argument 0 names the border kind, matched without regard to case, and the rest are read by
	 * position. An unknown kind or any exception, such as a non-numeric size, is logged and gives
	 * a zero EmptyBorder.
	 */
	public static Border borderFromString(String theBorder)
	{
		theBorder = StyleManager.getString(theBorder,theBorder);
		Selector theBorderSelector = selectorFromStyle("Border",theBorder);
		String theName = theBorderSelector.getArgument(0,"Empty");
		try
		{
			if (theName.equalsIgnoreCase("Empty"))
			{
				// Horizontal then vertical size: "Border(Empty,4,2)" gives insets top 2, left 4,
				// bottom 2, right 4.
				String theHSize = theBorderSelector.getArgument(1,"0");
				String theVSize = theBorderSelector.getArgument(2,"0");
				int theHValue = Integer.parseInt(theHSize);
				int theVValue = Integer.parseInt(theVSize);
				return new EmptyBorder(theVValue,theHValue,theVValue,theHValue);
			}
			else if (theName.equalsIgnoreCase("Bevel"))
			{
				String theLayout = theBorderSelector.getArgument(1,"Low");
				// The count includes the name, so only "Bevel" on its own skips the colours;
				// "Bevel|High" already takes the white/gray defaults. Any layout other than "Low"
				// is raised.
				if (theBorderSelector.getArgumentCount() < 2)
				{
					return new BevelBorder(theLayout.equalsIgnoreCase("Low") ? BevelBorder.LOWERED : BevelBorder.RAISED);
				}
				String theLightColor = theBorderSelector.getArgument(2,"white");
				String theShadowColor = theBorderSelector.getArgument(3,"gray");
				return new BevelBorder(theLayout.equalsIgnoreCase("Low") ? BevelBorder.LOWERED : BevelBorder.RAISED,colorFromString(theLightColor),colorFromString(theShadowColor));
			}
			else if (theName.equalsIgnoreCase("Etched"))
			{
				String theLayout = theBorderSelector.getArgument(1,"Low");
				if (theBorderSelector.getArgumentCount() < 2)
				{
					return new EtchedBorder(theLayout.equalsIgnoreCase("Low") ? EtchedBorder.LOWERED : EtchedBorder.RAISED);
				}
				String theLightColor = theBorderSelector.getArgument(2,"white");
				String theShadowColor = theBorderSelector.getArgument(3,"gray");
				return new EtchedBorder(theLayout.equalsIgnoreCase("Low") ? EtchedBorder.LOWERED : EtchedBorder.RAISED,colorFromString(theLightColor),colorFromString(theShadowColor));
			}
			else if (theName.equalsIgnoreCase("Line"))
			{
				String theColor = theBorderSelector.getArgument(1,"white");
				String theSize = theBorderSelector.getArgument(2,"1");
				return new LineBorder(colorFromString(theColor),Integer.parseInt(theSize));
			}
			else if (theName.equalsIgnoreCase("Matte"))
			{
				// Order is top, left, bottom and right, with bottom defaulting to top and right to
				// left. Without a colour the same insets give an EmptyBorder, so "Matte|1,2"
				// becomes 1,2,1,2.
				String theTopSize = theBorderSelector.getArgument(1,"0");
				String theLeftSize = theBorderSelector.getArgument(2,"0");
				String theBottomSize = theBorderSelector.getArgument(3,theTopSize);
				String theRightSize = theBorderSelector.getArgument(4,theLeftSize);
				String theColor = theBorderSelector.getArgument(5,"empty");
				int theTopValue = Integer.parseInt(theTopSize);
				int theLeftValue = Integer.parseInt(theLeftSize);
				int theBottomValue = Integer.parseInt(theBottomSize);
				int theRightValue = Integer.parseInt(theRightSize);
				if (theColor.equals("empty"))
				{
					return new EmptyBorder(theTopValue,theLeftValue,theBottomValue,theRightValue);
				}
				return new MatteBorder(theTopValue,theLeftValue,theBottomValue,theRightValue,colorFromString(theColor));
			}
			else if (theName.equalsIgnoreCase("Titled"))
			{
				String theTitle = theBorderSelector.getArgument(1,"");
				// The count includes the name, so this branch is taken only when the selector has
				// no arguments at all.
				if (theBorderSelector.getArgumentCount() < 1)
				{
					return new TitledBorder(theTitle);
				}
				String theColor = theBorderSelector.getArgument(2,"");
				String theJustification = theBorderSelector.getArgument(3,"Default");
				String thePosition = theBorderSelector.getArgument(4,"Default");
				String theInBorder = theBorderSelector.getArgument(5,"");
				// Arguments from index 5 on are joined again with "|" to rebuild the inner border
				// spec that the outer parse split apart. "Titled|Name|red|Left|Top|Line|blue|2"
				// has the inner border "Line|blue|2", which the recursive call wraps back into
				// Border(...).
				for (int i = 6; i < theBorderSelector.getArgumentCount(); i++)
				{
					theInBorder = theInBorder + "|" + theBorderSelector.getArgument(i,"");
				}
				TitledBorder theTitledBorder = new TitledBorder(theTitle);
				if (!theColor.equals(""))
				{
					theTitledBorder.setTitleColor(colorFromString(theColor));
				}
				theTitledBorder.setTitleJustification(TitledBorder.toJustification(theJustification));
				theTitledBorder.setTitlePosition(TitledBorder.toPosition(thePosition));
				if (!theInBorder.equals(""))
				{
					theTitledBorder.setBorder(borderFromString(theInBorder));
				}
				return theTitledBorder;
			}
			else if (theName.equalsIgnoreCase("ShapedLine"))
			{
				// Colour, line width and a shaper spec passed to shaperFromString.
				String theColor = theBorderSelector.getArgument(1,"white");
				String theSize = theBorderSelector.getArgument(2,"1");
				String theShaper = theBorderSelector.getArgument(3,"");
				return new ShapedLineBorder(colorFromString(theColor),Integer.parseInt(theSize),shaperFromString(theShaper));
			}
			else if (theName.equalsIgnoreCase("Compound"))
			{
				// Each argument after the name is parsed on its own as a full border spec by
				// recursion; with the name alone the array is empty.
				int theCount = theBorderSelector.getArgumentCount() - 1;
				Border[] theBorders = new Border[theCount];
				for (int i = 0; i < theCount; i++)
				{
					theBorders[i] = borderFromString(theBorderSelector.getArgument(i + 1,""));
				}
				return new CompoundBorder(theBorders);
			}
			else if (theName.equalsIgnoreCase("ColoredLine"))
			{
				// The count excludes the name. A count of 3 or 5 means the last argument is the
				// thickness, and the rest is 1, 2 or 4 colours. "ColoredLine|red|blue|2" has a
				// count of 3, so the thickness is 2 with two colours. Any other count is logged
				// and gives a black line.
				int theCount = theBorderSelector.getArgumentCount() - 1;
				int theThickness = 1;
				if (theCount == 3 || theCount == 5)
				{
					theThickness = Integer.parseInt(theBorderSelector.getArgument(theCount,"1"));
					theCount = theCount - 1;
				}
				if (theCount == 1)
				{
					return new ColoredLineBorder(colorFromString(theBorderSelector.getArgument(1,"")),theThickness);
				}
				if (theCount == 2)
				{
					return new ColoredLineBorder(colorFromString(theBorderSelector.getArgument(1,"")),
					                             colorFromString(theBorderSelector.getArgument(2,"")),theThickness);
				}
				if (theCount == 4)
				{
					return new ColoredLineBorder(colorFromString(theBorderSelector.getArgument(1,"")),
					                             colorFromString(theBorderSelector.getArgument(2,"")),
					                             colorFromString(theBorderSelector.getArgument(3,"")),
					                             colorFromString(theBorderSelector.getArgument(4,"")),theThickness);
				}
				log.warn("Unknown ColoredLine border configuration");
				return new ColoredLineBorder(Color.black,theThickness);
			}
			else if (theName.equalsIgnoreCase("PatternedLine"))
			{
				// The pattern string is converted with '1' passed to
				// PatternedLineBorder.fromString, then colour and width follow.
				String thePattern = theBorderSelector.getArgument(1,"1");
				String theColor = theBorderSelector.getArgument(2,"white");
				String theSize = theBorderSelector.getArgument(3,"1");
				return new PatternedLineBorder(PatternedLineBorder.fromString(thePattern,'1'),colorFromString(theColor),Integer.parseInt(theSize));
			}
			else
			{
				log.warn("Error creating the border from [" + theBorder + "]");
				return new EmptyBorder(0,0,0,0);
			}
		}
		catch (Exception ex)
		{
			log.warn("Exception creating the border from [" + theBorder + "] " + ex);
			return new EmptyBorder(0,0,0,0);
		}
	}

	/**
	 * Returns the same string for every border, whatever is passed.
	 */
	public static String stringFromBorder(Border theBorder)
	{
		return "Border(Empty,0,0)";
	}

	/**
	 * Only "Rectangle" is known. Its arguments are radius, corner type, then top, left, bottom and
	 * right insets, with bottom defaulting to top and right to left. Other names or bad numbers
	 * are logged and give a default RectangleShaper.
	 */
	public static Shaper shaperFromString(String theShaper)
	{
		theShaper = StyleManager.getString(theShaper,theShaper);
		Selector theShaperSelector = selectorFromStyle("Shaper",theShaper);
		String theName = theShaperSelector.getArgument(0,"Rectangle");
		try
		{
			if (theName.equalsIgnoreCase("Rectangle"))
			{
				String theRadius = theShaperSelector.getArgument(1,"0");
				String theType = theShaperSelector.getArgument(2,"All");
				String theTop = theShaperSelector.getArgument(3,"0");
				String theLeft = theShaperSelector.getArgument(4,"0");
				String theBottom = theShaperSelector.getArgument(5,theTop);
				String theRight = theShaperSelector.getArgument(6,theLeft);
				// Corner bit mask: 1 upper left, 2 lower left, 4 upper right, 8 lower right
				int theOption = 15;
				// Type names match with case; an unknown name keeps 15, the mask with all four
				// bits set.
				if (theType.equals("None"))
				{
					theOption = 0;
				}
				if (theType.equals("Top"))
				{
					theOption = 3;
				}
				if (theType.equals("Left"))
				{
					theOption = 5;
				}
				if (theType.equals("Bottom"))
				{
					theOption = 12;
				}
				if (theType.equals("Right"))
				{
					theOption = 10;
				}
				if (theType.equals("UpperLeft"))
				{
					theOption = 1;
				}
				if (theType.equals("LowerLeft"))
				{
					theOption = 2;
				}
				if (theType.equals("UpperRight"))
				{
					theOption = 4;
				}
				if (theType.equals("LowerRight"))
				{
					theOption = 8;
				}
				Insets theInsets = new Insets(Integer.parseInt(theTop),Integer.parseInt(theLeft),Integer.parseInt(theBottom),Integer.parseInt(theRight));
				return new RectangleShaper(Integer.parseInt(theRadius),theOption,theInsets);
			}
			else
			{
				log.warn("Error creating the shaper from [" + theShaper + "]");
				return new RectangleShaper();
			}
		}
		catch (Exception ex)
		{
			log.warn("Exception creating the shaper from [" + theShaper + "] " + ex);
			return new RectangleShaper();
		}
	}

	/**
	 * Returns the same string for every shaper.
	 */
	public static String stringFromShaper(Shaper theShaper)
	{
		return "Shaper(Rectangle)";
	}

	/**
	 * The first argument of the resolved spec is a resource path, resolved through
	 * Class.getResource relative to this class's package unless it starts with "/". If loading
	 * throws, the error-icon key is tried once, and the flag stops a second recursion by returning
	 * null.
	 */
	public static Image imageFromString(String theImage)
	{
		boolean theIconError = theImage.equals("GUI.Style.Icon.Msg.IconError");
		theImage = StyleManager.getString(theImage,theImage);
		Selector theImageSelector = selectorFromStyle("Image",theImage);
		theImage = theImageSelector.getArgument(0,"");
		URL theURL = new Utilities().getClass().getResource(theImage);
		try
		{
			return Toolkit.getDefaultToolkit().getImage(theURL);
		}
		catch (Exception ex)
		{
			log.warn("Error creating the image from [" + theImage + "," + theURL + "]:",ex);
			return theIconError ? null : imageFromString("GUI.Style.Icon.Msg.IconError");
		}
	}

	/**
	 * Builds a lazy filter chain, so pixels are filtered only when the image is drawn; a null
	 * image gives null.
	 */
	public static Image shapeImage(Image theImage,Color theForeground,Color theBackground)
	{
		if (theImage == null)
		{
			return null;
		}
		ShapeImageFilter theShapeFilter = new ShapeImageFilter(0xC0,theForeground,theBackground);
		ImageProducer theProducer = new FilteredImageSource(theImage.getSource(),theShapeFilter);
		Image theGrayImage = Toolkit.getDefaultToolkit().createImage(theProducer);
		return theGrayImage;
	}

	/**
	 * Width, then height defaulting to width, so "Dimension(5)" gives 5x5; non-integers are logged
	 * and give 0x0.
	 */
	public static Dimension dimensionFromString(String theDimension)
	{
		theDimension = StyleManager.getString(theDimension,theDimension);
		Selector theDimensionSelector = selectorFromStyle("Dimension",theDimension);
		String theWidth = theDimensionSelector.getArgument(0,"0");
		String theHeight = theDimensionSelector.getArgument(1,theWidth);
		try
		{
			return new Dimension(Integer.parseInt(theWidth),Integer.parseInt(theHeight));
		}
		catch (Exception ex)
		{
			log.warn("Exception creating the shaper from [" + theDimension + "] " + ex);
			return new Dimension(0,0);
		}
	}

	/**
	 * getWidth and getHeight return doubles, so the output reads like "Dimension(5.0,5.0)"; a null
	 * dimension throws.
	 */
	public static String stringFromDimension(Dimension theDimension)
	{
		return "Dimension(" + theDimension.getWidth() + "," + theDimension.getHeight() + ")";
	}

	/**
	 * Width becomes the left and right insets and height the top and bottom, so 4x2 gives
	 * Insets(2,4,2,4); null gives zero insets.
	 */
	public static Insets insetsFromDimension(Dimension theDimension)
	{
		if (theDimension == null)
		{
			return new Insets(0,0,0,0);
		}
		int theWidth = (int) theDimension.getWidth();
		int theHeight = (int) theDimension.getHeight();
		return new Insets(theHeight,theWidth,theHeight,theWidth);
	}

	/**
	 * A style already in "Type(...)" form with exactly this type name, compared with case, is used
	 * as is. Any other string is split at "|" and rebuilt, so ("Font","Serif|bold|14") becomes
	 * "Font(Serif,bold,14)". StringTokenizer skips empty tokens, so "a||b" gives two arguments,
	 * not three.
	 */
	private static Selector selectorFromStyle(String theType,String theStyle)
	{
		Selector theSelector = new Selector(theStyle);
		if (theSelector.getSelector().equals(theType))
		{
			return theSelector;
		}
		else
		{
			StringTokenizer theST = new StringTokenizer(theStyle,"|");
			int theCount = theST.countTokens();
			StringBuffer theBuffer = new StringBuffer(theType);
			theBuffer.append("(");
			for (int i = 0; i < theCount; i++)
			{
				if (i != 0)
				{
					theBuffer.append(",");
				}
				theBuffer.append(theST.nextToken());
			}
			theBuffer.append(")");
			return new Selector(theBuffer.toString());
		}
	}

	/**
	 * The same type test as the first branch of selectorFromStyle.
	 */
	private boolean isStyleFormat(String theType,String theStyle)
	{
		Selector theSelector = new Selector(theStyle);
		return theSelector.getSelector().equals(theType);
	}

	//===============================================
	// Color Methods
	//===============================================

	public static Color doDarken(Color theColor)
	{
		// Works one channel at a time and builds an opaque colour, so alpha is dropped; null gives
		// null.
		if (theColor == null)
		{
			return null;
		}
		int theRed = doDarkenRGB(theColor.getRed());
		int theGreen = doDarkenRGB(theColor.getGreen());
		int theBlue = doDarkenRGB(theColor.getBlue());
		return new Color(theRed,theGreen,theBlue);
	}

	/**
	 * Bright channels lose less: above 192 minus 8, above 128 minus 16, above 64 minus 24,
	 * otherwise minus 32 floored at 0. So 200 gives 192, 100 gives 76 and 20 gives 0.
	 */
	private static int doDarkenRGB(int theRGB)
	{
		if (theRGB > 192)
		{
			return theRGB - 0x08;
		}
		if (theRGB > 128)
		{
			return theRGB - 0x10;
		}
		if (theRGB > 64)
		{
			return theRGB - 0x18;
		}
		if (theRGB - 0x20 >= 0)
		{
			return theRGB - 0x20;
		}
		return 0;
	}

	/**
	 * Works one channel at a time like doDarken and also drops alpha; null gives null.
	 */
	public static Color doLighten(Color theColor)
	{
		if (theColor == null)
		{
			return null;
		}
		int theRed = doLightenRGB(theColor.getRed());
		int theGreen = doLightenRGB(theColor.getGreen());
		int theBlue = doLightenRGB(theColor.getBlue());
		return new Color(theRed,theGreen,theBlue);
	}

	/**
	 * Steps grow as the channel darkens: above 247 gives 255, above 184 plus 8, above 112 plus 16,
	 * above 40 plus 24, else plus 32. So 250 gives 255, 50 gives 74 and 0 gives 32.
	 */
	private static int doLightenRGB(int theRGB)
	{
		if (theRGB > 0xF7)
		{
			return 0xFF;
		}
		if (theRGB > 0xB8)
		{
			return theRGB + 0x08;
		}
		if (theRGB > 0x70)
		{
			return theRGB + 0x10;
		}
		if (theRGB > 0x28)
		{
			return theRGB + 0x18;
		}
		if (theRGB + 0x20 <= 0xFF)
		{
			return theRGB + 0x20;
		}
		return 0xFF;
	}

	//======================================================================
	// GUI Methods
	//======================================================================

	public static Border emptyBorderFor(JComponent theComponent,Border theBorder)
	{
		if (theBorder == null)
		{
			return new EmptyBorder(0,0,0,0);
		}
		return new EmptyBorder(theBorder.getBorderInsets(theComponent));
	}

	/**
	 * Walks the tree depth first, restyling panels, labels and text fields from fresh style
	 * instances, then recursing into children. Every child is cast to JComponent, so a plain AWT
	 * child throws ClassCastException. A second call on the same tree registers the enabled
	 * listeners again.
	 */
	public static JComponent decorateComponent(JComponent theComponent)
	{
		if (theComponent instanceof JPanel)
		{
			decoratePanel((JPanel) theComponent);
		}
		else if (theComponent instanceof JLabel)
		{
			decorateLabel((JLabel) theComponent);
		}
		else if (theComponent instanceof JTextField)
		{
			decorateTextField((JTextField) theComponent);    
		}
		int theCount = theComponent.getComponentCount();
		for (int i = 0; i < theCount; i++)
		{
			Component theSubComponent = theComponent.getComponent(i);
			decorateComponent((JComponent) theSubComponent);
		}
		return theComponent;
	}

	private static JPanel decoratePanel(JPanel thePanel)
	{
		// A new Panel is made only to read its default colours, font and border.
		Panel theDummyPanel = new Panel();
		thePanel.setForeground(theDummyPanel.getForeground());
		thePanel.setBackground(theDummyPanel.getBackground());
		thePanel.setFont(theDummyPanel.getFont());
		thePanel.setBorder(theDummyPanel.getBorder());
		return thePanel;
	}

	private static JLabel decorateLabel(JLabel theLabel)
	{
		Label theDummyLabel = new Label();
		theLabel.setForeground(theDummyLabel.getForeground());
		theLabel.setBackground(theDummyLabel.getBackground());
		theLabel.setFont(theDummyLabel.getFont());
		theLabel.setBorder(theDummyLabel.getBorder());
		// On each enabled change a fresh Label supplies either its normal or its disabled
		// foreground; values that are not Boolean are ignored.
		theLabel.addPropertyChangeListener("enabled",new PropertyChangeListener()
		{

			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				Object theNewValue = evt.getNewValue();
				if (theNewValue instanceof Boolean)
				{
					boolean isEnabled = ((Boolean) theNewValue).booleanValue();
					Label theLabel = new Label();
					((JLabel) evt.getSource()).setForeground(isEnabled ? theLabel.getForeground() : theLabel.getDisabledForeground());
				}
			}
		});
		return theLabel;
	}

	private static JTextField decorateTextField(JTextField theTextField)
	{
		TextField theDummyField = new TextField();
		theTextField.setForeground(theDummyField.getForeground());
		theTextField.setBackground(theDummyField.getBackground());
		theTextField.setFont(theDummyField.getFont());
		theTextField.setBorder(theDummyField.getBorder());
		// Copying the preferred size fixes the field's size instead of letting it derive one from
		// its columns.
		theTextField.setPreferredSize(theDummyField.getPreferredSize());
		theTextField.setDisabledTextColor(theDummyField.getDisabledTextColor());
		theTextField.setSelectedTextColor(theDummyField.getSelectedTextColor());
		theTextField.setSelectionColor(theDummyField.getSelectionColor());
		// Enabling or disabling swaps the background between the style's normal and disabled
		// values; the disabled text colour set above covers the foreground.
		theTextField.addPropertyChangeListener("enabled",new PropertyChangeListener()
		{

			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				Object theNewValue = evt.getNewValue();
				if (theNewValue instanceof Boolean)
				{
					boolean isEnabled = ((Boolean) theNewValue).booleanValue();
					TextField theTextField = new TextField();
					((JTextField) evt.getSource()).setBackground(isEnabled ? theTextField.getBackground() : theTextField.getDisabledBackground());
				}
			}
		});
		return theTextField;
	}
}
