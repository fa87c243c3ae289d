/*
 * Lets the user publish a quick rescue request as free text. The send button runs init, which
 * checks the text and then calls quickRescue. The result arrives in onCompleteData, which closes
 * the loading dialog and shows either a success toast or the server's message.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;

import java.util.List;

public class QuickRescueActivity extends BaseActivity {
    @BindView(R.id.et_reason_join_organization)
    EditText etReasonJoinOrganization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_rescue);
        ButterKnife.bind(this);
        title.setText("快速救援");
    }

    @OnClick(R.id.tv_send_rescue)
    public void onViewClicked() {
        init();
    }

    public void init() {
        String reason = Tool.getTextViewContent(etReasonJoinOrganization);
        // Checks run in order, so empty text is reported before the city check. Text such as
        // 北京市朝阳区 passes because it contains 市.
        if (reason == null) {
            initReturnBack("救援内容不能为空");
        } else if (!reason.contains("市")) {
            initReturnBack("必须填入市级名称");
        } else {
            new API(this).quickRescue(reason);//已经知道了城市开始救援
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Runs for every reply that reaches this activity, not only quickRescue.
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI){
            case API.whichAPI.quickRescue:
                if(base.getCode().equals("10000")){
                   showToast("发布救援成功！");
                }else {
                    showToast(base.getMsg());
                }
                break;

        }
    }
}
