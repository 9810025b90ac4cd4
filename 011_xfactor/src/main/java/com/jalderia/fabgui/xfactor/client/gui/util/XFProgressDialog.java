/*
 * Shows one overlay progress dialog shared by nested tasks, keeping a stack of titles so that each
 * display call pushes a title and each hide pops one. The dialog and its panel are built lazily on
 * the first display and reused; the label shows the title on top of the stack, and the dialog is
 * disposed only when the stack becomes empty. Each title change is also reported to the UI plug-in
 * through setActive, but only when the plug-in could be obtained. suspendProgress hides the dialog
 * without disposing it, and display, hide and tryChangeText resume it first. The public methods
 * other than the constructor are synchronized on the instance.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ProgressPanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.util.EmptyStackException;
import java.util.Stack;

import org.apache.log4j.Logger;

public class XFProgressDialog {
  
  // ========================================================================
  private static final Logger Log = Logger.getLogger(XFProgressDialog.class);
  // ========================================================================
  private OverlayDialog waitDialog = null;
  private ProgressPanel progressPanel = null;
  private LayeredPane layeredPane = null;
  // ========================================================================
  private UIPlugInInterface uiPlugInInterface = null;
  /**
   * One entry for each display call not yet matched by a hide; the top entry is the title on
   * screen, and tryChangeText replaces that entry in place.
   */
  private Stack<String> titleStack = new Stack<String>();
  
  /**
   * True only between a suspendProgress that found a dialog and the next resumeProgress, so resume
   * never shows a dialog that suspend did not hide.
   */
  private boolean suspended = false;
  
  // ========================================================================
  
  public XFProgressDialog(GUIServiceIF service) {
    // If this fails, uiPlugInInterface stays null and every setActive and clearActive call below
    // is skipped; the dialog itself still works.
    try{ uiPlugInInterface = service.getUIPlugIn(); }
    catch(UIException ex){ Log.warn("Can't get UIPlugInInterface. setActive won't work. "+Helper.getStackTraceInformations(ex)); }
    layeredPane = service.getLayeredPane();    
  }
  
  // ========================================================================
  public synchronized void display(String title){
    // A suspended dialog is made visible again before its content changes.
    resumeProgress();
    try{
      if( uiPlugInInterface != null ){ uiPlugInInterface.setActive(true,title); }      
    }
    catch(UIException ex){ Log.error("UIException calling display XFProgressDialog"+Helper.getStackTraceInformations(ex)); };    
    // Push, then refresh: for example, display("A") followed by display("B") gives the stack [A,
    // B] and the label "B".
    titleStack.push(title);
    refreshProgressPanel(title);
  }
  
  // ========================================================================
  public synchronized void hide(){
    resumeProgress();
    String title; 
    try{ 
      // The pop matches the latest display. A hide with nothing pending throws
      // EmptyStackException, which is ignored, and the steps below still run.
      title = titleStack.pop();
      if( uiPlugInInterface != null ){ uiPlugInInterface.setActive(false,title); } 
    }
    catch(EmptyStackException ex){ /* Noop */ }
    catch(UIException ex){ Log.error("UIException calling hide XFProgressDialog"+Helper.getStackTraceInformations(ex)); };
    
    try{ 
      // Peek finds the title of the enclosing task to show again. For example, with stack [A, B],
      // hide pops B, peek returns A, and the label shows A.
      title = titleStack.peek();   
    }
    catch(EmptyStackException ex){
      title = null;
    }
    
    if(title == null){
      // The last task has ended, so both references are dropped and the next display builds a new
      // dialog.
      if( waitDialog != null ){ waitDialog.dispose(); }
      try{ if( uiPlugInInterface != null ){ uiPlugInInterface.clearActive(); } }
      catch(UIException e){ Log.error("UIException calling hide XFProgressDialog"+Helper.getStackTraceInformations(e)); };
      waitDialog = null;
      progressPanel = null;
    }
    else{
      refreshProgressPanel(title);
    }
    
  }
  
  // ========================================================================
  protected void refreshProgressPanel(String title){
    // A null panel means no dialog is open. It is created with an empty button array, so the user
    // has no button to close it.
    if(progressPanel == null){
      progressPanel = new ProgressPanel(title);
      waitDialog = OverlayDialog.createDialog(layeredPane, 
          OverlayDialog.decorateProgressDialog(progressPanel),
      /*
       * The text on the button to close the dialog,
       * We don't want the user to close it.
       */
      new String[] {});
    }
    else{
      // An open dialog is reused and only its label text changes.
      progressPanel.getProgressLabel().setText(title);
    }
    
    // Start the Progress dialog.
    waitDialog.show("", null);
  }
  
  /**
   * Renames the innermost task without changing the stack depth, and does nothing when no dialog
   * exists. The plug-in is told that the new text is active before the old text is marked
   * inactive.
   */
  public synchronized void tryChangeText(String text){
    resumeProgress();
    if( progressPanel != null ){ 
      progressPanel.getProgressLabel().setText(text);
      try{
        if( uiPlugInInterface != null ){ uiPlugInInterface.setActive(true,text); }      
      }
      catch(UIException ex){ Log.error("UIException calling XFProgressDialog.tryChangeText"+Helper.getStackTraceInformations(ex)); };      
      try{
        String oldText = titleStack.pop();
        if( uiPlugInInterface != null ){ uiPlugInInterface.setActive(false,oldText); } 
      }
      catch(EmptyStackException ex){ /* Noop */ }
      catch(UIException ex){ Log.error("UIException calling XFProgressDialog.tryChangeText"+Helper.getStackTraceInformations(ex)); };
      // Replaces the popped entry, so a later hide pops the new text. If the stack was empty, this
      // adds a new entry.
      titleStack.push(text);
      
    }
  }
  public synchronized void suspendProgress(){
    if(waitDialog != null){
      waitDialog.setVisible(false);
      suspended = true;      
    }
  }
  
  public synchronized void resumeProgress(){
    if(waitDialog != null && suspended){
      waitDialog.setVisible(true);
      suspended = false;
    }
  }

}
