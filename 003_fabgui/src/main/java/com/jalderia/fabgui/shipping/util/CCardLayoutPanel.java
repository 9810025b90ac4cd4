/*
 * Shows one named card at a time through a CardLayout and keeps its own name-to-component table,
 * so cards can be fetched by name. add registers a card and marks it current; show looks up the
 * name and switches the layout. The background is borrowed from a TabbedPane.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.style.TabbedPane;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Hashtable;

public class CCardLayoutPanel extends CTransparentPanel {

  private final Hashtable<String, Component> m_Cards =
    new Hashtable<String, Component>();

  
  protected Component m_CurrentComponent;
  protected CardLayout m_Layout;

  public CCardLayoutPanel() {
    m_Layout = new CardLayout();
    setLayout( m_Layout );

    TabbedPane l_Pane = new TabbedPane();
    
    setBackground( l_Pane.getBackground() );
    
  }

  public void add( Component p_CardComponent, String p_CardName ) {
    m_Cards.put( p_CardName, p_CardComponent );
    super.add( p_CardComponent, p_CardName );
    
    m_CurrentComponent = p_CardComponent;
  }

  public void show( String p_CardName ) {
    // For an unknown name the tracked current component becomes null.
    m_CurrentComponent = m_Cards.get( p_CardName );
    m_Layout.show( this, p_CardName );
  }

  public boolean isCurrentComponent( Component p_Component ) {
    return m_CurrentComponent == p_Component;
  }

  public Component getCurrentComponent() {
    return m_CurrentComponent;
  }

  public Component getComponent( String p_CardName ) {
    return m_Cards.get( p_CardName );
  }
}
