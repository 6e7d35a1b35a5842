/*
 * Holds request key strings and the type codes 0 to 2 as constants, plus a getter that reads the
 * session id of the currently logged-in user from AppSession.
 */
package app.util2;

import core.app.AppSession;

public class ApiConstants {
    /**
     * The logged-in user's current session id, read on each call.
     */
    public static String getSessionId() {
        return AppSession.getInstance().getUser().getSessionId();
    }
    public static final String comeFrom = "come_from";
    public static final String appApi = "appapi";

    public static final String firstLoad = "first_load";

    public static final int typeDefault = 0;
    public static final int typeSecond = 1;
    public static final int typeThird = 2;

    public static final String homeList = "home_list";


}
