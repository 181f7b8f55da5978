/*
 * Runs off the UI thread to submit a new insured person, built from the form fields of an
 * AddInsuredPeople screen, to the member web service. Gender and document-type labels are mapped
 * to one-letter codes, and an adult flag is derived from the birthday. The service's string reply
 * is turned into a Message posted to the screen's saveHandler. On a "neterror" reply the task sets
 * the screen's saving flag, and on any other failure its resultText; it then sends both back in
 * the same message.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class AddInsuredTask implements Runnable
 {
	final AddInsuredPeople people;
	AddInsuredTask(AddInsuredPeople people){
		this.people=people;
	}
	public void run()
	{
		try{
			String MemberID = Utils.JM(new Utils().GetLocalMemberInfo(people.getApplicationContext()).memberId);
			MemberWebService service = new MemberWebService(people.getApplicationContext());
			String persontype,idtype;
			if(people.genderEdit.getText().toString().equals("男")){persontype="M";}
			else if(people.genderEdit.getText().toString().equals("女")){persontype="F";}
		    else persontype="男";
			
			if(people.documentTypeEdit.getText().toString().equals("身份证")){idtype="I";}
			else if(people.documentTypeEdit.getText().toString().equals("护照")){idtype="P";}
			else if(people.documentTypeEdit.getText().toString().equals("其他")){idtype="O";}
			else idtype="I";
			
			String isadult;
			Date curdate=Utils.getCurrentMobileDate();
			SimpleDateFormat brithdayformat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			// The text must match the "yyyy年MM月dd日" pattern; a mismatch throws ParseException,
			// which lands in the catch at the end.
			Date birthdate=brithdayformat.parse(people.birthdayEdit.getText().toString());							
			// Both times are cut to whole days since the epoch before subtracting, and the value
			// stored in days is a rounded count of years: 6424 days gives 6424/365.0 = 17.6, which
			// rounds to 18 and so marks the person adult.
			long diff=(curdate.getTime()/(24*60*60*1000))-(birthdate.getTime()/(24*60*60*1000));
			long days=Math.round(diff/365.0);
			if(days>17.0) isadult="1";
			else isadult="0";
			
			String result = service.AddInsurant(
					MemberID,
					people.nameEdit.getText().toString(),
					persontype,
					idtype,
					people.documentEdit.getText().toString(),
					people.birthdayEdit.getText().toString(),
					isadult);
			
			// Only the exact reply "true" counts as success, and the message then carries only
			// sendSuccess.
			if(result.equals("true"))
			{ 
				Message message = new Message();
				Bundle data = new Bundle();
				
				data.putBoolean("sendSuccess", true);
				message.setData(data);
				people.saveHandler.sendMessage(message);
			}									
			else
			{			
				if(result.equals("neterror"))
				{						
					people.saving=true;							
				}
				else people.resultText=result;
				
				Message message = new Message();
				Bundle data = new Bundle();					
				
				data.putString("Othererror", people.resultText);
				// isNetError carries people.saving as it stands now, which was just set true on a
				// "neterror" reply.
				data.putBoolean("isNetError",people.saving);
				message.setData(data);
				people.saveHandler.sendMessage(message);
			}
			
		}
		catch (Exception ex) {
			// Any exception, including a null reply reaching result.equals, sends a message with
			// an empty bundle, so every boolean the handler reads is false and every string is
			// null.
			Message message = new Message();
			Bundle data = new Bundle();								
			message.setData(data);
			people.saveHandler.sendMessage(message);
		}
	}
}
