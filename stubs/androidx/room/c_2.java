// Stand-in for a Room-internal class under its R8 name c_2 that the merged lambda groups in androidx/activity cast to;
// nothing of it is used but its type.
package androidx.room;

public final class c_2 {
  private c_2() {}
}
