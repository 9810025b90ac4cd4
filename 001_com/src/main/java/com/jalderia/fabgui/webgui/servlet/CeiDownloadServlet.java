/*
 * Serves files from one configured directory, always as application/octet-stream, building on the
 * request handling of DownloadServlet. init reads the directory once. For each request,
 * getFileForRequest strips the context and servlet paths from the URI and URL-decodes the rest. It
 * then returns null, which the base turns into a 404, when the directory is unset, when the
 * resolved file lies outside the directory, or when it is not a regular file.
 */
package com.jalderia.fabgui.webgui.servlet;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Serves files from the directory configured by the runtime parameter DOWNLOAD_PATH.
 */
public class CeiDownloadServlet extends DownloadServlet {

  private static final Logger log = Logger.getLogger(CeiDownloadServlet.class);

  public static final String URI_SEPARATOR = "/";

  public static final String CEI_MIME_TYPE = "application/octet-stream";

  private static final String SERVLET_PARAM_DOWNLOAD_PATH = "DOWNLOAD_PATH";

  /**
   * Stays null when DOWNLOAD_PATH is unset, and then every request gets a 404.
   */
  private String path;

  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);

    setRuntimeParameter(SERVLET_PARAM_DOWNLOAD_PATH, "");
    // The parameter is declared before getDownloadPath reads it.
    path = getDownloadPath();
  }

  private String getDownloadPath() {
    String downloadParameter = getRuntimeString(SERVLET_PARAM_DOWNLOAD_PATH);
    // A value of only whitespace counts as unset, just like a missing one.
    if (downloadParameter == null || downloadParameter.trim().length() == 0) {
      log.error("Servlet parameter " + SERVLET_PARAM_DOWNLOAD_PATH + " is not set.");
      return null;
    }

    String downloadPath = downloadParameter.trim();
    log.info("Download directory is " + downloadPath);
    return downloadPath;
  }

  @Override
  protected final String getContentType(File file) {
    return CEI_MIME_TYPE;
  }

  @Override
  protected final File getFileForRequest(HttpServletRequest request) {
    if (path == null) {
      return null;
    }
    String servletPath = request.getServletPath();
    // Strips the context path, the servlet path and any following slashes from the URI to get a name
    // relative to the download directory, e.g. "/cei/a.bin" under servlet path "/cei" gives "a.bin".
    String replacePattern = "^" + servletPath + "/*";
    // The context path is cut off by its length before the servlet-path pattern is removed, and
    // decoding happens only after both are stripped.
    String fileName = decodePath(request.getRequestURI().substring(request.getContextPath().length()).replaceAll(replacePattern, ""));
    File file = new File(path, fileName);
    // Comparing canonical paths rejects names such as "../x" that climb out of the download
    // directory.
    if (!isWithinDirectory(new File(path), file)) {
      log.info("Could not find '" + fileName + "' in cei download folder '" + path + "'");
      return null;
    }
    // Directories and missing files are both treated as not found.
    if (file.isFile()) {
      return file;
    } else {
      log.info("Could not find '" + fileName + "' in cei download folder '" + path + "'");
      return null;
    }
  }

  /**
   * A malformed escape such as "%zz" makes decode throw IllegalArgumentException, and the raw
   * input is returned unchanged. For example, "a+b%20c" decodes to "a+b c".
   */
  static String decodePath(String encoded) {
    try {
      // A '+' in a URI path is a literal plus sign, not a space.
      return URLDecoder.decode(encoded.replace("+", "%2B"), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return encoded;
    } catch (IllegalArgumentException e) {
      return encoded;
    }
  }

  private static boolean isWithinDirectory(File directory, File file) {
    try {
      String base = directory.getCanonicalPath();
      String target = file.getCanonicalPath();
      // The trailing separator keeps "/dl2/x" from matching base "/dl". The directory itself never
      // counts as inside, and an unresolvable path gives false.
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return target.startsWith(prefix);
    } catch (IOException e) {
      log.warn("Could not resolve '" + file + "'", e);
      return false;
    }
  }

}
