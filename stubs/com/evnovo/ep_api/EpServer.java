// Stand-in for evnovo's endpoint server, which can't be had: loads one EndPoint by its class name,
// calls init, serves the messages sent to its receiver path on a port, and calls destroy when stopped.
// Usage: EpServer PORT RECEIVER_PATH ENDPOINT_CLASS
package com.evnovo.ep_api;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class EpServer {
  public static void main(String[] args) throws Exception {
    EndPoint ep = (EndPoint) Class.forName(args[2]).getDeclaredConstructor().newInstance();
    ep.init(new EpContext());
    Runtime.getRuntime().addShutdownHook(new Thread(ep::destroy));
    try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
      while (true) {
        Socket socket = server.accept();
        new Thread(() -> serve(socket, args[1], ep)).start();
      }
    }
  }

  private static void serve(Socket socket, String path, EndPoint ep) {
    try (socket) {
      InputStream in = new BufferedInputStream(socket.getInputStream());
      Response res = new Response(socket.getOutputStream());
      while (true) {
        EpMessage msg = EpMessage.read(in);
        if (!path.equals(msg.get_receiver())) {
          System.out.println("no endpoint at " + msg.get_receiver());
          return;
        }
        synchronized (ep) {
          ep.call(new Request(msg), res);
        }
      }
    } catch (EOFException e) {
      // the caller closed the connection
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
