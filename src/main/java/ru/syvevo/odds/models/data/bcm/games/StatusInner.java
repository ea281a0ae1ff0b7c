/*
 * Turns an external sport id and event status code into the app's own status: one of four coarse
 * states (UNDEFINED, NOT_STARTED, ENDED, LIVE), a full and a short localized title, and whether a
 * running-minute counter should be shown. The constructor and setIdExternal both store the two
 * inputs and rerun defineStatusInner, which recomputes every derived field, so these always match
 * the last pair passed in. Callers then read the results through getId, isEnded, getTitle and
 * isVisibleMinutes.
 */
package ru.syvevo.odds.models.data.bcm.games;

import android.content.Context;

import com.google.common.base.MoreObjects;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;

public class StatusInner {
    /**
     * Application context captured when the instance is created. defineStatusInner resolves every
     * title string through it, so it must be non-null before the constructor runs, or getString
     * throws a NullPointerException.
     */
    private Context context= ODDSApp.getAppContext();

    /**
     * Coarse status codes stored in id. They are boxed Integers, so comparisons use equals rather
     * than ==, which would compare object identity.
     */
    public static final Integer UNDEFINED=0;
    public static final Integer NOT_STARTED=1;
    public static final Integer ENDED=2;
    public static final Integer LIVE=3;

    /**
     * Holds one of the four constants above. Every branch of defineStatusInner assigns it, so it
     * is non-null after construction.
     */
    private Integer id;
    private String title;
    private String titleShort;
    /**
     * True for statuses where play is running (live, halves, periods, quarters, sets, overtime,
     * extra time, full time). Breaks, penalty and waiting states keep it false.
     */
    private boolean isVisibleMinutes;
    /**
     * Raw inputs kept as passed, nulls included. The null-to-UNDEFINED substitution happens only
     * inside defineStatusInner.
     */
    private Integer sportId;
    private Integer idExternal;

    /**
     * Classifies immediately, so a freshly built object already has id, titles and minute
     * visibility filled in.
     */
    public StatusInner(Integer vSportId,Integer vIdExternal){//define in constructor
        sportId=vSportId;
        idExternal=vIdExternal;
        defineStatusInner(sportId,idExternal);
    }

    public Integer getIdExternal() {
        return idExternal;
    }

    /**
     * Takes the sport as well as the status because several titles (AET, AP, penalties, overtime,
     * extra time) differ by sport. Both fields are replaced, then everything derived is recomputed
     * from scratch.
     */
    public void setIdExternal(Integer vSportId,Integer vIdExternal) {
        sportId=vSportId;
        idExternal = vIdExternal;
        defineStatusInner(sportId,idExternal);
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the short or the full localized label. Either may be null when the status needs a
     * sport-specific label and the sport matches none of the handled ones.
     */
    public String getTitle(boolean shortTitle){
        if (shortTitle){
            return titleShort;
        }else {
            return title;
        }
    }

    /**
     * True for every status mapped to ENDED, which includes cancelled, postponed and interrupted
     * events as well as finished ones.
     */
    public boolean isEnded(){
        if (getId().equals(ENDED)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isVisibleMinutes(){
        return isVisibleMinutes;
    }

    /**
     * Branches are tested in order and the first match wins. Each branch sets id and
     * isVisibleMinutes; most also set the titles.
     */
    private void defineStatusInner(Integer vSportId,Integer vIdExternal){
        // Nulls are replaced with the UNDEFINED constants so that the equals calls below never run
        // on null.
        Integer sportId = MoreObjects.firstNonNull(vSportId, EnBCM.SportId.UNDEFINED);
        Integer vStatusId = MoreObjects.firstNonNull(vIdExternal,EnBCM.EventStatus.UNDEFINED);
        // a missing status is treated as UNDEFINED in every check below
        vIdExternal = vStatusId;
        // Titles are cleared first, so a branch that sets no title for the current sport leaves
        // both null instead of keeping the labels from a previous status.
        title=titleShort=null;
        // Delayed starts are the only not-started case with distinct full and short labels.
        if (vStatusId.equals(EnBCM.EventStatus.DELAYED) || vStatusId.equals(EnBCM.EventStatus.START_DELAYED)){//not started
            id=NOT_STARTED;
            isVisibleMinutes=false;
            title=context.getString(R.string.text_delayed);
            titleShort=context.getString(R.string.text_delayed_short);
        } else if (vStatusId.equals(EnBCM.EventStatus.ABANDONED) || vStatusId.equals(EnBCM.EventStatus.SCHEDULED)){//not started
            id=NOT_STARTED;
            isVisibleMinutes=false;
            titleShort=title=context.getString(R.string.text_not_started);
        } else if (vIdExternal.equals(EnBCM.EventStatus.CANCELLED)){//ended
            id=ENDED;
            isVisibleMinutes=false;
            titleShort=title=context.getString(R.string.text_cancelled);
        } else if (vIdExternal.equals(EnBCM.EventStatus.POSTPONED)){//ended
            id=ENDED;
            isVisibleMinutes=false;
            titleShort=title=context.getString(R.string.text_postponed);
        } else if (vIdExternal.equals(EnBCM.EventStatus.INTERRUPTED)){//ended
            id=ENDED;
            isVisibleMinutes=false;
            titleShort=title=context.getString(R.string.text_interrupted);
        } else if (vIdExternal.equals(EnBCM.EventStatus.ENDED) || vIdExternal.equals(EnBCM.EventStatus.SUSPENDED) ||
                vIdExternal.equals(EnBCM.EventStatus.CLOSED) || vIdExternal.equals(EnBCM.EventStatus.FINISHED) ||
                vIdExternal.equals(EnBCM.EventStatus.RETIRED) || vIdExternal.equals(EnBCM.EventStatus.WALKOVER)){//ended
            id=ENDED;
            isVisibleMinutes=false;
            titleShort=title=context.getString(R.string.text_ended);
        } else if (vIdExternal.equals(EnBCM.EventStatus.AET)){//ended
            id=ENDED;
            isVisibleMinutes=false;
            if (sportId.equals(EnBCM.SportId.FOOTBALL)){
                titleShort=title=context.getString(R.string.text_football_ended_aet);
            }else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)){
                titleShort=title=context.getString(R.string.text_hockey_ended_aet);
            }else if (sportId.equals(EnBCM.SportId.BASKETBALL)){
                titleShort=title=context.getString(R.string.text_basketball_ended_aet);
            }
        }else if (vIdExternal.equals(EnBCM.EventStatus.AP)){//ended
            id=ENDED;
            isVisibleMinutes=false;
            if (sportId.equals(EnBCM.SportId.FOOTBALL)){
                titleShort=title=context.getString(R.string.text_football_ended_ap);
            }else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)){
                titleShort=title=context.getString(R.string.text_hockey_ended_ap);
            }
        }else if (vIdExternal.equals(EnBCM.EventStatus.LIVE) || vIdExternal.equals(EnBCM.EventStatus.AWAITING_START)
                || vIdExternal.equals(EnBCM.EventStatus.STARTED)){//live
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_live2);
        }else if (vIdExternal.equals(EnBCM.EventStatus.HALF1)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_half1);
        }else if (vIdExternal.equals(EnBCM.EventStatus.HALF2)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_half2);
        }else if (vIdExternal.equals(EnBCM.EventStatus.HALFTIME)){
            id=LIVE;
            isVisibleMinutes=false;
            titleShort=title=context.getString(R.string.text_halftime);
        }else if (vIdExternal.equals(EnBCM.EventStatus.PAUSE)){
            id=LIVE;
            isVisibleMinutes=false;
            titleShort=title=context.getString(R.string.text_pause);
        }else if (vIdExternal.equals(EnBCM.EventStatus.PERIOD1)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_period1);
        }else if (vIdExternal.equals(EnBCM.EventStatus.PERIOD2)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_period2);
        }else if (vIdExternal.equals(EnBCM.EventStatus.PERIOD3)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_period3);
        }else if (vIdExternal.equals(EnBCM.EventStatus.EXTRA1) || vIdExternal.equals(EnBCM.EventStatus.EXTRA2) || vIdExternal.equals(EnBCM.EventStatus.EXTRA3)
                || vIdExternal.equals(EnBCM.EventStatus.EXTRA_TIME) || vIdExternal.equals(EnBCM.EventStatus.EXTRA_TIME_HALFTIME)){
            id=LIVE;
            isVisibleMinutes=true;
            if (sportId.equals(EnBCM.SportId.FOOTBALL)){
                titleShort=title=context.getString(R.string.text_extra_time);
            }
        }else if (vIdExternal.equals(EnBCM.EventStatus.OVERTIME)){
            id=LIVE;
            isVisibleMinutes=true;
            if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)){
                titleShort=title=context.getString(R.string.text_overtime);
            }else if (sportId.equals(EnBCM.SportId.BASKETBALL)){
                titleShort=title=context.getString(R.string.text_overtime);
            }
        }else if (vIdExternal.equals(EnBCM.EventStatus.QUARTER_1)){
            id=LIVE;
            isVisibleMinutes=true;
            title=context.getString(R.string.text_quarter1);
            titleShort=context.getString(R.string.text_quarter_short1);
        }else if (vIdExternal.equals(EnBCM.EventStatus.QUARTER_2)){
            id=LIVE;
            isVisibleMinutes=true;
            title=context.getString(R.string.text_quarter2);
            titleShort=context.getString(R.string.text_quarter_short2);
        }else if (vIdExternal.equals(EnBCM.EventStatus.QUARTER_3)){
            id=LIVE;
            isVisibleMinutes=true;
            title=context.getString(R.string.text_quarter3);
            titleShort=context.getString(R.string.text_quarter_short3);
        }else if (vIdExternal.equals(EnBCM.EventStatus.QUARTER_4)){
            id=LIVE;
            isVisibleMinutes=true;
            title=context.getString(R.string.text_quarter4);
            titleShort=context.getString(R.string.text_quarter_short4);
        }else if (vIdExternal.equals(EnBCM.EventStatus.SET_1)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_set1);
        }else if (vIdExternal.equals(EnBCM.EventStatus.SET_2)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_set2);
        }else if (vIdExternal.equals(EnBCM.EventStatus.SET_3)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_set3);
        }else if (vIdExternal.equals(EnBCM.EventStatus.SET_4)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_set4);
        }else if (vIdExternal.equals(EnBCM.EventStatus.SET_5)){
            id=LIVE;
            isVisibleMinutes=true;
            titleShort=title=context.getString(R.string.text_set5);
        }else if (vIdExternal.equals(EnBCM.EventStatus.AWAITING_PENALTIES)){
            id=LIVE;
            isVisibleMinutes=false;
            if (sportId.equals(EnBCM.SportId.FOOTBALL)){
                title=context.getString(R.string.text_awaiting_penalties);
                titleShort=context.getString(R.string.text_awaiting_penalties_short);
            }else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)){
                title=context.getString(R.string.text_awaiting_bullets);
                titleShort=context.getString(R.string.text_awaiting_bullets_short);
            }
        }else if (vIdExternal.equals(EnBCM.EventStatus.AWAITING_EXTRA_TIME)){
            id=LIVE;
            isVisibleMinutes=false;
            if (sportId.equals(EnBCM.SportId.FOOTBALL)){
                title=context.getString(R.string.text_awaiting_extra_time);
                titleShort=context.getString(R.string.text_awaiting_extra_time_short);
            }else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)){
                title=context.getString(R.string.text_awaiting_overtime);
                titleShort=context.getString(R.string.text_awaiting_overtime_short);
            }else if (sportId.equals(EnBCM.SportId.BASKETBALL)){
                title=context.getString(R.string.text_awaiting_overtime);
                titleShort=context.getString(R.string.text_awaiting_overtime_short);
            }
        }else if (vIdExternal.equals(EnBCM.EventStatus.PENALTIES)){
            id=LIVE;
            isVisibleMinutes=false;
            if (sportId.equals(EnBCM.SportId.FOOTBALL)){
                titleShort=title=context.getString(R.string.text_penalties);
            }else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)){
                titleShort=title=context.getString(R.string.text_bullets);
            }
        }else if (vIdExternal.equals(EnBCM.EventStatus.FULL_TIME)){
            id=LIVE;
            isVisibleMinutes=true;
            title=context.getString(R.string.text_full_time);
            titleShort=context.getString(R.string.text_full_time_short);
        }else if (vIdExternal.equals(EnBCM.EventStatus.PARSING_ERROR)){
            id=UNDEFINED;
            isVisibleMinutes=false;
            title=context.getString(R.string.text_parsing_error);
            titleShort=context.getString(R.string.text_parsing_error_short);
        }else{
            id=UNDEFINED;
            isVisibleMinutes=false;
            title=context.getString(R.string.text_undefined);
            titleShort=context.getString(R.string.text_undefined_short);
        }
    }
}
