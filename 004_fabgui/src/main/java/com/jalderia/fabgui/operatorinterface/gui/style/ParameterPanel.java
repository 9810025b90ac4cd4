/*
 * Lays out a list of parameter definitions as a grid of labelled input widgets and writes user
 * input back into those same definitions. setParameter stores the vector and the security manager,
 * then calls render. For each row, render uses hasToShow to decide visibility, builds the matching
 * widget and records one entry in m_theInputMasks at the row's index; the finished grid is swapped
 * into the panel later on the event thread. getParameter walks definitions and masks in parallel
 * by index, so it depends on render having filled the masks for the current vector. Radio buttons
 * with the same Group name share a ButtonGroup that is kept across renders.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.gui.data.Alignment;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ParameterPanel
     extends Panel
  implements OIConstants
{
  private static Logger log = Logger.getLogger(ParameterPanel.class);

  private UISecurityInterface  m_theSecurity         = null;
  /**
   * Counts rights granted since the last "!" entry; hasToShow uses it to show an alternative only
   * when nothing before it was shown.
   */
  private int                  m_theAltCount         = 0;

  /**
   * The caller's vector of Map definitions; getParameter writes into these maps directly.
   */
  private Vector               m_theParameters       = null;
  /**
   * Holds one component per definition at the same index; hidden rows and unknown classes get a
   * ParameterDummy so the indices stay aligned.
   */
  private Vector               m_theInputMasks       = null;
  private boolean              m_theROFlag           = true;
  private Panel                m_theGridPanel        = null;
  /**
   * Maps Group names to ButtonGroups. It is never cleared, so a later render with the same group
   * name adds its buttons to the existing group.
   */
  private Hashtable            m_theGroupTable       = null;
  private boolean              m_theMouseRendering   = true;

  private UIPlugInInterface    m_thePlugIn           = null;


  public ParameterPanel( boolean theROFlag ) {
    setBackground( StyleManager.getColor("OI.Style.ParamPanel.Color.Bg", Color.white) );
    m_theROFlag = theROFlag;

    m_theGroupTable = new Hashtable();
    m_theInputMasks = new Vector();

    addMouseListener( new MouseAdapter() {
      public void mouseEntered( MouseEvent theEvent ) {
        focusFix();
      }
    });
  }

  /**
   * Only clears the m_theMouseRendering flag; setParameter sets it again after each render.
   */
  public void focusFix() {
    if ( m_theMouseRendering ) {
      m_theMouseRendering = false;
    }
  }

  public void setParameter( Vector theParameters, UIPlugInInterface thePlugIn, boolean theROFlag ) {
    // The comparison is by reference: passing the same vector object again with the same flag
    // skips rendering, even if its contents changed.
    if ( m_theParameters == theParameters && m_theROFlag == theROFlag )
      return;

    m_theParameters = theParameters;
    m_thePlugIn = thePlugIn;

    try {
      // If getSecurityManager throws, the assignment is skipped and the previous security manager
      // stays in place.
      m_theSecurity = ( thePlugIn != null ? thePlugIn.getSecurityManager() : null );
    } catch ( Exception ex ) {
    }

    m_theROFlag = theROFlag;
    render();
    m_theMouseRendering = true;
  }

  public Vector getParameter( boolean theReadFlag ) {
    if ( m_theParameters == null )
      return null;

    for ( int i=0; i<m_theParameters.size(); i++ ) {
      Map                 theDefinition = (Map) m_theParameters.get(i);
      Object              theObject     = m_theInputMasks.get(i);

      if ( theObject instanceof ParameterInterface ) {
        ParameterInterface theParameter = (ParameterInterface) theObject;

        // View is written for every row whose mask implements ParameterInterface, taken from that
        // mask's hasRight answer.
        theDefinition.put( "View", ( theParameter.hasRight() ? "true" : "false" ) );

        if ( theParameter.hasValue() ) {
          Object              theDefault    = theDefinition.get( "Default" );

          // With theReadFlag set, the widget's current value is stored. Without it, Value is reset
          // to Default, or left untouched when there is no Default.
          if ( theDefault != null || theReadFlag )
            theDefinition.put( "Value", ( theReadFlag ? theParameter.getValue() : theDefault ) );

          // getDetails is called twice; nothing is written when it returns null.
          if ( theParameter.getDetails() !=null )
            theDefinition.put( "Details", theParameter.getDetails() );
        }
      }
    }

    return m_theParameters;
  }

  /**
   * An explicit View of "true" or "false" decides first. Otherwise an empty Right shows the row,
   * "!" shows it only when no right was granted since the last "!", and any other Right needs the
   * security manager to grant it. Example: a granted row with Right "A" raises the count to 1, so
   * a following "!" row is hidden and the count returns to 0; if "A" is denied, the "!" row
   * appears.
   */
  private boolean hasToShow( Properties theProperties ) {
    // When the panel is editable, a missing View defaults to "true", which shows the row without
    // checking Right.
    String theViewFlag = theProperties.getProperty("View", ( m_theROFlag ? "" : "true") );
    String theRight    = theProperties.getProperty("Right", "");

    if ( theViewFlag.equals("true") )
      return true;
    else if ( theViewFlag.equals("false") )
      return false;

    if ( theRight.equals("") )
      return true;
    else if ( theRight.equals("!") ) {
        if ( m_theAltCount == 0 )
          return true;  // No preceding entry was shown, so show this alternative.

        // A preceding entry was already shown. Hide this alternative.
        m_theAltCount = 0;

        return false;
    } else if ( m_theSecurity == null )
        return false;

    boolean theFlag = m_theSecurity.hasRight( theRight );

    if ( theFlag )
      m_theAltCount++;

    return theFlag;
  }

  private void render() {
    // Clearing the masks and the counter starts each render fresh; the old grid stays on screen
    // until the queued runnable replaces it.
    m_theInputMasks.clear();
    m_theAltCount   = 0;
    m_theGridPanel = new Panel();
    m_theGridPanel.setLayout( new GridBagLayout() );
    m_theGridPanel.setOpaque( false );

    // After this the field is never null, so once a render has run, getParameter returns an empty
    // vector rather than null.
    if ( m_theParameters == null )
      m_theParameters = new Vector();

    // One constraints object is reused for every cell, so each branch sets anchor, fill and
    // gridwidth before adding. gridy is the definition index, and hidden rows add nothing to their
    // row.
    GridBagConstraints theGBC = new GridBagConstraints();

    theGBC.insets.left   = 0;
    theGBC.insets.right  = 0;
    theGBC.insets.top    = 0;
    theGBC.insets.bottom = 0;
    theGBC.weightx       = 0;
    theGBC.weighty       = 100;
    theGBC.fill          = GridBagConstraints.VERTICAL;

    log.info("Parameter: " + m_theParameters);

    for ( int i=0; i<m_theParameters.size(); i++ ) {
      theGBC.gridy = i;
      Properties theDefinition = new Properties();
      theDefinition.putAll( (Map) m_theParameters.get(i) );

      String theLabelAlign = theDefinition.getProperty("LabelAlign", "R");
      String theType       = theDefinition.getProperty("Type", "M");
      String theClass      = theDefinition.getProperty("Class", "TextField");

      String theButtonGroup= theDefinition.getProperty("Group", "Default");

      log.debug("Go for class [" + theClass + "].");

      boolean theRightFlag = hasToShow( theDefinition );
      // Per-row flag: Type "C" rows get false even when the panel flag is true.
      boolean theROFlag    = ( m_theROFlag && !theType.equals("C") );

      theGBC.gridx = 0;

      // Hidden rows add no component but still get a mask, so the index matches the definition.
      if ( !theRightFlag ) {
        ParameterDummy theLabel = new ParameterDummy();
        m_theInputMasks.add( i, theLabel );
      } else if ( theClass.equals("CheckBoxLabel") ||
                  theClass.equals("RadioButtonLabel"))
        {
        // Full-width rows span columns 0 to 2 and get no separate name or default label.
        theGBC.anchor   = GridBagConstraints.WEST;
        theGBC.fill     = GridBagConstraints.BOTH;
        theGBC.gridwidth= 3;

        if ( theClass.equals("CheckBoxLabel") ) {
          ParameterCheckBoxLabel theCheckBoxLabel = new ParameterCheckBoxLabel( theDefinition, theROFlag );

          m_theGridPanel.add( theCheckBoxLabel, theGBC );
          m_theInputMasks.add( i, theCheckBoxLabel );
        } else if ( theClass.equals("RadioButtonLabel") ) {
            if ( !m_theGroupTable.containsKey( theButtonGroup ) )
              m_theGroupTable.put( theButtonGroup, new ButtonGroup() );

            ParameterRadioButtonLabel theRadioButtonLabel =
              new ParameterRadioButtonLabel( theDefinition, (ButtonGroup) m_theGroupTable.get( theButtonGroup ), theROFlag );

            m_theGridPanel.add( theRadioButtonLabel, theGBC );
            m_theInputMasks.add( i, theRadioButtonLabel );
        }
      } else if ( theClass.equals("Separator") ||
                  theClass.equals("LineSeparator") ||
                  theClass.equals("XYChart") ||
                  theClass.equals("Label") ||
                  theClass.equals("LinkLabel") ||
                  theClass.equals("UploadControl") ||
                  theClass.equals("Tree")
                )
        {
        theGBC.anchor    = GridBagConstraints.WEST;
        theGBC.fill     = GridBagConstraints.BOTH;
        theGBC.gridwidth= 3;

        if ( theClass.equals("Separator") ) {
          ParameterSpaceLine theSpaceLine = new ParameterSpaceLine( theDefinition, false );
          m_theGridPanel.add( theSpaceLine, theGBC );
          m_theInputMasks.add( i, theSpaceLine );
        } else if ( theClass.equals("LineSeparator") ) {
            ParameterSpaceLine theSpaceLine = new ParameterSpaceLine( theDefinition, true );
            m_theGridPanel.add( theSpaceLine, theGBC );
            m_theInputMasks.add( i, theSpaceLine );
        } else if ( theClass.equals("XYChart") ) {
              ParameterLabel theError = new ParameterLabel( 0, "ChartDirector not available anymore.", Color.red );
              m_theGridPanel.add( theError, theGBC );
              // The mask stored here is a fresh name label built from empty properties, not the
              // component that is displayed.
              m_theInputMasks.add( i, new ParameterNameLabel( new Properties(), false ) );
        } else if ( theClass.equals("Label") ) {
            ParameterNameLabel theNameLabel = new ParameterNameLabel( theDefinition, theROFlag );

            m_theGridPanel.add( theNameLabel, theGBC );
            m_theInputMasks.add( i, theNameLabel );
        }else if ( theClass.equals("LinkLabel") ) {
            ParameterNameLinkLabel theNameLabel = new ParameterNameLinkLabel( theDefinition, theROFlag, m_thePlugIn);

            m_theGridPanel.add( theNameLabel, theGBC );
            m_theInputMasks.add( i, theNameLabel );
        } else if ( theClass.equals("UploadControl")) {
        	ParameterUploadControl theuploadCtrl = new ParameterUploadControl (theDefinition, theROFlag, m_thePlugIn);
        	m_theGridPanel.add( theuploadCtrl, theGBC );
            m_theInputMasks.add( i, theuploadCtrl );
         } else if ( theClass.equals("Tree") ) {
        	 ParameterTree theTree = new ParameterTree (theDefinition, theROFlag);
        	 m_theGridPanel.add( theTree, theGBC );
             m_theInputMasks.add( i, theTree );
         }
      } else if ( theClass.equals("TextField") ||
                  theClass.equals("ComboBox") ||
                  theClass.equals("EditComboBox") ||
                  theClass.equals("CheckBox")   ||
                  theClass.equals("RadioButton")
                  )
        {
        // Input rows use three columns: name label in 0, widget in 1, default label in 2. The name
        // label's anchor and fill come from LabelAlign.
        Alignment theAlignment = new Alignment(theLabelAlign);
        theGBC.anchor   = theAlignment.getAnchor();
        theGBC.fill     = theAlignment.getFill();
        theGBC.gridwidth = 1;

        // The name label receives the panel-wide flag, not the per-row one computed above.
        ParameterNameLabel theNameLabel = new ParameterNameLabel( theDefinition, m_theROFlag );

        m_theGridPanel.add( theNameLabel, theGBC );

        theGBC.fill   = GridBagConstraints.VERTICAL;
        theGBC.gridx  = 1;
        theGBC.anchor = GridBagConstraints.WEST;

        if ( theClass.equals("TextField") ) {
          ParameterTextField theTextField = new ParameterTextField( theDefinition, theROFlag );

          m_theGridPanel.add( theTextField, theGBC );
          m_theInputMasks.add( i, theTextField );
        } else if ( theClass.equals("ComboBox") ) {
            // The boolean second argument separates ComboBox (false) from EditComboBox (true).
            ParameterComboBox theComboBox = new ParameterComboBox( theDefinition, false, theROFlag );

            m_theGridPanel.add( theComboBox, theGBC );
            m_theInputMasks.add( i, theComboBox );
        } else if ( theClass.equals("EditComboBox") ) {
            ParameterComboBox theComboBox = new ParameterComboBox( theDefinition, true, theROFlag );

            m_theGridPanel.add( theComboBox, theGBC );
            m_theInputMasks.add( i, theComboBox );
        } else if ( theClass.equals("CheckBox") ) {
            ParameterCheckBox theCheckBox = new ParameterCheckBox( theDefinition, theROFlag );

            m_theGridPanel.add( theCheckBox, theGBC );
            m_theInputMasks.add( i, theCheckBox );
        } else if ( theClass.equals("RadioButton") ) {
            if ( !m_theGroupTable.containsKey( theButtonGroup ) )
              m_theGroupTable.put( theButtonGroup, new ButtonGroup() );

            ParameterRadioButton theRadioButton =
              new ParameterRadioButton( theDefinition, (ButtonGroup) m_theGroupTable.get( theButtonGroup ), theROFlag );

            m_theGridPanel.add( theRadioButton, theGBC );
            m_theInputMasks.add( i, theRadioButton );
        }

        theGBC.gridx    = 2;
        theGBC.anchor   = GridBagConstraints.WEST;

        ParameterDefaultLabel theDefaultLabel = new ParameterDefaultLabel( theDefinition );

        m_theGridPanel.add( theDefaultLabel, theGBC );
      } else {
        // Unknown Class names display nothing but keep the index aligned.
        ParameterDummy theLabel = new ParameterDummy();
        m_theInputMasks.add( i, theLabel );
      }
    }

	  // A filler in column 3 spans every row and takes all extra width (weightx 100 against 0
	  // elsewhere), so the real columns keep their preferred width. With no definitions, the grid
	  // is dropped and the panel is simply emptied.
	  if (m_theParameters.size() != 0)
	  {
		  Panel theEastPanel = new Panel();
		  theEastPanel.setBackground( StyleManager.getColor("OI.Style.ParamPanel.Color.Bg", Color.white) );
		  theGBC.gridx        = 3;
		  theGBC.gridy        = 0;
		  theGBC.weightx      = 100;
		  theGBC.gridheight   = m_theParameters.size();
		  theGBC.fill         = GridBagConstraints.BOTH;
		  theGBC.anchor       = GridBagConstraints.CENTER;

		  m_theGridPanel.add(theEastPanel, theGBC);
}
	  else {
	    	m_theGridPanel = null;
	  }

    // The swap runs on the event thread. It reads m_theGridPanel when it runs, so it shows the
    // grid from whichever render ran last.
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {

        if ( ParameterPanel.this.getComponentCount() != 0 )
          ParameterPanel.this.removeAll();

        if ( m_theGridPanel != null ) {
          ParameterPanel.this.add( m_theGridPanel, BorderLayout.CENTER );
          ParameterPanel.this.transferFocus();

          // Walks the masks in order: components that are not ParameterInterface pass focus on,
          // and the walk stops at the first ParameterInterface that holds a value.
          for ( int i=0; i < m_theInputMasks.size(); i++ ) {
            JComponent theComponent = (JComponent) m_theInputMasks.get(i);

            if ( theComponent instanceof ParameterInterface ) {
              if ( ((ParameterInterface)theComponent).hasValue() )
                break;
            } else {
              theComponent.transferFocus();
            }
          }
        }

        // Lays out the newly added grid so it appears.
        ParameterPanel.this.validate();
      }
    });
  }
}
