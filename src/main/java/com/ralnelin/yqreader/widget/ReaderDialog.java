/*
 * Builds and shows an AlertDialog whose layout, title and buttons depend on a type code given to a
 * constructor. Constructors only store their arguments and measure the screen. show() calls
 * create(), which inflates a layout for the type and hands it to initUI(); initUI() fills text,
 * images and buttons through the shared builder, and show() then builds, shows and widens the
 * dialog. Button presses reach the listener as ONCLICK_LEFT or ONCLICK_RIGHT. dismiss, cancel,
 * isShowing and updateprogressBar act only once show() has created the dialog and its views.
 */
package com.ralnelin.yqreader.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.util.DisplayUtil;

public class ReaderDialog {
	/**
	 * One of the DIALOG_ constants; both create() and initUI() branch on it.
	 */
	private int type;
	public static final int DIALOG_LOADING_PROGRASSBAR = 1;
	public static final int DIALOG_TEXT_ONE_BUTTON = 2;
	public static final int DIALOG_TEXT_TWO_BUTTON = 3;
	public static final int DIALOG_TEXT_TWO_TEXT_BUTTON = 4;
	public static final int DIALOG_LOADING_APK = 5;

	public static final int DIALOG_CAMERA_GALLERY = 6;
	public final static int DIALOG_CANCEL = 10002;
	public final static int DIALOG_CONFIRM = 10001;

	public final static int DIALOG_TITLE_CONTENT_TIP = 7;

	public static final int DIALOG_VIP_TIP = 8;

	public static final int DIALOG_GIFT_LIST = 9;

	public static final int DIALOG_TEXT_ONE_BUTTON_ONCLICK = 10;

	public static final int DIALOG_ATTEND_TIP = 11;

	public static final int DIALOG_LOADING_TEXT = 12;
	public static final int DIALOG_LOADING_ADVERTISING = 13;//广告
	public static final int DIALOG_LOADING_BOOK = 14;
	private int icon = 0;

	/**
	 * Codes passed to OnDialogClickListener: left for the negative button, right for the positive
	 * one.
	 */
	public static final int ONCLICK_LEFT = 1;

	public static final int ONCLICK_RIGHT = 2;
	private String title1;
	private int which;

	private ProgressBar download_pb;//下载进度

	private int tipType = 0;

	private TextView content_tv;

	private Handler handler;

	private AlertDialog alertDialog;
	private AlertDialog.Builder builder;
	private View mainView;
	private Context context;
	private ProgressBar pb_attendance;
	//屏幕宽度
	private int screenWidthPixels;
	//边高20dp
	private float _20Pixels;
	public ReaderDialog(Context context, int style, int type,
                        String content) {
		this.context = context;
		this.type = type;
		this.content = content;
		calcWidth();
	}

	public ReaderDialog(Context context, int style, int type, String title,
                        String content) {
		this.context = context;
		this.type = type;
		this.content = content;
		this.title = title;
		calcWidth();
	}

	private String content;

	private String title;
	private OnDialogClickListener listener;
	private OnDialogClickListenerTwo listenerTwo;
	private OnAdvertisingClickLister onAdvertisingClickLister;
	public ReaderDialog(Context context, int style, int type, String title,
                        String content, OnDialogClickListener listener) {
		this.context = context;
		this.type = type;
		this.listener = listener;
		this.content = content;
		this.title = title;
		calcWidth();
	}

	/**
	 * webfacelocal is a file path that initUI() decodes into the advertising image, and
	 * onAdvertisingClick runs when that image is tapped.
	 */
	public ReaderDialog(Context context, int style, int type, String title,
						String content, OnDialogClickListener listener, String webfacelocal, OnAdvertisingClickLister onAdvertisingClick) {
		this.context = context;
		this.type = type;
		this.listener = listener;
		this.content = content;
		this.title = title;
		this.webfacelocal = webfacelocal;
		this.onAdvertisingClickLister = onAdvertisingClick;
		calcWidth();
	}
	private String webfacelocal;
	/**
	 * bt1 labels the negative (left) button and bt2 the positive (right) one; only
	 * DIALOG_TEXT_TWO_TEXT_BUTTON reads them.
	 */
	public ReaderDialog(Context context, int style, int type, String title,
                        String content, String bt1, String bt2,
                        OnDialogClickListener listener) {
		this.context = context;
		this.type = type;
		this.content = content;
		this.title = title;
		this.bt1 = bt1;
		this.bt2 = bt2;
		this.listener = listener;
		calcWidth();
	}

	private String bt1;
	private String bt2;

	public static interface OnDialogClickListener {
		public void onDialogClick(int which);
	}

	public static interface OnDialogClickListenerTwo {
		public void onDialogClick(int which, int progress,
				ProgressBar download_pb);
	}
	public static interface OnAdvertisingClickLister{
		public void onAdvertisingClick();
	}


	private ProgressBar progressBar;

	public ReaderDialog(Context context, int type, String title) {
		this.context = context;
		this.type = type;
		this.title = title;
		calcWidth();
	}

	/**
	 * 计算dialog宽度
	 */
	private void calcWidth() {
		// Measured once here, so both the dialog width in show() and the advertising image height
		// use the screen width at construction time.
		screenWidthPixels = DisplayUtil.getScreenWidthPixels(context);
		_20Pixels = DisplayUtil.dip2pxByFloat(context, 20f);
	}

	/**
	 * The builder, view and dialog are built fresh on each call, so a second call replaces the
	 * alertDialog the other methods act on.
	 */
	public void show() {
		create();
		alertDialog = builder.create();
		alertDialog.show();
		// The width is applied after show(), once the window exists. For example, a 1080 px screen
		// where 20 dp is 60 px gives 1080 − 120 = 960 px.
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		params.width = (int) (screenWidthPixels - _20Pixels * 2);//设置dialog宽度为屏幕的宽度-边高40dp
		alertDialog.getWindow().setAttributes(params);

	}

	private void create() {
		builder = new AlertDialog.Builder(context);
		// DIALOG_LOADING_TEXT and any other code without its own case fall to default and use the
		// progress layout; both two-button types share one layout.
		switch (type) {
		case DIALOG_LOADING_PROGRASSBAR:
		default:
			mainView = View.inflate(context, R.layout.dialog_progress,
					null);
			break;
		case DIALOG_TEXT_TWO_BUTTON:
			mainView = View.inflate(context,
					R.layout.dialog_title_text_two_button, null);
			break;
		case DIALOG_TEXT_TWO_TEXT_BUTTON:
			mainView = View.inflate(context,
					R.layout.dialog_title_text_two_button, null);
			break;
			case DIALOG_LOADING_ADVERTISING:
				mainView = View.inflate(context,
						R.layout.dialog_loading_advertising, null);
				break;
			case DIALOG_LOADING_BOOK:
				mainView = View.inflate(context,
						R.layout.dialog_download, null);
				break;
		}
		// mainView must be set before initUI(), which looks up its child views in it.
		builder.setView(mainView);
		initUI();
	}

	private void initUI() {
		// Only the types below get extra setup; any other type shows the progress layout with its
		// tip text left unset.
		if (type == DIALOG_LOADING_PROGRASSBAR) {
			TextView tv_ProgressTip = mainView
					.findViewById(R.id.tv_ProgressTip);
			tv_ProgressTip.setText(content);
		}else if(type==DIALOG_LOADING_TEXT){
			// Reuses the progress layout with the spinner hidden, leaving only the text.
			mainView.findViewById(R.id.pb_Progress).setVisibility(View.GONE);
			TextView tv_ProgressTip = mainView
					.findViewById(R.id.tv_ProgressTip);
			tv_ProgressTip.setText(content);
		}
		else if (type == DIALOG_TEXT_TWO_BUTTON) {
			TextView dg_content = mainView
					.findViewById(R.id.dg_content);
			dg_content.setText(content);
			builder.setTitle(title);
			// The positive button reports ONCLICK_RIGHT and the negative one ONCLICK_LEFT; with no
			// listener the button only closes the dialog.
			builder.setPositiveButton(R.string.submit,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							if (listener != null) {
								listener.onDialogClick(ONCLICK_RIGHT);
							}
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							if (listener != null) {
								listener.onDialogClick(ONCLICK_LEFT);
							}
						}
					});
		}else if(type==DIALOG_LOADING_ADVERTISING){
			builder.setTitle(title);
			ImageView advertising = mainView.findViewById(R.id.iv_advertising);
			Bitmap bitmap;
			// decodeFile returns null when the file cannot be read or decoded, which leaves the
			// image empty.
			bitmap=BitmapFactory.decodeFile(webfacelocal);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) advertising.getLayoutParams();
			//设置图片高度 宽度-边高60dp,宽/高=2.13 就是高度
			layoutParams.height = (int) ((screenWidthPixels - _20Pixels * 3)/2.13f);
			// With 1080 px and 60 px for 20 dp: (1080 − 180) / 2.13 ≈ 422.5, cast down to 422 px.
			advertising.setLayoutParams(layoutParams);
			advertising.setImageBitmap(bitmap);
			advertising.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAdvertisingClickLister.onAdvertisingClick();

				}
			});
			builder.setPositiveButton(R.string.submit,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int which) {
							if (listener != null) {
								listener.onDialogClick(ONCLICK_RIGHT);
							}
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int which) {
							if (listener != null) {
								listener.onDialogClick(ONCLICK_LEFT);
							}
						}
					});
		} else if (type == DIALOG_TEXT_TWO_TEXT_BUTTON) {
			TextView dg_content = mainView
					.findViewById(R.id.dg_content);
			dg_content.setText(content);
			builder.setTitle(title);
			// The labels come from the caller's bt2 and bt1 strings instead of the submit and
			// cancel resources.
			builder.setPositiveButton(bt2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.onDialogClick(ONCLICK_RIGHT);
					}
				}
			});
			builder.setNegativeButton(bt1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.onDialogClick(ONCLICK_LEFT);
					}
				}
			});
		}else if(type==DIALOG_LOADING_BOOK){
			// Kept so that updateprogressBar() can move this bar while the dialog is showing.
			progressBar = mainView.findViewById(R.id.progressBar1);
			builder.setTitle(title);
		}
	}

	/**
	 * False until show() has created the dialog.
	 */
	public boolean isShowing() {
		if (alertDialog!=null){
			return alertDialog.isShowing();
		}else {
			return false;
		}
	}

	public void dismiss() {
		if (alertDialog!=null){
			alertDialog.dismiss();
		}
	}

	public void cancel() {
		if (alertDialog!=null){
			alertDialog.cancel();
		}
	}

	/**
	 * Takes effect only after show(); before it, neither the builder nor the dialog exists yet.
	 */
	public void setCancelable(boolean cacelable){
		if (alertDialog!=null){
			alertDialog.setCancelable(cacelable);
		}else if (builder!=null){
			builder.setCancelable(cacelable);
		}
	}

	/**
	 * Controls whether a touch outside the window closes the dialog; takes effect only after
	 * show().
	 */
	public void setDialogCancel(boolean cacelable){
		if (alertDialog!=null){
			alertDialog.setCanceledOnTouchOutside(cacelable);
		}

	}
	/**
	 * Only DIALOG_LOADING_BOOK sets progressBar, so for other types this does nothing.
	 * ProgressBar.setProgress keeps the value within the bar's range.
	 */
	public void updateprogressBar(int progress) {
		if (progressBar!=null){
			progressBar.setProgress(progress);
		}
	}
}
