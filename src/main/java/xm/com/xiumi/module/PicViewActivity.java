/*
 * Shows a full-screen, swipeable gallery of images whose paths arrive in the launching Intent.
 * onCreate first runs initData, which reads the path array, the head flag and the start page, and
 * builds one inflated page view per path. Only after that are the counter label and the pager
 * adapter set up from that list. Each page loads its image by prefixing the path with the
 * YXT_SERVICE property, and tapping the page or the photo closes the screen. Swiping keeps the "n
 * / total" label in step with the selected page.
 */
package xm.com.xiumi.module;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;

public class PicViewActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.picview_viewpager)
    PicViewPager picViewPager;
    @Bind(R.id.pic_length)
    TextView picNum;

    /**
     * Page views built by initData, in the same order as the incoming paths; the adapter and the
     * counter both read its size.
     */
    private List<View> data;
    public static final String PICVIEW_KEY = "picview_res";
    public static final String PICPAGER = "NOWPAGER";
    public static final String HEAD = "USERHEAD";
    /**
     * Zero-based start page, shown to the user as one higher.
     */
    private int currentPagerNumber = 0;
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_img_bg)
            .showStubImage(R.drawable.default_img_bg)
            .cacheOnDisk(true)
            .build();

    private boolean isHead = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_view_layout);
        ButterKnife.bind(this);

        initData();//初始化数据

        // For a head picture the counter is hidden; otherwise start page 2 with 5 paths shows as
        // "3 / 5".
        if(isHead){
            picNum.setVisibility(View.GONE);
        }else{
            picNum.setText((currentPagerNumber + 1) +" / "+ data.size());
        }
        PicViewAdapter adapter = new PicViewAdapter(this, data);
        picViewPager.setAdapter(adapter);
        picViewPager.setCurrentItem(currentPagerNumber);
        picViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("POSITION",""+position);
                picNum.setText((position + 1) +" / "+ data.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        data = new ArrayList<View>();
        LayoutInflater mInflater = LayoutInflater.from(this);
        String[] picRes = getIntent().getStringArrayExtra(PICVIEW_KEY);

        isHead = getIntent().getBooleanExtra(HEAD,false);
        Log.e("POSITION",""+isHead);
        // The start page arrives as a string; empty or absent means page 0, and a non-numeric
        // value makes parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(PICPAGER))){
            currentPagerNumber = Integer.parseInt(getIntent().getStringExtra(PICPAGER));
        }else{
            currentPagerNumber = 0;
        }

        // Without a path array the gallery still gets one blank page, with no click handler, so
        // the counter reads "1 / 1".
        if (picRes == null){
            View errorView = mInflater.inflate(R.layout.pic_view_item_layout, null);
            data.add(errorView);
        }else{
            for (int i = 0; i < picRes.length; i++) {
                View picItem = mInflater.inflate(R.layout.pic_view_item_layout,
                        null);
                picItem.setOnClickListener(this);
                PhotoView imageView = (PhotoView) picItem.findViewById(R.id.pic_res_item);
                imageView
                        .setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View view, float x, float y) {
                               finish();
                            }
                        });
                ImageLoader.getInstance().displayImage(Global.getProperty("YXT_SERVICE") + picRes[i], imageView,mOptions);
                data.add(picItem);
            }
        }

    }
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentPagerNumber = 0;
    }
}
