/*
 * Runs a search screen in which a typed keyword, a recommended tag or a history row each lead to
 * startActivityBySearch. That method moves the keyword to the front of the in-memory history and
 * opens HotTypeItemEnterActivity with the keyword. The history is read once from the
 * "History_temp" preferences as a JSON array on the first onResume. HistoryAdapter displays it by
 * sharing the same list object. onDestroy writes the list back, and setClear wipes both the
 * preferences and the list.
 */
package xm.com.xiumi.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.widget.ListViewForScrollView;
import xm.com.xiumi.widget.flowlayout.FlowLayout;
import xm.com.xiumi.widget.flowlayout.TagAdapter;
import xm.com.xiumi.widget.flowlayout.TagFlowLayout;

public class SearchSkillActivity extends BaseActivity {

    @Bind(R.id.search_toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_search_search)
    EditText search;
    @Bind(R.id.tab_search_)
    ImageView img;
    @Bind(R.id.tab_search_cancel)
    TextView cancel;
    @Bind(R.id.search_keyword)
    TagFlowLayout layout;
    @Bind(R.id.search_history)
    ListViewForScrollView listView;
    @Bind(R.id.clear_history)
    TextView clear;
    private SharedPreferences mySharedPreferences;
    /**
     * Tag positions index this array directly, both when a tag is drawn and when one is clicked.
     */
    private final String[] recommendeds = {"美", "爱逛街", "看电影", "家教", "享美食", "运动健身", "旅游驴友", "采摘", "IT", "把你逗笑", "玩游戏",
            "装修", "培训", "公益服务", "设计", "电脑维修", "唱歌"};

    /**
     * The adapter holds this same list object, so changes made here show up after
     * notifyDataSetChanged.
     */
    private List<String> history = new ArrayList<String>();
    private HistoryAdapter adapter = null;
    /**
     * Limits the preference read to the first resume, so entries added by searches are not
     * overwritten when the user returns to this screen.
     */
    private boolean isFirst = true;
    private String keyword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout_search);
        // Binding must come before the toolbar and the listener setup below, because both use the
        // bound fields.
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        searchInit();
        cancelInit();
        tagInit();
    }

    @OnClick(R.id.clear_history)
    public void setClear(TextView tv) {
        // Clears every key in the history file and empties the list in place, so the adapter's
        // shared reference sees an empty list. It also hides the clear button.
        mySharedPreferences = getSharedPreferences("History_temp", MODE_PRIVATE);
        mySharedPreferences.edit().clear().commit();
        history.clear();
        tv.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void searchInit() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action (no event) or the key-down event (action 0) starts a
                // search, so a key's up event does not search a second time; a search is handled
                // here, so the editor sends no ENTER key of its own, and anything else keeps its
                // default handling.
                if (event == null || event.getAction() == 0) {
                    InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Stored in the field so the keyword that was actually searched is kept.
                    keyword = search.getText().toString();
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    startActivityBySearch(keyword);
                    return true;
                }
                return false;
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable shadows the field, so a click on the icon leaves the stored
                // keyword unchanged.
                String keyword = search.getText().toString();

                startActivityBySearch(keyword);
            }
        });
    }

    private void startActivityBySearch(String keyword) {
        // A null or empty keyword does nothing: it adds no history entry and opens no screen.
        if (!TextUtils.isEmpty(keyword)) {
            Intent intent = new Intent(this, HotTypeItemEnterActivity.class);
            intent.putExtra("KeyWord", keyword);
            // Removes the earlier copy, so the keyword appears only once, at the front. For
            // example, history [a, b, c] searched for b becomes [b, a, c].
            for (int i = 0; i < history.size(); i++) {
                if (keyword.equals(history.get(i))) {
                    history.remove(i);
                }
            }
            // The list is only changed here, and the view is refreshed by the notifyDataSetChanged
            // in onResume when the user comes back.
            history.add(0, keyword);
            startActivity(intent);
        }
    }

    private void cancelInit() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void tagInit() {
        layout.setAdapter(new TagAdapter<Object>(recommendeds) {
            @Override
            public View getView(FlowLayout parent, int position, Object s) {
                TextView tv = new TextView(SearchSkillActivity.this);
                // The size is in sp and the padding is in pixels, because these are the TextView
                // defaults.
                tv.setTextSize(15);
                tv.setPadding(20, 10, 20, 10);
                tv.setTextColor(getResources().getColor(R.color.search_keyword));
                tv.setText(recommendeds[position]);
                return tv;
            }
        });

        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String keyword = recommendeds[position];
                startActivityBySearch(keyword);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the box every time the screen returns, so the previous query is not shown again.
        keyword = "";
        search.setText("");
        if (isFirst) {
            getHistoryBySp();
            isFirst = false;
        }

        if (history != null) {
            if (!history.isEmpty()) {

                // The adapter is only created once there is history to show, and later resumes
                // just refresh it. The clear button appears only when history is non-empty.
                if (adapter == null) {
                    adapter = new HistoryAdapter(history, this);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
                clear.setVisibility(View.VISIBLE);
            }
        } else {
            // history is only null here if the stored JSON parsed to null, and an empty list then
            // replaces it.
            history = new ArrayList<String>();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The whole list is saved, including entries past the ten that are shown.
        saveList();
        isFirst = false;
    }

    /**
     * Replaces the history field with the parsed list rather than filling the old one. This runs
     * before the adapter exists, so the adapter receives the parsed list.
     */
    private List<String> getHistoryBySp() {
        mySharedPreferences = getSharedPreferences("History_temp", MODE_PRIVATE);
        String strJson = mySharedPreferences.getString("History", "");
        if (!TextUtils.isEmpty(strJson)) {
            history.clear();
            history = (List<String>) JSON.parse(strJson);
        }
        return history;
    }

    private void saveList() {
        mySharedPreferences = getSharedPreferences("History_temp", MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //1.先把List转换成json
        String JsonStr = JSON.toJSONString(history);
        //2.再写进xml文件里
        editor.putString("History", JsonStr);
        // commit writes the change synchronously before onDestroy continues.
        editor.commit();
    }

    class HistoryAdapter extends BaseAdapter {

        private List<String> list;
        private Context context;

        public HistoryAdapter(List<String> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Shows at most the ten most recent entries, because new searches are inserted at
            // index 0.
            return list.size() < 10 ? list.size() : 10;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_layout_search_history_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.search_history_tv);
            tv.setText(list.get(position));
            // The listener is set again on every bind, because a recycled row may now stand for a
            // different position.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searching from a row moves that entry back to the top of the history.
                    startActivityBySearch(list.get(position));
                }
            });
            return convertView;
        }
    }

}
