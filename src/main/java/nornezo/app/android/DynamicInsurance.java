/*
 * Builds an insurance application form from a JSON description passed in the launching intent,
 * lists the people to be insured, checks the date fields and shows a running premium. onCreate
 * binds views and listeners, then loadPlanData reads the "Remark" object and the "Message" column
 * array into columns, adds the current member to people, builds one input row per column, draws
 * the people list and may start a price query. Price queries run on PriceQueryThread and report
 * back through premiumHandler1. People added or replaced on other screens come back through
 * onActivityResult, which changes people and recomputes the total. Each input row is tagged with
 * its index in columns, and validation, photo handling and the listeners find rows by that tag, so
 * columns and the rows must stay in the same order.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.ColumnItem;
import nornezo.android.data.FormField;
import nornezo.android.data.Insurant;
import nornezo.android.data.MemberInfo;
import nornezo.android.data.Parameters;
import nornezo.android.data.Source;
import nornezo.android.tools.AsyncImageLoader2;
import nornezo.android.tools.ImageLoadListener;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class DynamicInsurance extends Activity {
	List<ColumnItem> extraPeople;
	List<ColumnItem> pendingPeople;
	HashMap<String, Object> requestParams;
	EditText extraInput;
	/**
	 * Receives the value returned by a child screen for any result code of 10 or more; onDestroy
	 * sets it to null.
	 */
	EditText resultInput;
	String showType;
	String planCode;
	String couponUse;
	/**
	 * Kept as the raw string from Remark. Empty, "0" or "1" hides every person's delete link, and
	 * empty or "0" also hides the add button.
	 */
	String maxInsurantCount;
	/**
	 * Holds the default text written into the startdate field, or stays empty when the form has no
	 * such column; requestPremium(1) and the start-date check compare against it.
	 */
	String startDate;
	String endDate;
	String premium;
	String needCheck;
	String area;
	String planName;
	String scanResult;
	private TextView titleView;
	private Button backButton;
	Button nextButton;
	ImageView loadingIcon;
	boolean isSubmitting = false;
	private Button addPeopleButton;
	private LinearLayout peopleContainer;
	/**
	 * Per-person prices from the price query. updateTotalPrice uses index 0 for a non-adult and
	 * index 1 for an adult. requestPremium sets it to null before each query, and while it is null
	 * no total is drawn.
	 */
	String[] unitPremiums;
	ScrollView scrollView;
	LinearLayout inputList;
	private Button tipsButton;
	private RelativeLayout tipsLayout;
	private TextView infoText;
	private TextView totalInfoText;
	private TextView rmbText;
	TextView priceText;
	private String paramsJson;
	private String memberJson;
	String inputHintUrl;
	boolean isRequesting = false;
	ProgressDialog progressDialog;
	File photoFile;
	private View currentItemView;
	private AsyncImageLoader2 imageLoader;
	ImageLoadListener imageLoadCallback = new InsureImageLoadCallback(this);
	/**
	 * Field definitions in display order; the position of each entry is the tag of its input row
	 * and edit box.
	 */
	List<FormField> columns = new ArrayList<FormField>();
	List<Insurant> people = new ArrayList<Insurant>();
	String statusText;
	/**
	 * The photo view last chosen, tagged with its column index; onActivityResult uses that tag for
	 * request codes 2 and 3 to update the matching column's filePath.
	 */
	ImageView photoView;
	String photoPath;
	private View.OnClickListener addPeopleListener = new AddPeopleClickListener3(this);
	private View.OnTouchListener inputTouchListener = new InputTouchListener(this);
	private View.OnTouchListener dateTouchListener = new DateTouchListener(this);
	Calendar calendar;

	/**
	 * 价格统计Handler
	 */
	Handler premiumHandler1 = new PriceMessageHandler(this);

	/**
	 * Throws away and rebuilds every person row from people, so it must be called after any change
	 * to people to keep the delete tags equal to list positions.
	 */
	final void refreshPeopleList() {

		peopleContainer.removeAllViews();
		for (int i = 0; i < this.people.size(); i++) {
			View itemView = View.inflate(this,
					R.layout.insurancepeople_item, null);
			/* 性别头像 */
			ImageView sexImage = (ImageView) itemView
					.findViewById(R.id.imagesex);
			/* 姓名 */
			TextView nameTV = (TextView) itemView
					.findViewById(R.id.tvtruename);
			/* 生日 */
			TextView birthdayTV = (TextView) itemView
					.findViewById(R.id.tvbirthday);
			/* 证件类型&证件号码 */
			TextView documentTV = (TextView) itemView
					.findViewById(R.id.tvdocumentnumber);
			/* 删除该被保人 */
			TextView deleteTV = (TextView) itemView.findViewById(R.id.tvdel);
			Insurant insurant = this.people.get(i);

			/* 填充数据 */
			if (insurant.getGender().equals("M")
					|| insurant.getGender().equals("男")) {
				if (insurant.getIsAdult().equals("Y")) {
					sexImage.setImageResource(R.drawable.icon_user_man);
				} else {
					sexImage.setImageResource(R.drawable.icon_user_boy);
				}
			} else {
				if (insurant.getIsAdult().equals("Y")) {
					sexImage.setImageResource(R.drawable.icon_user_woman);
				} else {
					sexImage.setImageResource(R.drawable.icon_user_girl);
				}
			}
			if (insurant.getDocumentType().equals("I")
					|| insurant.getDocumentType().equals("身份证")) {
				insurant.setDocumentType("身份证");
			} else if (insurant.getDocumentType().equals("P")
					|| insurant.getDocumentType().equals("护照")) {
				insurant.setDocumentType("护照");
			} else {
				insurant.setDocumentType("其他");
			}
			nameTV.setText(insurant.getName());
			birthdayTV.setText(insurant.getBirthday());
			// Plan codes containing TB show the document number masked by Utils.hiddenIDNum; all
			// other plans show it in full.
			if (this.planCode.contains("TB")) {
				/* 脱敏显示证件号码 */
				documentTV.setText(insurant.getDocumentType()
						+ "-"
						+ Utils.hiddenIDNum(insurant.getDocumentNumber()));
			} else {
				documentTV.setText(insurant.getDocumentType()
						+ "-"
						+ insurant.getDocumentNumber());
			}
			/* 最大投保数为空、0或1时不允许删除 */
			if (this.maxInsurantCount.equals("")
					|| this.maxInsurantCount.equals("0")
					|| this.maxInsurantCount.equals("1")) {
				deleteTV.setVisibility(View.GONE);
			}
			// The tag carries this person's position in people for DeletePeopleClickListener.
			deleteTV.setTag(i);
			deleteTV.setOnClickListener(new DeletePeopleClickListener(this));
			/* 添加到容器中 */
			this.peopleContainer.addView(itemView);
		}

	}

	private View.OnClickListener photoClickListener = new PhotoClickListener(this);

	/**
	 * 验证日期输入,返回错误信息
	 */
	StringBuilder validateInputs(HashMap<String, String> params) {
		// Only required date columns are checked. Each problem adds one line to the builder, and
		// the chosen start and end dates are written into params, so an empty result means the
		// dates passed.
		StringBuilder builder = new StringBuilder();
		/* 判断必输项是否填写 */
		for (int i = 0; i < this.columns.size(); i++) {
			// Optional fields and fields of other data types are never checked here.
			if (this.columns.get(i).notNull.equals("Y")
					&& this.columns.get(i).dataType.toLowerCase(Locale.CHINA)
							.equals("date")) {
				/* 输入控件 */
				EditText col = (EditText) this.inputList.findViewWithTag(i)
						.findViewById(R.id.ettext);

				// The border is reset to white first, so a field corrected since the last check
				// loses its red mark.
				col.setBackgroundResource(R.drawable.buttonwhiteline);
				if (col.getText().toString().trim().equals("")) {
					builder.append(col.getHint().toString() + "不能为空!" + "\n");
					col.setBackgroundResource(R.drawable.buttonredline);
				} else {
					// The start field is only range-checked when a default start date was filled
					// in by buildInputFields.
					if (this.columns.get(i).columnId.toLowerCase(Locale.CHINA)
							.equals("startdate") && !this.startDate.equals("")) {
						/* 不能小于起保日期,同时不能大于90天 */
						params.put("startdate", col.getText().toString().trim());
						try {
							Date currentDate = Utils.StringToDate(this.startDate);
							Date clickDate = Utils.StringToDate(col.getText()
									.toString().trim());
							// Whole days by integer division of milliseconds. For example, a
							// choice 36 hours after the default start gives 1 day and passes; one
							// 91 days after adds the 90-day error; any time before the default
							// start gives a negative count.
							long days = (clickDate.getTime() - currentDate
									.getTime()) / (1000 * 3600 * 24);
							if (days < 0) {
								builder.append(col.getHint().toString()
										+ "不能小于" + this.startDate + "\n");
								col.setBackgroundResource(R.drawable.buttonredline);
							}
							if (days > 90) {
								builder.append(col.getHint().toString()
										+ "不能大于90天!" + "\n");
								col.setBackgroundResource(R.drawable.buttonredline);
							}
						} catch (Exception e) {

						}
					}
					if (this.columns.get(i).columnId.toLowerCase(Locale.CHINA)
							.equals("enddate") && !this.endDate.equals("")) {
						/* 不能小于起保日期,并且要在间隔内 */
						params.put("enddate", col.getText().toString().trim());
						try {
							// Looks up the required startdate column again and compares the chosen
							// end against that field's current text, not against the default
							// startDate.
							for (int j = 0; j < this.columns.size(); j++) {
								if (this.columns.get(j).notNull.equals("Y")
										&& this.columns.get(j).dataType.toLowerCase(Locale.CHINA).equals("date")
										&& this.columns.get(j).columnId.toLowerCase(Locale.CHINA).equals("startdate")) {
									EditText coldate = (EditText) this.inputList.findViewWithTag(j).findViewById(R.id.ettext);
									Date currentDate = Utils.StringToDate(coldate.getText().toString().trim());
									Date clickDate = Utils.StringToDate(col.getText().toString().trim());
									long daysSubdue = (clickDate.getTime() - currentDate.getTime())
											/ (1000 * 3600 * 24);
									if (daysSubdue < 0) {
										builder.append(col.getHint().toString()
												+ "不能小于" + coldate.getHint().toString() + "!"
												+ "\n");
										col.setBackgroundResource(R.drawable.buttonredline);
									}
									// The start column's maxDays limits the span; "0" or empty
									// means no limit. With maxDays "30", an end 31 days after the
									// start adds the interval error. A non-numeric maxDays throws
									// into the catch, which adds no message.
									if (!this.columns.get(j).maxDays.equals("0")
											&& !this.columns.get(j).maxDays.equals("")
											&& (daysSubdue) > Integer
													.parseInt(this.columns.get(j).maxDays)) {
										builder.append(col.getHint().toString()
												+ "和" + coldate.getHint().toString()
												+ "日期间隔不能超过"
												+ this.columns.get(j).maxDays + "天!"
												+ "\n");
										col.setBackgroundResource(R.drawable.buttonredline);
									}
								}
							}
						} catch (Exception e) {

						}
					}
				}
			}
		}
		return builder;
	}

	private void bindViews() {
		titleView = this.findViewById(R.id.tvtitle);
		backButton = this.findViewById(R.id.btnback);
		nextButton = this.findViewById(R.id.btnnext);
		loadingIcon = this.findViewById(R.id.imgloading);
		scrollView = this.findViewById(R.id.sv1);
		peopleContainer = this.findViewById(R.id.llpeoplelist);
		addPeopleButton = this.findViewById(R.id.btnaddpeople);
		inputList = this.findViewById(R.id.lllist);
		tipsButton = this.findViewById(R.id.btntipsview);
		tipsLayout = this.findViewById(R.id.rl3);
		infoText = this.findViewById(R.id.tvinfo);
		totalInfoText = this.findViewById(R.id.tvtotalinfo);
		rmbText = this.findViewById(R.id.tvrmb);
		priceText = this.findViewById(R.id.tvprice);
	}

	/**
	 * Does nothing while a coupon is in use. typeCode 1 queries with the default dates and shows
	 * the preset premium, or hides the price views when the premium is not positive. Any other
	 * code checks the date fields first and queries with the dates the user chose.
	 */
	void requestPremium(int typeCode) {
		if(couponUse.equals("")){
			if (typeCode == 1) {
				this.showLoading();
				this.unitPremiums = null;
				new PriceQueryThread(this,
						this.startDate, this.endDate).start();
				// Parsing relies on loadPlanData having already replaced an empty premium with
				// "0".
				if(Double.parseDouble(this.premium)>0){ 
					this.priceText.setText(premium);
				}else{
					priceText.setVisibility(View.GONE);
					rmbText.setVisibility(View.GONE);
					totalInfoText.setVisibility(View.GONE);
				}
			} else {
				StringBuilder error = validateInputs(this.dateParams);
				if (error.toString().equals("")) {
					// dateParams keeps keys from earlier calls because validateInputs only adds
					// entries, so a date stored once still counts on later checks.
					if (this.dateParams.get("startdate") == null
							|| this.dateParams.get("enddate") == null) {
						return;
					}
					/* 去取价格 */
					this.showLoading();
					this.unitPremiums = null;
					new PriceQueryThread(this,
							this.dateParams.get("startdate"), this.dateParams
									.get("enddate")).start();
				}
			}
		}
	}

	/**
	 * Matches on substrings, so any plan code containing INS, PA, TB or RBC gets the service-apply
	 * title.
	 */
	private void setTitleByPlan(String planCode) {
		if (planCode.contains("INS") || planCode.contains("PA")
				|| planCode.contains("TB") || planCode.contains("RBC")) {
			titleView.setText(getResources()
					.getText(R.string.serviceapply));
		} else {
			titleView.setText(getResources().getText(R.string.t1));
		}
	}

	private void bindClickListeners() {
		/* 添加点击事件 */
		backButton.setOnClickListener(backClickListener);
		nextButton.setOnClickListener(nextClickListener);
		addPeopleButton.setOnClickListener(addPeopleListener);
		tipsButton.setOnClickListener(tipsClickListener); 
	}

	/**
	 * Must run after bindViews, because it writes to the bound views. startDate and endDate are
	 * cleared first because buildInputFields sets them again while building the rows.
	 */
	private void loadPlanData() {
		this.startDate = "";
		this.endDate = "";
		loadingIcon.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		showType = bundle.getString("showtype");
		planCode = bundle.getString("plancode");
		couponUse = bundle.getString("coupon_use");
		paramsJson = bundle.getString("paramsJson");
		memberJson = bundle.getString("memberJson");
		scanResult = bundle.getString("scanresult");
		this.setTitleByPlan(planCode);
		// t first holds the whole parameter JSON and is later reused for the "Message" array text.
		String t = paramsJson;
		// Any parse failure here aborts the whole setup with a message and hides the form buttons,
		// leaving columns, people and maxInsurantCount partly filled or null.
		try {
			JSONObject jsonObject = new JSONObject(t);
			JSONObject remark = new JSONObject(jsonObject
					.getString("Remark"));
			/* 获取标记 */
			this.needCheck = remark.getString("needcheck");
			/* 获取预设价格 */
			this.premium = remark.getString("premium");
			/* 获取产品名 */
			this.planName = remark.getString("planname");
			this.area = remark.getString("area");
			// Empty area and premium default to "0", so the later Double.parseDouble calls on
			// premium get a number.
			if (this.area.equals("")) {
				this.area = "0";
			}
			if (this.premium.equals("")) {
				this.premium = "0";
			}
			this.priceText.setText(premium);
			// The price views stay hidden when a coupon is used or the preset premium is zero.
			if(!couponUse.equals("")||Double.parseDouble(this.premium)==0){ 
				totalInfoText.setVisibility(View.GONE);
				rmbText.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
			}
			/* 判断输入提示是否为空 */
			String inputhint = remark.getString("inputhint");
			if (inputhint.equals("")) {
				tipsLayout.setVisibility(View.GONE);
			} else {
				infoText.setText(inputhint);
			}
			/* 取得inputhinturl,如果为空则不显示提示按钮 */
			this.inputHintUrl = remark.getString("inputhinturl");
			if (this.inputHintUrl.equals("")) {
				this.tipsButton.setVisibility(View.GONE);
			}
			/* 获取详细信息 */
			t = jsonObject.getString("Message");
			/* 判断是否是iPhone6或者plus */
			if (!scanResult.equals("")) {
				// scanResult is decoded with the keys from Parameters and split on "##". The
				// fourth part is tested for "iphone6", and fewer than four parts throws into the
				// catch below. On a match, a required string column for the phone's IMEI is added
				// before the server columns, so it gets index 0.
				if (DesUtils.decode(scanResult, Parameters.getKeys())
						.split("##")[3].contains("iphone6")) {
					FormField col = new FormField(new Source());
					col.columnId = "IPHONEIMEI";
					col.columnName = "被保手机背面的IMEI";
					col.dataType = "string";
					col.maxDays = "0";
					col.fromDate = "1";
					col.remarkUrl = "";
					col.columnHint = "";
					col.notNull = "Y";
					col.lockStartDate = "";
					col.lockEndDate = "";
					col.filePath = "";
					columns.add(col);
				}
			}
			// Server columns are appended after any IMEI column, and each keeps its position as
			// its row tag.
			JSONArray array = new JSONArray(t);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				FormField col = new FormField(new Source());
				col.columnId = o.getString("columnid");
				col.columnName = o.getString("columnname");
				col.dataType = o.getString("datatype");
				col.maxDays = o.getString("maxdays");
				col.fromDate = o.getString("fromdate");
				col.remarkUrl = o.getString("Remarkurl");
				col.columnHint = o.getString("columnhint");
				col.notNull = o.getString("notnull");
				col.lockStartDate = o.getString("lockstartdate");
				col.lockEndDate = o.getString("lockenddate");
				col.filePath = "";
				columns.add(col);
			}
			/* 最大投保数 */
			maxInsurantCount = remark.getString("maxinsurantcount");
			// Both branches add the current member; they differ only in whether the add button
			// stays visible.
			if (this.maxInsurantCount.equals("")
					|| this.maxInsurantCount.equals("0")) {
				addSelfPerson();
				/* 如果后台为0或者空字符,则不可添加 */
				addPeopleButton.setVisibility(View.GONE);
			} else {
				/* 默认添加当前投保人 */
				addSelfPerson();
			}
			// Order matters: buildInputFields sets startDate before requestPremium(1) reads it,
			// and people already holds the current member when the list is drawn.
			this.buildInputFields();
			this.refreshPeopleList();
			/* 获取价格 */
			if (Double.parseDouble(this.premium) > 0) {
				requestPremium(1);
			}
			/* 如果不需要任何多余的输入,直接点击下一步 */
			if (t.equals("[]") && this.scanResult.equals("")
					&& (this.maxInsurantCount.equals("")
					|| this.maxInsurantCount.equals("0"))) {
				this.nextButton.performClick();
			}
		} catch (Exception e) {
			Utils.GetToastView(this, "加载数据失败,请重试!");
			addPeopleButton.setVisibility(View.GONE);
			this.nextButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one person, marked as selected, to people: the locally stored signed-in member when
	 * memberJson is empty, otherwise the fields of memberJson. Birthdays in Y年M月D日 form become
	 * Y-M-D. If memberJson cannot be read, no one is added and the add and next buttons are
	 * hidden.
	 */
	private void addSelfPerson() {
		Insurant insurant = new Insurant();
		if (memberJson.equals("")) {
			/* 获取当前登陆者信息 */
			Utils service = new Utils();
			MemberInfo memberInfo = service
					.GetLocalMemberInfo(getApplicationContext());
			insurant.setName(memberInfo.name);
			insurant.setDocumentNumber(memberInfo.documentNumber);
			insurant.setDocumentType(memberInfo.documentType);
			insurant.setBirthday(memberInfo.birthday.replace("年", "-").replace("月", "-")
					.replace("日", ""));
			insurant.setGender(memberInfo.gender);
			insurant.setMaxInsurantCount(this.maxInsurantCount);
			insurant.setIsAdult(memberInfo.isAdult);
			insurant.setIsSelected(true);
			people.add(insurant);
		} else {
			try {
				JSONObject mem = new JSONObject(memberJson);
				/* 增加投保人 */
				insurant.setName(mem.getString("username"));
				insurant.setDocumentNumber(mem.getString("idnum"));
				insurant.setDocumentType(mem.getString("idtp"));
				insurant.setBirthday(mem.getString("birthdayname")
						.replace("年", "-").replace("月", "-").replace("日", ""));
				insurant.setGender(mem.getString("gender"));
				insurant.setMaxInsurantCount(this.maxInsurantCount);
				insurant.setIsAdult(mem.getString("isadult"));
				insurant.setIsSelected(true);
				people.add(insurant);
			} catch (Exception e) {
				addPeopleButton.setVisibility(View.GONE);
				this.nextButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Adds one row per column in columns order and tags both the row and its edit box with the
	 * column index. Only picture, string and date types get a row.
	 */
	private void buildInputFields() {
		/* 根据columns数组构建出输入模块 */
		imageLoader = new AsyncImageLoader2(getApplicationContext());
		if (this.columns.size() > 0) {
			for (int i = 0; i < this.columns.size(); i++) {
				if (columns.get(i).dataType.toLowerCase(Locale.CHINA).equals(
						"picture")) {
					currentItemView = View.inflate(this,
							R.layout.photoview, null);
					currentItemView.setTag(i);
					// Each column's remark image is loaded asynchronously under the column index,
					// so the callback can find the matching row.
					if (!this.columns.get(i).remarkUrl.equals("")) {
						imageLoader.loadImage(i, this.columns.get(i).remarkUrl,
								imageLoadCallback);
					}
					ImageView imageView = currentItemView
							.findViewById(R.id.photoimage);
					imageView.setTag(i);
					imageView.setOnClickListener(photoClickListener);
					/* 设置hint */
					TextView hint = currentItemView.findViewById(R.id.tvhint);
					hint.setText(this.columns.get(i).columnHint);
					/* 得到框架layout */
					this.inputList.addView(currentItemView);
				} else 
				if (columns.get(i).dataType.toLowerCase(Locale.CHINA).equals("string")) {
					currentItemView = View.inflate(this,
							R.layout.inputview, null);
					currentItemView.setTag(i);
					/* 设置输入框 */
					EditText editText = currentItemView
							.findViewById(R.id.ettext);
					editText.setTag(i);
					// String fields get an arrow icon and open a chooser through
					// inputTouchListener; the chosen value comes back through onActivityResult
					// with a result code of 10 or more.
					editText.setOnTouchListener(this.inputTouchListener);
					editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow, 0);
					/* 操作提示 */
					editText.setHint(this.columns.get(i).columnName);
					/* 得到框架layout */
					inputList.addView(currentItemView);
				} else 
				if (columns.get(i).dataType.toLowerCase(Locale.CHINA).equals("date")) {
					currentItemView = View.inflate(this,
							R.layout.inputview, null);
					currentItemView.setTag(i);
					/* 设置输入框 */
					EditText editText = currentItemView
							.findViewById(R.id.ettext);
					editText.setTag(i);
					editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.downarrow, 0);
					/* 操作提示 */
					editText.setHint(this.columns.get(i).columnName);
					/* 自动填写开始时间 */
					if (this.columns.get(i).columnId.toLowerCase(Locale.CHINA).equals(
							"startdate")) {
						/* 日期控件 */
						if (this.columns.get(i).fromDate.equals("0")
								|| this.columns.get(i).fromDate.equals("")
								|| this.columns.get(i).fromDate.equals("1")) {
							editText.setText(Utils.DateToString(Utils
									.getAddDay(1))
									+ " 00:00:00");
						} else {
							editText.setText(Utils
								.DateToString(Utils.getAddDay(Integer
												.parseInt(this.columns.get(i).fromDate)))
								+ " 00:00:00");
						}
						// The default start is recorded so that requestPremium(1) and
						// validateInputs can compare against it.
						this.startDate = editText.getText().toString();
						// A locked start field is hidden but keeps its text, so validation still
						// reads it through its tag.
						if(this.columns.get(i).lockStartDate.equals("Y")){
							editText.setOnTouchListener(null);
							editText.setVisibility(View.GONE);
						}else{
							editText.setOnTouchListener(this.dateTouchListener);
						}
					} else if (this.columns.get(i).columnId.toLowerCase(Locale.CHINA).equals(
							"enddate")) {
						/* 日期控件 */
						if(this.columns.get(i).lockEndDate.equals("Y")){
							editText.setOnTouchListener(null);
							editText.setVisibility(View.GONE);
						}else{
							editText.setOnTouchListener(this.dateTouchListener);
						}
						// The end field always starts empty, which also leaves endDate empty.
						editText.setText("");
						this.endDate = editText.getText().toString();
					}else{
						// Other date fields default to today at midnight and get no touch
						// listener.
						editText.setText(Utils
								.DateToString(Utils.getCurrentMobileDate())
								+ " 00:00:00");
					}
					/* 得到框架layout */
					inputList.addView(currentItemView);
				}
			}
		}
	}

	/**
	 * Detaches the next button's listener and darkens the button, so the form cannot be submitted
	 * while a price query runs, then starts the spinning loading icon.
	 */
	private void showLoading() {
		this.nextButton.setOnClickListener(null);
		this.nextButton.setBackgroundResource(R.drawable.buttondarkbg);
		// 显示加载图标
		this.loadingIcon.setVisibility(View.VISIBLE);
		priceText.setVisibility(View.GONE);
		// 创建旋转动画
		Animation rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		loadingIcon.startAnimation(rotateAnimation); 
	}

	/**
	 * Sums one unit price per person by adult flag. With unitPremiums {"50", "100"}, two adults
	 * and one child give 250.0, shown as "250.0".
	 */
	final void updateTotalPrice() {
		// 计算所有保额
		if (this.unitPremiums != null) {
			double totalPremium = 0;
			for (int i = 0; i < this.people.size(); i++) {
				if (this.people.get(i).getIsAdult().equals("Y")) {
					totalPremium += Double.parseDouble(this.unitPremiums[1]);
				} else {
					// 儿童
					totalPremium += Double.parseDouble(this.unitPremiums[0]);
				}
			}
			priceText.setVisibility(View.VISIBLE);
			priceText.setText(String.valueOf(totalPremium));
		}
	}

	View.OnClickListener nextClickListener = new SubmitClickListener(this);

	/**
	 * Filled by validateInputs with the chosen startdate and enddate texts, and read by
	 * requestPremium.
	 */
	HashMap<String, String> dateParams = new HashMap<String, String>();

	/**
	 * 检查信息后执行结果
	 */
	Handler peopleHandler = new CheckResultHandler(this);

	/**
	 * 提示按钮 点击事件
	 */
	private View.OnClickListener tipsClickListener = new ClaimTipsClickListener(
			this);
	private View.OnClickListener backClickListener = new PriceRecalcClickListener(
			this);

	/**
	 * Plan TB04 follows the general routing, except that showType 2 goes to Main even when a scan
	 * result is present. Every path ends this activity with the same slide animation.
	 */
	final void goNextPage() {
		if (planCode.equals("TB04") && showType.equals("1")) {
			Intent intent = new Intent();
			intent.setClass(this, InsureCard.class);
			startActivity(intent);
		} else if (planCode.equals("TB04") && showType.equals("2")) {
			Intent main = new Intent();
			main.setClass(this, Main.class);
			startActivity(main);
		} else {
			if (showType.equals("1")) {
				Intent intent = new Intent();
				intent.setClass(this, InsureCard.class);
				startActivity(intent);
			} else if (showType.equals("2") && scanResult.equals("")) {
				Intent main = new Intent();
				main.setClass(this, Main.class);
				startActivity(main);
			} else if (showType.equals("3")) {
				Intent intent = new Intent();
				intent.setClass(this, SecondPage.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ProductDetail.class);
				startActivity(intent);
			}
		}
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	/**
	 * Request codes 1 to 3 are checked first; after them the branches test only the result code,
	 * so a result code from 4 to 9, -3 or 10 and above is handled whatever the request code was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1
				&& resultCode == RESULT_OK
				&& intent != null) {
			/* 此情况不做处理 */
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// 从相册(和拍照)返回
			Bitmap b = null;
			/* 文件的绝对路径 */
			try {
				// The photo is read at a sample size of 4 and rotated by the angle
				// Utils.readPictureDegree returns. Its path is stored on the column tagged on
				// photoView, so onDestroy can delete the file later.
				b = Utils.readBitmap(this.getApplicationContext(), this.photoFile
						.getPath(), 4);
				int degree = Utils.readPictureDegree(this.photoFile.getPath());				
				this.columns.get((Integer) photoView.getTag()).filePath = this.photoFile.getPath();
				photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				photoView.setBackgroundDrawable(null);
				photoView.setImageBitmap(Utils.convertAngle(b,degree));
			} catch (Exception e) {
				Utils.GetToastView(this, "获取照片失败,请重试!");
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK
				&& intent != null) {			
			/* 删除照片时 index 为1 */
			if (intent.getExtras().getInt("index") == 1) {
				this.columns.get((Integer) photoView.getTag()).filePath = "";
				photoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonline));
				photoView.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
				if (this.photoFile != null && this.photoFile.exists()) {
					this.photoFile.delete();
				}
			}
		} else if (resultCode == 4 && intent != null) {
			// 添加被保人后刷新
			String t = intent.getExtras().getString("peopleJson");
			// The returned JSON list is parsed with fastjson into Insurant objects and appended,
			// then the list and the total are redrawn.
			final List<Insurant> insurants = JSON.parseObject(t,
					new InsurantListTypeReference(this));
			people.addAll(insurants);
			/* 刷新人员列表 */
			refreshPeopleList(); 
			/* 重新获取总价 */
			updateTotalPrice();
			/* 滚动至底部 */
			new Handler().post(new PeopleAddedRunnable(this)); 
		} else if (resultCode == 5 && intent != null) {
			/* 替换当前人员 */
			String t = intent.getExtras().getString("peopleJson");
			final Insurant insurant = JSON.parseObject(t, Insurant.class);
			// Result code 5 replaces the whole list with the single returned person.
			people.clear();
			people.add(insurant);
			/* 刷新人员列表 */
			this.refreshPeopleList();
			updateTotalPrice();
			/* 滚动至底部 */
			new Handler().post(new PeopleAddedRunnable(this)); 
		}
		else if (resultCode == 6) {
			// Result code 6 leaves this screen the same way the back key does.
			this.goNextPage();
		} else if (resultCode == 7) {
			/* 支付界面返回首页 */
			if (showType.equals("1")) {
				Intent card = new Intent();
				card.setClass(this, InsureCard.class);
				startActivity(card);
			} else {
				Intent main = new Intent();
				main.setClass(this, Main.class);
				startActivity(main);
			}
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else if (resultCode == 8) {
			/* 支付界面返回我的保单 */
			Intent card = new Intent();
			card.setClass(this, InsureCard.class);
			startActivity(card);
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else if (resultCode == 9) {
			Intent tips = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "7");
			tips.putExtras(bundle);
			tips.setClass(this, Tips.class);
			startActivity(tips);
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else if (resultCode == -3) {
			Intent main = new Intent();
			main.setClass(this, Main.class);
			startActivity(main);
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else if (resultCode >= 10 && intent != null) {
			/* 获取传递参数值,动态选择框 */
			String value = intent.getExtras().getString("inputvalue");
			// The returned value goes into resultInput; the border returns to white only when the
			// value is non-empty.
			resultInput.setText(value);
			if (!value.equals("")) {
				/* 设置成默认的 */
				resultInput.setBackgroundResource(R.drawable.buttonwhiteline);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before listeners and data, because both of the later steps use the bound
		// fields.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dynamicinsurance);
		this.bindViews(); /* 绑定资源 */
		this.bindClickListeners(); /* 绑定监听 */
		this.loadPlanData(); /* 预加载数据 */
	}

	@Override
	protected void onDestroy() {
		// Deletes any photo files recorded in filePath, then sets the lists to null, so no code
		// may touch columns or people after this point.
		super.onDestroy();
		this.extraInput = null;
		this.resultInput = null;
		this.photoView = null;
		if (this.columns != null) {
			for (int i = 0; i < this.columns.size(); i++) {
				/* 删除照片文件 */
				if (!this.columns.get(i).filePath.equals("")) {
					File originFile = new File(this.columns.get(i).filePath);
					if (originFile != null && originFile.exists()) {
						originFile.delete();
					}
				}
			}
			this.columns = null;
			this.people = null;
			this.extraPeople = null;
			this.pendingPeople = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The back key goes to the screen chosen by goNextPage, which finishes this activity.
			// The method returns false for every key, leaving the event unconsumed.
			this.goNextPage();
		}
		return false;

	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause here is paired with the resume call in onResume, so the analytics session
		// follows the activity's foreground time.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
