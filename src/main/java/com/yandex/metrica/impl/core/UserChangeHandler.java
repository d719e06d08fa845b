/*
 * Compares the user info carried by an event with the user id stored in the ConfigHolder. When
 * they differ, it tags the event with a change type, saves it to the event storage and stores the
 * new user string. The cases are tried in a fixed order: logout, login, switch, then update.
 * process always returns true.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.NonNull3;
import com.yandex.metrica.ParsedUserInfo;

public class UserChangeHandler extends ReportProcessor {

    public UserChangeHandler(ConfigHolder configHolder) {
        super(configHolder);
    }

    private boolean hasDifferentUserId(ParsedUserInfo newUser, ParsedUserInfo currentUser) {
        return !TextUtils.isEmpty(newUser.getUserId())
                && !newUser.getUserId().equals(currentUser.getUserId());
    }

    @Override
    public boolean process(@NonNull3 ReportEvent eventInfo) {
        handleUserChange(eventInfo);
        return true;
    }

    public void handleUserChange(ReportEvent eventInfo) {
        String newUserString = eventInfo.getUserInfo();
        ParsedUserInfo newUser = UserUtils.parse(newUserString);
        String currentUserString = getConfigHolder().getUserId();
        ParsedUserInfo currentUser = UserUtils.parse(currentUserString);
        // Equal parsed users leave both the event and the stored id untouched, so repeated
        // identical user info records nothing.
        if (!newUser.equals(currentUser)) {
            if (isLogout(newUser, currentUser)) {
                // On logout the new info has no id, so the event is given the previous user string
                // before saving.
                eventInfo.setUserId(currentUserString);
                applyChange(eventInfo, UserUtils.ChangeType.LOGOUT);
            } else if (isLogin(newUser, currentUser)) {
                applyChange(eventInfo, UserUtils.ChangeType.LOGIN);
            } else if (hasDifferentUserId(newUser, currentUser)) {
                applyChange(eventInfo, UserUtils.ChangeType.SWITCH);
            } else {
                // Reached when both ids are empty or both are equal, yet the parsed infos still
                // compare unequal.
                applyChange(eventInfo, UserUtils.ChangeType.UPDATE);
            }
            // Stored after the save, so the next event is compared against this user.
            getConfigHolder().setUserId(newUserString);
        }
    }

    private void applyChange(ReportEvent payload, UserUtils.ChangeType changeType) {
        payload.setChangeType(UserUtils.toValue(changeType));
        getConfigHolder().getEventStorage().save(payload);
    }

    private boolean isLogin(ParsedUserInfo newUser, ParsedUserInfo currentUser) {
        return !TextUtils.isEmpty(newUser.getUserId())
                && TextUtils.isEmpty(currentUser.getUserId());
    }

    private boolean isLogout(ParsedUserInfo newUser, ParsedUserInfo currentUser) {
        return TextUtils.isEmpty(newUser.getUserId())
                && !TextUtils.isEmpty(currentUser.getUserId());
    }
}
