// Stand-in for Firebase Auth's UserProfileChangeRequest (not served by the registry): the display
// name and photo to set with FirebaseUser.updateProfile; a field not set is left as it is.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {

    final boolean displayNameSet;
    final String displayName;
    final boolean photoUriSet;
    final Uri photoUri;

    private UserProfileChangeRequest(Builder builder) {
        displayNameSet = builder.displayNameSet;
        displayName = builder.displayName;
        photoUriSet = builder.photoUriSet;
        photoUri = builder.photoUri;
    }

    public static class Builder {
        private boolean displayNameSet;
        private String displayName;
        private boolean photoUriSet;
        private Uri photoUri;

        public Builder setDisplayName(String displayName) {
            this.displayNameSet = true;
            this.displayName = displayName;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUriSet = true;
            this.photoUri = photoUri;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
