package ru.syvevo.odds.api;

import com.google.gson.Gson;

import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.updateuser.UpdatedUser;

public class ConverterModels {

    /**
     * Copies the user returned by a profile update into currentUserInfo, in place. Both models use
     * the same keys, so the nested data and notification settings are carried over through JSON.
     */
    public static void copyUpdatedUserModelToCurrentUserInfoModel(UpdatedUser updatedUser, CurrentUserInfo currentUserInfo) {
        Gson gson = new Gson();
        CurrentUserInfo updated = gson.fromJson(gson.toJson(updatedUser), CurrentUserInfo.class);
        currentUserInfo.setId(updated.getId());
        currentUserInfo.setEmail(updated.getEmail());
        currentUserInfo.setFirstName(updated.getFirstName());
        currentUserInfo.setLastName(updated.getLastName());
        currentUserInfo.setAvatarUrl(updated.getAvatarUrl());
        currentUserInfo.setData(updated.getData());
        currentUserInfo.setNotificationsSettings(updated.getNotificationsSettings());
    }
}
