/*
 * Window where the user types an entity and runs a configured action for it. An InitUpdateData
 * builds the label, text field and button. A config change then builds one UIAction that serves
 * both Enter in the field and the button, and that action is enabled only while the tool list
 * knows the typed text as an entity. Every update also copies the plug-in's TOOL.Key.Entity value
 * into the field when it has changed. Later steps use the field and button built at init, so an
 * InitUpdateData must arrive first.
 */
package com.jalderia.fabgui.toollist.gui.window;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.apache.log4j.Logger;

/**
 * Plug-In window for equipment actions.
 */
public class EntityInputWindow extends UIWindow implements ToolConstants
{
  private static final Logger log = Logger.getLogger(EntityInputWindow.class);

//---------------------------------------------------------------------------

  private TextField m_theInput = null;
  private Button m_theButton = null;
  /**
   * Last entity value taken from the plug-in data. It starts empty and seeds the field text at
   * init.
   */
  private String m_theEntity = "";
  /**
   * Action currently on the field, kept so it can be removed when a new config brings a
   * replacement.
   */
  private UIAction m_theAction = null;

//---------------------------------------------------------------------------

  /**
   * Creates a new entity input window.
   */
  public EntityInputWindow(Selector theSelector)
  {
    super(theSelector);
  }

//---------------------------------------------------------------------------

  /**
   * Processes an update data event.
   */
  protected void updateData(UIUpdateData theEvent)
                            throws UIException
  {
    log.debug("updateData("+theEvent+")");
    super.updateData(theEvent);

    // get plug-in
    UIPlugInInterface thePlugIn = getUIPlugIn();
    // Without a plug-in nothing can be built or read, so the event is dropped after the superclass
    // has seen it.
    if (thePlugIn == null) return;

    // init gui
    if(theEvent instanceof InitUpdateData)
    {
      Label theLabel = new Label("fabgui.TOOL.Label.0001");

      m_theInput = new TextField(m_theEntity);
      // Width is fixed at 100 with the field's natural height, for both preferred and minimum
      // size, so the layout cannot shrink the field.
      m_theInput.setPreferredSize(new Dimension( 100,
                                                 (int)m_theInput.getPreferredSize().getHeight() ));
      m_theInput.setMinimumSize(new Dimension( 100,
                                               (int)m_theInput.getPreferredSize().getHeight() ));

      m_theButton = new Button("fabgui.TOOL.Button.0001",
                               100, null);

      Panel theInputPanel = new Panel();
      theInputPanel.setLayout(new BorderLayout(2,2));
      theInputPanel.add(theLabel, BorderLayout.NORTH);
      theInputPanel.add(m_theInput, BorderLayout.CENTER);
      theInputPanel.add(m_theButton, BorderLayout.SOUTH);

      Panel theFlowPanel = new FlowPanel(1, 0, 0);
      theFlowPanel.add(theInputPanel);

      setWorkPlace(theFlowPanel, false);
      
      // register key listener
      KeyAdapter theKeyListener =
        new KeyAdapter()
        {
          public void keyReleased(KeyEvent theEvent)
          {
            // Each released key calls doUpdate on the button, as the entity sync below does,
            // because the action's enabled state depends on the current text.
            m_theButton.doUpdate();
          }
        };

      m_theInput.addKeyListener(theKeyListener);

    }

    if (isConfigChanged(true))
    {
      // Create select action
      UIAction theAction =
        new UIAction()
        {
          public void onAction(ActionEvent theEvent)
          throws UIException
          {
            String theEntity = m_theInput.getText();
            ConfigEntry theCfgEntry = getConfig();

            // The typed text is read when the action runs and passed with $Entity and the
            // ENTITYACTION setting to Utilities.replace. A missing setting gives an empty action
            // string.
            String theActionString = Utilities.replace(theCfgEntry.getString("ENTITYACTION", ""),
                                                  "$Entity", theEntity);
            log.debug("ACTION: "+theActionString);

            UIAction theCfgAction = ComponentFactory.createUIAction(getUIPlugIn(), theActionString);

            theCfgAction.execute(theEvent);
          }

          public boolean isEnabled()
          {
            try
            {
              ToolDataInterface theToolService = 
                  (ToolDataInterface)getUIPlugIn().getServiceManager().
                                                   getLocalService("TOOL.Service.Location");
              ToolListData theData = theToolService.getToolList();
              return theData.isEntity(m_theInput.getText());
            }
            catch(Exception ex)
            {
              // Any failure, such as a missing service or no tool list, reports the action as
              // disabled.
              return false;
            }
          }
        };

      theAction.setUIPlugIn(getUIPlugIn());
      // The old listener is removed from the field before the new one is added, so Enter runs only
      // one action.
      if (m_theAction != null) m_theInput.removeActionListener(m_theAction);
      m_theAction = theAction;
      m_theInput.addActionListener(theAction);
      m_theButton.setActionListener(theAction);
    }

    String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
    if(! m_theEntity.equals(theEntity) )
    {
      m_theEntity = theEntity;
      // The field is written only when it differs, so text the user already typed is kept. With
      // cache A, data B and field B, only the cache is updated.
      if(! m_theInput.getText().equals(theEntity) )
      {
        m_theInput.setText(theEntity);
        m_theButton.doUpdate();
      }
    }
  }
}
