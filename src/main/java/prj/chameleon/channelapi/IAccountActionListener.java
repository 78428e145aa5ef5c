/*
 * Receives account events from a channel plugin: before and after an account switch, a logout, and
 * a guest binding.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IAccountActionListener {
    void preAccountSwitch();

    void afterAccountSwitch(int resultCode, JSONObject data);

    void onAccountLogout();

    void onGuestBind(JSONObject data);
}
