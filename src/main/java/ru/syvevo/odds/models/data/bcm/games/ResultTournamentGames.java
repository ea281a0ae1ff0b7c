/*
 * Groups one tournament's result entry with the result entries of its games and totals the tips
 * across those games. The total is recomputed from the current games list on every getSummaryTips
 * call.
 */
package ru.syvevo.odds.models.data.bcm.games;

import com.google.common.base.MoreObjects;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;

public class ResultTournamentGames {
    private ResultGame tournament;
    private List<ResultGame> games;
    private Integer summaryTips;

    public ResultTournamentGames(ResultGame tournament, List<ResultGame> games){
        this.tournament=tournament;
        this.games=games;
    }

    public ResultGame getTournament() {
        return tournament;
    }

    public void setTournament(ResultGame tournament) {
        this.tournament = tournament;
    }

    public List<ResultGame> getGames() {
        return games;
    }

    public void setGames(List<ResultGame> games) {
        this.games = games;
    }

    /**
     * Sums getTipsNumber over the games, counting a null as 0; for example, tips 3, null and 2
     * give 5. A null or empty list returns 0 without writing the summaryTips field.
     */
    public Integer getSummaryTips() {
        Integer vSummaryTips=0;
        if (games==null || games.isEmpty()){
            return vSummaryTips;
        }else{
            summaryTips=vSummaryTips;
            for (ResultGame game : games){
                Integer gameTips = MoreObjects.firstNonNull(game.getTipsNumber(),vSummaryTips);
                summaryTips = summaryTips + gameTips;
            }
        }
        return summaryTips;
    }
}
