package com.jalderia.fabgui.utils.comp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;

/**
 * This class is a Multiline Text Component used for the Text Panel. It can be
 * mixed of text with different size, colour and alignment.
 * 
 */
public class MultilineTextComponent extends JTextPane
{

	private SimpleAttributeSet textStyle = null;

	// text alignement
	public static final int CENTER = StyleConstants.ALIGN_CENTER;

	public static final int LEFT = StyleConstants.ALIGN_LEFT;

	public static final int RIGHT = StyleConstants.ALIGN_RIGHT;

	private boolean listenForResize = false;

	public MultilineTextComponent()
	{
		this("", MultilineTextComponent.LEFT);
	}

	public MultilineTextComponent(String text, int textAlignment)
	{
		// Constructor order matters: text is set before alignment, which is applied to all
		// paragraphs with setParagraphAttributes.
		setText(text);
		setTextAlignment(textAlignment);

		setEditable(false);
		setBorder(new EmptyBorder(1, 1, 1, 1));

		// increase or decrease the element size according to the document size
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent ce)
			{
				// Resizing only reacts to component size changes after setListenForResize(true);
				// resizeLayout itself changes the preferred size and calls updateUI.
				if(listenForResize) resizeLayout();
			}
		});
	}

	/**
	 * Set the label string. The first attribute defines if the old text should be
	 * replaced or if the new text should be appended to the old one.
	 */
	public void setText(String text, boolean replace)
	{
		if(replace)
			super.setText(text);
		else
		{
			StyledDocument doc = getStyledDocument();
			try
			{
				// Appended text uses the shared component style, so later font or colour changes
				// on that style also apply to this text.
				doc.insertString(doc.getLength(), text, getStyle());
			}
			catch(BadLocationException e)
			{
				e.printStackTrace();
			}
			// Only the append branch recomputes the height; a replace keeps the current preferred
			// size.
			resizeLayout();
		}
	}

	/**
	 * Add to the text a substring with smaller text size
	 * 
	 * @param String text is the text to be added to the label
	 * @param int level describe the level of smaller text font
	 */
	public void setSmallText(String text, int level)
	{
		StyledDocument doc = getStyledDocument();
		try
		{
			SimpleAttributeSet textStyle = new SimpleAttributeSet();

			// If no font size was set through setTextFont, the StyleConstants default size is
			// used; family and foreground fall back to their defaults the same way.
			int size = StyleConstants.getFontSize(getStyle()); // take old
			// The level is subtracted from the current size, e.g. size 12 with level 2 gives 10
			// point text.
			size -= level;

			StyleConstants.setFontSize(textStyle, size);
			StyleConstants.setFontFamily(textStyle, StyleConstants.getFontFamily(getStyle()));
			StyleConstants.setBold(textStyle, StyleConstants.isBold(getStyle()));
			StyleConstants.setItalic(textStyle, StyleConstants.isItalic(getStyle()));
			StyleConstants.setForeground(textStyle, StyleConstants.getForeground(getStyle()));
			StyleConstants.setAlignment(textStyle, (Integer) getStyle().getAttribute(StyleConstants.Alignment));

			doc.insertString(doc.getLength(), text, textStyle);
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
		}
		resizeLayout();
	}

	/**
	 * Set the text font.
	 * 
	 * @param Font
	 *            the text font
	 */
	public void setTextFont(Font font)
	{
		try
		{
			StyleConstants.setFontFamily(getStyle(), font.getFamily());
			StyleConstants.setFontSize(getStyle(), font.getSize());

			// Only plain BOLD or ITALIC is applied; BOLD|ITALIC matches neither, and flags set
			// earlier are never cleared.
			if(font.getStyle() == Font.BOLD)
				StyleConstants.setBold(getStyle(), true);
			else if(font.getStyle() == Font.ITALIC) StyleConstants.setItalic(getStyle(), true);

			setParagraphAttributes(getStyle(), true);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	public void setTextColor(Color color)
	{
		StyleConstants.setForeground(getStyle(), color);
		setParagraphAttributes(getStyle(), true);
	}

	/**
	 * Set the text alignment
	 * 
	 * @param int textAlignment can be:
	 *            <ul>
	 *            <li>MultilineTextComponent.LEFT</li>
	 *            <li>MultilineTextComponent.RIGHT</li>
	 *            <li>MultilineTextComponent.CENTER</li>
	 *            </ul>
	 */
	public void setTextAlignment(int alignment)
	{
		StyleConstants.setAlignment(getStyle(), alignment);
		setParagraphAttributes(getStyle(), true);
	}

	/**
	 * This method allow to correctly resize the Label component. The preferred height
	 * is set to the height the document needs at the current preferred width.
	 */
	public void resizeLayout()
	{
		try
		{
			View view = getUI().getRootView(this);

			int preferredWidth = getPreferredSize().width;
			// A height of Integer.MAX_VALUE lets the view lay out all lines at the preferred width
			// without clipping.
			Shape viewShape = new Rectangle(0, 0, preferredWidth, Integer.MAX_VALUE);
			// The bounds of the last character give the y of the last line; adding its height
			// gives the full document height.
			Rectangle prefRect = view.modelToView(view.getEndOffset() - 1, viewShape, Position.Bias.Forward).getBounds();

			int fullHeight = prefRect.y + prefRect.height;
			// Only the height is recomputed; the width stays the current on-screen width.
			setPreferredSize(new Dimension(getWidth(), fullHeight));
			updateUI();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Get the text pane style.
	 * 
	 * @return the text pane's style
	 */
	private SimpleAttributeSet getStyle()
	{
		// The style is created lazily because setText and setTextAlignment use it from the
		// constructor.
		if(textStyle == null) textStyle = new SimpleAttributeSet();
		return textStyle;
	}

	/**
	 * Enable/Disable the resize of the Text Pane when the component is resized.
	 * 
	 * @param enable
	 *            is a flag to enable/disable resize
	 */
	public void setListenForResize(boolean enable)
	{
		this.listenForResize = enable;
	}
}
