/*
 * Refreshes the fragment's profile display whenever the current profile changes, without looking
 * at the old or the new profile it is given.
 */
package com.jalrenia.thaipbs;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class DrawerProfileTracker extends ProfileTracker {
    final DrawerFragment fragment;

    DrawerProfileTracker(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        this.fragment.updateProfileInfo();
    }
}
