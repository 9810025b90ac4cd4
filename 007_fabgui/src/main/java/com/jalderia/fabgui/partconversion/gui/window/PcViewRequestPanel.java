/*
 * Shows one Parts Conversion request inside the overview window and, when asked, lets the user
 * approve, disapprove or fail it. The constructor adds ID and type labels plus a view-mode request
 * panel, generic or lot-based depending on the type string, and in approve mode a button under it.
 * The button runs showLastCheckPanel. That method re-reads the status, builds the criteria check
 * dialog through createCheckPaenl (which sets the shared isApproveFailed flag and creates
 * memoTextArea), then acts on the button the user pressed. The main panel is shown again only when
 * one of those actions went through.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.partconversion.data.CritCheckDTO;
import com.jalderia.fabgui.partconversion.data.CritCheckResultType;
import com.jalderia.fabgui.partconversion.data.PcCrrqStatusType;
import com.jalderia.fabgui.partconversion.gui.window.table.PartsConversionTable;
import com.jalderia.fabgui.partconversion.gui.window.table.TableHelper;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.partconversion.utils.PcUtils;
import com.jalderia.fabgui.sampling.data.DocumentSizeFilter;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.CProgressCallback;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class PcViewRequestPanel extends PcOverViewSubScreen
{

	private static final String SCREEN_TITLE = "View Request";

	private static final Logger LOGGER = Logger.getLogger(PcViewRequestPanel.class);

	/**
	 * Holds the Parts Conversion request ID of the shown request
	 */
	private long requestId;

	/**
	 * Holds the Parts Conversion Type of the shown request
	 */
	private String requestType;

	/**
	 * Approve and disapprove button
	 */
	private Button approveButton = null;	
	private String user;
	private String pwd;
	/**
	 * Replaced by a new instance on every createCheckPaenl call; the approve, disapprove and fail
	 * paths read it, so the dialog must have been built first.
	 */
	private CodeTextArea memoTextArea;
	private final String memoText = "";
	/**
	 * The same window passed to the superclass; used to reach the plug-in services and to switch
	 * back to the main panel.
	 */
	private final PcOverviewWindow pCParentWindow;
	/**
	 * Stays null until showLastCheckPanel reaches a SUBMITTED request, then is reset to false
	 * before each dialog so an earlier result does not carry over.
	 */
	private Boolean isApproveFailed;

	/**
	 * Constructor without a request to show
	 * @param parentWindow
	 * @throws UIException
	 */
	public PcViewRequestPanel(PcOverviewWindow parentWindow) throws UIException
	{
		// Leaves requestId at 0 and requestType at null and adds no content.
		super(SCREEN_TITLE, parentWindow);
		pCParentWindow = parentWindow;
	}

	/**
	 * Constructor showing the given request, optionally with the approve / disapprove button
	 * @param pcOverviewWindow
	 * @param requestId
	 * @param approve
	 * @param requestType
	 * @throws UIException
	 */
	public PcViewRequestPanel(PcOverviewWindow pcOverviewWindow, long requestId, boolean approve, String requestType) throws UIException
	{
		super(SCREEN_TITLE, pcOverviewWindow);

		this.requestId = requestId;
		this.requestType = requestType;
		pCParentWindow = pcOverviewWindow;

		// Label Request ID
		Label ld = new Label("Request ID: " + requestId);

		// Label request type
		Label requesttype = new Label("Request Type: " + requestType);

		getContent().add(ld);
		getContent().add(requesttype);

		// Both branches build the same view panel; only this one adds the approve button, placed
		// after the request panel.
		if (approve)
		{

			approveButton = new Button();
			approveButton.setText("Approve / Disapprove Request");
			approveButton.setActionListener(new UIAction()
			{
				@Override
				protected void onAction(final ActionEvent theData) throws UIException
				{
					try
					{
						// True only when an approve, disapprove or fail call was made, so the view
						// stays open after a refused or cancelled attempt.
						final boolean showpanel = showLastCheckPanel();
						if (showpanel)
						{
							showOverviewPanel();
						}
					}
					catch (RemoteException e)
					{
						showErrorDialog("Error during Approval check: " + e.getMessage());
						LOGGER.error(e.getMessage(), e);
					}
					catch (SiViewException e)
					{
						LOGGER.error(e);
						showErrorDialog("Error during Approval check: " + e.getMessage());
					}
				}

				private void showOverviewPanel()
				{
					// Leaves this sub screen by switching the parent window back to its main
					// panel.
					pCParentWindow.showMainPanel(true);

				}
			});

			try
			{
				// Any other value, null included, falls through to the lot-based panel because
				// equalsIgnoreCase(null) returns false.
				if ("GENERIC".equalsIgnoreCase(requestType))
				{
					final GenericPartsConversionRequestPanel panel = new GenericPartsConversionRequestPanel(pcOverviewWindow,
							pcOverviewWindow.getLayeredPane(), Long.valueOf(requestId), "VIEW");
					panel.setStyle(new StyleID("GUI.Style.AppPanel"));
					getContent().add(panel);
				}
				else
				{
					// Unlike the generic panel, the lot-based panel also receives this panel as an
					// argument.
					final LotBasedPCRequestPanel panel = new LotBasedPCRequestPanel(pcOverviewWindow,
							pcOverviewWindow.getLayeredPane(), Long.valueOf(requestId), "VIEW", this);
					panel.setStyle(new StyleID("GUI.Style.AppPanel"));
					getContent().add(panel);
				}
			}
			catch (RemoteException e)
			{
				LOGGER.error(e);
			}

			getContent().add(approveButton);

		}
		else
		{
			try
			{
				if ("GENERIC".equalsIgnoreCase(requestType))
				{
					final GenericPartsConversionRequestPanel panel = new GenericPartsConversionRequestPanel(pcOverviewWindow,
							pcOverviewWindow.getLayeredPane(), Long.valueOf(requestId), "VIEW");
					panel.setStyle(new StyleID("GUI.Style.AppPanel"));
					getContent().add(panel);
				}
				else
				{
					final LotBasedPCRequestPanel panel = new LotBasedPCRequestPanel(pcOverviewWindow,
							pcOverviewWindow.getLayeredPane(), Long.valueOf(requestId), "VIEW", this);
					panel.setStyle(new StyleID("GUI.Style.AppPanel"));
					getContent().add(panel);
				}
			}
			catch (RemoteException e)
			{
				LOGGER.error(e);
			}

		}
	}

	/**
	 * This method does two things 1. Shows the last checks before approve 2. Approve or disapprove the request - depending on selected option
	 * @throws RemoteException
	 * @throws SiViewException 
	 * @throws UIException
	 */
	private boolean showLastCheckPanel() throws RemoteException, SiViewException, UIException
	{
		// The data service is looked up by its registered name through the plug-in's service
		// manager.
		final UIPlugInInterface pcPlugInIfc = pCParentWindow.getUIPlugIn();
		final PartsConversionDataInterface pcPartsConversionDataIfc = (PartsConversionDataInterface) pcPlugInIfc.getServiceManager().getLocalService("PC.Service.PartsConversionService");
		Object requestStatusObj = pcPartsConversionDataIfc.getPartConversionRequestStatus(requestId);
		String requestStatus = "";
		requestStatus = requestStatusObj.toString();
		boolean validateapproveDisapprove = false;
		String message = "Request is in " + requestStatus + " state. You can not Approve/DisApprove it.";
		String theTitle = "APPROVE/DISAPPROVE  Request Confirmation";
		int theOption = 4097;

		// Only SUBMITTED requests open the check dialog; any other status gets an info message and
		// a false result.
		if (PcCrrqStatusType.SUBMITTED.getDbName().equals(requestStatus))
		{

			validateapproveDisapprove = true;
			// Reset here because createCheckPaenl only ever sets it to true, when the first
			// criteria check has failed.
			isApproveFailed = false;
			final boolean failDisapprove = false;
			final Panel pcCheckOverViewPanel = createCheckPaenl();
			String dialogHeader = LanguageManager2.getString("fabgui.PcApprove.Message.0002");
			LOGGER.debug("RequestType value inside showLastCheckPanel " + requestType);

			int checkPaneRes;

			// The dialog uses a different option set when the checks failed, and the button
			// pressed decides the branch below.
			if (isApproveFailed)
			{
				checkPaneRes = OptionPane.showDialog(getLayeredPane(), dialogHeader, pcCheckOverViewPanel, 2112);
			}
			else
			{
				checkPaneRes = OptionPane.showDialog(getLayeredPane(), dialogHeader, pcCheckOverViewPanel, 2144);
			}

			// Read a second time because another user may have changed the status while the modal
			// dialog was open.
			requestStatus = pcPartsConversionDataIfc.getPartConversionRequestStatus(requestId).toString();
			// request status may have changed while the dialog was open
			if (PcCrrqStatusType.SUBMITTED.getDbName().equals(requestStatus))
			{
				if (checkPaneRes == OptionPane.BUTTON_APPROVE)
				{
					// approve
					this.setReloadOnBackOp(true);
					// The result stays true even if manageApproveAndSchedule caught and reported a
					// RemoteException itself.
					manageApproveAndSchedule();

				}
				else if (!isApproveFailed && (checkPaneRes == OptionPane.BUTTON_DISAPPROVE))
				{
					// A disapprove needs a comment; text that is blank after trimming counts as
					// empty and returns false, so the view stays open.
					if (memoTextArea.getText().trim().isEmpty())
					{
						final String disapproveMsg = " Please Enter the Comment for Disapprove";
						OptionPane.showMessageDialog(getLayeredPane(), "Comment", "Info", " Please Enter the Comment for Disapprove",
								OptionPane.OPTION_OK);
						validateapproveDisapprove = false;
					}
					else
					{
						this.setReloadOnBackOp(true);
						String disapproveActionTitle = LanguageManager2.getString("fabgui.PcApprove.Message.0003");
						this.getWaitingDialog().display(disapproveActionTitle);
						try
						{
							// Called with false and the trimmed comment; the finally block hides
							// the waiting dialog even when the call throws, and the exception then
							// reaches onAction.
							this.getPcDataIfc().approveRequest(requestId, false, memoTextArea.getText().trim());
						}
						finally
						{
							this.getWaitingDialog().hide();
						}
					}
				}
				else if (isApproveFailed && (checkPaneRes == OptionPane.BUTTON_DISAPPROVE))
				{
					// criteria checks failed: fail the request
					this.setReloadOnBackOp(true);
					String disapproveActionTitle = LanguageManager2.getString("fabgui.partsconversion.ccPanel.Message.0008");
					this.getWaitingDialog().display(disapproveActionTitle);
					try
					{
						// On this failed-check path no comment is required, so the memo passed may
						// be empty.
						this.getPcDataIfc().failRequest(requestId, false, memoTextArea.getText().trim());
					}
					finally
					{
						this.getWaitingDialog().hide();
					}
				}
				else
				{
					// Any other dialog result, such as closing it, changes nothing and turns
					// reload off.
					LOGGER.debug("User stepped back from approval...");
					this.setReloadOnBackOp(false);
					validateapproveDisapprove = false;
				}
			}
			else
			{
				// Reached when the status left SUBMITTED during the dialog; the message still
				// names the status read at the start.
				OptionPane.showMessageDialog(getLayeredPane(), "APPROVE/DISAPPROVE  Request Confirmation", "Info", message,
						4097);
				validateapproveDisapprove = false;
			}
		}
		else
		{
			OptionPane.showMessageDialog(getLayeredPane(), "APPROVE/DISAPPROVE  Request Confirmation", "Info", message,
					4097);
			validateapproveDisapprove = false;
		}
		return validateapproveDisapprove;
	}

	private Panel createCheckPaenl()
	{

		// Starts empty so that after a RemoteException the dialog is still built, with no table
		// and the fallback header.
		List<CritCheckDTO> critChecks = new ArrayList<CritCheckDTO>();
		try
		{
			String dbLoadMsg = LanguageManager2.getString("fabgui.PcApprove.Message.0006");
			// The waiting dialog is hidden both on success and in each catch block.
			this.getWaitingDialog().display(dbLoadMsg);
			critChecks = this.getPcDataIfc().getCritChecks4Request(requestId);
			this.getWaitingDialog().hide();

			if ((critChecks != null) && !critChecks.isEmpty())
			{
				// Only the first entry decides: a first entry with FAIL status marks the request
				// failed even if later ones pass, while a passing first entry followed by failures
				// does not.
				if (CritCheckResultType.FAIL.getDisplayName().equalsIgnoreCase(critChecks.get(0).getStatus()))
				{
					isApproveFailed = true;
				}
			}
			else
			{
				LOGGER.warn("critChecks is Null or empty");
			}
		}
		catch (RemoteException e)
		{
			this.getWaitingDialog().hide();
			LOGGER.error("RemoteException: ", e);

		}
		catch (UIException e)
		{
			this.getWaitingDialog().hide();
			LOGGER.error("UI Exception : ", e);
		}

		/*
		 * Create the check dialog panel
		 */
		final MigLayout approveDialogMl = new MigLayout("wrap", "[grow,fill]", "[][][]");
		final Panel wrapperPanel = new Panel(approveDialogMl);

		memoTextArea = new CodeTextArea(memoText);

		final String memoAreaName = LanguageManager2.getString("fabgui.PcApprove.Label.0001");
		memoTextArea.setName(memoAreaName);
		final AbstractDocument abstractDocument = (AbstractDocument) memoTextArea.getDocument();
		final int MAX_CHARACTERS = 500;
		// The filter is installed with MAX_CHARACTERS (500) on the memo's document, so the limit
		// applies while typing.
		abstractDocument.setDocumentFilter(new DocumentSizeFilter(MAX_CHARACTERS));
		final LabeledInput memoPanel = new LabeledInput(memoAreaName, new ScrollPane(memoTextArea, true));
		memoPanel.setPreferredSize(new Dimension(580, 80));

		/* Create a header State by analyzing the critCheckResult status */
		Label header = null;

		// When checkList accepts the list, the header depends on the failure flag; otherwise the
		// third message key is used. The key strings are passed to Label as they stand.
		if (PcUtils.checkList(critChecks))
		{
			if (this.isApproveFailed)
			{
				header = new Label("fabgui.PcApprove.Message.0007");
			}
			else
			{
				header = new Label("fabgui.PcApprove.Message.0004");
			}

		}

		else
		{
			header = new Label("fabgui.PcApprove.Message.0005");
		}

		header.setPreferredSize(new Dimension(580, 80));
		wrapperPanel.setPreferredSize(new Dimension(950, 400));
		wrapperPanel.add(header);

		// The table is added only for a non-empty list; the memo field is always added last.
		if ((critChecks != null) && !critChecks.isEmpty())
		{

			final ScrollPane scrollableTable = createCritCheckTable(critChecks);

			// scroll bars as needed
			scrollableTable.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollableTable.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			wrapperPanel.add(scrollableTable);

		}
		wrapperPanel.add(memoPanel);
		return wrapperPanel;
	}

	private ScrollPane createCritCheckTable(final List<CritCheckDTO> critChecks)
	{
		// Builds the criteria table through TableHelper, fills it with the checks and wraps it in
		// a scroll pane of fixed preferred size.
		final PartsConversionTable critCheckTable = TableHelper.createCriteriaCheckTable();
		final String criteriaCheckTableName = "Criteria Check Table";
		critCheckTable.setName(criteriaCheckTableName);
		TableHelper.updateCritCheckTable(critCheckTable, critChecks, this.getParentWindow());
		final ScrollPane sp = new ScrollPane(critCheckTable);
		sp.setPreferredSize(new Dimension(580, 300));
		return sp;
	}

	private void manageApproveAndSchedule() throws UIException
	{

		try
		{
			// The memo is read before the waiting dialog opens and is passed on trimmed.
			final String approveMemo = memoTextArea.getText().trim();
			getWaitingDialog().display("Starting Approval & Scheduling process...");
			// The waiting dialog is wrapped in a CProgressCallback and handed to the scheduling
			// call, so the same dialog stays open for the whole process.
			getPcDataIfc().processScheduling(requestId, new CProgressCallback(getWaitingDialog()), approveMemo);

		}
		catch (RemoteException e)
		{
			// A RemoteException is reported here rather than rethrown, but a UIException still
			// propagates; the finally block hides the dialog in both cases.
			LOGGER.error(e.getMessage(), e);
			showErrorDialog("RemoteException during attempt of Approve and Schedule...\n" + e.getMessage());
		}

		finally
		{
			getWaitingDialog().hide();
		}
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getPwd()
	{
		return pwd;
	}

	public void setPwd(String pwd)
	{
		this.pwd = pwd;
	}

	/**
	 * The parent window's layered pane owns every dialog and message box this screen opens.
	 */
	private LayeredPane getLayeredPane()
	{
		return this.getParentWindow().getLayeredPane();
	}

}
