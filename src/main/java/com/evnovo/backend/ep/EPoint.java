/*
 * Serves an endpoint that passes each incoming message to a database controller and sends back the
 * bytes of its reply. The host must call init before call or destroy. If handling fails, the error
 * is printed and no response is sent.
 */
package com.evnovo.backend.ep;

import com.evnovo.backend.db.DbController;
import com.evnovo.ep_api.EndPoint;
import com.evnovo.ep_api.EpContext;
import com.evnovo.ep_api.EpMessage;
import com.evnovo.ep_api.Request;
import com.evnovo.ep_api.Response;

public class EPoint implements EndPoint {
  /**
   * Static, so every EPoint instance shares one controller, and each init replaces it.
   */
  private static DbController db_controller;
  
  public EPoint(){
    System.out.println("...new EPoint......");
  }
  
  @Override
  public void init(EpContext ctx) {
    System.out.println("...init ep...");
    db_controller = new DbController();
  }
  
  @Override
  public void call(Request req, Response res) {
    System.out.println("...call epoint...");
    try {
      EpMessage msg = req.get_message();
      byte[] resp_data = db_controller.call_method_bdata(msg).to_bytes();
      res.send(resp_data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void destroy() {
    System.out.println("DESTROY");
    db_controller.datastore.datastore.close();
  }
}
