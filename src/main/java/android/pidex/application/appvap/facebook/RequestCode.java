package android.pidex.application.appvap.facebook;

/**
 * Request codes for started activities. OAuth is 101 and Detail is 201.
 */
public enum RequestCode {
	OAuth(101), Detail(201);

	int code;

	RequestCode(int paramInt) {
		this.code = paramInt;
	}
}
