// Stand-in for evnovo's endpoint API (com.evnovo.ep_api), which can't be had.
package com.evnovo.ep_api;

public class EpException extends Exception {
  public EpException(String message, Throwable cause) {
    super(message, cause);
  }
}
