package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that calls ProductLoop on each message, whatever its content.
 */
class TomorrowForecastLoopHandler extends Handler {
    final TomorrowForecast forecast;

    TomorrowForecastLoopHandler(TomorrowForecast activity) {
        forecast = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        forecast.ProductLoop();
    }
}
