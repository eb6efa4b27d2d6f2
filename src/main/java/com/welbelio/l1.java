/*
 * Subclass of k1 whose byte-array method a delegates to k3.c.
 */
package com.welbelio;

public final class l1
  extends k1
{
  @Override
  protected final byte[] a(byte[] paramArrayOfByte)
  {
    return k3.c(paramArrayOfByte);
  }
}
