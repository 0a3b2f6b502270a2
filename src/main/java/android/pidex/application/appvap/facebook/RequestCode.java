package android.pidex.application.appvap.facebook;

/**
 * Request codes for started activities. OAuth is 101 and Detail is 201.
 */
public enum RequestCode {
	OAuth(101), Detail(201);

	int code;

	RequestCode(int code) {
		this.code = code;
	}

	/**
	 * The request code's constant, or null for a code that is not listed.
	 */
	static RequestCode fromRequestCode(int requestCode) {
		for (RequestCode value : values()) {
			if (value.code == requestCode) {
				return value;
			}
		}
		return null;
	}
}
