// Stand-in for Google Sign-In's Storage (R8 name): the device's saved sign-in state.
package s5;

/**
 * Empty, unlike Sign-In's Storage.
 */
public class a_2 {
}
