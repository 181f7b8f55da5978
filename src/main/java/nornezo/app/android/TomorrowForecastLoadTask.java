package nornezo.app.android;

/**
 * Fetches tomorrow's available tasks on a worker thread and passes them to the activity.
 */
class TomorrowForecastLoadTask implements Runnable {
    final TomorrowForecast forecast;

    TomorrowForecastLoadTask(TomorrowForecast activity) {
        forecast = activity;
    }

    @Override
    public void run() {
        try {
            String strResult = forecast.GetAvalableTaskTomorrow();
            // An empty reply or an empty JSON array sends message 1 to the UI handler; other
            // replies go to SetProductInfo.
            if (strResult.equals("") || strResult.equals("[]")) {
                forecast.uiHandler.sendEmptyMessage(1);
            } else {
                forecast.SetProductInfo(strResult);
            }
        } catch (Exception e) {
            // Any exception during the fetch or parse sends message 0.
            forecast.uiHandler.sendEmptyMessage(0);
        }
    }
}
