package com.jalderia.fabgui.stubs.amhs;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.stubs.mes.MesSeed;

import com.ibm.mq.MQQueue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * STAND-IN for the reticle stockers' transport system (AMHS), the partner application of the
 * reticle window's transferReticles requests on the MQ queues (the com.ibm.mq replacement). It takes
 * each SOAP request off its request queues and answers on the request's reply queue with a SOAP
 * result list of name/value pairs: TARGETS (the stockers, "|"-separated), for a stocker query one
 * entry POD_&lt;pod&gt; (reticles "|"-separated) per pod in the stocker and BARE_&lt;&lt;reticle&gt;&gt;
 * per bare reticle, for a transfer the moved reticles' new stocker; RETURNCODE and REASON. The
 * stockers (table {@code reticle_stockers}), pods and reticles (tables {@code reticle_pods},
 * {@code reticles}) are those of a seed data set, by default the MES stand-in's.
 *
 * <p>As a program: {@code java ... com.jalderia.fabgui.stubs.amhs.ReticleStockerStandIn [<queue
 * manager> <queue>...]} (default: the reticle plug-in's queue manager and queues of web.xml) with the
 * setting mq.queue.dir of the server (both default to the same folder). A program of its own has
 * its own copy of the seed: transfers show in its stocker contents, while SiView (the MES stand-in)
 * keeps reporting the seed's stockers.
 */
public class ReticleStockerStandIn implements Runnable
{
    private static final Logger LOG = Logger.getLogger(ReticleStockerStandIn.class);

    private final MesSeed seed;

    private final String queueManager;

    private final String[] queues;

    private volatile boolean running = true;

    private final Thread thread;

    public ReticleStockerStandIn(MesSeed seed, String queueManager, String... queues)
    {
        this.seed = seed;
        this.queueManager = queueManager;
        this.queues = queues;
        this.thread = new Thread(this, "ReticleStockerStandIn");
        this.thread.setDaemon(true);
    }

    public static void main(String[] args)
    {
        if (args.length < 2)
        {
            args = new String[] { "RHSHRD3", "RETICLE.A.REQUEST", "RETICLE.B.REQUEST", "RETICLE.BRS.REQUEST" };
        }
        String[] queues = new String[args.length - 1];
        System.arraycopy(args, 1, queues, 0, queues.length);
        new ReticleStockerStandIn(new MesSeed(), args[0], queues).start();
        // the thread keeps answering until the program is ended
        while (true)
        {
            try
            {
                Thread.sleep(Long.MAX_VALUE);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    public ReticleStockerStandIn start()
    {
        thread.start();
        return this;
    }

    public void stop()
    {
        running = false;
        thread.interrupt();
    }

    @Override
    public void run()
    {
        MQManagerObject manager;
        try
        {
            manager = new MQManagerObject(queueManager, new MQConfig());
        }
        catch (Exception e)
        {
            LOG.error("no queue manager " + queueManager, e);
            return;
        }
        while (running)
        {
            for (String queueName : queues)
            {
                try
                {
                    MQQueue queue = manager.openQueue(queueName, MQManagerObject.BROWSE, true);
                    List<MQMessageObject> requests = manager.browseMessages(queue, 200, false);
                    manager.closeQueue(queue);
                    for (MQMessageObject request : requests)
                    {
                        manager.deleteMessages(queueName, request.getMessageID(), request.getCorrelationID());
                        MQMessageData data = request.getMsgDataObject();
                        MQMessageData reply = data.getReplyObject();
                        reply.setMessageText(answer(data.getMessageText()));
                        reply.setMessageType(2);
                        manager.sendMessage(data.getReplyQueue(), reply, true);
                    }
                }
                catch (Exception e)
                {
                    if (running)
                    {
                        LOG.error("reticle request on " + queueName + " failed", e);
                    }
                }
            }
        }
    }

    /** The SOAP answer to one transferReticles request. */
    String answer(String request) throws Exception
    {
        Map<String, String> args = new LinkedHashMap<String, String>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // the client's request declares an empty prefix (xmlns:NS2=""), so it is read without namespaces
        factory.setNamespaceAware(false);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(request)));
        NodeList all = doc.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++)
        {
            Element pair = (Element) all.item(i);
            if ("nameValuePair".equals(localName(pair)))
            {
                args.put(childText(pair, "name"), childText(pair, "value"));
            }
        }
        Map<String, String> result = handle(args.getOrDefault("id", "").trim(), args.getOrDefault("selMode", ""), args.getOrDefault("destination", "").trim());
        StringBuilder xml = new StringBuilder("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
                + "<NS2:genericFunctionResponse xmlns:NS2=\"http://www.telnotix.com/schemas/baselineservices\"><resultList>");
        for (Map.Entry<String, String> entry : result.entrySet())
        {
            xml.append("<nameValuePair><name>").append(escape(entry.getKey())).append("</name><value>").append(escape(entry.getValue()))
                    .append("</value></nameValuePair>");
        }
        return xml.append("</resultList></NS2:genericFunctionResponse></SOAP-ENV:Body></SOAP-ENV:Envelope>").toString();
    }

    private static String localName(Element element)
    {
        String name = element.getTagName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static String childText(Element parent, String localName)
    {
        for (org.w3c.dom.Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element && localName.equals(localName((Element) child)))
            {
                return child.getTextContent();
            }
        }
        return "";
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Without an id: the stockers, and with a destination the content of that stocker. With an id:
     * moves the pod (with its reticles) or the bare reticle to the destination stocker.
     */
    private Map<String, String> handle(String id, String selMode, String destination)
    {
        Map<String, String> result = new LinkedHashMap<String, String>();
        TreeSet<String> stockers = new TreeSet<String>();
        for (Map<String, String> stocker : seed.rows("reticle_stockers"))
        {
            stockers.add(stocker.get("stockerId"));
        }
        result.put("TARGETS", String.join("|", stockers));
        if (id.isEmpty())
        {
            if (!destination.isEmpty() && !"ALL".equals(selMode))
            {
                for (Map<String, String> pod : seed.select("reticle_pods", "stockerId", destination))
                {
                    List<String> reticles = new ArrayList<String>();
                    for (Map<String, String> reticle : seed.select("reticles", "reticlePodId", pod.get("reticlePodId")))
                    {
                        reticles.add(reticle.get("reticleId"));
                    }
                    result.put("POD_" + pod.get("reticlePodId"), String.join("|", reticles));
                }
                for (Map<String, String> reticle : seed.select("reticles", "stockerId", destination, "reticlePodId", ""))
                {
                    result.put("BARE_<" + reticle.get("reticleId") + ">", reticle.get("reticleId"));
                }
            }
            result.put("RETURNCODE", "0");
            return result;
        }
        Map<String, String> pod = seed.first("reticle_pods", "reticlePodId", id);
        List<Map<String, String>> moved = pod != null ? seed.select("reticles", "reticlePodId", id) : seed.select("reticles", "reticleId", id);
        if (pod == null && (moved.isEmpty() || !moved.get(0).get("reticlePodId").isEmpty()))
        {
            result.put("RETURNCODE", "2");
            result.put("REASON", moved.isEmpty() ? "Unknown reticle or pod " + id : "Reticle " + id + " is in pod " + moved.get(0).get("reticlePodId"));
            return result;
        }
        String current = pod != null ? pod.get("stockerId") : moved.get(0).get("stockerId");
        if (!stockers.contains(destination) || destination.equals(current))
        {
            result.put("RETURNCODE", "1");
            result.put("REASON", "No transfer of " + id + " from " + current + " to " + destination);
            return result;
        }
        if (pod != null)
        {
            pod.put("stockerId", destination);
            seed.upsert("reticle_pods", pod, "reticlePodId");
        }
        for (Map<String, String> reticle : moved)
        {
            reticle.put("stockerId", destination);
            seed.upsert("reticles", reticle, "reticleId");
        }
        result.put("RETURNCODE", "0");
        result.put("REASON", "Transfer of " + id + " from " + current + " to " + destination + " started");
        return result;
    }
}
