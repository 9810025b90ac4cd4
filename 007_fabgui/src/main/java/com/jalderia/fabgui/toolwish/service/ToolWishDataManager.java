/*
 * Local ToolWish service that hands each call to a remote service and shields callers from
 * failures. Every public method fetches the remote object through getRemoteService, casts it to
 * ToolWishRemoteDataInterface and forwards its arguments. Any exception, including a failed cast
 * or missing credentials, is logged and turned into a null result, so callers must check for null.
 * getOperationList also sends a UserInfo built from the plug-in's security manager.
 */
package com.jalderia.fabgui.toolwish.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.toolwish.data.AbstractToolWishData;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.util.List;

import org.apache.log4j.Logger;

public class ToolWishDataManager extends AbstractLocalService implements ToolWishDataInterface {

  private static final long serialVersionUID = 1L;

  private static final Logger LOGGER = Logger.getLogger(ToolWishDataManager.class);

  /**
   * Identifies this service, and is also the name reported when credentials cannot be found.
   */
  public String getServiceName() {
    return "TOOLWISH.Service.ToolWish";
  }
  
  @Override
  public AbstractToolWishData getToolWishTable(String theLotID, String thePD, String username, String password, String maskLevel) {
    try {
      // The cast fails unless the configured remote object implements ToolWishRemoteDataInterface;
      // that failure is caught below like any other error.
      ToolWishRemoteDataInterface theRemoteService = (ToolWishRemoteDataInterface) getRemoteService();
      AbstractToolWishData result = theRemoteService._getToolWishTable(theLotID, thePD, username, password, maskLevel);
      return result;
    } catch (Exception e) {
      LOGGER.error(e);
      return null;
    }
  }
  
  @Override
  public AbstractToolWishData submitToolWishTable(String theUser, AbstractToolWishData twData) {
    try {
      ToolWishRemoteDataInterface service = (ToolWishRemoteDataInterface) getRemoteService();
      AbstractToolWishData result = service._submitToolWishTable(theUser, twData);
      return result;
    } catch (Exception e) {
      LOGGER.error(e);
      return null;
    }
  }

  @Override
  public List<Operation> getOperationList(String theLotID, String username, String password) {
    try {
      ToolWishRemoteDataInterface theRemoteService = (ToolWishRemoteDataInterface) getRemoteService();
      // createUserInfo runs before the remote call, so a failure to find credentials ends in the
      // catch below and null is returned without contacting the remote side.
      List<Operation> result = theRemoteService.getOperationList(theLotID, username, password, createUserInfo());
      return result;
    } catch (Exception e) {
      LOGGER.error(e);
      return null;
    }
  }

  /**
   * Builds credentials from the current UI security manager. Only a PortalUserObject exposes a
   * password; any other security manager causes a ServiceExecutionException naming the user.
   */
  private UserInfo createUserInfo() throws UIException {
    UISecurityInterface securityManager = getUIPlugIn().getSecurityManager();
    String username = securityManager.getUser();
    if (securityManager instanceof PortalUserObject) {
      String password = ((PortalUserObject) securityManager).getPassword();
      return new UserInfo(username, password);
    } else {
      throw new ServiceExecutionException(getServiceName(), "Can't determine user credentials (user = '" + username + "'");
    }
  }
}
