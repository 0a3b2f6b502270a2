/*
 * Shows a short toast with the resultMessage of the listener's adapter, using the adapter's
 * activity as context. The message is read when run executes, not when the runnable is built.
 */
package android.pidex.application.appvap.facebook;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final AdapterRequestListener owner;

	ToastRunnable(AdapterRequestListener listener) {
		this.owner = listener;
	}

	public void run() {
		Toast.makeText(this.owner.adapter.activity,
				this.owner.adapter.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
