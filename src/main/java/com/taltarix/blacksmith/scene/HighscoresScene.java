/*
 * Shows a paged global leaderboard using Scoreloop controllers. On construction it builds the
 * fixed layout, submits the local best score, and then requests the page of ranks around the
 * current user. Every range request is posted to the activity's handler and guarded by
 * mCurrentOperation, which each load sets and both callbacks reset to NONE. A non-empty response
 * replaces the visible rows through the inner list view, records the first and last displayed
 * ranks for later paging, and moves the buttons below the resized panel.
 */
package com.taltarix.blacksmith.scene;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.Button;
import com.taltarix.tuesdayengine.ui.button.ButtonText;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;

import java.text.MessageFormat;
import java.util.List;

import org.andengine.R;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class HighscoresScene extends TuesdayScene
{

	/**
	 * Number of Text entries per row in mTextsArray: rank, name, score and popularity label,
	 * stored at indexes 0 to 3 by displayListView.
	 */
	private static final int			NB_HIGHSCORES_COLUMNS		= 4;
	/**
	 * Logins longer than this are cut to this many characters before display.
	 */
	private static final int			HIGHSCORES_LINE_MAX_LENGTH	= 16;
	/**
	 * Page size: passed to setRangeLength, used as the row count of the text grid, and subtracted
	 * from the first rank to find the previous page.
	 */
	private static final int			NB_HIGHSCORES_PER_PAGE		= 7;

	/**
	 * Any value other than NONE makes alreadyLoading return true, which blocks new range requests
	 * until a callback resets it.
	 */
	private enum CurrentOperationType
	{
		LOADING_RANGE_FOR_USER,
		LOADING_RANGE,
		NONE
	};

	private ScoresController			mScoresController;
	private CurrentOperationType		mCurrentOperation;
	/**
	 * Taken from the first score of the last non-empty response; with mLastScoreDisplayedRank it
	 * drives the paging arithmetic. For example, 7 scores starting at rank 15 give 15 and 21.
	 */
	private int							mFirstScoreDisplayedRank;
	private int							mLastScoreDisplayedRank;
	private ButtonText					mFirstRankButton;
	private ButtonText					mShowMeButton;
	private Button						mNextRangeButton;
	private Rectangle					mHighscoresBackground;
	private LocalUserData				mLocalUserData;

	private TButtonSprite				mScoreloopProfileButton;
	private HighscoresListView			mHighscoresListView;

	// Constructor

	public HighscoresScene()
	{
		// The layout must be built before the leaderboard callback runs, because displayListView
		// resizes mHighscoresBackground and moves both text buttons.
		mLocalUserData = LocalUserData.getInstance(MainActivity.getInstance());
		mHighscoresListView = new HighscoresListView(this);
		initializeLayout();
		scoreloopUserUpdate();
		initializeScoreloopLeaderboard();
	}

	private void scoreloopUserUpdate()
	{
		// Submits the larger of the stored high score and the current score. For example, a high
		// score of 1200 and a current score of 1500 submits 1500.
		final Score lUserScore = new Score(Double.valueOf(Math.max(mLocalUserData.highScore, mLocalUserData.currentScore)), null);
		lUserScore.setMinorResult(mLocalUserData.popular);
		// The level is filled with a random value between 0 and 45
		lUserScore.setLevel((int) Math.round(45.0 * Math.random()));

		// On success, the progress dialog is hidden only when the returned score has an
		// identifier. On failure, a Runnable that resubmits the same Score object is handed to
		// manageRequestControllerDidFail.
		final ScoreController lScoreController = new ScoreController(new RequestControllerObserver()
		{

			@Override
			public void requestControllerDidReceiveResponse(final RequestController pRequestController)
			{
				final Score lScoreSubmitted = ((ScoreController) pRequestController).getScore();
				if (lScoreSubmitted.getIdentifier() != null)
				{
					lScoreSubmitted.getUser().getDisplayName();
					MainActivity.getInstance().hideProgressDialog();
				}
				else
				{
					lScoreSubmitted.getUser().getDisplayName();
				}
			}

			@Override
			public void requestControllerDidFail(final RequestController requestController, final Exception e)
			{
				final Runnable lRetryRunnable = new Runnable()
				{

					@Override
					public void run()
					{
						((ScoreController) requestController).submitScore(lUserScore);
					}
				};
				MainActivity.getInstance().manageRequestControllerDidFail(lRetryRunnable, e);
			}
		});
		// The submission and the progress dialog are posted to the activity's handler, so they run
		// on that handler's thread and not on the constructor's.
		MainActivity.getInstance().getHandler().post(new Runnable()
		{

			@Override
			public void run()
			{
				lScoreController.submitScore(lUserScore);
				MainActivity.getInstance().showProgressDialog(MainActivity.DIALOG_PROGRESS);
			}
		});
	}

	private void initializeScoreloopLeaderboard()
	{
		mCurrentOperation = CurrentOperationType.NONE;
		mScoresController = new ScoresController(new RequestControllerObserver()
		{

			@Override
			public void requestControllerDidReceiveResponse(final RequestController requestController)
			{
				// The response callback reads the scores from the controller field; it never reads
				// the request argument.
				final List<Score> lScoresList = mScoresController.getScores();
				final int nbScoresReturned = lScoresList.size();

				// On an empty response, the rows and stored ranks keep their previous values; only
				// the next-range button, if it exists, is turned off.
				if (nbScoresReturned == 0)
				{
					if (mNextRangeButton != null)
					{
						mNextRangeButton.setActive(false);
					}
				}
				else
				{
					mHighscoresListView.setScoresList(lScoresList);
					mFirstScoreDisplayedRank = lScoresList.get(0).getRank();
					// For example, a first rank of 8 with 7 scores returned makes the last
					// displayed rank 14.
					mLastScoreDisplayedRank = mFirstScoreDisplayedRank + nbScoresReturned - 1;

					// A previous page exists whenever the first shown rank is above 1, while a
					// next page is reported by the controller itself.
					final boolean hasPrevRange = mFirstScoreDisplayedRank > 1;
					final boolean hasNextRange = mScoresController.hasNextRange();

					mFirstRankButton.setEnabled(hasPrevRange);
					if (mNextRangeButton != null)
					{
						mNextRangeButton.setActive(hasNextRange);
					}

					if (mCurrentOperation == CurrentOperationType.LOADING_RANGE_FOR_USER)
					{
						for (int i = 0; i < lScoresList.size(); i++)
						{
							if (lScoresList.get(i).getUser().equals(Session.getCurrentSession().getUser()))
							{
								break;
							}
						}
					}
				}
				// Runs for both empty and non-empty responses, so the dialog closes and later
				// clicks are not blocked.
				MainActivity.getInstance().hideProgressDialog();
				mCurrentOperation = CurrentOperationType.NONE;
			}

			@Override
			public void requestControllerDidFail(final RequestController requestController, final Exception e)
			{
				// A null retry Runnable means the failure is not retried automatically; resetting
				// the state lets the user trigger a new load.
				MainActivity.getInstance().manageRequestControllerDidFail(null, e);
				mCurrentOperation = CurrentOperationType.NONE;
			}

		});
		// Set before any load, so every request asks for seven scores, which matches the seven row
		// slots of the text grid.
		mScoresController.setRangeLength(NB_HIGHSCORES_PER_PAGE);
		MainActivity.getInstance().getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				MainActivity.getInstance().showProgressDialog(MainActivity.DIALOG_PROGRESS);
				mCurrentOperation = CurrentOperationType.LOADING_RANGE_FOR_USER;
				mScoresController.loadRangeForUser(Session.getCurrentSession().getUser());
			}
		});
	}

	/**
	 * The panel's top, one sixth of the camera height, is also where displayListView starts
	 * placing rows, so the two values must stay in step.
	 */
	private void initializeLayout()
	{
		setBackground(new RepeatingSpriteBackground(MainActivity.getCameraWidth(), MainActivity.getCameraHeight(), MainActivity.getInstance()
				.getTextureManager(), AssetBitmapTextureAtlasSource.create(MainActivity.getInstance().getAssets(), "spr/bg_pattern.png"), MainActivity
				.getInstance().getVertexBufferObjectManager()));

		LabelText title = new LabelText(0f, 0f, MainActivity.getInstance().getResources().getString(R.string.globalScores_btn));
		title.setPosition(MainActivity.getCameraWidth() / 2 - title.getWidth() / 2f, MainActivity.getCameraHeight() / 20);
		attachChild(title);
		MainActivity.getInstance().setTitle(MainActivity.getInstance().getResources().getString(R.string.globalScores_btn));

		// Position and size are fractions of the camera size: the panel starts 1/64 of the width
		// from the left and is 31/32 of the width wide.
		mHighscoresBackground = new Rectangle(MainActivity.getCameraWidth() / 64, MainActivity.getCameraHeight() / 6, MainActivity.getCameraWidth() * 31 / 32,
				MainActivity.getCameraHeight() * 7 / 12, MainActivity.getInstance().getVertexBufferObjectManager());
		mHighscoresBackground.setColor(0f, 0f, 0f, 0.6f);
		attachChild(mHighscoresBackground);

		// This button calls loadFirstRange and jumps straight to rank 1; it is enabled only while
		// the first displayed rank is above 1.
		mFirstRankButton = new ButtonText(0.0f, 0.0f, getTexture(Textures.BUTTON_00.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.prev_btn), getFont(Fonts.TEXT.getTextureId()), new ButtonSprite.OnClickListener()
				{
					@Override
					public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						loadFirstRange();

						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
					}
				});
		this.registerTouchArea(mFirstRankButton);
		this.attachChild(mFirstRankButton);

		mShowMeButton = new ButtonText(0.0f, 0.0f, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources()
				.getString(R.string.me_btn), getFont(Fonts.TEXT.getTextureId()), new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				loadRangeForUser();
				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
			}
		});

		this.registerTouchArea(mShowMeButton);
		this.attachChild(mShowMeButton);

		// Places the two text buttons side by side just below the panel. displayListView repeats
		// these two lines once the panel has been resized.
		mShowMeButton.setPosition(mFirstRankButton.getWidth(), mHighscoresBackground.getY() + mHighscoresBackground.getHeight());
		mFirstRankButton.setPosition(0f, mHighscoresBackground.getY() + mHighscoresBackground.getHeight());

		mScoreloopProfileButton = new TButtonSprite(0f, 0f, getTexture(Textures.BUTTON_SCORELOOP.getTextureId()), new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// The profile is opened through the handler, like the other Scoreloop calls in
				// this scene.
				MainActivity.getInstance().getHandler().post(new Runnable()
				{
					@Override
					public void run()
					{
						MainActivity.getInstance().showScoreloopProfile();
					}
				});
				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
			}
		});
		mScoreloopProfileButton.setPosition(MainActivity.getCameraWidth() - mScoreloopProfileButton.getWidth() - 20f, MainActivity.getCameraHeight()
				- mScoreloopProfileButton.getHeight() - 20f);
		registerTouchArea(mScoreloopProfileButton);
		attachChild(mScoreloopProfileButton);

		TButtonSprite backBt = new TButtonSprite(0f, 0f, getTexture(Textures.BUTTON_BACK.getTextureId()), new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
			}
		});
		backBt.setPosition(MainActivity.getCameraWidth() / 40, MainActivity.getCameraHeight() - backBt.getHeight() - MainActivity.getCameraHeight() / 60);
		registerTouchArea(backBt);
		attachChild(backBt);
	}

	/**
	 * Requests the page ending just before the first displayed rank, clamped at rank 1. For
	 * example, a first rank of 5 gives max(-2, 1) = 1. The rank is read inside the posted
	 * Runnable, so it uses the value at run time.
	 */
	public void loadPreviousRange()
	{
		if (!alreadyLoading() && mScoresController.hasPreviousRange())
		{
			MainActivity.getInstance().getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					final int newRequestedRank = Math.max(mFirstScoreDisplayedRank - NB_HIGHSCORES_PER_PAGE, 1);

					if (newRequestedRank > 0)
					{
						MainActivity.getInstance().showProgressDialog(MainActivity.DIALOG_PROGRESS);
						mCurrentOperation = CurrentOperationType.LOADING_RANGE;
						mScoresController.loadRangeAtRank(newRequestedRank);
					}
				}
			});
		}
	}

	/**
	 * Requests the page that starts right after the last displayed rank. For example, a last rank
	 * of 21 requests rank 22.
	 */
	public void loadNextRange()
	{
		if (!alreadyLoading() && mScoresController.hasNextRange())
		{
			MainActivity.getInstance().getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					final int newRequestedRank = Math.max(mLastScoreDisplayedRank + 1, 1);

					if (newRequestedRank > 0)
					{
						MainActivity.getInstance().showProgressDialog(MainActivity.DIALOG_PROGRESS);
						mCurrentOperation = CurrentOperationType.LOADING_RANGE;
						mScoresController.loadRangeAtRank(newRequestedRank);
					}
				}
			});
		}
	}

	/**
	 * Unlike the other loads, this one shows no progress dialog; the response callback still
	 * resets the operation to NONE.
	 */
	public void loadFirstRange()
	{
		if (!alreadyLoading())
		{
			MainActivity.getInstance().getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					mCurrentOperation = CurrentOperationType.LOADING_RANGE;
					mScoresController.loadRangeAtRank(1);
				}
			});
		}
	}

	/**
	 * Reloads the page around the current session user. The request is made by user, not by the
	 * computed rank.
	 */
	public void loadRangeForUser()
	{
		if (!alreadyLoading())
		{
			MainActivity.getInstance().getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					final int newRequestedRank = Math.max(mLastScoreDisplayedRank + 1, 1);
					if (newRequestedRank > 0)
					{
						mCurrentOperation = CurrentOperationType.LOADING_RANGE_FOR_USER;
						mScoresController.loadRangeForUser(Session.getCurrentSession().getUser());
					}
				}
			});
		}
	}

	/**
	 * True from the point a posted Runnable sets an operation until the response or failure
	 * callback sets it back to NONE.
	 */
	private boolean alreadyLoading()
	{
		return (mCurrentOperation != CurrentOperationType.NONE);
	}

	/**
	 * Keeps the Text entities of the visible rows in a [row][column] grid, so they can be removed
	 * before the next page is drawn.
	 */
	private class HighscoresListView
	{
		private Scene					mParentScene;
		private List<Score>	mScoresList;
		private Text[][]				mTextsArray;

		public HighscoresListView(final Scene pParentScene)
		{
			mTextsArray = new Text[NB_HIGHSCORES_PER_PAGE][NB_HIGHSCORES_COLUMNS];
			mParentScene = pParentScene;
		}

		public void setScoresList(final List<Score> pScoreList)
		{
			// Old rows are cleared before new ones are drawn, so entities from two pages never
			// overlap.
			mScoresList = pScoreList;
			clearListView();
			displayListView();
		}

		public void displayListView()
		{
			String lRankStr;
			String lUserFullNameStr;
			String lUserNameStr;

			int lPositionY;

			Text lUserRank;
			Text lUserName;
			Text lUserScore;
			Text lUserPopulation;

			// The panel height is reset to zero and then grown by each row's height, so it ends up
			// fitting exactly the rows shown.
			mHighscoresBackground.setHeight(0);

			for (int i = 0; i < mScoresList.size(); i++)
			{
				lRankStr = mScoresList.get(i).getRank() + " - ";

				// The full, untrimmed login is kept for the current-user comparison below; only
				// the trimmed copy is displayed.
				lUserFullNameStr = mScoresList.get(i).getUser().getLogin();

				// If the Scoreloop login has more characters, trim it to the maximum allowed
				lUserNameStr = lUserFullNameStr.substring(0, Math.min(HIGHSCORES_LINE_MAX_LENGTH, lUserFullNameStr.length()));

				lUserRank = new Text(0.0f, 0.0f, getFont(Fonts.TITLE.getTextureId()), lRankStr, MainActivity.getInstance().getVertexBufferObjectManager());
				lUserName = new Text(0.0f, 0.0f, getFont(Fonts.TITLE.getTextureId()), lUserNameStr, MainActivity.getInstance().getVertexBufferObjectManager());
				// intValue drops any fraction of the result. MessageFormat formats the number with
				// the locale's grouping, so 12345 shows as "12,345" in an English locale.
				lUserScore = new Text(0.0f, 0.0f, getFont(Fonts.TITLE.getTextureId()), MessageFormat.format("{0}", Integer.valueOf(mScoresList.get(i).getResult()
						.intValue())), MainActivity.getInstance().getVertexBufferObjectManager());
				// The score's minor result (the popularity value submitted with the score) is
				// turned by Player.getPopularLevel into an index into the popular_names string
				// array.
				lUserPopulation = new Text(0.0f, 0.0f, getFont(Fonts.TEXT.getTextureId()),
						MainActivity.getInstance().getResources().getStringArray(R.array.popular_names)[Player.getPopularLevel(mScoresList.get(i).getMinorResult().intValue())], MainActivity.getInstance().getVertexBufferObjectManager());

				// The current user's row is found by exact login match, and all four of its texts
				// get the same tint.
				if (Session.getCurrentSession().getUser().getLogin().compareTo(lUserFullNameStr) == 0)
				{
					lUserRank.setColor(0.58f, 0.85f, 0.19f);
					lUserName.setColor(0.58f, 0.85f, 0.19f);
					lUserScore.setColor(0.58f, 0.85f, 0.19f);
					lUserPopulation.setColor(0.58f, 0.85f, 0.19f);
				}

				// The row's y position is the panel top plus the row index times the score height
				// plus the popularity height. For example, row 2 with heights 30 and 20 sits 100
				// below the panel top.
				lPositionY = (int) (MainActivity.getCameraHeight() / 6 + (lUserScore.getHeight() + lUserPopulation.getHeight()) * i);

				lUserRank.setPosition(MainActivity.getCameraWidth() / 32, lPositionY);
				lUserName.setPosition(lUserRank.getX() + lUserRank.getWidth() + 8f, lPositionY);
				lUserScore.setPosition(MainActivity.getCameraWidth() * 31 / 32 - lUserScore.getWidth(), lPositionY);
				// The popularity label sits directly under the name, in the same column.
				lUserPopulation.setPosition(lUserName.getX(), lUserName.getY() + lUserName.getHeight());

				mHighscoresBackground.setHeight(mHighscoresBackground.getHeight() + lUserName.getHeight() + lUserPopulation.getHeight());

				mParentScene.attachChild(lUserRank);
				mParentScene.attachChild(lUserName);
				mParentScene.attachChild(lUserScore);
				mParentScene.attachChild(lUserPopulation);

				// The row index must stay below NB_HIGHSCORES_PER_PAGE, because that is the grid's
				// row count.
				mTextsArray[i][0] = lUserRank;
				mTextsArray[i][1] = lUserName;
				mTextsArray[i][2] = lUserScore;
				mTextsArray[i][3] = lUserPopulation;
			}

			// Moves the buttons to the panel's new bottom edge, so they follow the number of rows
			// shown.
			mShowMeButton.setPosition(mFirstRankButton.getWidth(), mHighscoresBackground.getY() + mHighscoresBackground.getHeight());
			mFirstRankButton.setPosition(0f, mHighscoresBackground.getY() + mHighscoresBackground.getHeight());
		}

		/**
		 * Hands each stored Text to the activity's removal queue instead of detaching it here.
		 * Setting the slot to null keeps a later clear from queuing the same entity twice.
		 */
		public void clearListView()
		{
			int i, j;

			for (i = 0; i < mTextsArray.length; i++)
			{
				for (j = 0; j < mTextsArray[i].length; j++)
				{
					if (mTextsArray[i][j] != null)
					{
						MainActivity.getInstance().addEntityToRemove(mTextsArray[i][j]);
						mTextsArray[i][j] = null;
					}
				}
			}
		}

	}

}
