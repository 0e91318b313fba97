// Stand-in for the Maps SDK's OnMapReadyCallback (R8 name).
package f6;

public interface b_2 {
    void a(a_2 map);
}
