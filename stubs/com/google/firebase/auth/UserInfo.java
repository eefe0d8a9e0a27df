// Stand-in for Firebase Auth's UserInfo (not served by the registry): the profile that one sign-in
// provider (here only Google) gives a user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    String getProviderId();

    String getDisplayName();

    String getEmail();

    Uri getPhotoUrl();
}
