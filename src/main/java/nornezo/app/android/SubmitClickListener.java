/*
 * Validates the dynamic insurance form on submit and, when every check passes, builds the policy
 * request. Problems from required text fields, missing pictures, date checks, the insured-person
 * count and pricing are collected as newline-ended lines and shown in one toast. On success it
 * fills requestParams, a base-info list (extraPeople) and a picture list (pendingPeople). It then
 * either starts CheckPolicyThread behind a progress dialog when needCheck is "Y", or opens
 * ConfirmInsurance directly.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import nornezo.android.data.ColumnItem;
import nornezo.android.data.InsurantInfo;
import nornezo.android.utils.Utils;

class SubmitClickListener
  implements View.OnClickListener
{
  final DynamicInsurance insurance;

  SubmitClickListener(DynamicInsurance paramDynamicInsurance)
  {
    this.insurance = paramDynamicInsurance;
  }

  public void onClick(View paramView)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Counts required picture columns that do not yet have a file path.
    int i = 0;
    for (int j = 0; j < this.insurance.columns.size(); j++)
      if (this.insurance.columns.get(j).notNull.equals("Y"))
        if (this.insurance.columns.get(j).dataType.toLowerCase(Locale.CHINA).equals("string"))
        {
          // Each input row is tagged with its column index. The border is reset first so that a
          // field flagged on an earlier tap clears once it is filled.
          EditText localEditText = (EditText)this.insurance.inputList.findViewWithTag(Integer.valueOf(j)).findViewById(R.id.ettext);
          localEditText.setBackgroundResource(R.drawable.buttonwhiteline);
          if (localEditText.getText().toString().trim().equals(""))
          {
            localStringBuilder.append(localEditText.getHint().toString() + "不能为空!" + "\n");
            localEditText.setBackgroundResource(R.drawable.buttonredline);
          }
        }
        else if ((this.insurance.columns.get(j).dataType.toLowerCase(Locale.CHINA).equals("picture")) && (this.insurance.columns.get(j).filePath.equals("")))
        {
          i++;
        }
    localStringBuilder.append(this.insurance.validateInputs(this.insurance.dateParams));
    // An empty or "0" limit is treated as 1, so an unset limit allows exactly one insured person.
    if ((this.insurance.maxInsurantCount.equals("")) || (this.insurance.maxInsurantCount.equals("0")))
      this.insurance.maxInsurantCount = "1";
    if (this.insurance.people.size() == 0)
      localStringBuilder.append("请选择被保人!\n");
    else if (this.insurance.people.size() > Integer.parseInt(this.insurance.maxInsurantCount))
      localStringBuilder.append("被保人数量不能大于" + this.insurance.maxInsurantCount + "个!\n");
    if (i > 0)
      localStringBuilder.append("您还需要拍摄" + String.valueOf(i) + "张投保图片!\n");
    // A pricing error is reported only for a paid plan without a coupon, when the price text has
    // visibility 8 or no unit premiums have arrived.
    if (((this.insurance.priceText.getVisibility() == 8) || (this.insurance.unitPremiums == null)) && (this.insurance.couponUse.equals("")) && (Double.parseDouble(this.insurance.premium) > 0.0D))
      localStringBuilder.append("报价错误!\n");
    // Every message ends in a newline, so an empty builder means all checks passed.
    if (localStringBuilder.length() <= 0)
    {
      ArrayList localArrayList = new ArrayList();
      for (int k = 0; k < this.insurance.people.size(); k++)
      {
        InsurantInfo localInsurantInfo = new InsurantInfo();
        localInsurantInfo.setUsername(this.insurance.people.get(k).getName());
        // The birthday markers become dashes and midnight is appended, so "Y年M月D日" becomes "Y-M-D
        // 00:00:00".
        localInsurantInfo.setBirthday(this.insurance.people.get(k).getBirthday().replace("年", "-").replace("月", "-").replace("日", "") + " 00:00:00");
        // Both the word for male and the code M map to M; any other value, including an empty one,
        // becomes F.
        if ((this.insurance.people.get(k).getGender().equals("男")) || (this.insurance.people.get(k).getGender().equals("M")))
          localInsurantInfo.setGender("M");
        else
          localInsurantInfo.setGender("F");
        if ((this.insurance.people.get(k).getDocumentType().equals("身份证")) || (this.insurance.people.get(k).getDocumentType().equals("I")))
          localInsurantInfo.setIdtp("I");
        else if ((this.insurance.people.get(k).getDocumentType().equals("护照")) || (this.insurance.people.get(k).getDocumentType().equals("P")))
          localInsurantInfo.setIdtp("P");
        else
          localInsurantInfo.setIdtp("O");
        localInsurantInfo.setIdnum(this.insurance.people.get(k).getDocumentNumber());
        localInsurantInfo.setMobile("");
        // A person's premium is the unit price for their age group (index 1 for adults, 0
        // otherwise), but only for a paid plan without a coupon that has both dates set; otherwise
        // it is 0.
        if ((this.insurance.couponUse.equals("")) && (Double.parseDouble(this.insurance.premium) > 0.0D) && (!this.insurance.startDate.equals("")) && (!this.insurance.endDate.equals("")))
          if (this.insurance.people.get(k).getIsAdult().equals("Y"))
            localInsurantInfo.setPremium(this.insurance.unitPremiums[1]);
          else
            localInsurantInfo.setPremium(this.insurance.unitPremiums[0]);
        else
          localInsurantInfo.setPremium("0");
        localArrayList.add(localInsurantInfo);
      }
      // A fresh map is built on each submit, so fields from an earlier attempt do not carry over;
      // CheckResultHandler later adds checkjson to it.
      this.insurance.requestParams = new HashMap();
      this.insurance.requestParams.put("memberid", Utils.JM(new Utils().GetLocalMemberInfo(this.insurance.getApplicationContext()).memberId));
      this.insurance.requestParams.put("imei", Utils.getPhoneIMEI(this.insurance.getApplicationContext()));
      this.insurance.requestParams.put("encoder", this.insurance.scanResult);
      this.insurance.requestParams.put("plancode", this.insurance.planCode);
      this.insurance.requestParams.put("premium", this.insurance.premium);
      this.insurance.requestParams.put("instonypolicyinsurants", localArrayList);
      // extraPeople holds name/value pairs for display, starting with the product name.
      // pendingPeople holds only the picture columns that already have a file.
      this.insurance.extraPeople = new ArrayList();
      this.insurance.pendingPeople = new ArrayList();
      ColumnItem localColumnItem1 = new ColumnItem();
      localColumnItem1.setColumnId("productname");
      localColumnItem1.setColumnName("服务名称");
      localColumnItem1.setColumnValue(this.insurance.planName);
      this.insurance.extraPeople.add(localColumnItem1);
      for (int m = 0; m < this.insurance.columns.size(); m++)
      {
        ColumnItem localColumnItem2 = new ColumnItem();
        // Text and date columns are written both into the request under their columnId and into
        // extraPeople. Date values have their markers replaced with dashes.
        if (this.insurance.columns.get(m).dataType.toLowerCase(Locale.CHINA).equals("string"))
        {
          EditText localEditText3 = (EditText)this.insurance.inputList.findViewWithTag(Integer.valueOf(m)).findViewById(R.id.ettext);
          this.insurance.requestParams.put(this.insurance.columns.get(m).columnId, localEditText3.getText().toString().trim());
          localColumnItem2.setColumnId(this.insurance.columns.get(m).columnId);
          localColumnItem2.setColumnName(this.insurance.columns.get(m).columnName);
          localColumnItem2.setColumnValue(localEditText3.getText().toString().trim());
          this.insurance.extraPeople.add(localColumnItem2);
        }
        if (this.insurance.columns.get(m).dataType.toLowerCase(Locale.CHINA).equals("date"))
        {
          EditText localEditText2 = (EditText)this.insurance.inputList.findViewWithTag(Integer.valueOf(m)).findViewById(R.id.ettext);
          this.insurance.requestParams.put(this.insurance.columns.get(m).columnId, localEditText2.getText().toString().trim().replace("年", "-").replace("月", "-").replace("日", ""));
          localColumnItem2.setColumnId(this.insurance.columns.get(m).columnId);
          localColumnItem2.setColumnName(this.insurance.columns.get(m).columnName);
          localColumnItem2.setColumnValue(localEditText2.getText().toString().trim().replace("年", "-").replace("月", "-").replace("日", ""));
          this.insurance.extraPeople.add(localColumnItem2);
        }
        if ((this.insurance.columns.get(m).dataType.toLowerCase(Locale.CHINA).equals("picture")) && (!this.insurance.columns.get(m).filePath.equals("")))
        {
          ColumnItem localColumnItem3 = new ColumnItem();
          localColumnItem3.setColumnId(this.insurance.columns.get(m).columnId);
          // Picture entries are named with the literal prefix picutre plus the column index, so
          // column 4 gives picutre4.
          localColumnItem3.setColumnName("picutre" + m);
          localColumnItem3.setColumnValue(this.insurance.columns.get(m).filePath);
          this.insurance.pendingPeople.add(localColumnItem3);
        }
      }
      if (this.insurance.needCheck.equals("Y"))
      {
        this.insurance.progressDialog = ProgressDialog.show(this.insurance, "校验数据", "校验中..请稍后....", true, true);
        this.insurance.progressDialog.setContentView(R.layout.progress);
        this.insurance.progressDialog.setCancelable(false);
        // The request is sent as fastjson text. The outcome comes back through peopleHandler, with
        // the message keys that CheckResultHandler reads.
        new CheckPolicyThread(this.insurance, JSON.toJSONString(this.insurance.requestParams)).start();
      }
      else
      {
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        // No check has run on this path, so checkjson is empty.
        localBundle.putString("checkjson", "");
        localBundle.putString("showtype", this.insurance.showType);
        localBundle.putString("productname", this.insurance.planName);
        localBundle.putString("coupon_use", this.insurance.couponUse);
        localBundle.putString("needcheck", this.insurance.needCheck);
        localBundle.putString("area", this.insurance.area);
        // With a coupon or a zero premium, the total passed on is "0" instead of the displayed
        // price.
        if ((this.insurance.couponUse.equals("")) && (Double.parseDouble(this.insurance.premium) != 0.0D))
          localBundle.putString("totalprice", this.insurance.priceText.getText().toString().trim());
        else
          localBundle.putString("totalprice", "0");
        localBundle.putString("instonypolicyjson", JSON.toJSONString(this.insurance.requestParams));
        localBundle.putString("baseinfojson", JSON.toJSONString(this.insurance.extraPeople));
        localBundle.putString("picturejson", JSON.toJSONString(this.insurance.pendingPeople));
        localIntent.putExtras(localBundle);
        localIntent.setClass(this.insurance, ConfirmInsurance.class);
        this.insurance.startActivityForResult(localIntent, 1);
        this.insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
      }
    }
    else
    {
      // Drops the trailing newline of the last message before showing the list.
      Utils.GetToastView(this.insurance, localStringBuilder.subSequence(0, localStringBuilder.length() - 1).toString());
    }
  }
}
