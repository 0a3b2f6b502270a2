// Stand-in for the old Facebook Android SDK's DialogError (com.facebook.android): a failure of the
// login dialog.
package com.facebook.android;

/**
 * Has no message, error code or failing URL, which the SDK's DialogError carries.
 */
public class DialogError extends Throwable
{
}
