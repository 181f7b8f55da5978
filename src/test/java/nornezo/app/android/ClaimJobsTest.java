package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;
import nornezo.standin.WebServiceStandIn;

/** Claims of a policy, claim photos, the scanner's claim for another member's phone. */
@RunWith(InstonyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClaimJobsTest extends StandInTest {

	/** A picture of a QR code of the text, as the camera would see it. */
	static File qrImage(String text) throws Exception {
		// The encoder gives a 300 by 300 matrix. It is copied pixel by pixel, with each set module
		// drawn black and each clear one white.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 300; y++)
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
		// A new temp file, so each call gets its own path.
		File file = File.createTempFile("qrcode", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The stand-in's "my claims" page of the signed-in member. */
	static String myClaims(Activity screen) throws Exception {
		String member = Utils.JM(new Utils().GetLocalMemberInfo(screen).memberCode);
		try (InputStream in = new URL(Parameters.getMyClaimUrl() + member).openStream()) {
			// The \\A delimiter makes next() return the whole stream as a single token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void applyOnlineAndMyClaimsOpenTheClaimPagesOfThePolicy() throws Exception {
		InsuranceDetailView detail = PolicyJobsTest.policyDetail(PolicyJobsTest.signedInMain("NZ6666"));
		// rl12 is the apply-online row; here it opens a Claim page carrying showtype 1.
		Activity claim = PolicyJobsTest.menu(detail, R.id.rl12);
		assertEquals(Claim.class, claim.getClass());
		assertEquals("1", claim.getIntent().getStringExtra("showtype"));
		assertTrue(claim.getIntent().getStringExtra("url").startsWith(Parameters.getClaimUrl1()));
		// The first claim screen is closed before the second row is tried.
		claim.finish();
		Activity mine = PolicyJobsTest.menu(detail, R.id.rl13);
		assertEquals(Claim.class, mine.getClass());
		assertEquals("2", mine.getIntent().getStringExtra("showtype"));
		assertTrue(mine.getIntent().getStringExtra("url").contains(detail.policyNum));
	}

	@Test
	public void threeClaimPhotosAreCheckedAndSentToTheService() throws Exception {
		InsuranceDetailView detail = PolicyJobsTest.policyDetail(PolicyJobsTest.signedInMain("NZ9999"));
		Activity upload = PolicyJobsTest.menu(detail, R.id.rl12);
		assertEquals(ClaimUpload.class, upload.getClass());
		// Registers space stats for the cache dir, so free-space queries on it return these block
		// counts.
		ShadowStatFs.registerStats(upload.getCacheDir(), 100000, 50000, 50000);
		PolicyJobsTest.takePhoto(upload, "claimimage1");
		PolicyJobsTest.takePhoto(upload, "claimimage2");
		AppStart.tap(upload, "btnsave");
		// With only two photos, saving is refused; the hint puts 3 in place of {$}.
		assertEquals(upload.getString(R.string.suggest_claimmutilimage).replace("{$}", "3"), ShadowToast.getTextOfLatestToast());
		// a photo opened in the viewer and deleted there empties its slot
		AppStart.tap(upload, "claimimage2");
		Activity viewer = AppStart.follow(upload, 1);
		assertEquals(ClaimImage.class, viewer.getClass());
		AppStart.tap(viewer, "btndelete");
		// The viewer's result is delivered by hand, and the idle that follows runs whatever the
		// upload screen posts in response.
		shadowOf(upload).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting the photo in the viewer leaves path2 as an empty string.
		assertEquals("", ((ClaimUpload) upload).path2);
		for (String slot : new String[] { "claimimage2", "claimimage3" })
			PolicyJobsTest.takePhoto(upload, slot);
		AppStart.type(upload, "etmemo", "屏幕碎了");
		AppStart.follow(AppStart.tap(upload, "btnsave"), 3);
		assertEquals("理赔资料提交成功!", ShadowToast.getTextOfLatestToast());
		// Result code 1 is left for the screen that opened the upload.
		assertEquals(1, shadowOf(upload).getResultCode());
		assertTrue(myClaims(upload).contains(detail.policyNum + " 照片 3 张"));
	}

	@Test
	public void oneToThreeClaimPhotosWithAMemoAreSentToTheService() throws Exception {
		InsuranceDetailView detail = PolicyJobsTest.policyDetail(PolicyJobsTest.signedInMain("NZ8888"));
		Activity upload = PolicyJobsTest.menu(detail, R.id.rl12);
		assertEquals(ClaimMutilUpload.class, upload.getClass());
		for (String slot : new String[] { "claimimage1", "claimimage2", "claimimage3" })
			PolicyJobsTest.takePhoto(upload, slot);
		// A memo of 201 copies of one character is refused with a toast, while the short memo
		// below passes.
		AppStart.type(upload, "etmemo", new String(new char[201]).replace('\0', '字'));
		AppStart.tap(upload, "btnsave");
		assertEquals("备注信息过多", ShadowToast.getTextOfLatestToast());
		AppStart.type(upload, "etmemo", "屏幕碎了");
		AppStart.follow(AppStart.tap(upload, "btnsave"), 3);
		assertEquals("理赔资料提交成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
		assertTrue(myClaims(upload).contains(detail.policyNum + " 照片 3 张"));
	}

	@Test
	public void aClaimThatCannotReachTheServiceSaysSoAndStays() throws Exception {
		Activity upload = PolicyJobsTest.menu(PolicyJobsTest.policyDetail(PolicyJobsTest.signedInMain("NZ8888")), R.id.rl12);
		for (String slot : new String[] { "claimimage1", "claimimage2", "claimimage3" })
			PolicyJobsTest.takePhoto(upload, slot);
		WebServiceStandIn.stop();
		AppStart.follow(AppStart.tap(upload, "btnsave"), 3);
		assertEquals(Utils.serverErrorStr, ShadowToast.getTextOfLatestToast());
		assertTrue(!upload.isFinishing());
	}

	@Test
	public void theScannersClaimModeTakesTheOtherMembersPhoneAndItsPhoto() throws Exception {
		// the other member, whose phone is covered
		Activity main = PolicyJobsTest.signedInMain("NZ9999");
		String other = PolicyJobsTest.MOBILE;
		// Switches to another member, while the QR code below holds the first member's phone
		// number.
		PolicyJobsTest.signIn(main, "13900139000", "NZ6666");
		// The text "claim##" followed by a mobile number puts the scanner into claim mode.
		System.setProperty(CaptureActivity.IMAGE_PROPERTY, qrImage("claim##" + other).getPath());
		InsuranceDetailView detail = PolicyJobsTest.policyDetail(AppStart.follow(AppStart.launch(), 3));
		Activity claim = PolicyJobsTest.menu(detail, R.id.rl13);
		// The claim page's scan link is fed straight to the web view client, as a tap on it would
		// be.
		shadowOf(((Claim) claim).webView).getWebViewClient().shouldOverrideUrlLoading(((Claim) claim).webView,
				"app://claimScan_tb04");
		Activity phone = AppStart.follow(claim, 3);
		assertEquals(BadPhoneClaim.class, phone.getClass());
		AppStart.tap(phone, "btnsave");
		assertEquals(phone.getString(R.string.suggust_phone), ShadowToast.getTextOfLatestToast());
		// Seven digits are refused as a wrong number, after the empty field was refused with
		// another hint.
		AppStart.type(phone, "etphone", "1380013");
		AppStart.tap(phone, "btnsave");
		assertEquals(phone.getString(R.string.suggust_errorphone), ShadowToast.getTextOfLatestToast());
		AppStart.type(phone, "etphone", other);
		Activity photo = AppStart.follow(AppStart.tap(phone, "btnsave"), 3);
		assertEquals(InsurePhoto.class, photo.getClass());
		// The sample picture
		AppStart.tap(photo, "claimimage1");
		Activity sample = AppStart.follow(photo, 1);
		assertEquals(SampleImage.class, sample.getClass());
		sample.finish();
		AppStart.tap(photo, "btnsave");
		// Before any photo is taken, the hint asks for 1 photo.
		assertEquals(photo.getString(R.string.suggest_claimmutilimage).replace("{$}", "1"), ShadowToast.getTextOfLatestToast());
		PolicyJobsTest.takePhoto(photo, "claimimage2");
		Activity done = AppStart.follow(AppStart.tap(photo, "btnsave"), 3);
		assertEquals(DynamicInsuranceSuccess.class, done.getClass());
		// The success screen receives the service reply as orderJson.
		assertTrue(done.getIntent().getStringExtra("orderJson").contains("理赔资料提交成功"));
	}
}
