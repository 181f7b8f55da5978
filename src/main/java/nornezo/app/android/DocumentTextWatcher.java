/*
 * TextWatcher on the document number field that calls fillFromIdCard after every edit; the other
 * two callbacks do nothing.
 */
package nornezo.app.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fills birthday and sex from an ID card number as soon as the number changes.
 */
class DocumentTextWatcher implements TextWatcher {
    final AddInsuredPeople addInsuredPeople;

    DocumentTextWatcher(AddInsuredPeople addinsuredpeople) {
        addInsuredPeople = addinsuredpeople;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs on every keystroke, partial numbers included, so fillFromIdCard sees
        // incomplete input too.
        addInsuredPeople.fillFromIdCard();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
