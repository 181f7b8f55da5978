/*
 * Opens the Tips screen in mode "10", passing the insurance screen's inputHintUrl as the claim
 * URL.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ClaimTipsClickListener
  implements View.OnClickListener
{
  final DynamicInsurance insurance;

  ClaimTipsClickListener(DynamicInsurance paramDynamicInsurance)
  {
    this.insurance = paramDynamicInsurance;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("showtype", "10");
    localBundle.putString("claimurl", this.insurance.inputHintUrl);
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.insurance, Tips.class);
    this.insurance.startActivity(localIntent);
    this.insurance.overridePendingTransition(17432576, 17432577);
  }
}
