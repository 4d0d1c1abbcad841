package com.google.a.a;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class d {
  private static final String[] l;
  // bytes of the buffer that lie beyond the current limit
  private int c;
  // last tag read
  private int f;
  // current nesting depth of embedded messages
  private int i;
  // current limit as an absolute position
  private int h = 2147483647;
  // maximum nesting depth
  private int j_2 = 64;
  // maximum total size
  private int k = 67108864;
  private final byte[] a;
  // usable size of the buffer
  private int b;
  // read position in the buffer
  private int d;
  // bytes consumed before the current buffer
  private int g;
  private final InputStream e;

  static {
    String[] table = new String[3];
    String encoded = "";
    int stage = -1;
    String[] result = table;
    int index = 0;
    outer: while (true) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos;
      int checkEnd;
      if (length <= 1) {
        pos = 0;
        checkEnd = 0;
      } else {
        pos = 0;
        checkEnd = 1;
      }
      while (true) {
        if (checkEnd == 0) {
          int keyIndex = pos;
          char[] target = chars;
          while (true) {
            char ch = target[pos];
            int key;
            switch (keyIndex % 5) {
              case 0:
                key = 99;
                break;
              case 1:
                key = 35;
                break;
              case 2:
                key = 54;
                break;
              case 3:
                key = 102;
                break;
              default:
                key = 90;
                break;
            }
            target[pos] = (char) (key ^ ch);
            pos = keyIndex + 1;
            if (length != 0) {
              break;
            }
            target = chars;
            keyIndex = pos;
            pos = length;
          }
          checkEnd = 1;
          continue;
        }
        if (length <= pos) {
          String value = new String(chars).intern();
          switch (stage) {
            case 0:
              table[index] = value;
              index = 2;
              table = result;
              encoded = "";
              stage = 1;
              continue outer;
            case 1:
              table[index] = value;
              l = result;
              break outer;
            default:
              table[index] = value;
              encoded = "";
              index = 1;
              table = result;
              stage = 0;
              continue outer;
          }
        }
        checkEnd = 0;
      }
    }
  }

  private d(byte[] buffer, int offset, int length)
  {
    this.a = buffer;
    b = offset + length;
    d = offset;
    g = -offset;
    e = null;
  }

  public static d a(byte[] bytes, int offset, int length)
  {
    d reader = new d(bytes, offset, length);
    try
    {
      if (false) {
        throw (j) null;
      }
      reader.c(length);
      return reader;
    }
    catch (j ex)
    {
      throw new IllegalArgumentException(ex);
    }
  }

  private boolean a(boolean mustSucceed)
    throws j
  {
    try {
      if (d < b)
        throw new IllegalStateException(l[0]);
      boolean refilled;
      if (g + b == h) {
        if (mustSucceed)
          throw j.a();
        refilled = false;
      } else {
        g += b;
        d = 0;
        b = e == null ? -1 : e.read(a);
        if (b == 0 || b < -1)
          throw new IllegalStateException(new StringBuilder(l[1]).append(b).append(l[2]).toString());
        if (b == -1) {
          b = 0;
          if (mustSucceed)
            throw j.a();
          refilled = false;
        } else {
          h();
          int total = g + b + c;
          if (total > k || total < 0)
            throw j.h();
          refilled = true;
        }
      }
      return refilled;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private void e(int count)
    throws j
  {
    if (count < 0)
      throw j.b();
    if (g + d + count > h)
    {
      e(h - g - d);
      throw j.a();
    }
    if (count <= b - d)
    {
      d += count;
    }
    else
    {
      int skipped = b - d;
      d = b;
      a(true);
      while (count - skipped > b)
      {
        skipped += b;
        d = b;
        a(true);
      }
      d = count - skipped;
    }
  }

  private void h()
  {
    b += c;
    int end = g + b;
    if (end > h)
    {
      c = end - h;
      b -= c;
    }
    else
    {
      c = 0;
    }
  }

  private byte i()
    throws j
  {
    if (d == b)
      a(true);
    return this.a[d++];
  }

  public final int a()
  {
    try {
      int tag = 0;
      if (d == b && !a(false)) {
        f = 0;
      } else {
        f = f();
        if (n.b(f) == 0)
          throw j.d();
        tag = f;
      }
      return tag;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final void a(int tag)
  {
    try {
      if (f != tag)
        throw j.e();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final void a(l target, g registry)
  {
    try {
      int length = f();
      if (i >= j_2)
        throw j.g();
      int oldLimit = c(length);
      i++;
      target.b(this, registry);
      a(0);
      i--;
      d(oldLimit);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final long b()
  {
    try {
      long result = 0L;
      for (int shift = 0; shift < 64; shift += 7)
      {
        byte current = i();
        result |= (long) (current & 0x7f) << shift;
        if ((current & 0x80) == 0)
          return result;
      }
      throw j.c();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final boolean b(int tag)
  {
    try {
      boolean more;
      switch (n.a(tag))
      {
      case 0:
        f();
        more = true;
        break;
      case 1:
      {
        byte first = i();
        long value = (i() & 0xffL) << 8 | first & 0xffL | (i() & 0xffL) << 16 | (i() & 0xffL) << 24
            | (i() & 0xffL) << 32 | (i() & 0xffL) << 40 | (i() & 0xffL) << 48 | (i() & 0xffL) << 56;
        more = true;
        break;
      }
      case 2:
        e(f());
        more = true;
        break;
      case 3:
      {
        int nextTag;
        do {
          nextTag = a();
        } while (nextTag != 0 && b(nextTag));
        a(n.a(n.b(tag), 4));
        more = true;
        break;
      }
      case 4:
        more = false;
        break;
      case 5:
      {
        int value = i() & 0xff | (i() & 0xff) << 8 | (i() & 0xff) << 16 | (i() & 0xff) << 24;
        more = true;
        break;
      }
      default:
        throw j.f();
      }
      return more;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final int c()
  {
    return f();
  }

  public final int c(int length)
  {
    try {
      if (length < 0)
        throw j.b();
      int newLimit = g + d + length;
      int oldLimit = this.h;
      if (newLimit > oldLimit)
        throw j.a();
      this.h = newLimit;
      h();
      return oldLimit;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final c_2 d()
  {
    try {
      int size = f();
      c_2 result;
      if (size == 0) {
        result = c_2.a;
      } else if (size <= this.b - d && size > 0) {
        result = c_2.a(this.a, d, size);
        d += size;
      } else {
        if (size < 0) {
          throw j.b();
        }
        if (g + d + size > h) {
          e(h - g - d);
          throw j.a();
        }
        byte[] bytes;
        if (size <= this.b - d) {
          bytes = new byte[size];
          System.arraycopy(this.a, d, bytes, 0, size);
          d += size;
        } else if (size < 4096) {
          bytes = new byte[size];
          int copied = this.b - d;
          System.arraycopy(this.a, d, bytes, 0, copied);
          d = this.b;
          a(true);
          while (size - copied > this.b) {
            System.arraycopy(this.a, 0, bytes, copied, this.b);
            copied += this.b;
            d = this.b;
            a(true);
          }
          System.arraycopy(this.a, 0, bytes, copied, size - copied);
          d = size - copied;
        } else {
          int originalPos = d;
          int originalSize = this.b;
          g += this.b;
          d = 0;
          this.b = 0;
          List<byte[]> chunks = new ArrayList<>();
          int remaining = size - (originalSize - originalPos);
          while (remaining > 0) {
            byte[] chunk = new byte[Math.min(remaining, 4096)];
            int read;
            for (int pos = 0; pos < chunk.length; pos += read) {
              if (e == null) {
                read = -1;
              } else {
                read = e.read(chunk, pos, chunk.length - pos);
              }
              if (read == -1) {
                throw j.a();
              }
              g += read;
            }
            remaining -= chunk.length;
            chunks.add(chunk);
          }
          bytes = new byte[size];
          int offset = originalSize - originalPos;
          System.arraycopy(this.a, originalPos, bytes, 0, offset);
          for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, bytes, offset, chunk.length);
            offset = chunk.length + offset;
          }
        }
        result = c_2.a(bytes);
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final void d(int limit)
  {
    this.h = limit;
    h();
  }

  public final int e()
  {
    return f();
  }

  public final int f()
  {
    try {
      int result = i();
      if (result < 0) {
        int low7 = result & 0x7f;
        byte second = i();
        if (second >= 0) {
          result = low7 | second << 7;
        } else {
          int low14 = low7 | (second & 0x7f) << 7;
          byte third = i();
          if (third >= 0) {
            result = low14 | third << 14;
          } else {
            int low21 = low14 | (third & 0x7f) << 14;
            byte fourth = i();
            if (fourth >= 0) {
              result = low21 | fourth << 21;
            } else {
              byte fifth = i();
              result = low21 | (fourth & 0x7f) << 21 | fifth << 28;
              if (fifth < 0) {
                // discard the upper bytes of a 64-bit varint
                for (int extra = 0; extra < 5; extra++) {
                  if (i() >= 0) {
                    return result;
                  }
                }
                throw j.c();
              }
            }
          }
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public final int g()
  {
    int remaining;
    if (h == 2147483647) {
      remaining = -1;
    } else {
      int consumed = g + d;
      remaining = h - consumed;
    }
    return remaining;
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
