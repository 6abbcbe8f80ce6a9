/*
 * Wraps one TCP socket for a single request and reply. connect opens the socket and buffers both
 * streams; send tags the message with its receiver, writes and flushes it, then blocks until one
 * reply is read.
 */
package com.evnovo.client;

import com.evnovo.ep_api.EpException;
import com.evnovo.ep_api.EpMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class EpConnection {
  
  public String addr;
  public int port;
  
  Socket socket = new Socket();
  BufferedInputStream bin;
  BufferedOutputStream bout;
  
  public EpConnection(String addr, int port) {
    this.addr = addr;
    this.port = port;
  }
  
  public void connect() throws EpException {
    try {
      socket.connect(new InetSocketAddress(addr, port));
      bin = new BufferedInputStream(socket.getInputStream());
      bout = new BufferedOutputStream(socket.getOutputStream());
    } catch (Exception e) {
      throw new EpException(e.getMessage(), e);
    }
  }
  
  /**
   * connect must have succeeded first. set_receiver changes the caller's message, and any failure
   * is rethrown as EpException.
   */
  public EpMessage send(EpMessage msg, String receiver) throws EpException {
    try {
      //set RECEIVER parameter
      msg.set_receiver(receiver);
      
      //send
      byte[] raw_msg = msg.to_bytes();
      bout.write(raw_msg);
      // Flushing pushes the buffered bytes to the server before the blocking read waits for its
      // reply.
      bout.flush();
      EpMessage respMsg = EpMessage.read(bin);
      return respMsg;
    } catch (Exception e) {
      throw new EpException(e.getMessage(), e);
    }
  }
  
  public void close(){
    try {
      socket.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
