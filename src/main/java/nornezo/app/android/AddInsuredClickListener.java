/*
 * When AddInsuredPeople.validateInput accepts the name, document and birthday texts, the click
 * shows a blocking progress dialog and starts AddInsuredTask on a new thread. If validation fails,
 * this listener does nothing else.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class AddInsuredClickListener implements View.OnClickListener  {
	
	final AddInsuredPeople addInsuredPeople;
	
	AddInsuredClickListener(AddInsuredPeople addInsuredPeople){
		this.addInsuredPeople = addInsuredPeople;
	}
	
	@Override
	public void onClick(View v) {
		
		if(addInsuredPeople.validateInput(
				addInsuredPeople.nameEdit.getText().toString(),
				addInsuredPeople.documentEdit.getText().toString(),
				addInsuredPeople.birthdayEdit.getText().toString()))
		{
			// The dialog is kept in addInsuredPeople.progressDialog rather than in a local, so
			// code outside this method can reach it later.
			addInsuredPeople.progressDialog = ProgressDialog.show(addInsuredPeople, "添加被保人信息", "添加中..请稍后....", true,
	                true);
			addInsuredPeople.progressDialog.setContentView(R.layout.progress);
			addInsuredPeople.progressDialog.setCancelable(false);
			
			// The work runs off the UI thread, so onClick returns at once.
			new Thread(new AddInsuredTask(addInsuredPeople)).start();
		}
	}
}
