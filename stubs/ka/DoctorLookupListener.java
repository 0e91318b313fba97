// Stand-in for Firebase sessions internal Transformer (misnamed by the renamer), named only by merged library branches of app/dispatch3/ResultDispatcher.
package ka;

public interface DoctorLookupListener {
    Object apply(Object input);
}
