package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * <code>ParameterUploadControl</code>
 *
 *
 *<PRE>
 *<FONT color="#000000" size="2">Properties:</FONT>
 *<TABLE cellpadding="0" cellspacing="0" width="700" border="0">
 *  <TR><TD><FONT color="#000000" size="2">Value</FONT></TD><TD><FONT color="#000000" size="-1">Value for the entry</FONT></TD></TR>
 *  <TR><TD><FONT color="#000000" size="2">BtnFile</FONT></TD><TD><FONT color="#000000" size="-1">Name of the button to select a file</FONT></TD></TR>
 *  <TR><TD><FONT color="#000000" size="2">BtnUpload</FONT></TD><TD><FONT color="#000000" size="-1">Name of the button uploading the file</FONT></TD></TR>
 *  <TR><TD><FONT color="#000000" size="2">BtnOK</FONT></TD><TD><FONT color="#000000" size="-1">Name of the button confirming the message</FONT></TD></TR>
 *  <TR><TD><FONT color="#000000" size="2">Width</FONT></TD><TD><FONT color="#000000" size="-1">Width of the entry field</FONT></TD></TR>
 *  <TR><TD><FONT color="#000000" size="2">Color</FONT></TD><TD><FONT color="#000000" size="-1">Color of the data string</FONT></TD></TR>
 *  <TR><TD><FONT color="#000000" size="2">FilePaths</FONT></TD><TD><FONT color="#000000" size="-1">path name where to store the file data</FONT></TD></TR>
 *</TABLE>
 *<pre>
 *
 *@see com.jalderia.fabgui.operatorinterface.gui.style.ParameterInterface
 *
 *
 */

public class ParameterUploadControl extends Panel implements ParameterInterface
{

  private TextField m_tf01 = null;
  private ProgressBar m_progress = new ProgressBar( 0, 100 );
  private boolean m_theROFlag = false;
  // Filename selected
  private String m_fileData = "";
 
  private String m_status = "";

  private long m_size = 0;

  private volatile boolean m_uploading = false;

  /**
   * The upload row with its file and upload buttons is built only when theROFlag is true;
   * otherwise the value is shown as a plain label, so hasValue() reports the same flag.
   */
  public ParameterUploadControl( Properties theProperties, boolean theROFlag, final UIPlugInInterface uiplugin )
  {



    m_theROFlag = theROFlag;

    String theFont = StyleManager.getString( "OI.Style.Parameter.Font", "Anale Mono|Plain|12" );
    String theFgColor = StyleManager.getString( "OI.Style.Parameter.Color.Fg", "black" );

    String theDefault = theProperties.getProperty( "Default", "" );
    final String theButtonOpen = theProperties.getProperty( "BtnFile", "Open" );
    final String theButtonOK = theProperties.getProperty( "BtnUpload", "Upload" );

    // The "BtnOK" property names the query button disabled during an upload, while "BtnUpload"
    // supplies the upload button's text.
    final String theUploadBtnText = theProperties.getProperty("BtnOK", "OK");

    String theColor = theProperties.getProperty( "Color", theFgColor );
    theFgColor = theProperties.getProperty( "FgColor", theColor );
    String theLabelFgColor = theProperties.getProperty( "LabelFgColor", theFgColor );
    String tmpWidth = theProperties.getProperty("Width", "400");
    String tmpHeight = theProperties.getProperty( "Height", "25" );
    String theValue = theProperties.getProperty("Value", theDefault);
    String theInputFgColor = theProperties.getProperty("InputFgColor", theFgColor );
    final String filePaths = theProperties.getProperty("FilePaths", "");

    setLayout( new BorderLayout() );
    if (theROFlag)
    {

      m_tf01 = new TextField();


      // button for selecting file
      Button btn01 = new Button( theButtonOpen, new UIAction(){

        public void onAction( ActionEvent ae )
        {
          // Open file selector
          m_fileData = openFileDialog( theUploadBtnText );

        }
      });


      // button for upload file
      Button btn02 = new Button( theButtonOK, new UIAction(){

        public void onAction( ActionEvent ae )
        {
          // upload file if valid to server
          if (uiplugin != null && filePaths != null)
          {
            // Nothing is uploaded until a file has been chosen; an empty or blank selection
            // returns quietly.
            if ( ( m_fileData == null ) || ( m_fileData.trim().length() <= 0 ) )
            		return;
            if ( m_uploading )
            		return;
            
            try 
            {
            	
                // The service is looked up on the event thread before the worker starts, so a
                // lookup failure is printed here and no reader is opened.
                final EIDataInterface theEIService = (EIDataInterface) uiplugin.getServiceManager().getLocalService( "OI.Service.Equipment" );

                //Create the task.
                Task task = new Task();
                task.execute();

                Runnable runnable = new Runnable()
                {
                  public void run()
                  {

                    LineNumberReader input = null;
                    m_progress.setStringPainted( true );

                	// The file length sets the 100% mark for the progress bar; it is read once,
                	// before any line is sent.
                	File file= new File( m_fileData );
                    long maxBytes = file.length();

                    String line = null;

                	try {

                    	input = new LineNumberReader( new BufferedReader( new FileReader(m_fileData)));
                    	
                        // Query Panel
                        try
                        {
                            // The query panel is expected seven parents up; if the nesting differs
                            // the cast or lookup fails and the button simply stays enabled.
                            QueryPanel panel = (QueryPanel)ParameterUploadControl.this.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                            panel.enableButton(theUploadBtnText, false);                             
                        }catch (Exception e){     
                        }               
                        
                        while( ( line = input.readLine() ) != null )
                    	{
							// Progress is the size last reported by the service against the file
							// length, e.g. 512 of 2048 bytes gives 25. The size is from the
							// previous line, so the bar lags one line.
							double val = (m_size / (double)maxBytes) * 100;

							// A reported size beyond the file length would exceed the bar's 0..100
							// range, so the bar switches to indeterminate instead.
							if (val > 100) m_progress.setIndeterminate(true);
							else m_progress.setValue( (int)val);

							// Each line is sent on its own; the returned size drives the next
							// progress step and getDetails().
							m_size = theEIService.receiveFileData(filePaths, line);
							
                    		// The status is rewritten on every line, so it stays empty if the file
                    		// has no lines.
                    		m_status = m_fileData + " (" + maxBytes + " bytes)";

                    	}

                    	if (m_progress.isIndeterminate()) m_progress.setIndeterminate(false);
                		m_progress.setValue(100);

                    	
                 	} catch (Exception e)
                 	{
                 		e.printStackTrace();
                 		// A failed upload leaves no status and an empty bar, and the operator is told.
                 		m_status = "";
                 		m_progress.setValue(0);
                 		JOptionPane.showMessageDialog(ParameterUploadControl.this, "Upload failed: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                 	}
                 	finally
                 	{
                        System.gc();
                        try
                        {
                        	if (input != null) input.close();
                        }
                        catch (Exception e){
                        }
                        m_uploading = false;

                        // Query Panel
                        try
                        {

                            // The finally block runs even after a read or send error, so the bar
                            // leaves indeterminate mode and the confirm button is enabled again in
                            // every case.
                            if (m_progress.isIndeterminate())
                            	m_progress.setIndeterminate(false);
                            QueryPanel panel = (QueryPanel)ParameterUploadControl.this.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                            panel.enableButton(theUploadBtnText, true);                            
                     	} catch (Exception e)
                     	{
                     	}
                 	}

                    
                  }

                };

                //Creating another thread to run the runnable object
                
                Thread thread = new Thread(runnable);
                // The upload runs on a plain thread; a click while one is running is ignored.
                m_uploading = true;
                thread.start();
                
            	
            } catch (Exception e)
            {
            	e.printStackTrace();
            }
          }


        }
      });

      Panel pnBtns = new Panel( new BorderLayout() );
      pnBtns.add( btn01, BorderLayout.WEST );
      pnBtns.add( btn02, BorderLayout.EAST );



      // upload panel
      Panel pnUpload = new Panel( new BorderLayout() );
      pnUpload.add( m_tf01, BorderLayout.CENTER ); // text field
      pnUpload.add( pnBtns, BorderLayout.EAST );  // buttons
      pnUpload.setPreferredSize( new Dimension( Integer.parseInt( tmpWidth ),Integer.parseInt( tmpHeight ) ) );



      // progressbar
      m_progress.setValue( 0 );
      m_progress.setBorderPainted( false );


      // add upload panel
      add( pnUpload, BorderLayout.NORTH );
      // add progress bar
      add( m_progress, BorderLayout.SOUTH );

    }
    else
    {
      add( new ParameterLabel( 0, theValue, Utilities.colorFromString( theInputFgColor ) ), BorderLayout.CENTER );
    }

    setFont( Utilities.fontFromString( theFont ) );
    setForeground( Utilities.colorFromString( theLabelFgColor ) );
  }

  /**
   * Returns the chosen path, or an empty string when the dialog is cancelled or the choice does
   * not exist; the text field changes only on success.
   */
  public String openFileDialog(String theUploadBtn)
  {

  	String selectedFile = "";
    JFileChooser fc = new JFileChooser();
    // Directories can be selected too; opening one as a file then fails inside the upload thread.
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    int retVal = fc.showOpenDialog( this );
    if ( ( retVal == JFileChooser.APPROVE_OPTION ) && fc.getSelectedFile().exists() )
    {

		selectedFile = fc.getSelectedFile().getPath();
        m_tf01.setText( selectedFile );
      
    }

    return selectedFile;

  }

  /**
   *
   * Tests the status of a parameter to check the allowness to add the parameter.
   *
   * @return	A boolean that specifies if it is allowed to add the parameter.
   *
   */
  public boolean hasRight()
  {
    return true;
  }

  /**
   *
   * Tests the status of a parameter to check if it is necessary to transfer the data.
   *
   * @return	A boolean that specifies if the value should be transferred.
   *
   */
  public boolean hasValue()
  {
    // Only an editable upload control contributes a value to the parameters.
    return m_theROFlag;
  }

  /**
   *
   * Returns the received Data
   *
   * @return	The Value as a String.
   *
   */
  public String getValue()
  {
    return m_status;
  }

  /**
   *
   * Returns the size reported by the last upload step.
   *
   * @return	The size as a String.
   *
   */
  public String getDetails()
  {
    return m_size + "";
  }

  /**
   * Background task
   *
   */
  class Task extends SwingWorker<Void, Void>
  {
    /*
     * Main task. Executed in background thread.
     */
    public Task()
    {

    }
    public Void doInBackground()
    {

		return null;
    }

    /*
     * Executed in event dispatching thread
     */
    public void done()
    {
     
    }
  }
    
}
