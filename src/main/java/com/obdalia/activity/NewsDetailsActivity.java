/*
 * Shows one news article, with its title, view count and time in header views and its HTML body in
 * a WebView, and lets the user share it. The "type" extra selects the source: "1" reads a
 * HotInformation from "listBeans", "2" an InformationByType.ListBean from "listBean". initData,
 * showShare and the share callback all branch on that same value. After each page load a script
 * resizes images to the page width, and a successful share is reported to
 * updatePageViewsAndShares.
 */
package com.obdalia.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.model.HotInformation;
import com.obdalia.model.InformationByType;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 资讯详情
 */

public class NewsDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title_news_content)
    TextView tvTitleNewsContent;
    @BindView(R.id.tv_read_news_content)
    TextView tvReadNewsContent;
    @BindView(R.id.tv_time_news_content)
    TextView tvTimeNewsContent;
    @BindView(R.id.pw_news_content)
    WebView webView;
    /**
     * Must be present in the intent: equals is called on it without a null check.
     */
    private String type;
    InformationByType.ListBean listBean;
    HotInformation  hotInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
             hotInformation = (HotInformation) getIntent().getSerializableExtra("listBeans");
        }else if (type.equals("2")) {
            listBean = (InformationByType.ListBean) getIntent().getSerializableExtra("listBean");
        }
        initData();
    }
    private  void  initData() {
        //设置头部
        title.setText("资讯详情");
        // 让JavaScript可用
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //同意网页加载图片
        webSettings.setBlockNetworkImage(false);
        //不允许访问本地文件
        webSettings.setAllowFileAccess(false);
        //5.0以上以兼容模式加载混合内容
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (type.equals("1")) {
            if (hotInformation != null) {
                tvTitleNewsContent.setText(hotInformation.getTitle());
                tvReadNewsContent.setText(hotInformation.getPageViews()+"人阅读");
                tvTimeNewsContent.setText(hotInformation.getCreateTime());
            }
            // The charset is passed inside the mime type string rather than as the encoding
            // argument.
            webView.loadData(hotInformation.getContent(),"text/html;charset=UTF-8" , null);
        }else if (type.equals("2")) {
            if (listBean !=  null) {
                tvTitleNewsContent.setText(listBean.getTitle());
                tvReadNewsContent.setText(listBean.getPageViews()+"人阅读");
                tvTimeNewsContent.setText(listBean.getCreateTime());
            }
            webView.loadData(listBean.getContent(),"text/html;charset=UTF-8" , null);
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();//重置webview中img标签的图片大小
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前WebView中接管加载，返回true
                return true;
            }

        });
    }

    /**
     * Runs through a javascript: URL on the loaded page, forcing every img to 100% of the page
     * width with auto height so its aspect ratio is kept; it runs on every finished page,
     * including ones reached by links.
     */
    private void imgReset() {
        //防止img标签的图片内容过大导致排版错乱
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img');" +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i]; " +
                "img.style.width = '100%'; img.style.height = 'auto'; " +
                "}" + "})()");
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            // The share-count update response needs no handling here beyond the base class.
            case API.whichAPI.updatePageViewsAndShares:
                if (base.getCode().equals("10000")) {

                }
                break;
        }
    }
    /**
     * Both controls come from the included header layout: back finishes with the exit animation,
     * the right text opens the share panel.
     */
    @OnClick({R.id.img_back_iclude_header, R.id.tv_right_include_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back_iclude_header:
                finishAnim();
                break;
            case R.id.tv_right_include_header:
                showShare();
                break;
        }
    }
    /**
     * 友盟分享功能，把全部参数都配置上
     */
    private void showShare() {
        // These stay empty if type is neither "1" nor "2".
        String shareTitle ="";
        String url = "";
        String imageUrl = "";
        if (type.equals("1")) {
         shareTitle = hotInformation.getTitle();
         // The share link is the fixed share host followed by the article's shareUrl; the
         // thumbnail uses the file base address plus the article's image path.
         url = "http://share.example:8080/"+hotInformation.getShareUrl();
         imageUrl = API.API_FILES+hotInformation.getImage();
    }else if (type.equals("2")) {
            shareTitle = listBean.getTitle();
            url = "http://share.example:8080/"+listBean.getShareUrl();
            imageUrl = API.API_FILES+listBean.getImage();
        }
        final UMImage image = new UMImage(NewsDetailsActivity.this, imageUrl);
         UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我成为了公益救援形象大使");//描述
        // The share panel offers four targets: WeChat, WeChat Moments, QQ and Weibo.
        new ShareAction(NewsDetailsActivity.this)
                 .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(NewsDetailsActivity.this, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                        // Only a successful share updates the server, with the article id chosen
                        // by type and the action value "2"; failure and cancel only show a toast.
                        new API(NewsDetailsActivity.this).updatePageViewsAndShares(type.equals("1") ? hotInformation.getId() : listBean.getId(), "2");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(NewsDetailsActivity.this, share_media + " 分享失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(NewsDetailsActivity.this, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                }).open();
    }

}
