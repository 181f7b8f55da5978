/*
 * Click handler for ProductDetail's insure button. It runs the same checks as the apply listener:
 * login redirect when Utils.isSign returns true, then the profile check, then the plan-code toast
 * or PlanCodeThread. The profile prompt here uses the Insure dialog listeners, whose positive
 * button passes showtype "3". The progress dialog it shows is left in
 * productDetail.progressDialog.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class ProductDetailInsureListener implements View.OnClickListener
{
	final ProductDetail productDetail;
	
	ProductDetailInsureListener(ProductDetail productDetail){
		this.productDetail = productDetail;
	}
	
	public void onClick(View v)
	{
		if(new Utils().isSign(productDetail.getApplicationContext()))
		{
			Intent intent1 = new Intent();
			Bundle bl = new Bundle();
			bl.putString("backacitvicy", "productdetail");
			intent1.putExtras(bl);
			intent1.setClass(productDetail, Login.class); 
			productDetail.startActivity(intent1);
			// Finishing ProductDetail means Login is not stacked above it.
			productDetail.finish();
			productDetail.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		else{
			MemberInfo memberinfo = new Utils().GetLocalMemberInfo(productDetail.getApplicationContext());
			
			// Incomplete means an empty name or id number, or any id type but the one accepted
			// value. Null fields throw at equals.
			if(memberinfo.userName.equals("") || memberinfo.idNumber.equals("") ||
					(! memberinfo.idType.equals("身份证")))
			{
				AlertDialogBuilder builder = new AlertDialogBuilder(productDetail);
				builder.setMessage("请先完善个人信息！");
				builder.setTitle("提示");
        		builder.setPositiveButton("完善",new InsureInfoDialogListener(this));
                builder.setNegativeButton("取消",new InsureCancelListener(this));
            	builder.create().show();
			}
			else
			{
				// This plan code only produces a toast, and PlanCodeThread is not started.
				if(productDetail.planCode.equals("INS000030")){
					Utils.GetToastView(productDetail, "该服务只有iphone6及iphone6 plus才能申请!");
				}else	{
					productDetail.progressDialog = ProgressDialog.show(productDetail, "投保规则", "获取投保规则中..请稍后....", true,
			                true);
					productDetail.progressDialog.setContentView(R.layout.progress);
					productDetail.progressDialog.setCancelable(false);
					
					// The code is passed explicitly and copied by the thread when it is
					// constructed.
					new PlanCodeThread(productDetail, productDetail.planCode).start();
				}
			}
		}
	}
}
