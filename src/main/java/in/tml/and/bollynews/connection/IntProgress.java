/*
 * Runs a JobInf's three steps around a non-cancelable, untitled progress dialog. onPreExecute
 * shows the dialog and calls PreJob on the UI thread, and doInBackground calls DoJob on a worker
 * thread. onPostExecute then dismisses the dialog and calls PostJob back on the UI thread. Each
 * step sits in its own try block that swallows exceptions, so a failure in the dialog or in one
 * job step does not stop the next step from running.
 */
package in.tml.and.bollynews.connection;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;

import in.tml.and.bollynews.R;

public class IntProgress extends AsyncTask<Void, Void, Void> {

	private JobInf mJobInf = null;
	private Dialog mDialog = null;

	public IntProgress(Activity activity) {
		super();
		// The activity itself must implement JobInf, otherwise this cast throws
		// ClassCastException.
		mJobInf = (JobInf) activity;
		mDialog = new Dialog(activity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(R.layout.progress_layout);
		mDialog.setCancelable(false);
	}

	/**
	 * Lets the callbacks live in an object other than the activity; the activity is still needed
	 * to host the dialog.
	 */
	public IntProgress(Activity activity, JobInf jobinf) {
		super();
		mJobInf = jobinf;
		mDialog = new Dialog(activity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(R.layout.progress_layout);
		mDialog.setCancelable(false);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The dialog is shown before PreJob. If show throws, PreJob still runs.
			mDialog.show();
		} catch (Exception e) {
		}
		try {
			mJobInf.PreJob();
		} catch (Exception e) {
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			mJobInf.DoJob();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// If the dialog is not showing, for example because show failed in onPreExecute, it is
			// left alone and PostJob still runs.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception e) {
		}
		try {
			mJobInf.PostJob();
		} catch (Exception e) {
		}
	}

}
