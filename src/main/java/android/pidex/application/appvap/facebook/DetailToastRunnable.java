package android.pidex.application.appvap.facebook;

import android.widget.Toast;

/**
 * Shows the detail screen's resultMessage, reading the field only when run.
 */
class DetailToastRunnable implements Runnable
{
	final DetailRequestListener listener;
	DetailToastRunnable(DetailRequestListener li)
	{
		listener = li;
	}
	@Override
	public void run() 
	{
		Toast.makeText(listener.detail.activeContext, listener.detail.resultMessage, Toast.LENGTH_SHORT).show();
	}

}
