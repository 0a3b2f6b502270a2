// Stand-in for the old Facebook Android SDK's FacebookError (com.facebook.android): an error that
// the Graph API reported.
package com.facebook.android;

/**
 * Has no message, error type or code, which the SDK's FacebookError takes in its constructors.
 */
public class FacebookError extends RuntimeException
{
}
