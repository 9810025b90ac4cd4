/*
 * Builds the "Approve Request" subscreen, which shows the request ID and a button that runs
 * manageApproveAndSchedule on each click. It looks up the parts conversion service by name when
 * the object is created, and holds a user and a password in plain fields with getters and setters.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Label;
import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class PcApprovePanel extends PcOverViewSubScreen {

	private static final long serialVersionUID = 5648002310752365773L;
	private static final Logger LOGGER = Logger.getLogger( PcApprovePanel.class );
	private static final String SCREEN_TITLE="Approve Request";
	private String user;
	/**
	 * Field initializers run after the superclass constructor returns, so getParentWindow() here
	 * sees the window passed to super. The service is fetched by the name
	 * "PC.Service.PartsConversionService" and cast to the data interface.
	 */
	private final PartsConversionDataInterface pcDataIfc= (PartsConversionDataInterface) getParentWindow().getUIPlugIn().getServiceManager().getLocalService("PC.Service.PartsConversionService");
	private String pwd;
	
	public PcApprovePanel(PcOverviewWindow pcOverEditWindow, Long requestId)  throws UIException
	{
		super(SCREEN_TITLE,pcOverEditWindow);
		LOGGER.info("pcDataIfc "+ pcDataIfc);
		// A null request ID shows as "null" because of string concatenation.
		Label l=new Label("The request ID: "+ requestId);
		Button approveButton=new Button();
		approveButton.setText("Approve / Disapprove Request");
		approveButton.setActionListener(new UIAction(){
			@Override
			protected void onAction(ActionEvent ptheData) throws UIException {
				manageApproveAndSchedule();
			}
		});
		// The label and the button go into the content area provided by PcOverViewSubScreen.
		getContent().add(l);
		getContent().add(approveButton);
	}
	
	private void manageApproveAndSchedule()
	{
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
}
