/*
 * Applies the result of a premium query on the main thread. Whatever the outcome, it hides the
 * loading icon, shows the price text and re-enables the Next button with its listener and
 * background. It then either updates the total from the received unit premiums, or clears the
 * price and shows a warning.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

class PriceMessageHandler extends Handler
{
  final DynamicInsurance insurance;

  PriceMessageHandler(DynamicInsurance paramDynamicInsurance)
  {
    this.insurance = paramDynamicInsurance;
  }

  public void handleMessage(Message paramMessage)
  {
    this.insurance.loadingIcon.setVisibility(View.GONE);
    this.insurance.loadingIcon.setAnimation(null);
    this.insurance.priceText.setVisibility(View.VISIBLE);
    this.insurance.nextButton.setOnClickListener(this.insurance.nextClickListener);
    this.insurance.nextButton.setBackgroundResource(R.drawable.buttonbg);
    if (paramMessage.getData().getBoolean("sendSuccess"))
    {
      try
      {
        // priceJson is a comma-separated pair, and SubmitClickListener uses index 0 for non-adults
        // and index 1 for adults; for example, "10,20" gives ["10","20"]. A reply with no comma,
        // or one that is not a number, throws and ends in the catch below, which clears the price
        // without a toast.
        this.insurance.unitPremiums = paramMessage.getData().getString("priceJson").split(",");
        // both unit premiums must not be negative
        if (!(Double.parseDouble(this.insurance.unitPremiums[0]) < 0.0D) && !(Double.parseDouble(this.insurance.unitPremiums[1]) < 0.0D))
        {
          this.insurance.updateTotalPrice();
        }
        else
        {
          this.insurance.priceText.setText("");
          new Utils().GetToastViewByImage(this.insurance, "获取报价失败!", Utils.ToastImage.waring);
        }
      }
      catch (Exception localException)
      {
        this.insurance.priceText.setText("");
      }
    }
    else
    {
      this.insurance.priceText.setText("");
      new Utils().GetToastViewByImage(this.insurance, "获取报价失败!", Utils.ToastImage.waring);
    }
  }
}
