// Stand-in for evnovo's endpoint API (com.evnovo.ep_api), which can't be had: writes back to the caller.
package com.evnovo.ep_api;

import java.io.IOException;
import java.io.OutputStream;

public class Response {
  private final OutputStream out;

  Response(OutputStream out) {
    this.out = out;
  }

  public void send(byte[] data) throws IOException {
    out.write(data);
    out.flush();
  }
}
