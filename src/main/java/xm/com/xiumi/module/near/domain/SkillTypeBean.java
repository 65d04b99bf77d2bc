/*
 * Carries one skill class (id, name, picture) and can travel in an Intent or Bundle as a
 * Parcelable.
 */
package xm.com.xiumi.module.near.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 技能大类（member_skill_class 的 Data 项）
 */
public class SkillTypeBean implements Parcelable {
    public String id;
    public String classname;
    public String pic;

    public SkillTypeBean() {
    }

    /**
     * Fields are read in the order writeToParcel writes them (id, classname, pic), so adding or
     * reordering a field needs the same change in both.
     */
    protected SkillTypeBean(Parcel in) {
        id = in.readString();
        classname = in.readString();
        pic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(classname);
        dest.writeString(pic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild the bean when unparcelling.
     */
    public static final Creator<SkillTypeBean> CREATOR = new Creator<SkillTypeBean>() {
        @Override
        public SkillTypeBean createFromParcel(Parcel in) {
            return new SkillTypeBean(in);
        }

        @Override
        public SkillTypeBean[] newArray(int size) {
            return new SkillTypeBean[size];
        }
    };
}
