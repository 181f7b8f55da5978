/*
 * Forwards a button tap to the insurance screen's goNextPage.
 */
package nornezo.app.android;

import android.view.View;

class PriceRecalcClickListener
  implements View.OnClickListener
{
  final DynamicInsurance insurance;

  PriceRecalcClickListener(DynamicInsurance paramDynamicInsurance)
  {
    this.insurance = paramDynamicInsurance;
  }

  public void onClick(View paramView)
  {
    this.insurance.goNextPage();
  }
}
