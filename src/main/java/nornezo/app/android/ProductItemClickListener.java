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
        if (!mainActivity.productTypes[(Integer) v.getTag()].equals("CLASS")) {
            //如果点击的是明日预告
            if (mainActivity.productTypes[(Integer) v.getTag()].equals("TOMORROW")) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, TomorrowForecast.class);
                mainActivity.startActivity(intent);
            } else {
                //如果是一般产品
                InsuranceInfo insuranceInfo = new InsuranceInfo(Objects.requireNonNull(new Source()));
                insuranceInfo.planName = mainActivity.planNames[(Integer) v.getTag()];
                insuranceInfo.price = mainActivity.prices[(Integer) v.getTag()];
                insuranceInfo.originalPrice = mainActivity.originalPrices[(Integer) v.getTag()];
                insuranceInfo.productTitle = mainActivity.productTitles[(Integer) v.getTag()];
                insuranceInfo.sellMode = mainActivity.sellModes[(Integer) v.getTag()];
                insuranceInfo.sellRemark = mainActivity.sellRemarks[(Integer) v.getTag()];
                insuranceInfo.planCode = mainActivity.planCodes[(Integer) v.getTag()];
                insuranceInfo.status = mainActivity.statuses[(Integer) v.getTag()];
                insuranceInfo.periodDesc = mainActivity.periodDescs[(Integer) v.getTag()];
                insuranceInfo.periodUnit = mainActivity.periodUnits[(Integer) v.getTag()];
                insuranceInfo.image = mainActivity.images[(Integer) v.getTag()];
                insuranceInfo.actualPrice = mainActivity.actualPrices[(Integer) v.getTag()];
                insuranceInfo.premium = mainActivity.premiums[(Integer) v.getTag()];
                insuranceInfo.productType = mainActivity.productTypes[(Integer) v.getTag()];
                insuranceInfo.countdown = mainActivity.countdowns[(Integer) v.getTag()];
                //判断产品来路
                if (insuranceInfo.planCode.equals("TB02") || insuranceInfo.planCode.equals("TB03")) {
                    insuranceInfo.sourceType = "3";
                    if (insuranceInfo.originalPrice != null && !insuranceInfo.originalPrice.equals(""))
                        insuranceInfo.price = insuranceInfo.originalPrice;
                } else if (mainActivity.productTypes[(Integer) v.getTag()].equals("BUY")) {
                    insuranceInfo.sourceType = "2";
                } else {
                    insuranceInfo.sourceType = "1";
                }
                insuranceInfo.entryType = "1";
                new Utils().setInsuranceInfo(mainActivity.getApplicationContext(), insuranceInfo);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putLong("leasecountdown", mainActivity.leaseCountdown);
                intent.putExtras(bundle);
                intent.setClass(mainActivity, ProductDetail.class);
                mainActivity.startActivity(intent);
            }
        } else {
            Record record = new Record(Objects.requireNonNull(new Source()));
            record.label = mainActivity.productTitles[(Integer) v.getTag()];
            record.value = mainActivity.actualPrices[(Integer) v.getTag()];
            record.hint = "1";
            new Utils().setSecondProductInfo(mainActivity.getApplicationContext(), record);
            //跳转二级界面
            Intent intent = new Intent();
            intent.setClass(mainActivity, SecondPage.class);
            mainActivity.startActivity(intent);
        }
        mainActivity.finish();
        mainActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }

}
