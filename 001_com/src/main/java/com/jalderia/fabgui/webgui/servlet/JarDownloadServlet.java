/*
 * Serves jar downloads by mapping the last segment of the request path to a file in one of several
 * subdirectories under a module base directory. init reads the base from the environment variable
 * named by ENV_JBOSS_MODULEPATH and the subdirectory list from the DOWNLOAD_PATH servlet
 * parameter. getFileForRequest searches the subdirectories in list order and returns the first
 * regular file it finds, and every file is typed as a jar.
 */
package com.jalderia.fabgui.webgui.servlet;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class JarDownloadServlet extends DownloadServlet {

  private static final Logger log = Logger.getLogger(JarDownloadServlet.class);

  /** separator of the segments of a request URI */
  public static final String URI_SEPARATOR = "/";

  public static final String JAR_MIME_TYPE = "application/java-archive";

  // environment variable that points to the jboss module base directory
  private static final String ENV_JBOSS_MODULEPATH = "FABGUI_JBOSS_MODULEPATH";
  // servlet parameter listing the subdirectories searched for jars
  private static final String SERVLET_PARAM_DOWNLOAD_PATH = "DOWNLOAD_PATH";

  private List<String> dirs;
  private File jbossModulePath;

  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    setRuntimeParameter(SERVLET_PARAM_DOWNLOAD_PATH,"");
    // A null base, whether unset or not a directory, makes getFileForRequest return null for every
    // request.
    jbossModulePath = getJBossModulePath();
    dirs = getDownloadPaths();
  }

  private List<String> getDownloadPaths() {
    String downloadParameter = getRuntimeString(SERVLET_PARAM_DOWNLOAD_PATH);
    if(downloadParameter == null || downloadParameter.trim().length() == 0) {
      log.error("Servlet parameter " + SERVLET_PARAM_DOWNLOAD_PATH + " is not set.");
      return Collections.emptyList();
    }
    // Splits at colons and trims spaces around them; for example, "lib : ext:common" gives [lib,
    // ext, common], and the list from Arrays.asList is fixed in size.
    List<String> paths = Arrays.asList(downloadParameter.trim().split(" *: *"));
    log.info("Directory search path is " + paths);
    return paths;
  }

  private File getJBossModulePath() {
    String env = System.getenv(ENV_JBOSS_MODULEPATH);

    if (env == null) {
      log.error("Environment variable " + ENV_JBOSS_MODULEPATH + " is not set.");
      return null;
    }

    File path = new File(env);
    if (!path.isDirectory()) {
      log.error("Environment variable " + ENV_JBOSS_MODULEPATH + " has an invalid value: " +
                "'"+path+"'"
      );
      return null;
    }

    log.info("JBoss module base path is '"+path+"'");
    return path;
  }

  @Override
  protected final String getContentType(File file) {
    return JAR_MIME_TYPE;
  }

  @Override
  protected final File getFileForRequest(HttpServletRequest request) {
    if(jbossModulePath == null) {
      return null;
    }
    // Only the text after the last slash is used, so any directory part is ignored: /dl/x/foo.jar
    // looks for foo.jar, and with no slash lastIndexOf gives -1 and the whole string is used.
    String uri = CeiDownloadServlet.decodePath(request.getRequestURI());
    int sep = uri.lastIndexOf(URI_SEPARATOR);
    String fileName = uri.substring(sep+1);
    // When DOWNLOAD_PATH is unset, dirs is empty, the loop is skipped and null is returned.
    for(String subDir : dirs) {
      File file = new File(new File(jbossModulePath,subDir),fileName);
      if(file.isFile()) {
        return file;
      }
    }
    log.info("Could not find '"+fileName+"'");
    return null;
  }
}
