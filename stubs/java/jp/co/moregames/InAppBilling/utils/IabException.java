/*
 * Stand-in for the Google Play billing helper (a billing service, not rebuilt): a failed billing
 * call.
 */
package jp.co.moregames.InAppBilling.utils;

public class IabException extends Exception {

    public IabException(String message) {
        super(message);
    }
}
