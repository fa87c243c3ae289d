package com.obdalia.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调Activity
 */
public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity{
}
