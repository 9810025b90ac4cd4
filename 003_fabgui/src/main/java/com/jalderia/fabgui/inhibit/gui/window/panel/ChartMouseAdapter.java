package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.gui.window.table.MyTable;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class used to handle Mouse events on link cells of the inhibit tables.
 * The row under the cursor is located and the cell text is compared with the
 * link patterns of that row. If a match is hit, a hand cursor is shown and a
 * click opens the corresponding link in a browser object.
 */
public class ChartMouseAdapter implements InhibitConstants, MouseMotionListener,
MouseListener {
	// for logging
	private static final Logger LOG = Logger.getLogger(ChartMouseAdapter.class);

	/**
	 * More columns than this means the history layout, whose owner, release time and comment
	 * columns open the configured inhibit view.
	 */
	private static final int INHIBIT_HISTORY_COLUMNS = 18;

	// member // ////////////////////////////////////////////////////
	private MyTable m_theTable;

	/**
	 * Keyed by model row index, not view row, so lookups must go through the sorter; each value
	 * maps a text pattern in the cell to the address it opens.
	 */
	private Map<Integer, Map<String, String>> m_linkMap = new HashMap<Integer, Map<String, String>>();

	private UIPlugInInterface m_plugin;

	private IInhibitDataInterface m_iface;

	/**
	 * Set as a side effect of isInRange, so a click opens whatever link the last successful hit
	 * check stored.
	 */
	String m_Url = "";

	String param = "";

	// c'tor // //////////////////////////////////////////////////
	/**
	 * Constructor.
	 *
	 * @param table
	 */
	public ChartMouseAdapter(MyTable table, Map<Integer, Map<String, String>> linkMap,
			UIPlugInInterface plugin, IInhibitDataInterface iface) {
		// The link map is shared, not copied, so rows the owning panel adds later are seen here
		// without rebuilding the adapter.
		m_theTable = table;
		m_linkMap = linkMap;
		m_plugin = plugin;
		m_iface = iface;
	}

	// mouse motion listener // ///////////////////////////////////////////
	@Override
	public void mouseMoved(MouseEvent me) {
		// Runs the same hit test as a click, so the hand cursor appears exactly where a click
		// would open a link.
		if (isInRange(me.getPoint())) {
			m_theTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
		} else {
			// reset to default cursor
			m_theTable.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * A click with no hover first still works, because isInRange is evaluated again here and
	 * refreshes m_Url.
	 */
	@Override
	public void mouseClicked(MouseEvent me) {
		if (isInRange(me.getPoint())) {
			if (m_Url != null) { // that was a linked text
				if (!m_Url.equals("")) {
					try {
						String secTok = getSecurityToken();
						// The bracketed token placeholder is replaced by the fetched token; if the
						// address has no placeholder getSecurityToken returns null, and replaceAll
						// finds nothing to replace, so the null is never used.
						String url = m_Url.replaceAll("\\[sectoken[-_aA-zZ]+\\]", secTok);
						// Logs the address before substitution, so the token value does not reach
						// the log.
						LOG.warn("calling URL '" + m_Url + "'");
						m_plugin.showDocument("Browser", param, new URL(url));
					} catch (Exception exception) {
						LOG.error("Error mouseClicked()", exception);
					}
				}
			}
		}
	}

	/**
	 * Try to get the row and column of the point clicked.
	 *
	 * @param point
	 *        Point where the mouse cursor is.
	 * @return true if the cursor is over a link in a cell.
	 */
	public boolean isInRange(Point point) {
		// get the row and col by the x and y of the mouse
		int row = m_theTable.rowAtPoint(point);
		// rowAtPoint and columnAtPoint return -1 outside the table, which the next check filters
		// out.
		int col = m_theTable.columnAtPoint(point);
		// own sorting table
		// if you get cell value, do this:
		if (row >= 0 && col >= 0) {
			// Cell values are read with the view row, but the link map is keyed by model row, so
			// the sorter translation is needed.
			TableSorter model = (TableSorter) m_theTable.getModel();
			int realRow = model.getModelRowIndex(row);
			try {
				// search in areas (fields) where you have to know
				if ((m_theTable.getColumnModel().getColumnIndex(LanguageManager2
						.getString("fabgui.INHB.Column.0001")) == col)
						&& m_linkMap.containsKey(realRow)) {
					// if yes - then we are in range to start a browser
					// get the compoennet
					Component comp = m_theTable.getComponentAt(point);
					// get the value
					String text = m_theTable.getValueAt(row, col).toString();
					// get the bounds of the actual cell
					Rectangle rec = m_theTable.getCellRect(row, col, true);
					// get the x of the actual cell
					int x = rec.x;

					// check for each entry in the map
					Map<String, String> list = m_linkMap.get(model.getModelRowIndex(row));
					// Patterns are tried in map order and the first one whose drawn span contains
					// the cursor wins; overlapping patterns therefore resolve arbitrarily.
					for (Iterator<Map.Entry<String, String>> iter = list.entrySet().iterator(); iter
							.hasNext();) {
						Map.Entry<String, String> entry = iter.next();
						// select one entry and call external browser
						String id = entry.getKey();
						try {
							// if not found then don't execute
							int start = -1;
							// Only the first occurrence of a pattern in the text is tested; later
							// repeats of the same pattern are never hot.
							if ((start = text.indexOf(id)) >= 0) {
								// get the width of the text before the pattern
								int subStrWidth = comp.getFontMetrics(comp.getFont()).stringWidth(
										text.substring(0, start));
								// get the width of the pattern
								int width = comp.getFontMetrics(comp.getFont()).stringWidth(id);
								// check if we had hit the hotspot
								if (point.x > x + subStrWidth && point.x < x + subStrWidth + width + 1) {
									// get the address of the link out of the
									// map
									m_Url = entry.getValue();
									// Window key passed to showDocument along with the address.
									param = "fabgui.INHB.Link.0001";
									return true;
								} else {
									// continue trying to find the correct pattern
									continue;
								}
							} else {
								continue;
							}
						} catch (Exception ex) {
							// A failure on one pattern resets the cursor and moves on to the next
							// pattern instead of aborting the whole check.
							m_theTable.setCursor(Cursor.getDefaultCursor());
							LOG.error("Error isInRange()", ex);
						}
					}
					// The row has links but the cursor is over none of them.
					return false;
				} else if (m_theTable.getColumnModel().getColumnCount() > INHIBIT_HISTORY_COLUMNS && (
						m_theTable.getColumnModel().getColumnIndex(LanguageManager2.getString("fabgui.INHB.Column.0016")) == col
								|| m_theTable.getColumnModel().getColumnIndex(LanguageManager2.getString("fabgui.INHB.Column.0015")) == col
								|| m_theTable.getColumnModel().getColumnIndex(LanguageManager2.getString("fabgui.INHB.Column.0017")) == col)) {
					// Reads the cell through the table with the view row and view column; an empty
					// cell means no link, so the default cursor stays.
					if (m_theTable.getValueAt(row, col) != null
							&& !"".equals(m_theTable.getValueAt(row, col).toString())) {
						String fabViewUrl = m_iface.getConfiguration().getFabViewLink();
						if (fabViewUrl == null) {
							LOG.error("FabViewLink is not set in configuration file.");
							// Still reports a hit, giving a hand cursor, but m_Url is left
							// unchanged, so a click may open the previously stored address.
							return true;
						}
						int idColumnIndex = m_theTable.getColumnModel().getColumnIndex(LanguageManager2
								.getString("fabgui.INHB.Column.0018"));
						// The hidden id column supplies the value for the [inhibitId] placeholder;
						// when it is null m_Url keeps its earlier value.
						if (m_theTable.getValueAt(row, idColumnIndex) != null) {
							String inhibitId = (m_theTable.getValueAt(row, idColumnIndex))
									.toString();
							String url = fabViewUrl.replace("[inhibitId]", inhibitId);
							m_Url = url;
						}
						return true;
					}
					return false;
				} else {
					return false;
				}
			} catch (Exception ex) {
				// Any lookup failure, for example a missing column name, is treated as not over a
				// link.
				LOG.error("Error isInRange()", ex);
				return false;
			}
		}

		// if mouse out of range
		return false;
	}

	// events we don't need // //////////////////////////////////////////////
	@Override
	public void mouseEntered(MouseEvent e) { /*empty*/
	}

	@Override
	public void mouseExited(MouseEvent e) { /*empty*/
	}

	@Override
	public void mousePressed(MouseEvent e) { /*empty*/
	}

	@Override
	public void mouseReleased(MouseEvent e) { /*empty*/
	}

	@Override
	public void mouseDragged(MouseEvent e) { /*empty*/
	}

	/**
	 * Get the securityToken to access the corresponding URL passed as string.
	 * The URL contains a placeholder starting with [sectoken, e.g.
	 * [sectoken_unrotate-...] or [sectoken_rotate-...]
	 * @return securityToken to call the URL, <code>null</code> if no placeholder
	 *         defined
	 */
	public String getSecurityToken() throws Exception {
		// check if we have any SecurityToken to render
		//--------------------------------------------
		if (m_Url.indexOf("[sectoken") == -1)
			return null;
		//1a. lets get the full "secToken" expression -> starting with "[secToken" ending with "]"
		int secTokenStart = m_Url.indexOf("[sectoken");
		String secTokenType = m_Url.substring(secTokenStart, m_Url.indexOf(']', secTokenStart) + 1);
		// Returned as is when the plugin has no service interface or an exception is swallowed
		// below, so the placeholder is then replaced by an empty string.
		String theSecurityToken = "";
		try {
			// 1. lets get the user name and pwd from the portal data obj to provide security token
			//-------------------------------------------------------------------------------------------------------
			// first, check whether the inhibit service is not null
			if (m_iface != null) {
				// decalre a PortalUserObject and check whether portal data is set
				PortalUserObject uobj = null;
				// Only a PortalUserObject carries credentials; any other security manager leads to
				// the error branch.
				if (m_plugin.getSecurityManager() instanceof PortalUserObject)
					uobj = (PortalUserObject) m_plugin.getSecurityManager();

				if (uobj != null) {
					// 1. get the user's name and password
					String username = uobj.getUser();
					String password = uobj.getPassword(); // getPassword

					// 2. check for sectoken placeholder type
					if (secTokenType.indexOf("[sectoken_unrotate-") != -1) {
						// The placeholder type selects which credential form is sent to the token
						// service; unknown types send the plain password.
						password = uobj.getPasswordHashUnrotated(); // must be PasswordHash (No degression level in the sectoken_unrotate- place holder) 
					} else if (secTokenType.indexOf("[sectoken_rotate-") != -1) {
						password = uobj.getPasswordHashRotated(); // must be PassswordRotated (which includes the degression level)
					} else {
						// default is to send the Password
					}

					// 3. First set User information to the security token service!
					theSecurityToken = m_iface.setUserData2SecurityService(username, password);
					LOG.info("A Security Token was returned.");
				} else {
					// cannot value username and password
					LOG.error("PortalUserObject is null - abort method getSpec(UIPlugInInterface thePlugIn)");
					// Thrown only to reach the catch below, which logs it; the caller then gets an
					// empty token.
					throw new Exception("Error getting user object");
				}
			}
		} catch (Exception e) {
			LOG.error("A Exception occured during the getSecurityToken call", e);
		}
		return theSecurityToken;
	}
}
