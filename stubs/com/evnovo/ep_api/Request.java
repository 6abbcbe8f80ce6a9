// Stand-in for evnovo's endpoint API (com.evnovo.ep_api), which can't be had: the message that a caller sent.
package com.evnovo.ep_api;

public class Request {
  private final EpMessage message;

  Request(EpMessage message) {
    this.message = message;
  }

  public EpMessage get_message() {
    return message;
  }
}
