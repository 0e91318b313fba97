/*
 * Success callback that casts the task result according to kind: kind 0 expects a Void result, and
 * any other kind expects a TaskResult. A result of any other type makes the cast throw
 * ClassCastException, while a null result passes either cast.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import app.common.HospitalUtils;
import app.results.TaskResult;

import org.telnovel.activity.AddChamber;

public final class ResultSuccessListener implements OnSuccessListener
{
    public final int kind;

    public ResultSuccessListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        switch(kind)
        {
            case 0:
            {
                Void result = (Void) obj;
                int $ = AddChamber.REQUEST_LOCATION;
            }
            break;

            default:
            {
                TaskResult result = (TaskResult) obj;
                int $ = HospitalUtils.ZERO;
            }
        }
    }
}
