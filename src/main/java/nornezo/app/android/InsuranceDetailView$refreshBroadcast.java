/*
 * Broadcast receiver that closes the InsuranceDetailView it was built with, with result 1, on any
 * intent it receives; that view registers it for the "nornezo.app.android.refreshbackview" action
 * in onCreate.
 */
package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InsuranceDetailView$refreshBroadcast extends BroadcastReceiver {
  final InsuranceDetailView detailView;

  public InsuranceDetailView$refreshBroadcast(InsuranceDetailView detailView) {
    super();
    this.detailView = detailView;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    detailView.finishWithResult();
  }
}
