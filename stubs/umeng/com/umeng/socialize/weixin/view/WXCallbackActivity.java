// Stand-in for the share library (com.umeng.socialize.weixin.view.WXCallbackActivity): the screen
// that WeChat returns to after a share. No WeChat here, so it is a plain Activity that closes as
// soon as it is created (handing back nothing).
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
