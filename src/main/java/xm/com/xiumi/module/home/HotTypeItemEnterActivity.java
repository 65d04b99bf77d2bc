/*
 * Shows one of three list screens in the hot_type_list container, chosen from the launching
 * intent: a keyword search, the all-categories fragment, or a single category's list. In both list
 * modes, four buttons in a radio group open dropdown popups for sex, distance, age and price.
 * Picking an option stores a string in one of four filter fields, and refreshSearchUI then sends
 * all four filters plus the keyword to the NearListFragment and closes the popup. Each popup's
 * dismiss listener unchecks its button and clears its open flag, and the group listener reads that
 * flag to decide whether to show the popup.
 */
package xm.com.xiumi.module.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.module.near.NearListFragment;

public class HotTypeItemEnterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.select_linearlayout)
    RadioGroup search;

    @Bind(R.id.sex_picker)
    RadioButton sex;
    @Bind(R.id.distance_picker)
    RadioButton distance;
    @Bind(R.id.age_picker)
    RadioButton age;
    @Bind(R.id.price_picker)
    RadioButton price;

    /**
     * Filled by the init*Picker methods; onCheckedChanged calls showAsDropDown on them, so the
     * pickers must be built before the group listener is attached.
     */
    PopupWindow sex_picker;
    PopupWindow distance_picker;
    PopupWindow age_picker;
    PopupWindow price_picker;

    private NearListFragment fragment;

    /**
     * Taken from the intent in onCreate; an absent extra yields null, which TextUtils.isEmpty
     * treats the same as an empty string.
     */
    private String classname = "";
    private String classid = "";

    /**
     * This screen's keyword, read by refreshSearchUI. It is set in onCreate, to null when the
     * extra is absent.
     */
    public String search_keyWorld = "";
    /**
     * Current filter values sent together on every refresh; an empty string is what the all and
     * none options store, and ranges are written as "low-high", for example "0-5000".
     */
    private String search_sex = "";
    private String search_distance = "";
    private String search_age = "";
    private String search_price = "";

    /**
     * True while that filter's popup is shown; set when the popup opens and cleared in its dismiss
     * listener.
     */
    private boolean isSex = false;
    private boolean isDistance = false;
    private boolean isAge = false;
    private boolean isPrice = false;

    /**
     * Used only in the all-categories mode, where the filter bar is hidden.
     */
    private HotAllTypeFragment mHotAllTypeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_type_item_enter);
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // getSupportActionBar needs an action bar from setSupportActionBar or the theme; these
        // calls show an up arrow without the app icon or logo.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            classname = getIntent().getStringExtra("ClassName");
        } catch (Exception e) {
            classname = "";
            e.printStackTrace();
        }

        try {
            search_keyWorld = getIntent().getStringExtra("KeyWord");
        } catch (Exception e) {
            search_keyWorld = "";
            e.printStackTrace();
        }

        //搜索
        if (!TextUtils.isEmpty(search_keyWorld)) {
            setTitle(search_keyWorld);
            fragment = NearListFragment.newInstance("");
            fragment.searchByKey(search_keyWorld);

            // Pickers are built before the group listener is set on the next lines, because that
            // listener shows these popups.
            initSexPicker();
            initDistancePicker();
            initAgePicker();
            initPricePicker();

            search.setOnCheckedChangeListener(this);

            getSupportFragmentManager().beginTransaction().replace(R.id.hot_type_list, fragment).commit();
        }


        // When both a keyword and a class name are present, this block runs second, so its title
        // and fragment replace those set above.
        if (!TextUtils.isEmpty(classname)) {
            setTitle(classname);

            // Matching this fixed label shows HotAllTypeFragment with "ALL" and hides the filter
            // bar, so no pickers are built in this mode.
            if (classname.equals("全部分类")) {
                mHotAllTypeFragment = HotAllTypeFragment.newInstance("ALL");
                search.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.hot_type_list, mHotAllTypeFragment).commit();
            } else {
                // Any other class name is treated as a category, and its list is loaded using the
                // ClassID extra.
                classid = getIntent().getStringExtra("ClassID");
                fragment = NearListFragment.newInstance(classid);
                search.setVisibility(View.VISIBLE);

                initSexPicker();
                initDistancePicker();
                initAgePicker();
                initPricePicker();

                search.setOnCheckedChangeListener(this);

                getSupportFragmentManager().beginTransaction().replace(R.id.hot_type_list, fragment).commit();
            }

        }

    }

    private void initSexPicker() {

        // Inflated with no parent because the popup window, not a view tree, holds and sizes this
        // content.
        View view = LayoutInflater.from(this).inflate(R.layout.skill_picker_layout_sex, null);

        RadioGroup rpSex = (RadioGroup) view.findViewById(R.id.sex_choose);

        rpSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each option stores its value in search_sex and then refreshes. For example, the
                // man option stores "1", so the next request carries sex "1" together with the
                // current distance, age and price.
                switch (i) {
                    case R.id.all:
                        search_sex = "";
                        refreshSearchUI(sex, sex_picker, search_sex, search_distance, search_age, search_price, isSex);
                        break;
                    case R.id.man:
                        search_sex = "1";
                        refreshSearchUI(sex, sex_picker, search_sex, search_distance, search_age, search_price, isSex);
                        break;
                    case R.id.women:
                        search_sex = "0";
                        refreshSearchUI(sex, sex_picker, search_sex, search_distance, search_age, search_price, isSex);
                        break;

                    default:
                        break;
                }

            }
        });

        // The popup is focusable, so the back key or a touch outside can close it, and closing it
        // runs the dismiss listener below.
        sex_picker = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sex_picker.setTouchable(true);
        sex_picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));

        // Runs after any close, whether from refreshSearchUI or from the user. isSex is cleared
        // only after setChecked(false), so if unchecking triggers the group callback, it still
        // sees the flag set and does not reopen the popup.
        sex_picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sex.setChecked(false);
                isSex = false;
            }
        });

    }

    /**
     * Same pattern as the sex picker, filling search_distance and using the isDistance flag.
     */
    private void initDistancePicker() {

        View view = LayoutInflater.from(this).inflate(R.layout.skill_picker_layout_distance, null);

        RadioGroup rgDistance = (RadioGroup) view.findViewById(R.id.distance_choose);

        rgDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.none:
                        search_distance = "";
                        refreshSearchUI(distance, distance_picker, search_sex, search_distance, search_age, search_price, isDistance);
                        break;
                    case R.id.low5km:
                        // For example, choosing low5km stores "0-5000", and refreshSearchUI sends
                        // it with the other three filters and the keyword. The popup is then
                        // dismissed, which unchecks the distance button.
                        search_distance = "0-5000";
                        refreshSearchUI(distance, distance_picker, search_sex, search_distance, search_age, search_price, isDistance);
                        break;
                    case R.id.form5to10:
                        search_distance = "5000-10000";
                        refreshSearchUI(distance, distance_picker, search_sex, search_distance, search_age, search_price, isDistance);
                        break;
                    case R.id.more10:
                        search_distance = "10000-90000000";
                        refreshSearchUI(distance, distance_picker, search_sex, search_distance, search_age, search_price, isDistance);
                        break;

                    default:
                        break;
                }
            }
        });

        distance_picker = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        distance_picker.setTouchable(true);
        distance_picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
        distance_picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                distance.setChecked(false);
                isDistance = false;
            }
        });
    }

    /**
     * Same pattern, filling search_age. Each case id maps to the range string set inside it,
     * whatever the id's name says.
     */
    private void initAgePicker() {

        View view = LayoutInflater.from(this).inflate(R.layout.skill_picker_layout_age, null);
        RadioGroup rgAge = (RadioGroup) view.findViewById(R.id.age_choose);
        rgAge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.low25:
                        search_age = "1-18";
                        refreshSearchUI(age, age_picker, search_sex, search_distance, search_age, search_price, isAge);
                        break;
                    case R.id.none:
                        search_age = "";
                        refreshSearchUI(age, age_picker, search_sex, search_distance, search_age, search_price, isAge);
                        break;
                    case R.id.form25to35:
                        search_age = "18-28";
                        refreshSearchUI(age, age_picker, search_sex, search_distance, search_age, search_price, isAge);
                        break;
                    case R.id.more35:
                        search_age = "28-100";
                        refreshSearchUI(age, age_picker, search_sex, search_distance, search_age, search_price, isAge);
                        break;

                    default:
                        break;
                }
            }
        });

        age_picker = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        age_picker.setTouchable(true);
        age_picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
        age_picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                age.setChecked(false);
                isAge = false;
            }
        });

    }

    /**
     * Same pattern, filling search_price with ranges such as "100-500", or an empty string for
     * none.
     */
    private void initPricePicker() {

        View view = LayoutInflater.from(this).inflate(R.layout.skill_picker_layout_price, null);

        RadioGroup rgPrice = (RadioGroup) view.findViewById(R.id.price_choose);

        rgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.low100:
                        search_price = "0-100";
                        refreshSearchUI(price, price_picker, search_sex, search_distance, search_age, search_price, isPrice);
                        break;
                    case R.id.none:
                        search_price = "";
                        refreshSearchUI(price, price_picker, search_sex, search_distance, search_age, search_price, isPrice);
                        break;
                    case R.id.form100to300:
                        search_price = "100-500";
                        refreshSearchUI(price, price_picker, search_sex, search_distance, search_age, search_price, isPrice);
                        break;
                    case R.id.more300:
                        search_price = "500-10000";
                        refreshSearchUI(price, price_picker, search_sex, search_distance, search_age, search_price, isPrice);
                        break;
                    default:
                        break;
                }
            }
        });

        price_picker = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        price_picker.setTouchable(true);
        price_picker.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
        price_picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                price.setChecked(false);
                isPrice = false;
            }
        });
    }

    /**
     * The parameters share names with the filter fields and are given those fields' current
     * values, so each request sends the full filter set, not only the one that changed.
     */
    private void refreshSearchUI(RadioButton rb, PopupWindow ppw, String search_sex, String search_distance, String search_age, String search_price, boolean isShow) {
        // Keyword and category modes have already created a fragment, so one is made here only if
        // none exists, using the keyword.
        if (fragment == null) {
            fragment = NearListFragment.newInstance(search_keyWorld);
        }
        fragment.searchRequest(search_sex, search_distance, search_age, search_price, search_keyWorld);
        // Dismissing here triggers the popup's dismiss listener, which resets the button and its
        // open flag.
        ppw.dismiss();
    }

    /**
     * Listens to the filter bar: checking one of the four buttons opens its dropdown under that
     * button.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.sex_picker:
                // The flag keeps an open popup from being shown again; it stays true until the
                // dismiss listener clears it.
                if (!isSex) {
                    sex_picker.showAsDropDown(sex);
                    isSex = true;
                    sex.setChecked(true);
                }
                break;
            case R.id.distance_picker:
                if (!isDistance) {
                    distance_picker.showAsDropDown(distance);
                    isDistance = true;
                    distance.setChecked(true);
                }
                break;
            case R.id.age_picker:
                if (!isAge) {
                    age_picker.showAsDropDown(age);
                    isAge = true;
                    age.setChecked(true);
                }
                break;
            case R.id.price_picker:
                if (!isPrice) {
                    price_picker.showAsDropDown(price);
                    isPrice = true;
                    price.setChecked(true);
                }
                break;

            default:
                break;
        }
    }
}
