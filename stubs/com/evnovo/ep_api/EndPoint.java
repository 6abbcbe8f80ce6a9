// Stand-in for evnovo's endpoint API (com.evnovo.ep_api), which can't be had: what the server loads and calls.
package com.evnovo.ep_api;

public interface EndPoint {
  void init(EpContext ctx);

  void call(Request req, Response res);

  void destroy();
}
