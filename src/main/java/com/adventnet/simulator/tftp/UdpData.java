/*
 * Wraps the byte array of a UDP packet for building and parsing TFTP packets. 16-bit fields are
 * big-endian, and strings are read up to a delimiter byte.
 */
package com.adventnet.simulator.tftp;

class UdpData {

  byte[] bytes;

  /**
   * Keeps the given array itself, so writes through put change the caller's buffer.
   */
  public UdpData(byte[] bytes) {
    this.bytes = bytes;
  }

  public UdpData(byte[] bytes, int length) {
    this.bytes = new byte[length];
    System.arraycopy(bytes, 0, this.bytes, 0, length);
  }

  public UdpData(int length) {
    bytes = new byte[length];
  }

  public void put(int position, short data) {
    bytes[position] = (byte) ((data & 0xFF00) >> 8);
    bytes[position + 1] = (byte) (data & 0x00FF);
  }

  public void put(int position, String data) {
    byte[] source = data.getBytes();
    System.arraycopy(source, 0, bytes, position, source.length);
  }

  /**
   * Bytes are copied at their own indices and the rest stay zero, so trim strips the leading and
   * trailing zero characters. On a request, get(2, 0) therefore yields the filename.
   */
  public String get(int position, byte delimByte) {
    byte[] tmpByte = new byte[bytes.length];
    for (int i = position; i < bytes.length; i++) {
      if (bytes[i] != delimByte) {
        tmpByte[i] = bytes[i];
      } else {
        break;
      }
    }
    String toRet = new String(tmpByte).trim();
    return toRet;
  }

  public byte[] getDataInBytes(int startPosition, int endPosition) {
    byte[] tmpBytes = new byte[endPosition - startPosition];
    for (int i = 0; i < (endPosition - startPosition); i++) {
      tmpBytes[i] = bytes[startPosition + i];
    }
    return tmpBytes;
  }

  public byte[] getDataInBytes(int startPosition) {
    return (getDataInBytes(startPosition, bytes.length));
  }

  public String getData(int position) {
    byte[] tmpByte = new byte[bytes.length - position];
    for (int i = 0; i < (bytes.length - position); i++) {
      tmpByte[i] = bytes[i + position];
    }
    return new String(tmpByte);
  }

  /**
   * Reads two bytes as unsigned: 0xFF 0xFE gives 65534, which the short cast turns into -2,
   * whereas getBlockNo keeps 65534.
   */
  public short get(int position) {
    short opCode = (short) ((byteToShort(bytes[position]) << 8) | byteToShort(bytes[position + 1]));
    return opCode;
  }

  public int getBlockNo(int position) {
    int blockNo = ((byteToShort(bytes[position]) << 8) | byteToShort(bytes[position + 1]));
    return blockNo;
  }

  public static short byteToShort(byte b) {
    if (b < 0) {
      return (short) ((short) 256 + (short) b);
    } else {
      return (short) b;
    }
  }
} // end of UdpData
