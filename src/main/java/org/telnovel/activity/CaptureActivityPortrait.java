/*
 * Barcode CaptureActivity subclass that adds no behaviour of its own.
 */
package org.telnovel.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {

}
