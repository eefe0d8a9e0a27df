/*
 * Holds an intent, a host and a request code as a PendingAction, and on execute asks the host to
 * start that intent for a result.
 */
package app.activity.result;

import android.content.Intent;

import app.activity.lifecycle.ActivityHost;

public final class ActivityStarter extends PendingAction {
    public final Intent intent;
    public final ActivityHost host;
    public final int requestCode;

    public ActivityStarter(Intent intent, ActivityHost host, int requestCode) {
        this.intent = intent;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        // With a null intent, execute does nothing, so no start call reaches the host.
        if (intent != null) {
            host.startActivityForResult(intent, requestCode);
        }
    }
}
