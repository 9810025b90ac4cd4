/*
 * Runs the RMI audit monitor as a stand-alone Swing window. main builds the frame, whose
 * constructor loads the icon, installs the File and Help menus and the close handler, then sizes,
 * centres and shows it. run then shows the login view. The content pane is swapped as a whole:
 * startLogin puts in a Login panel built from system properties and given this frame as its
 * IAppSwitch, and startMonitor replaces it with a Monitor set up with the user, rights and RMI
 * locations.
 */
package com.jalderia.fabgui.rmimonitor.gui;

import com.jalderia.fabgui.rmimonitor.RMIAuditConstants;
import com.jalderia.fabgui.rmimonitor.RMIController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Main class for RMI Audit Tool Admin tool. This tool can be used as
 * a stand alone application.
 */
public class MonApp extends JFrame implements IAppSwitch {
    private static final Logger LOG = Logger.getLogger(MonApp.class);

    /**
     * Resource name resolved relative to this class's package; MonApplet loads the same icon
     * through it.
     */
    public static final String ICONNAME = "Ampel1.jpg";


    /**
     * Constructor
     */
    public MonApp() {
        super("RMI Monitor Application");
        LOG.info("Start RMI Monitor Application");

        Image logo = Toolkit.getDefaultToolkit().getImage(getClass().
                getResource(ICONNAME));

        // ensure to load the image completely
        MediaTracker tr = new MediaTracker(this);
        // Waiting on ID 0 blocks until the image has loaded, so the frame icon is complete when
        // set; if the wait is interrupted the exception is dropped and whatever has loaded is
        // used.
        tr.addImage(logo, 0);
        try {
            tr.waitForID(0);
        }
        catch (Exception e) {

        }
        tr.removeImage(logo, 0);
        tr = null;


        setIconImage(logo);
        initApp();
        // Closing the window ends the whole JVM through exitApp, the same as File > Exit.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                exitApp();
            }
        });

        // For an 800 by 600 window on a 1920 by 1080 screen this places the top-left corner at
        // (560, 240).
        setLocation(getCenterPoint(800, 600));
        setVisible(true);
        setSize(800, 600);
        setVisible(true);

    }


    public void startMonitor(String user, String[] rights) {
        LOG.info("startMonitor");
        // Each call builds a fresh Monitor, which gets the user and rights before it is added to
        // the frame.
        Monitor m = new Monitor();
        m.setUserData(user, rights);
        // the locations are a setting ("host:port name|..."), by default this machine's registry
        m.setRMILocations(System.getProperty(RMIAuditConstants.PREDEFINEDLOCATIONS, "//localhost:1099 localhost"));
        getContentPane().removeAll();
        getContentPane().setBackground(Color.white);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(m, BorderLayout.CENTER);
        // Adding to a visible container needs this layout, validate and repaint pass before the
        // new view shows.
        doLayout();
        validate();
        repaint();
    }


    public void startLogin() {
        LOG.info("startLogin - pwd = <DEFAULT_PASSWORD> ");
        startLogin("<DEFAULT_PASSWORD>");
    }

    private void startLogin(String pwd) {

        LOG.info("startLogin");
        // Clearing the pane lets the same frame go back from the monitor view to a fresh login
        // panel.
        getContentPane().removeAll();
        getContentPane().setBackground(Color.white);
        getContentPane().setLayout(new BorderLayout());
        // the SiView login of the RMI audit controller (through the MES manager); the addresses are
        // settings (system properties), by default on this machine
        getContentPane().add(new Login(this, System.getProperty(RMIAuditConstants.ZONEMODE), System.getProperty(RMIAuditConstants.ENVIRONMENT),
            System.getProperty(RMIAuditConstants.DISPLAY), System.getProperty(RMIAuditConstants.MESMGRPORT, "//localhost:1099/jMESMgr"),
            System.getProperty(RMIAuditConstants.LOGINRIGHT), System.getProperty("RMIAuditCtrlHost", "//localhost:1099")), BorderLayout.CENTER);
        doLayout();
        validate();
        repaint();

    }

    private void initApp() {
        LOG.info("initApp");
        // Create main menu.
        JMenuBar bar = new JMenuBar();

        JMenu m1 = new JMenu("File");
        JMenuItem i11 = new JMenuItem("Exit");
        i11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                exitApp();
            }
        });
        m1.add(i11);

        JMenu m2 = new JMenu("Help");
        JMenuItem i21 = new JMenuItem("About");
        i21.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // The About image is loaded again on every click and awaited the same way as the
                // frame icon before the dialog shows it.
                Image logo = Toolkit.getDefaultToolkit().getImage(getClass().
                        getResource("systema.jpg"));

                // ensure to load the image completely
                MediaTracker tr = new MediaTracker(null);
                tr.addImage(logo, 0);
                try {
                    tr.waitForID(0);
                }
                catch (Exception e) {

                }
                tr.removeImage(logo, 0);
                tr = null;
                ImageIcon icon = new ImageIcon(logo);
                JOptionPane.showMessageDialog(null,
                        "RMI Audit Panel for remote application manipulation.\n Powered by Example Vendor",
                        "RMI Audit Panel", JOptionPane.INFORMATION_MESSAGE,
                        icon);
            }
        });
        m2.add(i21);

        bar.add(m1);
        bar.add(m2);
        setJMenuBar(bar);
    }

    RMIController rmictrl = null;

    private void exitApp() {

        System.exit(0);
    }


    /**
     * main calls this after the constructor, so the frame is already visible with its menu when
     * the login panel is put in.
     */
    public void run() {
        startLogin();
    }


    /**
     * Main Method
     * @param args command line arguments
     */
    public static void main(String[] args) {
        MonApp m = new MonApp();
        m.run();
    }

    /**
     * Returns the center Point of the actual screen.
     * With width w and height h.
     * @param w Window width
     * @param h Window height
     */
    public static Point getCenterPoint(int w, int h) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // The subtraction is cast to int before halving, so the division is integer: a 1366 wide
        // screen gives (1366 - 800) / 2 = 283. A screen smaller than the window gives a negative
        // coordinate.
        int x = (int) (d.getWidth() - w) / 2;
        int y = (int) (d.getHeight() - h) / 2;
        return new Point(x, y);
    }
}
