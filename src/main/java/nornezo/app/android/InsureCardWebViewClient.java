/*
 * Handles page events for the card WebView and turns clicks on special links into native screens.
 * onPageFinished and onReceivedError both finish in card.showCardPage; on an error the WebView is
 * hidden and the no-network view is shown first. shouldOverrideUrlLoading tests each URL against
 * patterns in a fixed order: coupon use, policy detail, "/mobile2/" pages, card sending, and
 * otherwise a load in the same WebView behind a spinning image. The coupon path stores the plan
 * code and coupon in card.shareKey and card.shareTag, then starts PlanFetchThread, whose reply
 * goes to card.handler.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.Map;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class InsureCardWebViewClient extends WebViewClient {
    final InsureCard card;

    InsureCardWebViewClient(InsureCard insureCard) {
        card = insureCard;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        // The refresh button is hidden on card-sending pages and shown on every other page.
        if (url.contains("my_card_send") || url.contains("sendMycard"))
            card.refreshButton.setVisibility(View.GONE);
        else
            card.refreshButton.setVisibility(View.VISIBLE);
        card.showCardPage();
    }

    @Override
    public void onReceivedError(WebView webview, int i, String description, String failingUrl) {
        // The failed page is hidden so that only the no-network view stays visible.
        card.webView.setVisibility(View.GONE);
        card.showNoNetwork();
        card.showCardPage();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        card.webView.removeAllViews();
        if (url.contains("app://coupon_use") && Utils.checkNetwork(card)) {
            MemberInfo mParams = new Utils().GetLocalMemberInfo(card.getApplicationContext());
            // a coupon can only be used once the member's personal info is complete
            if (!mParams.realName.equals("") && !mParams.idNumber.equals("") && mParams.idType.equals("\u8eab\u4efd\u8bc1")) {
                // Both fields are reset before parsing, so if Utils.praseUrl throws they hold
                // empty strings rather than a previous link's values.
                card.shareKey = "";
                card.shareTag = "";
                try {
                    Map<String, String> map = Utils.praseUrl(url);
                    card.shareKey = map.get("plancode");
                    card.shareTag = map.get("coupon_use");
                } catch (Exception e) {
                    Utils.GetToastView(card, "\u6570\u636E\u6821\u9A8C\u5931\u8D25!");
                    // Returning false on a parse failure hands the URL back to the WebView to load
                    // itself.
                    return false;
                }
                // For plan code "INS000030", only a toast is shown and nothing is fetched.
                if (card.shareKey.equals("INS000030"))
                    Utils.GetToastView(card, "\u8BE5\u670D\u52A1\u53EA\u6709iphone6\u53CAiphone6 plus\u624D\u80FD\u7533\u8BF7!");
                else {
                    // The last argument of ProgressDialog.show makes the dialog cancelable, but
                    // setCancelable(false) just below overrides it. The dialog then stays until
                    // code closes it, as InsureCardResultHandler does.
                    card.progressDialog = ProgressDialog.show(card, "\u6295\u4FDD\u89C4\u5219", "\u83B7\u53D6\u6295\u4FDD\u89C4\u5219\u4E2D..\u8BF7\u7A0D\u540E....", true, true);
                    // Replaces the dialog's default body with the R.layout.progress layout.
                    card.progressDialog.setContentView(R.layout.progress);
                    card.progressDialog.setCancelable(false);
                    (new PlanFetchThread(card, card.handler, card.shareKey)).start();
                }
            } else {
                // The positive button opens UpdatePersonalInfo through UpdateInfoConfirmListener.
                // The negative button only dismisses the alert.
                AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(card);
                alertdialogbuilder.setMessage("\u8BF7\u5148\u5B8C\u5584\u4E2A\u4EBA\u4FE1\u606F\uFF01");
                alertdialogbuilder.setTitle("\u63D0\u793A");
                alertdialogbuilder.setPositiveButton("\u5B8C\u5584", new UpdateInfoConfirmListener(this));
                alertdialogbuilder.setNegativeButton("\u53D6\u6D88", new DialogCancelListener(this));
                alertdialogbuilder.create().show();
            }
        } else if (url.contains("PolicyDetail") && Utils.checkNetwork(card)) {
            // The card screen is not finished here, so Back from InsuranceDetailView returns to
            // it.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("showtype", "1");
            bundle.putString("url", url);
            intent.putExtras(bundle);
            intent.setClass(card, InsuranceDetailView.class);
            card.startActivity(intent);
            card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (url.contains("/mobile2/")) {
            // Unlike the two branches above, "/mobile2/" links do not check the network before
            // opening Tips with showtype "8".
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("showtype", "8");
            bundle.putString("url", url);
            intent.putExtras(bundle);
            intent.setClass(card, Tips.class);
            card.startActivity(intent);
            card.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (url.contains("app://my_card_send")) {
            // Reset before parsing for the same reason as in the coupon branch.
            card.shareKey = "";
            card.shareTag = "";
            String s1;
            String s2;
            try {
                Map<String, String> map = Utils.praseUrl(url);
                card.shareKey = map.get("plancode");
                card.shareTag = map.get("coupon_use");
                // planName is URL-decoded as UTF-8, while endDate is passed as it stands. A
                // missing planName gives decode a null, which throws and lands in the catch below.
                s1 = URLDecoder.decode(map.get("planName"), "UTF-8");
                s2 = map.get("endDate");
            } catch (Exception e1) {
                Utils.GetToastView(card, "\u6570\u636E\u6821\u9A8C\u5931\u8D25!");
                return false;
            }
            Intent intent1 = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putString("showtype", "3");
            bundle1.putString("coupon_use", card.shareTag);
            bundle1.putString("planname", s1);
            bundle1.putString("enddate", s2);
            // SelectFriendList opens with showtype "3" and an empty JSON array of linked friends.
            bundle1.putString("linkfriendJson", "[]");
            intent1.putExtras(bundle1);
            intent1.setClass(card, SelectFriendList.class);
            // The card screen stays open under SelectFriendList so that it can receive the result
            // of this request.
            card.startActivityForResult(intent1, 0);
            card.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else {
            // Any other URL is loaded in place: the WebView is hidden and the loading image spins
            // linearly until onPageFinished or onReceivedError calls showCardPage.
            card.webView.setVisibility(View.GONE);
            card.loadingLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(card, R.anim.rotateimage);
            LinearInterpolator linearinterpolator = new LinearInterpolator();
            animation.setInterpolator(linearinterpolator);
            card.loadingImage.startAnimation(animation);
            card.webView.loadUrl(url);
        }
        // Returning true stops the WebView from loading the URL itself. Even the default branch
        // only loads it through the explicit loadUrl call.
        return true;
    }
}
