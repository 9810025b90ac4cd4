/*
 * Builds a panel with a grey heading label above a bordered, scrolling tree that groups clients
 * under their stocker and port. Each ClientInfo becomes one child of the hidden root. A stocker
 * equal to NO_GUI_CONFIG gets a placeholder title, and its clients hang directly beneath it. Any
 * other stocker gets a port level between it and its clients. Once the tree is filled, the root is
 * expanded and only the placeholder nodes are opened further.
 */
package com.jalderia.fabgui.sdplugin.gui;

import com.jalderia.fabgui.sdplugin.ClientInfo;
import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.Tree;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This panel shows information about the clients on a tree.
 * 
 **/
public class ClientInfoWindow extends Panel implements SDPluginConstants
{

    /**
     * Constructor.
     * 
     * @param clientInfo
     */
    public ClientInfoWindow(ClientInfo[] clientInfo)
    {
        initialize(clientInfo);
    }

    /**
     * Initializes the panel component
     */
    private void initialize(ClientInfo[] clientInfo)
    {
        setLayout(new BorderLayout());
        Label infoLabel =
            new Label("SD.Lan.SDPlugin.ClientInfoLabel");
        infoLabel.setForeground(Color.GRAY);
        add(infoLabel, BorderLayout.NORTH);

        Tree tree = new Tree();
        tree.setRootVisible(false);
        // The tree's existing model is kept, and its root node is filled in place.
        TreeModel treeModel = tree.getModel();
        ScrollPane scrollPane = new ScrollPane(tree);
        Border line = BorderFactory.createLineBorder(Color.BLACK);
        scrollPane.setBorder(line);
        // The scroll pane fills the centre, below the heading label placed at the north.
        add(scrollPane, BorderLayout.CENTER);

        // Fill the tree
        DefaultMutableTreeNode rootNode =
            (DefaultMutableTreeNode) treeModel.getRoot();
        rootNode.setUserObject("Clients");
        DefaultMutableTreeNode stockerNode, portNode, clientNode;
        ClientInfo ci;
        // An empty array leaves only the hidden root, so the tree shows nothing.
        for (int i = 0; i < clientInfo.length; i++)
        {
            ci = clientInfo[i];
            stockerNode = new DefaultMutableTreeNode();
            String stocker = ci.getStocker();
            if (stocker.equals("NO_GUI_CONFIG"))
            {
                // This exact string is matched again when choosing which nodes to expand, so both
                // must stay identical.
                stocker = "$Lan(SD.Lan.SDPlugin.ClientNotConfigured)";
                stockerNode.setUserObject(stocker);
                rootNode.add(stockerNode);
                String[] ports = ci.getPorts();
                // Clients of every port are flattened under the one stocker node with no port
                // level, so a client listed on two ports appears twice: P1 {c1} and P2 {c1, c2}
                // give c1, c1, c2.
                for (int j = 0; j < ports.length; j++)
                {
                    String[] clients = ci.getClientsForPort(ports[j]);
                    for (int k = 0; k < clients.length; k++)
                    {
                        String client = clients[k];
                        clientNode = new DefaultMutableTreeNode();
                        // Client nodes hold a Label, whereas stocker and port nodes hold plain
                        // strings.
                        clientNode.setUserObject(new Label(client));
                        stockerNode.add(clientNode);
                    }
                }
            }
            else
            {
                stockerNode.setUserObject(stocker);
                rootNode.add(stockerNode);
                String[] ports = ci.getPorts();
                for (int j = 0; j < ports.length; j++)
                {
                    String port = ports[j];
                    portNode = new DefaultMutableTreeNode();
                    portNode.setUserObject(port);
                    stockerNode.add(portNode);
                    String[] clients = ci.getClientsForPort(port);
                    for (int k = 0; k < clients.length; k++)
                    {
                        String client = clients[k];
                        clientNode = new DefaultMutableTreeNode();
                        clientNode.setUserObject(new Label(client));
                        portNode.add(clientNode);
                    }
                }
            }
        }
        TreePath rootPath = new TreePath(rootNode);
        // Because the root is hidden, expanding it is what makes the stocker nodes visible.
        tree.expandPath(rootPath);
        rootNode.getChildCount();
        // Only stocker nodes are direct children of the root. Configured ones stay collapsed,
        // while those with the placeholder title are opened so their clients show at once.
        for (int i = 0; i < rootNode.getChildCount(); i++)
        {
            DefaultMutableTreeNode childNode =
                (DefaultMutableTreeNode) rootNode.getChildAt(i);
            if (childNode.getUserObject().equals("$Lan(SD.Lan.SDPlugin.ClientNotConfigured)"))
            {
                tree.expandPath(rootPath.pathByAddingChild(childNode));
            }
        }
    }
}
