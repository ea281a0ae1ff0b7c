/*
 * Builds and posts the app's Android notifications for match, league, player and app-update
 * events, plus the notice shown for the foreground service. The constructor reads the channel and
 * group strings from resources and then gets the NotificationManager, registering the regular
 * channel on Android 8.0+, so every send depends on construction having finished. Each match,
 * league and player method formats text from resources, builds a tap PendingIntent that opens
 * NotificationViewerActivity with one bundle stored under a PENDING_BUNDLE_ key, and posts a
 * grouped notification. On API 24+ it then reposts a single summary under a fixed id. The sound
 * and LED flags are shared state, copied from NotificationSettings and read each time a
 * notification is built.
 */
package ru.syvevo.odds.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.common.base.Strings;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.data.settings.NotificationSettings;
import ru.syvevo.odds.models.data.versionapp.RepositoryInfo;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.share.eventbus.RepositoryInfoEvent;
import ru.syvevo.odds.ui.activity.downloadapp.DownloadAppActivity;
import ru.syvevo.odds.ui.activity.viewer.NotificationViewerActivity;
import ru.syvevo.odds.utils.data.DataUtil;

public class PushesManager
{
	/**
	 * Keys for values inside the inner bundles of the viewer intents; the match and tournament
	 * PendingIntent builders below write under these names.
	 */
	public static final String PENDING_SPORT_ID                 = "pending_sport_id";
	public static final String PENDING_TOURNAMENT_ID            = "pending_tournament_id";
	public static final String PENDING_TOURNAMENT_NAME          = "pending_tournament_name";
	public static final String PENDING_GAME_ID                  = "pending_game_id";
	public static final String PENDING_GAME_NAME                = "pending_game_name";
	public static final String PENDING_GAME_STATUS_INNER_ID     = "pending_game_status_inner_id";
	public static final String PENDING_IS_GAME_ENDED            = "pending_is_game_ended";

	/**
	 * Keys for the outer intent extras; each PendingIntent builder below puts its bundle under
	 * exactly one of these.
	 */
	public static final String PENDING_BUNDLE_NEW_VERSION_APP   = "pending_bundle_new_version_app";
	public static final String PENDING_BUNDLE_PERSON_ID         = "pending_bundle_person_id";
	public static final String PENDING_BUNDLE_PERSON_NAME       = "pending_bundle_person_name";
	public static final String PENDING_BUNDLE_TOURNAMENT        = "pending_bundle_tournament";
	public static final String PENDING_BUNDLE_GAME              = "pending_bundle_game";
	public static final String PENDING_BUNDLE_PLAYER            = "pending_bundle_player";
	public static final String PENDING_BUNDLE_FAVORITES         = "pending_bundle_favorites";

	/**
	 * Fixed ids mean a new summary or update notice replaces the previous one in the shade instead
	 * of stacking beside it.
	 */
	private static final int SUMMARY_NOTIFICATION_ID = -100;
	private static final int NEW_VERSION_APP_NOTIFICATION_ID = -99;

	/**
	 * Last value returned by generateId, compared against to avoid handing out the same id on two
	 * calls in a row.
	 */
	private int lastGenerateId = 0;
	/**
	 * Read only when a notification is built, so a change affects later notifications and leaves
	 * posted ones as they are; the constructor starts with sound off and LED on.
	 */
	private boolean isSound;
	private boolean isLed;

	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Applied to every viewer intent: NEW_TASK lets the activity start from a notification tap,
	 * NO_HISTORY and EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list, and
	 * CLEAR_TOP with REORDER_TO_FRONT reuse an existing instance.
	 */
	private int notificationViewerFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

	/**
	 * Android keys a channel's user settings by its id, so these resource strings must stay the
	 * same across releases or users lose their channel choices.
	 */
	private String REGULAR_NOTIFICATION_CHANNEL_ID;
	private String REGULAR_NOTIFICATION_CHANNEL_NAME;
	private String REGULAR_NOTIFICATION_CHANNEL_DESCRIPTION;

	private String SUMMARY_NOTIFICATION_CHANNEL_ID;
	private String SUMMARY_NOTIFICATION_CHANNEL_NAME;
	private String SUMMARY_NOTIFICATION_CHANNEL_DESCRIPTION;

	/**
	 * Shared group key for custom, summary and foreground notifications, so that on API 24+ the
	 * summary bundles them together.
	 */
	private String GROUP_ID;



	public PushesManager(Context context)
	{
		this.context = context;
		this.REGULAR_NOTIFICATION_CHANNEL_ID = context.getString(R.string.regular_notification_channel_id);
		this.REGULAR_NOTIFICATION_CHANNEL_NAME = context.getString(R.string.regular_notification_channel_name);
		this.REGULAR_NOTIFICATION_CHANNEL_DESCRIPTION = context.getString(R.string.regular_notification_channel_description);
		this.SUMMARY_NOTIFICATION_CHANNEL_ID = context.getString(R.string.summary_notification_channel_id);
		this.SUMMARY_NOTIFICATION_CHANNEL_NAME = context.getString(R.string.summary_notification_channel_name);
		this.SUMMARY_NOTIFICATION_CHANNEL_DESCRIPTION = context.getString(R.string.summary_notification_channel_description);
		this.GROUP_ID = context.getString(R.string.notification_group_id);
		// Defaults that stay in force until synchronizeNotificationSetting is called.
		setSound(false);
		setLed(true);

		// Must run after the strings above are loaded, because channel creation reads the regular
		// channel's id, name and description.
		this.notificationManager = createNotificationManager();
	}

	// SYNCHRONIZE
	public void synchronizeNotificationSetting(NotificationSettings knotificationSettings)
	{
		// On Android 8.0+ the system uses the channel's sound and light settings, so these flags
		// change behaviour only on older devices.
		setSound(knotificationSettings.getPushSound());
		setLed(knotificationSettings.getPushLed());
	}

	// CREATE CHANNEL
	private NotificationManager createNotificationManager()
	{
		// If the service lookup returns null, channel registration is skipped and null is returned
		// as is.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Low importance makes the channel silent on Android 8.0+, so the tone set below is
			// played only if the user raises the channel's importance.
			int notificationImportance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel notificationChannel = new NotificationChannel(REGULAR_NOTIFICATION_CHANNEL_ID, REGULAR_NOTIFICATION_CHANNEL_NAME, notificationImportance);

			notificationChannel.setDescription(REGULAR_NOTIFICATION_CHANNEL_DESCRIPTION);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.enableVibration(false);
			notificationChannel.setVibrationPattern(new long[]{200, 200});
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			// Default notification tone, tagged as a notification sonification so it follows the
			// notification volume stream.
			notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
			// Registering an existing id again updates only name and description, so changes to
			// lights or sound here do not reach devices that already have the channel.
			if(notificationManager != null)
				notificationManager.createNotificationChannel(notificationChannel);
		}

		return notificationManager;
	}

	// CREATE DEFAULT NOTIFICATION
	public Notification createDefaultNotification(String contentTitle, String contentText, String contentTextBig, PendingIntent pendingIntent)
	{
		// Ungrouped variant with separate collapsed and expanded text; auto-cancel removes it when
		// tapped.
		NotificationCompat.Builder notificationBuilderCompat = new NotificationCompat.Builder(context, REGULAR_NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_notification)
				.setColor(ContextCompat.getColor(context, R.color.colorRBGreen))
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(contentTextBig))
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		// Sound and lights are set on the builder only when the flags are on; this matters below
		// Android 8.0, where there are no channels.
		if(isSound())
			notificationBuilderCompat.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		// Red light blinking one second on and one second off.
		if(isLed())
			notificationBuilderCompat.setLights(Color.RED, 1000, 1000);

		return notificationBuilderCompat.build();
	}

	// CREATE CUSTOM NOTIFICATION
	public Notification createCustomNotification(String contentTitle, String contentText, PendingIntent pendingIntent)
	{
		// The same text fills the collapsed and expanded views; joining GROUP_ID lets the summary
		// bundle it, and the title is added only under the condition below.
		NotificationCompat.Builder notificationBuilderCompat = new NotificationCompat.Builder(context, REGULAR_NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_notification)
				.setColor(ContextCompat.getColor(context, R.color.colorRBGreen))
				.setContentText(contentText)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
				.setAutoCancel(true)
				.setGroup(GROUP_ID)
				.setContentIntent(pendingIntent);

		if(isSound())
			notificationBuilderCompat.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

		if(isLed())
			notificationBuilderCompat.setLights(Color.RED, 1000, 1000);

		// before API 24 grouped notifications show their own title
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !Strings.isNullOrEmpty(contentTitle))
		{
			notificationBuilderCompat.setContentTitle(contentTitle);
		}

		return notificationBuilderCompat.build();
	}

	// CREATE SUMMARY NOTIFICATION
	public Notification createSummaryNotification(String contentSubText, PendingIntent pendingIntent)
	{
		Notification summaryNotification;

		// The summary channel is registered again on every call; with lights, vibration and sound
		// all off, reposting the summary never alerts the user a second time.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			int notificationImportance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel notificationChannel = new NotificationChannel(SUMMARY_NOTIFICATION_CHANNEL_ID, SUMMARY_NOTIFICATION_CHANNEL_NAME, notificationImportance);

			notificationChannel.setDescription(SUMMARY_NOTIFICATION_CHANNEL_DESCRIPTION);
			notificationChannel.enableLights(false);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.enableVibration(false);
			// Passing null removes the default tone a new channel otherwise gets.
			notificationChannel.setSound(null, null);
			if(notificationManager != null)
				notificationManager.createNotificationChannel(notificationChannel);
		}

		// Carries only subtext and the group-summary flag; on API 24+ the system lists the grouped
		// children under it, and tapping opens the favorites intent.
		NotificationCompat.Builder notificationBuilderCompat = new NotificationCompat.Builder(context, SUMMARY_NOTIFICATION_CHANNEL_ID)
				.setSubText(contentSubText)
				.setSmallIcon(R.drawable.ic_notification)
				.setColor(ContextCompat.getColor(context, R.color.colorRBGreen))
				.setAutoCancel(true)
				.setGroup(GROUP_ID)
				.setGroupSummary(true)
				.setContentIntent(pendingIntent);

		summaryNotification = notificationBuilderCompat.build();

		return summaryNotification;
	}

	// FOREGROUND NOTIFICATION
	public Notification createForegroundNotification(String contentText, PendingIntent pendingIntent)
	{
		// Like the custom notification but without title, sound or LED settings, so it takes only
		// what the regular channel provides.
		NotificationCompat.Builder notificationBuilderCompat = new NotificationCompat.Builder(context, REGULAR_NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_notification)
				.setColor(ContextCompat.getColor(context, R.color.colorRBGreen))
				.setContentText(contentText)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
				.setAutoCancel(true)
				.setGroup(GROUP_ID)
				.setContentIntent(pendingIntent);

		return notificationBuilderCompat.build();
	}

	public Notification createForegroundServiceNotification()
	{
		// Tapping opens the system app-details screen; if creating the intent fails, the
		// notification has no tap action.
		PendingIntent pendingIntent = createPendingIntentOpenAppSettings();

		return createForegroundNotification(context.getString(R.string.notification_tracker_title), pendingIntent);
	}

	// SEND NOTIFICATION -
	public void sendNotificationStartedLeague(ResultGame resultGame, int countMatches)
	{
		// The title is always passed, but createCustomNotification shows it only below API 24.
		String notificationTitle = context.getString(R.string.notification_custom_title_less_Api24);
		String tournamentTitleInflected = resultGame.getTournamentTitle();
		// The plural form is chosen by countMatches, so 1 and 5 pick different resource entries
		// under the locale's plural rules.
		String gameOrMatch = context.getResources().getQuantityString(R.plurals.plurals_matches, countMatches);
		String notificationContentText = context.getString(R.string.notification_liga_started, countMatches, gameOrMatch, tournamentTitleInflected);
		// The game id serves as the notification id, and the started, closed and goal methods do
		// the same, so a newer event for the same game replaces the older one.
		sendCustomNotification(resultGame.getId(), notificationTitle, notificationContentText, createPendingIntentForOpenTournament(resultGame));

		// Summaries exist only from API 24, where grouped notifications are bundled under them.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			sendSummaryNotification(createPendingIntentForOpenFavorites(resultGame.getTournamentSportId()));
	}

	public void sendNotificationStartedGame(ResultGame resultGame)
	{
		String notificationTitle = context.getString(R.string.notification_custom_title_less_Api24);
		// Team names come from DataUtil, while the PendingIntent builds its own name from the team
		// titles and the pattern resource.
		String gameTeamNames = DataUtil.getGameName(context, resultGame);
		String notificationContentText = context.getString(R.string.notification_match_started, gameTeamNames);
		sendCustomNotification(resultGame.getId(), notificationTitle, notificationContentText, createPendingIntentForOpenGame(resultGame));

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			sendSummaryNotification(createPendingIntentForOpenFavorites(resultGame.getTournamentSportId()));
	}

	public void sendNotificationClosedGame(ResultGame resultGame)
	{
		String notificationTitle = context.getString(R.string.notification_custom_title_less_Api24);
		String gameTeamNames = DataUtil.getGameName(context, resultGame);
		// The score is printed by DataUtil using ":" between the two sides.
		String notificationContentText = context.getString(R.string.notification_match_ended, gameTeamNames, DataUtil.getGameScorePrint(context, resultGame, ":", true, true, " "));
		sendCustomNotification(resultGame.getId(), notificationTitle, notificationContentText, createPendingIntentForOpenGame(resultGame));

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			sendSummaryNotification(createPendingIntentForOpenFavorites(resultGame.getTournamentSportId()));
	}

	public void sendNotificationGoal(ResultGame resultGame)
	{
		String notificationTitle = context.getString(R.string.notification_custom_title_less_Api24);
		String gameTeamNames = DataUtil.getGameName(context, resultGame);
		String notificationContentText = context.getString(R.string.notification_goal, gameTeamNames, DataUtil.getGameScorePrint(context, resultGame, ":", true, true, " "));
		sendCustomNotification(resultGame.getId(), notificationTitle, notificationContentText, createPendingIntentForOpenGame(resultGame));
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			sendSummaryNotification(createPendingIntentForOpenFavorites(resultGame.getTournamentSportId()));
	}

	public void sendNotificationInjury(ResultPerson resultPerson)
	{
		String notificationTitle = context.getString(R.string.notification_custom_title_less_Api24);
		String notificationContentText = context.getString(R.string.notification_injury, resultPerson.getFullName());
		// Player events carry no stable id, so generateId gives each one its own slot and two
		// alerts for the same player stack.
		sendCustomNotification(generateId(), notificationTitle, notificationContentText, createPendingIntentForOpenPlayerProfile(resultPerson));

		// The favorites intent always uses the football sport id here, because a person result
		// carries no sport.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			sendSummaryNotification(createPendingIntentForOpenFavorites(EnBCM.SportId.FOOTBALL));
	}

	public void sendNotificationChangeTeam(ResultPerson resultPerson)
	{
		String notificationTitle = context.getString(R.string.notification_custom_title_less_Api24);
		String notificationContentText = context.getString(R.string.notification_change_team, resultPerson.getFullName());
		sendCustomNotification(generateId(), notificationTitle, notificationContentText, createPendingIntentForOpenPlayerProfile(resultPerson));

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			sendSummaryNotification(createPendingIntentForOpenFavorites(EnBCM.SportId.FOOTBALL));
	}

	public void sendNotificationNewVersionApp(RepositoryInfo repositoryInfo)
	{
		String notificationTitle = context.getString(R.string.notification_new_version_app_title_less_Api24);
		// A null repositoryInfo gives null, and a null version name gives empty text; either way
		// nullToEmpty below passes empty text to the format.
		String newVersionApp = repositoryInfo != null ? Strings.nullToEmpty(repositoryInfo.getVersionName()) : null;
		// Below API 24 a separate text resource is used, matching the title that is shown only on
		// those versions.
		String notificationContentText = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? context.getString(R.string.notification_new_version_app_text_less_Api24, Strings.nullToEmpty(newVersionApp)) : context.getString(R.string.notification_new_version_app, Strings.nullToEmpty(newVersionApp));
		// The fixed id makes a newer update notice replace the older one; no summary is posted for
		// it.
		sendCustomNotification(NEW_VERSION_APP_NOTIFICATION_ID, notificationTitle, notificationContentText, createPendingIntentForDownloadNewApp(repositoryInfo));
	}

	// SEND PUSHES -
	private void sendDefaultNotification(int id, String contentTitle, String contentText, String contentTextBig, PendingIntent pendingIntent)
	{
		Notification notification = createDefaultNotification(contentTitle, contentText, contentTextBig, pendingIntent);
		// Posting under an id already in the shade replaces that notification.
		notificationManager.notify(id, notification);
	}

	public void sendCustomNotification(int id, String contentTitle, String contentText, PendingIntent pendingIntent)
	{
		Notification notification = createCustomNotification(contentTitle, contentText, pendingIntent);
		notificationManager.notify(id, notification);
	}

	private void sendSummaryNotification(PendingIntent pendingIntent)
	{
		Notification summaryNotification = createSummaryNotification(context.getString(R.string.notification_summary_text), pendingIntent);
		// Each call replaces the one summary, so its tap target is the favorites screen for the
		// sport of the latest event.
		notificationManager.notify(SUMMARY_NOTIFICATION_ID, summaryNotification);
	}

	// PUSHES EXTRA -
	private PendingIntent createPendingIntentForOpenGame(ResultGame resultGame)
	{
		// Returns null for a null game, leaving the caller a notification with no tap action.
		if(resultGame == null)
			return null;
		Integer tournamentSportId = resultGame.getTournamentSportId();
		Integer gameId = resultGame.getId();
		// Home team, away team and inner status must be non-null here; the status id is unboxed
		// below.
		String teamHomeTitle = resultGame.getTeamSeasonHome().getTitle();
		String teamAwayTitle = resultGame.getTeamSeasonAway().getTitle();
		Integer gameStatusInnerId = resultGame.getStatusInner().getId();
		String gameName = String.format(context.getString(R.string.pattern_game_name), teamHomeTitle, teamAwayTitle);
		// Integer equals compares by value, so isEnded is true exactly when the status id matches
		// StatusInner.ENDED.
		Boolean isEnded = gameStatusInnerId.equals(StatusInner.ENDED);

		Intent intent = new Intent(context, NotificationViewerActivity.class);
		intent.setFlags(notificationViewerFlags);

		Bundle bundleGame = new Bundle();
		// putInt unboxes, so a null sport id or game id throws NullPointerException.
		bundleGame.putInt(PENDING_SPORT_ID, tournamentSportId);
		bundleGame.putInt(PENDING_GAME_ID, gameId);
		bundleGame.putString(PENDING_GAME_NAME, gameName);
		bundleGame.putInt(PENDING_GAME_STATUS_INNER_ID, gameStatusInnerId);
		bundleGame.putBoolean(PENDING_IS_GAME_ENDED, isEnded);

		intent.putExtra(PENDING_BUNDLE_GAME, bundleGame);

		// Intent extras do not count in PendingIntent matching, so the request code from the
		// game's hashCode keeps games apart; with FLAG_UPDATE_CURRENT, a match gets its extras
		// replaced by the latest ones.
		return PendingIntent.getActivity(context, resultGame.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent createPendingIntentForOpenTournament(ResultGame resultGame)
	{
		if(resultGame == null)
			return null;
		Integer tournamentSportId = resultGame.getTournamentSportId();
		// The tournament id and sport id are unboxed by putInt below, so both must be non-null.
		Integer tournamentId = resultGame.getTournament();
		String tournamentTitle = resultGame.getTournamentTitle();

		Intent intent = new Intent(context, NotificationViewerActivity.class);
		intent.setFlags(notificationViewerFlags);

		Bundle bundleTournament = new Bundle();
		bundleTournament.putInt(PENDING_SPORT_ID, tournamentSportId);
		bundleTournament.putInt(PENDING_TOURNAMENT_ID, tournamentId);
		bundleTournament.putString(PENDING_TOURNAMENT_NAME, tournamentTitle);

		intent.putExtra(PENDING_BUNDLE_TOURNAMENT, bundleTournament);

		return PendingIntent.getActivity(context, resultGame.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent createPendingIntentForOpenFavorites(Integer sportId)
	{
		// The favorites intent has no null check; a null sportId throws when putInt unboxes it.
		Intent intent = new Intent(context, NotificationViewerActivity.class);
		intent.setFlags(notificationViewerFlags);

		Bundle bundleFavorites = new Bundle();
		bundleFavorites.putInt(PENDING_SPORT_ID, sportId);

		intent.putExtra(PENDING_BUNDLE_FAVORITES, bundleFavorites);

		// The request code is taken from the hashCode of the bundle created just above.
		return PendingIntent.getActivity(context, bundleFavorites.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent createPendingIntentForOpenPlayerProfile(ResultPerson resultPerson)
	{
		if(resultPerson == null)
			return null;
		Integer personId = resultPerson.getId();
		String personName = resultPerson.getFullName();

		Intent intent = new Intent(context, NotificationViewerActivity.class);
		intent.setFlags(notificationViewerFlags);

		Bundle bundlePerson = new Bundle();
		// Person values are stored under keys with the PENDING_BUNDLE_ prefix, inside the bundle
		// held under PENDING_BUNDLE_PLAYER.
		bundlePerson.putInt(PENDING_BUNDLE_PERSON_ID, personId);
		bundlePerson.putString(PENDING_BUNDLE_PERSON_NAME, personName);

		intent.putExtra(PENDING_BUNDLE_PLAYER, bundlePerson);

		return PendingIntent.getActivity(context, resultPerson.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent createPendingIntentForDownloadNewApp(RepositoryInfo repositoryInfo)
	{
		// No launch flags are set on this intent, unlike the viewer intents.
		Intent intent = new Intent(context, DownloadAppActivity.class);

		Bundle bundleAppPack = new Bundle();

		// the repository info reaches the download screen as a sticky event
		ODDSApp.getEventBus().postSticky(new RepositoryInfoEvent(repositoryInfo));


		// The bundle put here holds no values.
		intent.putExtra(PENDING_BUNDLE_NEW_VERSION_APP, bundleAppPack);

		return PendingIntent.getActivity(context, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent createPendingIntentOpenAppSettings()
	{
		PendingIntent pendingIntent = null;
		try
		{
			// Opens the system details screen for the package named in the URI; any failure is
			// printed and null is returned.
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "ru.syvevo.odds"));
			pendingIntent = PendingIntent.getActivity(context, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return pendingIntent;
	}

	public boolean isSound()
	{
		return isSound;
	}

	public void setSound(boolean sound)
	{
		isSound = sound;
	}

	public boolean isLed()
	{
		return isLed;
	}

	public void setLed(boolean led)
	{
		isLed = led;
	}

	/**
	 * Turns uptime milliseconds into an id; for example, a call at 5000 ms returns 5000, and a
	 * second call in the same millisecond sees a match and returns 5001.
	 */
	private int generateId()
	{
		// The cast to int keeps only the low 32 bits of the uptime.
		int idNew = (int) SystemClock.uptimeMillis();
		if(idNew == lastGenerateId)
			++idNew;
		lastGenerateId = idNew;
		return lastGenerateId;
	}

	public void openSettingRegularNotificationChannel()
	{
		try
		{
			// Opens the system settings page of the regular channel; NEW_TASK is added because the
			// context may not be an activity, and a failure to start is printed and ignored.
			Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
			intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
			intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, REGULAR_NOTIFICATION_CHANNEL_ID);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
