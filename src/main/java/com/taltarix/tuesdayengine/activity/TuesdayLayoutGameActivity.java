/*
 * Base activity for AndEngine games that sizes a fixed-portrait camera to the device screen and
 * puts the game view inside an XML layout. adaptSizeConstants rewrites the static camera width and
 * height, and onCreateEngineOptions reads them to build the engine. A guarded progress dialog and
 * one-button info dialogs report long operations and failures; the two flags stop them from
 * stacking. showScoreloopProfile chains a user load, an editable form and a user submit through
 * UserController callbacks. Each callback hides the progress dialog before it shows a result
 * dialog or a toast.
 */
package com.taltarix.tuesdayengine.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerException;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import com.taltarix.tuesdayengine.R;

import java.text.MessageFormat;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class TuesdayLayoutGameActivity extends BaseGameActivity {

	/**
	 * Set only by disableAds; when true, adaptSizeConstants uses the full device height.
	 */
	private boolean adsDisabled;

	private static final String LOG_TAG = "TuesdayLayoutGameActivity";

	/**
	 * Pixels taken from the device height in adaptSizeConstants unless ads are disabled or the
	 * screen is small. It is static, so disableAds zeroes it for every instance.
	 */
	private static int mAdHeight = 50;

	private static int mCameraWidth = 480;

	/**
	 * Computed once at class load from the initial ad height (750), so a later disableAds does not
	 * change it; only adaptSizeConstants and setCameraHeight do.
	 */
	private static int mCameraHeight = 800 - mAdHeight;

	public static final int DIALOG_PROGRESS = 0;

	public static final int DIALOG_INFO = 1;

	/**
	 * Guards showProgressDialog against stacking; cleared only when removeDialog succeeds.
	 */
	private boolean isProgressDialogShowing = false;

	/**
	 * While true, manageRequestControllerDidFail only logs new failures; the info dialog's back
	 * key and button set it back to false.
	 */
	private boolean isNetworkErrorDialogShowing;

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, normally
	 * the UI thread.
	 */
	private Handler mHandler = new Handler();

	protected SmoothCamera camera;

	/**
	 * Adjusts the static camera size to the device aspect ratio; call it before
	 * onCreateEngineOptions reads the size. Each call starts from the values left by the previous
	 * call. Example with ads on a 720x1280 screen: height 1230 > 750, so the height becomes
	 * round(480 * 1230 / 720) = 820. On 320x480 the height is 430 and the ratio 1.34375 < 1.5625,
	 * so the width becomes round(750 / 1.34375) = 558.
	 */
	public void adaptSizeConstants() {
		final DisplayMetrics lDisplayMetrics = getResources().getDisplayMetrics();
		double lDeviceRatio;
		double lDeviceHeight;
		// Small screens and disabled ads keep the full pixel height.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL || adsDisabled) {
			lDeviceHeight = lDisplayMetrics.heightPixels;
		} else {
			lDeviceHeight = lDisplayMetrics.heightPixels - mAdHeight;
		}
		int lDeviceWidth = lDisplayMetrics.widthPixels;
		lDeviceRatio = lDeviceHeight / lDeviceWidth;
		double lBasisRatio = (double) mCameraHeight / mCameraWidth;
		Log.d("TuesdayLayoutGameActivity.adaptSizeConstants()", "lDeviceHeight : " + lDeviceHeight);
		Log.d("TuesdayLayoutGameActivity.adaptSizeConstants()", "lDeviceWidth : " + lDeviceWidth);
		Log.d("TuesdayLayoutGameActivity.adaptSizeConstants()", "lDeviceRatio : " + lDeviceRatio);
		Log.d("TuesdayLayoutGameActivity.adaptSizeConstants()", "mCameraWidth : " + mCameraWidth);
		Log.d("TuesdayLayoutGameActivity.adaptSizeConstants()", "mCameraHeight : " + mCameraHeight);
		Log.d("TuesdayLayoutGameActivity.adaptSizeConstants()", "lBasisRatio : " + lBasisRatio);

		// ORIENTATION PORTRAIT
		if (lDeviceHeight > mCameraHeight) {
			// A taller screen keeps the width of 480 and stretches the height to the device ratio.
			mCameraHeight = (int) Math.round(mCameraWidth * lDeviceRatio);
		} else if (lDeviceRatio > lBasisRatio) {
			// Reached on a screen no taller than the camera but with a narrower ratio. Example: a
			// small 240x400 screen gives ratio 1.667, so the width becomes round(750 / 1.667) =
			// 450.
			mCameraWidth = (int) Math.round((mCameraWidth * lBasisRatio / lDeviceRatio));
		} else if (lDeviceRatio < lBasisRatio) {
			mCameraWidth = (int) Math.round((mCameraWidth * lBasisRatio) / lDeviceRatio);
		}
	}

	@Override
	protected void onSetContentView() {
		// The layout must hold a RenderSurfaceView under the id from getRenderSurfaceViewID, or
		// the cast or setRenderer call fails.
		super.setContentView(getLayoutID());
		mRenderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
		mRenderSurfaceView.setRenderer(mEngine, this);
	}

	@Override
	public Dialog onCreateDialog(int pID) {
		Dialog result;

		switch (pID) {
		case DIALOG_PROGRESS:
			final ProgressDialog progressDialog = new ProgressDialog(this);
			result = progressDialog;
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface dialog) {
					// Cancelling the progress dialog, for example with back, closes the whole
					// activity with no exit animation.
					TuesdayLayoutGameActivity.this.finish();
					TuesdayLayoutGameActivity.this.overridePendingTransition(0, 0);
				}
			});
			progressDialog.setMessage(getString(R.string.progress_message_default));
			break;

		// DIALOG_INFO is not built here; showInfoDialog makes its own Dialog directly.
		default:
			result = super.onCreateDialog(pID);
			break;
		}
		return result;
	}

	/**
	 * Remove the progress dialog
	 */
	public void hideProgressDialog() {
		try {
			// removeDialog drops the cached instance, so the next showDialog calls onCreateDialog
			// again and resets the default message.
			removeDialog(DIALOG_PROGRESS);
			isProgressDialogShowing = false;
		} catch (IllegalArgumentException ex) {
			Log.w(LOG_TAG, "hideProgressDialog() KO: trying to dismiss a non shown dialog.");
		}
	}

	/**
	 * Show the progress dialog with the default message, unless it is already showing
	 * 
	 * @param messageId
	 *            currently unused
	 */
	public synchronized void showProgressDialog(final int messageId) {
		if (!isProgressDialogShowing) {
			// Dismisses any instance the activity still tracks before showing a new one;
			// hideDialog swallows the error when none is shown.
			hideDialog(DIALOG_PROGRESS);
			safeShowDialog(DIALOG_PROGRESS);
			isProgressDialogShowing = true;
		}
	}

	protected void hideDialog(final int dialogID) {
		try {
			// dismissDialog throws IllegalArgumentException for an id never shown through
			// showDialog, so it is caught and logged.
			dismissDialog(dialogID);
		} catch (IllegalArgumentException ex) {
			Log.w(LOG_TAG, "hideDialog(" + dialogID + ") KO: trying to dismiss a non shown dialog.");
		}
	}

	public void safeShowDialog(final int pID) {
		try {
			super.showDialog(pID);
		} catch (WindowManager.BadTokenException e) {
			Log.w(LOG_TAG, "showDialog(...) KO: error during show(): " + e);
		}
	}

	/**
	 * Show a dialog with a title, a message and a button that closes it.
	 * 
	 * @param pErrorPopuptitle
	 * @param pErrorMessage
	 */
	public void showInfoDialog(final int pErrorPopuptitle, final int pErrorMessage) {
		// Both arguments are string resource ids. The back key and the button both dismiss the
		// dialog and clear the network-error flag; touching outside does nothing.
		final Dialog dialog = new Dialog(this) {
			@Override
			public void onBackPressed() {
				this.dismiss();
				isNetworkErrorDialogShowing = false;
			}
		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_one_button);

		final TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText(pErrorPopuptitle);
		final TextView description = (TextView) dialog.findViewById(R.id.dialog_description);
		description.setText(pErrorMessage);

		final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				dialog.dismiss();
				isNetworkErrorDialogShowing = false;
			}
		});
		dialog.show();
	}

	public void manageRequestControllerDidFail(final Runnable retryRunnable, final Exception exception) {
		manageRequestControllerDidFail(retryRunnable, null, exception);
	}

	protected void manageRequestControllerDidFail(final Runnable retryRunnable, final Runnable cancelRunnable, final Exception exception) {
		// Only one network-error dialog is shown at a time; failures that arrive while it is up
		// are only logged.
		if (!isNetworkErrorDialogShowing) {
			final int currentRequestErrorPopupTitleResID;
			// The title tells a cancelled request from a network failure, but the message is
			// always the network error text.
			if (exception instanceof RequestCancelledException) {
				currentRequestErrorPopupTitleResID = R.string.error_message_request_cancelled;
			} else {
				currentRequestErrorPopupTitleResID = R.string.error_message_network;
			}
			hideProgressDialog();
			showInfoDialog(currentRequestErrorPopupTitleResID, R.string.error_message_network);
			isNetworkErrorDialogShowing = true;
			Log.e(LOG_TAG, "RequestController loading KO: " + exception, exception);
		} else {
			Log.w(LOG_TAG, "RequestController loading KO: NetworkErrorDialog already showing, hiding exception: " + exception, exception);
		}
	}

	/**
	 * Shows the progress dialog and loads the current user; the profile form appears only after
	 * the load succeeds and has filled its fields. A failed load goes to
	 * manageRequestControllerDidFail and the form is never shown.
	 */
	public void showScoreloopProfile() {
		final Dialog scoreloopProfileDialog = new Dialog(this) {
			@Override
			public void onBackPressed() {
				this.dismiss();
			}
		};
		scoreloopProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		scoreloopProfileDialog.setCancelable(true);
		scoreloopProfileDialog.setCanceledOnTouchOutside(false);
		scoreloopProfileDialog.setContentView(R.layout.dialog_scoreloop_profile);

		final Button cancelButton = (Button) scoreloopProfileDialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				scoreloopProfileDialog.dismiss();
			}
		});

		// Profile form fields
		final EditText loginView = (EditText) scoreloopProfileDialog.findViewById(R.id.name);
		final EditText emailView = (EditText) scoreloopProfileDialog.findViewById(R.id.email);
		final Button updateButton = (Button) scoreloopProfileDialog.findViewById(R.id.update_profile_button);
		updateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final UserController submitUserController = new UserController(new RequestControllerObserver() {
					@Override
					public void requestControllerDidFail(final RequestController requestController, final Exception exception) {
						final Runnable retryRunnable = new Runnable() {
							@Override
							public void run() {
								showProgressDialog(DIALOG_PROGRESS);
								((UserController) requestController).submitUser();
							}
						};

						// Validation failures get a specific message, checked in order: invalid
						// email, then invalid or too-short name, then email taken, then name
						// taken. Any other failure falls back to the generic network handling.
						if (exception instanceof RequestControllerException) {
							final RequestControllerException rce = (RequestControllerException) exception;

							// Scoreloop validation error detail codes
							final boolean isEmailInvalid = rce.hasDetail(8);
							final boolean isUsernameInvalid = rce.hasDetail(1);
							final boolean isEmailTaken = rce.hasDetail(16);
							final boolean isUsernameTaken = rce.hasDetail(4);
							final boolean isUsernameTooShort = rce.hasDetail(2);

							if (isEmailInvalid) {
								hideProgressDialog();
								showInfoDialog(R.string.error_popupTitle, R.string.error_message_invalid_email_format);
							} else if (isUsernameInvalid || isUsernameTooShort) {
								hideProgressDialog();
								showInfoDialog(R.string.error_popupTitle, R.string.error_message_invalid_name_format);
							} else if (isEmailTaken) {
								hideProgressDialog();
								showInfoDialog(R.string.error_popupTitle, R.string.error_message_email_already_taken);
							} else if (isUsernameTaken) {
								hideProgressDialog();
								showInfoDialog(R.string.error_popupTitle, R.string.error_message_name_already_taken);
							} else {
								manageRequestControllerDidFail(retryRunnable, exception);
							}
						} else {
							manageRequestControllerDidFail(retryRunnable, exception);
						}
					}

					@Override
					public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
						// On success the form closes and a long toast confirms the display name,
						// adding the email sentence only when the address is not empty.
						User submittedUser = ((UserController) aRequestController).getUser();
						scoreloopProfileDialog.dismiss();
						hideProgressDialog();
						final StringBuilder infoMessageBuf = new StringBuilder();
						infoMessageBuf.append(MessageFormat.format(getString(R.string.scoreloopProfile_updateSuccess_msg),
								submittedUser.getDisplayName()));
						if (submittedUser.getEmailAddress().length() != 0) {
							infoMessageBuf.append(" "
									+ MessageFormat.format(getString(R.string.scoreloopProfile_updateSuccess2_msg),
											submittedUser.getEmailAddress()));
						}
						Toast.makeText(TuesdayLayoutGameActivity.this, infoMessageBuf.toString(), Toast.LENGTH_LONG).show();
					}

				});
				// The form values are written into the session's user object before submitting, so
				// that object holds them even if the submit fails.
				User user = Session.getCurrentSession().getUser();
				user.setLogin(loginView.getText().toString().trim());
				user.setEmailAddress(emailView.getText().toString().trim());
				showProgressDialog(DIALOG_PROGRESS);

				// Submit user and update gui
				submitUserController.submitUser();
			}
		});

		final RequestControllerObserver observer = new RequestControllerObserver() {
			@Override
			public void requestControllerDidFail(final RequestController aRequestController, final Exception exception) {
				final Runnable retryRunnable = new Runnable() {
					@Override
					public void run() {
						showProgressDialog(DIALOG_PROGRESS);
						((UserController) aRequestController).loadUser();
					}
				};
				manageRequestControllerDidFail(retryRunnable, exception);
			}

			@Override
			public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
				User loadedUser = ((UserController) aRequestController).getUser();
				loginView.setText(loadedUser.getLogin());
				emailView.setText(loadedUser.getEmailAddress());
				hideProgressDialog();
				scoreloopProfileDialog.show();
			}
		};
		UserController userController = new UserController(observer);

		showProgressDialog(DIALOG_PROGRESS);
		userController.loadUser();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		Log.d("TuesdayLayout", "onCreateEngineOptions");

		// Uses a plain Camera with the current static size, not the SmoothCamera held in the
		// camera field; that one is set only through setCamera.
		final Camera mCamera = new Camera(0, 0, getCameraWidth(), getCameraHeight());

		// Full screen, fixed portrait; RatioResolutionPolicy scales the view to the camera's
		// aspect ratio rather than stretching it.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(getCameraWidth(), getCameraHeight()), mCamera);
	}

	protected abstract int getRenderSurfaceViewID();

	/**
	 * Subclasses may override this to use a different layout that still holds the render surface
	 * view.
	 */
	protected int getLayoutID() {
		return R.layout.main;
	}

	public SmoothCamera getCamera() {
		return camera;
	}
	
	/**
	 * Affects only later adaptSizeConstants calls; it does not recompute a camera size that has
	 * already been set.
	 */
	public void disableAds() {
		adsDisabled = true;
		mAdHeight = 0;
	}

	public void setCamera(SmoothCamera camera) {
		this.camera = camera;
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * The static setters and getters share one camera size across all instances;
	 * onCreateEngineOptions uses whatever values are set when it runs.
	 */
	public static void setCameraWidth(int pCameraWidth) {
		mCameraWidth = pCameraWidth;
	}

	public static int getCameraWidth() {
		return mCameraWidth;
	}

	public static void setCameraHeight(int pCameraHeight) {
		mCameraHeight = pCameraHeight;
	}

	public static int getCameraHeight() {
		return mCameraHeight;
	}

}
