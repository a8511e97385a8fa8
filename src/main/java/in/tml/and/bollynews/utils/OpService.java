/*
 * A background IntentService that performs one server operation per incoming intent, chosen by the
 * string under the "OP_OPCODE" extra. onHandleIntent matches that string against the OP_ constants
 * and calls a private helper. The helper reads its own extras and passes them to
 * RequestConnection. Intents with no extras, no code or an unknown code do nothing. IntentService
 * handles intents one at a time on a single worker thread.
 */
package in.tml.and.bollynews.utils;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import in.tml.and.bollynews.connection.RequestConnection;

public class OpService extends IntentService {
	public OpService() {
		super("OpService");
	}

	/**
	 * These are the values callers place under the "OP_OPCODE" extra, and matching is exact and
	 * case-sensitive.
	 */
	public static final String OP_REGISTERREGID = "registerregid";
	public static final String OP_BOLLYMASALA = "bollymasala";
	public static final String OP_CHAKDEREFRESH = "chakderefresh";
	public static final String OP_POSTQUIZ = "postquiz";
	public static final String OP_POSTCHAKDEQUIZ = "postchakdequiz";
	public static final String OP_MISCLICK = "misclick";
	public static final String OP_POSTBRLOGGING = "postbrlogging";
	public static final String OP_GETBRPOINTS = "brpoints";
	public static final String OP_POLLFISHSERVEY = "pollfishservey";
	public static final String OP_SETLIKE = "setlike";

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();

		try {
			if (extras != null) {
				String opCode = extras.getString("OP_OPCODE");

				if (opCode != null) {
					if (opCode.equals(OP_REGISTERREGID)) {
						addUpdateRegId();
					} else if (opCode.equals(OP_BOLLYMASALA)) {
						getBollyMasala(intent);
					} else if (opCode.equals(OP_POSTQUIZ)) {
						getPostQuiz();

					}
					else if (opCode.equals(OP_POSTCHAKDEQUIZ)) {
						getPostChakDeQuiz();

					} else if (opCode.equals(OP_MISCLICK)) {
						getMisClick(intent);
					} else if (opCode.equals(OP_POSTBRLOGGING)) {
						getPostBRLogging(intent);
					} else if (opCode.equals(OP_GETBRPOINTS)) {
						getBRPoints();
					}else if (opCode.equals(OP_POLLFISHSERVEY)) {
						getPollfishServey(intent);
					}else if (opCode.equals(OP_CHAKDEREFRESH)) {
						getChakDeRefresh(intent);
					}else if(opCode.equals(OP_SETLIKE)){
						setLike(intent);
					}

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Registers the device and sends the current push-notification preference along with it.
	 */
	private void addUpdateRegId() {
		RequestConnection.getRegDevice(this,
				Preferences.getInstance().getPushNoti(this));
	}

	private void getBollyMasala(Intent intent) {

		// Reads storyid, celebid, catid and pageNum as strings, and isNotify as a boolean that is
		// false when absent. The intent itself is also passed through.
		RequestConnection.getBollyMasala(this, intent.getExtras().getString(
				"storyid"), intent.getExtras().getString("celebid"), intent
				.getExtras().getString("catid"), intent.getExtras().getString(
				"pageNum"), intent, true, intent.getExtras()
				.getBoolean("isNotify"));

	}

	private void getChakDeRefresh(Intent intent) {
		RequestConnection.getChakDeDataRefreshed(this, intent, true);
	}
	private void getPostQuiz() {
		RequestConnection.getQuizPostData(this);
	}
	private void getPostChakDeQuiz() {
		RequestConnection.getChakDeQuizPostData(this);
	}

	private void getMisClick(Intent intent) {
		// Reads serviceid, storyid and celebid, and any missing key arrives as null.
		RequestConnection.setMISClicks(this,
				intent.getExtras().getString("serviceid"),
				intent.getExtras().getString("storyid"),
				intent.getExtras().getString("celebid"));

	}
	private void getPollfishServey(Intent intent) {
		// The only input is the uuid extra, which is null if absent.
		RequestConnection.setPollFish(this,intent.getExtras().getString("uuid"));
	}

	private void getPostBRLogging(Intent intent) {
	}

	private void getBRPoints() {
	}

	private void setLike(Intent intent) {
		// Sends the storyid and celebid extras taken from the intent.
		RequestConnection.getSetStoryLikes(this,intent.getExtras().getString("storyid"),intent.getExtras().getString("celebid"));
	}
}
