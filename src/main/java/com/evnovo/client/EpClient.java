/*
 * Sends one message to the fixed local endpoint over a new connection for each call. The
 * connection is closed in every case, and null is returned when connecting or sending fails.
 */
package com.evnovo.client;

import com.evnovo.ep_api.EpException;
import com.evnovo.ep_api.EpMessage;

public class EpClient {
  
  public static final int PORT = 9101;
  public static final String ADDR = "127.0.0.1";
  public static final String RECEIVER = "/ex_ep_server_kvs/epoint";//name ep
  
  public EpMessage ep_call(EpMessage msg) {
    EpConnection conn = new EpConnection(ADDR, PORT);
    EpMessage respMsg = null;
    try {
      conn.connect();
      respMsg = conn.send(msg, RECEIVER);
    } catch (EpException e) {
      e.printStackTrace();
    } finally {
      conn.close();
    }
    return respMsg;
  }
}
