/*
 * Edits the signed-in member's personal details. onCreate binds views, then attaches listeners,
 * then calls loadPersonalInfo, which fills the fields from the locally stored member record.
 * loadPersonalInfo removes listeners from fields that must stay fixed, so it has to run after
 * bindListeners. Most fields are edited through separate touch listeners, and their values come
 * back through onActivityResult, chosen by resultCode. Typing an ID-card number fills in birthday
 * and sex through fillFromDocumentNumber. validateForm collects every problem into one toast and
 * returns true only when there are none.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

public class UpdatePersonalInfo extends InstonyActivity {
	Button backButton;
	private Button saveButton;
	private RelativeLayout titleLayout;
	FrameLayout loadingLayout;

	ProgressDialog progressDialog;
	Typeface typeface;
	boolean isSubmitting;
	// toast消息
	Toast toast;
	/**
	 * Read from the "showtype" intent extra; "1" makes goBack reopen PersonalData.
	 */
	private String showType;

	EditText trueNameEdit;
	EditText phoneEdit;
	EditText emailEdit;
	EditText addressEdit;
	EditText documentTypeEdit;
	EditText sexEdit;
	EditText documentNumberEdit;
	EditText birthdayEdit;
	// 日历
	Calendar calendar;
	Button confirmButton;

	String lastBirthdayText;

	RadioButton radioIdCard;
	RadioButton radioPassport;
	RadioButton radioOther1;
	RadioButton radioOther2;
	RadioButton radioOther3;
	
	
	/**
	 * Closed through dismissPopup, which also hides the loading overlay.
	 */
	PopupWindow popupWindow;
	RelativeLayout popupLayout;
	View maskView;
	boolean isLoading;

	// 验证出生日期,须满30天且不超过100岁
	private boolean isBirthdayValid(String dateStr) {
		// 当前日期
		Date date = null;
		// Both times are cut to whole days before subtracting, so the value named years is a day
		// count. Example: 20000 days now and 19975 at birth gives 25, which is under 30, so the
		// result is false.
		Date date2 = null;
		try {
			date = Utils.getCurrentMobileDate();
			// The pattern matches the text fillFromDocumentNumber writes, e.g. "1990年05月01日"; any
			// parse failure lands in the catch and returns false.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
					Locale.getDefault());

			// 格式化日期
			date2 = sdf.parse(dateStr);

			// 取出小时转天
			long years = date.getTime() / 1000 / 60 / 60 / 24
					- date2.getTime() / 1000 / 60 / 60 / 24;
			// 取出小时转年
			long age = date.getTime() / 1000 / 60 / 60 / 24 / 365
					- date2.getTime() / 1000 / 60 / 60 / 24 / 365;

			// Accepted range: at least 30 days old and no more than 100 in the 365-day year count.
			if (years < 30 || age > 100) {
				// 目前仅接受30天以上（含30天）的被保险人投保
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	// 表单验证
	final boolean validateForm(String trueName, String phone, String email,
			String document, String birthday) {
		// Each failing check adds one line; phone and email are taken as given and are not checked
		// here.
		boolean result = false;
		// 添加提示文本
		StringBuilder sb = new StringBuilder();
		if (trueName.trim().equals("")) {
			sb.append(getText(R.string.suggust_trueName) + "\n");
		}
		if (documentTypeEdit.getText().toString().trim().equals("")) {
			sb.append(getText(R.string.suggust_errordocumenttype) + "\n");
		}
		if (document.trim().equals("")) {
			sb.append(getText(R.string.suggust_documentNumber) + "\n");
		}

		// Only the ID-card type has a length rule: 15 or 18 characters after trimming.
		if (documentTypeEdit.getText().toString().trim().equals("身份证")) {
			if (document.trim().length() != 15
					&& document.trim().length() != 18) {
				sb.append(getText(R.string.suggust_idcard) + "\n");
			}
		}
		if (birthday.trim().equals("")) {
			sb.append(getText(R.string.suggust_birthday) + "\n");
		} else {
			// Only a non-empty birthday reaches the age check, so an empty one gives just one
			// message.
			if (!isBirthdayValid(birthday)) {
				// 目前仅接受30天以上（含30天）的被保险人投保
				sb.append(getText(R.string.suggust_birthday30) + "\n");
			}
		}
		if (sexEdit.getText().toString().trim().equals("")) {
			sb.append(getText(R.string.suggust_sex) + "\n");
		}

		if (sb.length() > 0) {
			// Drops the trailing newline of the last entry before showing the toast.
			String errorInfo = sb
					.subSequence(0, sb.length() - 1).toString();
			Utils.GetToastView(this, errorInfo);
		} else {
			result = true;
		}
		return result;
	}

	// 点击监听-保存按钮
	private OnClickListener saveClickListener = new UpdateInfoClickListener(this);

	/**
	 * Receives UpdateMemberRunnable's outcome; after a successful save the page is left through
	 * the back button.
	 */
	Handler messageHandler = new UpdateInfoHandler(this);

	/**
	 * Fires on every change, including setText calls from onActivityResult and loadPersonalInfo,
	 * so the birthday and sex fields follow the number.
	 */
	private TextWatcher documentNumberTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			fillFromDocumentNumber();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};

	// 监听证件类别触摸事件
	private OnTouchListener documentTypeTouchListener = new DocumentTypeTouchListener(this);

	// 监听性别触摸事件
	OnTouchListener sexTouchListener = new UpdatePersonalSexTouchListener(this);

	// 监听键盘触摸事件
	View.OnKeyListener backKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				goBack();
			}
			return false;
		}
	};
	private OnTouchListener trueNameTouchListener = new UpdatePersonalNameTouchListener(this);
	private OnTouchListener phoneTouchListener = new PhoneInputTouchListener(this);
	private OnTouchListener documentNumberTouchListener = new DocumentNumberTouchListener(this);
	private OnTouchListener emailTouchListener = new EmailInputTouchListener(this);
	private OnTouchListener addressTouchListener = new MailingAddressTouchListener(this);

	// 弹出窗口确认按钮点击
	View.OnClickListener confirmClickListener = new UpdatePersonalPopupConfirmListener(this);

	// 监听出生日期触摸事件
	View.OnTouchListener birthdayTouchListener = new UpdatePersonalDateTouchListener(this);

	// 关闭弹出窗口
	final void dismissPopup() {
		// Also hides the loading overlay that is shown while the popup is open.
		popupWindow.dismiss();
		loadingLayout.setVisibility(View.GONE);
	}

	// 客户端证件号验证及填充
	final void fillFromDocumentNumber() {
		// 判断是否身份证
		if (documentTypeEdit.getText().toString().equals("身份证")) {
			// 15身份证
			if (documentNumberEdit.getText().toString().trim().length() == 15) {
				// For a 15-character number, characters 6–7 give the year after a "19" prefix, 8–9
				// the month and 10–11 the day; digits "900501" there become 1990年05月01日.
				String birthday = documentNumberEdit.getText().toString()
						.substring(6);
				String month = documentNumberEdit.getText().toString()
						.substring(8);
				String date = documentNumberEdit.getText().toString()
						.substring(10);
				// 验证出生日期是否正确
				if (Utils.isDate("19" + birthday.substring(0, 2) + "-"
						+ month.substring(0, 2) + "-"
						+ date.substring(0, 2))) {
					birthdayEdit.setText("19" + birthday.substring(0, 2)
							+ "年" + month.substring(0, 2) + "月"
							+ date.substring(0, 2) + "日");
					birthdayEdit.setTextColor(Color.BLACK);
					// Keeps calendar at the derived date so that it matches the birthday text.
					calendar.setTime(Utils.StringToDate(birthdayEdit.getText().toString()));
				} else {
					// An impossible date clears the birthday, which validateForm then reports as
					// missing.
					birthdayEdit.setText("");
				}

				// 检测性别
				String mouth = documentNumberEdit.getText().toString()
						.substring(14);
				// The sex digit is character 14 here and 16 for 18 characters: even gives 女, odd
				// gives 男, and a non-digit leaves sex unchanged.
				if (Utils.IsNumber(mouth.substring(0, 1))) {
					if (Integer.parseInt(mouth.substring(0, 1)) % 2 == 0) {
						sexEdit.setText("女");
					} else {
						sexEdit.setText("男");
					}
				}

			} else if (documentNumberEdit.getText().toString().trim()
					.length() == 18) {
				// For an 18-character number, characters 6–9 are the full year, 10–11 the month
				// and 12–13 the day.
				String birthday = documentNumberEdit.getText().toString()
						.substring(6);
				String month = documentNumberEdit.getText().toString()
						.substring(10);
				String date = documentNumberEdit.getText().toString()
						.substring(12);
				// 验证出生日期是否正确
				if (Utils.isDate(birthday.substring(0, 4) + "-"
						+ month.substring(0, 2) + "-"
						+ date.substring(0, 2))) {
					birthdayEdit.setText(birthday.substring(0, 4)
							+ "年" + month.substring(0, 2) + "月"
							+ date.substring(0, 2) + "日");
					birthdayEdit.setTextColor(Color.BLACK);
					calendar.setTime(Utils.StringToDate(birthdayEdit.getText().toString()));
				} else {
					birthdayEdit.setText("");
				}

				// 检测性别
				String mouth = documentNumberEdit.getText().toString()
						.substring(16);
				if (Utils.IsNumber(mouth.substring(0, 1))) {
					if (Integer.parseInt(mouth.substring(0, 1)) % 2 == 0) {
						sexEdit.setText("女");
					} else {
						sexEdit.setText("男");
					}
				}

			} else {
				// Any other length clears the birthday but leaves sex as it was.
				birthdayEdit.setText("");
			}
		}
	}

	// 返回上一页面
	final void goBack() {
		// Cancels a toast that may still be showing so that it does not linger over the next page.
		if (toast != null)
			toast.cancel();
		Intent intent = new Intent();
		// Only showType "1" reopens PersonalData; otherwise the page just finishes and returns to
		// whatever started it.
		if (showType.equals("1")) {
			intent.setClass(UpdatePersonalInfo.this, PersonalData.class);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	// onActivityResult事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0–4 selects which field receives "inputvalue"; a null intent or any other
		// code changes nothing.
		if (data != null) {
			String valueS = data.getExtras().getString("inputvalue");
			switch (resultCode) {
			case 0:
				trueNameEdit.setText(valueS);
				break;
			case 1:
				phoneEdit.setText(valueS);
				break;
			case 2:
				// Upper-casing keeps a trailing x in an ID number consistent before the watcher
				// parses it.
				documentNumberEdit.setText(valueS.toUpperCase(Locale.CHINA));
				break;
			case 3:
				emailEdit.setText(valueS);
				break;
			case 4:
				addressEdit.setText(valueS);
				break;
			}
		}
	}

	// 绑定控件
	private void bindViews() {
		// 默认隐藏小菊花
		titleLayout = (RelativeLayout) findViewById(R.id.rl3);
		loadingLayout = (FrameLayout) findViewById(R.id.fl1);
		// The overlay starts hidden and is shown only while a popup is open.
		loadingLayout.setVisibility(View.GONE);

		backButton = (Button) findViewById(R.id.btnback);
		saveButton = (Button) findViewById(R.id.btnsave);
		trueNameEdit = (EditText) findViewById(R.id.txttrueName);
		emailEdit = (EditText) findViewById(R.id.txtEmailAddress);
		phoneEdit = (EditText) findViewById(R.id.txtPhone);
		birthdayEdit = (EditText) findViewById(R.id.txtbirthday);
		documentNumberEdit = (EditText) findViewById(R.id.txtdocument);
		documentTypeEdit = (EditText) findViewById(R.id.txtdocumenttype);
		sexEdit = (EditText) findViewById(R.id.txtsex);
		addressEdit = (EditText) findViewById(R.id.txtmailingaddress);
	}

	// 控件绑定事件
	private void bindListeners() {
		// Every editable field gets its listener here; loadPersonalInfo then removes the ones for
		// fixed fields.
		backButton.setOnClickListener(backClickListener);
		saveButton.setOnClickListener(saveClickListener);
		// 在证件号填写中监听
		documentNumberEdit.addTextChangedListener(documentNumberTextWatcher);
		// 出生日期、证件类别、性别
		birthdayEdit.setOnTouchListener(birthdayTouchListener);
		documentTypeEdit.setOnTouchListener(documentTypeTouchListener);
		sexEdit.setOnTouchListener(sexTouchListener);

		trueNameEdit.setOnTouchListener(trueNameTouchListener);
		phoneEdit.setOnTouchListener(phoneTouchListener);
		emailEdit.setOnTouchListener(emailTouchListener);
		documentNumberEdit.setOnTouchListener(documentNumberTouchListener);
		addressEdit.setOnTouchListener(addressTouchListener);
	}

	// 加载信息
	private void loadPersonalInfo() {
		// 日历
		calendar = Calendar.getInstance();
		// Calendar starts at the device date and is overwritten below when a stored birthday
		// parses.
		Date current = Utils.getCurrentMobileDate();
		calendar.setTime(current);
		// 来源页面类型
		showType = this.getIntent().getExtras().getString("showtype");

		// 调用Utils类的方法，获取本地会员信息
		Utils util = new Utils();
		MemberInfo memberInfo = util.GetLocalMemberInfo(this.getApplicationContext());
		// 证件类别不可修改，去除监听和小图标
		documentTypeEdit.setOnTouchListener(null);
		documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Only a stored ID card keeps its number. Any other type is shown as 身份证 with a blank
		// number, and the record's number is cleared so that the lock step below skips it.
		if (memberInfo.documentType.equals("身份证")) {
			documentTypeEdit.setText(memberInfo.documentType);
			// 证件类别为“身份证”时不能改生日和性别
			birthdayEdit.setOnTouchListener(null);
			sexEdit.setOnTouchListener(null);
			birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 隐藏箭头
			sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 隐藏箭头

			// This setText fires the text watcher, which derives birthday and sex from the number;
			// the setText calls below then overwrite both with the stored values.
			documentNumberEdit.setText(memberInfo.documentNumber);
		} else {
			documentTypeEdit.setText("身份证");
			documentNumberEdit.setText("");
			memberInfo.documentNumber = "";
		}

		trueNameEdit.setText(memberInfo.trueName);
		sexEdit.setText(memberInfo.sex);
		phoneEdit.setText(memberInfo.phone);
		birthdayEdit.setText(memberInfo.birthday);
		addressEdit.setText(memberInfo.address);
		emailEdit.setText(memberInfo.email);
		// Phone is always read-only and email always hidden, whatever the record holds.
		phoneEdit.setEnabled(false);
		phoneEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		emailEdit.setVisibility(View.GONE);

		// 读取出生日期
		if (!memberInfo.birthday.equals("")) {
			try {
				// 字符串转时间
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
						Locale.getDefault());
				Date date = sdf.parse(memberInfo.birthday);
				// 读取时间
				calendar.setTime(date);
				birthdayEdit.setTextColor(Color.BLACK);
			} catch (Exception e) {

			}
		}

		// 检测姓名与证件是否为空
		// 若存在，则不可编辑
		if (!memberInfo.trueName.equals("")) {
			// 姓名不能改
			trueNameEdit.setOnTouchListener(null);
			trueNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 隐藏箭头
		}

		// 若存在，则不可编辑
		if (!memberInfo.documentNumber.equals("")) {
			// 带身份证号或护照信息时
			documentTypeEdit.setOnTouchListener(null);
			documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 隐藏箭头
			documentNumberEdit.setOnTouchListener(null);
			documentNumberEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					0);
			birthdayEdit.setOnTouchListener(null);
			birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 隐藏箭头
			sexEdit.setOnTouchListener(null);
			sexEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 隐藏箭头

			titleLayout.setVisibility(View.GONE);
		}
	}

	// Activity.onCreate方法，每次Activity载入都会运行.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消窗口标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载updatepersonalinfo.xml布局
		setContentView(R.layout.updatepersonalinfo);
		// 调用activity的初始化方法
		bindViews();
		bindListeners();
		loadPersonalInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a progress dialog that may still be showing when the page is destroyed.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	// 监听后退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes only the first press leave the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	// 后退按钮点击
	private OnClickListener backClickListener=new OnClickListener() {
		@Override
		public void onClick(View view) {
			goBack();

		}
	};

}
