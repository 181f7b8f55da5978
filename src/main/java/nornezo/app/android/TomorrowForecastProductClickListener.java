/*
 * Opens the product detail screen for a tapped forecast item. It copies the item's fields out of
 * the activity's parallel arrays into an InsuranceInfo, chooses a product type, saves the object
 * through Utils, then starts ProductDetail and finishes the forecast screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Source;
import nornezo.android.utils.Utils;

class TomorrowForecastProductClickListener implements View.OnClickListener {
    final TomorrowForecast forecast;

    TomorrowForecastProductClickListener(TomorrowForecast activity) {
        forecast = activity;
    }

    @Override
    public void onClick(View v) {
        // the clicked view's tag holds the index of the product
        InsuranceInfo insuranceInfo = new InsuranceInfo(
                Objects.requireNonNull(new Source()));
        // The tag must be an Integer within the bounds of every array read below, or the click
        // fails with a cast or index exception.
        insuranceInfo.taskListId = forecast.showType[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.imageUrl = forecast.img1[((Integer) v.getTag()).intValue()];
        insuranceInfo.img2Url = forecast.img2[((Integer) v.getTag()).intValue()];
        insuranceInfo.productName = forecast.planName[((Integer) v.getTag()).intValue()];
        insuranceInfo.premium = forecast.premium[((Integer) v.getTag()).intValue()];
        insuranceInfo.actualPremium = forecast.acturalPremium[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.planCode = forecast.planCode[((Integer) v.getTag()).intValue()];
        insuranceInfo.openUrl = forecast.openUrl[((Integer) v.getTag()).intValue()];
        insuranceInfo.maxCount = forecast.maxCount[((Integer) v.getTag()).intValue()];
        insuranceInfo.actualCount = forecast.acturalCount[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.status = forecast.pStatus[((Integer) v.getTag()).intValue()];
        insuranceInfo.description = forecast.description[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.registerCount = forecast.registerCount[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.inputCondition = forecast.inputcondition[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.sellRemark = forecast.sellRemark[((Integer) v.getTag())
                .intValue()];
        // Plans TB02 and TB03 become type 3 and use img2Url as the image when it is present.
        if (insuranceInfo.planCode.equals("TB02") || insuranceInfo.planCode.equals("TB03")) {
            insuranceInfo.productType = "3";
            if (!(insuranceInfo.img2Url == null || insuranceInfo.img2Url.equals(""))) {
                insuranceInfo.imageUrl = insuranceInfo.img2Url;
            }
        } else if (forecast.inputcondition[((Integer) v.getTag()).intValue()]
                .equals("BUY")) {
            insuranceInfo.productType = "2";
        } else {
            insuranceInfo.productType = "1";
        }
        // Source page "3" marks that the product was opened from this screen.
        insuranceInfo.sourcePage = "3";
        // The info is stored before ProductDetail starts, because it is passed to that screen
        // through Utils rather than through the intent.
        new Utils().setInsuranceInfo(forecast.getApplicationContext(),
                insuranceInfo);
        Intent intent = new Intent();
        intent.setClass(forecast, ProductDetail.class);
        forecast.startActivity(intent);
        forecast.finish();
        forecast.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
