/*
 * Click listener that asks the TomorrowForecast activity to load its data again.
 */
package nornezo.app.android;

import android.view.View;

class TomorrowForecastClickListener implements View.OnClickListener {
    final TomorrowForecast forecast;

    TomorrowForecastClickListener(TomorrowForecast activity) {
        forecast = activity;
    }

    @Override
    public void onClick(View v) {
        forecast.loadData();
    }
}
