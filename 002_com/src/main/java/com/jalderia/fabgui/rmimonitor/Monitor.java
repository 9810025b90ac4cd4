package com.jalderia.fabgui.rmimonitor;

import com.jalderia.fabgui.common.rmi.RMIBinding;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The monitor is a small java application that allows keeping a better focus on the current RMI Registry.
 */

public class Monitor extends JFrame {
    
  	/**
  	 * This field stores information about the Location of the registry being monitored.
  	 */
	JTextField                  m_tfLocation                       = null;
	
	/**
	 * This is the "spy" button.
	 */
	JButton                     m_btnSpy                           = null;
	
	/**
	 * Text area for spy results.
	 */
	JTextArea                   m_taSpyResult                      = null;
	
	/**
	 * This area shows the registered services or the methods of an inspected service.
	 */
	JScrollPane                 m_pServices                        = null;
	
	/**
	 * This field holds the status information and error messages of the current monitor, if
	 * invalid actions took place.
	 */
	JLabel                      m_lbStatus                         = null;
	
	/**
	 * Self reference for action listener in new jlist object.
	 */
	Monitor					m_this = this;
	
	/**
	 * Selection list of the window; its contents switch between registry entries after look and
	 * method names after inspect, both held in m_listmodel.
	 */
	JList m_list = null;
	
	DefaultListModel m_listmodel = null;
	
  	/**
	 * Default constructor.
	 */
	public Monitor()
	{
		super("RMIController Monitor");
		createGUI();
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we)
				{
					closeFrame();
				}
			}
		);
	}
	
	/**
	 * Constructor which takes the target location to look at.
	 * @param rmi The target registry URL.
	 */
	public Monitor(String rmi)
	{
		// Builds the whole GUI through the default constructor first, so m_tfLocation exists
		// before the text is set; no lookup happens until spy is pressed.
		this();
		m_tfLocation.setText(rmi);
	}
	
	/**
	 * Create the GUI objects for the client.
	 */
	private void createGUI()
	{
		setSize(600, 400);
		m_tfLocation = new JTextField(30);
		m_btnSpy = new JButton("spy");
		m_taSpyResult = new JTextArea();
		m_lbStatus = new JLabel();
		m_listmodel = new DefaultListModel();
		m_list = new JList(m_listmodel);
		m_list.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me)
			{
				// Only a double click inspects; a single click just selects. With nothing selected
				// the value passed on is null.
				if (me.getClickCount() >= 2)
				{
					m_this.inspect((String) m_list.getSelectedValue());
				}
			}
		});
		m_pServices = new JScrollPane(m_list);
		JPanel l_top = new JPanel(new FlowLayout());
		l_top.add(m_tfLocation);
		l_top.add(m_btnSpy);
		JPanel l_center = new JPanel(new BorderLayout());
		l_center.add(m_pServices);
		JPanel l_bottom = new JPanel(new FlowLayout());
		l_bottom.add(m_lbStatus);

	  	getContentPane().setLayout(new BorderLayout());
	  	getContentPane().add(l_top, BorderLayout.NORTH);
	  	getContentPane().add(l_center, BorderLayout.CENTER);
	  	getContentPane().add(l_bottom, BorderLayout.SOUTH);

		m_btnSpy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
				look(m_tfLocation.getText());
			}
		});

	}

	/**
	 * Ends the whole JVM, not just this window, so the monitor must not be embedded in another
	 * application.
	 */
	public void closeFrame()
	{
		dispose();
		System.exit(0);
	}
	
	/**
	 * Shows the services of the registry defined by the name in the list.
	 */
	public void look(String location)
	{
		m_lbStatus.setText("");
		try
		{
			// The old entries are cleared only after list returns, so a failed lookup leaves the
			// previous list visible and shows the error in the status label.
			String[] l_result = RMIBinding.list(location);
			m_listmodel.removeAllElements();
			for(int i = 0;i < l_result.length;i++)
			{
				m_listmodel.addElement(l_result[i]);
			}
			m_lbStatus.setText("");
		}
		catch(Exception e)
		{
			m_lbStatus.setText(e.toString());
		}

	}

	/**
	 * Prints the remote reference of a service and lists its declared methods.
	 */
	public void inspect(String service)
	{
		m_lbStatus.setText("");
		System.out.println(service);
		try
		{
			String[] l_result = {RMIBinding.lookup(service).toString()};
			for(int i = 0;i < l_result.length;i++)
			{
				System.out.println(l_result[i]);
			}
			m_lbStatus.setText("");
		}
		catch(Exception e)
		{
			m_lbStatus.setText(e.toString());
		}
		
		// A second lookup runs even when the first failed; its errors go to the console only, not
		// to the status label.
		try
		{
			Object rem = RMIBinding.lookup(service);
			// Lists methods declared on the returned object's class itself, not inherited ones or
			// those of its remote interfaces.
			Method[] m = rem.getClass().getDeclaredMethods();
			m_listmodel.removeAllElements();
			for(int i = 0;i < m.length;i++)
			{
				m_listmodel.addElement(m[i].getName());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
	public static void main(String[] args)
	{
		Monitor m_monitor;
		// Exactly two arguments run one call without a window; any other count opens the GUI.
		if(args != null && args.length == 2)
		{
			commandline(args[0], args[1]);
		}
		else
		{
			m_monitor = new Monitor();
			m_monitor.setVisible(true);
		}
	}
	
	public static void commandline(String service, String methodname)
	{
		try
		{
			System.out.println("Try to unbind service " + service + " by " + methodname);
			Object rem = RMIBinding.lookup(service);
			// Looks up a public method that takes no arguments only; a method that needs
			// parameters ends in NoSuchMethodException.
			Method met = rem.getClass().getMethod(methodname);
			met.invoke(rem);
			// Printed whenever the call returns, whatever method was named.
			System.out.println("Service was successfully unbound");
		}
		catch (RemoteException re)
		{
			System.out.println("Error: RMI registry is not reachable");
			System.out.println(re.getMessage());
		}
		catch (MalformedURLException me)
		{
			System.out.println("Error: RMI registry name is out of convention");
			System.out.println(me.getMessage());
		}
		catch (NotBoundException nbe)
		{
			System.out.println("Error: Service is currently not bound ");
		}
		catch (NoSuchMethodException nme)
		{
			System.out.println("Error: Method " + methodname + " not available in service " + service);
			System.out.println(nme.getMessage());
		}
		catch (Exception e)
		{
			System.out.println("Error: unexpected interruption");
			System.out.println(e.getMessage());
		}
	}

}
