/*
 * Cancels the progress dialog of holder.addInsuredPeople, then opens InsurancePeopleList and
 * finishes that activity.
 */
package nornezo.app.android;

import android.content.Intent;

class OpenInsurancePeopleListTask
  implements Runnable
{
  final DeleteResultHandler2 holder;

  OpenInsurancePeopleListTask(DeleteResultHandler2 paramDeleteResultHandler2)
  {
    this.holder = paramDeleteResultHandler2;
  }

  public void run()
  {
    this.holder.addInsuredPeople.progressDialog.cancel();
    Intent localIntent = new Intent();
    localIntent.setClass(this.holder.addInsuredPeople, InsurancePeopleList.class);
    this.holder.addInsuredPeople.startActivity(localIntent);
    this.holder.addInsuredPeople.finish();
    // Enters from the left, the opposite direction to the in_from_right transitions used
    // elsewhere.
    this.holder.addInsuredPeople.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
  }
}
