/*
 * Turns dictionary-coded game results into readable ones by resolving numeric references against a
 * dictionary made of titled sections. generateResults walks each result and, for tournament,
 * geography, status, scores, participants, team seasons, season, referees, venue and event
 * timelines, calls findData with the id and a section title. It then copies titles, codes and
 * image paths onto the result objects in place. findData is the only lookup; a missing id or
 * section yields null, and most steps then leave their target fields unset. Images are sorted into
 * five path slots by their resolved size code.
 */
package ru.syvevo.odds.models.response.bcm.games.proccessing;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.DictionaryGame;
import ru.syvevo.odds.models.response.bcm.games.StatisticGames;
import ru.syvevo.odds.models.response.bcm.games.data.DGEvent;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimelineType;
import ru.syvevo.odds.models.response.bcm.games.data.DGParticipant;
import ru.syvevo.odds.models.response.bcm.games.data.DGPerson;
import ru.syvevo.odds.models.response.bcm.games.data.DGReferee;
import ru.syvevo.odds.models.response.bcm.games.data.GameData;
import ru.syvevo.odds.models.response.bcm.games.result.RGImage;
import ru.syvevo.odds.models.response.bcm.games.result.RGParticipant;
import ru.syvevo.odds.models.response.bcm.games.result.RGParticipantInfo;
import ru.syvevo.odds.models.response.bcm.games.result.RGReferee;
import ru.syvevo.odds.models.response.bcm.games.result.RGScore;
import ru.syvevo.odds.models.response.bcm.games.result.RGScoreFull;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

/**
 * Has only static methods and no fields, so calls share nothing beyond the arguments passed in.
 */
public class DataProcessing {

	/**
	 * Метод обработки результатов запроса и преобразование данных. <br>
	 * При получении данных в результате запроса, которые приходят в виде
	 * кодировок, сопоставляет их с данными из справочника и выводит в виде
	 * расшифрованных данных. <br>
	 *
	 * @param statistics  статистика запроса; при её отсутствии возвращается null.
	 * @param results     результаты запроса, которые нужно обработать.
	 * @param dictionary  справочник для расшифровки кодировок.
	 * @return результаты запроса обработанных данных.
	 */
	public static List<ResultGame> generateResults(StatisticGames statistics, List<ResultGame> results, List<DictionaryGame> dictionary) {
		// A null results list or null statistics yields null rather than an empty list, and
		// ResponseMeetings.getResult stores that null in place of the list.
		if (statistics == null || results == null) return null;

		// Each ResultGame is changed in place, so the returned list is the same object that was
		// passed in, now carrying the resolved fields.
		for (int i = 0; i < results.size(); i++) {
			ResultGame result = results.get(i);

			// The tournament drives geography: its country id is preferred and looked up in
			// "country", and the continent id is looked up in "continent" only when the country is
			// null. For example, a tournament with country 5 and continent 2 takes its geography
			// from country entry 5. The raw id is stored as the geography even when its lookup
			// fails.
			GameData tournament = findData(result.getTournament(), "tournament", dictionary);
			GameData geography = null;
			GameData city = null;
			if (tournament != null) {
				result.setTournamentSportId(tournament.getSportId());
				result.setTournamentTitle(tournament.getTitle());
				result.setTournamentPriority(tournament.getPriority());
				result.setTournamentPriorityChild(tournament.getPriorityChild());
				if (tournament.getCountry() != null) {
					geography = findData(tournament.getCountry(), "country", dictionary);
					result.setTournamentGeography(tournament.getCountry());
				} else if (tournament.getContinent() != null) {
					geography = findData(tournament.getContinent(), "continent", dictionary);
					result.setTournamentGeography(tournament.getContinent());
				}
			}
			GameData status;
			// Geography title and image paths are filled only when the geography entry was found;
			// otherwise these fields keep whatever they held.
			if (geography != null) {
				result.setTournamentGeographyTitle(geography.getTitle());
				List<RGImage> imageConty = geography.getImages();
				if (imageConty != null) {
					for (int j = 0; j < imageConty.size(); j++) {
						RGImage image = imageConty.get(j);
						// An image whose size code is missing from "image.size" is skipped. Codes
						// other than SM, MD, BG, LG and CUSTOM are ignored. A later image with the
						// same size overwrites an earlier one.
						GameData size = findData(image.getSize(), "image.size", dictionary);
						if (size == null) continue;
						if (size.getCode().equals("SM"))
							result.setTournamentGeographyImagePathSm(image.getPath());
						else if (size.getCode().equals("MD"))
							result.setTournamentGeographyImagePathMd(image.getPath());
						else if (size.getCode().equals("BG"))
							result.setTournamentGeographyImagePathBg(image.getPath());
						else if (size.getCode().equals("LG"))
							result.setTournamentGeographyImagePathLg(image.getPath());
						else if (size.getCode().equals("CUSTOM"))
							result.setTournamentGeographyImagePathCustom(image.getPath());
					}
				}
			}

			// Status does not depend on the tournament, so it is resolved even when the tournament
			// lookup failed.
			status = findData(result.getStatus(), "event.status", dictionary);
			if (status != null) {
				result.setStatusTitle(status.getTitle());
				result.setStatusCode(status.getCode());
			}
			List<RGScoreFull> scoreFulls = result.getScoreFulls();
			if (scoreFulls != null) {
				for (int k = 0; k < scoreFulls.size(); k++) {
					RGScoreFull scoreFull = scoreFulls.get(k);
					// Each score block's team order is resolved from "team.order", and its title
					// and code are copied before the block's scores are read.
					GameData teamOrder = findData(scoreFull.getTeamOrder(), "team.order", dictionary);
					scoreFull.setTeamOrderTitle(teamOrder.getTitle());
					scoreFull.setTeamOrderCode(teamOrder.getCode());
					List<RGScore> scores = scoreFull.getScores();
					if (scores != null) {
						for (int l = 0; l < scores.size(); l++) {
							RGScore score = scores.get(l);
							// Scores are routed by period type code. REGULAR values are stored per
							// period index, so a score with index 2 fills slot 2. FULLTIME,
							// EXTRATIME and PENALTY each hold a single value, so a later score of
							// the same type overwrites it. Other codes are ignored.
							GameData periodType = findData(score.getPeriodType(), "period.type", dictionary);
							if (periodType.getCode().equals("REGULAR")) {
								scoreFull.setPeriodTypeTitleRegular(score.getPeriodIndex(), periodType.getTitle());
								scoreFull.setPeriodTypeValueRegular(score.getPeriodIndex(), score.getValue());
							} else if (periodType.getCode().equals("FULLTIME")) {
								scoreFull.setPeriodTypeTitleFullTime(periodType.getTitle());
								scoreFull.setPeriodTypeValueFullTime(score.getValue());
							} else if (periodType.getCode().equals("EXTRATIME")) {
								scoreFull.setPeriodTypeTitleExtraTime(periodType.getTitle());
								scoreFull.setPeriodTypeValueExtraTime(score.getValue());
							} else if (periodType.getCode().equals("PENALTY")) {
								scoreFull.setPeriodTypeTitlePenalty(periodType.getTitle());
								scoreFull.setPeriodTypeValuePenalty(score.getValue());
							}
						}
					}
				}
			}
			/* Подробно о каждом участнике события, их роли и страна (название, иконка) */
			List<RGParticipant> participants = result.getParticipants();
			if (participants != null) {
				for (int m = 0; m < participants.size(); m++) {
					RGParticipant actor = participants.get(m);

					// participantsInfo stays null when the actor has no participant ids; otherwise
					// it is sized to the id count but can end up shorter, because unresolved ids
					// add nothing.
					List<RGParticipantInfo> participantsInfo = null;
					List<Integer> participants1 = actor.getParticipants();
					if (participants1 != null) {
						participantsInfo = new ArrayList<>(participants1.size());
						for (int n = 0; n < participants1.size(); n++) {
							RGParticipantInfo participantInfo = null;
							GameData participantNode = findData(participants1.get(n), "participants", dictionary);
							if (participantNode != null) {
								participantInfo = new RGParticipantInfo();
								participantInfo.setId(participantNode.getIdInt());
								participantInfo.setParticipantOrder(participantNode.getParticipantOrder());
								participantInfo.setShirtNumber(participantNode.getShirtNumber());
								participantInfo.setStarting(participantNode.isStarting());
							}
							// Role and person are read from the participant node; when the node is
							// missing, findData receives null and returns null, so that id
							// produces no entry.
							GameData role = findData(participantNode != null ? participantNode.getRole() : null, "person.role", dictionary);
							if (role != null) {
								if (participantInfo == null)
									participantInfo = new RGParticipantInfo();
								participantInfo.setRole(role.getIdInt());
								participantInfo.setRoleTitle(role.getTitle());
								participantInfo.setRoleCode(role.getCode());
							}
							GameData person = findData(participantNode != null ? participantNode.getPerson() : null, "person", dictionary);
							if (person != null) {
								if (participantInfo == null)
									participantInfo = new RGParticipantInfo();
								participantInfo.setPerson(person.getIdInt());
								participantInfo.setPersonFullName(person.getFullName());
								participantInfo.setPersonCountry(person.getCountry());

								// The person's country is looked up in "country" for its title and
								// images. Unlike the geography loop, this loop also writes the
								// size title and code onto each image before picking its path
								// slot.
								GameData personCountry = findData(person.getCountry(), "country", dictionary);
								if (personCountry != null) {
									participantInfo.setPersonCountryTitle(personCountry.getTitle());

									List<RGImage> images = personCountry.getImages();
									if (images != null) {
										for (int q = 0; q < images.size(); q++) {
											RGImage image = images.get(q);
											GameData size = findData(image.getSize(), "image.size", dictionary);
											if (size == null) continue;
											image.setImageSizeTitle(size.getTitle());
											image.setImageSizeCode(size.getCode());

											if (image.getImageSizeCode().equals("SM"))
												participantInfo.setPersonCountryImagePathSm(image.getPath());
											else if (image.getImageSizeCode().equals("MD"))
												participantInfo.setPersonCountryImagePathMd(image.getPath());
											else if (image.getImageSizeCode().equals("BG"))
												participantInfo.setPersonCountryImagePathBg(image.getPath());
											else if (image.getImageSizeCode().equals("LG"))
												participantInfo.setPersonCountryImagePathLg(image.getPath());
											else if (image.getImageSizeCode().equals("CUSTOM"))
												participantInfo.setPersonCountryImagePathCustom(image.getPath());
										}
									}
								}
							}
							// An entry is added only when something resolved; since role and
							// person both depend on the node, that means only when the node was
							// found.
							if (participantInfo != null) participantsInfo.add(participantInfo);
						}
					}
					// The actor's info is overwritten on every pass, with null when the actor had
					// no participant ids.
					actor.setParticipantsInfo(participantsInfo);
				}
			}

			/* Подробно о клубах учавствовавших в событии, логотипы, город */
			GameData season;
			List<RGImage> imageSeason;
			List<RGTeamSeason> teamSeasons = result.getTeamSeasons();
			if (teamSeasons != null) {
				for (int r = 0; r < teamSeasons.size(); r++) {
					RGTeamSeason teamSeason = teamSeasons.get(r);
					// Each team season is matched by its own id in "teamSeasons"; every field
					// below, including the season data written onto the result, is filled only for
					// matched entries.
					GameData actualSeason = findData(teamSeason.getId(), "teamSeasons", dictionary);
					if (actualSeason != null) {
						teamSeason.setTitle(actualSeason.getTitle());
						// The dictionary's image list is attached first, and the loop below reads
						// it back from the team season to fill the five size slots.
						teamSeason.setImages(actualSeason.getImages());
						List<RGImage> images = teamSeason.getImages();
						if (images != null) {
							for (int s = 0; s < images.size(); s++) {
								RGImage image = images.get(s);
								GameData size = findData(image.getSize(), "image.size", dictionary);
								if (size == null) continue;
								image.setImageSizeTitle(size.getTitle());
								image.setImageSizeCode(size.getCode());
								if (image.getImageSizeCode().equals("SM"))
									teamSeason.setImagePathSm(image.getPath());
								else if (image.getImageSizeCode().equals("MD"))
									teamSeason.setImagePathMd(image.getPath());
								else if (image.getImageSizeCode().equals("BG"))
									teamSeason.setImagePathBg(image.getPath());
								else if (image.getImageSizeCode().equals("LG"))
									teamSeason.setImagePathLg(image.getPath());
								else if (image.getImageSizeCode().equals("CUSTOM"))
									teamSeason.setImagePathCustom(image.getPath());
							}
						}
						GameData teamOrder = findData(teamSeason.getTeamOrder(), "team.order", dictionary);
						if (teamOrder != null) {
							teamSeason.setTeamOrderTitle(teamOrder.getTitle());
							teamSeason.setTeamOrderCode(teamOrder.getCode());
						}
						GameData teamSeasonCity = findData(actualSeason.getCity(), "city", dictionary);
						if (teamSeasonCity != null) {
							// The city entry's id is read as a Number and truncated to int, the
							// same way findData compares ids.
							teamSeason.setCityId(((Number) teamSeasonCity.getId()).intValue());
							teamSeason.setCityTitle(teamSeasonCity.getTitle());
						}

						// DGEvent

						List<Integer> actualEvents = actualSeason.getEvents();
						// Events are copied only when there are ids. Each id is looked up in
						// "events" and passed to DGEvent.instance even if the lookup returned
						// null, and whatever that returns is added, so the output keeps the count
						// and order of the ids.
						if (actualEvents != null && !actualEvents.isEmpty()) {
							List<DGEvent> _actualEvents = new ArrayList<>(actualEvents.size());
							for (int u = 0; u < actualEvents.size(); u++) {
								GameData gameData = findData(actualEvents.get(u), "events", dictionary);
								DGEvent initEvent = DGEvent.instance(gameData);
								_actualEvents.add(initEvent);
							}
							teamSeason.setEventsData(_actualEvents);
						}

						// standingsTotal

						teamSeason.setStandingsTotal(actualSeason.getStandingTotal());

						// The team id is set only when present; otherwise any earlier value stays.
						Integer _team = actualSeason.getTeam();
						if (_team != null)
							teamSeason.setTeamId(_team);

						// The season is taken from the result, not from the team season, so this
						// lookup repeats for each matched team season with the same outcome.
						// Season fields stay unset when no team season matched.
						season = findData(result.getSeason(), "season", dictionary);
						if (season != null) {
							result.setSeasonTitle(season.getTitle());
							result.setSeasonTitleWithPeriod(season.getTitleWithPeriod());
							// The current round must be copied onto the result first, because the
							// next lookup reads it back through result.getCurrentRound().
							result.setCurrentRound(season.getCurrentRound());

							GameData currentRound = findData(result.getCurrentRound(), "currentRound", dictionary);
							if (currentRound != null) {
								result.setCurrentRoundTitle(currentRound.getTitle());
							}

							imageSeason = season.getImages();
							if (imageSeason != null) {
								for (int j = 0; j < imageSeason.size(); j++) {
									RGImage image = imageSeason.get(j);
									GameData size = findData(image.getSize(), "image.size", dictionary);
									if (size == null) continue;
									image.setImageSizeTitle(size.getTitle());
									image.setImageSizeCode(size.getCode());
									if (image.getImageSizeCode().equals("SM"))
										result.setSeasonImagePathSm(image.getPath());
									else if (image.getImageSizeCode().equals("MD"))
										result.setSeasonImagePathMd(image.getPath());
									else if (image.getImageSizeCode().equals("BG"))
										result.setSeasonImagePathBg(image.getPath());
									else if (image.getImageSizeCode().equals("LG"))
										result.setSeasonImagePathLg(image.getPath());
									else if (image.getImageSizeCode().equals("CUSTOM"))
										result.setSeasonImagePathCustom(image.getPath());
								}
							}
							// The season's full image list is stored as well, after the size slots
							// have been filled from it.
							result.setSeasonImages(season.getImages());
						}
					}
				}
			}

			// referees

			List<DGReferee> _referees = null;
			List<RGReferee> referees = result.getReferees();
			// Referees are handled only for a non-empty list. The output list is created at the
			// first referee that DGReferee.instance accepts, so refereesData becomes null when
			// none is accepted. An empty or null input leaves refereesData untouched.
			if (referees != null && !referees.isEmpty()) {
				for (int j = 0; j < referees.size(); j++) {
					GameData gameData = findData(referees.get(j).getId(), "referees", dictionary);
					DGReferee initReferee = DGReferee.instance(gameData);
					if (initReferee != null) {
						// City and country titles are each optional; a failed lookup leaves only
						// that title unset.
						GameData _city = findData(initReferee.getCity(), "city", dictionary);
						if (_city != null) {
							initReferee.setCityTitle(_city.getTitle());
						}

						GameData _country = findData(initReferee.getCountry(), "country", dictionary);
						if (_country != null) {
							initReferee.setCountryTitle(_country.getTitle());
						}

						if (_referees == null)
							_referees = new ArrayList<>(0);

						_referees.add(initReferee);
					}
				}

				result.setRefereesData(_referees);
			}

			// venue

			GameData venue = findData(result.getVenue(), "venue", dictionary);
			// The venue's city is looked up only when the venue resolved, reusing the city
			// variable declared at the top of the loop.
			if (venue != null) {
				result.setVenueTitle(venue.getTitle());

				city = findData(venue.getCity(), "city", dictionary);
				if (city != null) {
					result.setVenueCity(city.getTitle());
				}
			}

			// eventTimelines

			List<DGEventTimeline> eventTimelisesData = null;
			List<Integer> eventTimelines = result.getEventTimelines();
			// As with referees, the output list is created at the first timeline that resolves, so
			// it stays null when none does.
			if (eventTimelines != null && !eventTimelines.isEmpty()) {
				for (int j = 0; j < eventTimelines.size(); j++) {
					GameData gameData = findData(eventTimelines.get(j), "eventTimeline", dictionary);
					DGEventTimeline initTimeline = DGEventTimeline.instance(gameData);
					if (initTimeline != null) {
						if (eventTimelisesData == null)
							eventTimelisesData = new ArrayList<>(0);

						// type

						DGEventTimelineType _type = DGEventTimelineType.instance(findData(initTimeline.getType(), "event.timeline.type", dictionary));
						if (_type != null) {
							initTimeline.setTypeTitle(_type.getTitle());
							initTimeline.setTypeCode(_type.getCode());
						}

						// participant

						DGParticipant _participant = DGParticipant.instance(findData(initTimeline.getParticipant(), "participant", dictionary));
						if (_participant != null) {
							RGTeamSeason teamSeason = _participant.getTeamSeason();
							if (teamSeason != null) {
								initTimeline.setParticipantTeamSeasonId(teamSeason.getId());
							}

							initTimeline.setParticipantShirtNumber(_participant.getShirtNumber());

							DGPerson participantPerson = DGPerson.instance(findData(_participant.getPerson(), "person", dictionary));
							if (participantPerson != null) {
								initTimeline.setParticipantPersonFullName(participantPerson.getFullName());
							}
						}

						// childParticipant

						DGParticipant __participant = DGParticipant.instance(findData(initTimeline.getChildParticipant(), "participant", dictionary));
						if (__participant != null) {
							RGTeamSeason teamSeason = __participant.getTeamSeason();
							if (teamSeason != null) {
								initTimeline.setChildParticipantTeamSeasonId(teamSeason.getId());
							}

							initTimeline.setChildParticipantShirtNumber(__participant.getShirtNumber());

							DGPerson childParticipantPerson = DGPerson.instance(findData(__participant.getPerson(), "person", dictionary));
							if (childParticipantPerson != null) {
								initTimeline.setChildParticipantPersonFullName(childParticipantPerson.getFullName());
							}
						}

						eventTimelisesData.add(initTimeline);
					}
				}

				if (eventTimelisesData != null) {
					// Timelines are sorted by world clock in descending string order: for example,
					// "12:05" comes before "09:30", and a null clock, compared as "", comes after
					// any non-empty one. Collections.sort is stable, so equal clocks keep their
					// lookup order.
					Collections.sort(eventTimelisesData, new Comparator<DGEventTimeline>() {

						@Override
						public int compare(DGEventTimeline timeline1, DGEventTimeline timeline2) {
							String source1 = MoreObjects.firstNonNull(timeline1.getWorldClock(), "");
							String source2 = MoreObjects.firstNonNull(timeline2.getWorldClock(), "");
							return source2.compareTo(source1);
						}
					});
				}

				// Set whenever the input list is non-empty, so it becomes null if no timeline
				// resolved.
				result.setEventTimelinesData(eventTimelisesData);
			}
		}
		return results;
	}

	/**
	 * Returns the first entry whose id matches, scanning in list order every section whose title
	 * equals ref. Ids are compared by their int values, so an entry id stored as 7.0 matches
	 * identifier 7, and non-numeric ids never match. A null identifier or dictionary returns null
	 * at once, and no match also returns null. Null entries inside a section are skipped.
	 */
	private static GameData findData(Integer identifier, String ref, List<DictionaryGame> dictionary) {
		if (identifier == null || dictionary == null)
			return null;

		for (int i = 0; i < dictionary.size(); i++) {
			DictionaryGame _dictionary = dictionary.get(i);
			if (_dictionary.getTitle().equals(ref)) {
				List<?> datas = _dictionary.getData();
				for (int j = 0; j < datas.size(); j++) {
					GameData data = (GameData) datas.get(j);
					if (data == null)
						continue;

					Object id = data.getId();
					if (id != null
							&& id instanceof Number
							&& identifier.intValue() == ((Number) id).intValue()) {
						return data;
					}
				}
			}
		}

		return null;
	}
}
