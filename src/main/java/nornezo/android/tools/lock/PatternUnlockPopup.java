/*
 * A popup window that shows the pattern lock screen and holds the state its helper classes share.
 * The constructor creates a LockPatternStore and stores the four listeners, and initView then
 * inflates the layout only when a saved pattern exists. PatternCallback reads lockStore,
 * errorCount, patternView and the listeners, and ResetPatternRunnable and UnlockRunnable reach
 * back through it. The forgot and other-login views forward their clicks to the matching
 * listeners, and touches on the unlock layout are consumed.
 */
package nornezo.android.tools.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class PatternUnlockPopup
  extends PopupWindow
  implements View.OnTouchListener
{
  Context context;
  /**
   * UnlockRunnable sets this to null after removing the view from its parent.
   */
  View contentView;
  ForcedQuitListener forcedQuitListener;
  ForgotListener forgotListener;
  LoginOtherListener loginOtherListener;
  LockPatternStore lockStore;
  LockPatternView patternView;
  private RelativeLayout unlockLayout;
  /**
   * Counts wrong attempts; PatternCallback increments it and forces a quit once it is above 3.
   */
  int errorCount;
  UnlockListener unlockListener;
  
  public PatternUnlockPopup(Context paramContext, UnlockListener paramUnlockListener, ForgotListener paramForgotListener, LoginOtherListener paramLoginOtherListener, ForcedQuitListener paramForcedQuitListener)
  {
    super(paramContext);
    this.context = paramContext;
    this.lockStore = new LockPatternStore(paramContext);
    this.unlockListener = paramUnlockListener;
    this.forgotListener = paramForgotListener;
    this.loginOtherListener = paramLoginOtherListener;
    this.forcedQuitListener = paramForcedQuitListener;
    initView();
  }
  
  private void initView()
  {
    // Nothing is shown while no lock pattern has been saved
    if ((this.lockStore.getLockPaternString() == null) || (this.lockStore.getLockPaternString().equals(""))) {
      // In this case contentView, patternView and the touch and pattern listeners are never set.
      return;
    }
    // Reset here so each popup starts counting wrong attempts from zero.
    this.errorCount = 0;
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.unlock, null);
    setContentView(this.contentView);
    this.patternView = ((LockPatternView)this.contentView.findViewById(R.id.sodukelock));
    // A setting value of 1 hides the drawn path; any other value shows it.
    if (new Utils().getSwitchShowHand(this.context) == 1) {
      this.patternView.hiddenPath(true);
    } else {
      this.patternView.hiddenPath(false);
    }
    this.unlockLayout = ((RelativeLayout)this.contentView.findViewById(R.id.rlunlock));
    TextView localTextView1 = (TextView)this.contentView.findViewById(R.id.tvmobile);
    // The phone number comes from the local member info and is shown through Utils.hiddenMobile.
    localTextView1.setText(Utils.hiddenMobile(new Utils().GetLocalMemberInfo(this.context).mobile));
    ImageView localImageView = (ImageView)this.contentView.findViewById(R.id.imagehead);
    Bitmap localBitmap = Utils.getBitmap(this.context, new Utils().createHeadFileName(this.context) + ".jpg", false);
    TextView localTextView2 = (TextView)this.contentView.findViewById(R.id.tvforgot);
    TextView localTextView3 = (TextView)this.contentView.findViewById(R.id.tvloginother);
    localTextView2.setOnClickListener(new ForgotClickListener(this));
    localTextView3.setOnClickListener(new LoginOtherClickListener(this));
    // If no saved head image file is found, the default head drawable is loaded instead; either
    // image is made round before it is shown.
    if (localBitmap == null) {
      localImageView.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(Utils.readBitmap(this.context, R.drawable.icon_headimg_default, 2)).getBitmap()));
    } else {
      localImageView.setImageBitmap(Utils.toRoundBitmap(localBitmap));
    }
    this.unlockLayout.setOnTouchListener(this);
    // The phone TextView is also passed as the hint view, so error messages replace the phone
    // number.
    this.patternView.setOnPatternListener(new PatternCallback(this, localTextView1));
  }
  
  // Swallows all touches so they do not reach the views behind the lock screen
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
