/*
 * Runs the hold command for the rows selected in a MultiHoldPanel. onAction shows a progress
 * dialog and opens a HoldPanel in an OK/Cancel dialog; on confirmation it passes the selected rows
 * to setHold. setHold collects their lot ids and sends them, with the chosen reason code and claim
 * memo, to the panel's lot-control interface. It counts failed lots and shows a result table only
 * if at least one lot failed. The progress dialog lives in a field so both methods share it, which
 * means onAction must create it before setHold runs.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.gui.window.HoldPanel;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldPanel;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldResultPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class HoldAction extends UIAction {
	MultiHoldPanel parent=null;
	ProgressDialog progrDlg=null;

	final private static Logger log = Logger.getLogger(HoldAction.class);

	public HoldAction(MultiHoldPanel parent) {
		super();
		this.parent=parent;
	}

	@Override
	public void onAction(ActionEvent e) throws UIException
	{
		this.progrDlg=new ProgressDialog(parent.getUIPlugIn(), parent.getLayeredPane() );
		progrDlg.display("fabgui.MH.Progress.0002");

		List<MultiHoldDataRow> selRows=parent.getSelectedRows();
		HoldPanel holdPanel=new HoldPanel( this.progrDlg, parent, this );
		// A return value of OPTION_OK is taken as confirmation; anything else closes without holding.
		int retVal = MultiHoldUtils.showDialog(holdPanel,parent.getLayeredPane(),"fabgui.MH.Label.0016",OptionPane.OPTION_OK_CANCEL, 525, 200);		
		// Holding needs OK, a non-empty selection and a reason code. If OK is pressed with a
		// reason code but no rows selected, both branches are skipped and no message is shown.
		if (retVal==OptionPane.OPTION_OK && selRows!=null && !selRows.isEmpty() && holdPanel.getSelectedReasonCode()!=null){
			setHold(selRows, holdPanel);
		}
		else if (retVal==OptionPane.OPTION_OK && holdPanel.getSelectedReasonCode()==null){
			OptionPane.showMessageDialog(parent.getLayeredPane(), 
					"", "Warning", "fabgui.MH.Message.0003", OptionPane.OPTION_OK);
		}
		progrDlg.hide();
	}

	private void setHold(final List<MultiHoldDataRow> rows, final HoldPanel holdPanel) throws UIException {
		// Ids are stored in iteration order, so lotIds[k] is the k-th selected row.
		final String[] lotIds = new String[rows.size()];
		int i=0;
		for (MultiHoldDataRow mhdr:rows){
			lotIds[i]=mhdr.getLotId();
			i++;
		}

		List<MultiHoldResult> result;

		try {

			progrDlg.display("Setting Holds...");
			result = parent.getLotCtrlCommonReleaseIfc().setLotHolds(lotIds,holdPanel.getSelectedReasonCode(),holdPanel.getClaimMemo());

			int lotsErrors=0;
			// Return codes are compared as text; the results "0","1","0" give lotsErrors=1, and
			// the panel then lists all three results, the successful ones included.
			for (MultiHoldResult r:result){
				if (!r.getReturnCode().equals("0"))
					lotsErrors++;
			}

			progrDlg.hide();

			if (lotsErrors!=0){
				final MultiHoldResultPanel resP = new MultiHoldResultPanel(result);
				MultiHoldUtils.showDialog(resP,parent.getLayeredPane(),"Errors",OptionPane.OPTION_OK, 500, 400);
			}	

			log.info("setHolds ready");

		} catch (Exception ex) {
			progrDlg.hide();
			log.error("setHolds()", ex);
			OptionPane.showMessageDialog(parent.getLayeredPane(), "Exception", "Error", "Exception: " + ex, OptionPane.OPTION_OK);
			return;
		} finally {
			progrDlg.hide();
		}
	}


}
