/*
 * Shows a form with name, birth and NID fields plus an info view, keeping each view in a public
 * field once onCreate has bound it, and hands clicks on the submit button to ClickHandler with
 * code 12.
 */
package org.telnovel.auth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.telnovel.R;

import app.ui.textinput.ClickHandler;

public class NID extends Activity {

    public EditText nameField, birthField, nidField;
    public TextView infoView;
    /**
     * Set to this same instance before the handler is built.
     */
    public org.telnovel.auth.NID activity;
    public static final int nidRequestCode = 0;

    @Override
    public final void onCreate(Bundle savedBundle){

        super.onCreate(savedBundle);
        setContentView(R.layout.activity_n_i_d);
        activity = this;


        infoView 	= (TextView)findViewById(R.id.info);
        nameField 	= (EditText)findViewById(R.id.name);
        birthField 	= (EditText)findViewById(R.id.birth);
        nidField 	= (EditText)findViewById(R.id.nid);


        ((Button)findViewById(R.id.submit)).setOnClickListener(new ClickHandler(activity, 12));

    }


}
