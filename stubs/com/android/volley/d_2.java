// Stand-in for Volley's Response under its R8 name d_2: a_2 = Response.ErrorListener, b_2 = Response.Listener.
package com.android.volley;

public final class d_2 {
  private d_2() {}

  public interface a_2 extends Response.ErrorListener {}

  public interface b_2<T> extends Response.Listener<T> {}
}
