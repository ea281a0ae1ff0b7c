/*
 * Stores the user's on/off choices for football event alerts and for push sound and LED behaviour.
 * Each field is a nullable Boolean that stays null until it is set, and its getter fills in a
 * default on first read: every football flag and pushLed default to true, while pushSound defaults
 * to false. The getter writes that default back into the field, so once a flag has been read it
 * holds a concrete value. Getters therefore never return null, and setting a field to null makes
 * the next read restore its default.
 */
package ru.syvevo.odds.models.data.settings;

public class NotificationSettings {
    /**
     * Null means the user has not chosen yet. Code that reads these fields directly, rather than
     * through the getters, sees null where the getters would report a default.
     */
    private Boolean matchStartFootball;
    private Boolean scoreChangeFootball;
    private Boolean matchCloseFootball;
    private Boolean playerInjuryFootball;
    private Boolean playerChangeTeamFootball;
    private Boolean playerParticipateMatchFootball;
    private Boolean teamParticipateMatchFootball;

    private Boolean pushSound;
    private Boolean pushLed;

    public Boolean getMatchStartFootball() {
        // Assigning the default, instead of just returning it, changes the object on read, so a
        // fresh instance read once and then inspected field by field shows true here.
        if (matchStartFootball == null) {
            matchStartFootball = true;
        }
        return matchStartFootball;
    }

    public void setMatchStartFootball(Boolean matchStartFootball) {
        this.matchStartFootball = matchStartFootball;
    }

    public Boolean getScoreChangeFootball() {
        if (scoreChangeFootball == null) {
            scoreChangeFootball = true;
        }
        return scoreChangeFootball;
    }

    public void setScoreChangeFootball(Boolean scoreChangeFootball) {
        this.scoreChangeFootball = scoreChangeFootball;
    }

    public Boolean getMatchCloseFootball() {
        if (matchCloseFootball == null) {
            matchCloseFootball = true;
        }
        return matchCloseFootball;
    }

    public void setMatchCloseFootball(Boolean matchCloseFootball) {
        this.matchCloseFootball = matchCloseFootball;
    }

    public Boolean getPlayerInjuryFootball() {
        if (playerInjuryFootball == null) {
            playerInjuryFootball = true;
        }
        return playerInjuryFootball;
    }

    public void setPlayerInjuryFootball(Boolean playerInjuryFootball) {
        this.playerInjuryFootball = playerInjuryFootball;
    }

    public Boolean getPlayerChangeTeamFootball() {
        if (playerChangeTeamFootball == null) {
            playerChangeTeamFootball = true;
        }
        return playerChangeTeamFootball;
    }

    public void setPlayerChangeTeamFootball(Boolean playerChangeTeamFootball) {
        this.playerChangeTeamFootball = playerChangeTeamFootball;
    }

    public Boolean getPlayerParticipateMatchFootball() {
        if (playerParticipateMatchFootball == null) {
            playerParticipateMatchFootball = true;
        }
        return playerParticipateMatchFootball;
    }

    public void setPlayerParticipateMatchFootball(Boolean playerParticipateMatchFootball) {
        this.playerParticipateMatchFootball = playerParticipateMatchFootball;
    }

    public Boolean getTeamParticipateMatchFootball() {
        if (teamParticipateMatchFootball == null) {
            teamParticipateMatchFootball = true;
        }
        return teamParticipateMatchFootball;
    }

    public void setTeamParticipateMatchFootball(Boolean teamParticipateMatchFootball) {
        this.teamParticipateMatchFootball = teamParticipateMatchFootball;
    }


    /**
     * pushSound is the only flag that defaults to false: on a fresh instance getPushSound()
     * returns false while getPushLed() returns true.
     */
    public Boolean getPushSound() {
        if (pushSound == null) {
            pushSound = false;
        }
        return pushSound;
    }

    /**
     * Passing null is allowed and acts as a reset: the next getPushSound() call stores and returns
     * false again.
     */
    public void setPushSound(Boolean pushSound) {
        this.pushSound = pushSound;
    }


    public Boolean getPushLed() {
        if (pushLed == null) {
            pushLed = true;
        }
        return pushLed;
    }

    public void setPushLed(Boolean pushLed) {
        this.pushLed = pushLed;
    }
}
