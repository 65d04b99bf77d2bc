/*
 * Carries one skill subclass, its id and name, and can travel in an Intent or Bundle as a
 * Parcelable.
 */
package xm.com.xiumi.module.near.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 技能小类（member_skill_class_small 的 Data 项）
 */
public class SmallTypeBean implements Parcelable {
    public String id;
    public String classname;

    public SmallTypeBean() {
    }

    /**
     * Reads id, then classname, the order writeToParcel uses; the two must change together.
     */
    protected SmallTypeBean(Parcel in) {
        id = in.readString();
        classname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(classname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the bean.
     */
    public static final Creator<SmallTypeBean> CREATOR = new Creator<SmallTypeBean>() {
        @Override
        public SmallTypeBean createFromParcel(Parcel in) {
            return new SmallTypeBean(in);
        }

        @Override
        public SmallTypeBean[] newArray(int size) {
            return new SmallTypeBean[size];
        }
    };
}
