// Stand-in for Google Sign-In's internal holder of the shared sign-in Storage (R8 name).
package h5;

public class m_2 {
    public static final s5.a_2 a = new s5.a_2();
}
