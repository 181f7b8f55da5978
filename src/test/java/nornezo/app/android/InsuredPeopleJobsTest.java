/*
 * Exercises a signed-in member's insured people: the list, the add form with its checks, the
 * detail view and removal. Tests move between screens by tapping views through AppStart, and they
 * check each step by reading the intents started and the toasts and dialogs shown. One person is
 * already listed before any is added. The second test also stops WebServiceStandIn to reach the
 * list's failure view.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import nornezo.standin.WebServiceStandIn;

/** The member's insured people, listed, added (with the form's checks), viewed and removed. */
@RunWith(InstonyTestRunner.class)
public class InsuredPeopleJobsTest extends StandInTest {

	/** From the start, signed in: Main, its menu's account row, the insured people row. */
	static Activity insuredPeople() throws Exception {
		Activity personal = AppStart.follow(AppStart.tap(BuyingJobsTest.main(), "rl5"), 8);
		return AppStart.follow(AppStart.tap(personal, "tvinsurancepeople"), 8);
	}

	@Test
	public void addViewAndRemoveAnInsuredPerson() throws Exception {
		Activity list = insuredPeople();
		assertTrue(AppStart.text(list.getWindow().getDecorView()).contains("赵六"));
		Activity form = AppStart.follow(AppStart.tap(list, "btnadd"), 8);
		AppStart.type(form, "txttrueName", "张三");
		AppStart.type(form, "txtdocumenttype", "身份证");
		AppStart.type(form, "txtdocument", "110101199003071234");
		AppStart.follow(AppStart.tap(form, "btnsave"), 8);
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppStart.text(more.getWindow().getDecorView()).contains("被保人信息添加成功"));
		// The negative button of the success dialog goes back to the list instead of clearing the
		// form for another person.
		more.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		list = AppStart.follow(form, 8);
		String shown = AppStart.text(list.getWindow().getDecorView());
		// The birth date the list shows, 1990-03-07, matches digits seven to fourteen of the ID
		// number, 19900307.
		assertTrue(shown, shown.contains("张三") && shown.contains("身份证-110101199003071234") && shown.contains("1990-03-07"));

		Activity view = BuyingJobsTest.tapText(list, "张三");
		assertTrue(AppStart.text(view.getWindow().getDecorView()).contains("性别: 男"));
		list = remove(view);
		assertTrue(!AppStart.text(list.getWindow().getDecorView()).contains("张三"));
		list = remove(BuyingJobsTest.tapText(list, "赵六"));
		// With both people removed, the list shows the imgnonetwork image in place of rows.
		assertTrue(list.findViewById(R.id.imgnonetwork).isShown());
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the list opens PersonalInfo.
		assertEquals(PersonalInfo.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	/** Deletes the person on that screen: one toast, one list opened. */
	static Activity remove(Activity view) throws Exception {
		// Counted before the tap, so only toasts from this deletion are compared.
		int toasts = ShadowToast.shownToastCount();
		AppStart.tap(view, "btnsave");
		List<Intent> started = new ArrayList<Intent>();
		// Fifty rounds of 100 ms simulated time with 10 ms real sleeps give the delete time to
		// finish; every started intent is kept, so a second list being opened fails the size
		// check.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
			Intent next = shadowOf(view).getNextStartedActivity();
			if (next != null)
				started.add(next);
		}
		assertEquals(1, ShadowToast.shownToastCount() - toasts);
		assertEquals(1, started.size());
		assertEquals(InsurancePeopleList.class.getName(), started.get(0).getComponent().getClassName());
		return AppStart.follow(AppStart.show(started.get(0)), 8);
	}

	@Test
	public void theFormChecksItsFieldsAndTheServiceRefusesTheSamePersonTwice() throws Exception {
		Activity form = AppStart.follow(AppStart.tap(insuredPeople(), "btnadd"), 8);
		AppStart.tap(form, "btnsave");
		String checks = ShadowToast.getTextOfLatestToast();
		// Saving an empty form shows both missing-field messages in a single toast.
		assertTrue(checks, checks.contains("请输入被保险人姓名") && checks.contains("请输入证件号码"));
		for (int i = 0; i < 2; i++) {
			AppStart.type(form, "txttrueName", "李四");
			AppStart.type(form, "txtdocumenttype", "身份证");
			AppStart.type(form, "txtdocument", "110101198507150018");
			AppStart.follow(AppStart.tap(form, "btnsave"), 8);
			if (i == 0) { // "add another": the form is cleared
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				AppStart.follow(form, 1);
			}
		}
		// The same name and ID a second time is refused by the service and shown as this toast.
		assertEquals("该被保人已存在", ShadowToast.getTextOfLatestToast());

		// With the service down, going back opens the list in its failure state.
		WebServiceStandIn.stop();
		Activity list = AppStart.follow(AppStart.tap(form, "btnback"), 8);
		assertEquals(View.VISIBLE, list.findViewById(R.id.imgnonetwork).getVisibility());
	}
}
