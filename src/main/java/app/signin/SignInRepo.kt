/*
 * A ServiceLocator whose only addition is the log tag that SignInListener uses.
 */
package app.signin

import app.ui.base.ServiceLocator

class SignInRepo : ServiceLocator() {

    val TAG = "SignInRepo"
}
