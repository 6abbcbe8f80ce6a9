/*
 * Starts an EpServer with EPoint as its endpoint once per class, then calls it through EpClient.
 * Each call sends an FT_BDATA message with a request subtype and a payload made by to_bytes. It
 * then checks the error code, the subtype and the data of the reply. The tests cover adding and
 * fetching a user, a wrong password, a taken alias, an unknown user and an unknown request.
 */
package com.evnovo.backend.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
    // EpServer.main accepts connections in an endless loop, so it needs a thread of its own.
    Thread server = new Thread(() -> {
      try {
        EpServer.main(new String[] {"" + EpClient.PORT, EpClient.RECEIVER, EPoint.class.getName()});
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    // As a daemon thread, the server never-ending loop does not keep the JVM alive after the
    // tests.
    server.setDaemon(true);
    server.start();
    // Tries to connect up to 101 times, 100 ms apart. The failure when i reaches 100 is rethrown.
    // The probe socket closes without sending a frame, which the shown server treats as the caller
    // closing the connection.
    for (int i = 0; ; i++) {
      try (Socket s = new Socket(EpClient.ADDR, EpClient.PORT)) {
        return;
      } catch (IOException e) {
        if (i == 100) throw e;
        Thread.sleep(100);
      }
    }
  }

  private EpMessage get_user(String username, String password) {
    GetUserInfo get = new GetUserInfo();
    get.username = username;
    get.password = password;
    return client.ep_call(new EpMessage(SmType.FT_BDATA, ReqTypes.TYPE_REQ_GET_USER, get.to_bytes()));
  }

  private EpMessage add_user(String username, String password) {
    GenInfo g = new GenInfo();
    g.username = username;
    g.password = password;
    g.ip = "127.0.0.1";
    g.os = "Ubuntu 24.04.1 LTS (GNU/Linux 6.8.0-49-generic x86_64)";
    g.name = "Ann Example";
    g.mail = "ann.example@mail.example";
    g.country = "DE";
    g.profile = "plays on weekends";
    return client.ep_call(new EpMessage(SmType.FT_BDATA, ReqTypes.TYPE_REQ_ADD_USER, g.to_bytes()));
  }

  @Test
  public void add_user_then_get_user() {
    String alias = "ep_user" + System.nanoTime();
    long before = System.currentTimeMillis();
    EpMessage added = add_user(alias, "pw");
    assertEquals(SmType.EC_SUCCESS, added.get_ecode());
    assertEquals(ReqTypes.TYPE_REQ_ADD_USER, added.get_subtype());

    EpMessage got = get_user(alias, "pw");
    assertEquals(SmType.EC_SUCCESS, got.get_ecode());
    UserInfo u = UserInfo.from_bytes(got.get_data());
    assertEquals(alias, u.username);
    // The reply to a get-user request is expected to leave the password out.
    assertNull(u.password);
    assertEquals("127.0.0.1", u.ip);
    assertEquals("Ubuntu 24.04.1 LTS (GNU/Linux 6.8.0-49-generic x86_64)", u.os);
    // For a new user, created is no earlier than the moment before the call, and last_login equals
    // created.
    assertTrue(u.created >= before && u.last_login == u.created);
  }

  @Test
  public void password_and_alias_are_checked() {
    String alias = "ep_taken" + System.nanoTime();
    add_user(alias, "pw");
    assertEquals(SmType.EC_INVALID_PASSWORD, get_user(alias, "wrong").get_ecode());
    // After this rejected add with another password, the original password must still succeed, so
    // the failed add left the stored user unchanged.
    assertEquals(SmType.EC_ALIAS_NOT_AVEILBLE, add_user(alias, "other").get_ecode());
    assertEquals(SmType.EC_SUCCESS, get_user(alias, "pw").get_ecode());
  }

  @Test
  public void errors() {
    EpMessage unknown_user = get_user("nobody", "pw");
    // An unknown user gets the general server error code, with a non-empty message in the data,
    // rather than a code of its own.
    assertEquals(SmType.MT_SR_SERVER_ERROR, unknown_user.get_ecode());
    assertTrue(unknown_user.get_data().length > 0);

    // Subtype 9 is one the endpoint does not handle; its reply carries the text "unknown request"
    // as data.
    EpMessage unknown_request = client.ep_call(new EpMessage(SmType.FT_BDATA, 9, new byte[0]));
    assertEquals(SmType.MT_SR_SERVER_ERROR, unknown_request.get_ecode());
    assertEquals("unknown request", new String(unknown_request.get_data()));
  }
}
