/*
 * Contract a settings screen uses to read the user view model, send feedback, show or hide loading
 * and display error text.
 */
package ru.belrolia.reader5.settings;

import org.jetbrains.annotations.NotNull;

import ru.belrolia.reader5.settings.data.view.UserViewModel;

public interface UserProfileApiProvider {

    @NotNull
    UserViewModel userViewModel();

    void sendFeedback(@NotNull String email, @NotNull String text);

    void showLoading(boolean isShown);

    void showErrMessage(@NotNull String errText);

}
