/*
 * Shows an "about us" text fetched from the server. onCreate binds the views and calls initData,
 * which shows the loading dialog and requests selectOurs. The reply arrives in onCompleteData,
 * which closes the dialog. On code "10000" it renders the first item's contents as HTML in the
 * text view; any other code shows the server message as a toast.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdalia.R;
import com.obdalia.model.SelectOurs;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;

import java.util.List;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_about_our)
    TextView tvAboutOur;

    private String aboutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("关于我们");
        loadingDialog.show();
        API api = new API(this);
        // The answer comes back asynchronously through onCompleteData with whichAPI selectOurs,
        // and the loading dialog stays up until then.
        api.selectOurs(null);
    }

    /**
     * 请求 返回的数据
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.selectOurs:
                if (base.getCode().equals("10000")) {
                    // On success the first list element is taken as the SelectOurs payload.
                    SelectOurs selectOurs = (SelectOurs) listData.get(0);
                    aboutContent = selectOurs.getContents();
                    setView();
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }

    private void setView() {
        tvAboutOur.setMovementMethod(ScrollingMovementMethod.getInstance()); //加滚动
        // This call replaces the scrolling method set just above. LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls and links also respond to taps.
        tvAboutOur.setMovementMethod(LinkMovementMethod.getInstance());//加点击
        // With no image getter and no tag handler, img tags show a placeholder and unknown tags
        // are skipped.
        tvAboutOur.setText(Html.fromHtml(aboutContent, null, null));
    }

}
