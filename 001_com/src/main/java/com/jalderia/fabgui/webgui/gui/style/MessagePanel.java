/*
 * Builds a message panel with an optional type icon, a title line and a wrapped, scrollable text.
 * The constructor first applies built-in defaults and then overrides them from the
 * "GUI"/"MsgPanel" style. Only after that does it create the icon, title and text labels inside an
 * inner grid. The inner grid sits in an outer grid whose empty border is the indent. The type
 * string picks the headline for the shorter constructors and the icon fetched in update(), which
 * runs again on every type or enabled change. Style setters can run before the labels exist, so
 * each one that touches a label checks for null first.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class implements a Message Panel with optional text,
 * title and icon (depending on the type specified in the constructor).
 *
 * The following style keys of the MsgPanel style are used to setup the look:
 *
 * <P><b>Ratio.Wrap</b>:
 *    <i>(Floating point number)<i>
 *  <br>
 *    Ratio of wrapping the text.
 *
 */

public class MessagePanel extends Panel
{
 // private- and protected members:
 private TitleLabel           m_theTitleLabel=null;
 private Label                m_theTextLabel=null;
 private Label                m_theIconLabel=null;
 private Dimension            m_theIndent=null;
 private Dimension            m_theSpacing=null;
 /**
  * Set on the first run of setStyleDefaults, so later calls keep any values set since then.
  */
 private boolean              m_theDefStylesLoaded=false;
 /**
  * Error, Info, Warning and Question get built-in icons and Plain gets none; any other string is
  * looked up as a style image key.
  */
 private String               m_theType="Plain";
 private Color                m_theDisabledForeground=null;
 private Color                m_theDisabledBackground=null;
 private double               m_theRatio=0.0d;
 private Panel                m_theInnerPanel=null;
 /**
  * Holds the inner panel; its empty border shows the indent.
  */
 private Panel                m_theOuterPanel=null;

 // --- Constructors ---------------------------------------------------------

 public MessagePanel()
 {
  this("");
 }

 public MessagePanel(String theText)
 {
  this("Plain","",theText);
 }

 public MessagePanel(String theType, String theText)
 {
  // The headline is derived from the type, so "Question" gives "Query" and an unknown type gives
  // an empty headline; a null type throws here.
  this(theType,getHeadline(theType),theText);
 }

 public MessagePanel(String theType, String theHeadline, String theText)
 {
  super(false);
  // Defaults must come before setStyle, since each style lookup falls back to the current value;
  // both run before any label exists.
  setStyleDefaults();
  setStyle(new StyleID("GUI","MsgPanel"));

  boolean theTitleFlag=false;
  // A null or empty headline gives a plain, empty title label, though update() later still passes
  // the real type to it.
  if((theHeadline!=null)&&(!theHeadline.equals("")))theTitleFlag=true;
  m_theInnerPanel=new Panel(false);
  m_theInnerPanel.setLayout(new GridBagLayout());
  GridBagConstraints theInnerGBC=new GridBagConstraints();

  // Row 0, column 0: the icon keeps its natural size and sits at the bottom of its cell, level
  // with the title.
  theInnerGBC.weightx=0.0d;
  theInnerGBC.weighty=0.0d;
  theInnerGBC.fill=GridBagConstraints.NONE;
  theInnerGBC.anchor=GridBagConstraints.SOUTH;
  theInnerGBC.gridx=0;
  theInnerGBC.gridy=0;
  m_theIconLabel=new Label("");
  m_theIconLabel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getSpacing())));
  m_theInnerPanel.add(m_theIconLabel,theInnerGBC);

  // Column 1 takes all spare width, so the title stretches horizontally.
  theInnerGBC.weightx=100.0d;
  theInnerGBC.weighty=0.0d;
  theInnerGBC.fill=GridBagConstraints.HORIZONTAL;
  theInnerGBC.anchor=GridBagConstraints.SOUTH;
  theInnerGBC.gridx=1;
  theInnerGBC.gridy=0;
  m_theTitleLabel=theTitleFlag?new TitleLabel(theType,theHeadline):new TitleLabel("Plain","");
  m_theTitleLabel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getSpacing())));
  m_theInnerPanel.add(m_theTitleLabel,theInnerGBC);

  // Row 1 spans both columns and the text scroll pane fills the cell; gridwidth stays 2 because no
  // later cell reuses these constraints.
  theInnerGBC.weighty=80.0d;
  theInnerGBC.weightx=100.0d;
  theInnerGBC.fill=GridBagConstraints.BOTH;
  theInnerGBC.anchor=GridBagConstraints.NORTH;
  theInnerGBC.gridx=0;
  theInnerGBC.gridy=1;
  theInnerGBC.gridwidth=2;

  m_theTextLabel=new Label(theText);
  m_theTextLabel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getSpacing())));
  m_theTextLabel.setLineWrap(true);
  m_theTextLabel.setWrapRatio(getWrapRatio());
  m_theTextLabel.setVerticalAlignment(Label.TOP);

  ScrollPane sp = new ScrollPane(m_theTextLabel);
  sp.setViewportBackground(getBackground());
  Dimension d = new Dimension();
  // The minimum scroll pane size is the text label's current size plus 5 pixels of width and 20 of
  // height, so a 200x60 label gives 205x80; the maximum is capped at 500x400.
  d.setSize(m_theTextLabel.getSize().getWidth()+5,
		  m_theTextLabel.getSize().getHeight()+20);

  sp.setMinimumSize(d);
  sp.setMaximumSize(new Dimension(500,400));

  m_theInnerPanel.add(sp,theInnerGBC);

  // Runs only after all three labels exist, so update() can set the icons and the title type.
  setType(theType);

  m_theOuterPanel=new Panel(false);
  m_theOuterPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
  m_theOuterPanel.setLayout(new GridBagLayout());
  GridBagConstraints theOuterGBC=new GridBagConstraints();

  theOuterGBC.weightx=100.0d;
  theOuterGBC.weighty=100.0d;
  theOuterGBC.fill=GridBagConstraints.BOTH;
  theOuterGBC.anchor=GridBagConstraints.CENTER;
  theOuterGBC.gridx=0;
  theOuterGBC.gridy=0;
  m_theOuterPanel.add(m_theInnerPanel,theOuterGBC);

  add(m_theOuterPanel,BorderLayout.CENTER);
 }

 // --- Methods to set UI look and behaviour --------------------------------

 protected void setStyleDefaults()
 {
  super.setStyleDefaults();
  if(!m_theDefStylesLoaded)
  {
   m_theDefStylesLoaded=true;
   setIndent(new Dimension(4,4));
   setSpacing(new Dimension(4,4));
   setMinimumSize(new Dimension(150,120));
   setDisabledBackground(UIManager.getColor("ComboBox.disabledBackground"));
   setDisabledForeground(UIManager.getColor("ComboBox.disabledForeground"));
   setWrapRatio(0.0d);
  }
 }

 public void setStyle(StyleID theStyleID)
 {
  // A null style ID is ignored and leaves every current value in place.
  if(theStyleID==null)return;
  super.setStyle(theStyleID);
  // Each key falls back to the current value, so a missing key keeps the value from
  // setStyleDefaults.
  setSpacing(StyleManager.getDimension(theStyleID.getStyle("Dimension.Gap"),getSpacing()));
  setIndent(StyleManager.getDimension(theStyleID.getStyle("Dimension.Indent"),getIndent()));
  setMinimumSize(StyleManager.getDimension(theStyleID.getStyle("Dimension.Size.Min"),getMinimumSize()));
  setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"),getDisabledBackground()));
  setDisabledForeground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"),getDisabledForeground()));
  setWrapRatio(StyleManager.getDouble(theStyleID.getStyle("Ratio.Wrap"),getWrapRatio()));
 }

 public void setIndent(Dimension theIndent)
 {
  Dimension theOldValue=m_theIndent;m_theIndent=theIndent;
  // Rebuilds the border only once the outer panel exists; during construction the constructor sets
  // it itself.
  if(m_theOuterPanel!=null)m_theOuterPanel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getIndent())));
  firePropertyChange("indent",theOldValue,theIndent);
 }

 public Dimension getIndent()
 {
  return(m_theIndent);
 }

 public void setSpacing(Dimension theSpacing)
 {
  Dimension theOldValue=m_theSpacing;m_theSpacing=theSpacing;
  firePropertyChange("spacing",theOldValue,theSpacing);
  // The icon, title and text labels all use the spacing as their padding; any label not yet
  // created is skipped.
  if(m_theIconLabel!=null)m_theIconLabel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getSpacing())));
  if(m_theTitleLabel!=null)m_theTitleLabel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getSpacing())));
  if(m_theTextLabel!=null)m_theTextLabel.setBorder(new EmptyBorder(Utilities.insetsFromDimension(getSpacing())));
 }

 public Dimension getSpacing()
 {
  return(m_theSpacing);
 }

 public void setIcon(Icon theIcon)
 {
  // An icon set here is replaced by the next update(), which runs on setType and setEnabled.
  Icon theOldValue=m_theIconLabel.getIcon();
  m_theIconLabel.setIcon(theIcon);
  firePropertyChange("icon",theOldValue,theIcon);
 }

 public Icon getIcon()
 {
  return(m_theIconLabel.getIcon());
 }

 public void setDisabledForeground(Color theColor)
 {
  Color theOldColor=m_theDisabledForeground;
  m_theDisabledForeground=theColor;
  firePropertyChange("disabledForeground",theOldColor,theColor);
 }

 public Color getDisabledForeground()
 {
  return(m_theDisabledForeground);
 }

 public void setDisabledBackground(Color theColor)
 {
  Color theOldColor=m_theDisabledBackground;
  m_theDisabledBackground=theColor;
  firePropertyChange("disabledBackground",theOldColor,theColor);
 }

 public Color getDisabledBackground()
 {
  return(m_theDisabledBackground);
 }

 public void setType(String theType)
 {
  String theOldValue=m_theType; m_theType=theType;
  firePropertyChange("type",theOldValue,theType);
  update();
 }

 protected void update()
 {
  String theType=getType();
  // Plain clears both icons; every other type, unknown ones included, goes through getIcon, which
  // may return null.
  if(!theType.equals("Plain"))
  {
   m_theIconLabel.setIcon(getIcon(theType,true));
   m_theIconLabel.setDisabledIcon(getIcon(theType,false));
  }
  else
  {
   m_theIconLabel.setIcon(null);
   m_theIconLabel.setDisabledIcon(null);
  }
  if(m_theTitleLabel!=null)m_theTitleLabel.setType(theType);
 }

 protected String getType()
 {
  return(m_theType);
 }

 private Icon getIcon(String theType, boolean isEnabled)
 {
  // Known types map to their own style key; any other type string is used as the key itself.
  Image theImage=StyleManager.getImage(
   theType.equals("Error")   ?"GUI.Style.Icon.Msg.Error"   :(
   theType.equals("Info")    ?"GUI.Style.Icon.Msg.Info"    :(
   theType.equals("Warning") ?"GUI.Style.Icon.Msg.Warning" :(
   theType.equals("Question")?"GUI.Style.Icon.Msg.Question":(
   theType)))),null);
  // Without a styled image, the look-and-feel option pane icon is used for the four known types;
  // an unknown type gets no icon.
  if((theImage==null)&&(getHeadline(theType).length()>0))
  {
   Icon theIcon=UIManager.getIcon(
    theType.equals("Error")   ?"OptionPane.errorIcon"      :(
    theType.equals("Info")    ?"OptionPane.informationIcon":(
    theType.equals("Warning") ?"OptionPane.warningIcon"    :(
    theType.equals("Question")?"OptionPane.questionIcon"   :(
    null)))));
   // The look-and-feel icon is returned unchanged when enabled, or when it is not an ImageIcon and
   // so has no image to grey; a missing icon returns null by this path.
   if((!(theIcon instanceof ImageIcon))||(isEnabled))
   {
    return(theIcon);
   }
   else
   {
    // A disabled ImageIcon falls through, so its image gets the same disabled shaping as a styled
    // image.
    ImageIcon theImageIcon=(ImageIcon)theIcon;
    theImage=theImageIcon.getImage();
   }
  }
  if(theImage==null)return(null);
  if(isEnabled)
  {
   return(new ImageIcon(theImage));
  }
  else
  {
   // Disabled icons are reshaped with the panel's disabled colours, which default to the ComboBox
   // disabled colours.
   Color theForeground=getDisabledForeground();
   Color theBackground=getDisabledBackground();
   return(new ImageIcon(Utilities.shapeImage(theImage,theForeground,theBackground)));
  }
 }

 public void setText(String theText)
 {
  // The old value is read from the label, since the panel keeps no copy of the text.
  String theOldValue=m_theTextLabel.getText();
  m_theTextLabel.setText(theText);
  firePropertyChange("text",theOldValue,theText);
 }

 public void setTitle(String theText)
 {
  String theOldValue=m_theTitleLabel.getText();
  m_theTitleLabel.setText(theText);
  firePropertyChange("title",theOldValue,theText);
 }

 public void setWrapRatio(double theRatio)
 {
  double theOldValue=m_theRatio;m_theRatio=theRatio;
  // Forwarded only once the text label exists, which is not yet true during setStyleDefaults and
  // setStyle.
  if(m_theTextLabel!=null)m_theTextLabel.setWrapRatio(theRatio);
  firePropertyChange("wrapRatio",theOldValue,theRatio);
 }

 public double getWrapRatio()
 {
  return(m_theRatio);
 }

 // --- Overridden UI methods ------------------------------------------------

 public void setEnabled(boolean isEnabled)
 {
  super.setEnabled(isEnabled);
  // Rebuilds both the enabled and the disabled icon so they match the current type and colours.
  update();
 }

 public Dimension getPreferredSize()
 {
  Dimension theDim=super.getPreferredSize();
  Dimension theMinDim=super.getMinimumSize();
  // Each axis is raised to the minimum on its own: with the default minimum of 150x120, a
  // preferred 100x200 becomes 150x200.
  if(theDim.getWidth()<theMinDim.getWidth())theDim.width=(int)theMinDim.getWidth();
  if(theDim.getHeight()<theMinDim.getHeight())theDim.height=(int)theMinDim.getHeight();
  return(theDim);
 }

 // --- Private helper methods -----------------------------------------------

 private static String getHeadline(String theType)
 {
  // Also used by getIcon to test for the four known types, since any other string gives an empty
  // headline.
  return(theType.equals("Error")  ?"Error":(
	     theType.equals("Info")   ?"Info":(
	     theType.equals("Warning")?"Warning":(
	     theType.equals("Question")?"Query":(
		 "")))));
 }

 /**
  * Gives subclasses the grid that holds the icon, title and text.
  */
 protected Panel getInnerPanel()
 {
  return(m_theInnerPanel);
 }
}
