/*
 * Bottom-anchored dialog with three linked wheels for picking a province, a city and a district.
 * Region data is loaded from DBManager into static collections that every instance shares: the
 * province list, cities keyed by province id and districts keyed by city id. Moving the province
 * wheel refills the city wheel and then the district wheel, and moving the city wheel refills only
 * the district wheel, while the three current fields track the selection. Confirm joins the three
 * names into one address and reports it with the three ids to the listener; both buttons dismiss
 * the dialog.
 */
package com.obdalia.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdalia.R;
import com.obdalia.db.DBManager;
import com.obdalia.model.Region;
import com.obdalia.view.widget.OnWheelChangedListener;
import com.obdalia.view.widget.WheelView;
import com.obdalia.view.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityDialog extends Dialog implements OnWheelChangedListener {

    /**
     * 所有省
     */
    public static List<Region> mProvinceDatas = new ArrayList<>();
    /**
     * key - 省 value - 市
     */
    public static Map<String, List<Region>> mCityDatasMap = new HashMap<String, List<Region>>();
    /**
     * key - 市 values - 区
     */
    public static Map<String, List<Region>> mDistrictDatasMap = new HashMap<String, List<Region>>();
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewArea;
    TextView tvConfirm, tvCancel;
    /**
     * Current selection; a level with no entries gets a blank Region, so the confirm handler can
     * still read a name and an id.
     */
    Region mCurrentProvince;
    Region mCurrentCity;
    Region mCurrentDistrict;
    /**
     * Static and overwritten by each constructor; the DBManager calls and the wheel adapters read
     * it.
     */
    private static Context context;
    private View view;
    private ButtonClick buttonClick;
    private SelectionOnClickListener selectionOnClickListener;

    public CityDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        CityDialog.context = context;
        this.view = getLayoutInflater().inflate(R.layout.dialog_adderss, null, false);
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width makes the dialog span the screen edge to edge
        // at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // initView must run before init, because setUpData uses the wheels that initView finds.
        initView();
        init();
    }

    private void initView() {
        buttonClick = new ButtonClick();
        this.mViewProvince = view.findViewById(R.id.id_province_address_dialog);
        this.mViewCity = view.findViewById(R.id.id_city_address_dialog);
        this.mViewArea = view.findViewById(R.id.id_area_address_dialog);
        this.tvConfirm = view.findViewById(R.id.set_address_dialog);
        this.tvCancel = view.findViewById(R.id.cancel_address_dialog);
        this.tvConfirm.setOnClickListener(buttonClick);
        this.tvCancel.setOnClickListener(buttonClick);
        // The dialog listens to all three wheels, and onChanged tells them apart by reference.
        this.mViewProvince.addChangingListener(this);
        this.mViewCity.addChangingListener(this);
        this.mViewArea.addChangingListener(this);
    }

    private void init() {
        // Each collection is queried only while it is empty, so the first dialog pays the database
        // cost and later ones reuse the static data; an empty result is queried again by the next
        // dialog.
        if (mProvinceDatas.size() == 0) {
            mProvinceDatas = DBManager.getInstance(context).selectProvince();
        }
        if (mCityDatasMap.size() == 0) {
            mCityDatasMap = DBManager.getInstance(context).selectCity(mProvinceDatas);
        }
        if (mDistrictDatasMap.size() == 0) {
            // Districts are keyed from the full city list that the no-argument selectCity returns,
            // not from the per-province map.
            mDistrictDatasMap = DBManager.getInstance(context).selectArea(DBManager.getInstance(context).selectCity());
        }

        setUpData();
    }

    private void setUpData() {
        // Only the province wheel gets its adapter here; updateCities and updateAreas set the
        // other two.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<Region>(context, mProvinceDatas));

        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewArea.setVisibleItems(7);
        // Cities must be set first, because updateAreas() reads the mCurrentProvince that
        // updateCities() assigns.
        updateCities();
        // In the usual case updateCities has already called updateAreas, so this repeats it for
        // the same city.
        updateAreas();
    }

    /**
     * 更新城市
     */
    private void updateCities() {
        // The wheel index maps straight into mProvinceDatas, so that list must hold at least one
        // province.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvince = mProvinceDatas.get(pCurrent);
        if (mCurrentProvince.getId().equals("33") || mCurrentProvince.getId().equals("36")) {
            // These provinces have no cities: the city and area wheels are emptied.
            mViewCity.setViewAdapter(new ArrayWheelAdapter<Region>(context, new ArrayList<Region>()));
            mViewArea.setViewAdapter(new ArrayWheelAdapter<Region>(context, new ArrayList<Region>()));
            mCurrentCity = new Region();
            mCurrentDistrict = new Region();
        } else {
            // A province missing from the map gets an empty city wheel instead of a null list.
            List<Region> list = mCityDatasMap.get(mCurrentProvince.getId());
            if (list == null) {
                list = new ArrayList<>();
            }
            mViewCity.setViewAdapter(new ArrayWheelAdapter<Region>(context, list));
            // Resetting to the first city makes updateAreas read index 0; moving the province from
            // index 2 to 5, for example, shows city 0 and its first district.
            mViewCity.setCurrentItem(0);
            updateAreas();
        }
    }

    /**
     * 更新地区
     */
    private void updateAreas() {
        int cCurrent = mViewCity.getCurrentItem();
        // Nothing to do here: updateCities has already set a blank city and district.
        if (mCurrentProvince.getId().equals("33") || mCurrentProvince.getId().equals("36")) {

        } else {
            List<Region> cities = mCityDatasMap.get(mCurrentProvince.getId());
            // A province with no cities has a blank current city, like a city with no districts.
            mCurrentCity = cities == null || cities.isEmpty() ? new Region() : cities.get(cCurrent);

            // With no districts, the wheel shows one blank Region, so mCurrentDistrict is never
            // left null.
            List<Region> list = mDistrictDatasMap.get(mCurrentCity.getId());
            if (list == null || list.size() == 0) {
                list = new ArrayList<>();
                list.add(new Region());
            }
            mViewArea.setViewAdapter(new ArrayWheelAdapter<Region>(context, list));
            mViewArea.setCurrentItem(0);
            mCurrentDistrict = list.get(0);
        }
    }


    public interface SelectionOnClickListener {
        /**
         * itemA, itemB and itemC are the province, city and district ids, in that order.
         */
        void onConfirmClick(String address, String itemA, String itemB, String itemC);

        void onCancelClick();
    }

    @Override
    public void onChanged(final WheelView wheel, int oldValue, final int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewArea) {
            List<Region> areas = mDistrictDatasMap.get(mCurrentCity.getId());
            // newValue indexes the same list that updateAreas gave the wheel; scrolling to index 2
            // of a city with three districts picks areas.get(2).
            mCurrentDistrict = areas == null || areas.isEmpty() ? null : areas.get(newValue);
            if (mCurrentDistrict == null) {
                mCurrentDistrict = new Region();
            }
        }
    }

    public class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.set_address_dialog:
                    if (selectionOnClickListener != null) {
                        // Null names become empty strings, so the joined address has no "null"
                        // text; a province named P with a blank city and district yields just P.
                        // setName writes into the Region objects, which can be entries of the
                        // shared static lists.
                        if (mCurrentProvince.getName() == null) mCurrentProvince.setName("");
                        if (mCurrentCity.getName() == null) mCurrentCity.setName("");
                        if (mCurrentDistrict.getName() == null) mCurrentDistrict.setName("");
                        String address = mCurrentProvince.getName() + mCurrentCity.getName() + mCurrentDistrict.getName();
                        selectionOnClickListener.onConfirmClick(address, mCurrentProvince.getId(), mCurrentCity.getId(), mCurrentDistrict.getId());
                        Log.d("pro", mCurrentProvince.getId());
                    }
                    // Dismissed even when no listener is set.
                    dismiss();
                    break;
                case R.id.cancel_address_dialog:
                    if (selectionOnClickListener != null) {
                        selectionOnClickListener.onCancelClick();
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * With no listener set, both buttons only dismiss the dialog.
     */
    public void setSelectionOnClickListener(SelectionOnClickListener selectionOnClickListener) {
        this.selectionOnClickListener = selectionOnClickListener;
    }
}
