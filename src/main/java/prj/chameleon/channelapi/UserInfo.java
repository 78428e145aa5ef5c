/*
 * Holds a user's uid and session id; both start null.
 */
package prj.chameleon.channelapi;

public class UserInfo {
    public String uid;
    public String sessionID;
}
