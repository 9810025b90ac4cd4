package com.jalderia.fabgui.webgui.gui.tree;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

public class Tree
       extends JTree
       implements UIConstants, Styleable {

    private static final Logger log = Logger.getLogger(Tree.class);

   	private boolean m_theDefStylesLoaded = false;
   	private boolean m_theSelectionFlag = true;
   	private Color   m_theSelectionForeground = null, m_theSelectionBackground = null;
   	private boolean m_theChangeTracking = true;
   	private Color   m_theChangeForeground = null, m_theChangeBackground = null;
   	private boolean m_theEditMarking = false;
   	private Color   m_theEditForeground = null, m_theEditBackground = null;

   	private Border m_theFocusBorder = null;
   	private boolean m_isEnabledRecursive = true;
   	private int m_theRow = -1;

   	// ================================================================================================ Construction

	public Tree() {
		super();
		// A placeholder one-node model so the tree has a root before real data is assigned.
		setModel(new javax.swing.tree.DefaultTreeModel(new javax.swing.tree.DefaultMutableTreeNode("...")));
		setCellRenderer(new TreeRenderer());
		setCellEditor(new TreeEditor());
		// Defaults must be set before setStyle, because each style key falls back to the current
		// value when it is absent.
		setStyleDefaults();
		setStyle(new StyleID("GUI","Tree"));
		
	    // Selecting a row immediately executes the node's action; keyboard navigation therefore
	    // triggers actions too, not only mouse clicks.
	    this.addTreeSelectionListener(new TreeSelectionListener() {
	        @Override
			public void valueChanged(final TreeSelectionEvent theEvent) {
		        final JTree theTree = (JTree)theEvent.getSource();
		        Tree.this.executeAction(theTree.getSelectionPath());
	        }
	    });
	    
	    this.addFocusListener(new java.awt.event.FocusListener() {
	        @Override
			public void focusGained(java.awt.event.FocusEvent theEvent) {
		        // On focus gain with nothing selected, the first row is selected so a keyboard
		        // user always starts on a node. That selection also fires the selection listener,
		        // which runs the action; otherwise the call below runs it.
		        final JTree theTree = (JTree)theEvent.getSource();
		        if (theTree.getSelectionCount() == 0) {
		        	final int theCount = theTree.getRowCount();
		        	if (theCount > 0) {
				        Tree.this.setSelectionRow(0);
		        	}
		        } else {
		        	Tree.this.executeAction(theTree.getSelectionPath());
		        }
	        }
	        @Override
			public void focusLost(java.awt.event.FocusEvent theEvent) {
	        }
	    });
	    
	    this.addMouseListener(new java.awt.event.MouseAdapter() {
	    	@Override
	      public void mouseEntered(final MouseEvent theEvent){
	        // The tooltip manager is attached only while the pointer is over the tree and detached
	        // on exit.
	        ToolTipManager.sharedInstance().registerComponent(Tree.this);
	        Tree.this.mouseUpdate(theEvent);
	      }
	    	@Override
	      public void mouseExited(final MouseEvent theEvent){
	        ToolTipManager.sharedInstance().unregisterComponent(Tree.this);
	        Tree.this.mouseUpdate(theEvent);
	      }
	    });
		this.addMouseMotionListener(new java.awt.event.MouseMotionListener() {
			@Override
			public void mouseDragged(final java.awt.event.MouseEvent theEvent) {
			}

			@Override
			public void mouseMoved(final java.awt.event.MouseEvent theEvent) {
				Tree.this.mouseUpdate(theEvent);
			}
		});

	    // Expanding or collapsing shifts row positions, so the stored rollover row no longer
	    // matches the row under the pointer. It is cleared rather than recomputed.
	    this.addTreeExpansionListener(new TreeExpansionListener() {
	    	@Override
	    	public void treeExpanded(final TreeExpansionEvent theEvent) {
				Tree.this.mouseUpdate(-1);
	    	}
	    	@Override
	    	public void treeCollapsed(final TreeExpansionEvent theEvent) {
				Tree.this.mouseUpdate(-1);
	    	}
	    });
	}
	   
	// ============================================================================================== Style-Management

	protected void setStyleDefaults() {
		if (m_theDefStylesLoaded) {} else {

			m_theDefStylesLoaded = true;
			final java.awt.Font theFont = this.getFont();
			final String theName        = theFont == null ? "Arial"  : theFont.getName();
			final int    theStyle       = theFont == null ? Font.PLAIN : theFont.getStyle();
			final int    theSize        = theFont == null ? 12       : theFont.getSize();
			setFont(new Font(theName,theStyle,theSize > 12 ? theSize : 12));

	   	// Selection, edit and focus colours are taken from the look-and-feel Table keys so the
	   	// tree matches tables; change marking uses fixed red on white.
	   	setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
	   	setSelectionForeground(UIManager.getColor("Table.selectionForeground"));
	   	setChangeBackground(java.awt.Color.red);
	   	setChangeForeground(java.awt.Color.white);
	   	setEditBackground(UIManager.getColor("Table.focusCellBackground"));
	   	setEditForeground(UIManager.getColor("Table.focusCellForeground"));
	   	setFocusBorder(new LineBorder(UIManager.getColor("Table.focusCellBackground"),1));
		}
	}
	
    /**
     * Method applies a style.
     * 
     */
    @Override
	public void setStyle(final StyleID theStyleID){
      if (theStyleID == null) {} else {
         
        setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),getBackground()));     
      
        setSelectionBackground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"),getSelectionBackground()));
        setSelectionForeground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"),getSelectionForeground()));
        
        setChangeBackground(StyleManager.getColor(theStyleID.getStyle("Color.Change.Bg"),getChangeBackground()));
        setChangeForeground(StyleManager.getColor(theStyleID.getStyle("Color.Change.Fg"),getChangeForeground()));

        setEditBackground(StyleManager.getColor(theStyleID.getStyle("Color.Edit.Bg"),getEditBackground()));
        setEditForeground(StyleManager.getColor(theStyleID.getStyle("Color.Edit.Fg"),getEditForeground()));
      
        setFont(StyleManager.getFont(theStyleID.getStyle("Font"),getFont()));
             
        setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),getBorder()));
        setFocusBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Focus"),getFocusBorder()));
      }
    }
    
    /**
     * Method creates the ToolTip-Component.
     * 
     * @return Component for painting the ToolTip-Element.
     *         
     */
    @Override
	public JToolTip createToolTip(){
      final ToolTip theToolTip = new ToolTip();
      theToolTip.setComponent(this);
      return theToolTip;
    }

    // ================================================================================================ Properties
      
    public void setEnabledRecursive(final boolean isRecursive) {
    	final boolean theOldValue = m_isEnabledRecursive;
    	m_isEnabledRecursive = isRecursive;
    	this.firePropertyChange("enabledRecursive",theOldValue,isRecursive);
    }
    
    public boolean isEnabledRecursive() { return m_isEnabledRecursive; }
    
 	/**
   * Method enables Selection-Marking on row.
   *
   * @param theFlag flag to set (boolean)
   */
  public void setSelectionAllowed(final boolean theFlag){
  	final boolean theOldValue = m_theSelectionFlag;
  	m_theSelectionFlag = theFlag;
    this.firePropertyChange("selectionAllowed",theOldValue,theFlag);
    this.repaint();
  }
  
  /**
   * Method evaluates the Selection-Allowed-Flag. 
   * 
   * @return flag (boolean)  
   */
  public boolean isSelectionAllowed(){
    return  m_theSelectionFlag;
  }     
       
  /**
   * Method sets the Foreground-Color of Selections in a Tree. 
   * 
   * @param theColor the color to set (Color).
   */
  public void setSelectionForeground(final Color theColor){
  	final Color theOldValue = m_theSelectionForeground;
  	m_theSelectionForeground = theColor;
    this.firePropertyChange("selectionForeground",theOldValue,theColor);
    this.repaint();
  }

  /**
   * Method evaluates the Selection-Foreground-Color of Selections in a Tree. 
   * 
   * @return SelectionForeground-Color (Color)  
   */
  public Color getSelectionForeground(){
    return  m_theSelectionForeground;
  }     
  
  /**
   * Method sets the Selection-Background-Color of a Tree instance. 
   * 
   * @param theColor the color to set (Color).
   */
  public void setSelectionBackground(final Color theColor){
  	final Color theOldValue = m_theSelectionBackground;
  	m_theSelectionBackground = theColor;
    this.firePropertyChange("selectionBackground",theOldValue,theColor);
    this.repaint();
  }

  /**
   * Method evaluates the Selection-Background-Color of a Tree instance. 
   * 
   * @return SelectionBackground-Color (Color)  
   */
  public Color getSelectionBackground(){
    return  m_theSelectionBackground;
  }    
  
	/**
   * Method enables Change-Tracking.
   *
   * @param theFlag flag to set (boolean)
   */
  public void setChangeTracking(final boolean theFlag){
  	final boolean theOldValue = m_theChangeTracking;
  	m_theChangeTracking = theFlag;
    this.firePropertyChange("changeTracking",theOldValue,theFlag);
    this.repaint();
  }
  
  /**
   * Method evaluates the Change-Tracking-Flag. 
   * 
   * @return flag (boolean)  
   */
  public boolean isChangeTracking(){
    return  m_theChangeTracking;
  }
  
  /**
   * Method sets the CHANGED - Foreground-Color for Tree-Content. 
   * 
   * @param theColor the color to set (Color).
   */
  public void setChangeForeground(final Color theColor){
  	final Color theOldValue = m_theChangeForeground;
  	m_theChangeForeground = theColor;
    this.firePropertyChange("changeForeground",theOldValue,theColor);
    this.repaint();
  }

  /**
   * Method evaluates the CHANGED - Foreground-Color for Tree-Content. 
   * 
   * @return Color (Color)  
   */
  public Color getChangeForeground(){
    return  m_theChangeForeground;
  }     
  
  /**
   * Method sets the CHANGED - Background-Color for Tree-Content. 
   * 
   * @param theColor the color to set (Color).
   */
  public void setChangeBackground(final Color theColor){
  	final Color theOldValue = m_theChangeBackground;
  	m_theChangeBackground = theColor;
    this.firePropertyChange("changeBackground",theOldValue,theColor);
    this.repaint();
  }

  /**
   * Method evaluates the CHANGED - Background-Color for Tree-Content. 
   * 
   * @return Color (Color)  
   */
  public Color getChangeBackground(){
    return  m_theChangeBackground;
  }    
  
  /**
   * Method evaluates if a node is modified. 
   * 
   * @param thePath
   * @return true/false    
   */
  public boolean isPathChanged(final TreePath thePath) {
  	if (thePath == null) {return false;}
  	Object theValue = thePath.getLastPathComponent();
  	if (theValue instanceof DefaultMutableTreeNode) {
  		theValue = ((DefaultMutableTreeNode)theValue).getUserObject();
  	}
  	if (theValue instanceof ComponentEntry) {
  		return ((ComponentEntry)theValue).isModified();
  	} else {
  		return false;
  	}  	
  }

	/**
   * Method sets Edit-Markings.
   *
   * @param theFlag flag to set (boolean)
   */
  public void setEditMarking(final boolean theFlag){
  	final boolean theOldValue = m_theEditMarking;
  	m_theEditMarking = theFlag;
    this.firePropertyChange("editMarking",theOldValue,theFlag);
    this.repaint();
  }

  /**
   * Method evaluates the Edit-Marking-Flag. 
   * 
   * @return flag (boolean)  
   */
  public boolean isEditMarking(){
    return  m_theEditMarking;
  }     
       
  /**
   * Method sets the Foreground-Color of an EDIT.row in a Tree. 
   * 
   * @param theColor the color to set (Color).
   */
  public void setEditForeground(final Color theColor){
  	final Color theOldValue = m_theEditForeground;
  	m_theEditForeground = theColor;
    this.firePropertyChange("editForeground",theOldValue,theColor);
    this.repaint();
  }

  /**
   * Method evaluates the Foreground-Color of an EDIT.row in a Tree. 
   * 
   * @return EditForeground-Color (Color)  
   */
  public Color getEditForeground(){
    return  m_theEditForeground;
  }     
  
  /**
   * Method sets the Background-Color of an EDIT.row in a Tree. 
   * 
   * @param theColor the color to set (Color).
   */
  public void setEditBackground(final Color theColor){
  	final Color theOldValue = m_theEditBackground;
  	m_theEditBackground = theColor;
    this.firePropertyChange("editBackground",theOldValue,theColor);
    this.repaint();
  }

  /**
   * Method evaluates the Background-Color of an EDIT.row in a Tree. 
   * 
   * @return EditBackground-Color (Color)  
   */
  public Color getEditBackground(){
    return  m_theEditBackground;
  }    

  /**
   * Method evaluates if a node is editable. 
   * 
   * @param thePath
   * @return true/false    
   */
  @Override
	public boolean isPathEditable(final TreePath thePath) {
  	if (thePath == null) {return false;}
  	Object theValue = thePath.getLastPathComponent();
  	if (theValue instanceof DefaultMutableTreeNode) {
  		theValue = ((DefaultMutableTreeNode)theValue).getUserObject();
  	}
  	if (theValue == null) {
  		return false;
  	} else {
  		boolean isEditable = this.isEditable();
  		if (isEditable && (getCellEditor() instanceof TreeEditor)) {
  			isEditable = ((TreeEditor)getCellEditor()).isSupported(theValue);
  		}
  		if (isEditable && (theValue instanceof ComponentEntry)) {
  			isEditable = ((ComponentEntry)theValue).isEditable();
  		}
  		if (isEditable) {
  			return super.isPathEditable(thePath);
  		} else {
  			return false;
  		}
  	}  	
  }
  
  /**
   * Ignored; the focus border color is fixed.
   * 
   * @param theColor the color to set (Color).
   */
  public void setFocusBorderColor(final Color theColor){
  }
  
  /**
   * Method evaluates the BorderColor of a focused component. 
   * 
   * @return FocusBorderColor (Color)  
   */
  public Color getFocusBorderColor(){
    return  Color.red;
  }
  
  /**
   * Method sets a special border for focused components instance. 
   * 
   */
  public void setFocusBorder(final Border theBorder){
  	final Border theOldValue = m_theFocusBorder;
  	m_theFocusBorder = theBorder;
  	this.firePropertyChange("focusBorder",theOldValue,theBorder);
  	this.repaint();
  }
  
  /**
   * Method evaluates the border of a focused component. 
   * 
   * @return FocusBorder (Border)  
   */
  public Border getFocusBorder(){
  	return m_theFocusBorder;
  }

  /**
   * Commits the subtree under the path's last node. Only that node's row is repainted, so changed
   * descendants in expanded rows may keep their old marking until the next full repaint.
   */
  public void commit(final TreePath thePath) {
  	if (thePath == null) {return;}
  	if (!(thePath.getLastPathComponent() instanceof TreeNode)) {return;}
  	this.commit(((TreeNode)thePath.getLastPathComponent())); 
  	final Rectangle theBounds = getPathBounds(thePath);
  	if (theBounds != null) {
  		repaint(theBounds);
  	}
  }
  
  /**
   * Commits the whole tree from the root. A root that is not a TreeNode leaves everything
   * untouched.
   */
  public void commit() {
  	final TreeModel theModel = this.getModel();
  	if (!(theModel.getRoot() instanceof TreeNode)) {return;}
  	final TreeNode theNode = ((TreeNode)theModel.getRoot());
		commit(theNode);
		repaint();
  }
  
	/**
	 * Recursion reaches leaves only; a non-leaf node's own user object is never committed. Only
	 * leaves holding a ComponentEntry inside a DefaultMutableTreeNode are affected.
	 */
	private void commit(final TreeNode theNode) {
		final boolean isLeaf = theNode.isLeaf();
		if (isLeaf) {
			Object theValue = null;
    	if (theNode instanceof DefaultMutableTreeNode) {
    		theValue = ((DefaultMutableTreeNode)theNode).getUserObject();
    		if (theValue instanceof ComponentEntry) {
    			((ComponentEntry)theValue).commit();
    		}
    	}
			return;
		} else {
	    final int theCount = theNode.getChildCount();
	    for (int theIndex=0;theIndex < theCount;theIndex++) {
	    	commit(theNode.getChildAt(theIndex));
	    }
		}	
	}

  public void rollback(final TreePath thePath) {
  	if (thePath == null) {return;}
  	if (!(thePath.getLastPathComponent() instanceof TreeNode)) {return;}
  	this.rollback(((TreeNode)thePath.getLastPathComponent())); 
  	final Rectangle theBounds = getPathBounds(thePath);
  	if (theBounds != null) {
  		repaint(theBounds);
  	}
  }
  
  public void rollback() {
  	final TreeModel theModel = this.getModel();
  	if (!(theModel.getRoot() instanceof TreeNode)) {return;}
  	final TreeNode theNode = ((TreeNode)theModel.getRoot());
		rollback(theNode);
		repaint();
  }
  
	/**
	 * Same traversal as commit: only ComponentEntry leaves are rolled back, and inner nodes are
	 * just walked.
	 */
	private void rollback(final TreeNode theNode) {
		final boolean isLeaf = theNode.isLeaf();
		if (isLeaf) {
    	if (theNode instanceof DefaultMutableTreeNode) {
    		final Object theValue = ((DefaultMutableTreeNode)theNode).getUserObject();
    		if (theValue instanceof ComponentEntry) {
    			((ComponentEntry)theValue).rollback();
    		}
    	}
			return;
		} else {
	    final int theCount = theNode.getChildCount();
	    for (int theIndex=0;theIndex < theCount;theIndex++) {
	    	rollback(theNode.getChildAt(theIndex));
	    }
		}	
	}
	  
  private void mouseUpdate(final MouseEvent theEvent){
    // Translates the pointer position to a row; -1 when the pointer is over no row.
    final int theRow = getRowForLocation((int)theEvent.getPoint().getX(),(int)theEvent.getPoint().getY());
    this.mouseUpdate(theRow);
  }
  
  // Repaints the previous and the new rollover row.
  private void mouseUpdate(final int theRow){
  	Rectangle theRectangle = null;
    if (m_theRow != -1) {
    	theRectangle = getRowBounds(m_theRow);
    }		
    if (theRectangle != null) {
      this.repaint(theRectangle);
    }
    if (theRow != -1) {
    	theRectangle = getRowBounds(theRow);
    }		
    if (theRectangle != null) {
      this.repaint(theRectangle);
    }
    // Stored even when -1, so getRolloverRow reports no hover after the pointer leaves or the tree
    // expands or collapses.
    m_theRow = theRow;
  }

  /**
   * Runs the action bound to the node at the end of the path. A DefaultMutableTreeNode is
   * unwrapped to its user object first, so both raw objects and wrapped entries are handled.
   * Called on every selection change and on focus gain, so the same node's action can run more
   * than once.
   */
  private void executeAction(final TreePath thePath) {
		if (thePath == null) {return;}
    log.debug("executeAction("+thePath.getLastPathComponent()+")");
    Object theObject = thePath.getLastPathComponent();
    if (theObject instanceof DefaultMutableTreeNode) {    	
    	theObject = ((DefaultMutableTreeNode)theObject).getUserObject();  
    }
    log.debug("Node-Object=["+(theObject == null ? "null" : theObject.getClass().getName())+"]"); 				    
    if (theObject instanceof AbstractButton) {
    	final AbstractButton theButton = (AbstractButton)theObject;
      theButton.execute();
    }
    if (theObject instanceof ButtonEntry) {
      final ButtonEntry theButton = (ButtonEntry)theObject;
    	theButton.getAction().execute(theButton);
    }
  }

  public int getRolloverRow() { return m_theRow; }
}
