/*
 * Declares read access to the stored signed-in account: id, names, email, avatar, ban state, email
 * verification, visible providers, and cached auth and user responses. Only refresh and
 * setPassPref return void, and userBanEndsAt returns a boxed Long.
 */
package ru.belrolia.riadata.settings.di.internal;

import java.util.List;

import ru.belrolia.riadata.settings.consts.ProviderId;
import ru.belrolia.riadata.settings.model.AuthResp;
import ru.belrolia.riadata.settings.model.User;
import ru.belrolia.riadata.settings.model.UserResp;

public interface UserAccountPrefs {
    String displayNamePref();

    String emailPref();

    String firstNamePref();

    AuthResp getAuthRespCache();

    String getAvatarUserPlaceHolderId();

    UserResp getUserEmpty();

    UserResp getUserRespCache();

    boolean isChanged(String value);

    boolean isEmailVerified();

    String lastNamePref();

    String passPref();

    void refresh(User user);

    void setPassPref(String pass);

    String userAvatarPref();

    Long userBanEndsAt();

    String userIdPref();

    boolean userIsBanned();

    List<ProviderId> visibleProvidersCached();
}
