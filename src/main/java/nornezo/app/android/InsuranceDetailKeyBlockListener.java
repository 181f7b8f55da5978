package nornezo.app.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InsuranceDetailKeyBlockListener implements android.content.DialogInterface.OnKeyListener {

    final InsuranceDetailView owner;

    // Consumes every key event so keys cannot close the dialog
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return true;
    }

    InsuranceDetailKeyBlockListener(InsuranceDetailView view)
    {
        super();
        owner = view;
    }
}
