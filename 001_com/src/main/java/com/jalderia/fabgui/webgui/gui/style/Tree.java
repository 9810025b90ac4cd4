package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Defines a tree component.<p>
 * The Application Resource File (ARF) format for this component
 * contains the following formatting parameters:
 * <table border="1">
 * <tr><td>Color.bg</td><td>GUI.Style.Tree.Color.Bg</td><td>White</td>
 * <tr><td>Color.Selection.bg</td><td>GUI.Style.Tree.Color.Selection.Bg</td><td>LightGray</td>
 * <tr><td>Color.Selection.fg</td><td>GUI.Style.Tree.Color.Selection.Fg</td><td>Red</td>
 * <tr><td>Color.Change.bg</td><td>GUI.Style.Tree.Color.Change.Bg</td><td>Red</td>
 * <tr><td>Color.Change.fg</td><td>GUI.Style.Tree.Color.Change.Fg</td><td>White</td>
 * <tr><td>Color.Edit.bg</td><td>GUI.Style.Tree.Color.Edit.Bg</td><td>White</td>
 * <tr><td>Color.Edit.fg</td><td>GUI.Style.Tree.Color.Edit.Fg</td><td>Blue</td>
 * <tr><td>Color.Focus.fg</td><td>GUI.Style.Tree.Color.Focus.Fg</td><td>Red</td>
 * <tr><td>Border</td><td>GUI.Style.Tree.Border</td><td>None</td>
 * <tr><td>Font</td><td>GUI.Style.Tree.Font</td><td>Style manager default</td>
 * </table>
 * <BR>
 * <B>Make sure to <I>commit()</I> any pending changes after they have been extracted!</B>
 * @see com.jalderia.fabgui.webgui.gui.data.ComponentEntry
 * @see com.jalderia.fabgui.webgui.gui.style.TreeRenderer
 * @see com.jalderia.fabgui.webgui.gui.style.TreeEditor
 * @see com.jalderia.fabgui.webgui.service.StyleManager
 */
public class Tree extends JTree implements UIConstants
{

  // Miscellaneous -----------------------------------------------------------

  /** Flag indicating whether selection is allowed. */
  private boolean m_theSelectionFlag = true ;

  // Styling -----------------------------------------------------------------

  /** Focus border foreground color. */
  private Color m_theFocusBorderFg = null ;

  /** Tree selection foreground color. */
  private Color m_theSelectionForeground = null ;

  /** Tree selection background color. */
  private Color m_theSelectionBackground = null ;

  // Styling -----------------------------------------------------------------

  /** Flag indicating whether change tracking is allowed. */
  private boolean m_theChangeTracking = true ;

  /** Tree change foreground color. */
  private Color m_theChangeForeground = null ;

  /** Tree change background color. */
  private Color m_theChangeBackground = null ;

  // Styling -----------------------------------------------------------------

  /** Flag indicating whether edit marking is allowed. */
  private boolean m_theEditMarking = false ;

  /** Tree edit foreground color. */
  private Color m_theEditForeground = null ;

  /** Tree edit background color. */
  private Color m_theEditBackground = null ;

  // Constructors ------------------------------------------------------------

  /**
   * Default constructor; initializes the tree with a pre-set default model.
   */
  public Tree() {
    super() ;

    // Placeholder model so the tree renders before a real model is set.
    setModel(new DefaultTreeModel(new DefaultMutableTreeNode("..."))) ;
    // Renderer and editor are installed before the colors because isPathEditable relies on the
    // editor being a TreeEditor.
    setCellRenderer(new TreeRenderer()) ;
    setCellEditor(new TreeEditor()) ;

    setBackground(StyleManager.getColor("GUI.Style.Tree.Color.Bg", Color.white)) ;
    setSelectionForeground(StyleManager.getColor("GUI.Style.Tree.Color.Selection.Fg", Color.red)) ;
    setSelectionBackground(StyleManager.getColor("GUI.Style.Tree.Color.Selection.Bg", Color.lightGray)) ;

    setChangeBackground(StyleManager.getColor("GUI.Style.Tree.Color.Change.Bg", Color.red)) ;
    setChangeForeground(StyleManager.getColor("GUI.Style.Tree.Color.Change.Fg", Color.white)) ;

    setEditBackground(StyleManager.getColor("GUI.Style.Tree.Color.Edit.Bg", Color.white)) ;
    setEditForeground(StyleManager.getColor("GUI.Style.Tree.Color.Edit.Fg", Color.blue)) ;

    // A null default means no border unless the style defines one.
    setBorder(StyleManager.getBorder("GUI.Style.Tree.Border", null)) ;
    setFont(StyleManager.getFont("GUI.Style.Tree.Font", null)) ;

    // The focus border color defaults to red, the same as the selection foreground.
    setFocusBorderColor(StyleManager.getColor("GUI.Style.Tree.Color.Focus.Fg", Color.red)) ;
  }

  // Selection ---------------------------------------------------------------

  /**
   * Allows/disallows tree selection.
   * @param theFlag  The selection flag.
   */
  public void setSelectionAllowed(boolean theFlag) {
    m_theSelectionFlag = theFlag ;
  }

  /**
   * Returns true if tree selection is allowed, false otherwise.
   * @return  Whether tree selection is allowed or not.
   */
  public boolean isSelectionAllowed() {
    return m_theSelectionFlag ;
  }

  /**
   * Sets the foreground color for selected cells.
   * @param theColor  The color.
   */
  public void setSelectionForeground(Color theColor) {
    // These selection colors are kept in this class and do not touch the look and feel's selection
    // colors.
    m_theSelectionForeground = theColor ;
  }

  /**
   * Returns the foreground color for selected cells.
   * @return The color.
   */
  public Color getSelectionForeground() {
    return m_theSelectionForeground ;
  }

  /**
   * Sets the background color for selected cells.
   * @param theColor  The color.
   */
  public void setSelectionBackground(Color theColor) {
    m_theSelectionBackground = theColor ;
  }

  /**
   * Returns the background color for selected cells.
   * @return The color.
   */
  public Color getSelectionBackground() {
    return m_theSelectionBackground ;
  }

  // Change Tracking ---------------------------------------------------------

  /**
   * Allows/disallows change tracking.
   * @param theFlag  The change tracking flag.
   */
  public void setChangeTracking(boolean theFlag) {
    m_theChangeTracking = theFlag ;
  }

  /**
   * Returns true if change tracking is allowed, false otherwise.
   * @return  Whether change tracking is allowed or not.
   */
  public boolean isChangeTracking() {
    return m_theChangeTracking ;
  }

  /**
   * Sets the foreground color for changed cells.
   * @param theColor  The color.
   */
  public void setChangeForeground(Color theColor) {
    m_theChangeForeground = theColor ;
  }

  /**
   * Returns the foreground color for changed cells.
   * @return The color.
   */
  public Color getChangeForeground() {
    return m_theChangeForeground ;
  }

  /**
   * Sets the background color for changed cells.
   * @param theColor  The color.
   */
  public void setChangeBackground(Color theColor) {
    m_theChangeBackground = theColor ;
  }

  /**
   * Returns the background color for changed cells.
   * @return The color.
   */
  public Color getChangeBackground() {
    return m_theChangeBackground ;
  }

  /**
   * Returns true if the specified path is marked as changed.
   * @param thePath  The path.
   * @see javax.swing.tree.TreePath
   */
  public boolean isPathChanged(TreePath thePath) {
    if(thePath == null) return false ;

    // Assumes every path ends in a DefaultMutableTreeNode; any other node type throws
    // ClassCastException.
    Object theValue = ((DefaultMutableTreeNode)thePath. getLastPathComponent()).getUserObject() ;
    // Only ComponentEntry values carry a modified state; all other values count as unchanged.
    if(theValue instanceof ComponentEntry)
      return ((ComponentEntry)theValue).isModified() ;
    else
      return false ;
  }

  // Edit Marking ------------------------------------------------------------

  /**
   * Allows/disallows edit marking.
   * @param theFlag  The edit marking flag.
   */
  public void setEditMarking(boolean theFlag) {
    m_theEditMarking = theFlag ;
  }

  /**
   * Returns true if edit marking is allowed, false otherwise.
   * @return  Whether edit marking is allowed or not.
   */
  public boolean isEditMarking() {
    return m_theEditMarking ;
  }

  /**
   * Sets the foreground color for edited cells.
   * @param theColor  The color.
   */
  public void setEditForeground(Color theColor) {
    m_theEditForeground = theColor ;
  }

  /**
   * Returns the foreground color for edited cells.
   * @return The color.
   */
  public Color getEditForeground() {
    return m_theEditForeground ;
  }

  /**
   * Sets the background color for edited cells.
   * @param theColor  The color.
   */
  public void setEditBackground(Color theColor) {
    m_theEditBackground = theColor ;
  }

  /**
   * Returns the background color for edited cells.
   * @return The color.
   */
  public Color getEditBackground() {
    return m_theEditBackground ;
  }

  // Focus -----------------------------------------------------------------

  /**
   * Returns true if the path can be edited, false otherwise. In order to be
   * editable, the property must be enabled, the editor installed, the
   * item editable within the context of that editor, and the tree implied
   * editable by its superclass.
   * @param thePath The path.
   */
  public boolean isPathEditable(TreePath thePath) {
    if(thePath == null) return false ;

    // Same node type assumption as isPathChanged; a null user object is never editable.
    Object theValue = ((DefaultMutableTreeNode)thePath. getLastPathComponent()).getUserObject() ;
    if(theValue == null) return false ;

    boolean isEditable = this.isEditable() ;

    // The editor, the entry and the superclass must all agree; any refusal makes the path read
    // only.
    if(isEditable && (getCellEditor() instanceof TreeEditor))
      isEditable = ((TreeEditor)getCellEditor()).isSupported(theValue) ;

    if(isEditable && (theValue instanceof ComponentEntry))
      isEditable = ((ComponentEntry)theValue).isEditable() ;

    // The superclass check is reached only if the tree, editor and entry all allow editing.
    return isEditable ? super.isPathEditable(thePath) : false ;
  }

  /**
   * Sets the focus border color.
   * @param theColor  The color.
   */
  public void setFocusBorderColor(Color theColor) {
    m_theFocusBorderFg = theColor ;
  }

  /**
   * Returns the focus border color.
   * @return The color.
   */
  public Color getFocusBorderColor() {
    return m_theFocusBorderFg ;
  }

  //  Changed Commit ---------------------------------------------------------

  /**
   * A convenience method that commits all pending changes underneath the
   * given path.
   * @param thePath The path to start with; commits all changes underneath.
   */
  public void commit(TreePath thePath) {
    if(thePath == null) return ;
    // Paths whose last component is not a TreeNode are ignored.
    if(!(thePath.getLastPathComponent() instanceof TreeNode)) return ;
    commit((TreeNode)thePath.getLastPathComponent()) ;
  }

  /**
   * A convenience method that commits all pending changes; begins at the root
   * of the tree.
   */
  public void commit() {
      TreeModel theModel = this.getModel() ;
      // Assumes the root is a DefaultMutableTreeNode; a null root throws NullPointerException.
      DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)theModel.getRoot() ;
      commit(theNode) ;
      // Repaints so the change markers are cleared on screen.
      this.repaint() ;
  }

  /**
   * Recursively commits changes for the specified tree node.
   */
  private void commit(TreeNode theNode) {
    boolean isLeaf = theNode.isLeaf() ;

    // Only leaves are committed, so a ComponentEntry held by an inner node is left with its
    // pending changes.
    if(isLeaf) {
      if(theNode instanceof DefaultMutableTreeNode) {
        Object theValue = ((DefaultMutableTreeNode)theNode).getUserObject() ;
        if(theValue instanceof ComponentEntry)
          ((ComponentEntry)theValue).commit() ;
      }
      return ;
    }

    int theCount = theNode.getChildCount() ;
    for(int theIndex = 0 ; theIndex < theCount ; theIndex ++)
      commit(theNode.getChildAt(theIndex)) ;
  }

  //  Changed Rollback -------------------------------------------------------

  /**
   * A convenience method that rolls back all pending changes underneath the
   * given path.
   * @param thePath The path to start with; rollback all changes underneath.
   */
  public void rollback(TreePath thePath) {
    if(thePath == null) return ;
    if(!(thePath.getLastPathComponent() instanceof TreeNode)) return ;
    rollback((TreeNode)thePath.getLastPathComponent()) ;
  }

  /**
   * A convenience method that rollsback all pending changes; begins at the root
   * of the tree.
   */
  public void rollback() {
      TreeModel theModel = this.getModel() ;
      // Same root assumption as commit.
      DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)theModel.getRoot() ;
      rollback(theNode) ;
      this.repaint() ;
  }

  /**
   * Recursively rolls back changes for the specified tree node.
   */
  private void rollback(TreeNode theNode) {
    boolean isLeaf = theNode.isLeaf() ;

    // As with commit, only leaf entries are rolled back.
    if(isLeaf) {
      if(theNode instanceof DefaultMutableTreeNode) {
        Object theValue = ((DefaultMutableTreeNode)theNode).getUserObject() ;
        if(theValue instanceof ComponentEntry)
          ((ComponentEntry)theValue).rollback() ;
      }
      return ;
    }

    int theCount = theNode.getChildCount() ;
    for(int theIndex = 0 ; theIndex < theCount ; theIndex ++)
      rollback(theNode.getChildAt(theIndex)) ;
  }

}
