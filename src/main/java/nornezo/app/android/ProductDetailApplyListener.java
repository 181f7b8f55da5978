/*
 * Click handler for ProductDetail's apply button. When Utils.isSign returns true, it opens Login
 * with backacitvicy "productdetail" and finishes ProductDetail. Otherwise it checks the stored
 * member profile. It then prompts for completion, shows a toast for one plan code, or shows a
 * blocking progress dialog and starts PlanCodeThread. This listener never dismisses that dialog
 * itself.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class ProductDetailApplyListener implements View.OnClickListener
{
	final ProductDetail productDetail;
	
	ProductDetailApplyListener(ProductDetail productDetail){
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
			// ProductDetail is finished before the transition, so it is not left on the back stack
			// under Login.
			productDetail.finish();
			productDetail.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		else{
			MemberInfo memberinfo = new Utils().GetLocalMemberInfo(productDetail.getApplicationContext());
			
			// The profile counts as incomplete when the user name or id number is empty, or the id
			// type differs from the single accepted value. A null field throws here, because
			// equals is called on it.
			if(memberinfo.userName.equals("") || memberinfo.idNumber.equals("") ||
					(! memberinfo.idType.equals("身份证")))
			{
				AlertDialogBuilder builder = new AlertDialogBuilder(productDetail);
				builder.setMessage("请先完善个人信息！");
				builder.setTitle("提示");
        		// The prompt's buttons get this listener, so their handlers reach productDetail
        		// through it.
        		builder.setPositiveButton("完善",new ApplyInfoDialogListener(this));
                builder.setNegativeButton("取消",new ApplyCancelListener(this));
            	builder.create().show();
			}
			else
			{
				// For this one plan code, no request is made and only a toast is shown.
				if(productDetail.planCode.equals("INS000030")){
					Utils.GetToastView(productDetail, "该服务只有iphone6及iphone6 plus才能申请!");
				}else{
					productDetail.progressDialog = ProgressDialog.show(productDetail, "投保规则", "获取投保规则中..请稍后....", true,
			                true);
					productDetail.progressDialog.setContentView(R.layout.progress);
					// A non-cancelable dialog keeps the user from leaving before PlanCodeThread
					// reports back.
					productDetail.progressDialog.setCancelable(false);
					new PlanCodeThread(productDetail, productDetail.planCode).start();
				}

			}
		}
	}
}
