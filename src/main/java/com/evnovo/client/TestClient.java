/*
 * Exercises the endpoint from start to finish. The constructor adds a randomly generated user,
 * then asks for the same user back by username and password, and each reply goes through
 * on_response. That method prints the error code and stops if there is no data. It sends
 * non-success codes to onServerError and otherwise acts on the reply's subtype.
 */
package com.evnovo.client;

import com.evnovo.backend.common.GenInfo;
import com.evnovo.backend.common.GetUserInfo;
import com.evnovo.backend.common.ReqTypes;
import com.evnovo.backend.common.SmType;
import com.evnovo.backend.common.UserInfo;
import com.evnovo.backend.db.RandomData;
import com.evnovo.ep_api.EpMessage;

public class TestClient {
  
  EpClient ep_client;
  
  public TestClient() {
    ep_client = new EpClient();
    
    RandomData rnd = new RandomData();
    
    GenInfo i = rnd.rand_user();
    add_user(i);
    get_user(i.username, i.password);
    
  }
  
  private void get_user(String username, String password) {
    GetUserInfo get_params = new GetUserInfo();
    get_params.username = username;
    get_params.password = password;
    
    // The request parameters travel as the message's byte payload, with the request type carried
    // as the subtype.
    EpMessage msg = new EpMessage(SmType.FT_BDATA, ReqTypes.TYPE_REQ_GET_USER, get_params.to_bytes());
    EpMessage resp_msg = ep_client.ep_call(msg);
    on_response(resp_msg);
  }
  
  private void add_user(GenInfo u) {
    EpMessage msg = new EpMessage(SmType.FT_BDATA, ReqTypes.TYPE_REQ_ADD_USER, u.to_bytes());
    EpMessage resp_msg = ep_client.ep_call(msg);
    on_response(resp_msg);
  }
  
  public void on_response(EpMessage msg) {
    System.out.println("onServerRresponse, msg.get_ecode(): " + msg.get_ecode());
    if (msg.get_data() == null) {
      return;
    }
    if (msg.get_ecode() != SmType.EC_SUCCESS) {
      // On failure the payload is decoded as text using the platform default charset.
      onServerError(new String(msg.get_data()), msg.get_ecode());
      return;
    }
    
    int subtype = msg.get_subtype();
    if (subtype == ReqTypes.TYPE_REQ_GET_USER) {
      // A get-user reply carries a serialized UserInfo as its payload.
      UserInfo u = UserInfo.from_bytes(msg.get_data());
      System.out.println("u.username: " + u.username);
      System.out.println("u.password: " + u.password);
      System.out.println("u.ip: " + u.ip);
      System.out.println("u.os: " + u.os);
      System.out.println("u.created: " + u.created);
      System.out.println("u.last_login: " + u.last_login);
    }
    
    if (subtype == ReqTypes.TYPE_REQ_ADD_USER) {
      System.out.println("TYPE_REQ_ADD_USER");
    }
  }
  
  private void onServerError(String error_message, int error_code) {
    System.out.println("onServerError");
  }
  
  /**
   * Constructing the client runs the whole test.
   */
  public static void main(String[] args) {
    TestClient c = new TestClient();
  }
}
