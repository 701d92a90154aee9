/*
 * Connects the drawer's login button to a LoginChooserFragment built from the drawer fragment and
 * shown in that fragment's manager.
 */
package com.jalrenia.thaipbs;

import android.view.View;

import com.jalrenia.thaipbs.login.LoginChooserFragment;

class LoginButtonClickListener implements View.OnClickListener {
    final DrawerFragment fragment;

    LoginButtonClickListener(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    /**
     * Opens the login chooser. It is targeted at the drawer, so its Facebook choice comes back
     * through the drawer's onActivityResult.
     */
    public void onClick(View view) {
        LoginChooserFragment chooser = LoginChooserFragment.newInstance(this.fragment);
        // The target and request code are set before show, so the chooser can address its result
        // to the drawer.
        chooser.setTargetFragment(this.fragment, DrawerFragment.LOGIN_CHOOSER_REQUEST);
        // The "login_chooser" tag lets the fragment manager find the chooser again by name.
        chooser.show(this.fragment.getFragmentManager(), "login_chooser");
    }
}
