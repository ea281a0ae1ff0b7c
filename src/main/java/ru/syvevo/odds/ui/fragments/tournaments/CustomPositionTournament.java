/*
 * Holds the identifiers, position, season title and background image path of one tournament, all
 * set by the constructor; the tournamentItem field is left unset by it.
 */
package ru.syvevo.odds.ui.fragments.tournaments;

import ru.syvevo.odds.ui.adapters.tournaments.TournamentItem;

class CustomPositionTournament {
    String geographyImagePathBg;
    String seasonTitle;
    TournamentItem tournamentItem;
    int sportId;
    int tournamentId;
    int position;

    public CustomPositionTournament(int sportId, int tournamentId, int position, String seasonTitle, String geographyImagePathBg) {
        this.sportId = sportId;
        this.tournamentId = tournamentId;
        this.position = position;
        this.seasonTitle = seasonTitle;
        this.geographyImagePathBg = geographyImagePathBg;
    }
}
