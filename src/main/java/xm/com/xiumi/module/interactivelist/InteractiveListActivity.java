/*
 * Shows the interactions on one skill (likes, favorites and complaints) as three tabs that swap a
 * fragment into layout_content. The skill id from the "SkillId" extra sits in a static field for
 * the fragments to read. A tab switch first resets all three tabs to their plain style, then
 * highlights the chosen one and shows its count from a static field on the matching request class.
 * countHandler wraps a list fragment's handler so a page reply with what 10 also writes its total
 * onto a tab's text. The favorites tab is selected at start.
 */
package xm.com.xiumi.module.interactivelist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.module.interactivelist.request.GetClickGoodRequest;
import xm.com.xiumi.module.interactivelist.request.GetCollectRequest;
import xm.com.xiumi.module.interactivelist.request.GetTuCaoRequest;
import xm.com.xiumi.util.StringUtils;

public class InteractiveListActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.toolbar)Toolbar toolbar;
    @Bind(R.id.intractive_click_good) LinearLayout clickGood;//点赞
    @Bind(R.id.intractive_collect) LinearLayout collect;//收藏
    @Bind(R.id.intractive_tuCao) LinearLayout tuCao;//吐槽

    @Bind(R.id.intractive_collect_img) ImageView collectImg;
    @Bind(R.id.intractive_collect_text) TextView collectText;

    @Bind(R.id.intractive_click_img) ImageView clickImg;
    @Bind(R.id.intractive_click_text) TextView clickText;

    @Bind(R.id.intractive_tuCao_img) ImageView tuCaoImg;
    @Bind(R.id.intractive_tuCao_text) TextView tuCaoText;

    /**
     * Index 0 likes, 1 favorites, 2 complaints, matching the cases in onClick; created once, so
     * each tab switch reuses the same fragment instance.
     */
    private Fragment[] fragments;
    //传递给子界面请求的ID
    protected static String id; // 我的技能ID 号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout_intractivelist);
        fragments = new Fragment[]{new ClickGoodListFragment(),new CollectListFragment(),new TuCaoFragment()};
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setTitle("互动列表");
        // Stored before the fragment transaction, which commits later, so the list can read the id
        // when it starts.
        id = getIntent().getStringExtra("SkillId");
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, new CollectListFragment())
                .commit();
        // Without resetting first, the previously chosen tab would keep its highlight.
        clearAllStyle();
        collectImg.setImageResource(R.drawable.skillwhitefav);
        collectText.setTextColor(getResources().getColor(R.color.white));
        // An empty count shows "0" rather than a blank label.
        if(!StringUtils.isEmpty(GetCollectRequest.count)){
            collectText.setText(GetCollectRequest.count);
        }else{
            collectText.setText("0");
        }
        collect.setBackgroundColor(getResources().getColor(R.color.colorPrimary_blue_dark));
        clickGood.setOnClickListener(this);
        collect.setOnClickListener(this);
        tuCao.setOnClickListener(this);
    }

    /**
     * Hands a tab's replies to its list; a page also shows the total that came with it on the tab
     * text textId, which is the chosen tab while the list is shown.
     */
    static Handler countHandler(final Fragment list, final Handler listHandler, final int textId) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The list's own handler runs first; the label is updated only while the fragment
                // is attached, since getActivity returns null once it is detached. A reply with
                // arg1 37 sets the text to "37".
                listHandler.handleMessage(msg);
                if (msg.what == 10 && list.isAdded()) {
                    ((TextView) list.getActivity().findViewById(textId)).setText("" + msg.arg1);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.intractive_click_good://点赞
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[0])
                        .commit();
                clearAllStyle();
                clickImg.setImageResource(R.drawable.noclickwhite);
                clickText.setTextColor(getResources().getColor(R.color.white));
                clickGood.setBackgroundColor(getResources().getColor(R.color.colorPrimary_blue_dark));
                // The count replaces the "点赞" label that clearAllStyle just set.
                clickText.setText(""+GetClickGoodRequest.count);
                break;
            case R.id.intractive_collect://收藏
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[1])
                        .commit();
                clearAllStyle();
                collectImg.setImageResource(R.drawable.skillwhitefav);
                collectText.setTextColor(getResources().getColor(R.color.white));
                collect.setBackgroundColor(getResources().getColor(R.color.colorPrimary_blue_dark));
                if(!StringUtils.isEmpty(GetCollectRequest.count)){
                    collectText.setText(GetCollectRequest.count);
                }else{
                    collectText.setText("0");
                }
                break;
            case R.id.intractive_tuCao://吐槽
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[2])
                        .commit();
                clearAllStyle();
                tuCaoImg.setImageResource(R.drawable.roastwhite);
                tuCaoText.setTextColor(getResources().getColor(R.color.white));
                tuCao.setBackgroundColor(getResources().getColor(R.color.colorPrimary_blue_dark));
                tuCaoText.setText(""+GetTuCaoRequest.count);
                break;
        }
    }
    /**
     * Returns every tab to its unselected look, dark blue text on white with the plain icons, and
     * restores the Chinese labels, so only the selected tab shows a count.
     */
    private void clearAllStyle(){
        collectImg.setImageResource(R.drawable.skillnofav);
        collectText.setTextColor(getResources().getColor(R.color.colorPrimary_blue_dark));
        collectText.setText("收藏");
        collect.setBackgroundColor(getResources().getColor(R.color.white));


        clickImg.setImageResource(R.drawable.noclick);
        clickText.setTextColor(getResources().getColor(R.color.colorPrimary_blue_dark));
        clickText.setText("点赞");
        clickGood.setBackgroundColor(getResources().getColor(R.color.white));


        tuCaoImg.setImageResource(R.drawable.roast);
        tuCaoText.setTextColor(getResources().getColor(R.color.colorPrimary_blue_dark));
        tuCaoText.setText("吐槽");
        tuCao.setBackgroundColor(getResources().getColor(R.color.white));
    }
}
