package com.evnovo.backend.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnovo.backend.common.GenInfo;
import com.evnovo.backend.common.GetUserInfo;
import com.evnovo.backend.common.ReqTypes;
import com.evnovo.backend.common.SmType;
import com.evnovo.backend.common.UserInfo;
import com.evnovo.client.EpClient;
import com.evnovo.ep_api.EpMessage;
import com.evnovo.ep_api.EpServer;

import java.io.IOException;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

public class EPointTest {
  EpClient client = new EpClient();

  @BeforeClass
  public static void start_server() throws Exception {
    Thread server = new Thread(() -> {
      try {
        EpServer.main(new String[] {"" + EpClient.PORT, EpClient.RECEIVER, EPoint.class.getName()});
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    server.setDaemon(true);
    server.start();
    for (int i = 0; ; i++) {
      try (Socket s = new Socket(EpClient.ADDR, EpClient.PORT)) {
        return;
      } catch (IOException e) {
        if (i == 100) throw e;
        Thread.sleep(100);
      }
    }
  }

  private EpMessage get_user(String username) {
    GetUserInfo get = new GetUserInfo();
    get.username = username;
    return client.ep_call(new EpMessage(SmType.FT_BDATA, ReqTypes.TYPE_REQ_GET_USER, get.to_bytes()));
  }

  @Test
  public void add_user_then_get_user() {
    GenInfo g = new GenInfo();
    g.username = "ep_user";
    g.password = "pw";
    g.ip = "127.0.0.1";
    g.os = "Linux";
    g.country = "DE";
    long before = System.currentTimeMillis();
    EpMessage added = client.ep_call(new EpMessage(SmType.FT_BDATA, ReqTypes.TYPE_REQ_ADD_USER, g.to_bytes()));
    assertEquals(SmType.EC_SUCCESS, added.get_ecode());
    assertEquals(ReqTypes.TYPE_REQ_ADD_USER, added.get_subtype());

    EpMessage got = get_user("ep_user");
    assertEquals(SmType.EC_SUCCESS, got.get_ecode());
    UserInfo u = UserInfo.from_bytes(got.get_data());
    assertEquals("ep_user", u.username);
    assertEquals("pw", u.password);
    assertEquals("127.0.0.1", u.ip);
    assertEquals("Linux", u.os);
    assertTrue(u.created >= before && u.last_login == u.created);
  }

  @Test
  public void errors() {
    EpMessage unknown_user = get_user("nobody");
    assertEquals(SmType.MT_SR_SERVER_ERROR, unknown_user.get_ecode());
    assertTrue(unknown_user.get_data().length > 0);

    EpMessage unknown_request = client.ep_call(new EpMessage(SmType.FT_BDATA, 9, new byte[0]));
    assertEquals(SmType.MT_SR_SERVER_ERROR, unknown_request.get_ecode());
    assertEquals("unknown request", new String(unknown_request.get_data()));
  }
}
