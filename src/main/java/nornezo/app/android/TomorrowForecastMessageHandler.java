package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that passes each message's what code to showState, such as 0 or 1 from the load task.
 */
class TomorrowForecastMessageHandler extends Handler {
    final TomorrowForecast forecast;

    TomorrowForecastMessageHandler(TomorrowForecast activity) {
        forecast = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        forecast.showState(msg.what);
    }
}
