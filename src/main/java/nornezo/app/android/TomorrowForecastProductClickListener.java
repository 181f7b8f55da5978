package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Source;
import nornezo.android.utils.Utils;

/**
 * Copies the tapped product's fields from the parallel arrays into a stored InsuranceInfo and
 * opens its detail page.
 */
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
        // All the arrays must share the same length and order, and the tag must be an Integer
        // index within range; otherwise this throws.
        insuranceInfo.taskListId = forecast.taskListIds[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.img1Url = forecast.img1Urls[((Integer) v.getTag()).intValue()];
        insuranceInfo.img2Url = forecast.img2Urls[((Integer) v.getTag()).intValue()];
        insuranceInfo.planName = forecast.planNames[((Integer) v.getTag()).intValue()];
        insuranceInfo.premium = forecast.premiums[((Integer) v.getTag()).intValue()];
        insuranceInfo.actualPremium = forecast.actualPremiums[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.planCode = forecast.planCodes[((Integer) v.getTag()).intValue()];
        insuranceInfo.openUrl = forecast.openUrls[((Integer) v.getTag()).intValue()];
        insuranceInfo.maxCount = forecast.maxCounts[((Integer) v.getTag()).intValue()];
        insuranceInfo.actualCount = forecast.actualCounts[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.status = forecast.statuses[((Integer) v.getTag()).intValue()];
        insuranceInfo.description = forecast.descriptions[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.registerCount = forecast.registerCounts[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.inputCondition = forecast.inputConditions[((Integer) v.getTag())
                .intValue()];
        insuranceInfo.sellRemark = forecast.sellRemarks[((Integer) v.getTag())
                .intValue()];
        // Plans TB02 and TB03 become type 3 and use img2Url as the main image when it is present.
        if (insuranceInfo.planCode.equals("TB02") || insuranceInfo.planCode.equals("TB03")) {
            insuranceInfo.productType = "3";
            if (!(insuranceInfo.img2Url == null || insuranceInfo.img2Url.equals(""))) {
                insuranceInfo.img1Url = insuranceInfo.img2Url;
            }
        } else if (forecast.inputConditions[((Integer) v.getTag()).intValue()]
                .equals("BUY")) {
            insuranceInfo.productType = "2";
        } else {
            insuranceInfo.productType = "1";
        }
        // Source page 3 records that the product was opened from this screen.
        insuranceInfo.sourcePage = "3";
        // The product is handed to ProductDetail through Utils storage rather than as intent
        // extras.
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
