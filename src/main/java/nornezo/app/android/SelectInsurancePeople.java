/*
 * Lets the user pick insured people from a list. loadInsurants reads the maximum count and the
 * already-chosen people from the intent, shows a spinner and starts InsurancePeopleListTask on a
 * new thread. parseInsurants builds Insurant objects from a JSON array, removes anyone whose name
 * and document number match an already-chosen entry, and reports through errorHandler with codes
 * 12, 13 and 14. A result code of 1 from a child page runs the whole load again.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Insurant;
import nornezo.android.tools.adapter.InsurantAdapter;
import nornezo.android.utils.Utils;

public class SelectInsurancePeople extends InstonyActivity {
    /**
     * Rebuilt by each parseInsurants call; onDestroy clears it and sets it to null.
     */
    List<Insurant> insurants = new ArrayList<Insurant>();
    ListView insurantListView;

    private Button backButton, okButton, addPeopleButton;
    FrameLayout loadingLayout;
    ImageView loadingImage, noNetworkImage;

    private RelativeLayout bottomLayout;

    InsurantAdapter insurantAdapter;

    /**
     * Kept as text from the intent and copied into every Insurant, so each row carries the same
     * limit.
     */
    private String maxInsurantCount;
    /**
     * JSON list of the people already chosen; the exact text "[]" means none.
     */
    private String peopleJson;

    /**
     * Created during construction, before onCreate, so bindListeners can attach these listeners.
     */
    private View.OnClickListener okClickListener = new SelectConfirmClickListener(this);

    private View.OnClickListener addPeopleClickListener = new AddPeopleClickListener2(this);

    private View.OnClickListener backClickListener = new LoadClickListener(this);

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnback);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlbottom);
        okButton = (Button) findViewById(R.id.btnok);
        insurantListView = (ListView) findViewById(R.id.mListView);
        addPeopleButton = (Button) findViewById(R.id.btnaddpeople);
        loadingLayout = (FrameLayout) findViewById(R.id.fl11);
        loadingImage = (ImageView) findViewById(R.id.imgloading);
        noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        okButton.setOnClickListener(okClickListener);
        addPeopleButton.setOnClickListener(addPeopleClickListener);
    }

    /**
     * Expects both extras to be present. It is called from onCreate and again on result code 1, so
     * it re-reads the extras each time.
     */
    final void loadInsurants() {
        Bundle bundle = getIntent().getExtras();
        maxInsurantCount = bundle.getString("maxinsurantcount");
        // Compared as text, so only exactly "1" hides the bottom bar.
        if (maxInsurantCount.equals("1")) {
            bottomLayout.setVisibility(View.GONE);
        }
        peopleJson = bundle.getString("peopleJson");

        noNetworkImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingImage.startAnimation(operatingAnim);

        new Thread(new InsurancePeopleListTask(this)).start();
    }

    Handler resultHandler = new InsurancePeopleResultHandler(this);

    /**
     * Reports through errorHandler rather than a return value: code 12 after a parse, 13 for the
     * literal "[]", 14 for any exception.
     */
    final void parseInsurants(String retJson) {
        try {
            if (!retJson.equals("[]")) {
                // The list is cleared before adding, so a reload replaces the old entries rather
                // than appending to them.
                insurants.clear();
                JSONArray array = new JSONArray(retJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Insurant insurant = new Insurant();
                    insurant.setName(obj.getString("username"));
                    insurant.setDocumentNumber(obj.getString("idnum"));
                    insurant.setDocumentType(obj.getString("idtp"));
                    // The birthday goes through Utils.FormatDate with the pattern "yyyy-MM-dd"
                    // before it is stored.
                    insurant.setBirthday(Utils.FormatDate(obj.getString("birthday"), "yyyy-MM-dd"));
                    insurant.setGender(obj.getString("gender"));
                    insurant.setMaxInsurantCount(maxInsurantCount);
                    insurant.setIsAdult(obj.getString("isadult"));
                    // Every row starts unselected; selection state lives in the Insurant objects
                    // that the adapter reads.
                    insurant.setIsSelected(false);
                    insurants.add(insurant);
                }

                // 去掉已选择过的联系人
                if (!peopleJson.equals("[]")) {
                    // fastjson decodes the chosen people with the type given by
                    // InsurancePeopleTypeReference. A person counts as already chosen only when
                    // both the name and the document number match.
                    List<Insurant> list = JSON.parseObject(peopleJson, new InsurancePeopleTypeReference(this));
                    if (list.size() > 0) {
                        for (Insurant ins : list) {
                            for (int i = 0; i < insurants.size(); i++) {
                                if (ins.getName().equals(insurants.get(i).getName()) && ins.getDocumentNumber().equals(insurants.get(i).getDocumentNumber())) {
                                    insurants.remove(i);
                                }
                            }
                        }
                    }
                    // When every loaded person was already chosen, code 13 is posted here, and the
                    // code 12 below is still posted after it.
                    if (insurants.size() == 0) {
                        errorHandler.sendEmptyMessage(13);
                    }
                }

                errorHandler.sendEmptyMessage(12);
            } else {
                errorHandler.sendEmptyMessage(13);
            }
        } catch (Exception ex) {
            // Any missing key or malformed JSON lands here as code 14.
            errorHandler.sendEmptyMessage(14);
        }
    }

    private Handler errorHandler = new InsurancePeopleListHandler(this);
    Handler refreshHandler = new InsurancePeopleLoadHandler(this);

    /**
     * Package-visible and not attached in this class, so other code in the package can bind it.
     */
    View.OnClickListener itemClickListener = new ReloadClickListener2(this);

    final void closeActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 reloads the list; the intent extras are read again instead of using
        // anything from data.
        if (resultCode == 1) {
            loadInsurants();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selectinsurancepeople);
        bindViews();
        bindListeners();
        // loadInsurants comes last, because it changes the views that bindViews looks up.
        loadInsurants();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list; the null check guards against the field having been cleared already.
        if (insurants != null) {
            insurants.clear();
            insurants = null;
        }
    }
}
