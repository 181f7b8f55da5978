/*
 * Navigates from Link. When Utils.isSign is true for the application context, it opens Login with
 * backacitvicy set to "personalinfo"; otherwise it opens PersonalInfo directly. Link is finished
 * in both branches: the Login path fades, and the PersonalInfo path slides in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

class PersonalInfoClickListener2 implements View.OnClickListener
{
    final Link link;

    PersonalInfoClickListener2(Link renewlink)
    {
        link = renewlink;
    }

    @Override
    public void onClick(View arg0)
    {
        boolean islogin = (new Utils()).isSign(link.getApplicationContext());
        if(islogin)
        {
            Intent mintent2 = new Intent();
            Bundle mbundle = new Bundle();
            // This value names the return target handed to Login, and the key must keep this exact
            // spelling for the lookup to match.
            mbundle.putString("backacitvicy", "personalinfo");
            mintent2.putExtras(mbundle);
            mintent2.setClass(link, Login.class);
            link.startActivity(mintent2);
            link.finish();
            link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else
        {
            Intent intent = new Intent();
            intent.setClass(link, PersonalInfo.class);
            link.startActivity(intent);
            link.finish();
            link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
    }
}
