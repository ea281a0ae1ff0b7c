/*
 * Models one row of a match lineup list: either a team header or a team participant with role,
 * shirt number, person details and that participant's match events. Rows are built only through
 * the static factories. The participant path copies the source fields, reads the participant's
 * timeline entries from the game, turns each entry into an Event with a formatted clock, and then
 * inflates one small icon-and-clock View per supported event. Adapter code in the same package
 * reads rows through the package-private getters, and sortTypeParticipantByPosition orders
 * participant rows by role before display.
 */
package ru.syvevo.odds.ui.adapters.lineups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.common.base.Strings;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.models.response.bcm.games.result.RGParticipantInfo;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data.DEParticipant;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;
import ru.syvevo.odds.utils.data.personrole.PersonRoleUtil;

public class RowLineup {
	/**
	 * Row kinds stored in type: createTeam sets TYPE_TEAM and every participant factory sets
	 * TYPE_PARTICIPANT, so a row fills either the team fields or the participant and person
	 * fields, and the other group stays null.
	 */
	static int TYPE_TEAM = 0;
	static int TYPE_PARTICIPANT = 1;
	private int type;
	private Context context;

	//Команда
	private String teamTitle;
	private String teamImagePath;

	//Участник команды
	private Integer participantId;
	private String participantRoleTitle;
	private Integer participantRoleId;
	private String participantRoleTitleShort;
	private Boolean participantRoleIsCoach;
	/**
	 * Equal to the role id, set in createParticipant; sortTypeParticipantByPosition orders by it,
	 * and team rows keep the default 0.
	 */
	private int participantRoleSortPriority;
	/**
	 * Held as text: a null shirt number becomes the empty string and 10 becomes "10".
	 */
	private String participantShirtNumber;
	private Boolean participantStarting;
	private List<Event> participantEvents; //события
	/**
	 * Built together with participantEvents by setParticipantEvents, and null when the game gives
	 * no timeline list or no event is of a shown kind.
	 */
	private List<View> eventViewList; //View событий участника

	/**
	 * One timeline entry reduced to what an event view needs: type decides the icon, clock is
	 * already formatted text, and the two ids tell outgoing from incoming player in a
	 * substitution.
	 */
	private static class Event {
		private String typeCode;
		private Integer type;
		private String clock;
		//Участник - взятие ворот, желтая/красная карточка, уходящий при замене
		//Дочерний - входящий при замене
		private Integer participantId;
		private Integer childParticipantId;

		String getTypeCode() {
			return typeCode;
		}

		void setTypeCode(String typeCode) {
			this.typeCode = typeCode;
		}

		public Integer getType() {
			return type;
		}

		public void setType(Integer type) {
			this.type = type;
		}

		String getClock() {
			return clock;
		}

		void setClock(String clock) {
			this.clock = clock;
		}

		Integer getParticipantId() {
			return participantId;
		}

		void setParticipantId(Integer participantId) {
			this.participantId = participantId;
		}

		Integer getChildParticipantId() {
			return childParticipantId;
		}

		void setChildParticipantId(Integer childParticipantId) {
			this.childParticipantId = childParticipantId;
		}
	}

	//Данные об игроке
	private Integer personId;
	private String personFullName;
	private String personCountryTitle;
	private String personCountryImagePath;

	private RowLineup(Context context) {
		this.context = context;
	}

	static RowLineup createTeam(Context context, String title, String imagePath) {
		RowLineup rowLineup = new RowLineup(context);
		rowLineup.setTeamTitle(Strings.nullToEmpty(title));
		rowLineup.setTeamImagePath(imagePath);
		rowLineup.setType(TYPE_TEAM);
		return rowLineup;
	}

	/**
	 * Returns null when id, personId, roleId or game is null, so callers must expect a null row.
	 * Otherwise it fills the participant fields, converts null texts to empty strings, and builds
	 * the events only when the game has a timeline list for this participant.
	 */
	private static RowLineup createParticipant(Context context,
											   Integer id, Integer personId,
											   Integer roleId, String roleTitle,
											   Integer shirtNumber, Boolean isStarting,
											   String personFullName, String personCountryTitle, String personCountryImagePath,
											   ResultGame game) {
		if (id == null
				|| personId == null
				|| roleId == null
				|| game == null) {
			return null;
		}
		//
		Integer tournamentSportId = game.getTournamentSportId();
		//
		RowLineup rowLineup = new RowLineup(context);

		rowLineup.setParticipantId(id);
		rowLineup.setPersonId(personId);
		rowLineup.setParticipantRoleId(roleId);
		rowLineup.setParticipantRoleTitle(Strings.nullToEmpty(roleTitle));
		String participantRoleTitleShort = PersonRoleUtil.getTitleShortRole(roleId);
		// Role id doubles as the sort key, so role 3 is placed before role 5.
		int participantRoleSortPriority = roleId;
		Boolean participantRoleIsCoach = roleId.equals(EnBCM.PersonRole.COACH);
		rowLineup.setParticipantRoleTitleShort(participantRoleTitleShort);
		rowLineup.setParticipantRoleIsCoach(participantRoleIsCoach);
		rowLineup.setParticipantRoleSortPriority(participantRoleSortPriority);
		rowLineup.setParticipantShirtNumber(shirtNumber);
		rowLineup.setParticipantStarting(isStarting);
		rowLineup.setPersonFullName(Strings.nullToEmpty(personFullName));
		rowLineup.setPersonCountryTitle(Strings.nullToEmpty(personCountryTitle));
		rowLineup.setPersonCountryImagePath(personCountryImagePath);
		//Получим список событий участника
		List<DGEventTimeline> lineups = DataUtil.getEventsTimelineLineups(game, id);
		if (lineups != null) {
			List<Event> eventList = new ArrayList<>(0);
			for (int i = 0; i < lineups.size(); i++) {
				DGEventTimeline dgEventTimeline = lineups.get(i);
				// Clock text: minute 45 with added minute 2 gives "45+2'", minute 12 alone gives
				// "12'", and added 3 alone gives "+3'".
				StringBuilder sb = new StringBuilder();
				if (dgEventTimeline.getGameMinute() != null) {
					sb.append(dgEventTimeline.getGameMinute());
				}
				if (dgEventTimeline.getAdditionalGameMinute() != null) {
					sb.append("+");
					sb.append(dgEventTimeline.getAdditionalGameMinute());
				}
				// The apostrophe is added only if some minute was written, so an entry without
				// minutes has the empty clock "".
				if (sb.length() != 0) {
					sb.append("'");
				}
				//
				Event event = new Event();
				event.setTypeCode(dgEventTimeline.getTypeCode());
				event.setType(dgEventTimeline.getType());
				event.setClock(sb.toString());
				event.setParticipantId(dgEventTimeline.getParticipant());
				event.setChildParticipantId(dgEventTimeline.getChildParticipant());
				//
				eventList.add(event);
			}
			// Must follow setParticipantId, because building the substitution icons compares event
			// ids with participantId.
			rowLineup.setParticipantEvents(tournamentSportId, eventList);
		}
		rowLineup.setType(TYPE_PARTICIPANT);
		return rowLineup;
	}

	/**
	 * data must be non-null, as it is dereferenced for every argument; the result is null under
	 * the same conditions as the private factory.
	 */
	static RowLineup createParticipant(Context context, RGParticipantInfo data, ResultGame game) {
		return createParticipant(
				context,
				data.getId(),
				data.getPerson(),
				data.getRole(),
				data.getRoleTitle(),
				data.getShirtNumber(),
				data.isStarting(),
				data.getPersonFullName(),
				data.getPersonCountryTitle(),
				data.getPersonCountryImagePathBg(),
				game
		);
	}

	/**
	 * Same mapping as the RGParticipantInfo overload, taken from a DEParticipant; dgParticipant
	 * must be non-null.
	 */
	static RowLineup createParticipant(Context context, DEParticipant dgParticipant, ResultGame game) {
		return createParticipant(
				context,
				dgParticipant.getId(),
				dgParticipant.getPerson(),
				dgParticipant.getRole(),
				dgParticipant.getRoleTitle(),
				dgParticipant.getShirtNumber(),
				dgParticipant.isStarting(),
				dgParticipant.getPersonFullName(),
				dgParticipant.getPersonCountryTitle(),
				dgParticipant.getPersonCountryImagePathBg(),
				game
		);
	}

	String getTeamTitle() {
		return teamTitle;
	}

	private void setTeamTitle(String teamTitle) {
		this.teamTitle = teamTitle;
	}

	String getTeamImagePath() {
		return teamImagePath;
	}

	private void setTeamImagePath(String teamImagePath) {
		this.teamImagePath = teamImagePath;
	}

	Integer getParticipantId() {
		return participantId;
	}

	private void setParticipantId(Integer participantId) {
		this.participantId = participantId;
	}

	String getParticipantRoleTitle() {
		return participantRoleTitle;
	}

	private void setParticipantRoleTitle(String participantRoleTitle) {
		this.participantRoleTitle = participantRoleTitle;
	}

	public Integer getParticipantRoleId() {
		return participantRoleId;
	}

	public void setParticipantRoleId(Integer participantRoleId) {
		this.participantRoleId = participantRoleId;
	}

	public String getParticipantRoleTitleShort() {
		return participantRoleTitleShort;
	}

	private void setParticipantRoleTitleShort(String participantRoleTitleShort) {
		this.participantRoleTitleShort = participantRoleTitleShort;
	}

	public Boolean getParticipantRoleIsCoach() {
		return participantRoleIsCoach;
	}

	private void setParticipantRoleIsCoach(Boolean participantRoleIsCoach) {
		this.participantRoleIsCoach = participantRoleIsCoach;
	}

	public int getParticipantRoleSortPriority() {
		return participantRoleSortPriority;
	}

	public void setParticipantRoleSortPriority(int participantRoleSortPriority) {
		this.participantRoleSortPriority = participantRoleSortPriority;
	}

	String getParticipantShirtNumberString() {
		return participantShirtNumber;
	}

	private void setParticipantShirtNumber(Integer participantShirtNumber) {
		this.participantShirtNumber = participantShirtNumber == null ? "" : String.valueOf(participantShirtNumber);
	}

	Boolean isParticipantStarting() {
		return participantStarting;
	}

	private void setParticipantStarting(Boolean participantStarting) {
		this.participantStarting = participantStarting;
	}

	Integer getPersonId() {
		return personId;
	}

	private void setPersonId(Integer personId) {
		this.personId = personId;
	}

	String getPersonFullName() {
		return personFullName;
	}

	private void setPersonFullName(String personFullName) {
		this.personFullName = personFullName;
	}

	String getPersonCountryTitle() {
		return personCountryTitle;
	}

	private void setPersonCountryTitle(String personCountryTitle) {
		this.personCountryTitle = personCountryTitle;
	}

	String getPersonCountryImagePath() {
		return personCountryImagePath;
	}

	private void setPersonCountryImagePath(String personCountryImagePath) {
		this.personCountryImagePath = personCountryImagePath;
	}

	//Список событий
	public List<Event> getParticipantEvents() {
		return participantEvents;
	}

	/**
	 * Stores the events and rebuilds their views in one step, so the two lists always describe the
	 * same participant; a null tournamentSportId leaves the views null while the events are kept.
	 */
	private void setParticipantEvents(Integer tournamentSportId, List<Event> participantEvents) {
		this.participantEvents = participantEvents;
		this.eventViewList = createEventViewList(tournamentSportId, participantEvents);
	}

	List<View> getEventViewList() {
		return eventViewList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Создание списка View событий на основе объектов Event
	 *
	 * @param tournamentSportId sportId
	 * @param eventList         список событий
	 * @return List<View> событий или null
	 */
	private List<View> createEventViewList(Integer tournamentSportId, List<Event> eventList) {
		// Returns null for a null sport id or event list, and also when no event is of a shown
		// kind.
		if (tournamentSportId == null || eventList == null) {
			return null;
		}
		List<View> eventViewList = null;
		//Иконка сохраняется между итерациями
		Drawable iconDrawable = null;
		for (int i = 0; i < eventList.size(); i++) {
			Event event = eventList.get(i);
			// Unboxing the Integer type means every event needs a non-null type, or this line
			// throws.
			int eventType = event.getType();
			//
			if (eventType == EnBCM.EventTimelineType.SCORE_CHANGE.intValue()) {
				// Score-change icon depends on the sport, hence the sport id parameter.
				iconDrawable = BCMUtil.getChangeScoreIcon(tournamentSportId);
				//
			} else if (eventType == EnBCM.EventTimelineType.YELLOW_CARD.intValue()) {
				iconDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_card, R.color.colorRBYellow3);
				//
			} else if (eventType == EnBCM.EventTimelineType.RED_CARD.intValue()
					|| event.getType().intValue() == EnBCM.EventTimelineType.YELLOW_RED_CARD.intValue()) {
				// Red cards and second-yellow red cards share the red card icon.
				iconDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_card, R.color.colorRBRed4);
				//
			} else if (eventType == EnBCM.EventTimelineType.SUBSTITUTION.intValue()) {
				// The row's participant is the outgoing player when it matches participantId and
				// the incoming one when it matches the child id; if it matches neither, the icon
				// is not reassigned, so the icon of the previous shown event (or null) is used.
				if (participantId.equals(event.getParticipantId())) {
					//Замена - исходящий
					iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_replace_out);
				} else if (participantId.equals(event.getChildParticipantId())) {
					//Замена - входящий
					iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_replace_in);
				}
			} else {
				// Any other event type gets no view.
				continue;
			}
			//Create event
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent, so layout parameters of the XML root are not applied
			// here.
			View eventView = inflater.inflate(R.layout.item_event, null);
			//Устанавливаем данные в holder
			LineupsAdapter.EventViewHolder eventHolder = new LineupsAdapter.EventViewHolder(eventView);
			eventHolder.ivLogo.setImageDrawable(iconDrawable);
			eventHolder.tvClock.setText(event.getClock());
			//
			if (eventViewList == null) {
				eventViewList = new ArrayList<>();
			}
			eventViewList.add(eventView);
		}
		return eventViewList;
	}

	/**
	 * Сортировка участников по приоритету роли
	 *
	 * @param rowLineupList объекты для сортировки
	 */
	public static void sortTypeParticipantByPosition(List<RowLineup> rowLineupList) {
		// Null or empty input is left untouched.
		if (rowLineupList == null || rowLineupList.isEmpty()) {
			return;
		}
		// Ascending by role sort priority; Collections.sort is stable, so participants with the
		// same role keep their incoming order.
		Collections.sort(rowLineupList, Ordering.from(new Comparator<RowLineup>() {
			@Override
			public int compare(RowLineup o1, RowLineup o2) {
				return Integer.valueOf(o1.getParticipantRoleSortPriority())
						.compareTo(Integer.valueOf(o2.getParticipantRoleSortPriority()));
			}
		}));
	}
}
