/*
 * Collects an organization registration form, checks it field by field, and submits it through
 * API.registeredOrganization, closing the screen once the server reports success. onCreate binds
 * the views and attaches a layout listener that lifts the scroll area above the soft keyboard. It
 * then calls initData, which wires the shared CityDialog and the type popup. Clicks routed through
 * onViewClicked open the area dialog or the type popup, or run the submission. The area dialog
 * fills province, city and area only after selectAddress sets addressType, and the loading dialog
 * shown before a request is closed in onCompleteData.
 */
package com.obdalia.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.net.API;
import com.obdalia.view.CityDialog;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.model.CommonObject;
import com.example.baseproject.util.Tool;
import com.example.baseproject.util.Verify;
import com.example.baseproject.view.CommonPopWindow;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册组织界面
 */

public class RegisteredOrganizationActivity extends BaseActivity {
    @BindView(R.id.tv_Organization_type)
    TextView tvOrganizationType;
    @BindView(R.id.ll_LinearLayout2)
    LinearLayout llLinearLayout2;
    @BindView(R.id.et_Organization_Name)
    EditText etOrganizationName;
    @BindView(R.id.et_Organization_Person_Name)
    EditText etOrganizationPersonName;
    @BindView(R.id.et_Organization_Id_Card)
    EditText etOrganizationIdCard;
    @BindView(R.id.et_Organization_Phone)
    EditText etOrganizationPhone;
    @BindView(R.id.et_Organization_Email)
    EditText etOrganizationEmail;
    @BindView(R.id.tv_Organization_Area)
    TextView tvOrganizationArea;
    @BindView(R.id.ll_Select_Area)
    LinearLayout llSelectArea;
    @BindView(R.id.et_Organization_Reason)
    EditText etOrganizationReason;
    @BindView(R.id.et_Organization_Remarks)
    EditText etOrganizationRemarks;
    @BindView(R.id.tv_Organization_Submit)
    TextView tvOrganizationSubmit;
    @BindView(R.id.et_Organization_Suggest)
    EditText etOrganizationSuggest;
    @BindView(R.id.sl_registed_main)
    ScrollView slRegistedMain;
    /**
     * Stays empty; it only serves as the first item list handed to the CommonPopWindow
     * constructor.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Set from the picked popup item; submission reads the type from the label text instead.
     */
    private String selectedTypeId;
    private CommonPopWindow spinnerPopWindow;
    private List<CommonObject> organizationTypes=new ArrayList<>();
    /**
     * Region ids from the area dialog, null until the first confirm made after selectAddress; they
     * are passed unchanged to the register call.
     */
    private String province, city, area;
    private CityDialog cityDialog;
    /**
     * Set to 1 by selectAddress and never reset, so every later dialog confirm is treated as an
     * area choice.
     */
    private int addressType;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_organization);
        ButterKnife.bind(this);
        // The keyboard listener is attached only on API level 19 and above; on older devices the
        // scroll view keeps its layout margin.
        if (Build.VERSION.SDK_INT >= 19) {
            //   当键盘弹出隐藏的时候会 调用此方法。
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This runs on every global layout pass, including the one caused by
                    // requestLayout below. It settles because a relayout is asked for only when
                    // the margin changes.
                    Rect rect = new Rect();
                    //获取当前界面可视部分
                    decorView.getWindowVisibleDisplayFrame(rect);
                    //获取屏幕的高度
                    int screenHeight = decorView.getRootView().getHeight();
                    //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                    int heightDifference = screenHeight - rect.bottom;
                    // The cast requires the scroll view's parent to be a LinearLayout; another
                    // parent type would throw ClassCastException on the first layout pass. Worked
                    // example: a root height of 1920 with a visible frame bottom of 1200 gives a
                    // bottom margin of 720, so the scroll area ends just above the keyboard.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slRegistedMain.getLayoutParams();
                    if (layoutParams.bottomMargin != heightDifference) {
                        layoutParams.setMargins(0, 0, 0, heightDifference);
                        slRegistedMain.requestLayout();
                    }
                }
            });
        }
        // Runs after ButterKnife.bind so the callbacks it installs can reach the bound views.
        initData();
    }

    private void initData() {
        title.setText("注册组织");
        cityDialog = new CityDialog(this);
        cityDialog.setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {
            @Override
            public void onConfirmClick(String address, String provinceId, String cityId, String areaId) {
                // The dialog is shared, so a confirm only fills the area fields when selectAddress
                // set addressType to 1. Otherwise province, city and area keep their old values.
                if (addressType == 1) {
                    tvOrganizationArea.setText(address);
                    province = provinceId;
                    city = cityId;
                    area = areaId;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        // The ids "1" to "3" line up with the identity values that registeredOrganization derives
        // from the label.
        organizationTypes.add(new CommonObject("1", "汽车救援组织"));
        organizationTypes.add(new CommonObject("2", "公益活动组织"));
        organizationTypes.add(new CommonObject("3", "车友活动组织"));
        // The window starts with the empty list and gets its real items from setData. The location
        // passed to the callback indexes organizationTypes.
        spinnerPopWindow = new CommonPopWindow(this, list);
        spinnerPopWindow.setData(organizationTypes);
        spinnerPopWindow.setCommonPopWindowCallBack(new CommonPopWindow.ICommonPopWindowCallBack() {
            @Override
            public void onCommonPopWindowItemClick(int location) {
                // location must be a valid index into organizationTypes; get throws
                // IndexOutOfBoundsException otherwise.
                CommonObject item =  organizationTypes.get(location);
                tvOrganizationType.setText(item.getTitle());
                selectedTypeId = item.getId();
            }

            @Override
            public void onDismiss(String msg) {
            }
        });
    }

    private void selectAddress() {
        addressType = 1;
        cityDialog.show();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The base class handles the response first, then this screen reacts to it.
        super.onCompleteData(listData, base, whichAPI);
        // The loading dialog closes for every whichAPI, not just the register call. Only
        // registeredOrganization is handled further.
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.registeredOrganization:
                // Only an exact "10000" code counts as success: the pending-review toast is shown
                // and finishAnim closes the screen. Any other code shows the server's msg and
                // keeps the form open for another try.
                if (base.getCode().equals("10000")) {
                    showToast("申请成功！等待管理员审核");
                    finishAnim();
                } else {
                    showToast(base.getMsg());
                }
                break;
        }

    }

    @OnClick({R.id.tv_Organization_Submit, R.id.ll_Select_Area, R.id.tv_Organization_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Select_Area:
                selectAddress();
                break;
            case R.id.tv_Organization_Submit:
                registeredOrganization();
                break;
            case R.id.tv_Organization_type:
                // Reloads the same three types into the popup before each show, anchored to the
                // tapped label.
                spinnerPopWindow.setData( organizationTypes);
                spinnerPopWindow.showPopWindow(view);
                break;
        }
    }

    private void registeredOrganization() {
        String organizedName = Tool.getTextViewContent(etOrganizationName);
        String organizedSuggest = Tool.getTextViewContent(etOrganizationSuggest);
        String contacts = Tool.getTextViewContent(etOrganizationPersonName);
        String idcard = Tool.getTextViewContent(etOrganizationIdCard);
        String phone = Tool.getTextViewContent(etOrganizationPhone);
        String email = Tool.getTextViewContent(etOrganizationEmail);
        String address = Tool.getTextViewContent(tvOrganizationArea);
        String reason = Tool.getTextViewContent(etOrganizationReason);
        String remark = Tool.getTextViewContent(etOrganizationRemarks);
        // Checks run in order and stop at the first failure, which reports its message through
        // initReturnBack and sends nothing. Each format check runs only after its null check, so
        // Verify and isMobileNO never receive null.
        if (organizedName == null) {
            initReturnBack("组织名称不能为空");
        } else if (organizedSuggest == null) {
            initReturnBack("组织简介不能为空");
        } else if (contacts == null) {
            initReturnBack("联系人不能为空");
        } else if (idcard == null) {
            initReturnBack("身份证号码不能为空");
        } else if (!Verify.IDCard(idcard)) {
            initReturnBack("身份证号码格式错误");
        } else if (phone == null) {
            initReturnBack("手机号不能为空");
        } else if (!isMobileNO(phone)) {
            initReturnBack("手机号格式错误");
        } else if (email == null) {
            initReturnBack("邮箱不能为空");
        } else if (!Verify.Email(email)) {
            initReturnBack("邮箱格式错误");
        } else if (address == null) {
            initReturnBack("所在地区不能为空");
        } else if (reason == null) {
            initReturnBack("申请理由不能为空");
        } else {
            // Remarks are optional; a null becomes an empty string before sending.
            if (remark == null) {
                remark = "";
            }
            // identity comes from the label shown, not from selectedTypeId. It stays 0 when the
            // label matches none of the three types.
            int identity = 0;
            if(tvOrganizationType.getText().equals("汽车救援组织")){
                identity=1;
            }else if(tvOrganizationType.getText().equals("公益活动组织")){
                identity=2;
            }else if(tvOrganizationType.getText().equals("车友活动组织")){
                identity=3;
            }
            // Opens the bundled raw resource as a stream and passes it to the request together
            // with the form fields and the selected region ids.
            InputStream is = getResources().openRawResource(R.raw.icon_dog);

            // Shown before the request starts; onCompleteData closes it.
            loadingDialog.show();
            new API(this)
                    .registeredOrganization(reason,remark,organizedName,organizedSuggest,contacts,idcard,phone,email,province,city,area,is,identity);
        }


    }

    /**
     * matches needs the whole string to fit: a 1, then one of 3, 5, 7 or 8, then nine more digits,
     * eleven digits in all. "13812345678" passes; "1381234567" (ten digits) and "+8613812345678"
     * fail. A null argument throws NullPointerException.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3578]\\d{9}";
        return mobiles.matches(telRegex);

    }
}
