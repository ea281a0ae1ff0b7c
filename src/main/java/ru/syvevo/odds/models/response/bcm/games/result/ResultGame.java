/*
 * Holds one game's result as Gson reads it from JSON. Fields with @Expose and @SerializedName map
 * to the incoming keys. The title, image-path, favorite, resolved-data and odds fields have no
 * JSON name and are filled through setters. Numeric references such as tournament, season, venue
 * and eventTimeline sit beside the titles and objects that describe them. The home/away lookups
 * scan the summary, score, participant and team-season lists, so those lists must be set first.
 * setResultOdds is the only place outcome1x2 is filled: it reduces the odds outcomes to one best
 * coefficient each for the 1, X and 2 results.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.data.oddsapi.Outcome1x2;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.models.response.bcm.games.data.DGReferee;
import ru.syvevo.odds.models.response.bcm.general.Result;
import ru.syvevo.odds.models.response.oddsapi.coefficients.CoefficientX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.ResultOddsX;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;

public class ResultGame implements Result {
	@Expose
	@SerializedName("id")
	private Integer id;

	@Expose
	@SerializedName("providerIds")
	private RGProviderIds providerIds;
	@Expose
	@SerializedName("gameMinute")
	private Integer gameMinute;
	@Expose
	@SerializedName("scheduledTime")
	private String scheduledTime;
	@Expose
	@SerializedName("status")
	private Integer status;
	private String statusTitle;
	private String statusCode;

	@Expose
	@SerializedName("tournament") // Отсылка на турнир
	private Integer tournament;
	/**
	 * Details of the tournament that the numeric tournament id points to. tournamentSportId is
	 * also the sport half of getStatusInner, and the geography title is the prefix of both full
	 * titles below.
	 */
	private Integer tournamentSportId;
	private String tournamentTitle;
	private Integer tournamentPriority;
	private Integer tournamentPriorityChild;
	private Integer tournamentGeography;
	private String tournamentGeographyTitle;
	private String tournamentGeographyImagePathSm;
	private String tournamentGeographyImagePathMd;
	private String tournamentGeographyImagePathBg;
	private String tournamentGeographyImagePathLg;
	private String tournamentGeographyImagePathCustom;
	@Expose
	@SerializedName("season") // Отсылка на сезон (лига)
	private Integer season;
	private String seasonTitle;
	private String seasonTitleWithPeriod;
	private List<RGImage> seasonImages;
	private String seasonImagePathSm;
	private String seasonImagePathMd;
	private String seasonImagePathBg;
	private String seasonImagePathLg;
	private String seasonImagePathCustom;
	@Expose
	@SerializedName("round")
	private Integer round;
	/**
	 * currentRound and currentRoundTitle are separate from the JSON round field and have no JSON
	 * name.
	 */
	private Integer currentRound;
	private String currentRoundTitle;
	private Boolean isFavoriteTournament;
	private Boolean isFavoriteGame;
	private Integer tipsNumber;

	@Expose
	@SerializedName("stage") // Отсылка на стадию
	private Integer stage;
	@Expose
	@SerializedName("venue") // Отсылка на площадку
	private Integer venue;
	/**
	 * Venue title and city go with the numeric venue reference but have no JSON name.
	 */
	private String venueTitle;
	private String venueCity;
	@Expose
	@SerializedName("score")
	private String score; // Готовый скор
	@Expose
	@SerializedName("referees") // Рефери
	private List<RGReferee> referees;
	/**
	 * Starts null and holds resolved referee objects, kept apart from the JSON referees list.
	 */
	private List<DGReferee> refereesData = null;
	@Expose
	@SerializedName("eventTimeline") // Таймлайн (будут отсылки)
	private List<Integer> eventTimelines = null;
	private List<DGEventTimeline> eventTimelinesData = null;
	@Expose
	@SerializedName("scoreFull") // Расширенный скор
	private List<RGScoreFull> scoreFulls = null;
	@Expose
	@SerializedName("participants") // Участники
	private List<RGParticipant> participants = null;
	@Expose
	@SerializedName("teamSeasons") // Сезоны команд
	private List<RGTeamSeason> teamSeasons = null;
	@Expose
	@SerializedName("summary") // Сводка по поводу участников
	private List<RGSummary> summaries = null;

	/**
	 * Derived from resultOdds inside setResultOdds; it has no setter of its own.
	 */
	private Outcome1x2 outcome1x2;
	private ResultOddsX resultOdds;

	public Integer getTournament() {
		return tournament;
	}
	public void setTournament(Integer tournament) {
		this.tournament = tournament;
	}
	public Integer getTournamentSportId() {
		return tournamentSportId;
	}
	public void setTournamentSportId(Integer tournamentSportId) {
		this.tournamentSportId = tournamentSportId;
	}
	public String getTournamentTitle() {
		return tournamentTitle;
	}
	public void setTournamentTitle(String tournamentTitle) {
		this.tournamentTitle = tournamentTitle;
	}
	/**
	 * Joins the geography title and the tournament title with ". ", e.g. "England" and "Premier
	 * League" give "England. Premier League". A null or empty geography title leaves the buffer
	 * empty, so no separator is added and only the tournament title is returned. A null tournament
	 * title is appended by StringBuilder as the text "null".
	 */
	public String getTournamentTitleFull() {
		StringBuilder b = new StringBuilder();
		b.append(getTournamentGeographyTitle() == null ? "" : getTournamentGeographyTitle());
		if (b.length() > 0) {
			b.append(". ");
		}
		b.append(getTournamentTitle());
		return b.toString();
	}
	public Integer getTournamentPriority() {
		return tournamentPriority;
	}
	public void setTournamentPriority(Integer tournamentPriority) {
		this.tournamentPriority = tournamentPriority;
	}
	public Integer getTournamentPriorityChild() {
		return tournamentPriorityChild;
	}
	public void setTournamentPriorityChild(Integer tournamentPriorityChild) {
		this.tournamentPriorityChild = tournamentPriorityChild;
	}
	public Integer getTournamentGeography() {
		return tournamentGeography;
	}
	public void setTournamentGeography(Integer tournamentGeography) {
		this.tournamentGeography = tournamentGeography;
	}
	public String getTournamentGeographyTitle() {
		return tournamentGeographyTitle;
	}
	public void setTournamentGeographyTitle(String tournamentGeographyTitle) {
		this.tournamentGeographyTitle = tournamentGeographyTitle;
	}
	public Integer getGameMinute() {
		return gameMinute;
	}
	public void setGameMinute(Integer gameMinute) {
		this.gameMinute = gameMinute;
	}
	public String getScheduledTime() {
		return scheduledTime;
	}
	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getStatusTitle() {
		return statusTitle;
	}
	public void setStatusTitle(String statusTitle) {
		this.statusTitle = statusTitle;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	/**
	 * Builds a new StatusInner on every call from the sport id and the numeric status, so it
	 * reflects the current field values rather than a cached pair.
	 */
	public StatusInner getStatusInner() {
		return new StatusInner(tournamentSportId, status);
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Picks the provider id field that matches the sport: football uses sr, ice hockey
	 * srGlobalHockey, basketball srBasketball and tennis srTennis. Volleyball and any other sport
	 * fall through to null, as does a missing providerIds. sportId itself must not be null because
	 * equals is called on it.
	 */
	public Integer getProviderId(Integer sportId) {
		if (providerIds != null) {
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				return providerIds.getSr();
			} else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				return providerIds.getSrGlobalHockey();
			} else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				return providerIds.getSrBasketball();
			} else if (sportId.equals(EnBCM.SportId.VOLLEYBALL)) {
				// Для волейбола идентификатор провайдера не возвращается
			} else if (sportId.equals(EnBCM.SportId.TENNIS)) {
				return providerIds.getSrTennis();
			}
		}
		return null;
	}

	// Возвращает идентификатор любого провайдера, берется первый попавшийся
	public Integer getProviderId() {
		// Checks cm2, sr, srGlobalHockey, srBasketball and srTennis in that order. For example,
		// with cm2 null and sr set to 42 the result is 42, even if later fields are also set.
		if (providerIds != null) {
			if (providerIds.getCm2() != null) {
				return providerIds.getCm2();
			} else if (providerIds.getSr() != null) {
				return providerIds.getSr();
			} else if (providerIds.getSrGlobalHockey() != null) {
				return providerIds.getSrGlobalHockey();
			} else if (providerIds.getSrBasketball() != null) {
				return providerIds.getSrBasketball();
			} else if (providerIds.getSrTennis() != null) {
				return providerIds.getSrTennis();
			}
		}
		return null;
	}

	public void setProviderIds(RGProviderIds providerIds) {
		this.providerIds = providerIds;
	}

	public List<RGReferee> getReferees() {
		return referees;
	}

	public void setReferees(List<RGReferee> referees) {
		this.referees = referees;
	}

	public List<DGReferee> getRefereesData() {
		return refereesData;
	}
	public void setRefereesData(List<DGReferee> refereesData) {
		this.refereesData = refereesData;
	}
	public List<Integer> getEventTimelines() {
		return eventTimelines;
	}
	public void setEventTimelines(List<Integer> eventTimelines) {
		this.eventTimelines = eventTimelines;
	}
	public List<DGEventTimeline> getEventTimelinesData() {
		return eventTimelinesData;
	}
	public void setEventTimelinesData(List<DGEventTimeline> eventTimelinesData) {
		this.eventTimelinesData = eventTimelinesData;
	}

	public Integer getStage() {
		return stage;
	}

	public void setStage(Integer stage) {
		this.stage = stage;
	}

	public List<RGSummary> getSummaries() {
		return summaries;
	}

	public void setSummaries(List<RGSummary> summaries) {
		this.summaries = summaries;
	}

	public Integer getRound() {
		return round;
	}

	public void setRound(Integer round) {
		this.round = round;
	}

	public List<RGScoreFull> getScoreFulls() {
		return scoreFulls;
	}

	public void setScoreFulls(List<RGScoreFull> scoreFulls) {
		this.scoreFulls = scoreFulls;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<RGParticipant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<RGParticipant> participants) {
		this.participants = participants;
	}

	public List<RGTeamSeason> getTeamSeasons() {
		return teamSeasons;
	}

	public void setTeamSeasons(List<RGTeamSeason> teamSeasons) {
		this.teamSeasons = teamSeasons;
	}

	public Integer getSeason() {
		return season;
	}

	public void setSeason(Integer season) {
		this.season = season;
	}

	public String getSeasonTitle() {
		return seasonTitle;
	}
	
	/**
	 * Same joining rule as getTournamentTitleFull, but with the season title after the
	 * tournament's geography title.
	 */
	public String getSeasonTitleFull() {
		StringBuilder b = new StringBuilder();
		b.append(getTournamentGeographyTitle() == null ? "" : getTournamentGeographyTitle());
		if (b.length() > 0) {
			b.append(". ");
		}
		b.append(getSeasonTitle());
		return b.toString();
	}

	public void setSeasonTitle(String seasonTitle) {
		this.seasonTitle = seasonTitle;
	}

	public String getSeasonTitleWithPeriod() {
		return seasonTitleWithPeriod;
	}

	public void setSeasonTitleWithPeriod(String seasonTitleWithPeriod) {
		this.seasonTitleWithPeriod = seasonTitleWithPeriod;
	}

	public Integer getCurrentRound() {
		return currentRound;
	}

	public void setCurrentRound(Integer currentRound) {
		this.currentRound = currentRound;
	}

	public String getCurrentRoundTitle() {
		return currentRoundTitle;
	}
	public void setCurrentRoundTitle(String currentRoundTitle) {
		this.currentRoundTitle = currentRoundTitle;
	}
	public List<RGImage> getSeasonImages() {
		return seasonImages;
	}
	public void setSeasonImages(List<RGImage> seasonImages) {
		this.seasonImages = seasonImages;
	}

	public String getTournamentGeographyImagePathSm() {
		return tournamentGeographyImagePathSm;
	}
	public void setTournamentGeographyImagePathSm(String tournamentGeographyImagePathSm) {
		this.tournamentGeographyImagePathSm = tournamentGeographyImagePathSm;
	}
	public String getTournamentGeographyImagePathMd() {
		return tournamentGeographyImagePathMd;
	}
	public void setTournamentGeographyImagePathMd(String tournamentGeographyImagePathMd) {
		this.tournamentGeographyImagePathMd = tournamentGeographyImagePathMd;
	}
	public String getTournamentGeographyImagePathBg() {
		return tournamentGeographyImagePathBg;
	}
	public void setTournamentGeographyImagePathBg(String tournamentGeographyImagePathBg) {
		this.tournamentGeographyImagePathBg = tournamentGeographyImagePathBg;
	}
	public String getTournamentGeographyImagePathLg() {
		return tournamentGeographyImagePathLg;
	}
	public void setTournamentGeographyImagePathLg(String tournamentGeographyImagePathLg) {
		this.tournamentGeographyImagePathLg = tournamentGeographyImagePathLg;
	}
	public String getTournamentGeographyImagePathCustom() {
		return tournamentGeographyImagePathCustom;
	}
	public void setTournamentGeographyImagePathCustom(String tournamentGeographyImagePathCustom) {
		this.tournamentGeographyImagePathCustom = tournamentGeographyImagePathCustom;
	}
	public String getSeasonImagePathSm() {
		return seasonImagePathSm;
	}
	public void setSeasonImagePathSm(String seasonImagePathSm) {
		this.seasonImagePathSm = seasonImagePathSm;
	}
	public String getSeasonImagePathMd() {
		return seasonImagePathMd;
	}
	public void setSeasonImagePathMd(String seasonImagePathMd) {
		this.seasonImagePathMd = seasonImagePathMd;
	}
	public String getSeasonImagePathBg() {
		return seasonImagePathBg;
	}
	public void setSeasonImagePathBg(String seasonImagePathBg) {
		this.seasonImagePathBg = seasonImagePathBg;
	}
	public String getSeasonImagePathLg() {
		return seasonImagePathLg;
	}
	public void setSeasonImagePathLg(String seasonImagePathLg) {
		this.seasonImagePathLg = seasonImagePathLg;
	}
	public String getSeasonImagePathCustom() {
		return seasonImagePathCustom;
	}
	public void setSeasonImagePathCustom(String seasonImagePathCustom) {
		this.seasonImagePathCustom = seasonImagePathCustom;
	}

	/**
	 * Returns the first non-null summary whose team order equals HOME. Null entries are skipped,
	 * later HOME entries are ignored, and the list itself must not be null.
	 */
	public RGSummary getSummaryHome() {
		for (int i = 0; i < summaries.size(); i++) {
			RGSummary s = summaries.get(i);
			if (s != null && s.getTeamOrder().equals(EnBCM.TeamOrder.HOME)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Mirror of getSummaryHome that matches AWAY instead.
	 */
	public RGSummary getSummaryAway() {
		for (int i = 0; i < summaries.size(); i++) {
			RGSummary s = summaries.get(i);
			if (s != null && s.getTeamOrder().equals(EnBCM.TeamOrder.AWAY)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Same scan as the summary lookups, applied to scoreFulls.
	 */
	public RGScoreFull getScoreFullHome() {
		for (int i = 0; i < scoreFulls.size(); i++) {
			RGScoreFull sf = scoreFulls.get(i);
			if (sf != null && sf.getTeamOrder().equals(EnBCM.TeamOrder.HOME)) {
				return sf;
			}
		}
		return null;
	}

	public RGScoreFull getScoreFullAway() {
		for (int i = 0; i < scoreFulls.size(); i++) {
			RGScoreFull sf = scoreFulls.get(i);
			if (sf != null && sf.getTeamOrder().equals(EnBCM.TeamOrder.AWAY)) {
				return sf;
			}
		}
		return null;
	}
	
	/**
	 * Unlike the summary and score lookups, this scan does not skip null entries, so a null
	 * element before the home participant throws.
	 */
	public RGParticipant getParticipantsHome() {
		for (int i = 0; i < participants.size(); i++) {
			if (participants.get(i).getTeamOrder().equals(EnBCM.TeamOrder.HOME)) {
				return participants.get(i);
			}
		}
		return null;
	}

	public RGParticipant getParticipantsAway() {
		for (int i = 0; i < participants.size(); i++) {
			if (participants.get(i).getTeamOrder().equals(EnBCM.TeamOrder.AWAY)) {
				return participants.get(i);
			}
		}
		return null;
	}

	/**
	 * Team seasons are matched on the string team order code "HOME" rather than an EnBCM constant,
	 * and the first match wins.
	 */
	public RGTeamSeason getTeamSeasonHome() {
		for (int i = 0; i < teamSeasons.size(); i++) {
			if (teamSeasons.get(i).getTeamOrderCode().equals("HOME")) {
				return teamSeasons.get(i);
			}
		}
		return null;
	}
	
	public RGTeamSeason getTeamSeasonAway() {
		for (int i = 0; i < teamSeasons.size(); i++) {
			if (teamSeasons.get(i).getTeamOrderCode().equals("AWAY")) {
				return teamSeasons.get(i);
			}
		}
		return null;
	}

	/**
	 * Reports a missing value as false, so callers never get null from this getter.
	 */
	public Boolean isFavoriteTournament() {
		return (isFavoriteTournament == null ? false : isFavoriteTournament);
	}

	/**
	 * The setter keeps null as given; only the getter maps it to false.
	 */
	public void setFavoriteTournament(Boolean isFavoriteTournament) {
		this.isFavoriteTournament = isFavoriteTournament;
	}

	public Boolean isFavoriteGame() {
		return (isFavoriteGame == null ? false : isFavoriteGame);
	}

	public void setFavoriteGame(Boolean isFavoriteGame) {
		this.isFavoriteGame = isFavoriteGame;
	}

	public Integer getTipsNumber() {
		return tipsNumber;
	}

	public void setTipsNumber(Integer tipsNumber) {
		this.tipsNumber = tipsNumber;
	}

	/**
	 * Stores the odds as given, then rebuilds outcome1x2 only when both the odds and their game id
	 * are non-null. Otherwise resultOdds changes but outcome1x2 keeps whatever it held before,
	 * including an earlier conversion.
	 */
	public void setResultOdds(ResultOddsX resultOdds1) {
		this.resultOdds = resultOdds1;
		if (resultOdds1 != null && resultOdds1.getGameId() != null) {
			// Конвертируем в модель Outcome1x2
			outcome1x2 = new Outcome1x2();
			// The outcomes list is used without a null check, so odds that carry a game id must
			// also carry outcomes.
			List<OutcomeX> oxl = resultOdds1.getOutcomes();
			for (int j = 0; j < oxl.size(); j++) {
				OutcomeX ox = oxl.get(j);
				String name = ox.getOutcomeTypeName();
				Double coefficientValue = null;
				List<CoefficientX> cxl = ox.getCoefficients();
				BookmakerExternalRb be = null;
				// Gathers every coefficient flagged best for this outcome. Only the first one is
				// used below, so list order decides between several best entries.
				List<CoefficientX> cxlb = new ArrayList<>(0);
				if (cxl != null) {
					for (int k = 0; k < cxl.size(); k++) {
						// isBest is called on each element, so the coefficient list must hold no
						// null entries.
						CoefficientX cx = cxl.get(k);
						if (cx.isBest()) {
							cxlb.add(cx);
						}
					}
				}
				// With no best coefficient, the value and bookmaker stay null, while the outcome
				// name is still stored.
				if (!CollectionUtils.isEmpty(cxlb)) {
					CoefficientX cx = cxlb.get(0);
					coefficientValue = cx.getCoefficientValue();
					be = cx.getBookmakerExternalRb();
				}
				// Outcome type ids other than 1, 2 and 3 are ignored. If two outcomes share an id,
				// the later one in the list overwrites the earlier in outcome1x2.
				if (ox.getOutcomeTypeId() == 1) { // Тип-возможный исход (1-П1; 2-Х; 3-П2)
					outcome1x2.setCoefficientValueW1(coefficientValue);
					outcome1x2.setNameW1(name);
					outcome1x2.setBookmakerW1(be);
				} else if (ox.getOutcomeTypeId() == 2) {
					outcome1x2.setCoefficientValueX(coefficientValue);
					outcome1x2.setNameX(name);
					outcome1x2.setBookmakerX(be);
				} else if (ox.getOutcomeTypeId() == 3) {
					outcome1x2.setCoefficientValueW2(coefficientValue);
					outcome1x2.setNameW2(name);
					outcome1x2.setBookmakerW2(be);
				}
			}
		}
	}

	/**
	 * Returns null until setResultOdds has received odds with a game id.
	 */
	public Outcome1x2 getOutcome1x2() {
		return outcome1x2;
	}

	public Integer getVenue() {
		return venue;
	}

	public void setVenue(Integer venue) {
		this.venue = venue;
	}

	public String getVenueTitle() {
		return venueTitle;
	}

	public void setVenueTitle(String venueTitle) {
		this.venueTitle = venueTitle;
	}

	public String getVenueCity() {
		return venueCity;
	}

	public void setVenueCity(String venueCity) {
		this.venueCity = venueCity;
	}

}
