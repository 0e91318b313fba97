/*
 * Runnable with two actions picked by kind: kind 0 starts the GoogleAuth screen from the
 * CommonProfile activity, and any other kind calls b on that activity's submit member. Either
 * action runs on whatever thread executes the runnable.
 */
package app.listeners;

import android.content.Intent;

import org.telnovel.activity.CommonProfile;
import org.telnovel.auth.GoogleAuth;

public final class CommonProfileRunnable implements Runnable
{
    public final int kind;
    public final CommonProfile profile;

    public CommonProfileRunnable(CommonProfile profile, int kind)
    {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
            {
                CommonProfile $ = profile;
                int $1 = CommonProfile.NONE;
                $.startActivity(new Intent($, GoogleAuth.class));
            }
            break;

            default:
                profile.submit.b();
        }
    }
}
