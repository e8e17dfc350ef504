/*
 * Runs the app's main screen: a bottom tab bar that swaps four fragments inside container f1, a
 * side panel of account entries, and an animated publish pop-up with three option buttons.
 * onCreate sets things up in order: it registers a broadcast receiver and the EventBus subscriber,
 * routes any launch intent, builds views, fragments and listeners, shows the home fragment, then
 * starts background requests whose results go into Hawk storage or dialogs. The Hawk key "msg_0"
 * is shared by onResume, MessageReceiver and the system-message click handler to drive the unread
 * dot. Online-status loss reported by the NIM SDK and the "logout" EventBus string both end in
 * logging out and opening the login screen.
 */
package com.garravia.mobile.main.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.event.CloseVideoEvent;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.LoginActivity;
import com.garravia.mobile.main.activity.login.LogoutHelper;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.main.activity.my.MyRecordActivity;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.SelfActivity;
import com.garravia.mobile.main.activity.self.SettingActivity;
import com.garravia.mobile.main.activity.wallet.MyWalletActivity;
import com.garravia.mobile.main.bean.TitleTabBean;
import com.garravia.mobile.main.bean.VersionBean;
import com.garravia.mobile.main.data.CommentClient;
import com.garravia.mobile.main.fragment.ImFragment;
import com.garravia.mobile.main.fragment.IndexSearchFragment;
import com.garravia.mobile.main.fragment.InformationFragment;
import com.garravia.mobile.main.fragment.NewIndexFragment;
import com.garravia.mobile.main.fragment.activitys.activity.CommitActActivity;
import com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity;
import com.garravia.mobile.main.fragment.information.activity.ReleaseInforBeforeActivity;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.main.msgbox.activity.SystMsgActivity;
import com.garravia.mobile.main.msgbox.entity.PushMsgEntity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.main.widget.DragLayout;
import com.garravia.mobile.session.SessionHelper;
import com.garravia.mobile.team.TeamCreateHelper;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.PermissionUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.pay.listener.PayResultListener;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OnClickListener, PayResultListener {

	/**
	 * Extra key set by logout(Context, boolean); onParseIntent only checks whether the key is
	 * present, so a true or a false value both lead to onLogout.
	 */
	private static final String EXTRA_APP_QUIT = "APP_QUIT";
	/**
	 * Request codes that onActivityResult compares to decide which team-creation helper gets the
	 * contacts returned under "RESULT_DATA".
	 */
	private static final int REQUEST_CODE_ADVANCED = 2;
	private static final int REQUEST_CODE_NORMAL = 1;

	/**
	 * Action that registerMessageReceiver filters on; MessageReceiver checks it again before
	 * reading any extras.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.garravia.mobile.MESSAGE_RECEIVED_ACTION";

	public static final String KEY_MESSAGE = "message";

	/**
	 * Extra that carries the JSON push payload which MessageReceiver parses into PushMsgEntity.
	 */
	public static final String KEY_EXTRAS = "extras";

	public static final String KEY_TITLE = "title";

	private static final String TAG = "MainActivity";

	/**
	 * Tab containers and side-panel entries; initEvent attaches their click listeners, so initView
	 * must fill these first.
	 */
	private View indexView, imView, SearchView, informationView, releaseView, personalInfoView, myRecordView, firmOpView,
			CommonWebView, SystemMsgView, myWalletView, sysSettingView;
	private ImageView information_icon, Search_icon, im_icon, releaseBtn, home_icon, sfImgView;
	private TextView information_txt, Search_txt, im_txt, home_txt, userName, company, sfView, sysMsgDot;
	private CircleImageView headView;
	/**
	 * Set by checkVersion only when a newer build is offered, and read by onActivityResult for
	 * request code 10000 to install the APK; it stays empty until then.
	 */
	String saveFilePath = "";
	private IndexSearchFragment indexSearchFragment;
	private NewIndexFragment indexFragment;
	private ImFragment imFragment; // 即时聊天Fragment
	private InformationFragment ifmFragment; // 情报信息Fragment
	private DragLayout dl;
	/**
	 * Holds the four tab fragments in the order im, index, search, information; fragmentHide walks
	 * this list to hide whichever tab is visible before another is shown.
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * Pop-up created by showActDialog; kept as a field so its two image click listeners can cancel
	 * it.
	 */
	Dialog dia;

	/**
	 * Gray used for inactive tab labels; initView parses it, and it stays 0 until then.
	 */
	int textColor = 0;
	private MessageReceiver mMessageReceiver;
	/**
	 * Registered at the end of onCreate and removed in onDestroy. When the status code reports
	 * that the SDK will not log in again automatically, it posts CloseVideoEvent, logs out,
	 * finishes every activity in AppCache.activities (this one included) and opens the login
	 * screen.
	 */
	Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

		@Override
		public void onEvent(StatusCode code) {
			if (code.wontAutoLogin()) {
				EventBus.getDefault().post(new CloseVideoEvent());
				LogoutHelper.logout();
				for (Activity act : AppCache.activities) {
					act.finish();
				}
				LoginActivity.start(MainActivity.this, true);

			}
		}
	};
	NimUserInfo myUserInfo;

	// 申请权限
	private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
		@Override
		public void onPermissionGranted(int requestCode) {
			// Maps the request code reported by PermissionUtils to a toast naming the granted
			// permission; codes 0 to 6 each have a message, and any other code shows nothing.
			switch (requestCode) {
			case 0:
				Toast.makeText(MainActivity.this, "Result Permission Grant CODE_RECORD_AUDIO", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(MainActivity.this, "Result Permission Grant CODE_GET_ACCOUNTS", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(MainActivity.this, "Result Permission Grant CODE_READ_PHONE_STATE", Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				Toast.makeText(MainActivity.this, "Result Permission Grant CODE_CALL_PHONE", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(MainActivity.this, "Result Permission Grant CODE_CAMERA", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(MainActivity.this, "Result Permission Grant CODE_ACCESS_FINE_LOCATION", Toast.LENGTH_SHORT)
						.show();
				break;
			case 6:
				Toast.makeText(MainActivity.this, "Result Permission Grant CODE_ACCESS_COARSE_LOCATION", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	// 初始化控件
	private void initView() {
		// Must run after setContentView, because every lookup reads activity_main, and before
		// initEvent, which attaches listeners to these fields. Each cast assumes the view type
		// declared in the layout.
		textColor = Color.parseColor("#747883");

		releaseAfterView = (RelativeLayout) findViewById(R.id.release_after_view);
		releaseBtn = (ImageView) findViewById(R.id.release_btn);
		blackBgView = (View) findViewById(R.id.black_bg);
		helpCirView = (RelativeLayout) findViewById(R.id.help_btn);
		newCirView = (RelativeLayout) findViewById(R.id.new_btn);
		activityCirView = (RelativeLayout) findViewById(R.id.activity_btn);

		headView = (CircleImageView) findViewById(R.id.ava);
		userName = (TextView) findViewById(R.id.user_name);
		company = (TextView) findViewById(R.id.company);
		sfView = (TextView) findViewById(R.id.sf);
		sfImgView = (ImageView) findViewById(R.id.sf_icon);

		personalInfoView = (View) findViewById(R.id.personal_info_view);
		myWalletView = (View) findViewById(R.id.my_wallet_view);

		SystemMsgView = (View) findViewById(R.id.sys_msg_view);

		CommonWebView = (View) findViewById(R.id.common_web_view);
		myRecordView = (View) findViewById(R.id.my_record_view);
		sysSettingView = (View) findViewById(R.id.sys_setting_view);
		firmOpView = (View) findViewById(R.id.firm_op_view);
		sysMsgDot = (TextView) findViewById(R.id.sys_msg_dot);

		indexView = (View) findViewById(R.id.indexView);
		imView = (View) findViewById(R.id.imView);

		SearchView = (View) findViewById(R.id.SearchView);
		informationView = (View) findViewById(R.id.informationView);
		releaseView = (View) findViewById(R.id.release_view);

		information_icon = (ImageView) findViewById(R.id.information_icon);
		information_txt = (TextView) findViewById(R.id.information_txt);

		Search_icon = (ImageView) findViewById(R.id.Search_icon);
		Search_txt = (TextView) findViewById(R.id.Search_txt);

		im_icon = (ImageView) findViewById(R.id.im_icon);
		im_txt = (TextView) findViewById(R.id.im_txt);

		home_icon = (ImageView) findViewById(R.id.home_icon);
		home_txt = (TextView) findViewById(R.id.home_txt);

	}

	/**
	 * Views for the publish pop-up: the overlay container, the dimmed background and three option
	 * buttons. showReleaseAnim and closeAnimPop are the only methods that change them.
	 */
	RelativeLayout releaseAfterView, helpCirView, newCirView, activityCirView;
	View blackBgView;

	// 发布信息关闭动画弹窗
	void closeAnimPop() {
		// Hides the overlay and the three option buttons, makes the two publish controls clickable
		// again after showReleaseAnim disabled them, and cancels the option buttons' running
		// animations.
		releaseAfterView.setVisibility(View.GONE);
		helpCirView.setVisibility(View.GONE);
		newCirView.setVisibility(View.GONE);
		activityCirView.setVisibility(View.GONE);
		releaseBtn.setClickable(true);
		releaseView.setClickable(true);
		helpCirView.animate().cancel();
		newCirView.animate().cancel();
		activityCirView.animate().cancel();
	}

	// 发布信息按钮点击动画
	void showReleaseAnim() {
		// Both publish controls are disabled first, so a second tap cannot start the sequence
		// again while it is running; closeAnimPop turns them back on.
		releaseBtn.setClickable(false);
		releaseView.setClickable(false);
		releaseAfterView.setVisibility(View.VISIBLE);
		blackBgView.setAlpha(0);
		blackBgView.setVisibility(View.VISIBLE);
		// Tapping the dimmed background outside the options dismisses the pop-up.
		blackBgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimPop();
			}
		});

		// Chains four 200 ms animations through end callbacks. The background fades to 0.8 alpha,
		// then the help button grows in, then the new button, then the activity button, so a full
		// reveal takes about 800 ms. Each button gets this activity as its click listener only
		// when its own step begins.
		blackBgView.animate().alpha(0.8f).setDuration(200).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The button starts at zero alpha and zero scale and then animates to 1, so it
				// grows into place instead of popping in.
				helpCirView.setAlpha(0);
				helpCirView.setScaleX(0);
				helpCirView.setScaleY(0);
				helpCirView.setVisibility(View.VISIBLE);
				helpCirView.setOnClickListener(MainActivity.this);
				helpCirView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(200)
						.setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {

								newCirView.setAlpha(0);
								newCirView.setScaleX(0);
								newCirView.setScaleY(0);
								newCirView.setVisibility(View.VISIBLE);
								newCirView.setOnClickListener(MainActivity.this);
								newCirView.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(200).setListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animation) {

									}

									@Override
									public void onAnimationEnd(Animator animation) {
										activityCirView.setAlpha(0);
										activityCirView.setScaleX(0);
										activityCirView.setScaleY(0);
										activityCirView.setVisibility(View.VISIBLE);
										activityCirView.setOnClickListener(MainActivity.this);
										// Last link of the chain; a null listener means nothing
										// follows the activity button.
										activityCirView.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(200).setListener(null);
									}

									@Override
									public void onAnimationCancel(Animator animation) {

									}

									@Override
									public void onAnimationRepeat(Animator animation) {

									}
								});
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}
						});
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

	}

	/**
	 * EventBus delivers string events here on the main thread. "openMenu" opens SelfActivity,
	 * "readMsg" is passed on to all four fragments, so initData must already have run,
	 * "adminChange" hides the firm entry, and "logout" runs onLogout.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(String event) {// 参数要和我们定义的一致

		if (event.equals("openMenu")) {
			SelfActivity.start(this);
		} else if ("updateUserinfoUI".equals(event)) {
		} else if (event.equals("readMsg")) {
			indexFragment.msgEvent("readMsg");
			indexSearchFragment.msgEvent("readMsg");
			imFragment.msgEvent("readMsg");
			ifmFragment.msgEvent("readMsg");
		} else if (event.equals("adminChange")) {
			firmOpView.setVisibility(View.GONE);
		} else if (event.equals("logout")) {
			onLogout();
		} else if (event.equals("identityChange")) {}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hawk returns "" when the key is absent, which leaves the dot as it is. Only the
		// system-message click handler hides the dot, and it also deletes the key, so the dot does
		// not come back on the next resume.
		if (!Utils.isEmpty(Hawk.get("msg_0", "").toString())) {
			sysMsgDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Registers MessageReceiver for MESSAGE_RECEIVED_ACTION with priority 1000. On API 33 and
	 * above it is registered as not exported, so broadcasts from other apps do not reach it; older
	 * versions use the two-argument overload. onDestroy unregisters it.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMessageReceiver, filter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myUserInfo = NimUserInfoCache.getInstance().getUserInfo(AppCache.getAccount());
		// Receiver and EventBus are registered before onParseIntent, which may call onLogout and
		// finish the activity; onDestroy unregisters both either way.
		registerMessageReceiver();
		EventBus.getDefault().register(this);
		onParseIntent();
		// When this call returns false, a non-cancelable progress dialog is shown and left for the
		// observer to dismiss once data sync completes; when it returns true, no dialog appears.
		if (!LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(new Observer<Void>() {
			@Override
			public void onEvent(Void arg) {
				DialogMaker.dismissProgressDialog();
			}
		})) {
			DialogMaker.showProgressDialog(this, getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
		}

		// Order matters: initView fills the view fields that initEvent uses, and initData creates
		// the fragments that onInit shows in f1.
		initView();
		initData();
		initEvent();

		onInit();
		// The requests below run in the background; their callbacks write into Hawk or open
		// dialogs, and none of them blocks the screen.
		getMajor(Preferences.getUserAccount(), Preferences.getUserToken());
		checkVersion();
		checkNotification();
		checkIsAct();
		getLiveTitleTab();
         // Passing true registers the observer; onDestroy passes false with the same instance to
         // remove it.
         NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);


	}



	/**
	 * Caches the raw JSON under "live_tab_json" only when msg is "success"; an error leaves any
	 * earlier cached value unchanged.
	 */
	private void getLiveTitleTab(){
		InformationDataClient.getInstance().getTitleTab(new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				TitleTabBean bean = GsonUtils.fromJson(result, TitleTabBean.class);
				if(bean.getMsg().equals("success")){
					Hawk.put("live_tab_json", result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}
		});
	}

	private void checkNotification() {
		// Builds a dialog the user must answer with one of its buttons only when notifications are
		// disabled for the app.
		boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
		if (!isEnabled) {
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle("打开通知");
			builder.setMessage("您已关闭律携消息通知，为避免错过新鲜消息，请您打开通知。");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// On API 21 and above it opens the app's notification settings, passing the
					// package name and uid as extras. On API 19 it opens the app details page. On
					// other versions the button only closes the dialog.
					if (android.os.Build.VERSION.SDK_INT >= 21) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						intent.putExtra("app_package", getPackageName());
						intent.putExtra("app_uid", getApplicationInfo().uid);
						startActivity(intent);
					}
					else if (android.os.Build.VERSION.SDK_INT == 19) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
					}
				}
			});
			builder.show();
		}
	}

	private void checkVersion() {
		CommentClient.getInstance().versionUpdate("android", new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// Prompts only when the code is "200", data is present, all four fields are
				// non-empty and the server version code is larger than the installed one. For
				// example, installed 15 and server "16" builds the path "<external
				// storage>/garravia/lv_<versionName>.apk" and shows the update dialog.
				VersionBean bean = GsonUtils.fromJson(result, VersionBean.class);
				if (bean.getCode().equals("200")) {
					if (bean.getData() != null) {
						if (!TextUtils.isEmpty(bean.getData().getVersionCode())
								&& !TextUtils.isEmpty(bean.getData().getDescription())
								&& !TextUtils.isEmpty(bean.getData().getDownloadUrl())
								&& !TextUtils.isEmpty(bean.getData().getVersionName())) {
							int newSionCode = Integer.parseInt(bean.getData().getVersionCode());
							if (Utils.getVersionCode(MainActivity.this) < newSionCode) {
								saveFilePath = Environment.getExternalStorageDirectory() + "/garravia/lv_"
										+ bean.getData().getVersionName() + ".apk";
								// Creates the garravia folder on external storage if it is absent,
								// so the parent of saveFilePath exists before the update dialog
								// uses that path.
								File aa = new File(Environment.getExternalStorageDirectory() + "/garravia");
								if(!aa.exists()){
									aa.mkdirs();
								}
								Utils.showUpdateDialog(MainActivity.this, bean.getData().isUpdate(),
										bean.getData().getDownloadUrl(), saveFilePath, bean.getData().getDescription());
							}
						}
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				T.showShort(MainActivity.this, "获取更新信息失败");

			}
		});
	}

	private void getMajor(String id, String token) {
		// Caches the raw response under "Major" only when its code field equals "1020"; any other
		// code, or an error, leaves the cache untouched.
		RegisterClient.getInstance().selectMajor("", "1", id, token, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				Map map = GsonUtils.fromJson(result, Map.class);
				if (map.get("code").toString().equals("1020")) {
					Hawk.put("Major", result);
					Log.i("专业领域缓存成功",""+result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
	}


	private void checkIsAct() {
		CommentClient.getInstance().isShowPOP(new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				Map map = GsonUtils.fromJson(result, Map.class);
				// Shows the pop-up only when msg is "success" and data.is_pop is true. The casts
				// assume data is a JSON object and is_pop a JSON boolean, which Gson maps to Map
				// and Boolean.
				if (map.get("msg").toString().equals("success")) {
					Map data = (Map) map.get("data");
					if ((boolean) data.get("is_pop")) {
						String imgUrl = data.get("pop_image").toString();
						String detailUrl = data.get("click_icon").toString();
						String CloseUrl = data.get("close_icon").toString();
						showActDialog(CloseUrl, detailUrl, imgUrl);
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

	/**
	 * The argument order is close image, detail image, main image, which matches the call in
	 * checkIsAct. Closing just cancels the dialog; tapping the detail image cancels it and then
	 * opens AdvertisementShareActivity.
	 */
	private void showActDialog(String closeUrl, String detailUrl, String url) {
		dia = new Dialog(MainActivity.this, R.style.edit_AlertDialog_style);
		dia.setContentView(R.layout.activity_start_dialog);
		ImageView img = (ImageView) dia.findViewById(R.id.start_img);
		Glide.with(MainActivity.this).load(url).into(img);
		ImageView closeImg = (ImageView) dia.findViewById(R.id.close_img);
		Glide.with(MainActivity.this).load(closeUrl).into(closeImg);
		closeImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.cancel();
			}
		});
		ImageView detailImg = (ImageView) dia.findViewById(R.id.detail_img);
		Glide.with(MainActivity.this).load(detailUrl).into(detailImg);
		detailImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.cancel();
				AdvertisementShareActivity.start(MainActivity.this);

			}
		});
		dia.show();
		// Outside touches are ignored, so the dialog closes only through its two images or the
		// back key.
		dia.setCanceledOnTouchOutside(false);
		// Moves the shown dialog window 40 pixels along the y axis and applies the change through
		// onWindowAttributesChanged.
		WindowManager.LayoutParams params = dia.getWindow().getAttributes();
		params.x = 0;
		params.y = 40;
		dia.onWindowAttributesChanged(params);
	}

	/**
	 * Fetches user profiles from the NIM UserService and forwards success, failure code or
	 * exception to the caller's callback when it is not null.
	 */
	public void getUserInfoFromRemote(List<String> accounts, final RequestCallback<List<NimUserInfo>> callback) {
		NIMClient.getService(UserService.class).fetchUserInfo(accounts)
				.setCallback(new RequestCallback<List<NimUserInfo>>() {

					@Override
					public void onSuccess(List<NimUserInfo> users) {
						Log.i("USER_CACHE", "fetch userInfo completed, add users size =" + users.size());
                        if (callback != null){
                            callback.onSuccess(users);
                        }
					}

					@Override
					public void onFailed(int code) {
                        if (callback != null){
                            callback.onFailed(code);
                        }
					}

					@Override
					public void onException(Throwable exception) {
                        if (callback != null){
                            callback.onException(exception);
                        }
					}
				});
	}

	// 初始化拉拉参数
	private void initDragLayout() {
		// Binds dl, so openMenu can open the drag layout; openMenu checks for null because
		// onCreate does not call this method.
		dl = (DragLayout) findViewById(R.id.dl);
		dl.setDragListener(new DragLayout.DragListener() {

			@Override
			public void onOpen() {
			}

			@Override
			public void onDrag(float percent) {
			}

			@Override
			public void onClose() {
			}
		});
	}

	// 初始化数据
	private void initData() {
		// Each fragment instance is created once here. fragmentShow and onClick compare these
		// exact instances by identity to pick the tab.
		fragments = new ArrayList<Fragment>();
		imFragment = new ImFragment();
		indexFragment = new NewIndexFragment();
		indexSearchFragment = new IndexSearchFragment();
		ifmFragment = new InformationFragment();

		fragments.add(imFragment);
		fragments.add(indexFragment);
		fragments.add(indexSearchFragment);
		fragments.add(ifmFragment);

	}

	private void initEvent() {
		headView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When Utils.isVisitors returns true, the click ends here and the profile screen
				// is not opened.
				if (Utils.isVisitors(MainActivity.this)) {
					return;
				}
				MUserProfileActivity.start(MainActivity.this);
			}
		});

		personalInfoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isVisitors(MainActivity.this)) {
					return;
				}
				MUserProfileActivity.start(MainActivity.this);

			}
		});

		SystemMsgView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes "msg_0" before hiding the dot, so onResume does not show it again on
				// return from SystMsgActivity.
				Hawk.delete("msg_0");
				sysMsgDot.setVisibility(View.GONE);
				SystMsgActivity.start(MainActivity.this);
			}
		});

		CommonWebView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonWebActivity.start(MainActivity.this);

			}
		});

		myRecordView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyRecordActivity.start(MainActivity.this);
			}
		});
		firmOpView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the stored "law" value as "lid", or an empty string when nothing is
				// stored.
				LawDetailActivity.start(MainActivity.this,
						new Intent().putExtra("lid", Hawk.get("law", "").toString()));
			}
		});

		sysSettingView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingActivity.start(MainActivity.this);
			}
		});

		myWalletView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String role = Preferences.getUserRole();
				// The wallet opens only when a role is stored and it is not "4"; otherwise a short
				// toast refuses access.
				if (!Utils.isEmpty(role) && !role.equals("4")) {
					MyWalletActivity.start(MainActivity.this);
				} else {
					T.showShort(MainActivity.this, "不可访问钱包");
				}
			}
		});

		indexView.setOnClickListener(this);
		imView.setOnClickListener(this);
		SearchView.setOnClickListener(this);
		informationView.setOnClickListener(this);
		releaseView.setOnClickListener(this);
		releaseBtn.setOnClickListener(this);
	}

	public static void start(Context context) {
		start(context, null);
	}

	/**
	 * Copies the given extras into a new explicit intent for this activity; a null extras intent
	 * starts it plain.
	 */
	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	/**
	 * onParseIntent later sees EXTRA_APP_QUIT and runs onLogout, either from onCreate or from
	 * onNewIntent, depending on whether the activity is already running.
	 */
	public static void logout(Context context, boolean quit) {
		Intent extras = new Intent();
		extras.putExtra(EXTRA_APP_QUIT, quit);
		start(context, extras);
	}

	/**
	 * Points the recorder's video cache at DCIM/mabeijianxi/. When DeviceUtils.isZte() is true and
	 * DCIM does not exist, "/sdcard/" in the path is swapped for "/sdcard-ext/"; for example
	 * "/sdcard/DCIM" becomes "/sdcard-ext/DCIM/mabeijianxi/".
	 */
	public static void initSmallVideo() {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if (DeviceUtils.isZte()) {
			if (dcim.exists()) {
				// file:///sdcard/dcim/mabeijianxi/
				JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
			} else {
				JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
			}
		} else {
			JianXiCamera.setVideoCachePath(dcim + "/mabeijianxi/");
		}
		JianXiCamera.initialize(false, null);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The round release button opens ReleaseHelpActivity directly for
		// non-visitors, while releaseView opens the animated pop-up. Each option button opens its
		// screen and then closes the pop-up.
		if (v.getId() == releaseBtn.getId()) {
			if (Utils.isVisitors(this)) {
				return;
			}
			ReleaseHelpActivity.start(this);
		} else if(v.getId() == helpCirView.getId()){
			ReleaseInforBeforeActivity.start(this);
			closeAnimPop();
		}else if(v.getId() == newCirView.getId()){
			ReleaseHelpActivity.start(this);
			closeAnimPop();
		}else if(v.getId() == activityCirView.getId()){
			CommitActActivity.start(this);
			closeAnimPop();
		}else if (v.getId() == indexView.getId()) {
			// Each tab switch hides every visible tab, then shows the chosen one; these are two
			// separately committed transactions.
			fragmentHide(fragments);
			fragmentShow(indexFragment);
			// IM message notifications are turned on for every tab except the IM tab, where they
			// are turned off while that tab is visible.
			imFragment.enableMsgNotification(true);
		} else if (v.getId() == imView.getId()) {
			// Visitors cannot open the IM tab; the click ends before any fragment is hidden.
			if (Utils.isVisitors(this)) {
				return;
			}
			fragmentHide(fragments);
			fragmentShow(imFragment);
			imFragment.enableMsgNotification(false);
		} else if (v.getId() == SearchView.getId()) {
			fragmentHide(fragments);
			fragmentShow(indexSearchFragment);
			imFragment.enableMsgNotification(true);
		} else if (v.getId() == releaseView.getId()) {
			showReleaseAnim();
		} else if (v.getId() == informationView.getId()) {
			fragmentHide(fragments);
			fragmentShow(ifmFragment);
			imFragment.enableMsgNotification(true);
		}
	}

	private void onInit() {
		showMainFragment();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come first because onParseIntent reads getIntent(), not the argument.
		setIntent(intent);
		onParseIntent();
	}

	@Override
	public void onBackPressed() {
		// imFragment gets the first chance to consume back; when it declines, the task moves to
		// the background instead of finishing, so this activity stays alive.
		if (imFragment != null) {
			if (imFragment.onBackPressed()) {
				return;
			}
			moveTaskToBack(true);
		} else {
			super.onBackPressed();

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity_menu, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	private void onParseIntent() {
		Intent intent = getIntent();
		// Extras are checked in a fixed priority order: NIM notification message, quit, AV chat,
		// P2P jump. Only the first one present is handled. A notification opens a P2P or team
		// session by its session type, and other session types are ignored.
		if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
			IMMessage imMessage = (IMMessage) getIntent()
					.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
			switch (imMessage.getSessionType()) {
			case P2P:
				SessionHelper.startP2PSession(this, imMessage.getSessionId());
				break;
			case Team:
				SessionHelper.startTeamSession(this, imMessage.getSessionId());
				break;
			}
		} else if (intent.hasExtra(EXTRA_APP_QUIT)) {
			onLogout();
			return;
		} else if (intent.hasExtra("INTENT_ACTION_AVCHAT")) {
			// Returns to AVChatActivity only while a call is in progress; otherwise the extra is
			// ignored.
			if (AVChatProfile.getInstance().isAVChatting()) {
				Intent localIntent = new Intent();
				localIntent.setClass(this, AVChatActivity.class);
				startActivity(localIntent);
			}
		} else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
			// EXTRA_JUMP_P2P expects a nested Intent under "data" that carries "account"; an empty
			// account opens nothing.
			Intent data = intent.getParcelableExtra("data");
			String account = data.getStringExtra("account");
			if (!TextUtils.isEmpty(account)) {
				SessionHelper.startP2PSession(this, account);
			}
		}
	}

	private void showMainFragment() {
		// Uses replace for the first fragment, clearing f1. Later tab switches add, hide and show
		// inside the same container.
		switchFragmentContent(R.id.f1, indexFragment);
	}

	private void switchFragmentContent(int id, Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(id, fragment);
		fragmentTransaction.commit();
	}

	public void switchContent(Fragment from, Fragment to) {
		// Does nothing when both arguments are the same fragment. Otherwise it hides "from" and
		// adds "to" on first use, or just shows it if it was already added.
		if (from != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.f1, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	// 跳转界面
	public void fragmentShow(Fragment fragment) {
		// On first show the fragment is added to f1, and afterwards it is only unhidden, so each
		// tab keeps its state. The selected tab then gets its highlight icon and
		// R.color.textColor, and the other three get normal icons and the gray textColor. A
		// fragment that is not one of the four changes no icons.
		if (fragment != null) {
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
			if (!fragment.isAdded()) {
				tran.add(R.id.f1, fragment);
			} else {
				tran.show(fragment);
			}
			tran.commit();
		}
		// 一级导航图标及字体变换
		if (fragment == indexFragment) {
			home_icon.setImageResource(R.mipmap.icon_home_highlight);
			information_icon.setImageResource(R.mipmap.icon_information_normal);
			im_icon.setImageResource(R.mipmap.icon_info_normal);
			Search_icon.setImageResource(R.mipmap.icon_help_normal);

			home_txt.setTextColor(getResources().getColor(R.color.textColor));
			information_txt.setTextColor(textColor);
			im_txt.setTextColor(textColor);
			Search_txt.setTextColor(textColor);

		} else if (fragment == indexSearchFragment) {
			home_icon.setImageResource(R.mipmap.icon_home_normal);
			information_icon.setImageResource(R.mipmap.icon_information_normal);
			im_icon.setImageResource(R.mipmap.icon_info_normal);
			Search_icon.setImageResource(R.mipmap.icon_help_highlight);

			home_txt.setTextColor(textColor);
			information_txt.setTextColor(textColor);
			im_txt.setTextColor(textColor);
			Search_txt.setTextColor(getResources().getColor(R.color.textColor));

		} else if (fragment == ifmFragment) {
			home_icon.setImageResource(R.mipmap.icon_home_normal);
			information_icon.setImageResource(R.mipmap.icon_information_highlight);
			im_icon.setImageResource(R.mipmap.icon_info_normal);
			Search_icon.setImageResource(R.mipmap.icon_help_normal);

			home_txt.setTextColor(textColor);
			information_txt.setTextColor(getResources().getColor(R.color.textColor));
			im_txt.setTextColor(textColor);
			Search_txt.setTextColor(textColor);

		} else if (fragment == imFragment) {
			home_icon.setImageResource(R.mipmap.icon_home_normal);
			information_icon.setImageResource(R.mipmap.icon_information_normal);
			im_icon.setImageResource(R.mipmap.icon_info_highlight);
			Search_icon.setImageResource(R.mipmap.icon_help_normal);

			home_txt.setTextColor(textColor);
			information_txt.setTextColor(textColor);
			im_txt.setTextColor(getResources().getColor(R.color.textColor));
			Search_txt.setTextColor(textColor);

		}
	}

	// 隐藏界面
	public void fragmentHide(List<Fragment> fragments) {
		// Hides every fragment in the list that is both added and visible in a single transaction;
		// with none to hide, it commits an empty transaction.
		if (fragments != null) {
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
			for (Fragment fm : fragments) {
				if (fm.isAdded() && !fm.isHidden()) {
					tran.hide(fm);
				}
			}
			tran.commit();
		}
	}



	// ****************************** 群 ******************************

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled here. Code 1 creates a normal team when "RESULT_DATA" holds at
		// least one contact and shows a toast otherwise; code 2 passes the list to
		// createAdvancedTeam as it is.
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult1", "resultCode:" + resultCode + "__requestCode:" + requestCode);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_NORMAL) {
				ArrayList<String> selected = data
						.getStringArrayListExtra("RESULT_DATA");
				if (selected != null && !selected.isEmpty()) {
					TeamCreateHelper.createNormalTeam(this, selected, false, null);
				} else {
					Toast.makeText(this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == REQUEST_CODE_ADVANCED) {
				ArrayList<String> selected = data
						.getStringArrayListExtra("RESULT_DATA");
				TeamCreateHelper.createAdvancedTeam(this, selected);
			}
			// Request code 10000 on API 26 and above installs the APK at saveFilePath once the app
			// may install packages; otherwise a toast says install permission is needed.
			if(requestCode == 10000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

				boolean b =  getPackageManager().canRequestPackageInstalls();
				if(b){
					Utils.installApk(MainActivity.this, new File(saveFilePath));//安装应用
				}else{
					Toast.makeText(MainActivity.this, "您需要开启安装权限,否则无法进行安装", Toast.LENGTH_SHORT).show();
				}
			}

		}
		// Every result, whatever its code, is also forwarded to imFragment, so requests it started
		// reach it through this activity.
		imFragment.onActivityResult(requestCode, resultCode, data);

	}

	private void initPermiss() {
		// PermissionUtils reports each granted request through mPermissionGrant, which only shows
		// a toast.
		PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
	}

	// ****************************** 注销 ******************************
	private void onLogout() {
		// Logs out first, then opens the login screen and finishes this activity, so nothing stays
		// behind the login screen.
		LogoutHelper.logout();
		LoginActivity.start(this);
		finish();
	}

	public void openMenu() {
		if (dl != null) {
			dl.open();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog in case sync never completed, removes the status observer
		// with false, then unregisters the receiver and EventBus inside a try whose exceptions are
		// ignored.
		super.onDestroy();
		DialogMaker.dismissProgressDialog();
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
		try{
		unregisterReceiver(mMessageReceiver);
			EventBus.getDefault().unregister(this);
		}catch (Exception e){

		}

	}

	/**
	 * Payment results are accepted through PayResultListener, and these three callbacks take no
	 * action in this activity.
	 */
	@Override
	public void onPayCancel() {

	}

	@Override
	public void onPayError() {

	}

	@Override
	public void onPaySuccess() {

	}

	// Skips saving instance state
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Inner class, so it can update sysMsgDot and call the four tab fragments directly. It parses
	 * the JSON under KEY_EXTRAS and ignores any exception from parsing or handling.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String extrad = intent.getStringExtra(KEY_EXTRAS);
				Log.d("pushmessssss", extrad);

				try {
					PushMsgEntity msgEntity = GsonUtils.fromJson(extrad, PushMsgEntity.class);
					// Appending "" turns the type into text, so a numeric 2 and a string "2" both
					// compare equal to "2".
					String type = msgEntity.getTxt().getType() + "";
					// Type "0" records a system message under "msg_0" and shows the dot. Any other
					// type sends "newMsg" to all four fragments, and types 2, 3 and 4 also set
					// their own Hawk flag.
					if (type.equals("0")) {
						Hawk.put("msg_0", "0");
						sysMsgDot.setVisibility(View.VISIBLE);
					} else {
						indexFragment.msgEvent("newMsg");
						indexSearchFragment.msgEvent("newMsg");
						imFragment.msgEvent("newMsg");
						ifmFragment.msgEvent("newMsg");

						if (type.equals("2")) {
							Hawk.put("msg_2", "0");
						} else if (type.equals("3")) {
							Hawk.put("msg_3", "0");
						} else if (type.equals("4")) {
							Hawk.put("msg_4", "0");
						}
					}
				} catch (Exception e) {
				}

			}
		}
	}
}
