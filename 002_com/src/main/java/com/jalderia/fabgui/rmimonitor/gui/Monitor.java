/*
 * Swing panel for browsing and calling remote methods over RMI: the user picks a registry
 * location, lists the applications there, picks one to list its methods, fills in a form for one
 * method, and runs it. Control moves from the location controls through getApplicationList,
 * getMethodList and getParamList to checkParamsAndExecute and executeMethod, each step triggered
 * by the listeners set up in the constructor. getMethodList fills m_theMethodMirror with each
 * method's parameter types, names, comment and return type, and getParamList builds m_tfParamForm
 * from that entry. So Perform depends on getParamList having already run for the current
 * selection. Status messages go to the Trace tab, and call results go to the Results tab.
 */
package com.jalderia.fabgui.rmimonitor.gui;

import com.jalderia.fabgui.rmimonitor.RMIController;
import com.jalderia.fabgui.rmimonitor.syntax.Parser;
import com.jalderia.fabgui.rmimonitor.util.ApplicationSet;
import com.jalderia.fabgui.rmimonitor.util.MethodSet;
import com.jalderia.fabgui.rmimonitor.util.ResultSet;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.list.List;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.SplitPane;
import com.jalderia.fabgui.webgui.gui.style.SubTitleBar;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

public class Monitor extends Panel {
    private static final Logger LOG = Logger.getLogger(Monitor.class);

    /**
     * These wrap an index suffix added to sort keys, such as "Prod[1]", so the entry's original
     * position can be parsed back out of the key after TreeSet sorting.
     */
    private static final String LEFT_BRACKET = "[";
    private static final String RIGHT_BRACKET = "]";
    /**
     * Positions inside the four-element Vector that getMethodList stores per method; they must
     * match the order in which getMethodList adds the elements.
     */
    private static final int TYPES = 0;
    private static final int NAMES = 1;
    private static final int COMMENT = 2;
    private static final int RETURN = 3;

    /** data about applications and methods and parameters **/
    DefaultListModel m_lAppListModel = null;
    /**
     * Lists the application names from the last retrieval, sorted; selecting one triggers
     * getMethodList.
     */
    List m_lAppList = null;
    DefaultListModel m_lMethodListModel = null;
    /**
     * Shows one entry per remote method with two leading spaces; an entry's index here is part of
     * its m_theMethodMirror key.
     */
    List m_lMethodList = null;
    Panel m_pParamForm = new Panel();
    Button m_btnParamForm = new Button("Perform", null);
    /**
     * Holds one text field per parameter of the method whose form is shown, in parameter order;
     * checkParamsAndExecute reads field i for parameter type i. It is replaced only when the
     * method has at least one parameter.
     */
    TextField[] m_tfParamForm = new TextField[0];

    /** the trace panels **/
    TabbedPane m_tbTraceOutput = new TabbedPane();
    Panel m_panelTrace = new Panel(new BorderLayout());
    Panel m_panelResult = new Panel(new BorderLayout());
    TextArea m_taTraceOutput = new TextArea();
    TextArea m_taResultOutput = new TextArea();

    /** location (RMIRegistry only) and relevant messages **/
    DefaultComboBoxModel m_cbLocationModel = new DefaultComboBoxModel();
    ComboBox m_cbLocation = new ComboBox(m_cbLocationModel);
    Button m_btnLocation = new Button("Retrieve", null);

    /** popup menu items for the output areas **/
    JMenuItem m_popMItemDelTrace = new JMenuItem("Delete All");
    JMenuItem m_popMItemDelSelTrace = new JMenuItem("Delete Selected");
    JMenuItem m_popMItemCopySelTrace = new JMenuItem("Copy Selected");

    /** the data holder **/
    Hashtable m_theMethodMirror = new Hashtable();
    /**
     * Passed as the user to every remote execution; setUserData only ever replaces it with a
     * non-null value.
     */
    String m_theUser = new String("");
    String m_theUserDisplay = new String("");
    String[] m_theRights = null;

    /**
     * Vertical split with the browsing area on top and the Trace/Results tabs below;
     * ResizeTabbedPane toggles its divider.
     */
    SplitPane m_spTraceAppParam = new SplitPane(SplitPane.VERTICAL_SPLIT);
    SplitPane m_spMethodParam = new SplitPane(SplitPane.VERTICAL_SPLIT);

    /**
     * The list models and lists are created before initGUI, because initGUI wraps m_lAppList and
     * m_lMethodList in scroll panes and they start out null.
     */
    public Monitor() {
        m_lAppListModel = new DefaultListModel();
        m_lAppList = new List();
        m_lAppList.setModel(m_lAppListModel);

        m_lMethodListModel = new DefaultListModel();
        m_lMethodList = new List();
        m_lMethodList.setModel(m_lMethodListModel);

        initGUI();

        // add listners
        m_btnLocation.setActionListener(new UIAction() {
            public void onAction(ActionEvent theEvent) {
                getApplicationList();
            }
        });
        // The location box is editable, so a typed location can be retrieved by pressing Enter as
        // well as with the button.
        m_cbLocation.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                // Enter in the location editor retrieves the application list.
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    getApplicationList();
                }
            }
        });

        // select application
        m_lAppList.addListSelectionListener(new ListSelectionListener() {
            // The listener does not filter on the selection still adjusting, so one selection
            // gesture can run the remote method lookup more than once.
            public void valueChanged(ListSelectionEvent se) {
                getMethodList();
            }
        });

        // select method
        m_lMethodList.addListSelectionListener(new ListSelectionListener() {
            // Each selection rebuilds the parameter form from m_theMethodMirror and does not
            // contact the remote side.
            public void valueChanged(ListSelectionEvent se) {
                getParamList();
            }
        });

        m_btnParamForm.setActionListener(new UIAction() {
            public void onAction(ActionEvent theEvent) {
                checkParamsAndExecute();
            }
        });

        m_popMItemDelTrace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae){DeleteTrace();}
        });
        
        m_popMItemDelSelTrace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae){DeleteSelectedTrace();}
        });

        m_popMItemCopySelTrace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae){CopySelectedTrace();}
        });

        /** Adding mouse listeners for popup menus **/
        m_taTraceOutput.addMouseListener(new MouseListener() {
            public void actionPerformed(MouseEvent me) {checkPopupMenu(me);}
            // Press, release and click all forward to checkPopupMenu, because the event that
            // counts as the popup trigger differs between platforms.
            public void mouseClicked(MouseEvent me) {checkPopupMenu(me);}
            public void mousePressed(MouseEvent me) {checkPopupMenu(me);}
            public void mouseReleased(MouseEvent me) {checkPopupMenu(me);}
            public void mouseEntered(MouseEvent e) {}
            public void mouseExited(MouseEvent e) {}
        });
    
        m_taResultOutput.addMouseListener(new MouseListener() {
            public void actionPerformed(MouseEvent me) {checkPopupMenu(me);}
            public void mouseClicked(MouseEvent me) {checkPopupMenu(me);}
            public void mousePressed(MouseEvent me) {checkPopupMenu(me);}
            public void mouseReleased(MouseEvent me) {checkPopupMenu(me);}
            public void mouseEntered(MouseEvent e) {}
            public void mouseExited(MouseEvent e) {}
        });
    }

    /**
     * Builds the location row in the north, then the application list on the left, and the method
     * list above the parameter form on the right. That horizontal split then becomes the top half
     * of m_spTraceAppParam, with the output tabs beneath it.
     */
    private void initGUI() {
        setOpaque(false);
        setLayout(new BorderLayout());

        // create parameter panel
        m_pParamForm.setLayout(new BorderLayout());
        m_pParamForm.setOpaque(false);
        m_pParamForm.setPreferredSize(new Dimension(100, 150));

        ScrollPane l_sp = null;
        Label l_lb = null;

        m_cbLocation.setEditable(true);
        m_cbLocation.setPreferredSize(new Dimension(400, 20));

        Panel l_p = new Panel();
        l_p.setOpaque(false);
        l_p.setLayout(new FlowLayout(FlowLayout.LEFT));
        l_p.add(new Label("RMI Location: "));
        l_p.add(m_cbLocation);
        l_p.add(m_btnLocation);
        add(l_p, BorderLayout.NORTH);

        Panel l_pApp = new Panel(new BorderLayout());
        l_lb = new SubTitleBar(" Installed Applications: ");
        l_lb.setOpaque(true);
        l_pApp.add(l_lb, BorderLayout.NORTH);
        l_pApp.add(new ScrollPane(m_lAppList, true), BorderLayout.CENTER);
        l_pApp.setOpaque(false);

        Panel l_pMethod = new Panel(new BorderLayout());
        l_lb = new SubTitleBar(" Supported Methods: ");
        l_lb.setOpaque(true);
        l_pMethod.add(l_lb, BorderLayout.NORTH);
        l_pMethod.add(new ScrollPane(m_lMethodList, true), BorderLayout.CENTER);
        l_pMethod.setOpaque(false);

        Panel l_pParams = new Panel(new BorderLayout());
        l_lb = new SubTitleBar(" Method Parameters: ");
        l_lb.setOpaque(true);
        l_pParams.setOpaque(false);
        l_pParams.add(l_lb, BorderLayout.NORTH);
        l_pParams.add(m_pParamForm, BorderLayout.CENTER);

        SplitPane l_spAppMethod = new SplitPane(SplitPane.HORIZONTAL_SPLIT);
        l_spAppMethod.setLeftComponent(l_pApp);
        l_spAppMethod.setRightComponent(m_spMethodParam);
        l_spAppMethod.setOpaque(false);

        m_spMethodParam.setTopComponent(l_pMethod);
        m_spMethodParam.setBottomComponent(l_pParams);
        m_spMethodParam.setOpaque(false);

        add(l_spAppMethod, BorderLayout.CENTER);

        m_taTraceOutput.setFont(new Font("Arial", Font.PLAIN, 12));
        m_taTraceOutput.setOpaque(true);
        
        m_taResultOutput.setFont(new Font("Courier New", Font.PLAIN, 12));
        m_taResultOutput.setOpaque(true);
        
        Panel l_pTrace = new Panel(new BorderLayout());
        l_sp = new ScrollPane(m_taTraceOutput, true);
        l_pTrace.add(l_sp, BorderLayout.CENTER);

        Panel l_pResult = new Panel(new BorderLayout());
        l_sp = new ScrollPane(m_taResultOutput, true);
        l_pResult.add(l_sp, BorderLayout.CENTER);

        // add the panels to the tabbed pane
        m_tbTraceOutput.addTab("Trace", l_pTrace, true);
        m_tbTraceOutput.addTab("Results", l_pResult);

        // add double click listener for tabbed pane
        m_tbTraceOutput.addMouseListener(new MouseListener() {
            public void actionPerformed(MouseEvent me) {ResizeTabbedPane(me);}
            // Every mouse event is forwarded, but ResizeTabbedPane acts only when the click count
            // is 2, so enter and exit events do nothing.
            public void mouseClicked(MouseEvent me) {ResizeTabbedPane(me);}
            public void mousePressed(MouseEvent me) {ResizeTabbedPane(me);}
            public void mouseReleased(MouseEvent me) {ResizeTabbedPane(me);}
            public void mouseEntered(MouseEvent me) {ResizeTabbedPane(me);}
            public void mouseExited(MouseEvent me) {ResizeTabbedPane(me);}
        });
        
        // Adding l_spAppMethod here moves it out of the CENTER slot it took above, since a Swing
        // component has only one parent; the next line gives that slot to m_spTraceAppParam.
        m_spTraceAppParam.setTopComponent(l_spAppMethod);
        m_spTraceAppParam.setBottomComponent(m_tbTraceOutput);
        m_spTraceAppParam.setOpaque(false);

        add(m_spTraceAppParam, BorderLayout.CENTER);
    }

    /**
     * Toggles the layout: while the divider is below 50 px, it is pushed to 10 so the output tabs
     * fill the panel, otherwise both dividers are restored to 300 and 150. A double click normally
     * delivers press, release and click each with count 2, so the toggle runs three times and ends
     * flipped once.
     */
    protected void ResizeTabbedPane(MouseEvent me){
        if (me.getClickCount() == 2){
            if (m_spTraceAppParam.getDividerLocation() > 50){
                m_spTraceAppParam.setDividerLocation(10);
            }else{
            	m_spTraceAppParam.setDividerLocation(300);
            	m_spMethodParam.setDividerLocation(150);
            }
        }
    }
    
    /**
     * Fills the location box from a '|'-separated list of entries, each either "address name" or a
     * bare address. Example: "hostA:1099 Prod|hostB:1099 Test|hostC" gives the display strings
     * "hostA:1099  [Prod]", "hostB:1099  [Test]" and "hostC". It also gives the keys "Prod[1]",
     * "Test[2]" and "hostC[3]". Sorted, the keys put the box in the order Prod, Test, hostC,
     * because uppercase letters sort first.
     */
    public void setRMILocations(String locations) {
        m_cbLocationModel.removeAllElements();
        TreeSet s = new TreeSet();
        // Blank-looking tokens still count: a token that trims to empty has no space, so it
        // becomes an empty location entry.
        StringTokenizer st = new StringTokenizer(locations, "|", false);
        Vector loc = new Vector();
        Vector name = new Vector();
        int i = 0;
        while (st.hasMoreTokens()) {
            String locstring = st.nextToken().trim();
            int gap = locstring.indexOf(" ");
            if (gap != -1) {
                name.addElement(locstring.substring(gap + 1).trim());
                loc.addElement(locstring.substring(0, gap).trim() + "  " + Monitor.LEFT_BRACKET + name.lastElement() + Monitor.RIGHT_BRACKET);
                // The counter makes every key unique, so two entries sharing a name are both kept.
                // Names must not contain '[' or ']', because the index is read between the first
                // of each.
                s.add(name.lastElement() + Monitor.LEFT_BRACKET + (++i) + Monitor.RIGHT_BRACKET);
            } else {
                loc.addElement(locstring);
                s.add(locstring + Monitor.LEFT_BRACKET + (++i) + Monitor.RIGHT_BRACKET);
            }
        }
        Iterator it = s.iterator();
        while (it.hasNext()) {
            String tmp = it.next().toString();
            // Each sorted key ends in "[n]", where n counts from 1 and is the position of its
            // entry in loc. Here n is read back so the combo box lists locations in name order. A
            // line without a space is keyed by its address instead of a name.
            i = (Integer.parseInt(tmp.substring(tmp.indexOf(Monitor.LEFT_BRACKET) + 1, tmp.indexOf(Monitor.RIGHT_BRACKET))));
            m_cbLocationModel.addElement(loc.elementAt(i - 1));
        }
    }

    /**
     * Returns the text before the first space of the selected entry, so "hostA:1099  [Prod]"
     * yields "hostA:1099". It returns null when nothing is selected, which every caller reports in
     * the Trace tab.
     */
    private String getRMILocation() {
        String loc = "";
        String locstring = (String) m_cbLocation.getSelectedItem();
        if (locstring == null) {
            return null;
        }
        int gap = locstring.indexOf(" ");
        if (gap != -1) {
            loc = locstring.substring(0, gap);
        } else {
            loc = locstring;
        }
        return loc;
    }

    /**
     * Clears applications, methods and the form before the remote call, so a failed lookup leaves
     * empty lists and not stale ones. The service comment replaces the trace text instead of being
     * appended.
     */
    private void getApplicationList() {
        LOG.info("getApplicationList");
        String location = getRMILocation();
        TreeSet s = new TreeSet();

        if (location == null) {
            m_taTraceOutput.append("\n An error occured when RMI location was selected. Please try again.");
            return;
        }

        // clear the list and remove displaying info
        m_lAppListModel.removeAllElements();
        m_lMethodListModel.removeAllElements();
        clearParamForm();

        ApplicationSet set = RMIController.clListServices2(location + "/RMIController");
        m_taTraceOutput.setText(set.comment());

        // Names pass through a TreeSet, so the list is sorted and duplicate application names show
        // once.
        for (int i = 0; i < set.getNoA(); i++) {
            s.add(set.getApp(i));
        }
        Iterator it = s.iterator();
        while (it.hasNext()) {
            m_lAppListModel.addElement(it.next());
        }
    }

    /**
     * Asks the location's controller for the methods of the selected application and rebuilds both
     * the method list and m_theMethodMirror. The mirror is cleared together with the list, which
     * keeps their indexes aligned.
     */
    private void getMethodList() {
        LOG.info("getMethodList");
        String location = getRMILocation();
        String app = (String) m_lAppList.getSelectedValue();
        TreeSet s = new TreeSet();

        if (location == null) {
            m_taTraceOutput.append("\n An error occured when RMI location was selected. Please try again.");
            return;
        }
        if (app == null) {
            m_taTraceOutput.append("\n An error occured when application name was selected. Please try again.");
            return;
        }

        // clear the method mirror
        clearParamForm();
        m_theMethodMirror.clear();
        m_lMethodListModel.removeAllElements();

        MethodSet set = RMIController.clListMethods2(location + "/RMIController", location + "/" + app);
        m_taTraceOutput.append("\n " + set.comment());

        String sMethodWithCommentIdx;
        for (int i = 0; i < set.getNoM(); i++) {
            String m = set.getMethodName(i);
            set.getMethodComment(i);
            // The key is the uppercased name plus the service index, so sorting ignores case and
            // overloads with the same name stay separate. Example: "stop" at 0 and "Start" at 1
            // give "STOP[0]" and "START[1]", which sort as START then STOP.
            s.add(m.toUpperCase() + Monitor.LEFT_BRACKET + String.valueOf(i) + Monitor.RIGHT_BRACKET);
        }

        Iterator it = s.iterator();
        while (it.hasNext()) {
            sMethodWithCommentIdx = it.next().toString();
            int i = (Integer.parseInt(sMethodWithCommentIdx.substring(sMethodWithCommentIdx.indexOf(Monitor.LEFT_BRACKET) + 1, sMethodWithCommentIdx.indexOf(Monitor.RIGHT_BRACKET))));
            String m = set.getMethodName(i);
            String c = set.getMethodComment(i);
            String rc = set.getReturn(i);
            String[] p = set.getParamTypes(i);
            String[] n = set.getParamNames(i);
            // types
            Vector v = new Vector();
            // Adding at indexes 0 to 3 into an empty Vector in this order is the same as
            // appending, so the constants match the positions.
            v.add(Monitor.TYPES, p);
            // names
            v.add(Monitor.NAMES, n);
            // comment
            c = (c == null) ? "" : c;
            v.add(Monitor.COMMENT, c);
            // return type
            rc = (rc == null) ? "" : rc;
            v.add(Monitor.RETURN, rc);

            // Keyed by the original name plus the index the entry is about to take in the list.
            // Continuing the example, "Start0" maps to service index 1 and "stop1" to service
            // index 0, which is what getParamList rebuilds from the trimmed selection and its
            // index.
            m_theMethodMirror.put(m + String.valueOf(m_lMethodListModel.size()), v);
            m_lMethodListModel.addElement("  " + m);
        }
    }

    /**
     * Builds the parameter form for the selected method from m_theMethodMirror: the comment, then
     * a name/type/field row per parameter or a "no parameter" note. After that come the return
     * type and the Perform button, all inside a scroll pane.
     */
    private void getParamList() {
        LOG.info("getParamList");
        String location = getRMILocation();
        String app = (String) m_lAppList.getSelectedValue();
        String sTemp = (String) m_lMethodList.getSelectedValue();
        String method = "";
        int midx = m_lMethodList.getSelectedIndex();

        if (location == null) {
            m_taTraceOutput.append("\n An error occured when RMI location was selected. Please try again.");
            return;
        }
        if (app == null) {
            m_taTraceOutput.append("\n An error occured when application name was selected. Please try again.");
            return;
        }
        if (sTemp == null) {
            m_taTraceOutput.append("\n An error occured when method name was selected. Please try again.");
            return;
        }

        // create parameter form
        method = sTemp.trim();
        // The key must be formed exactly as in getMethodList, trimmed display text plus selected
        // index, or the lookup returns null.
        Vector v = (Vector) m_theMethodMirror.get(method + String.valueOf(midx));
        String[] types = (String[]) (v.get(Monitor.TYPES));
        String[] names = (String[]) (v.get(Monitor.NAMES));
        String comment = (String) (v.get(Monitor.COMMENT));
        String rettype = (String) (v.get(Monitor.RETURN));

        Box box = new Box(BoxLayout.Y_AXIS);
        TextArea l_ta = new TextArea(comment);
        l_ta.setBackground(m_lAppList.getBackground());
        l_ta.setFont(new Font("Arial", Font.BOLD, 12));

        box.add(l_ta);

        // method has parameter !!!
        if (types.length != 0) {
            // A new array sized to the parameter count replaces the old fields, so
            // checkParamsAndExecute reads exactly one field per type.
            m_tfParamForm = new TextField[types.length];

            // panel for text fields
            Panel l_pGrid = new Panel(new GridLayout(types.length, 2));
            l_pGrid.setBackground(m_lAppList.getBackground());

            for (int i = 0; i < types.length; i++) {
                // panel for text labels
                Panel l_p = new Panel(new FlowLayout(FlowLayout.RIGHT));
                l_p.setOpaque(false);
                l_p.add(new Label(names[i] + "  "));
                l_p.add(new Label("  (" + Parser.mapTypeUserFriendly(types[i]) + ")    "));
                l_pGrid.add(l_p);

                // text fields
                l_p = new Panel(new FlowLayout(FlowLayout.LEFT));
                m_tfParamForm[i] = new TextField();
                m_tfParamForm[i].setColumns(20);
                l_p.setOpaque(false);
                l_p.add(m_tfParamForm[i]);
                l_pGrid.add(l_p);
            }
            box.add(l_pGrid);
        }else{
        	// no parameter for this method
        	String s = "<no parameter for "+method+">\n"; 
        	TextArea l_tf = new TextArea(s);
        	l_tf.setBackground(m_lAppList.getBackground());
        	l_tf.setEditable(false);
        	box.add(l_tf);
        }
        
        // return type as label
        Label l_lb = new Label("estimated return type is " + Parser.mapTypeUserFriendly(rettype));
        Panel l_p = new Panel(new FlowLayout());
        l_p.setBackground(m_lAppList.getBackground());
        l_p.add(l_lb);
        box.add(l_p);

        // button for retrieve values and execute method in field panel (box)
        l_p = new Panel(new FlowLayout());
        l_p.setBackground(m_lAppList.getBackground());
        l_p.add(m_btnParamForm);
        box.add(l_p);

        // create the scrollpane to hold panels
        Panel l_pBox = new Panel();
        l_pBox.add(box);
        ScrollPane l_spBoxHolder = new ScrollPane(l_pBox, true);

        // The previous form is removed only now, after the new box is fully built, and just before
        // the new one is added.
        clearParamForm();
        m_pParamForm.setLayout(new BorderLayout());
        m_pParamForm.add(l_spBoxHolder, BorderLayout.CENTER);
        m_pParamForm.setPreferredSize(new Dimension(100, 150));
        m_pParamForm.validate();
    }

    /**
     * Validates each field against its parameter type and joins the values into a comma-separated
     * list, each prefixed by Parser.mapType of its type. It executes only if every checked value
     * passed. It relies on getParamList having built m_tfParamForm for the current selection.
     */
    private String checkParamsAndExecute() {
        LOG.info("checkParamsAndExecute");
        String list = "";
        String location = getRMILocation();
        String app = (String) m_lAppList.getSelectedValue();
        String sTemp = (String) m_lMethodList.getSelectedValue();
        String method = "";
        int midx = m_lMethodList.getSelectedIndex();

        // look up the parameter types of the selected method
        method = sTemp.trim();
        Vector attr = (Vector) m_theMethodMirror.get(method + String.valueOf(midx));
        boolean checkOK = true;
        if (attr.size() > 0) {
        	String[] types = (String[]) (attr.get(Monitor.TYPES));
        	// Checking stops at the first invalid value, because checkOK is part of the loop
        	// condition; only one dialog is shown.
        	for (int i = 0; i < types.length && checkOK; i++) {
        		String t = Parser.mapType(types[i]);
        		String v = m_tfParamForm[i].getText().trim();
        		// Compares against primitive names such as "boolean" and "int", which is what
        		// Class.toString gives for primitive classes.
        		if (types[i].equals(String.valueOf(boolean.class))) {
        			// Accepts "true" or "false" in any case; an empty field fails here.
        			if (!v.equalsIgnoreCase("TRUE") && !v.equalsIgnoreCase("FALSE")) {
        				OptionPane.showMessageDialog(Monitor.this, "Information", "Info", "Parameter", "Parameter " + (i + 1) + " is not boolean!", OptionPane.OPTION_OK);
        				checkOK = false;
        			}
        		} else if (types[i].equals(String.valueOf(short.class)) || types[i].equals(String.valueOf(int.class)) || types[i].equals(String.valueOf(long.class)) || types[i].equals(String.valueOf(float.class)) || types[i].equals(String.valueOf(double.class)) || types[i].equals(String.valueOf(byte.class))) {
        			try {
        				// All six numeric types are checked only by parsing as a double, so "1.5"
        				// or "1e3" passes for an int, and ranges are left to the remote side.
        				Double.valueOf(v);
        			} catch (NumberFormatException nfe) {
        				OptionPane.showMessageDialog(Monitor.this, "Information", "Info", "Parameter", "Parameter " + (i + 1) + " is not numeric!", OptionPane.OPTION_OK);
        				checkOK = false;
        			}
        		}
        		// Types other than primitives are passed through unchecked. For types {"int",
        		// "boolean"} with fields "42" and "TRUE", the list is mapType("int")+"42" + "," +
        		// mapType("boolean")+"TRUE".
        		list += t + v;
        		if ((i + 1) < types.length) {
        			list += ",";
        		}
        	}
        }

        if (checkOK) {
        	executeMethod(location, app, method, list);
        }

        return list;
    }

    /**
     * Empties the form area and restores its preferred size. It runs before new application or
     * method lists load and when a new form replaces the old one.
     */
    private void clearParamForm() {
        LOG.info("clearParamForm");
        m_pParamForm.removeAll();
        m_pParamForm.setPreferredSize(new Dimension(100, 150));
        m_pParamForm.doLayout();
        m_pParamForm.validate();
        m_pParamForm.repaint();
        m_pParamForm.setOpaque(false);
    }

    /**
     * A new popup is built on each trigger but reuses the same three items; adding a JMenuItem to
     * a new menu moves it there.
     */
    protected void checkPopupMenu(MouseEvent me) {
        JPopupMenu popup;
        if (me.isPopupTrigger()) {
            popup = new JPopupMenu();
            popup.add(m_popMItemDelTrace);
            popup.add(m_popMItemDelSelTrace);
            popup.addSeparator();
            popup.add(m_popMItemCopySelTrace);
            popup.show(me.getComponent(), me.getX(), me.getY());
        }
    }

    /**
     * Acts on whichever tab is showing, not on the area that was right-clicked: index 0 is Trace,
     * any other index is Results.
     */
    private void DeleteTrace(){
        int tab = m_tbTraceOutput.getSelectedIndex();
        if(tab == 0){
            m_taTraceOutput.setText("");
        }else{
            m_taResultOutput.setText("");
        }
    }
    
    /**
     * cut removes the selected text and places it on the system clipboard.
     */
    private void DeleteSelectedTrace(){
        int tab = m_tbTraceOutput.getSelectedIndex();
        if(tab == 0){
            m_taTraceOutput.cut();
        }else{
            m_taResultOutput.cut();
        }
    }

    private void CopySelectedTrace(){
        int tab = m_tbTraceOutput.getSelectedIndex();
        if(tab == 0){
            m_taTraceOutput.copy();
        }else{
            m_taResultOutput.copy();
        }
    }

    /**
     * Sends the call as "method(paramlist)" through the location's controller, naming the service
     * as location + "/" + app. It appends the comment and the result to Results, then switches to
     * that tab at index 1.
     */
    private void executeMethod(String location, String app, String method, String paramlist) {
        ResultSet set = RMIController.clExecuteMethod2(m_theUser, location + "/RMIController", location + "/" + app, method + "(" + paramlist + ")");
        m_taResultOutput.append("\n"+set.comment());
        m_taResultOutput.append("\n"+set.traceResult());
        m_taResultOutput.moveCaretPosition(m_taResultOutput.getText().length());
        m_tbTraceOutput.setSelectedIndex(1);
    }

    /**
     * A null user keeps the previous value, and an empty rights array keeps the previous rights.
     * The rights array itself must not be null, because its length is read.
     */
    public void setUserData(String user, String[] rights) {
        if (user != null) {
            m_theUser = user;
        }
        if (rights.length > 0) {
            m_theRights = rights;
        }
    }

    public void setUserDisplay(String userDisplay) {
        if (userDisplay != null) {
            m_theUserDisplay = userDisplay;
        }
    }
    
    /**
     * After this the nulled panels are gone, so any later event that rebuilds or clears the form
     * would fail; call it only once the panel is no longer in use. System.gc is only a request to
     * the JVM.
     */
    public void dispose() {
        m_pParamForm = null;
        m_panelTrace = null;
        m_panelResult = null;
        System.gc();
    }
}
