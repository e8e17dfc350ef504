/*
 * Collects the details of a new activity through pickers and child screens, then submits them to
 * ActDataClient. Taps on the form rows reach onClick, which either opens a picker (date then time,
 * count, price, type) or starts SelectActPriceActivity. The picker callbacks and onActivityResult
 * write the chosen values into shared fields and mirror them on the labels. On submit, the dates
 * are checked first. Next an optional image upload runs on a worker thread, and then uploadTask is
 * posted to the main-thread Handler. uploadTask validates the remaining fields and sends the
 * request, and on success the screen closes.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.main.fragment.information.bean.RefreshEvent;
import com.garravia.mobile.utils.CalendarHelper;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommitActActivity extends BaseActivity {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.nav)
    RelativeLayout nav;

    /**
     * Set from the image-picker result (request 10006). When it is non-empty, submit uploads this
     * file before building the request.
     */
    private String localImagePath;
    /**
     * Server path taken from the upload response. uploadTask refuses to submit while it is empty,
     * and it keeps its value from an earlier upload.
     */
    private String imageUrl;
    private String content;
    private String hdNumber;

    /**
     * Times are stored in seconds since the epoch (picker millis / 1000). A value of 0 means the
     * time has not been chosen yet.
     */
    private long longStartDate;
    private long longEndDate;
    private long longJzDate;

    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.jz_time)
    TextView jzTime;

    @Bind(R.id.select_time_view)
    LinearLayout selectTimeView;

    private String tempStartDate;
    private String tempEndDate;

    /**
     * Each picker is built on first use and then reused, so it keeps the last selection between
     * openings.
     */
    private OptionPicker numPicker;
    private OptionPicker pricePicker;

    private String[] intArr;

    /**
     * Set only from a child-screen result (request 10004, result 10000). Like content and
     * hdNumber, it is still null at submit if it was never chosen.
     */
    private String cp;

    private String personNum;
    private String actPrice;
    /**
     * Starts empty and is reset to "" when the online type is chosen, so online activities are
     * submitted with no address.
     */
    private String address = "";

    @Bind(R.id.yqrs_txt)
    TextView yqrsTxt;
    @Bind(R.id.yqrs_view)
    RelativeLayout yqrsView;
    @Bind(R.id.hdfs_txt)
    TextView hdfsTxt;
    @Bind(R.id.hdfs_view)
    RelativeLayout hdfsView;
    @Bind(R.id.rjxf_txt)
    TextView rjxfTxt;
    @Bind(R.id.rjxf_view)
    RelativeLayout rjxfView;
    @Bind(R.id.cbdw_txt)
    TextView cbdwTxt;
    @Bind(R.id.cbdw_view)
    RelativeLayout cbdwView;
    @Bind(R.id.hdjs_1)
    RelativeLayout hdjs1;
    @Bind(R.id.hdjs_view)
    RelativeLayout hdjsView;
    @Bind(R.id.hdjs_c)
    TextView hdjsC;
    @Bind(R.id.icon_hb)
    ImageView iconHb;
    @Bind(R.id.et_act_title)
    EditText etActTitle;
    @Bind(R.id.txt_hb)
    TextView txtHb;
    @Bind(R.id.et_act_starttime)
    TextView etActStarttime;
    @Bind(R.id.et_act_endtime)
    TextView etActEndtime;
    @Bind(R.id.et_act_jztime)
    TextView etActJztime;
    @Bind(R.id.hdqh_txt)
    TextView hdqhTxt;
    @Bind(R.id.hdqh_view)
    RelativeLayout hdqhView;
    @Bind(R.id.hddz_view)
    RelativeLayout hddzView;
    @Bind(R.id.hddz_1)
    RelativeLayout hddz1;
    @Bind(R.id.hddz_c)
    TextView hddzC;
    @Bind(R.id.hddz_hint_txt)
    TextView hddzHintTxt;

    private OptionPicker actTypePicker;
    private String actType;//1、线下活动 2、线上活动


    @OnClick({R.id.back, R.id.title, R.id.btn_validation, R.id.icon_hb, R.id.ks_view, R.id.js_view, R.id.jz_view, R.id.yqrs_view, R.id.hdfs_view, R.id.rjxf_view, R.id.cbdw_view, R.id.hdjs_view, R.id.hddz_view,R.id.hdqh_view})
    public void onClick(View view) {
        // Date rows chain two dialogs: the date listener opens the time picker, and only the time
        // callback stores the value, so cancelling either dialog leaves the previous value in
        // place.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ks_view:
                CalendarHelper.showData(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, final int dayOfMonth) {
                        CalendarHelper.showTime(new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                                String finalHour;
                                String finalMinute;


                                // The hour and minute are padded to two digits, for example hour 9
                                // and minute 5 give "09" and "05". The day is not padded.
                                finalHour = "" + (hourOfDay < 10 ? "0" : "") + hourOfDay;
                                finalMinute = "" + (minute < 10 ? "0" : "") + minute;


                                // The picker's month is zero-based, hence month + 1, so month 0
                                // becomes "1". SimpleDateFormat accepts unpadded numbers when
                                // parsing and reads the text in the device's default time zone.
                                String string = year + "-" + (month + 1) + "-" + dayOfMonth + " " + finalHour + ":" + finalMinute + ":00";
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date date = format.parse(string);
                                    Long timeStramp = date.getTime();

                                    // The stored value is in seconds and goes to the server, while
                                    // the label is still built from the full millisecond value.
                                    longStartDate = timeStramp / 1000;
                                    etActStarttime.setText(Utils.timeParse(timeStramp));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, getFragmentManager(), "b");

                    }
                }, getFragmentManager(), "a", getResources().getColor(R.color.defaultTextColor));
                break;

            // Same date-then-time flow as the start row, but the result goes to longEndDate and
            // etActEndtime.
            case R.id.js_view:
                CalendarHelper.showData(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, final int dayOfMonth) {


                        CalendarHelper.showTime(new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                                String finalHour;
                                String finalMinute;


                                finalHour = "" + (hourOfDay < 10 ? "0" : "") + hourOfDay;
                                finalMinute = "" + (minute < 10 ? "0" : "") + minute;


                                String string = year + "-" + (month + 1) + "-" + dayOfMonth + " " + finalHour + ":" + finalMinute + ":00";
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date date = format.parse(string);
                                    Long timeStramp = date.getTime();

                                    longEndDate = timeStramp / 1000;
                                    etActEndtime.setText(Utils.timeParse(timeStramp));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, getFragmentManager(), "b");


                    }
                }, getFragmentManager(), "a", getResources().getColor(R.color.defaultTextColor));
                break;
            // Same flow again, this time for the deadline, which submit requires to be before the
            // end time.
            case R.id.jz_view:
                CalendarHelper.showData(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, final int dayOfMonth) {


                        CalendarHelper.showTime(new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                                String finalHour;
                                String finalMinute;


                                finalHour = "" + (hourOfDay < 10 ? "0" : "") + hourOfDay;
                                finalMinute = "" + (minute < 10 ? "0" : "") + minute;


                                String string = year + "-" + (month + 1) + "-" + dayOfMonth + " " + finalHour + ":" + finalMinute + ":00";
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date date = format.parse(string);
                                    Long timeStramp = date.getTime();

                                    longJzDate = timeStramp / 1000;
                                    etActJztime.setText(Utils.timeParse(timeStramp));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, getFragmentManager(), "b");


                    }
                }, getFragmentManager(), "a", getResources().getColor(R.color.defaultTextColor));


                break;
            case R.id.yqrs_view:

                showNumPick();
                break;
            case R.id.rjxf_view:
                showPricePick();
                break;
            case R.id.cbdw_view:

                // This is the only row that starts SelectActPriceActivity with no extras. The
                // other rows pass a "t" extra with the values shown here.
                SelectActPriceActivity.start(this);
                break;
            case R.id.hdjs_view:
                Intent intent = new Intent();
                intent.putExtra("t", "1");
                // The current description is passed as "txt" only when it is non-empty, so the
                // child screen receives it for editing.
                if (!TextUtils.isEmpty(hdjsC.getText())) {

                    intent.putExtra("txt", hdjsC.getText().toString());
                }
                SelectActPriceActivity.start(this, intent);
                break;
            case R.id.hddz_view:
                Intent intent1 = new Intent();
                intent1.putExtra("t", "5");
                SelectActPriceActivity.start(this, intent1);
                break;
            case R.id.hdfs_view:
                showTypeAct();
                break;
            case R.id.hdqh_view:
                Intent intent2 = new Intent();
                intent2.putExtra("t", "4");
                SelectActPriceActivity.start(this, intent2);
                break;
            case R.id.create_act:

                // The checks run in order and the first one that fails shows its toast and stops.
                // Nothing is shown or sent until all three time rules pass.
                if (longStartDate >= longEndDate) {

                    Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (longStartDate == 0 || longEndDate == 0 || longJzDate == 0) {

                    Toast.makeText(this, "请填写完整的时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (longJzDate >= longEndDate) {

                    Toast.makeText(this, "截止时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return;

                }

                // The progress dialog stays up until uploadTask rejects a field, the upload fails,
                // or the request finishes. Each of those paths dismisses it.
                DialogMaker.showProgressDialog(this, "发布中", false).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                // When an image was picked, it is uploaded first and uploadTask runs only after
                // the upload succeeds. Otherwise uploadTask runs at once and relies on an imageUrl
                // left by an earlier upload.
                if (!Utils.isEmpty(localImagePath)) {
                    ActDataClient.getInstance().uploadImage(localImagePath, new MyCallBack<String>() {
                        @Override
                        public void onSuccess(final String result) {
                            super.onSuccess(result);
                            // The response is parsed on a new thread, which writes imageUrl and
                            // then hands off to the main thread through the Handler, because
                            // uploadTask touches views and shows toasts.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, Object> res = GsonUtils.fromJson(result, Map.class);
                                    String re = res.get("code") + "";
                                    // imageUrl is set only when the response code is "1022", read
                                    // from data.file_info.filename.file_path. With any other code,
                                    // uploadTask still runs and then stops at the empty-image
                                    // check.
                                    if (re.equals("1022")) {
                                        Map<String, Object> date = (Map<String, Object>) res.get("data");
                                        Map<String, Object> filename = (Map<String, Object>) ((Map<String, Object>) date.get("file_info")).get("filename");
                                        imageUrl = (String) filename.get("file_path");
                                    }
                                    uploadHander.post(uploadTask);
                                }
                            }).start();

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // A failed upload only dismisses the dialog; uploadTask is not posted,
                            // so nothing is submitted.
                            DialogMaker.dismissProgressDialog();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
                } else {
                    uploadHander.post(uploadTask);
                }
                break;

            case R.id.icon_hb:
                // Asks for one image cropped to 720×720. Request code 10006 routes the result to
                // the image branch of onActivityResult.
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                PickImageHelper.pickImage(CommitActActivity.this, 10006, option);
                break;

        }
    }

    private void showNumPick() {

        if (numPicker != null) {
            numPicker.show();
            return;
        }

        // The 2000 labels are built once and kept: index i holds i + 1, so the choices run from
        // "1" to "2000". The picker returns the label, not the index.
        if (intArr == null) {

            intArr = new String[2000];
            for (int i = 0; i <= 1999; i++) {
                intArr[i] = "" + (i + 1);
            }
        }

        numPicker = new OptionPicker(this, intArr);
        numPicker.setOffset(2);
        numPicker.setSelectedIndex(0);
        numPicker.setTextSize(14);
        numPicker.setTextColor(getResources().getColor(R.color.textColor));
        numPicker.setLineColor(getResources().getColor(R.color.textColor));
        numPicker.setAnimationStyle(R.style.AnimBottom);

        numPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {

                personNum = option;
                yqrsTxt.setText(option + " 人");

            }
        });
        numPicker.show();
    }

    private void showPricePick() {

        if (pricePicker != null) {
            pricePicker.show();
            return;
        }

        // Index 0 is "0" and index i holds i × 10, for example index 5 gives "50" and the last
        // index, 299, gives "2990".
        String[] arr = new String[300];
        arr[0] = "0";
        for (int i = 1; i <= 299; i++) {
            arr[i] = "" + (i * 10);
        }

        pricePicker = new OptionPicker(this, arr);
        pricePicker.setOffset(2);
        pricePicker.setSelectedIndex(0);
        pricePicker.setTextSize(14);
        pricePicker.setTextColor(getResources().getColor(R.color.textColor));
        pricePicker.setLineColor(getResources().getColor(R.color.textColor));
        pricePicker.setAnimationStyle(R.style.AnimBottom);
        pricePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {

                actPrice = option;
                // The compare is on the label string, so only the "0" entry shows the free label
                // (免费). Every other value shows the amount followed by 元.
                if (actPrice.equals("0")) {
                    rjxfTxt.setText("免费");
                } else {

                    rjxfTxt.setText(actPrice + "元");
                }


            }
        });
        pricePicker.show();


    }


    private void showTypeAct() {

        if (actTypePicker != null) {
            actTypePicker.show();
            return;
        }


        actTypePicker = new OptionPicker(this, new String[]{"线上活动", "线下活动"});

        actTypePicker.setOffset(2);
        // Index 1 is the second entry, "线下活动", so the picker opens on the offline type.
        actTypePicker.setSelectedIndex(1);
        actTypePicker.setTextSize(14);
        actTypePicker.setTextColor(getResources().getColor(R.color.textColor));
        actTypePicker.setLineColor(getResources().getColor(R.color.textColor));
        actTypePicker.setAnimationStyle(R.style.AnimBottom);
        actTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                if (option.equals("线上活动")) {

                    actType = "2";
                    hdfsTxt.setText("线上活动");
                    // Choosing online hides the address text, shows "无" in the hint, makes the
                    // address row unclickable and clears address.
                    hddzC.setVisibility(View.GONE);
                    hddzHintTxt.setText("无");
                    hddzView.setClickable(false);
                    address = "";
                } else {
                    actType = "1";
                    hdfsTxt.setText("线下活动");
                    hddzC.setVisibility(View.VISIBLE);
                    hddzView.setClickable(true);

                    // Choosing offline again restores address from the label kept in hddzC, so an
                    // address entered before switching to online is not lost.
                    if (!TextUtils.isEmpty(hddzC.getText())) {
                        address = hddzC.getText().toString();
                    }
                }


            }
        });
        actTypePicker.show();
    }


    public static void start(Activity context) {
        start(context, null);
    }

    /**
     * Extras are copied only when given. The caller receives this screen's result under request
     * code 10003, and FLAG_ACTIVITY_SINGLE_TOP keeps a second copy from stacking on top of an
     * existing one.
     */
    public static void start(Activity context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, CommitActActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivityForResult(intent, 10003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_act);

        // The bind has to come after setContentView, because the binder looks up every required
        // view in the inflated layout and throws if any is missing.
        ButterKnife.bind(this);

        initTime();
        initDate();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10004 covers all SelectActPriceActivity screens, and resultCode tells which
        // value came back. Each branch stores the "data" extra in its field and shows it on the
        // matching label.
        if (requestCode == 10004) {

            if (resultCode == 10000) {

                cp = data.getStringExtra("data");
                cbdwTxt.setText(cp);
            } else if (resultCode == 10005) {
                // The description label is hidden when an empty string comes back, and its text is
                // replaced either way.
                if (!data.getStringExtra("data").equals("")) {
                    hdjsC.setVisibility(View.VISIBLE);
                } else {
                    hdjsC.setVisibility(View.GONE);
                }
                content = data.getStringExtra("data");
                hdjsC.setText(data.getStringExtra("data"));
            } else if (resultCode == 10007) {

                personNum = data.getStringExtra("data");
                yqrsTxt.setText(data.getStringExtra("data"));

            } else if (resultCode == 10006) {

                // The price is tested numerically, so for example "0.00" gives 0 and shows the
                // free label, while "25" shows "25元". parseDouble throws on non-numeric text
                // before actPrice is assigned.
                Double numDouble = Double.parseDouble(data.getStringExtra("data"));
                actPrice = data.getStringExtra("data");

                if (numDouble == 0) {
                    rjxfTxt.setText("免费");
                } else {
                    rjxfTxt.setText(actPrice + "元");
                }

            } else if (resultCode == 10008) {
                hdNumber = data.getStringExtra("data");
                hdqhTxt.setText(data.getStringExtra("data"));
            } else if (resultCode == 10009) {

                if (!data.getStringExtra("data").equals("")) {
                    hddzC.setVisibility(View.VISIBLE);
                } else {
                    hddzC.setVisibility(View.GONE);
                }
                address = data.getStringExtra("data");
                hddzC.setText(data.getStringExtra("data"));
            }
        } else if (requestCode == 10006) {
            // The picker may return no intent, or no "file_path", when nothing was chosen. In that
            // case the previous image and hint stay as they are.
            if (data != null) {


                localImagePath = data.getStringExtra("file_path");
                if (localImagePath != null) {
                    Glide.with(this).load(localImagePath).into(iconHb);
                    txtHb.setVisibility(View.GONE);
                }
            }
        }

    }

    private void initDate() {



    }

    private void initTime() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a uploadTask post that is still pending, so it cannot run against this activity
        // after it is destroyed.
        uploadHander.removeCallbacks(uploadTask);
    }

    /**
     * The Handler is created together with the activity on the main thread, so every post runs
     * uploadTask there, including posts from the upload worker thread.
     */
    private Handler uploadHander = new Handler();
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {

            // Every rejection dismisses the dialog shown at submit and uses the application
            // context for its toast, because the task can run after the activity has stopped being
            // shown.
            if (Utils.isEmpty(personNum)) {

                DialogMaker.dismissProgressDialog();
                Toast.makeText(AppCache.getContext(), "请填写活动参加人数", Toast.LENGTH_SHORT).show();
                return;

            }

            if (Utils.isEmpty(imageUrl)) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(AppCache.getContext(), "请选择活动图片", Toast.LENGTH_SHORT).show();
                return;
            }


            if (Utils.isEmpty(longEndDate + "") || Utils.isEmpty(longStartDate + "")) {

                DialogMaker.dismissProgressDialog();
                Toast.makeText(AppCache.getContext(), "请选择活动时间", Toast.LENGTH_SHORT).show();
                return;
            }

            if (Utils.isEmpty(actType)) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(AppCache.getContext(), "请选择活动类型", Toast.LENGTH_SHORT).show();
                return;
            }

            // Times are sent as seconds in decimal strings. A value that was never chosen
            // (content, cp, hdNumber, actPrice) is passed as null, and address is passed as ""
            // unless it was set.
            ActDataClient.getInstance().addActivity(etActTitle.getText().toString(), content, address, personNum, imageUrl, actPrice, longStartDate + "", longEndDate + "", longJzDate + "", cp, actType, hdNumber, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    Map<String, Object> re = GsonUtils.fromJson(result, Map.class);
                    // Only code "1024" counts as success. In that case the activity posts
                    // RefreshEvent("", 3) on the default EventBus before finishing, so subscribers
                    // can reload.
                    if (((String) re.get("code")).equals("1024")) {
                        Toast.makeText(AppCache.getContext(), "发布成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RefreshEvent("", 3));
                        finish();
                    } else {
                        Toast.makeText(AppCache.getContext(), "发布失败", Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // The dialog is closed in onFinished rather than in onSuccess, so it is
                    // dismissed on both the success and failure toasts.
                    DialogMaker.dismissProgressDialog();
                }
            });


        }
    };

}
