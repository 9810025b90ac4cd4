/*
 * Lets the user pick entries from a tree built from a "|"-separated list of backslash-separated
 * paths. fromList builds the model and records the nodes whose paths appear in Value in
 * m_theDefNodes. The constructor then turns those nodes into TreePaths with toPaths and
 * pre-selects and expands them, which works only because setModel (and so fromList) runs first. A
 * selection listener drops selections the "Selection" property does not allow. getValue turns the
 * selected paths back into the same text form through toString.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.style.DragSizePane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.tree.Tree;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public class ParameterTree extends Panel implements ParameterInterface 
{
	private static Logger log = Logger.getLogger(ParameterTree.class);

	private boolean 		m_theROFlag = false;
	private Tree        	m_theTree = null;
	private DragSizePane    m_theDragPane = null;
	/**
	 * Nodes matching the initial Value, filled by fromList and read once by the constructor to
	 * pre-select them.
	 */
	private TreeNode[]      m_theDefNodes = null;
	/**
	 * The raw List entries, split on "|", so toString can tell whether an entry was written with a
	 * leading backslash.
	 */
	private List            m_theList = null;

	public ParameterTree(Properties theProperties, boolean theROFlag)
	{
		super(false);
		m_theROFlag = theROFlag;

		log.info("Propes = " + theProperties);
		String  theFont = StyleManager.getString("OI.Style.Parameter.Font",           "Anale Mono|Plain|12");
		String  theFgColor = StyleManager.getString("OI.Style.Parameter.Color.Fg",       "black");
		StyleManager.getString("OI.Style.Parameter.Color.Bg",       "yellow");
		String  theErrorFgColor = StyleManager.getString("OI.Style.Parameter.Color.Error.Fg", "red");
		StyleManager.getString("OI.Style.Parameter.Color.Opt.Bg",   "white");
		StyleManager.getString("OI.Style.Parameter.Color.Focus.Bg", "cyan");
		String  theDefault = theProperties.getProperty("Default",     "");
		String  theValue = theProperties.getProperty("Value",       theDefault);
		// When no List is given, the Value itself serves as the list of paths.
		String  theList = theProperties.getProperty("List",        theValue);
		String  theType = theProperties.getProperty("Type",        "M");
		String  theColor = theProperties.getProperty("Color",       theType.equals("E") ? theErrorFgColor : theFgColor);
		theFgColor = theProperties.getProperty("FgColor",      theColor);
		theProperties.getProperty("LabelFgColor",  theFgColor);
		String  theInputFgColor = theProperties.getProperty("InputFgColor",  theFgColor);
		String  tmpWidth = theProperties.getProperty("Width", "400");
		String  tmpHeight = theProperties.getProperty("Height", "300");
		String  theSelection = theProperties.getProperty("Selection", "SL");
		m_theList = Arrays.asList(theList.split("\\|"));

		if (theValue.equals(""))
		{
			theValue = theDefault;
		}

		if (theROFlag)
		{
			// A click on the tree or on its scroll pane hands focus to the drag pane.
			MouseAdapter theAdapter =
				new MouseAdapter()
				{
					public void mouseClicked(MouseEvent theEvent)
					{
						if (m_theDragPane != null)
						{
							m_theDragPane.grabFocus();
						}
					}
				};

			TreeSelectionModel theTreeSelectionModel = new DefaultTreeSelectionModel();

			// S, M and C are tested in that order, so "SM" gives single selection; with none of
			// them the selection model keeps its default mode. N and L are checked separately, in
			// the listener.
			if (theSelection.indexOf("S") != -1)
			{
				theTreeSelectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			} else if (theSelection.indexOf("M") != -1)
			{
				theTreeSelectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

			} else if (theSelection.indexOf("C") != -1)
			{
				theTreeSelectionModel.setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
			}

			Tree theTree = m_theTree = new Tree();
			theTree.setFont(Utilities.fontFromString(theFont));
			theTree.setForeground(Utilities.colorFromString(theInputFgColor));
			theTree.addMouseListener(theAdapter);
			theTree.setEditable(false);
			theTree.setOpaque(false);
			theTree.setShowsRootHandles(true);
			theTree.setRootVisible(false);
			theTree.setSelectionModel(theTreeSelectionModel);
			// Must run before toPaths below, because fromList is what fills m_theDefNodes.
			theTree.setModel(fromList(theList, theValue));

			theTree.addTreeSelectionListener(new TreeSelectionListener()
			{
				public void valueChanged(TreeSelectionEvent theEvent)
				{
					TreePath[] thePaths = m_theTree.getSelectionPaths();

					if (thePaths != null)
					{
						for (int i = 0; i < thePaths.length; i++)
						{
							TreePath thePath = thePaths[i];
							DefaultMutableTreeNode theLastNode = (DefaultMutableTreeNode) thePath.getLastPathComponent();

							// Without "N" in Selection, nodes that have children cannot stay
							// selected; without "L", leaves cannot. The default "SL" therefore
							// allows a single leaf.
							if ((theSelection.indexOf("N") == -1) && (theLastNode.getChildCount() != 0))
							{
								m_theTree.removeSelectionPath(thePath);
							}

							if ((theSelection.indexOf("L") == -1) && (theLastNode.getChildCount() == 0))
							{
								m_theTree.removeSelectionPath(thePath);
							}
						}
					}
				}
			});

			try
			{
				// Only paths whose full text appeared in Value are selected here; any failure is
				// printed and the tree is left without a preselection.
				TreePath[] thePaths = toPaths(m_theDefNodes);

				if (thePaths != null)
				{
					theTree.setSelectionPaths(thePaths);

					// make the tree show them.
					for (int i = 0; i < thePaths.length; i++)
					{
						theTree.expandPath(thePaths[i]);
					}

					if (thePaths.length > 0)
					{
						theTree.scrollPathToVisible(thePaths[0]);
					}
				}

			} catch (Throwable theThrowable)
			{
				theThrowable.printStackTrace();
			}

			ScrollPane theScrollPane = new ScrollPane(theTree, false, false);
			theScrollPane.addMouseListener(theAdapter);
			theScrollPane.setOpaque(false);
			theScrollPane.getViewport().setOpaque(false);

			DragSizePane theDragPane = m_theDragPane = new DragSizePane(theScrollPane);
			theDragPane.setBorder(new EmptyBorder(10, 10, 10, 10));
			theDragPane.setOpaque(false);

			// These fallbacks are used when Width or Height does not parse as an integer.
			int theWidth = 400;
			int theHeight = 300;

			try
			{
				theWidth = Integer.parseInt(tmpWidth);

			} catch (Exception theException)
			{
			}

			try
			{
				theHeight = Integer.parseInt(tmpHeight);

			} catch (Exception theException)
			{
			}


			theDragPane.setPreferredSize(new Dimension(theWidth, theHeight));

			add(theDragPane, BorderLayout.CENTER);

		} else
		{
			log.debug("R/O mode Value=[" + theValue + "]");
			// In label form the Value text, with its "|" and backslash separators, is shown as is.
			add(new ParameterLabel(0, theValue, Utilities.colorFromString(theInputFgColor)), BorderLayout.CENTER);
		}
	}

	public boolean  hasRight()
	{
		return(true);
	}

	public boolean  hasValue()
	{
		return(m_theROFlag);
	}

	public String   getValue()
	{
		// toString expects DefaultMutableTreeNode components holding String names, which is what
		// fromList builds.
		String theValue = toString(m_theTree.getSelectionPaths());
		log.debug("getValue: [" + theValue + "]");
		return(theValue);
	}

	/**
	 * Reuses an existing child with the same name, so shared prefixes merge: "A\B|A\C" yields one
	 * A with children B and C.
	 */
	private DefaultMutableTreeNode addSubNode(DefaultMutableTreeNode theParentNode, String theSubNodeString)
	{
		int theSubCount = theParentNode.getChildCount();

		for (int i = 0; i < theSubCount; i++)
		{
			DefaultMutableTreeNode theIndexedNode = (DefaultMutableTreeNode) theParentNode.getChildAt(i);
			String theName = (String) theIndexedNode.getUserObject();

			if (theName.equals(theSubNodeString))
			{
				return(theIndexedNode);
			}
		}

		DefaultMutableTreeNode theSubNode = new DefaultMutableTreeNode(theSubNodeString);
		theParentNode.add(theSubNode);

		return(theSubNode);
	}

	/**
	 * Each List entry is split on backslashes and walked from the root, creating missing levels
	 * with addSubNode; the node reached at the end of each entry is the entry's leaf.
	 */
	private TreeModel fromList(String theList, String theValue)
	{
		log.info("List=[" + theList + "]; Value=[" + theValue + "]");

		StringTokenizer theValueTokenizer = new StringTokenizer(theValue, "|");
		Vector theValueList = new Vector();
		Vector theDefList = new Vector();

		while (theValueTokenizer.hasMoreElements())
		{
			theValueList.add(theValueTokenizer.nextToken());
		}

		DefaultMutableTreeNode theRootNode = new DefaultMutableTreeNode("Root");
		StringTokenizer thePathTokenizer = new StringTokenizer(theList, "|");

		int thePathIndex = 0;

		while (thePathTokenizer.hasMoreElements())
		{
			String thePath = thePathTokenizer.nextToken();
			// StringTokenizer skips empty tokens, so "\A\B" and "A\B" build the same nodes.
			StringTokenizer theNodeTokenizer = new StringTokenizer(thePath, "\\");
			DefaultMutableTreeNode theNode = theRootNode;
			int theNodeIndex = 0;

			while (theNodeTokenizer.hasMoreElements())
			{
				String theNodeString = theNodeTokenizer.nextToken();
				theNode = addSubNode(theNode, theNodeString);
				theNodeIndex++;
			}

			// The match uses the entry's raw text, so a Value entry must be written exactly as in
			// List, including any leading backslash.
			if (theValueList.contains(thePath))
			{
				log.info("Matched! Value=[" + theValue + "]");
				theDefList.add(theNode);
			}

			thePathIndex++;
		}

		// Stored as a side effect for the constructor; the returned model holds only the tree.
		TreeNode[] theDefNodes = new TreeNode[theDefList.size()];
		theDefList.toArray(theDefNodes);

		m_theDefNodes = theDefNodes;

		return(new DefaultTreeModel(theRootNode));
	}

	/**
	 * Joins each selected path's node names with backslashes and joins the paths with "|". A null
	 * or empty selection gives "".
	 */
	private String toString(TreePath[] thePaths)
	{
		if (thePaths == null)
		{
			return("");

		} else if (thePaths.length == 0)
		{
			return("");
		}

		StringBuffer theBuffer = new StringBuffer();

		for (int thePathIndex = 0; thePathIndex < thePaths.length; thePathIndex++)
		{
			if (thePathIndex != 0)
			{
				theBuffer.append("|");
			}

			TreePath thePath = thePaths[thePathIndex];

			// Index 0 is the hidden root node, so naming starts at index 1.
			for (int theNodeIndex = 1; theNodeIndex < thePath.getPathCount(); theNodeIndex++)
			{
				DefaultMutableTreeNode theNode = (DefaultMutableTreeNode) thePath.getPathComponent(theNodeIndex);
				String theName = (String) theNode.getUserObject();

				if (theNodeIndex != 1)
				{
					theBuffer.append("\\");
				}

				theBuffer.append(theName);              
			}
			
			// The check compares a backslash plus the whole buffer so far with each list entry.
			// For a single selection of A then B built from the entry "\A\B", the buffer "A\B"
			// matches, and its leading backslash is put back.
			for (Object item : m_theList) {				
				if (item.toString().equals("\\"+theBuffer))
				{
					 theBuffer.insert(0, "\\");
					 break;					 
				}
            }

		}
		
		log.info("toString-Buffer: [" + theBuffer.toString() + "]");
		return(theBuffer.toString());
	}

	/**
	 * Converts the nodes in order, one path each; a null array gives null, and a null element
	 * gives a null path.
	 */
	private TreePath[] toPaths(TreeNode[] theNodes)
	{
		if (theNodes == null)
		{
			return(null);
		}

		TreePath[] thePaths = new TreePath[theNodes.length];

		for (int i = 0; i < theNodes.length; i++)
		{
			thePaths[i] = toPath(theNodes[i]);
		}

		return(thePaths);
	}

	private TreePath toPath(TreeNode theNode)
	{
		if (theNode == null)
		{
			return(null);
		}

		Vector theNodes = new Vector();
		theNodes.add(theNode);

		// Parents are walked up to the root, with each one inserted at the front, so the resulting
		// path runs root first and ends at the node.
		while (theNode.getParent() != null)
		{
			theNode = theNode.getParent();
			theNodes.add(0, theNode);
		}

		TreeNode[] theArray = new TreeNode[theNodes.size()];
		theNodes.toArray(theArray);

		return(new TreePath(theArray));
	}

	public String getDetails()
	{
		return("");
	}
}
