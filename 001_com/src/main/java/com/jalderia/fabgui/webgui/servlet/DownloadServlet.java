package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

/**
 * Super class for all servlets returning one file as result. Implements basic
 * functionality for file serving.
 * <p/>
 * You only have to implement {@link #getFileForRequest(HttpServletRequest)} and
 * {@link #getContentType(File)}.
 */
public abstract class DownloadServlet extends ExtHttpServlet {

    /**
     * Base for servlets that stream one file per GET; subclasses pick the file and its content
     * type.
     */
    private static final Logger log = Logger.getLogger(DownloadServlet.class);

    /**
     * http header last modified
     */
    public static final String HEADER_LAST_MODIFIED = "Last-Modified";

    private static final int BUFFER_SIZE = 4096;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Tags log lines for this request with the client address; the finally block pops it so
        // the diagnostic context does not leak to the next request on the thread.
        NDC.push(request.getRemoteAddr());
        try {
            File file = getFileForRequest(request);
            // A null file from the subclass always becomes a 404.
            if (file == null) {
                // file was not found
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            } else {
                sendFileContent(response, file);
            }
        } finally {
            NDC.pop();
        }
    }

    /**
     * Gets the file for the given request.
     *
     * @param request the http servlet request
     * @return the file to send, will be null if a 404 should be returned
     */
    protected abstract File getFileForRequest(HttpServletRequest request);

    /**
     * Returns the content type for the given file.
     *
     * @param file file to determine the content type for
     * @return content type for the file
     */
    protected abstract String getContentType(File file);

    protected void sendFileContent(HttpServletResponse response, File file) throws IOException {
        // The cast truncates files of 2 GB or more, so the declared length would no longer match
        // the bytes sent.
        int contentLength = (int) file.length();
        response.setContentType(getContentType(file));
        response.setContentLength(contentLength);
        response.setDateHeader(HEADER_LAST_MODIFIED, file.lastModified());

        log.info("Sending file '" + file + "', contentLength = " + contentLength + ", contentType = " + response.getContentType());

        // The stream is opened before the try; a failure getting the output stream below leaves it
        // unclosed.
        InputStream in = new FileInputStream(file);

        ServletOutputStream outputStream = response.getOutputStream();
        try {
            byte[] bytes = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
        } finally {
            // A flush failure is only logged, so the input file is still closed afterwards.
            try {
                outputStream.flush();
            } catch (IOException e) {
                log.warn("IOException when flushing output stream", e);
            }
            if (in != null) {
                in.close();
            }
        }
    }
}
