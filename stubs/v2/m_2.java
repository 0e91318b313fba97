// Stand-in for Volley's toolbox.Volley under its R8 name v2.m_2: a(context) = newRequestQueue(context).
package v2;

import android.content.Context;

import u2.g_2;

public final class m_2 {
  private m_2() {}

  public static g_2 a(Context context) {
    return new g_2(context);
  }
}
