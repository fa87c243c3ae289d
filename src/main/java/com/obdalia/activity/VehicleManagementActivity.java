/*
 * Lists the user's vehicles with pull-to-refresh and lets each one be deleted after a confirmation
 * dialog. Tapping a vehicle either returns it to the caller or opens it for editing. init sets the
 * row binder and the refresh listener, and replies to both the list and delete requests come back
 * through onCompleteData. A successful delete and every onResume put the list back into its
 * refreshing state, including after returning from the add and edit screens. The page field
 * decides whether arriving rows replace or extend the list.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.constat.Constant;
import com.obdalia.model.VehicleInformation;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VehicleManagementActivity extends BaseActivity {
    @BindView(R.id.rv_vehicleManagement)
    RefreshRecyclerView rvVehicle;
    /**
     * Starts at 1 and is reset to 1 on refresh. Load-more only moves it past 1 while count is
     * greater.
     */
    private int page=1;
    private int count=0;
    /**
     * Caller's mode from the intent extra "type". It is 0 when the extra is absent.
     */
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_management);
        // type SELECTCARD_REQUEST makes a row tap return the vehicle as a result. Any other value
        // opens the edit screen.
        type=getIntent().getIntExtra("type",0);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
      title.setText("车辆管理");
      rvVehicle.setAdapter(R.layout.item_vehiclemanagement, new RefreshViewAdapter.RefreshViewAdapterListener() {
          @Override
          public void setHolder(BaseViewHolder holder, Object object) {
              final VehicleInformation vehicleInformation=(VehicleInformation) object;
              holder.setText(R.id.tv_vehicleName_item,vehicleInformation.getCartype());
              holder.setText(R.id.tv_vehicleNumber_item,"车牌号:"+vehicleInformation.getLicenseplate());
              ImageView ivVehiclePhoto = holder.getView(R.id.img_vehicle_photo_itme);
              // The photo is a square a fifth of the screen width on each side, for example 216
              // for a width of 1080, since size*1.0 equals size.
              int size = (int) (Config.SCREEN_WIDTH * 0.2);
              Picasso.with(VehicleManagementActivity.this).load(API.API_FILES+vehicleInformation.getCarimg()).placeholder(R.mipmap.placehold)
                      .error(R.mipmap.placehold).resize(size, (int) (size*1.0)).centerCrop().into(ivVehiclePhoto);
              holder.setOnClickListener(R.id.tv_deletes_item, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // Asks for confirmation before deleting. The left button only closes the
                    // dialog.
                    initReturnBack("删除车辆信息", "是否删除此车辆信息？", new DialogStringInfo() {
                        @Override
                        public void LeftBtnClick(View v) {
                            dialogMessage.dismiss();
                        }

                        @Override
                        public void RightBtnClick(View v, String string) {
                            dialogMessage.dismiss();
                            // The loading dialog stays up until onCompleteData closes it when the
                            // delete reply arrives.
                            loadingDialog.show();
                            // The id is sent as its decimal string.
                            new API(VehicleManagementActivity.this).delVehiclemanager(vehicleInformation.getId()+"");
                        }
                    },2);
                  }
              });

              holder.setOnClickListener(R.id.layout_vehiclemanagement, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if(type==Constant.SELECTCARD_REQUEST){
                          Intent intent =new Intent();
                          // The whole VehicleInformation object goes back under "card", not a text
                          // form of it.
                          intent.putExtra("card",vehicleInformation);
                          setResult(Constant.SELECTCARD_RESULT,intent);
                          finish();
                      }else {
                          Intent intent =new Intent(VehicleManagementActivity.this,UpdateVehicleInformationActivity.class);
                          intent.putExtra("info",vehicleInformation);
                          goActivity(intent);
                      }
                  }
              });
          }
      });

        rvVehicle.addItemDecoration(new ItemDecoration(1, 80));
        rvVehicle.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
              @Override
              public void onRefresh() {
                  page=1;
                  new API(VehicleManagementActivity.this).getVehiclemanagerByUserId();
              }

              @Override
              public void onLoadMore() {
                    // A further request goes out only while count is greater than page.
                    if(count>page){
                        page++;
                        new API(VehicleManagementActivity.this).getVehiclemanagerByUserId();
                    }
              }
          });
        rvVehicle.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Every reply ends the refresh indicator and closes the loading dialog before the reply is
        // examined.
        if(rvVehicle!=null) {
            rvVehicle.setRefreshing(false);
        }
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.getVehiclemanagerByUserId:
                if (base.getCode().equals("10000")) {
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < listData.size(); i++) {
                        VehicleInformation vehicleInformation = (VehicleInformation) listData.get(i);
                        list.add(vehicleInformation);
                    }
                    // Page 1 replaces the rows. Any later page is appended.
                    if(page==1){
                        rvVehicle.setData(list);
                    }else {
                        rvVehicle.addData(list);
                    }
                }else{
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.delVehiclemanager:
                if (base.getCode().equals("10000"))
                {
                   // After a successful delete the list is marked refreshing again. The delete
                   // reply's own data is not used here.
                   rvVehicle.setRefreshing(true);
                   showToast("删除成功");
                }else{
                    showToast(base.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including right after onCreate, where init has
        // already set it once.
        rvVehicle.setRefreshing(true);
    }

    @OnClick(R.id.bt_rv_vehicle_management)
    public void onViewClicked() {
        // Opens AddVehicleActivity. When the user comes back, onResume puts the list into its
        // refreshing state again.
        goActivity(AddVehicleActivity.class);
    }
}
