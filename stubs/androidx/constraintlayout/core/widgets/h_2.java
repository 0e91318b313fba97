// Stand-in for ConstraintLayout 2.x's VirtualLayout widget (R8 name h_2), a parameter type of the ConstraintHelper hook
// the copied app/widget/ReferencedViewHelper overrides; ConstraintLayout 1.1.3 has no virtual layouts.
package androidx.constraintlayout.core.widgets;

public class h_2 {
}
