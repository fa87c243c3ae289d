// Stand-in for the city-list library (com.lljjcoder.citylist.bean.CityInfoBean): one city (id,
// name, pinyin), Parcelable so CityListSelectActivity can return it under the "cityinfo" extra.
package com.lljjcoder.citylist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfoBean implements Parcelable {
    private String id;
    private String name;
    private String pinYin;

    public CityInfoBean(String id, String name, String pinYin) {
        this.id = id;
        this.name = name;
        this.pinYin = pinYin;
    }

    protected CityInfoBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        pinYin = in.readString();
    }

    public String getName() { return name; }
    public String getPinYin() { return pinYin; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pinYin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override
        public CityInfoBean createFromParcel(Parcel in) {
            return new CityInfoBean(in);
        }

        @Override
        public CityInfoBean[] newArray(int size) {
            return new CityInfoBean[size];
        }
    };

    @Override
    public String toString() {
        return name;
    }
}
