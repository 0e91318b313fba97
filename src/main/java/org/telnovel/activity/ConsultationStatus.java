/*
 * Displays the activity_consultation_status layout and adds no behavior or state of its own.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.os.Bundle;

import org.telnovel.R;

public class ConsultationStatus extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_status);


    }
}
