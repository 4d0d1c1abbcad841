/*
 * Abstract page that receives TeamEvent objects via onTeamEvent, kept alive, with an empty onHide.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.event.TeamEvent;

public abstract class TeamEventPage implements BasePage {

    public abstract void onTeamEvent(TeamEvent event);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
