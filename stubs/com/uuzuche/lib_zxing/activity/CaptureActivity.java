// Plain stand-in for the QR scanner screen (the camera is a device, not here): the camera hands
// the text it decoded to decoded(), which returns it as the scan result.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;

public class CaptureActivity extends Activity {

    public static final String RESULT_STRING = "result_string";

    public void decoded(String text) {
        setResult(RESULT_OK, new Intent().putExtra(RESULT_STRING, text));
        finish();
    }
}
