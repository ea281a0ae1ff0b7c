/*
 * Maps sports person roles to display data in two independent ways. getCategoryByRoleCode sorts a
 * textual role code into one of six numeric categories by substring tests. getTitleRole and
 * getTitleShortRole turn an Integer role id into a full or abbreviated localized label. Both label
 * methods go through the private getTitle, which compares the id against EnBCM.PersonRole
 * constants and reads strings through the context returned by ODDSApp.getAppContext.
 */
package ru.syvevo.odds.utils.data.personrole;

import android.content.Context;
import android.util.Pair;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;

public class PersonRoleUtil
{
    /**
     * Category numbers are plain static ints, not final; getCategoryByRoleCode returns whatever
     * they hold at call time.
     */
    public static int CATEGORY_COACHS          = 5;
    public static int CATEGORY_FORWARDS        = 4;
    public static int CATEGORY_MIDFIELDERS     = 3;
    public static int CATEGORY_DEFENDERS       = 2;
    public static int CATEGORY_GOALKEEPERS     = 1;
    public static int CATEGORY_UNDEFINED       = 0;


    /**
     * Tests run in a fixed order and the first hit wins, so a code containing several words takes
     * the earliest category. For example, "POINT_GUARD" contains GUARD and gives 2, and
     * "GUARD_FORWARD" also stops at GUARD and gives 2. "CENTER_FORWARD" fails the exact CENTER
     * check and reaches FORWARD, giving 4, and "PLAYER" matches nothing and gives 0. Matching is
     * case sensitive.
     */
    public static int getCategoryByRoleCode(String roleCode)
    {
        if (roleCode == null)
        {
            return CATEGORY_UNDEFINED;
        }
        else
        {
            if (roleCode.contains("GOALKEEPER"))
            {
                return CATEGORY_GOALKEEPERS;
            }
            else if (roleCode.contains("DEFENDER") || roleCode.contains("GUARD") || roleCode.equals("CENTER"))
            {
                return CATEGORY_DEFENDERS;
            }
            else if (roleCode.contains("MIDFIELDER"))
            {
                return CATEGORY_MIDFIELDERS;
            }
            else if (roleCode.contains("FORWARD") && !roleCode.equals("GUARD_FORWARD"))
            {
                return CATEGORY_FORWARDS;
            }
            else if (roleCode.contains("COACH"))
            {
                return CATEGORY_COACHS;
            }
            else
            {
                return CATEGORY_UNDEFINED;
            }
        }
    }

    public static String getTitleRole(Integer role)
    {
        return getTitle(role).first;
    }

    public static String getTitleShortRole(Integer role)
    {
        return getTitle(role).second;
    }

    /**
     * Builds both labels at once as a (full, short) pair, and each public getter keeps one half.
     * The role must be non-null, since role.equals is called directly and a null would throw
     * NullPointerException. Any id that matches none of the constants falls to the undefined
     * strings.
     */
    private static Pair<String, String> getTitle(Integer role)
    {
        String title;
        String shortTitle;

        Context context = ODDSApp.getAppContext();

        // COACH has no abbreviation, so its full string is used for both halves.
        if (role.equals(EnBCM.PersonRole.COACH))
        {
            title = context.getString(R.string.text_coach);
            shortTitle = context.getString(R.string.text_coach);
        }
        else if (role.equals(EnBCM.PersonRole.GOALKEEPER))
        {
            title = context.getString(R.string.text_goalkeeper);
            shortTitle = context.getString(R.string.text_goalkeeper_short);
        }
        else if (role.equals(EnBCM.PersonRole.CENTER))
        {
            title = context.getString(R.string.text_center);
            shortTitle = context.getString(R.string.text_center_short);
        }
        else if (role.equals(EnBCM.PersonRole.CENTER_FORWARD))
        {
            title = context.getString(R.string.text_center_forward);
            shortTitle = context.getString(R.string.text_center_forward_short);
        }
        else if (role.equals(EnBCM.PersonRole.DEFENDER))
        {
            title = context.getString(R.string.text_defender);
            shortTitle = context.getString(R.string.text_defender_short);
        }
        else if (role.equals(EnBCM.PersonRole.FORWARD))
        {
            title = context.getString(R.string.text_forward);
            shortTitle = context.getString(R.string.text_forward_short);
        }
        else if (role.equals(EnBCM.PersonRole.GUARD))
        {
            title = context.getString(R.string.text_guard);
            shortTitle = context.getString(R.string.text_guard_short);
        }
        else if (role.equals(EnBCM.PersonRole.GUARD_FORWARD))
        {
            title = context.getString(R.string.text_guard_forward);
            shortTitle = context.getString(R.string.text_guard_forward_short);
        }
        else if (role.equals(EnBCM.PersonRole.MIDFIELDER))
        {
            title = context.getString(R.string.text_midfielder);
            shortTitle = context.getString(R.string.text_midfielder_short);
        }
        else if (role.equals(EnBCM.PersonRole.PLAYER))
        {
            title = context.getString(R.string.text_player);
            shortTitle = context.getString(R.string.text_player_short);
        }
        else if (role.equals(EnBCM.PersonRole.POINT_GUARD))
        {
            title = context.getString(R.string.text_point_guard);
            shortTitle = context.getString(R.string.text_point_guard_short);
        }
        else if (role.equals(EnBCM.PersonRole.POWER_FORWARD))
        {
            title = context.getString(R.string.text_power_forward);
            shortTitle = context.getString(R.string.text_power_forward_short);
        }
        else if (role.equals(EnBCM.PersonRole.SHOOTING_GUARD))
        {
            title = context.getString(R.string.text_shooting_guard);
            shortTitle = context.getString(R.string.text_shooting_guard_short);
        }
        else if (role.equals(EnBCM.PersonRole.SMALL_FORWARD))
        {
            title = context.getString(R.string.text_small_forward);
            shortTitle = context.getString(R.string.text_small_forward_short);
        }
        else
        {
            title = context.getString(R.string.text_undefined);
            shortTitle = context.getString(R.string.text_undefined_short);
        }

        return new Pair<>(title, shortTitle);
    }
}
