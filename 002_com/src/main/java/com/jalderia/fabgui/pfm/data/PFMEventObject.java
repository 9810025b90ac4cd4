package com.jalderia.fabgui.pfm.data;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.config.api.BeanLookup;
import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.pfm.PFMConfigurationKeys;
import com.jalderia.fabgui.pfm.PFMConstants;
import com.jalderia.fabgui.pfm.service.PFMDataInterface;
import com.jalderia.fabgui.pfm.service.PFMRemoteDataInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.AbstractQueue;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * One timed call. It is serialized for writing to the remote PFM service, so field changes affect
 * the serial form.
 */
public class PFMEventObject implements Serializable {

    private static final Logger log;
    static {
        Logger logger = null;
        try {
            // Logging is set up only when catalina.home is present; elsewhere log stays null and
            // the helpers below do nothing.
            if (System.getProperty("catalina.home") != null) {
                logger = Logger.getLogger(PFMEventObject.class);
            }
        } catch (Throwable ignore) {
            // "catalina.home" cannot be read, log will be disabled.
        }
        log = logger;
    }

    private static void logWarn(String message) {
        if (log == null) return;
        log.warn(message);
    }

    private static void logError(Exception e) {
        if (log == null) return;
        log.error(e);
    }

    /**
     * @serial Unique ID for Server/Client communication
     */
    private static final long serialVersionUID = -8574201717943600401L;

    public static final int THREAD_POOL_SIZE = 5;
    /**
     * The maximum size of the PFMObject queue. When the queue is full, no additional PFMObjects will be queued.
     */
    public static final int MAX_QUEUE_SIZE = 5000;

    /**
     * Once the queue has filled (PFMObject count = MAX_QUEUE_SIZE) the queue size needs to drain to this limit before the
     * queue will have room to resume queueing
     */
    public static final int QUEUE_THAW_SIZE = 4980;

    /**
     * One queue and executor shared by every instance, so the limits apply across the whole JVM.
     */
    private static final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(MAX_QUEUE_SIZE);

    /**
     * Thread pool running the PFM tasks from the bounded queue.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L,
	    TimeUnit.MILLISECONDS, queue);

    AbstractQueue<Runnable> getQueue() {
	return queue;
    }

    ThreadPoolExecutor getExecutor() {
	return executor;
    }

    static abstract class MeasureTask implements Runnable {
	private final PFMEventObject eventObject;
	private final boolean writeToDb;

	public MeasureTask(PFMEventObject eventObject, boolean writeToDb) {
	    this.eventObject = eventObject;
	    this.writeToDb = writeToDb;
	}

	protected abstract PFMDataInterface getDataInterface() throws Exception;

	public void run() {
	    try {
		PFMDataInterface dataInterface = getDataInterface();
		dataInterface.writeEvent(eventObject, writeToDb);
	    } catch (Exception e) {
		// Failures to find the service or to write are logged and the event is lost; nothing
		// retries.
		logError(e);
	    }
	}
    }

    private static final class UiMeasureTask extends MeasureTask {

	private final UIPlugInInterface plugin;

	public UiMeasureTask(UIPlugInInterface plugin, PFMEventObject eventObject, boolean writeToDb) {
	    super(eventObject, writeToDb);
	    this.plugin = plugin;
	}

	@Override
	protected PFMDataInterface getDataInterface() throws Exception {
	    UIServiceInterface serviceManager = plugin.getServiceManager();
	    LocalService service = serviceManager.getLocalService(PFMConstants.PFM_SERVICE_NAME);
	    return (PFMDataInterface) service;
	}
    }

    private static final class ServerMeasureTask extends MeasureTask {
	private final PFMConfigurationKeys configKeys = new PFMConfigurationKeys();

	public ServerMeasureTask(PFMEventObject eventObject, boolean writeToDb) {
	    super(eventObject, writeToDb);
	}

	@Override
	protected PFMDataInterface getDataInterface() throws Exception {
	    // The lookup is repeated for every event, so configuration or registry changes take effect
	    // on the next task.
	    Configuration config = BeanLookup.getService(Configuration.class);

	    String rmiUrl = config.getMandatoryString(configKeys.PFM_REGISTRY);

	    final PFMRemoteDataInterface service = (PFMRemoteDataInterface) RMIBinding.lookup(rmiUrl);

	    // adapts the remote interface PFMRemoteDataInterface
	    // to the interface PFMDataInterface
	    return new PFMDataInterface() {
		@Override
		public void writeEvent(PFMEventObject obj, boolean writeToDB) throws UIException, RemoteException {
		    service._writeEvent(obj, writeToDB);
		}
	    };

	}
    }

    private final String DELIM = ";";

    /**
     * @serial The host.
     */
    private String host = "";

    /**
     * @serial The application.
     */
    private String application = "";

    /**
     * @serial The object.
     */
    private String object = "";

    /**
     * @serial The method, e.g. the function to be called.
     */
    private String method = "";

    /**
     * @serial Additional infomration
     */
    private String addinfo = "";

    /**
     * @serial The start time of the call.
     */
    private long currTime = 0;

    /**
     * @serial The execution time of the call in ms.
     */
    private long endTime = 0;

    public PFMEventObject(String application, String object, String method) {
	this.application = application;
	this.object = object;
	this.method = method;
    }

    private static long droppedObjects = 0;

    /**
     * Hysteresis on the queue: once it reaches 5000, tasks are dropped until it drains to 4980 or
     * below, so a near-full queue does not keep flipping between accepting and dropping.
     */
    void submitTask(MeasureTask task) {
	// The lock makes the size check and droppedObjects update atomic across callers; submit itself
	// is not blocked by a full queue because the limit is checked first.
	synchronized (executor) {
	    int queueSize = getQueue().size();

	    boolean drop = false;

	    if (droppedObjects == 0) {
		// Only the first drop is logged; later drops just count up until the queue thaws.
		if (queueSize == MAX_QUEUE_SIZE) {
		    drop = true; // Maximum Queue size reached, drop the
		    // queue.
		    logWarn("Maximum PFM Object queue size reached: " + MAX_QUEUE_SIZE);
		}
	    } else {
		if (queueSize > QUEUE_THAW_SIZE) {
		    drop = true; // The queue is still too full.
		} else {
		    // Logged when submission resumes after drops, with the number of tasks lost.
		    logWarn("Continue submitting PFM Objects at queue size " + queueSize + " (limit = "
			    + QUEUE_THAW_SIZE + "),  " + droppedObjects + " objects dropped.");

		}
	    }

	    if (drop) {
		droppedObjects++;
	    } else {
		droppedObjects = 0;
		getExecutor().submit(task);
	    }
	}
    }

    /**
     * Starts the measurement by storing the current time in ms.
     */
    public void startMeasure() {
	currTime = System.currentTimeMillis();
    }

    /**
     * Calculates the execution time and submits the event to the plugin's local PFM service.
     */
    public void endMeasureUI(UIPlugInInterface plugin, boolean writeToDB) {
	// endTime holds the elapsed milliseconds, not a clock time; it relies on startMeasure having
	// run first, otherwise it is the full epoch time.
	endTime = System.currentTimeMillis() - currTime;

	// The task holds this object itself, so changes made after submission may be seen by the
	// writing thread.
	UiMeasureTask uiMeasureTask = new UiMeasureTask(plugin, this, writeToDB);
	submitTask(uiMeasureTask);
    }

    public void endMeasureServer(boolean writeToDB) {
	endTime = System.currentTimeMillis() - currTime;

	ServerMeasureTask serverMeasureTask = new ServerMeasureTask(this, writeToDB);
	submitTask(serverMeasureTask);
    }

    public String getApplication() {
	return application;
    }

    public void setApplication(String application) {
	this.application = application;
    }

    /**
     * Returns a formatted String for the execution time.
     */
    public String getExectime() {
	// The elapsed time is formatted as a point in time, so 75000 ms shows "01:15,0" and hours wrap
	// away.
	Calendar cal = Calendar.getInstance();

	cal.setTimeInMillis(endTime);

	SimpleDateFormat sdf = new SimpleDateFormat(this.TIME_FORMAT_DIFF);

	return sdf.format(cal.getTime());
    }

    /**
     * Returns the execution time in ms.
     */
    public long getExectimeLong() {
	return endTime;
    }

    /**
     * Returns a timestamp for the db.
     */
    public Timestamp getSqlTimeStamp() {
	// The stamp is taken when it is asked for, not at start or end of the measurement.
	Calendar cal = Calendar.getInstance();
	cal.setTimeInMillis(System.currentTimeMillis());
	return new Timestamp(cal.getTimeInMillis());
    }

    /**
     * Returns a formatted String for the db.
     */
    public String getTimeStamp() {
	SimpleDateFormat sdf = new SimpleDateFormat(this.TIME_FORMAT_TSTAMP);

	return sdf.format(getSqlTimeStamp());
    }

    public String getHost() {
	return host;
    }

    public void setHost(String host) {
	this.host = host;
    }

    public String getMethod() {
	return method;
    }

    public void setMethod(String method) {
	this.method = method;
    }

    public String getObject() {
	return object;
    }

    public void setObject(String object) {
	this.object = object;
    }

    public String getAddinfo() {
	return addinfo;
    }

    public void setAddinfo(String addinfo) {
	this.addinfo = addinfo;
    }

    public long getStartTime() {
	return currTime;
    }

    public void setStartTime(long currTime) {
	this.currTime = currTime;
    }

    /**
     * Formated String for the logging. Format: Date; host; application; obj name; method; add.info; exec time
     */
    public String toString() {

	// Fields are joined with ';' and are not escaped, so a ';' inside a value shifts the columns.
	return (this.getTimeStamp() + DELIM + this.host + DELIM + this.application + DELIM + this.object + DELIM
		+ this.method + DELIM + this.getAddinfo() + DELIM + this.getExectime());
    }

    private final String TIME_FORMAT_DIFF = "mm':'ss,S";

    private final String TIME_FORMAT_TSTAMP = "yyyy-MM-dd HH:mm:ss,S";
}
