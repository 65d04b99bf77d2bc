package xm.com.xiumi.module.home.order;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.module.home.request.CreateOrderRequest;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.util.StringUtils;

/**
 * Desc：预约需求. A form for the address, the date and the content of an order taking the
 * requirement in extra "id", sent with CreateOrderRequest. The date goes out as epoch seconds, as
 * the order screens read thedate.
 */
public class RequireOrderActivity extends BaseActivity {
    private EditText address;
    private TextView date;
    private EditText content;

    private String requireId;
    /**
     * The chosen day in epoch seconds; empty until a date is picked.
     */
    private String thedate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.require_order_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("预约");

        requireId = getIntent().getStringExtra("id");
        address = (EditText) findViewById(R.id.order_address);
        date = (TextView) findViewById(R.id.order_date);
        content = (EditText) findViewById(R.id.order_content);
        Button order = (Button) findViewById(R.id.btn_order);
        initProgressDialog("预约中");

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(RequireOrderActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(year, month, day);
                        thedate = String.valueOf(picked.getTimeInMillis() / 1000);
                        date.setText(new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order();
            }
        });
    }

    private void order() {
        if (StringUtils.isEmpty(address.getText().toString())) {
            Toast.makeText(this, "请输入预约地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(content.getText().toString())) {
            Toast.makeText(this, "请输入预约内容", Toast.LENGTH_SHORT).show();
            return;
        }
        CreateOrderRequest request = new CreateOrderRequest(handler, requireId, AccountModule.getModule().getUserMobile(),
                address.getText().toString(), content.getText().toString(), thedate);
        request.doPostWithJson(CreateOrderRequest.class.getSimpleName());
        mProgressDialog.show();
    }

    /**
     * 10 = taken: toast and close; -10 = refused, with the server's Msg in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            switch (msg.what) {
                case 10:
                    Toast.makeText(App.getAppContext(), "预约成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -10:
                    Toast.makeText(App.getAppContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
