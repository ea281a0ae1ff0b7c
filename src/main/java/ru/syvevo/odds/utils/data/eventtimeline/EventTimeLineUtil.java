/*
 * Turns the raw event timeline entries of a game result into display text, and picks out goal
 * entries. The public edit method walks the game's own timeline list. It keeps entries that
 * already carry a comment. For every other entry it builds a comment from the entry's type, the
 * tournament sport, string resources and the team and player the entry refers to, then writes that
 * comment back onto the entry. It removes entries that fail validation or are marked as not
 * allowed. The goal method reads the same list without changing it and returns score-change
 * entries filtered by shoot-out period and game minute, in reverse order. Because both use the
 * list the ResultGame hands out, the edit pass changes what later readers of that list see.
 */
package ru.syvevo.odds.utils.data.eventtimeline;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.utils.data.DataUtil;

public class EventTimeLineUtil {
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	private static final String QUALIFIER_HOME = "home";
	/**
	 * Internal labels for the side an entry belongs to. They are only compared with equals against
	 * each other and never become part of the generated text.
	 */
	private static final String QUALIFIER_AWAY = "away";

	///////////////////////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////////////////////
	public static void editEventTimeLines(Context context, ResultGame resultGame) {
		// Checks
		if (context == null || resultGame == null) return;

		// Prepare data
		final List<DGEventTimeline> eventTimelinesData = resultGame.getEventTimelinesData();
		// Edits the list returned by getEventTimelinesData in place, so the game keeps only the
		// surviving entries with their new comments. A null or empty list is left as it is.
		if (eventTimelinesData != null && !eventTimelinesData.isEmpty()) {
			for (int i = 0; i < eventTimelinesData.size(); i++) {
				// Each entry is checked and commented by editEventTimeLine, and a false result
				// removes it. Stepping i back after remove makes the loop visit the element that
				// shifted into the freed slot, so two rejected neighbours at indexes 3 and 4 are
				// both removed.
				if (! editEventTimeLine(context, resultGame, eventTimelinesData.get(i))) {
					eventTimelinesData.remove(i);
					i--;
				}
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Private methods
	///////////////////////////////////////////////////////////////////////////
	private static boolean validateEventTimeLine(final Context context, DGEventTimeline eventTimeline) {
		// Checks
		if (context == null || eventTimeline == null) return false;

		// Verify comment
		if (!TextUtils.isEmpty(eventTimeline.getComment())) return true;

		// Verify type
		final Integer type = eventTimeline.getType();
		// An entry without a comment survives only if its type is one of these. Types missing from
		// this list are rejected here before any comment is built for them.
		if (type == EnBCM.EventTimelineType.SCORE_CHANGE.intValue()
				|| type == EnBCM.EventTimelineType.YELLOW_CARD.intValue()
				|| type == EnBCM.EventTimelineType.YELLOW_RED_CARD.intValue()
				|| type == EnBCM.EventTimelineType.RED_CARD.intValue()
				|| type == EnBCM.EventTimelineType.SUBSTITUTION.intValue()
				|| type == EnBCM.EventTimelineType.PENALTY_AWARDED.intValue()
				|| type == EnBCM.EventTimelineType.CORNER_KICK.intValue()
				|| type == EnBCM.EventTimelineType.SHOT_ON_TARGET.intValue()
				|| type == EnBCM.EventTimelineType.THROW_IN.intValue()
				|| type == EnBCM.EventTimelineType.OFFSIDE.intValue()
				|| type == EnBCM.EventTimelineType.FOUL.intValue()
				|| type == EnBCM.EventTimelineType.FREE_KICK.intValue()
				|| type == EnBCM.EventTimelineType.GOAL_KICK.intValue()
				|| type == EnBCM.EventTimelineType.MATCH_STARTED.intValue()
				|| type == EnBCM.EventTimelineType.MATCH_ENDED.intValue()
				|| type == EnBCM.EventTimelineType.BREAK_START.intValue()
				|| type == EnBCM.EventTimelineType.PERIOD_START.intValue()
				|| type == EnBCM.EventTimelineType.SUSPENSION.intValue()
				|| type == EnBCM.EventTimelineType.PERIOD_SCORE.intValue()
				|| type == EnBCM.EventTimelineType.PENALTY_MISSED.intValue()
				|| type == EnBCM.EventTimelineType.REBOUND.intValue()
				|| type == EnBCM.EventTimelineType.BALL_BLOCK.intValue()
				|| type == EnBCM.EventTimelineType.ATTEMPT_MISSED.intValue()
				|| type == EnBCM.EventTimelineType.FREE_THROWS_AWARDED.intValue()
				|| type == EnBCM.EventTimelineType.STEAL.intValue()
				|| type == EnBCM.EventTimelineType.TURNOVER.intValue()
				|| type == EnBCM.EventTimelineType.WON_JUMP_BALL.intValue()
				|| type == EnBCM.EventTimelineType.TIMEOUT.intValue()
				|| type == EnBCM.EventTimelineType.TIMEOUT_OVER.intValue()
				|| type == EnBCM.EventTimelineType.VIDEO_REVIEW.intValue()
				|| type == EnBCM.EventTimelineType.VIDEO_REVIEW_OVER.intValue())
		{
			// A listed type passes even when the sport has no wording for it; editEventTimeLine
			// then falls back to a placeholder comment.
			return true;
		}

		// Rejection here makes editEventTimeLine return false, so editEventTimeLines drops the
		// entry.
		return false;
	}

	/**
	 * Returns whether the entry stays in the timeline. Entries rejected by validateEventTimeLine
	 * are dropped unchanged, and entries that already have a comment are kept unchanged. Any other
	 * entry gets a generated comment written onto it. The return value is then allowTimeLine,
	 * which only the PERIOD_SCORE and REBOUND branches can turn false.
	 */
	private static boolean editEventTimeLine(final Context context, ResultGame resultGame, DGEventTimeline eventTimeline) {
		// Checks
		if (! validateEventTimeLine(context, eventTimeline)) return false;

		// Verify comment
		if (!TextUtils.isEmpty(eventTimeline.getComment())) return true;

		// Both team seasons of the game must be present, because calling a method on a null one
		// throws. Only context and resultGame are null-checked before this point.
		final Integer teamIdHome = resultGame.getTeamSeasonHome().getId();
		final Integer teamIdAway = resultGame.getTeamSeasonAway().getId();
		final String  teamNameHome = resultGame.getTeamSeasonHome().getTitle();
		final String  teamNameAway = resultGame.getTeamSeasonAway().getTitle();
		final Integer teamOrderHome = resultGame.getTeamSeasonHome().getTeamOrder();
		final Integer teamOrderAway = resultGame.getTeamSeasonAway().getTeamOrder();

		// Starts as an empty string rather than null, so the equals calls further down need no
		// null check.
		String teamQualifier = "";               // home | away
		String playerName = null;
		String participantPlayerName = eventTimeline.getParticipantPersonFullName();
		String participantChildPlayerName = eventTimeline.getChildParticipantPersonFullName();

		// Team order from event timeline
		final Integer teamOrder = eventTimeline.getTeamOrder();
		// The entry's team order is matched to the home side first, so if both sides share the
		// same order the entry counts as home. A team order that matches neither side leaves the
		// qualifier empty.
		if (teamOrder != null) {
			if (teamOrder.equals(teamOrderHome)) {
				teamQualifier = QUALIFIER_HOME;

			} else if (teamOrder.equals(teamOrderAway)) {
				teamQualifier = QUALIFIER_AWAY;

			}
		}


		Integer participantTeamSeasonId = eventTimeline.getParticipantTeamSeasonId();
		Integer participantChildTeamSeasonId = eventTimeline.getChildParticipantTeamSeasonId();
		String  participantTeamQualifier = null;
		String  participantChildTeamQualifier = null;
		// Side detection by the participant's team season id, which decides the team name only
		// when the team order gave no side.
		if (participantTeamSeasonId != null) {
			if (participantTeamSeasonId.equals(teamIdHome)) {
				participantTeamQualifier = QUALIFIER_HOME;

			} else if (participantTeamSeasonId.equals(teamIdAway)) {
				participantTeamQualifier = QUALIFIER_AWAY;

			}
		}
		if (participantChildTeamSeasonId != null) {
			if (participantChildTeamSeasonId.equals(teamIdHome)) {
				participantChildTeamQualifier = QUALIFIER_HOME;

			} else if (participantChildTeamSeasonId.equals(teamIdAway)) {
				participantChildTeamQualifier = QUALIFIER_AWAY;

			}
		}

		final Integer type = eventTimeline.getType();

		final Integer scoreHome = eventTimeline.getHomeScore();
		final Integer scoreAway = eventTimeline.getAwayScore();

		String teamName = null;

		// Team order wins over the participant's team season id. For example, an order matching
		// the away side together with a participant id matching the home side gives the away
		// team's title.
		if (teamQualifier.equals(QUALIFIER_HOME))      teamName = teamNameHome;
		else if (teamQualifier.equals(QUALIFIER_AWAY)) teamName = teamNameAway;
		else if (participantTeamQualifier != null) {
			if      (participantTeamQualifier.equals(QUALIFIER_HOME)) teamName = teamNameHome;
			else if (participantTeamQualifier.equals(QUALIFIER_AWAY)) teamName = teamNameAway;
		}

		// The generated text names only the main participant. A null or empty name leaves the
		// player part out.
		playerName = participantPlayerName;

		String comment = null;
		// The sport picks the wording for each type. A type with no branch for the current sport
		// leaves comment null here.
		final Integer sportId = resultGame.getTournamentSportId();
		// Cleared only by the PERIOD_SCORE and REBOUND branches. The entry still gets its comment,
		// but editEventTimeLines then removes it.
		boolean allowTimeLine = true;

		if (type == EnBCM.EventTimelineType.SCORE_CHANGE.intValue()) {
			// Score change (change score for all sports)
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				// Football text gets the short penalty label in brackets when the entry's period
				// type is PENALTY, so the result is the base text, a space, and the label in
				// parentheses.
				StringBuilder sb = new StringBuilder(context.getString(R.string.text_football_score_change));

				if (isPeriodTypePenalty(eventTimeline)) {
					String penaltyText = context.getString(R.string.text_short_penalty);
					sb.append(" (").append(Strings.nullToEmpty(penaltyText)).append(")");

				}else {
					if (scoreHome != null && scoreAway != null && scoreHome > 0 && scoreAway > 0) {
					}
				}

				comment = sb.toString();

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				// Ice hockey uses a fixed text with no score or penalty details.
				comment = context.getString(R.string.text_hockey_score_change);

			}else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				// Basketball text is the base string directly followed by the score part built
				// below, which begins with a space. If both scores are zero, or either is null,
				// only the base string remains.
				String scoreChanged = context.getString(R.string.text_basketball_score_change);
				StringBuilder sb = new StringBuilder();

				// Add score
				if (scoreHome != null && scoreAway != null && (scoreHome > 0 || scoreAway > 0)) {
					// The score is added when at least one side is above zero. So 2-1 prints " 2 -
					// 1", and 2-0 prints " 2 - 0".
					sb.append(" ").append(scoreHome).append(" - ").append(scoreAway);

					// Check additional
					Integer additionalValue = eventTimeline.getAdditionalInt(EnBCM.EventTimelineAdditionalType.BASKETBALL_ADDITIONAL_POINTS);
					// The extra points come from the entry's additional data and are shown only
					// when above zero. The value both picks the plural form and fills it as the
					// format argument, so 3 points yields the plural text for 3, bracketed after
					// the score.
					if (additionalValue != null && additionalValue > 0) {
						String additionalString = context.getResources().getQuantityString(R.plurals.plurals_points, additionalValue, additionalValue);
						sb.append(" (").append(additionalString).append(")");
					}
				}

				comment = scoreChanged.concat(sb.toString());
			}


		} else if (type == EnBCM.EventTimelineType.YELLOW_CARD.intValue()) {
			// Yellow card (football only)
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_yellow_card);
			}


		} else if (type == EnBCM.EventTimelineType.YELLOW_RED_CARD.intValue()) {
			// Yellow-Red card (football only)
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_yellow_red_card);
			}

		} else if (type == EnBCM.EventTimelineType.RED_CARD.intValue()) {
			// Red card
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_red_card);
			}


		} else if (type == EnBCM.EventTimelineType.SUBSTITUTION.intValue()) {
			// Substitution has wording for football and ice hockey only.
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_substitution);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_substitution);
			}


		} else if (type == EnBCM.EventTimelineType.PENALTY_AWARDED.intValue()) {
			// Penalty awarded
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_penalty_awarded);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_penalty_awarded);
			}


		} else if (type == EnBCM.EventTimelineType.PENALTY_MISSED.intValue()) {
			// Penalty missed
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_penalty_missed);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_penalty_missed);
			}


		} else if (type == EnBCM.EventTimelineType.CORNER_KICK.intValue()) {
			// Corner kick (football only)
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_corner_kick);
			}


		} else if (type == EnBCM.EventTimelineType.SHOT_ON_TARGET.intValue()) {
			// Shot on target (football only)
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_shot_on_target);
			}


		} else if (type == EnBCM.EventTimelineType.THROW_IN.intValue()) {
			// Throw in (football only)
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_throw_in);
			}


		} else if (type == EnBCM.EventTimelineType.OFFSIDE.intValue()) {
			// Offside
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_offside);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_offside);
			}


		} else if (type == EnBCM.EventTimelineType.FOUL.intValue()) {
			// Foul
			if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				// Foul has no football wording, so a football foul ends up with the placeholder
				// comment.
				comment = context.getString(R.string.text_hockey_foul);

			}else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_foul);
			}


		} else if (type == EnBCM.EventTimelineType.FREE_KICK.intValue()) {
			// Free kick (football only)
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_free_kick);
			}


		} else if (type == EnBCM.EventTimelineType.GOAL_KICK.intValue()) {
			// Goal kick
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_goal_kick);
			}


		} else if (type == EnBCM.EventTimelineType.MATCH_STARTED.intValue()) {
			// Match started
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_match_started);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_match_started);

			}else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_match_started);
			}


		} else if (type == EnBCM.EventTimelineType.MATCH_ENDED.intValue()) {
			// Match ended
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_match_ended);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_match_ended);

			}else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_match_ended);
			}

		} else if (type == EnBCM.EventTimelineType.BREAK_START.intValue()) {
			// Break start
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_break_start);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_break_start);

			}else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_break_start);
			}


		} else if (type == EnBCM.EventTimelineType.PERIOD_START.intValue()) {
			// Period start
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				comment = context.getString(R.string.text_football_period_start);

			}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_period_start);

			}else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_period_start);
			}


		} else if (type == EnBCM.EventTimelineType.SUSPENSION.intValue()) {
			// Suspension
			if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				comment = context.getString(R.string.text_hockey_suspension);
			}


		} else if (type == EnBCM.EventTimelineType.PERIOD_SCORE.intValue()) {
			// Period score (dropped when the period is unknown)
			Integer period = eventTimeline.getPeriod();
			// Without a period number the entry is dropped. With one, the sport's period-score
			// text is followed by a space and the printed score for that period, which
			// DataUtil.getGameScorePrint joins with " - ".
			if (period != null) {
				if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
					String periodScore = DataUtil.getGameScorePrint(resultGame, period, " - ");
					comment = context.getString(R.string.text_football_period_score).concat(" ").concat(periodScore);

				}else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
					String periodScore = DataUtil.getGameScorePrint(resultGame, period, " - ");
					comment = context.getString(R.string.text_hockey_period_score).concat(" ").concat(periodScore);

				}else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
					String periodScore = DataUtil.getGameScorePrint(resultGame, period, " - ");
					comment = context.getString(R.string.text_basketball_period_score).concat(" ").concat(periodScore);
				}

			}else {
				allowTimeLine = false;
			}

		} else if (type == EnBCM.EventTimelineType.REBOUND.intValue()) {
			// Rebound (Basketball)
			if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_rebound);
			} else {
				// 59 is INJURY_TIME_SHOWN outside basketball, which has no comment: it stays dropped.
				allowTimeLine = false;
			}


		} else if (type == EnBCM.EventTimelineType.BALL_BLOCK.intValue()) {
			// Ball block (Basketball)
			if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_ball_block);
			}


		} else if (type == EnBCM.EventTimelineType.ATTEMPT_MISSED.intValue()) {
			// Attempt missed (Basketball)
			if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_attempt_missed);
			}


		} else if (type == EnBCM.EventTimelineType.FREE_THROWS_AWARDED.intValue()) {
			// Free throws awarded (Basketball)
			if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_free_throws_awarded);
			}


		} else if (type == EnBCM.EventTimelineType.STEAL.intValue()) {
			// Steal (Basketball)
			if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_steal);
			}


		} else if (type == EnBCM.EventTimelineType.TURNOVER.intValue()) {
			// Turnover (Basketball)
			if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_turnover);
			}


		} else if (type == EnBCM.EventTimelineType.WON_JUMP_BALL.intValue()) {
			// Won jump ball (Basketball)
			if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				comment = context.getString(R.string.text_basketball_won_jump_ball);
			}


		} else if (type == EnBCM.EventTimelineType.TIMEOUT.intValue()) {
			// Timeout wording is the same for every sport, so no sport check is made.
			comment = context.getString(R.string.text_timeout);


		} else if (type == EnBCM.EventTimelineType.TIMEOUT_OVER.intValue()) {
			comment = context.getString(R.string.text_timeout_over);


		} else if (type == EnBCM.EventTimelineType.VIDEO_REVIEW.intValue()) {
			// Video review on
			comment = context.getString(R.string.text_timeout_over);


		} else if (type == EnBCM.EventTimelineType.VIDEO_REVIEW_OVER.intValue()) {
			// Video review off
			comment = context.getString(R.string.text_timeout_over);

		} else {
			// Reached only by a type that passed validateEventTimeLine yet matches none of the
			// branches above. The text then names the raw type id.
			comment = "UNDEFINED TYPE".concat(" id = ").concat(String.valueOf(type));
		}

		// Create comment
		if (Strings.isNullOrEmpty(comment)) comment = "UNDEFINED COMMENT".concat(" id = ").concat(String.valueOf(type));

		// Team and player names are appended after the type text; generateCommentaryText gives the
		// exact forms.
		comment = generateCommentaryText(comment, teamName, playerName);

		// Written before returning, so even an entry that editEventTimeLines is about to remove
		// has its comment set on the object.
		eventTimeline.setComment(comment);

		return allowTimeLine;
	}

	/**
	 * Builds the final text from the type text T and optional names. Team A and player P give "T -
	 * A (P)"; player P alone gives "T - P"; team A alone gives "T - A"; neither leaves "T".
	 */
	private static String generateCommentaryText(String resultString, String teamName, String playerName) {
		// Empty input yields the fixed text UNDEFINED. editEventTimeLine never passes one, because
		// it replaces an empty comment first.
		if (TextUtils.isEmpty(resultString)) return "UNDEFINED";

		StringBuilder result = new StringBuilder(resultString);
		if (! TextUtils.isEmpty(teamName)) {
			result.append(" - ").append(teamName);
			if (!TextUtils.isEmpty(playerName)) {
				result.append(" (").append(playerName).append(")");
			}

		} else if (!TextUtils.isEmpty(playerName)) {
			result.append(" - ").append(playerName);
		}
		return result.toString();
	}

	///////////////////////////////////////////////////////////////////////////
	// Additional
	///////////////////////////////////////////////////////////////////////////
	public static List<DGEventTimeline> getEventTimelinesWithGoals(
			final ResultGame resultGame,
			final boolean includeShootOutScores,
			final boolean includeUntimedScores
	) {
		// Checks
		if (resultGame == null) return null;

		// Stays null until the first matching entry. So the method returns null rather than an
		// empty list when nothing matches, when the source list is null or empty, or when
		// resultGame is null.
		List<DGEventTimeline> resultList = null;

		// Prepare data
		final List<DGEventTimeline> eventTimelinesData = resultGame.getEventTimelinesData();
		if (eventTimelinesData != null && !eventTimelinesData.isEmpty()) {
			// Reads the timeline list without changing it; the returned list holds the same entry
			// objects.
			for (int i = 0; i < eventTimelinesData.size(); i++) {
				final DGEventTimeline eventTimeline = eventTimelinesData.get(i);

				Integer participantTeamSeasonId = eventTimeline.getParticipantTeamSeasonId();

				// Verify type
				final Integer type = eventTimeline.getType();
				// Only score-change entries are considered, and every other type is skipped.
				if (type == EnBCM.EventTimelineType.SCORE_CHANGE.intValue()) {

					// Verify shoot-out score changes
					boolean isCornerType = isPeriodTypePenalty(eventTimeline);

					// If includeShootOutScores is false then skip shoot-out goals
					if (!includeShootOutScores && isCornerType) continue;

					// Verify/Exclude untimed scores
					if (!includeUntimedScores) {
						// With both flags false, an entry with neither a game minute nor an
						// additional game minute is skipped, while an entry with either minute set
						// is kept. When shoot-out scores are requested this check never skips
						// anything, because of the !includeShootOutScores test on the next line.
						final boolean isUntimedIndicator = eventTimeline.getGameMinute() == null && eventTimeline.getAdditionalGameMinute() == null;
						if (! includeShootOutScores && isUntimedIndicator) continue;
					}


					// If includeShootOutScores is true and event is not shoot-out goal
					// then skip event
					if (includeShootOutScores && !isCornerType) continue;

					// Net effect of the filters: with includeShootOutScores true, only
					// PENALTY-period score changes get here, whatever includeUntimedScores says.
					// With it false, only non-PENALTY ones get here, and untimed ones only when
					// includeUntimedScores is true.
					if (resultList == null) resultList = new ArrayList<DGEventTimeline>(0);
					resultList.add(eventTimeline);
				}
			}
			// Reversing makes the result run opposite to the source list, so source goals g1, g2,
			// g3 come back as g3, g2, g1.
			if (resultList != null) {
				// Set order
				Collections.reverse(resultList);
			}
		}
		return resultList;
	}

	/**
	 * True only when the entry's period type equals EnBCM.EventPeriodType.PENALTY; a null period
	 * type gives false. Both the football score-change text and the goal filter use it.
	 */
	private static boolean isPeriodTypePenalty(DGEventTimeline eventTimeline) {
		// Verify shoot-out score changes
		boolean isCornerType = false;
		if (eventTimeline.getPeriodType() != null && eventTimeline.getPeriodType().equals(EnBCM.EventPeriodType.PENALTY)) isCornerType = true;
		return isCornerType;
	}
}
