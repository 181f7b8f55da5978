/*
 * Click listener that calls returnToMain on the TomorrowForecast activity.
 */
package nornezo.app.android;

import android.view.View;

class TomorrowForecastActionListener implements View.OnClickListener {
    final TomorrowForecast forecast;

    TomorrowForecastActionListener(TomorrowForecast activity) {
        forecast = activity;
    }

    @Override
    public void onClick(View v) {
        forecast.returnToMain();
    }
}
