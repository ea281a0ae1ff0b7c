/*
 * Immutable event that delivers one RepositoryInfo value to receivers through getRepoInfo.
 */
package ru.syvevo.odds.share.eventbus;

import ru.syvevo.odds.models.data.versionapp.RepositoryInfo;

public class RepositoryInfoEvent {
    private final RepositoryInfo repoInfo;

    public RepositoryInfoEvent(RepositoryInfo repoInfo) {
        this.repoInfo = repoInfo;
    }

    public RepositoryInfo getRepoInfo() {
        return repoInfo;
    }
}
