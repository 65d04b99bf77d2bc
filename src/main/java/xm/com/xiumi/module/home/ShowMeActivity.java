/*
 * Shows a list of show items fetched by GetShowMeShowRequest for a page number. The reply arrives
 * on handler with what 10, which dismisses the progress dialog, advances Index and hands the list
 * to the adapter. onCreate sets up the toolbar, allows pulling only from the bottom, shows the
 * progress dialog and requests the first page. Tapping an item opens ADtoWebActivity with that
 * item's url and title.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.module.home.adapter.ShowMeAdapter;
import xm.com.xiumi.module.home.bean.ShowMeBean;
import xm.com.xiumi.module.home.request.GetShowMeShowRequest;

public class ShowMeActivity extends BaseActivity {

    @Bind(R.id.show_me_list)
    PullToRefreshListView listView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private ShowMeAdapter adapter;
    /**
     * The page number for the next request. It starts at 1 and advances only when a successful
     * result with what 10 arrives.
     */
    private int Index = 1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, so it also closes when a message other
            // than 10 arrives.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            switch (msg.what) {
                case 10:
                    Index++;
                    List<ShowMeBean> showMeList = (List<ShowMeBean>) msg.obj;
                    adapter.setList(showMeList);
                    adapter.notifyDataSetChanged();
                    // Ends the pull indicator once the new data has been shown.
                    listView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.showme_show_show_layout);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Only valid after setSupportActionBar above has installed the toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("小觅秀秀");
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new ShowMeAdapter(this);
        listView.setAdapter(adapter);
        // The dialog is set up before the first request, and handler dismisses it when the reply
        // arrives.
        initProgressDialog("小觅正在努力加载中...");
        sendRequest(Index);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShowMeActivity.this, ADtoWebActivity.class);
                // List positions include the header row of the pull-to-refresh list, so position 1
                // is adapter item 0.
                intent.putExtra("UrlFromAD", adapter.getList().get(position - 1).url);
                intent.putExtra("TitleFromAD", adapter.getList().get(position - 1).title);
                startActivity(intent);
            }
        });
    }

    private void sendRequest(int i) {
        GetShowMeShowRequest request = new GetShowMeShowRequest(handler, i);
        request.doPostWithJson(GetShowMeShowRequest.class.getSimpleName());
    }
}
