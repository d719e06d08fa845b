package com;

/**
 * Holds a set of screen states and lifecycle callbacks.
 */
public interface DataStateHolder {

    /**
     * @return True if the data is valid, false if the data is not valid.
     */
    boolean isDataValid();

    /**
     * @return The first state of the screen.
     */
    SettingsScreen getFirstState();

    /**
     * @return The second state of the screen.
     */
    SettingsScreen getSecondState();

    /**
     * @return The third state of the screen.
     */
    SettingsScreen getThirdState();

    /**
     * @return The fourth state of the screen.
     */
    SettingsScreen getFourthState();

    /**
     * @return The fifth state of the screen.
     */
    SettingsScreen getFifthState();

    /**
     * Lifecycle hooks with no return value; the interface itself fixes no order between onStart,
     * onStop and onDestroy.
     */
    void onStart();

    void onDestroy();

    void onStop();

}
