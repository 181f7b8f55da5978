/*
 * Click handler for ProductDetail's QR button. It uses the same login redirect and profile check
 * as the apply and insure listeners. A complete profile opens MyQRCode with showtype "3" and
 * finishes ProductDetail, with no plan-code check and no network call. An incomplete one shows the
 * prompt wired to the Qr dialog listeners.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class ProductDetailQrListener implements View.OnClickListener
{
	final ProductDetail productDetail;
	
	ProductDetailQrListener(ProductDetail productDetail){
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
			productDetail.finish();
			productDetail.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		else{
			MemberInfo memberinfo = new Utils().GetLocalMemberInfo(productDetail.getApplicationContext());
			
			// The same completeness rule as the other detail listeners applies, and a null field
			// throws.
			if(memberinfo.userName.equals("") || memberinfo.idNumber.equals("") ||
					(! memberinfo.idType.equals("身份证")))
			{
				AlertDialogBuilder builder = new AlertDialogBuilder(productDetail);
				builder.setMessage("请先完善个人信息！");
				builder.setTitle("提示");
        		builder.setPositiveButton("完善",new QrInfoDialogListener(this));
                builder.setNegativeButton("取消",new QrCancelListener(this));
            	builder.create().show();
			}
			else
			{
				Intent qrintent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "3");
				qrintent.putExtras(bundle);
				qrintent.setClass(productDetail, MyQRCode.class);
				productDetail.startActivity(qrintent);
				// Finishing here removes this ProductDetail from the back stack, so going back
				// from MyQRCode does not return to it.
				productDetail.finish();
				productDetail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
			}
		}
	}
}
