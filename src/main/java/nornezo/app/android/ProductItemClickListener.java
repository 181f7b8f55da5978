/*
 * Opens the matching screen for a tapped product panel. Each panel's tag is an Integer index into
 * Main's parallel per-product arrays. An inputCondition of "CLASS" saves a Record for SecondPage
 * and "TOMORROW" opens TomorrowForecast. Any other value copies that index's fields into an
 * InsuranceInfo saved through Utils, then starts ProductDetail with the lease countdown. Main is
 * finished after every branch.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Objects;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Record;
import nornezo.android.data.Source;
import nornezo.android.utils.Utils;

class ProductItemClickListener implements View.OnClickListener {
    final Main mainActivity;

    /**
     * 面板项目点击事件
     *
     * @param main
     */
    ProductItemClickListener(Main main) {
        mainActivity = main;
    }

    public void onClick(View v) {
        //不是一级类别点击跳转二级界面(产品详情)
        if (!mainActivity.inputConditions[(Integer) v.getTag()].equals("CLASS")) {
            //如果点击的是明日预告
            if (mainActivity.inputConditions[(Integer) v.getTag()].equals("TOMORROW")) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, TomorrowForecast.class);
                mainActivity.startActivity(intent);
            } else {
                //如果是一般产品
                InsuranceInfo insuranceInfo = new InsuranceInfo(Objects.requireNonNull(new Source()));
                insuranceInfo.taskListId = mainActivity.taskListIds[(Integer) v.getTag()];
                insuranceInfo.imageUrl = mainActivity.productImg1Urls[(Integer) v.getTag()];
                insuranceInfo.img2Url = mainActivity.productImg2Urls[(Integer) v.getTag()];
                insuranceInfo.productName = mainActivity.productNames[(Integer) v.getTag()];
                insuranceInfo.premium = mainActivity.premiums[(Integer) v.getTag()];
                insuranceInfo.actualPremium = mainActivity.actualPremiums[(Integer) v.getTag()];
                insuranceInfo.planCode = mainActivity.planCodes[(Integer) v.getTag()];
                insuranceInfo.openUrl = mainActivity.openUrls[(Integer) v.getTag()];
                insuranceInfo.maxCount = mainActivity.maxCounts[(Integer) v.getTag()];
                insuranceInfo.actualCount = mainActivity.actualCounts[(Integer) v.getTag()];
                insuranceInfo.status = mainActivity.statuses[(Integer) v.getTag()];
                insuranceInfo.description = mainActivity.descriptions[(Integer) v.getTag()];
                insuranceInfo.registerCount = mainActivity.registerCounts[(Integer) v.getTag()];
                insuranceInfo.inputCondition = mainActivity.inputConditions[(Integer) v.getTag()];
                insuranceInfo.sellRemark = mainActivity.sellRemarks[(Integer) v.getTag()];
                //判断产品来路
                if (insuranceInfo.planCode.equals("TB02") || insuranceInfo.planCode.equals("TB03")) {
                    insuranceInfo.productType = "3";
                    // For those plans, the second image replaces imageUrl only when img2Url is
                    // non-null and non-empty.
                    if (insuranceInfo.img2Url != null && !insuranceInfo.img2Url.equals(""))
                        insuranceInfo.imageUrl = insuranceInfo.img2Url;
                } else if (mainActivity.inputConditions[(Integer) v.getTag()].equals("BUY")) {
                    insuranceInfo.productType = "2";
                } else {
                    insuranceInfo.productType = "1";
                }
                // The product reaches ProductDetail through Utils, not through the intent. The
                // intent carries only the countdown.
                insuranceInfo.sourcePage = "1";
                new Utils().setInsuranceInfo(mainActivity.getApplicationContext(), insuranceInfo);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // These are the lease milliseconds remaining, as last written by
                // LeaseCountdownTimer.onTick.
                bundle.putLong("leasecountdown", mainActivity.timerOffset);
                intent.putExtras(bundle);
                intent.setClass(mainActivity, ProductDetail.class);
                mainActivity.startActivity(intent);
            }
        } else {
            Record record = new Record(Objects.requireNonNull(new Source()));
            record.label = mainActivity.productNames[(Integer) v.getTag()];
            record.value = mainActivity.descriptions[(Integer) v.getTag()];
            // For a category, the product name becomes the label, its description becomes the
            // value, and hint is set to "1".
            record.hint = "1";
            new Utils().setSecondProductInfo(mainActivity.getApplicationContext(), record);
            //跳转二级界面
            Intent intent = new Intent();
            intent.setClass(mainActivity, SecondPage.class);
            mainActivity.startActivity(intent);
        }
        // Runs after whichever activity was started, so all three paths finish Main and slide in
        // from the right.
        mainActivity.finish();
        mainActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

}
