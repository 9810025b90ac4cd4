/*
 * Callback that MQListener submits to its worker with each matched message's data.
 */
package com.jalderia.fabgui.mq.server;

import com.jalderia.fabgui.mq.data.MQMessageData;

public interface MQListenerInterface {

  void messageReceive(MQMessageData msgObj);
}
