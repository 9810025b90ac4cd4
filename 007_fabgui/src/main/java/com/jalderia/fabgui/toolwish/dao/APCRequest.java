/*
 * Posts a job text as one URL-encoded form field to the given URL and returns the response body,
 * or null on any failure. submitAPCJob parses the URL and writes the body. It then asks
 * evalResponse whether the status is 200 before reading the reply through getServerReply, and both
 * helpers use the same open connection.
 */
package com.jalderia.fabgui.toolwish.dao;

import com.jalderia.fabgui.utils.CommonUtilities;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * <p>
 * Submits an APC job to a server via HTTP POST and returns the server's reply.
 * </p>
 */
public class APCRequest
{
  private static final Logger LOG = Logger.getLogger(APCRequest.class);

  protected static final String UTF_8 = "UTF-8";

  public static String submitAPCJob(String jobText, String apcUrl)
  {
    URL theURL;
    try
    {
      theURL = new URL(apcUrl);
    }
    catch (MalformedURLException e)
    {
      LOG.error("Malformed URL, please check web.xml (APCRegistry):" + apcUrl);
      // A bad URL is logged and reported as null, the same result a refused or failed request
      // gives.
      return null;
    }
    LOG.info("CONNECT to " + apcUrl);
    try
    {
      HttpURLConnection con = (HttpURLConnection) theURL.openConnection();
      con.setRequestMethod("POST");
      con.setRequestProperty("Content-Length", Integer.toString(jobText.length()));
      con.setDoOutput(true);
      DataOutputStream out = new DataOutputStream(con.getOutputStream());
      LOG.info("WRITE");
      // URL-encoded text is pure ASCII, so writeBytes, which keeps only the low byte of each char,
      // loses nothing; the whole body is the single field controlData.
      out.writeBytes("controlData=" + URLEncoder.encode(jobText, UTF_8));
      out.close();
      LOG.info("STREAM CLOSED");
      if (!evalResponse(con))
      {
        return null;
      }
      else
      {
        StringBuffer resBuf = getServerReply(con);
        String serverAnswer = resBuf.toString();
        LOG.info("ANSWER:" + serverAnswer);
        return serverAnswer;
      }
    }
    catch (IOException e)
    {
      // I/O failures while connecting, writing or reading are swallowed and reported as null.
      return null;
    }
  }

  private static boolean evalResponse(HttpURLConnection con) throws IOException
  {
    int theCode = con.getResponseCode();
    String theReturn = con.getResponseMessage();

    LOG.info("SENT. [" + theCode + "],[" + theReturn + "]");
    // Any status other than 200, including 404, makes the caller return null.
    if (theCode != HttpURLConnection.HTTP_OK)
    {
      if (theCode == HttpURLConnection.HTTP_NOT_FOUND)
        return false;
      else
        return false;
    }
    return true;
  }

  private static StringBuffer getServerReply(HttpURLConnection theConnection) throws IOException,
          UnsupportedEncodingException
  {
    InputStream answer = theConnection.getInputStream();
    // The reply body is decoded as UTF-8.
    StringBuffer resBuf = CommonUtilities.read(answer, UTF_8);
    return resBuf;
  }

}
