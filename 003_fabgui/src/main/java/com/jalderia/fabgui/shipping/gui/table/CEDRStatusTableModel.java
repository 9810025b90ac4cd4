/*
 * Table model for DR objects. Each row shows a shippable icon, a link-style name that opens a
 * browser action, then status, level, loss codes, new owner and module. The constructor fetches
 * the main window's UI plug-in for building those actions and rethrows if the lookup fails. Links
 * use the eDR prefix plus the object's name, or, for MRB objects, the MRB prefix plus the numeric
 * ID when one is set.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.common.data.DRObject;
import com.jalderia.fabgui.shipping.common.data.MRBObject;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.action.BrowserAction;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import org.apache.log4j.Logger;

public class CEDRStatusTableModel extends ATableModel<DRObject> {

    /**
     * The logger name comes from the first stack frame of a Throwable created in this class's
     * static initializer, which is this class.
     */
    private static Logger log = Logger.getLogger((new Throwable()).getStackTrace()[0].getClassName());

    private final String m_EdrUrlPrefix;
    private final String m_MrbUrlPrefix;
    private final IShippingMainWindow m_ControlWindow;
    private final UIPlugInInterface m_UIPlugin;
	/**
	 * Resolved per instance at construction. The first header is blank because that column holds
	 * the icon.
	 */
	private final String[] m_ColumNames=new String[]{" ",LanguageManager2.getString("fabgui.shipping.NAME"),LanguageManager2.getString("fabgui.shipping.EDR_STATUS"),LanguageManager2.getString("fabgui.shipping.EDR_LEVEL"),LanguageManager2.getString("fabgui.shipping.EDR_LOSSCODE"),LanguageManager2.getString("fabgui.shipping.EDR_NEWOWNER"),LanguageManager2.getString("fabgui.shipping.EDR_MODULE")};

    public CEDRStatusTableModel(IShippingMainWindow p_ControlWindow, String p_EdrUrlPrefix, String p_MrbUrlPrefix) throws UIException {
        m_ControlWindow = p_ControlWindow;
        m_EdrUrlPrefix = p_EdrUrlPrefix;
        m_MrbUrlPrefix = p_MrbUrlPrefix;
        try {
            m_UIPlugin = p_ControlWindow.getUIPlugIn();
        } catch (UIException p_Ex) {
            // Logs and rethrows, so no model is created without a plug-in.
            log.error("Error while instantiating the eDR status model! Unable to make valid Browser Actions!", p_Ex);
            throw p_Ex;
        }
    }

    public String[] getColumnNames() {
        return m_ColumNames;
    }

    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        switch (p_columnIndex) {
        case 0:
            return getShippingIcon(m_Objects.get(p_rowIndex));
        case 1:
            // A new button entry with its own browser action is built every time this cell is
            // read.
            return initBrowserAction(m_Objects.get(p_rowIndex));
        case 2:
            return m_Objects.get(p_rowIndex).getStatus();
        case 3:
            return m_Objects.get(p_rowIndex).getDrlevel();
        case 4:
            // Shows the loss code followed by the fine loss code in parentheses, e.g. "L1 (F3)".
            return m_Objects.get(p_rowIndex).getLossCode() + " (" + m_Objects.get(p_rowIndex).getFineLossCode() + ")";
        case 5:
            return m_Objects.get(p_rowIndex).getNewOwner();
        case 6:
            return m_Objects.get(p_rowIndex).getModule();
        default:
            return "";
        }
    }

    protected ButtonEntry initBrowserAction(DRObject p_DRObject) {
        String prefix = m_EdrUrlPrefix;
        String id = p_DRObject.getName();
        if (p_DRObject instanceof MRBObject) {
            prefix = m_MrbUrlPrefix;
            // An MRB object with a null ID falls back to using its name in the URL.
            Integer mrbId = ((MRBObject) p_DRObject).getId();
            if (mrbId != null) {
                id = mrbId.toString();
            }
        }
        // The button text is always the name; only the target URL varies. An MRB object named X
        // with ID 42 shows X and opens the MRB prefix followed by 42.
        return new ButtonEntry(new LinkButton(), p_DRObject.getName(), new BrowserAction(m_UIPlugin, "All", "Browser", p_DRObject.getName(), prefix + id));
    }

    public LabelEntry getShippingIcon(DRObject object) {
        String shippingState = object.getShippable();
        // The check ignores case and matches "not" anywhere in the state. "Not shippable" gives
        // the failed icon, and anything without "not" gives the success icon.
        if (shippingState.toLowerCase().indexOf("not") == -1) {
            return getStatusComponent(CResult.ProcessingState.PROCESSING_SUCCESS);
        } else {
            return getStatusComponent(CResult.ProcessingState.PROCESSING_FAILED);
        }
    }
}
