/*
 * Shows the live state of one watched zone: ping statistics as coloured text lines, a chart of
 * used memory and thread counts, and the latest warnings, all fetched over RMI. The constructor
 * builds the Swing components and starts a PollThread. That thread calls updateData in a loop,
 * sleeping between cycles. Each cycle makes its remote calls on the poll thread and passes only
 * the finished models and arrays to the event thread through invokeLater. main reads key=value
 * arguments, shows the panel in a screen-sized frame, and stops polling when the window closes.
 */
package com.jalderia.fabgui.watchdog.gui;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.watchdog.rmi.IWatchDogRMIMgr;
import com.jalderia.fabgui.watchdog.util.PingStatistic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.NumberFormat;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Panel that shows the ping statistics, a chart of memory and thread usage and the last
 * warnings of a watched zone, read from the watch dog via RMI.
 */
public class WatchDogClient extends JPanel {
    /**
     * The standard logger
     */
    private static final Logger LOG = Logger.getLogger(WatchDogClient.class);

    /**
     * Renders the list entries in a color chosen by their prefix (THREAD, MEMORY or other).
     */
    class MyListRenderer extends JLabel implements ListCellRenderer {

        /**
         * One label is reused for every cell, so each call must reset text, colour, font and
         * background. Lines beginning "THREADS" match the "THREAD" prefix, and PING lines fall
         * through to the standard colour. isSelected and cellHasFocus are not read, so a selected
         * row looks like any other row.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            String s = value.toString();
            setText(s);
            if (s.startsWith("THREAD")) {
                setForeground(THREADVIEW);
            } else if (s.startsWith("MEMORY")) {
                setForeground(MEMORYVIEW);
            } else {
                setForeground(STANDARDVIEW);
            }
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            setBackground(list.getBackground());

            return this;
        }
    }

    /**
     * This Polling Thread updates all of the data and then sleeps for the refresh interval,
     * until it is halted or interrupted.
     */
    class PollThread extends Thread {
        /**
         * Set by go and cleared by halt or by an interrupt; run checks it only before each update,
         * so the loop ends at the next check after the current sleep.
         */
        boolean loop = false;

        public void run() {
            while (loop) {
                updateData();
                try {
                    // m_theRefresh is read again on every pass, so an interval that updateData
                    // fetched from the watch dog takes effect on the next sleep. The value is in
                    // milliseconds, as Thread.sleep requires.
                    sleep(m_theRefresh);
                } catch (InterruptedException ie) {
                    LOG.warn("PollThread was interrupted but will be finished immediately.");
                    loop = false;
                }
            }
        }

        /**
         * The flag is set before start so that run's first check already sees true. A Thread can
         * be started only once, so go works once per PollThread instance.
         */
        public void go() {
            loop = true;
            start();
        }

        /**
         * Only clears the flag. The thread still finishes its current update and sleep, so it
         * stops up to one refresh interval later.
         */
        public void halt() {
            loop = false;
        }
    }

    private final Color BGCOLOR = Color.white;
    private final Color TITLEFG = Color.black;

    private final Color GRIDVIEW = Color.lightGray;
    private final Color THREADVIEW = Color.decode("#00009F");    // dark blue
    private final Color MEMORYVIEW = Color.decode("#005F00");    // dark green
    private final Color STANDARDVIEW = Color.black;
    private final Color LISTBG = Color.white;
    private int CHART_WIDTH = 1;
    private int CHART_HEIGHT = 120;
    private int WARNING_WIDTH = 1;
    private int WARNING_HEIGHT = 100;

    DataChart m_theChart = null;
    JList m_theChartList = null;
    /**
     * Replaced by a new model on every update. It is built on the poll thread and only then
     * installed in the list on the event thread.
     */
    DefaultListModel m_theChartListModel = null;
    JTextArea m_theWarningText = null;

    String m_theWatchDogRegistry = null;
    String m_theWatchedApp = null;
    /**
     * Starts as the constructor's value and is then overwritten by the interval the watch dog
     * reports for the zone.
     */
    long m_theRefresh = 0;

    PollThread m_thePoll = null;
    IWatchDogRMIMgr m_theWatchDog = null;

    /**
     * Polling starts at the end of construction, so the first remote update can run before the
     * panel has been added to a visible frame.
     */
    public WatchDogClient(String rmiSrvLoc, String observedZone, long refresh) {

        m_theWatchDogRegistry = rmiSrvLoc;
        m_theWatchedApp = observedZone;
        m_theRefresh = refresh;
        createGUI();

        // start the polling of the specific zone
        startPolling();
    }

    public JPanel getView() {
        return this;
    }

    private void createGUI() {

        setSize(1, 2);

        JPanel l_pTitle = new JPanel(new FlowLayout());
        JLabel l_lTitle = new JLabel("WatchDogClient [ " + m_theWatchedApp + " ]");
        l_lTitle.setForeground(TITLEFG);
        l_lTitle.setOpaque(false);
        l_pTitle.setBackground(BGCOLOR);
        l_pTitle.add(l_lTitle);

        // chart panel
        m_theChart = new DataChart(GRIDVIEW);
        m_theChart.setSize(CHART_WIDTH, CHART_HEIGHT);
        m_theChart.setBackground(BGCOLOR);

        // list panel
        m_theChartList = new JList(new DefaultListModel());
        m_theChartList.setCellRenderer(new MyListRenderer());
        m_theChartList.setBackground(LISTBG);
        JScrollPane l_spChartList = new JScrollPane(m_theChartList);

        // warning panel
        m_theWarningText = new JTextArea();
        JScrollPane l_spWarningText = new JScrollPane(m_theWarningText);
        // BorderLayout stretches a SOUTH component to the panel's width and uses only its
        // preferred height, so the width of 1 does not matter here.
        l_spWarningText.setPreferredSize(new Dimension(WARNING_WIDTH, WARNING_HEIGHT));

        // Pack all of the components
        JPanel l_sppData = new JPanel(new BorderLayout());
        l_sppData.add(m_theChart, BorderLayout.NORTH);
        l_sppData.add(l_spChartList, BorderLayout.CENTER);
        l_sppData.add(l_spWarningText, BorderLayout.SOUTH);

        // packing of all the components
        setLayout(new BorderLayout());
        add(l_pTitle, BorderLayout.NORTH);
        add(l_sppData, BorderLayout.CENTER);
    }

    public void startPolling() {
        // An existing thread is reused rather than replaced, so this call relies on go's one-start
        // rule.
        if (m_thePoll == null) {
            m_thePoll = new PollThread();
        }

        m_thePoll.go();
    }

    public void stopPolling() {
        if (m_thePoll != null) {
            m_thePoll.halt();
        }
    }

    /**
     * Scale maxima for the chart's two series. They are written only inside the event-thread task,
     * taken from the newest sample.
     */
    long m_maxMem = 0;
    long m_maxThreads = 0;

    private void updateData() {

        try {
            // Connect to Watch Dog
            if (m_theWatchDog == null) {
                // The stub is looked up lazily and cached. A RemoteException sets it back to null,
                // so the next cycle looks it up again.
                m_theWatchDog = (IWatchDogRMIMgr)RMIBinding.lookup(m_theWatchDogRegistry);
            }

            // Set new refresh parameter
            m_theRefresh = m_theWatchDog.getRefreshInterval(m_theWatchedApp);

            // Data update if necessary
            PingStatistic[] ps = m_theWatchDog.getStatistic(m_theWatchedApp);

            // Text information about the currently ping data
            m_theChartListModel = new DefaultListModel();
            int history = m_theWatchDog.getHistorySize(m_theWatchedApp);
            m_theChart.setHistory(history);

            // Each row is an [x, y] pair. Rows are filled in reverse while x keeps the sample
            // index. With three samples, i=0 fills row 2 with [0, used memory of ps[0]] and i=2
            // fills row 0 with [2, ...].
            long[][] usedMem = new long[ps.length][2];
            long[][] threads = new long[ps.length][2];

            PingStatistic p = null;
            for (int i = 0; i < ps.length; i++) {
                p = ps[i];
                // Inserting at index 0 puts later samples above earlier ones, and within one
                // sample shows PING, MEMORY, THREADS from top to bottom. Because the division is
                // in double, 30 threads of a 120 maximum shows 25%, and a zero maximum gives
                // infinity or NaN rather than an exception.
                m_theChartListModel.add(0, "THREADS current: " + p.threads() + " / max: " + p.maxThreads() + " (" + NumberFormat.getPercentInstance().format(((double)
                        p.threads()) / p.maxThreads()) + ")");
                // The percentage is total memory over the zone's ping memory warning, for example
                // 512 of 1024 showing 50%. The warning value is fetched remotely twice for each
                // sample.
                m_theChartListModel.add(0, "MEMORY total max:    " + m_theWatchDog.getPingMemoryWarning(m_theWatchedApp) + " / total: " + p.totalMemory() + " (" +
                        NumberFormat.getPercentInstance().format((double)p.totalMemory() / m_theWatchDog.getPingMemoryWarning(m_theWatchedApp)) + ")");
                m_theChartListModel.add(0, "PING estimated:  " + p.estimatedPing() + " / received: " + p.realPing());

                // poke the prepared chart data
                usedMem[ps.length - (i + 1)][0] = i;
                usedMem[ps.length - (i + 1)][1] = p.usedMemory();

                threads[ps.length - (i + 1)][0] = i;
                threads[ps.length - (i + 1)][1] = p.threads();
            }

            // A final local captures this cycle's model for the lambda, independent of any later
            // reassignment of the field.
            final DefaultListModel l_model = m_theChartListModel;
            // Swing components are changed only on the event thread. ps, usedMem and threads are
            // captured and are not touched by the poll thread after this point.
            SwingUtilities.invokeLater(() -> {
                m_theChartList.setModel(l_model);

                // set graphical data if there are any
                if (ps.length > 0) {
                    // Both maxima come from the last element of ps. The if only avoids an
                    // assignment that would store the same value.
                    if (m_maxThreads != ps[ps.length - 1].maxThreads()) {
                        m_maxThreads = ps[ps.length - 1].maxThreads();
                    }
                    if (m_maxMem != ps[ps.length - 1].totalMemory()) {
                        m_maxMem = ps[ps.length - 1].totalMemory();
                    }
                    // Old series are cleared first so the chart holds only this cycle's memory and
                    // thread series, added in that order.
                    m_theChart.resetData();
                    m_theChart.setData(usedMem, ps.length, m_maxMem, MEMORYVIEW);
                    m_theChart.setData(threads, ps.length, m_maxThreads, THREADVIEW);
                    m_theChart.repaint();
                }
            });

            // The warning text is fetched on the poll thread, so the event thread only sets text
            // and never waits on the network.
            final String l_warnings = m_theWatchDog.getLastWarnings(m_theWatchedApp);
            SwingUtilities.invokeLater(() -> m_theWarningText.setText(l_warnings));
        } catch (RemoteException re) {
            LOG.error("RMI-Error: Unable to find " + m_theWatchDogRegistry);
            LOG.error(re.getMessage());
            m_theWatchDog = null;
        } catch (MalformedURLException me) {
            LOG.error("RMI-Error: " + m_theWatchDogRegistry + " is not a valid RMI location");
            LOG.error(me.getMessage());
        } catch (NotBoundException nbe) {
            LOG.error("RMI-Error: " + m_theWatchDogRegistry + " is not bound");
            LOG.error(nbe.getMessage());
        } catch (Throwable tro) {
            LOG.error("!!! Throwable !!! ");
            LOG.error(tro.getMessage());
        }
    }

    /**
     * Uses the same lazy lookup and reset-on-RemoteException rule as updateData. The dialog is
     * modal, so the calling thread waits until the user closes it.
     */
    private void showConfiguration() {
        try {
            // Connect to Watch Dog
            if (m_theWatchDog == null) {
                m_theWatchDog = (IWatchDogRMIMgr)RMIBinding.lookup(m_theWatchDogRegistry);
            }
            String props = m_theWatchDog.getPropertyList(m_theWatchedApp);
            JOptionPane.showMessageDialog(getView(), props, "Properties of " + m_theWatchedApp, JOptionPane.PLAIN_MESSAGE);
        } catch (RemoteException re) {
            LOG.error("RMI-Error: Unable to find " + m_theWatchDogRegistry);
            LOG.error(re.getMessage());
            m_theWatchDog = null;
        } catch (MalformedURLException me) {
            LOG.error("RMI-Error: " + m_theWatchDogRegistry + " is not a valid RMI location");
            LOG.error(me.getMessage());
        } catch (NotBoundException nbe) {
            LOG.error("RMI-Error: " + m_theWatchDogRegistry + " is not bound");
            LOG.error(nbe.getMessage());
        }
    }

    /**
     * Arguments are matched by prefix in any order, and a later match overrides an earlier one.
     * The value is everything after the first '=', so "refresh=5000" yields "5000". Without an
     * '=', indexOf returns -1 and the whole argument is kept.
     */
    public static void main(String[] args) {
        String registry = null;
        String zone = null;
        String refresh = null;

        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                String param = args[i];

                if (param.startsWith("registry")) {
                    registry = param.substring(param.indexOf("=") + 1);
                }

                if (param.startsWith("zone")) {
                    zone = param.substring(param.indexOf("=") + 1);
                }

                if (param.startsWith("refresh")) {
                    refresh = param.substring(param.indexOf("=") + 1);
                }
            }
        }

        // All three keys are required. A refresh value that is not a number makes Long.parseLong
        // throw NumberFormatException before any window appears.
        if ((registry == null) || (zone == null) || (refresh == null)) {
            System.out.println("Argument list incomplete !");
            System.out.println("usage: java WatchDogClient registry=<wdreg> zone=<zone> refresh=<time> ");
        } else {
            JFrame frame = new JFrame("WatchDog Application by Example Software Ltd");
            WatchDogClient wdClient = new WatchDogClient(registry, zone, Long.parseLong(refresh));

            frame.getContentPane().setLayout(new BorderLayout());
            frame.getContentPane().add(wdClient.getView(), BorderLayout.CENTER); // w i c h t i g !
            frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());

            // Polling is halted before exit. System.exit ends the JVM even while the poll thread
            // is still sleeping.
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    wdClient.stopPolling();
                    System.exit(0);
                }
            });

            frame.setVisible(true);
        }
    }

    public void dispose() {
        JPanel l_pTitle = new JPanel(new FlowLayout());
        JLabel l_lTitle = new JLabel("Control Zone is stopped !!");
        l_lTitle.setForeground(TITLEFG);
        l_lTitle.setOpaque(false);
        l_pTitle.setBackground(Color.MAGENTA);
        l_pTitle.add(l_lTitle);
    }
}
