/*
 * Runs the abstract timer() callback over and over on a background UIThread, sleeping the set
 * delay before each call. start() creates the thread only once. stop() asks that thread to end and
 * drops it, so a later start() builds a fresh one. The delay and the counter belong to the timer,
 * so the thread reads the current delay on each pass.
 */
package com.jalderia.fabgui.webgui.plugin;

public abstract class UITimer {
    private String m_theName=null;
    private UIThread m_theThread=null;
    private long m_theDelay=0;
    private long m_theCounter=0;
    private String m_theID="<undefined>";

    public UITimer(long theDelay) {
        this(null,theDelay);
    }

    public UITimer(final String theName, final long theDelay) {
        m_theName=theName;
        setDelay(theDelay);
    }

    public synchronized void start() {
        if (m_theThread!=null) {return;}
        m_theThread=new UIThread() {
            private boolean m_theRunFlag=true;
            public void run() {
                while (m_theRunFlag) {
                    m_theCounter++;
                    try {
                        // A stop() during the sleep clears the run flag, so the check after waking
                        // skips the pending timer() call. An interrupt ends the loop at once.
                        Thread.sleep(m_theDelay);
                    if (m_theRunFlag) {timer();}
                    } catch (InterruptedException iex) {return;}
                }
            }
            public void destroy() {
                m_theRunFlag=false;
            }
            public String toString() {
                StringBuffer theBuffer=new StringBuffer("UIThread(UITimer)=[");
                theBuffer.append("Counter=");
                theBuffer.append(m_theCounter);
                theBuffer.append("; Delay=");
                theBuffer.append(m_theDelay);
                theBuffer.append("; Object=[");
                theBuffer.append(super.toString());
                theBuffer.append("]]");
                return theBuffer.toString();
            }
        };
        m_theThread.setID(m_theID);
        m_theThread.start();
    }

    public synchronized void stop() {
        if (m_theThread==null) {return;}
        m_theThread.destroy();
        m_theThread=null;
    }

    public void restart() {
        stop();
        start();
    }

    public void setDelay(long theDelay) {
        m_theDelay=theDelay;
    }

    public void setID(String theID) {
        m_theID=theID;
        // Only a running thread carries the ID; otherwise start() copies it across later.
        if (m_theThread!=null) {
            m_theThread.setID(theID);
        }
    }

    abstract public void timer();

}
