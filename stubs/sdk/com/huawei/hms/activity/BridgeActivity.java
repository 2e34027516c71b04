// Stand-in for Huawei HMS Core's sign-in screen: closes at once, cancelled.
package com.huawei.hms.activity;

import android.app.Activity;
import android.os.Bundle;

public class BridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
