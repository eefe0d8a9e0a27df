/*
 * Extends ResultContract.Base and adds a success code constant equal to zero.
 */
package app.activity.result;

public class DefaultResultCode extends ResultContract.Base {
    public static final int SUCCESS_CODE = 0;
}
