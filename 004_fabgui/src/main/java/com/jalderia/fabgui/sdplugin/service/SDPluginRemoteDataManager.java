/*
 * Answers two stocker display requests, each reading its source fresh on every call. getStockers
 * parses the stocker configuration file into one StockerItem per stocker element. getClientInfo
 * asks the StockerGUI server's audit interface for its client list and groups it per stocker. No
 * state is kept between calls, and a failure to read either source becomes a
 * ServiceExecutionException.
 */
package com.jalderia.fabgui.sdplugin.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.sdplugin.ClientInfo;
import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.data.StockerItem;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Server side of the stocker display: the stockers and their outports come from the stocker
 * configuration file (setting Stockers: &lt;stockers&gt;&lt;stocker name=".."&gt;&lt;port&gt;..&lt;/port&gt;...),
 * the clients registered per port from the StockerGUI server's audit interface at
 * StockerDisplayRMIAddress (one "stocker port client" line each).
 */
public class SDPluginRemoteDataManager extends AbstractRemoteService implements SDPluginRemoteDataInterface, SDPluginConstants {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(SDPluginRemoteDataManager.class);

    public SDPluginRemoteDataManager(RuntimeParameter theRuntime) throws RemoteException {
        super(theRuntime);
    }

    public String _getServiceName() throws RemoteException {
        return SERVICE_SDPLUGIN;
    }

    public StockerItem[] getStockers() throws RemoteException, UIException {
        try {
            // getElementsByTagName returns stocker elements in document order at any depth, so the
            // items follow the file's order.
            NodeList stockers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(getRuntime().getRuntimeString(CFG_STOCKERS_XML))).getElementsByTagName("stocker");
            StockerItem[] items = new StockerItem[stockers.getLength()];
            for (int i = 0; i < items.length; i++) {
                Element stocker = (Element) stockers.item(i);
                // Takes every port element below this stocker, whether nested or not. Port text is
                // trimmed of surrounding whitespace.
                NodeList ports = stocker.getElementsByTagName("port");
                String[] portIds = new String[ports.getLength()];
                for (int j = 0; j < portIds.length; j++) {
                    portIds[j] = ports.item(j).getTextContent().trim();
                }
                items[i] = new StockerItem(stocker.getAttribute("name"), portIds);
            }
            return items;
        } catch (Exception e) {
            // Any failure, from a missing setting or file to malformed XML, is logged and wrapped.
            LOGGER.error("Reading the stocker configuration failed", e);
            throw new ServiceExecutionException(SERVICE_SDPLUGIN, "Stocker configuration not readable", e);
        }
    }

    public ClientInfo[] getClientInfo() throws RemoteException, UIException {
        String clients;
        try {
            // The audit interface is looked up again on every call, so a restarted StockerGUI
            // server is picked up without restarting this service.
            clients = ((StockerDisplayAuditIF) RMIBinding.lookup(getRuntime().getRuntimeString(CFG_STOCKERDISPLAY_RMI)))._getClients();
        } catch (Exception e) {
            LOGGER.error("Reading the clients failed", e);
            throw new ServiceExecutionException(SERVICE_SDPLUGIN, "StockerGUI server not available", e);
        }
        Map<String, ClientInfo> infos = new LinkedHashMap<String, ClientInfo>();
        for (String line : clients.split("\n")) {
            // Each line is trimmed and split on whitespace. Only lines of exactly three fields
            // count, so a blank line (one empty field) or a line with extra words is skipped.
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3) {
                // Groups by the first field in first-seen order. For example, "S1 P1 c1", "S1 P2
                // c2" and "S2 P1 c3" give two ClientInfo objects: S1 with two port and client
                // pairs, and S2 with one.
                infos.computeIfAbsent(fields[0], ClientInfo::new).addClient(fields[1], fields[2]);
            }
        }
        List<ClientInfo> list = new ArrayList<ClientInfo>(infos.values());
        return list.toArray(new ClientInfo[list.size()]);
    }
}
