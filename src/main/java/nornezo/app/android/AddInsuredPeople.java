/*
 * Shows a form for adding an insured person. With intent extra type 2 it shows a read-only detail
 * view instead, whose action button deletes. onActivityResult writes values returned from input
 * screens, and fillFromIdCard derives birthday and gender from an ID-card number. validateInput
 * checks the form and toasts every problem. finishPage decides where leaving leads: type 3 returns
 * to the screen below, and other types open InsurancePeopleList. Listeners and handlers are field
 * initializers given this, and calendar follows the current or derived birthday.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nornezo.android.utils.Utils;

/**
 * 添加或查看被保险人
 */
public class AddInsuredPeople extends InstonyActivity{

	//views
	/** 证件种类 */
	private String idType;
	/** 证件号码 */
	private String documentNumber;
	/** 出生日期 */
	private String birthday;
	/** 性别 */
	private String gender;
	/** 受保人姓名 */
	private String name;
	ProgressDialog progressDialog;
	String id;
	/**
	 * Mode read from the intent extra "type": 2 is the detail view, 3 returns to the caller, and
	 * any other value leads back to InsurancePeopleList.
	 */
	int type;
	FrameLayout loadingLayout;
	PopupWindow popupWindow;
	View popupView;
	private Button backButton,saveButton;
	/** 受保人姓名 */
	EditText nameEdit;
	/** 证件号码 */
	EditText documentEdit;
	/** 证件种类 */
	EditText documentTypeEdit;
	/** 出生日期 */
	EditText birthdayEdit;
	/** 性别 */
	EditText genderEdit;


	/** 证件-身份证 */
	RadioButton idCardRadio;
	/** 证件-护照*/
	RadioButton passportRadio ;
	/** 证件-其他 */
	RadioButton otherRadio;
	/** 性别-男*/
	RadioButton maleRadio;
	/** 性别-女 */
	RadioButton femaleRadio;
	private TextView titleView;
	RelativeLayout bottomLayout;
	Button bottomLayoutButton;
	//bar
	Toast toast;
	String resultText;
	/**
	 * Reset to false in onCreate. On a type-3 exit, finishPage sets result code 1 only when it is
	 * true.
	 */
	boolean changed;
	/**
	 * 当前日期
	 */
	Calendar calendar;
	
	boolean saving,deleting;
	
	/**
	 * 跳转的处理方式
	 */
	final void finishPage()
	{
		if(toast!=null)
			toast.cancel();
		// Type 3 just finishes to the screen below, reporting result 1 only if changed. Other
		// types start InsurancePeopleList explicitly.
		if(type==3){
			if(changed)
				setResult(1);
			finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}
		else{
			Intent intent = new Intent(); 
			intent.setClass(this,InsurancePeopleList.class); 
			startActivity(intent); 
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}
	}
	/**
	 *  返回按钮的点击事件
	 */
	private View.OnClickListener backClickListener = new AddInsuredPeopleClickListener(this);
	Handler saveHandler = new AddInsuredPeopleHandler(this);
	/**
	 * 出生日期距今是否已满28天
	 */
	
	private boolean isBirthdayOlderThan28Days(String birthday){
		boolean eligible = false;
		try {
			Date currentDate = Utils.getCurrentMobileDate() ;
			// Expects the yyyy年MM月dd日 form that fillFromIdCard writes, such as 1990年03月15日. Other
			// text fails to parse and counts as not eligible.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			Date personBirthdayDay;
			personBirthdayDay = formatter.parse(birthday);
			// Both times are divided into whole days of 86,400,000 ms before subtracting. A
			// birthday 28 days back gives 28 and passes; a future date gives a negative period and
			// fails.
			int period = (int) (currentDate.getTime() / (1000 * 60 * 60 * 24) - personBirthdayDay.getTime() / (1000 * 60 * 60 * 24) );
			if (period >= 28) {
				eligible = true;
			}
		} catch (Exception e) {
			// 解析失败时视为不满足
		}
		return eligible;
	}
	/**
	 *  除备注外所有都是必输项
	 * @param name
	 * @param number
	 * @param birthday
	 * @return
	 */
	final boolean validateInput(String name,String number, String birthday)
	{
		boolean result = false;
		StringBuilder sb = new StringBuilder();
		if(name.trim().equals(""))
			sb.append(getText(R.string.suggust_insuredname) + "\n");
		if(documentTypeEdit.getText().toString().trim().equals(""))
		sb.append(getText(R.string.suggust_errordocumenttype) + "\n");     
		if(number.trim().equals(""))
			sb.append(getText(R.string.suggust_documentNumber) + "\n");
		// Only for 身份证 is the length checked: the trimmed number must be 15 or 18 characters.
		// Other types only need it to be non-empty.
		if(documentTypeEdit.getText().toString().trim().equals("身份证"))
			if(number.trim().length()!=15&&number.trim().length()!=18)
				sb.append(getText(R.string.suggust_idcard) + "\n");
		//验证出生日期
		if(birthday.trim().equals(""))
			sb.append(getText(R.string.suggust_birthday) + "\n");
		else{
			// A non-empty birthday must also parse and be at least 28 days old.
			if(!isBirthdayOlderThan28Days(birthday))
				sb.append(getText(R.string.suggust_birthday28) + "\n");
		}
		//验证性别
		if(genderEdit.getText().toString().trim().equals(""))
		sb.append(getText(R.string.suggust_sex) + "\n"); 
		
		// All problems are joined by newlines, the last one is cut off, and they are shown in one
		// toast. The result is true only when none were found.
		if(sb.length()>0)
			Utils.GetToastView(this,sb.subSequence(0,sb.length()-1).toString());
		else
			result = true;
		return result;
	}
	
	/**
	 * 点击删除按钮删除该人的事件
	 */
	private View.OnClickListener deleteClickListener = new AddInsuredDeleteClickListener(this);
	Handler handler = new DeleteResultHandler2(this);
	/**
	 * 根据身份证号码填写出生日期和性别
	 */
	final void fillFromIdCard()
	{
		// Runs only when the type text is exactly 身份证, compared without trimming.
		if(documentTypeEdit.getText().toString().equals("身份证")){
			// 15-digit layout: offsets 6-7, 8-9 and 10-11 are the year, month and day, with 19
			// prefixed to the year. For example, "900315" at offsets 6-11 gives 1990年03月15日.
			if(documentEdit.getText().toString().trim().length()==15){
				String year = documentEdit.getText().toString().substring(6);
				String month = documentEdit.getText().toString().substring(8);
				String day = documentEdit.getText().toString().substring(10);
				// Utils.isDate checks the dash form. An invalid date clears birthdayEdit instead.
				if(Utils.isDate("19"+year.substring(0,2)+"-"+month.substring(0,2)+"-"+day.substring(0,2))){
					birthdayEdit.setText("19"+year.substring(0,2)+"年"+month.substring(0,2)+"月"+day.substring(0,2)+"日");
					birthdayEdit.setTextColor(Color.BLACK);
					calendar.setTime(Utils.StringToDate(birthdayEdit.getText().toString()));
				}
				else
					birthdayEdit.setText("");
				//第15位为性别位
				String genderDigit = documentEdit.getText().toString().substring(14);
				if(Utils.IsNumber(genderDigit.substring(0,1))){
					if(Integer.parseInt(genderDigit.substring(0,1))%2==0)
						genderEdit.setText("女");
					else
						genderEdit.setText("男");
				}
			}
			else if(documentEdit.getText().toString().trim().length()==18){
				String year = documentEdit.getText().toString().substring(6);
				String month = documentEdit.getText().toString().substring(10);
				String day = documentEdit.getText().toString().substring(12);
				if(Utils.isDate(year.substring(0,4)+"-"+month.substring(0,2)+"-"+day.substring(0,2))){
					birthdayEdit.setText(year.substring(0,4)+"年"+month.substring(0,2)+"月"+day.substring(0,2)+"日");
					birthdayEdit.setTextColor(Color.BLACK);
					calendar.setTime(Utils.StringToDate(birthdayEdit.getText().toString()));
				}
				else
					birthdayEdit.setText("");
				//第17位为性别位
				String genderDigit = documentEdit.getText().toString().substring(16);
				if(Utils.IsNumber(genderDigit.substring(0,1))){
					if(Integer.parseInt(genderDigit.substring(0,1))%2==0)
						genderEdit.setText("女");
					else
						genderEdit.setText("男");
				}
			}
			else
				birthdayEdit.setText("");
		}
	}
	/**
	 * 关闭弹出框
	 */
	final void hidePopup()
	{
		// Assumes a popup was created first; otherwise popupWindow is null here.
		popupWindow.dismiss();
		loadingLayout.setVisibility(View.GONE);
	}
	
	
	private TextWatcher documentTextWatcher = new DocumentTextWatcher(this);
	
	View.OnKeyListener keyListener = new AddPeopleBackKeyListener(this);
	
	View.OnClickListener popupItemClickListener = new PopupItemClickListener(this);
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode, not requestCode, picks the field: 0 fills the name, 2 the document number,
		// and any other code is ignored. A null Intent changes nothing.
		if (data != null) {
			String name = data.getExtras().getString("inputvalue");
			switch (resultCode) {
			case 0:
				nameEdit.setText(name);
				break;
			case 2:
				documentEdit.setText(name);
			}
		}
	}

	/**
	 *初使化控件
	 */
	private void initViews()
	{
		loadingLayout = (FrameLayout)findViewById(R.id.fl1);
		loadingLayout.setVisibility(View.GONE);
		backButton = (Button)findViewById(R.id.btnback);
		saveButton =(Button)findViewById(R.id.btnsave);
		nameEdit = (EditText)findViewById(R.id.txttrueName);
		birthdayEdit = (EditText)findViewById(R.id.txtbirthday);
		documentEdit = (EditText)findViewById(R.id.txtdocument);
		documentTypeEdit = (EditText)findViewById(R.id.txtdocumenttype);
		genderEdit = (EditText)findViewById(R.id.txtsex);
	}
	private View.OnClickListener saveClickListener = new AddInsuredClickListener(this);
	
	View.OnTouchListener birthdayTouchListener = new DatePickerTouchListener(this);
	
	private View.OnTouchListener documentTypeTouchListener =
		new AddInsuredDocumentTouchListener(this);
	/**
	 * 性别选择
	 *
	 */
	View.OnTouchListener genderTouchListener = new SexPopupTouchListener(this);
	
	private View.OnTouchListener documentTouchListener = new AddInsuredPeopleIdInputTouchListener(this);
	
	private View.OnTouchListener nameTouchListener = new NameTouchListener(this);
	
	
	/**
	 * 绑定事件 
	 */
	private void bindListeners()
	{
		// titleView is looked up here, so bindListeners must run before the type 2 branch in
		// onCreate sets the title.
		titleView = (TextView)findViewById(R.id.tvtitle);
		backButton.setOnClickListener(backClickListener);
		
		saveButton.setOnClickListener(saveClickListener);
		documentEdit.addTextChangedListener(documentTextWatcher);
		birthdayEdit.setOnTouchListener(birthdayTouchListener);
		documentTypeEdit.setOnTouchListener(documentTypeTouchListener);
		genderEdit.setOnTouchListener(genderTouchListener);
		nameEdit.setOnTouchListener(nameTouchListener);
		documentEdit.setOnTouchListener(documentTouchListener);
		
	}
	public void onCreate(Bundle savedInstanceState){		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addinsuredpeople);
		initViews();
		
		bindListeners();
		// calendar starts at the phone's current date; fillFromIdCard later moves it to a derived
		// birthday.
		calendar = Calendar.getInstance();
		Date currentDate = Utils.getCurrentMobileDate();
		calendar.setTime(currentDate);
		//保存后操作变量
		Bundle extras = getIntent().getExtras();
		changed =false;
		type =  extras.getInt("type");
		if(type==2){
			titleView.setText(getResources().getText(R.string.InsurancePeopleDetail));
			
			saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonredbg));
			saveButton.setText(getResources().getText(R.string.DEL));
			// The save button becomes a red delete button, and its click listener is replaced so
			// that saving cannot run.
			saveButton.setOnClickListener(deleteClickListener);
			id = extras.getString("id");
			name=extras.getString("name");
			gender=extras.getString("gender");
			birthday=extras.getString("birthday");
			idType=extras.getString("idtp");
			documentNumber=extras.getString("documentnumber");
			// Click listeners and all compound drawables are cleared for display. The touch
			// listeners set in bindListeners stay attached.
			this.nameEdit.setOnClickListener(null);
			this.documentTypeEdit.setOnClickListener(null);
			this.documentEdit.setOnClickListener(null);
			this.genderEdit.setOnClickListener(null);
			this.birthdayEdit.setOnClickListener(null);
			
			this.nameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.documentEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.genderEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			this.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			
			// Values are shown with label prefixes. Setting documentEdit also notifies
			// documentTextWatcher.
			nameEdit.setText("被保人姓名: "+name);
			documentEdit.setText("证件号码: "+documentNumber);
			birthdayEdit.setText("出生日期: "+birthday);
			if(gender.equals("M"))
				genderEdit.setText("性别: 男");
			else
				genderEdit.setText("性别: 女");
			
			if(idType.equals("I"))
				documentTypeEdit.setText("证件类型: 身份证");
			else if(idType.equals("P"))
				documentTypeEdit.setText("证件类型: 护照");
			else
				documentTypeEdit.setText("证件类型: 其他");
			
		}
	}
	protected void onDestroy(){
		super.onDestroy();
		// Dismisses a still-open progress dialog so it does not outlive the activity.
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Back with no repeat goes through finishPage. Every key returns false, and super is
			// never called.
			finishPage();
		}
		return false;
	}
	
}
