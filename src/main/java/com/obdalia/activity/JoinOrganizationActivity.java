/*
 * Sends a request to join an organization. The organization id comes from the launching intent's
 * "id" extra, and the confirm button sends the typed reason with a bundled raw image stream. The
 * API result arrives in onCompleteData, which closes the loading dialog and then either finishes
 * the screen or shows the server message.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;

import java.io.InputStream;
import java.util.List;

/**
 *加入组织部分
 */
public class JoinOrganizationActivity extends BaseActivity {

    @BindView(R.id.et_reason_join_organization)
    EditText etReasonJoinOrganization;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_organization);
        // Bound after setContentView so the reason field can be found in the inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        title.setText("加入组织");
        id= getIntent().getStringExtra("id");
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // With no id extra, a tap on confirm does nothing.
        if(!TextUtils.isEmpty(id))
        {
            joinOrganization();
        }
    }

    public void joinOrganization()
    {
        String reason=Tool.getTextViewContent(etReasonJoinOrganization);
        // A null reason stops here with a prompt and sends no request.
        if(reason==null){
            initReturnBack("申请理由不能为空");
        }else {
            InputStream inputStream1= getResources().openRawResource(R.raw.icon_dog);
            loadingDialog.show();
            new API(this).joinOrganization(reason,id,inputStream1);
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // Closes the dialog shown before the request, whatever the API id.
        closeLoadingDialog();
        switch (whichAPI){
            case API.whichAPI.joinOrganization:
                // Only code "10000" counts as success; any other code shows the server's message
                // and keeps the screen open.
                if(base.getCode().equals("10000")){
                    showToast("申请成功！等待管理员审核");
                    finishAnim();
                }else {
                    showToast(base.getMsg());
                }
                break;
        }
    }
}
