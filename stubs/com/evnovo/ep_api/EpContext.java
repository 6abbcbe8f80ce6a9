// Stand-in for evnovo's endpoint API (com.evnovo.ep_api), which can't be had: what the server hands EndPoint.init.
package com.evnovo.ep_api;

public class EpContext {
}
