/*
 * Builds a bordered legend panel of nine labels, each pairing a localized caption with a small
 * colour swatch drawn by getIcon in a monospaced 11-point font. Five swatches use the recipe, main
 * tool, chamber and combined colours from InhibitConstants, one uses the style manager's area
 * background, one the single-selection colour, and two carry a '+' or '-' glyph. The layout places
 * the labels two per row in the order they are added.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

/**
 * The recipe matrix legend.
 * <br>
 */
public	class RecipeMatrixLegend	extends	Panel	implements	InhibitConstants	{
	
	public	RecipeMatrixLegend()	{
		super(false);
		createGUI();
	}
	
	private	void	createGUI()	{		
		// prepare the legend panel
		// labels...
		Font fontleg	=	new	Font("Courier New", Font.PLAIN, 11);  
		Label lblRec = new Label(LanguageManager2.getString("fabgui.global.Label.0025"));
		// Every plain swatch is 15 pixels square and passes a space, so the drawn glyph leaves the
		// colour unmarked.
		lblRec.setIcon(getIcon(COLOR_BG_RECIPE,15,' '));
		lblRec.setFont(fontleg);
		Label lblTool = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0001"));
		lblTool.setIcon(getIcon(COLOR_BG_MAINTOOL,15,' '));
		lblTool.setFont(fontleg);
		Label lblChamber = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0002"));
		lblChamber.setIcon(getIcon(COLOR_BG_CHAMBER,15,' '));
		lblChamber.setFont(fontleg);
		Label lblRecTool = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0003"));
		lblRecTool.setIcon(getIcon(COLOR_BG_MAINTOOL_RECIPE,15,' '));
		lblRecTool.setFont(fontleg);
		Label lblRecChamber = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0004"));
		lblRecChamber.setIcon(getIcon(COLOR_BG_CHAMBER_RECIPE,15,' '));
		lblRecChamber.setFont(fontleg);
		Label lblNotDef = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0005"));
		// The not-defined swatch asks the style manager for the area background colour, with gray
		// passed as the default.
		lblNotDef.setIcon(getIcon(StyleManager.getColor("GUI.Style.Color.Area.Bg",Color.gray),15,' '));
		lblNotDef.setFont(fontleg);
		Label lblOneMeas = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0006"));
		lblOneMeas.setIcon(getIcon(COLOR_BG_ONE_SELECT,15,' '));
		lblOneMeas.setFont(fontleg);
		Label lblAddInh = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0007"));
		lblAddInh.setIcon(getIcon(COLOR_PLUS,15,'+'));
		lblAddInh.setFont(fontleg);
		Label lblDelInh = new Label(LanguageManager2.getString("fabgui.RecipeMatrixLegend.Label.0008"));
		lblDelInh.setIcon(getIcon(COLOR_MINUS,15,'-'));
		lblDelInh.setFont(fontleg);
			
		// With "wrap" and two column specs, MigLayout starts a new row after every second
		// component, so the adds below put recipe, tool, chamber and their recipe pairs in the
		// left column and the remaining labels on the right; the last label sits alone.
		MigLayout	ml	=	new	MigLayout("wrap","[][]","[][][][][]");
 		this.setLayout(ml);
 		this.setBorder(new TitledBorder(getBorder()));
 		// legend
 		this.add(lblRec);
 		this.add(lblNotDef);
 		this.add(lblTool);
 		this.add(lblOneMeas);
 		this.add(lblChamber);
 		this.add(lblAddInh);
 		this.add(lblRecTool);
 		this.add(lblDelInh);
 		this.add(lblRecChamber);
	}
	
	
	/*
	 * Creates the icon.
	 * Works fine together with labels.
	 * */
	private Icon getIcon(Color color, int size, char text) {	  
		// Alpha 1 with SRC_OVER paints the swatch fully opaque.
		float alpha = 1f;
		int type = AlphaComposite.SRC_OVER;
		AlphaComposite composite = AlphaComposite.getInstance(type, alpha);
		BufferedImage im = new BufferedImage (size,size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = (Graphics2D) im.getGraphics ();
		g.setComposite(composite);
		g.setPaint(color);
		g.fillRect (0, 0, size, size);
		g.setPaint(Color.black);
		g.setFont(g.getFont().deriveFont(Font.BOLD));
		// The glyph is centred horizontally and its baseline set at about three quarters of the
		// height; for size 15 the x is 7 minus half the glyph width and the y is (int)(15 / 1.3) =
		// 11.
		g.drawChars(new char[] {text}, 0, 1, (size / 2) - g.getFontMetrics().stringWidth(""+text) / 2, (int) (size / 1.3));
		return new ImageIcon (im);
	}
	
}
