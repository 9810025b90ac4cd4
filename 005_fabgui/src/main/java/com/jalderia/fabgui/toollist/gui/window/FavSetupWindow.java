/*
 * Window with a button that adds the current entity to the user's favorites or removes it. The
 * constructor builds the label and button hidden. Each update reads the user and the entity from
 * the plug-in data; when either of them or the config has changed, it rereads the favorites, sets
 * the button caption and installs a new click listener. The listener toggles the entity in the
 * list, saves it, and clears the cached entity so the next update rebuilds the caption. Both
 * controls are shown only while an entity is set.
 */
package com.jalderia.fabgui.toollist.gui.window;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Plug-In window for adding or removing the current entity as favorite.
 */
public class FavSetupWindow extends UIWindow implements ToolConstants
{
  private static final Logger log = Logger.getLogger(FavSetupWindow.class);

//---------------------------------------------------------------------------

  private Object m_theSyncObject = null;
  private Label  m_theLabel = null;
  private Button m_theButton = null;
  /**
   * User and entity of the last rebuild. Any difference from the plug-in data triggers the next
   * rebuild.
   */
  private String m_theUser = "";
  private String m_theEntity = "";

//---------------------------------------------------------------------------

  /**
   * Creates a new favorite setup window.
   */
  public FavSetupWindow(Selector theSelector)
  {
    super(theSelector);

    m_theSyncObject = new Object();
    m_theLabel = new Label("fabgui.TOOL.Label.0002");
    m_theLabel.setPreferredSize(new Dimension( 100,
                                                (int)m_theLabel.getPreferredSize().getHeight() ));
    m_theLabel.setMinimumSize(new Dimension( 100,
                                             (int)m_theLabel.getPreferredSize().getHeight() ));
    // Hidden until an entity is known; updateData sets the visibility.
    m_theLabel.setVisible(false);



    // Placeholder caption, replaced on the first rebuild.
    m_theButton = new Button("...", 100);
    m_theButton.setVisible(false);

    Panel theInputPanel = new Panel();
    theInputPanel.setLayout(new BorderLayout(2,2));
    theInputPanel.add(m_theLabel, BorderLayout.NORTH);
    theInputPanel.add(m_theButton, BorderLayout.CENTER);
  
    Panel theFlowPanel = new FlowPanel(1, 0, 0);
    theFlowPanel.add(theInputPanel);

    setWorkPlace(theFlowPanel, false);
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
    if (thePlugIn == null) return;

    if ( (theEvent instanceof DoneUpdateData) ||
         (theEvent instanceof DisconnectUpdateData) ||
         (theEvent instanceof LogoutUpdateData)  )
    {
      // Clearing the cache makes the next visible update rebuild even if the user and the entity
      // are unchanged.
      m_theEntity = "";
      return;
    }
    if (theEvent instanceof HiddenUpdateData) return;

    String theUser   = (String)thePlugIn.getData("GUI.Key.User", "");
    String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");

    if(!theEntity.equals(m_theEntity) || 
       !theUser.equals(m_theUser) || 
       isConfigChanged(true))
    {
      m_theUser = theUser;
      m_theEntity = theEntity;

      // get config
      getConfig();

      ToolDataInterface theToolService = 
          (ToolDataInterface)thePlugIn.getServiceManager().
                                       getLocalService(this, "TOOL.Service.Location");
      // Favorites are the entity names that the tool service returns for the user with empty first
      // and third arguments, which is the same call the click handler uses.
      Vector theFavourites =
        theToolService.getEntityNames("", theUser, "");

      // The caption key is 0003 when the entity is already a favorite and 0002 when it is not.
      // With favorites A and B, entity B gives 0003.
      m_theButton.setText(theFavourites.contains(theEntity) ?
                          "fabgui.TOOL.Button.0003":
                          "fabgui.TOOL.Button.0002");

      // Localized prefix followed by the entity and a colon.
      m_theLabel.setText(LanguageManager2.getString("fabgui.TOOL.Label.0002")+theEntity+":");    
      // A new listener is set on each rebuild; it uses the user field at click time and the
      // entity captured here.
      final String theClickEntity = theEntity;
      m_theButton.setActionListener(new UIAction(thePlugIn)
      {
        public void onAction(ActionEvent theEvent)
        {
          try
          {
            ToolDataInterface theToolService = 
                (ToolDataInterface)getUIPlugIn().getServiceManager().
                                                 getLocalService("TOOL.Service.Location");
            // The list is fetched again at click time for the cached user, so changes saved since
            // the rebuild are included.
            Vector theFavourites = 
                theToolService.getEntityNames("", m_theUser, "");
            // Toggles the entity. With favorites [A, B], a click for B saves [A], and a click for
            // C saves [A, B, C].
            if(theFavourites.contains(theClickEntity))
            {
              // Already included in favorite list
              theFavourites.remove(theClickEntity);
            }
            else
            {
              theFavourites.add(theClickEntity);
            }
            // The cache is cleared before saving, so even a save that throws leaves the next
            // update to rebuild the caption.
            m_theEntity = "";
            theToolService.saveFavorites(m_theUser, theFavourites);
          }
          catch(UIException ex)
          {
            // ignore
          }
        }
      });

      // An empty entity hides both controls, but the rebuild still runs and installs a listener.
      m_theLabel.setVisible(!theEntity.equals(""));
      m_theButton.setVisible(!theEntity.equals(""));
    }

    log.info("updateDataEnd("+theEvent+")");
  }

  
//---------------------------------------------------------------------------

}
