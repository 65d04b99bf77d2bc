/*
 * Collects a booking from three fields and posts it. The date view opens a picker that fills
 * thedate, and the book button checks the two text fields and hands them, with thedate, to send.
 * The reply arrives on handler, which closes the progress dialog opened after sending. send is
 * protected, so a subclass can change which request the same form sends.
 */
package xm.com.xiumi.module.near.detail.skillbook;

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
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.near.request.AddBookRequest;
import xm.com.xiumi.util.StringUtils;

/**
 * Desc：预约技能. A form for the address, the date and the content of a booking of the skill in
 * extra "ID", sent with AddBookRequest (RequireOrderActivity sends the same form for a
 * requirement). The date goes out as epoch seconds, as the order screens read thedate.
 */
public class SkillBookActivity extends BaseActivity {
    private EditText address;
    private TextView date;
    private EditText content;

    /**
     * The chosen day in epoch seconds; empty until a date is picked, and then not sent.
     */
    private String thedate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skill_book_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("预约");

        address = (EditText) findViewById(R.id.book_address);
        date = (TextView) findViewById(R.id.book_date);
        content = (EditText) findViewById(R.id.book_content);
        Button book = (Button) findViewById(R.id.btn_book);
        initProgressDialog("预约中");

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on an earlier pick, because c is
                // a fresh Calendar on every click.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(SkillBookActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar picked = Calendar.getInstance();
                        // clear() zeroes the hour, minute, second and millisecond, so the value is
                        // local midnight of the chosen day; without it the current time of day
                        // would leak into thedate.
                        picked.clear();
                        // DatePicker's month is zero-based like Calendar's, so it is passed on
                        // unchanged.
                        picked.set(year, month, day);
                        // Milliseconds are cut to whole seconds, e.g. 86400000 becomes 86400.
                        thedate = String.valueOf(picked.getTimeInMillis() / 1000);
                        // The shown text uses MM, which is one-based, so a month argument of 0
                        // shows as 01.
                        date.setText(new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book();
            }
        });
    }

    private void book() {
        // StringUtils.isEmpty rejects only null or zero length, so text made of spaces passes;
        // thedate is not checked here.
        if (StringUtils.isEmpty(address.getText().toString())) {
            Toast.makeText(this, "请输入预约地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(content.getText().toString())) {
            Toast.makeText(this, "请输入预约内容", Toast.LENGTH_SHORT).show();
            return;
        }
        send(address.getText().toString(), content.getText().toString(), thedate, handler);
        // The dialog is shown after the request is started; handler dismisses it on any reply.
        mProgressDialog.show();
    }

    protected void send(String address, String content, String thedate, Handler handler) {
        // The booked item comes from the intent extra "ID", and the booker from the logged-in
        // account's mobile.
        AddBookRequest request = new AddBookRequest(getIntent().getStringExtra("ID"), AccountModule.getModule().getUserMobile(),
                address, content, thedate, handler);
        request.doPostWithJson(AddBookRequest.class.getSimpleName());
    }

    /**
     * 10 = booked: toast and close; -10 = refused, with the server's Msg when the request passes it on.
     * Network failures are toasted by the request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, known code or not, closes the dialog first.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            switch (msg.what) {
                case 10:
                    // Toasts use the application context, so they still show after finish() ends
                    // this activity.
                    Toast.makeText(App.getAppContext(), "预约成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -10:
                    Toast.makeText(App.getAppContext(), msg.obj == null ? "预约失败" : (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
