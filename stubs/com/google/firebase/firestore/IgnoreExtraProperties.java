// Stand-in for Cloud Firestore's @IgnoreExtraProperties (not served by the registry): marks a
// model class; the stand-in never maps documents back to objects, so it only documents intent.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
