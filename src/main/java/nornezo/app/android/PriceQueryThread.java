/*
 * Fetches the product price for the current plan and a date range off the main thread, then posts
 * the raw reply to premiumHandler1. Dates arrive with the year/month/day markers and are converted
 * to dash-separated form before use.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class PriceQueryThread extends Thread
  implements Runnable
{
  final DynamicInsurance insurance;
  private String endDate;
  private String startDate;

  public PriceQueryThread(DynamicInsurance paramDynamicInsurance, String paramString1, String paramString2)
  {
    this.insurance = paramDynamicInsurance;
    // For example, "Y年M月D日 00:00:00" becomes "Y-M-D 00:00:00". An empty string stays empty and is
    // filled in by run().
    this.startDate = paramString1.replace("年", "-").replace("月", "-").replace("日", "");
    this.endDate = paramString2.replace("年", "-").replace("月", "-").replace("日", "");
  }

  public void run()
  {
    // missing dates default to tomorrow
    if (this.startDate.equals(""))
      this.startDate = (Utils.DateToString(Utils.getAddDay(1)).replace("年", "-").replace("月", "-").replace("日", "") + " 00:00:00");
    if (this.endDate.equals(""))
      this.endDate = (Utils.DateToString(Utils.getAddDay(1)).replace("年", "-").replace("月", "-").replace("日", "") + " 23:59:59");
    String str = new MemberWebService(this.insurance.getApplicationContext()).GetProductPrice(this.insurance.planCode, this.startDate, this.endDate);
    // Any non-empty reply counts as success and is passed on as priceJson. An empty reply sends an
    // empty Bundle, which the handler treats as a failed quote.
    if (!str.equals(""))
    {
      Message localMessage1 = new Message();
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("sendSuccess", true);
      localBundle.putString("priceJson", str);
      localMessage1.setData(localBundle);
      this.insurance.premiumHandler1.sendMessage(localMessage1);
      return;
    }
    Message localMessage2 = new Message();
    localMessage2.setData(new Bundle());
    this.insurance.premiumHandler1.sendMessage(localMessage2);
  }
}
