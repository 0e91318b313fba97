// Stand-in for Material internal time picker lambda target (R8 name c_2), named only by merged library branches of androidx/activity/h_2.
package com.google.android.material.timepicker;

public class c_2 {
    public void i() {
    }
}
