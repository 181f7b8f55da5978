/*
 * Ends the success screen through its finishWithResult method when the button is tapped.
 */
package nornezo.app.android;

import android.view.View;

class SuccessDoneClickListener
  implements View.OnClickListener
{
  final DynamicInsuranceSuccess page;

  SuccessDoneClickListener(DynamicInsuranceSuccess paramDynamicInsuranceSuccess)
  {
    this.page = paramDynamicInsuranceSuccess;
  }

  public void onClick(View paramView)
  {
    this.page.finishWithResult();
  }
}
