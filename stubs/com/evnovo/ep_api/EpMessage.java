// Stand-in for evnovo's endpoint API (com.evnovo.ep_api), which can't be had: one message, and its frame on the wire
// (ftype, subtype, ecode, receiver, then the data's length, -1 for none, and the data).
package com.evnovo.ep_api;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EpMessage {
  private final int ftype;
  private int subtype;
  private int ecode;
  private String receiver = "";
  private byte[] data;

  public EpMessage(int ftype) {
    this.ftype = ftype;
  }

  public EpMessage(int ftype, int subtype, byte[] data) {
    this(ftype);
    this.subtype = subtype;
    this.data = data;
  }

  public int get_subtype() {
    return subtype;
  }

  public void set_subtype(int subtype) {
    this.subtype = subtype;
  }

  public int get_ecode() {
    return ecode;
  }

  public void set_ecode(int ecode) {
    this.ecode = ecode;
  }

  public String get_receiver() {
    return receiver;
  }

  public void set_receiver(String receiver) {
    this.receiver = receiver;
  }

  public byte[] get_data() {
    return data;
  }

  public void set_data(byte[] data) {
    this.data = data;
  }

  public byte[] to_bytes() throws IOException {
    ByteArrayOutputStream frame = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(frame);
    out.writeInt(ftype);
    out.writeInt(subtype);
    out.writeInt(ecode);
    out.writeUTF(receiver);
    out.writeInt(data == null ? -1 : data.length);
    if (data != null) {
      out.write(data);
    }
    return frame.toByteArray();
  }

  // reads exactly one frame, waiting until it is complete
  public static EpMessage read(InputStream in) throws IOException {
    DataInputStream din = new DataInputStream(in);
    EpMessage msg = new EpMessage(din.readInt());
    msg.subtype = din.readInt();
    msg.ecode = din.readInt();
    msg.receiver = din.readUTF();
    int length = din.readInt();
    if (length >= 0) {
      msg.data = new byte[length];
      din.readFully(msg.data);
    }
    return msg;
  }
}
