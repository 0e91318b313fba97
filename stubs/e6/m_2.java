// Stand-in for fused location's LocationSettingsResponse (R8 name): a = the result.
package e6;

public final class m_2 {
    public final n_2 a;

    public m_2(n_2 result) {
        a = result;
    }
}
